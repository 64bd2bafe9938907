/*
 * Opens the login screen under Robolectric and prints each visible text view, with the hint in
 * brackets where a field is empty. Given the login properties it logs in, then prints the toast
 * and the home screen. An open property clicks each home button whose text matches it and prints
 * the screen that button started.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import normelin.com.kreonNarayan.LoginActivity;
import normelin.com.kreonNarayan.MainActivity;
import normelin.com.kreonNarayan.R;

/**
 * The start command (see README): starts the stand-ins and opens the launcher under Robolectric,
 * the app's host here, printing what the screen shows. With -Dlogin and -Dpassword it logs in;
 * with -Dopen (a home menu button's word) it then opens that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandIns.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(screen);
        if (System.getProperty("login") == null) {
            return;
        }
        ((TextView) screen.findViewById(R.id.username)).setText(System.getProperty("login"));
        ((TextView) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        screen.findViewById(R.id.btnlogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(screen).getNextStartedActivity();
        if (home == null) {
            return;
        }
        screen = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        show(screen);
        String open = System.getProperty("open");
        if (open != null) {
            for (View button : screen.findViewById(android.R.id.content).getTouchables()) {
                if (open.equals(((TextView) button).getText().toString())) {
                    button.performClick();
                }
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        }
    }

    static void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content));
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
