/*
 * Declares Bluetooth permission names as string constants in a nested permission class, like the
 * platform's layout.
 */
package normelin.com.kreonNarayan;

public final class Manifest {
    public static final class permission {
        public static final String BLUETOOTH = "android.permission.BLUETOOTH";
        public static final String BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
    }
}
