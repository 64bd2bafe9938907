package normelin.com.kreonNarayan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandIns;

/** What a user does on the screens: log in, tap, pick from a list, wait for the server. */
class Ui {
    static final List<Runnable> held = new ArrayList<>();

    /** Starts the stand-ins with fresh data; the app's tasks run in turn, as on one slow phone. */
    static void start() throws Exception {
        StandIns.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        held.clear();
        // connections that earlier tests left open close once they are collected
        System.gc();
        System.runFinalization();
        waitFor(() -> StandIns.openConnections() == 0);
    }

    /** Holds the app's background work back, as on a slow network, until runHeld(). */
    static void holdTasks() {
        ShadowPausedAsyncTask.overrideExecutor(held::add);
    }

    static void runHeld() {
        while (!held.isEmpty()) {
            held.remove(0).run();
            idle();
        }
    }

    /** The database server can't be reached. */
    static void serverDown() {
        System.setProperty(ConnectionClass.DB_ADDRESS, "127.0.0.1:1");
    }

    static void sql(String statement) throws Exception {
        try (Connection db = new ConnectionClass().CONN(); Statement st = db.createStatement()) {
            st.execute(statement);
        }
    }

    /** Waits until the app has closed every database connection it opened in this test. */
    static void allConnectionsClosed() throws InterruptedException {
        waitFor(() -> StandIns.openConnections() == 0);
    }

    /** A device without a mobile radio has no mobile NetworkInfo at all. */
    static void noMobileRadio(Activity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    static void role(String username, String category, int id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDetails", 0).edit()
                .putString("username_key", username).putString("brokername_key", "")
                .putString("category", category).putInt("brokid_key", id).commit();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that activity started last, which must be of the given class. */
    static <T extends Activity> T next(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return open(screen, intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of the given views of a row, in order. */
    static List<String> texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The shown text (lblproid) of each row of a picker list. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.lblproid)).getText().toString());
        }
        return names;
    }

    static void pick(ListView list, String name) {
        int position = names(list).indexOf(name);
        assertTrue(name + " not in " + names(list), position >= 0);
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        return title != null ? title.getText().toString() : String.valueOf(shadowOf(dialog).getTitle());
    }

    static String pdfText(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Narayan/" + name);
        try (PDDocument doc = Loader.loadPDF(file)) {
            return new PDFTextStripper().getText(doc);
        }
    }
}
