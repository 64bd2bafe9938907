/*
 * Runs two checks against the first picker button of each of eight screens, listed as pairs of
 * screen class and button id, with a fresh screen opened for each pair. One check is that an
 * offline device gets an error dialog. The other is that a search typed while the list load is
 * held back still ends with a filled list once the held work runs.
 */
package normelin.com.kreonNarayan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first picker of each screen, opened where the network or the server is slow or missing. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    static final Object[][] FIRST_PICKERS = {
            {OrderStatus.class, R.id.brokerBtn}, {Test_AddMore.class, R.id.btn_quality}, {Add_Party.class, R.id.btn_city},
            {DispatchReport.class, R.id.partyBtn}, {OutsStatus.class, R.id.btnparty}, {Outstanding_Pdf.class, R.id.brokerBtn},
            {StockStatus.class, R.id.btngroup}, {BaleStockStatus.class, R.id.btnquality}};

    @Before
    public void setUp() throws Exception {
        Ui.start();
        Ui.role("Mehta Agency", "Agent", 1);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Object[] picker) {
        // The first slot of every pair in FIRST_PICKERS is an Activity class, so the cast holds.
        return Ui.open((Class<Activity>) picker[0]);
    }

    @Test
    public void aDeviceWithoutAMobileRadioAndWithWifiOffIsToldItIsOffline() {
        for (Object[] picker : FIRST_PICKERS) {
            Activity screen = open(picker);
            Ui.noMobileRadio(screen);
            Ui.tap(screen, (Integer) picker[1]);
            // The screen's class name is the assertion message, so a failure names the screen that
            // did not show ERROR!.
            assertEquals(screen.getClass().getSimpleName(), "ERROR!", Ui.dialogTitle());
        }
    }

    @Test
    public void typingInTheSearchBoxBeforeTheListHasLoadedWaitsForTheList() {
        for (Object[] picker : FIRST_PICKERS) {
            Activity screen = open(picker);
            // Held before the tap, so the list load the tap queues has not run when the query is
            // typed.
            Ui.holdTasks();
            Ui.tap(screen, (Integer) picker[1]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((SearchView) dialog.findViewById(R.id.searchli)).setQuery("a", false);
            // Running the held work loads the list; with the query "a" already typed, at least one
            // row must remain afterwards.
            Ui.runHeld();
            ListView list = (ListView) dialog.findViewById(R.id.listor);
            assertTrue(screen.getClass().getSimpleName(), list.getAdapter().getCount() > 0);
        }
    }
}
