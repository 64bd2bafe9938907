package com.google.android.gms.appindexing;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int circleCrop = 2130968663;

    public static final int imageAspectRatio = 2130968763;

    public static final int imageAspectRatioAdjust = 2130968764;
  }

  public static final class color {
    private color() {}

    public static final int common_action_bar_splitter = 2131099697;

    public static final int common_signin_btn_dark_text_default = 2131099698;

    public static final int common_signin_btn_dark_text_disabled = 2131099699;

    public static final int common_signin_btn_dark_text_focused = 2131099700;

    public static final int common_signin_btn_dark_text_pressed = 2131099701;

    public static final int common_signin_btn_default_background = 2131099702;

    public static final int common_signin_btn_light_text_default = 2131099703;

    public static final int common_signin_btn_light_text_disabled = 2131099704;

    public static final int common_signin_btn_light_text_focused = 2131099705;

    public static final int common_signin_btn_light_text_pressed = 2131099706;

    public static final int common_signin_btn_text_dark = 2131099707;

    public static final int common_signin_btn_text_light = 2131099708;
  }

  public static final class drawable {
    private drawable() {}

    public static final int common_full_open_on_phone = 2131230819;

    public static final int common_ic_googleplayservices = 2131230820;
  }

  public static final class id {
    private id() {}

    public static final int adjust_height = 2131296293;

    public static final int adjust_width = 2131296294;

    public static final int none = 2131296462;

    public static final int normal = 2131296463;

    public static final int wrap_content = 2131296686;
  }

  public static final class integer {
    private integer() {}

    public static final int google_play_services_version = 2131361799;
  }

  public static final class string {
    private string() {}

    public static final int auth_google_play_services_client_facebook_display_name = 2131558435;

    public static final int auth_google_play_services_client_google_display_name = 2131558436;

    public static final int common_android_wear_notification_needs_update_text = 2131558440;

    public static final int common_android_wear_update_text = 2131558441;

    public static final int common_android_wear_update_title = 2131558442;

    public static final int common_google_play_services_api_unavailable_text = 2131558443;

    public static final int common_google_play_services_enable_button = 2131558444;

    public static final int common_google_play_services_enable_text = 2131558445;

    public static final int common_google_play_services_enable_title = 2131558446;

    public static final int common_google_play_services_error_notification_requested_by_msg = 2131558447;

    public static final int common_google_play_services_install_button = 2131558448;

    public static final int common_google_play_services_install_text_phone = 2131558449;

    public static final int common_google_play_services_install_text_tablet = 2131558450;

    public static final int common_google_play_services_install_title = 2131558451;

    public static final int common_google_play_services_invalid_account_text = 2131558452;

    public static final int common_google_play_services_invalid_account_title = 2131558453;

    public static final int common_google_play_services_needs_enabling_title = 2131558454;

    public static final int common_google_play_services_network_error_text = 2131558455;

    public static final int common_google_play_services_network_error_title = 2131558456;

    public static final int common_google_play_services_notification_needs_update_title = 2131558457;

    public static final int common_google_play_services_notification_ticker = 2131558458;

    public static final int common_google_play_services_sign_in_failed_text = 2131558459;

    public static final int common_google_play_services_sign_in_failed_title = 2131558460;

    public static final int common_google_play_services_unknown_issue = 2131558461;

    public static final int common_google_play_services_unsupported_text = 2131558462;

    public static final int common_google_play_services_unsupported_title = 2131558463;

    public static final int common_google_play_services_update_button = 2131558464;

    public static final int common_google_play_services_update_text = 2131558465;

    public static final int common_google_play_services_update_title = 2131558466;

    public static final int common_google_play_services_updating_text = 2131558467;

    public static final int common_google_play_services_updating_title = 2131558468;

    public static final int common_open_on_phone = 2131558469;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] LoadingImageView = { 2130968663, 2130968763, 2130968764 };

    public static final int LoadingImageView_circleCrop = 0;

    public static final int LoadingImageView_imageAspectRatio = 1;

    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
  }
}
