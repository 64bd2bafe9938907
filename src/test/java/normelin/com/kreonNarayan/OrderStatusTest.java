/*
 * Tests the order status screen as an admin: its pickers and search box, the order PDF made by
 * Get, the order grid, and cancelling an order line from the grid. The helpers open the screen,
 * pick Anand Textiles plus one filter, and follow the started activity. The cancel test also drops
 * the stored procedure, to check that a refused cancel is reported as an error while the grid
 * stays open.
 */
package normelin.com.kreonNarayan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {
    @Before
    public void setUp() throws Exception {
        Ui.start();
        Ui.role("admin", "Admin", 0);
    }

    @Test
    public void eachPickerListsItsRowsAndTheSearchBoxNarrowsThem() throws Exception {
        final OrderStatus screen = Ui.open(OrderStatus.class);
        Ui.tap(screen, R.id.brokerBtn);
        // The search matches inside the name regardless of case: fab leaves only Bharat Fabrics,
        // and clearing the query brings back all three parties.
        screen.sv.setQuery("fab", false);
        Ui.waitFor(() -> screen.lv.getAdapter().getCount() == 1);
        screen.sv.setQuery("", false);
        Ui.waitFor(() -> screen.lv.getAdapter().getCount() == 3);
        Ui.pick(screen.lv, "Bharat Fabrics");
        assertEquals("Bharat Fabrics", Ui.text(screen, R.id.brokerBtn));

        // Later pickers follow the picked party, for example its only order, 5002, and the design
        // list follows the picked quality.
        Ui.tap(screen, R.id.hasteyBtn);
        assertEquals(asList("Mehta Agency"), Ui.names(screen.lv));
        Ui.tap(screen, R.id.transportBtn);
        assertEquals(asList("Cotton Cambric", "Cotton Poplin", "Silk Crepe"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "Cotton Poplin");
        Ui.tap(screen, R.id.designbtn);
        assertEquals(asList("D-501", "D-502"), Ui.names(screen.lv));
        Ui.tap(screen, R.id.btnorderno);
        assertEquals(asList("5002"), Ui.names(screen.lv));
        Ui.tap(screen, R.id.btnstatus);
        assertEquals(asList("Pending", "Complete"), Ui.names(screen.lv));
        Ui.tap(screen, R.id.btnhaste);
        assertEquals(asList("Urgent", "Normal"), Ui.names(screen.lv));
    }

    /** Picks Anand Textiles and one more filter, then Get: the order PDF that opens. */
    static GeneratePdf anandsOrderPdf(int picker, String pick) {
        OrderStatus screen = Ui.open(OrderStatus.class);
        Ui.tap(screen, R.id.brokerBtn);
        Ui.pick(screen.lv, "Anand Textiles");
        // picker is the id of a filter button, and pick is the row chosen from its list.
        Ui.tap(screen, picker);
        Ui.pick(screen.lv, pick);
        Ui.tap(screen, R.id.getOrderBtn);
        return Ui.next(screen, GeneratePdf.class);
    }

    @Test
    public void getMakesTheOrderPdfOfThePickedParty() throws Exception {
        GeneratePdf pdf = anandsOrderPdf(R.id.btnstatus, "Pending");
        // The PDF id is order1, and its text must hold only this party's D-501 line.
        assertEquals("order1", pdf.pdfid);
        String text = Ui.pdfText("order1.pdf");
        assertTrue(text, text.contains("D-501"));
        assertTrue(text, !text.contains("D-502") && !text.contains("Bharat"));
    }

    @Test
    public void hasteNarrowsTheOrderPdf() throws Exception {
        String text = Ui.pdfText(anandsOrderPdf(R.id.btnhaste, "Normal").pdfid + ".pdf");
        // Haste Normal must keep D-502 and drop D-501.
        assertTrue(text, text.contains("D-502") && !text.contains("D-501"));
    }

    static OrderGrid grid(OrderStatus screen) {
        Ui.tap(screen, R.id.gridBtn);
        return Ui.next(screen, OrderGrid.class);
    }

    static ListView rows(OrderGrid grid) {
        return (ListView) grid.findViewById(R.id.outlist);
    }

    @Test
    public void gridListsTheOrdersOfThePickedPartyAndOrderNo() {
        OrderStatus screen = Ui.open(OrderStatus.class);
        Ui.tap(screen, R.id.brokerBtn);
        Ui.pick(screen.lv, "Anand Textiles");
        Ui.tap(screen, R.id.btnorderno);
        Ui.pick(screen.lv, "5001");
        OrderGrid grid = grid(screen);
        assertEquals("Anand Textiles", Ui.text(grid, R.id.textView2));
        // Order 5001 has two lines; adding the Silk Crepe quality leaves none and brings up the No
        // Data!!! dialog.
        assertEquals(2, rows(grid).getAdapter().getCount());

        Ui.tap(screen, R.id.transportBtn);
        Ui.pick(screen.lv, "Silk Crepe");
        grid(screen);
        assertEquals("No Data!!!", Ui.dialogTitle());
    }

    static void cancelFirstLine(OrderGrid grid) {
        // Taps the check button on the first row, then confirms the alert.
        Ui.row(rows(grid), 0).findViewById(R.id.btncheck).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    @Test
    public void cancellingAnOrderLineMarksItCancelled() throws Exception {
        OrderStatus screen = Ui.open(OrderStatus.class);
        Ui.tap(screen, R.id.brokerBtn);
        Ui.pick(screen.lv, "Bharat Fabrics");
        cancelFirstLine(grid(screen));
        assertEquals("Order Cancel Successfully...", ShadowToast.getTextOfLatestToast());

        OrderGrid grid = grid(screen);
        // The reopened grid must show the first line's status as Cancelled.
        assertEquals("Cancelled", ((android.widget.TextView) Ui.row(rows(grid), 0).findViewById(R.id.or9)).getText().toString());
        Ui.allConnectionsClosed();

        // Without SP_OrdCan the next cancel fails in the database, so the toast must start with
        // Error and the grid must stay open.
        Ui.sql("drop alias SP_OrdCan");
        cancelFirstLine(grid);
        assertTrue("a refused cancel is not reported done", ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertTrue(!grid.isFinishing());
    }
}
