/*
 * Tests the dispatch report screen as an agent: its default date range, its pickers, the PDF made
 * by Get and the grid of challans. The role is set before the screen opens. The grid test widens
 * the from-date with the date picker, narrows the search by a quality that has no dispatches, and
 * finally cuts the server off. At each step it checks either the row count or the dialog title.
 */
package normelin.com.kreonNarayan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    DispatchReport screen;

    @Before
    public void setUp() throws Exception {
        Ui.start();
        Ui.role("Mehta Agency", "Agent", 1);
        screen = Ui.open(DispatchReport.class);
    }

    /**
     * Builds the unpadded day-month-year label that the date buttons show; for example, day 5 of
     * month 3 gives 5-3- followed by the four-digit year.
     */
    static String label(LocalDate date) {
        return date.getDayOfMonth() + "-" + date.getMonthValue() + "-" + date.getYear();
    }

    /**
     * Each call taps the grid button again, so the grid reflects the filters picked up to that
     * point.
     */
    DispatchGrid grid() {
        Ui.tap(screen, R.id.gridBtn);
        return Ui.next(screen, DispatchGrid.class);
    }

    static int rows(DispatchGrid grid) {
        return ((ListView) grid.findViewById(R.id.outlist)).getAdapter().getCount();
    }

    @Test
    public void pickersListTheAgentsPartiesAndTheDesignsOfTheQuality() {
        // The default range runs from 120 days ago up to today.
        assertEquals("FROM: " + label(LocalDate.now().minusDays(120)), Ui.text(screen, R.id.statBtn));
        assertEquals("TO: " + label(LocalDate.now()), Ui.text(screen, R.id.DatePicker));
        Ui.tap(screen, R.id.partyBtn);
        assertEquals(asList("Anand Textiles", "Bharat Fabrics"), Ui.names(screen.lv1));
        Ui.tap(screen, R.id.brokerBtn);
        assertEquals(asList("Mehta Agency", "Shah Brokers"), Ui.names(screen.lv1));
        Ui.tap(screen, R.id.qltyBtn);
        assertEquals(asList("Cotton Poplin", "Cotton Cambric", "Silk Crepe"), Ui.names(screen.lv1));
        Ui.pick(screen.lv1, "Cotton Poplin");
        // Designs are offered only after a quality is picked, and only the designs of that quality
        // are listed.
        Ui.tap(screen, R.id.dsgnBtn);
        assertEquals(asList("D-501", "D-502"), Ui.names(screen.lv1));
    }

    @Test
    public void getWithoutPartyOrBrokerAsksForOne() {
        // With neither a party nor a broker picked, Get must stop at this alert instead of making
        // a PDF.
        Ui.tap(screen, R.id.getOrderBtn);
        assertEquals("Kindly Select the Party Name or Broker",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void getMakesThePdfOfThePartysDispatchesInTheDateRange() throws Exception {
        Ui.tap(screen, R.id.partyBtn);
        Ui.pick(screen.lv1, "Anand Textiles");
        Ui.tap(screen, R.id.getOrderBtn);
        GeneratePdf pdf = Ui.next(screen, GeneratePdf.class);
        String text = Ui.pdfText(pdf.pdfid + ".pdf");
        // The text must open with the report title and include challan 9001.
        assertTrue(text, text.startsWith("dispatch report") && text.contains("9001"));
        assertTrue("older than the range or another party's", !text.contains("9003") && !text.contains("9002"));
    }

    @Test
    public void gridListsThePartysChallansInTheDateRange() throws Exception {
        Ui.tap(screen, R.id.partyBtn);
        Ui.pick(screen.lv1, "Anand Textiles");
        DispatchGrid grid = grid();
        assertEquals("Anand Textiles", Ui.text(grid, R.id.textView2));
        assertEquals(1, rows(grid));

        // Clicking the from button opens a DatePickerDialog. Its months count from zero, hence
        // getMonthValue() - 1.
        screen.findViewById(R.id.statBtn).performClick();
        LocalDate from = LocalDate.now().minusDays(365);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        // The button label must show the picked date before the grid is requested again.
        assertEquals("FROM: " + label(from), Ui.text(screen, R.id.statBtn));
        // With the range a year long, the same party has two challans.
        assertEquals(2, rows(grid()));

        Ui.tap(screen, R.id.qltyBtn);
        Ui.pick(screen.lv1, "Silk Crepe");
        grid();
        // A quality with no dispatches must give the No Data!!! dialog, and the connections used
        // for the empty result must all be closed.
        assertEquals("No Data!!!", Ui.dialogTitle());
        Ui.allConnectionsClosed();

        Ui.serverDown();
        grid();
        // With the server down, the grid must report the connection error in the dialog title
        // instead of showing rows.
        assertEquals("Error in connection with SQL server", Ui.dialogTitle());
    }
}
