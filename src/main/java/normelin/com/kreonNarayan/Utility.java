/*
 * Checks the permission to write external storage and, when it is missing, starts the system
 * request for it.
 */
package normelin.com.kreonNarayan;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Utility {
    /**
     * Request code passed to requestPermissions; the activity's onRequestPermissionsResult
     * receives it back and can use it to tell this request apart from others.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 123;

    /** True when writing to storage is granted; otherwise asks for it and returns false. */
    public static boolean checkPermission(Context context) {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // context must be an Activity, or this cast throws. The user's answer arrives later, so
        // false here means not granted yet, not refused.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission},
                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        return false;
    }
}
