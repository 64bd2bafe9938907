/*
 * Walks an admin through adding order lines: picking a party on the order screen, filling in two
 * lines on the add screen, and reviewing them. The add screen must fill in the party's last rate
 * for the chosen quality. After Add More it must clear the design so that it is picked again, and
 * on Done it must pass both lines to the review list. On review, editing a rate must change the
 * stored line, and deleting a line must remove it from the list.
 */
package normelin.com.kreonNarayan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderLinesTest {
    @Before
    public void setUp() throws Exception {
        Ui.start();
        Ui.role("admin", "Admin", 0);
    }

    @Test
    public void newLinesGoThroughDoneToTheReviewScreenWhereRatesChangeAndLinesGo() throws Exception {
        OrderStatus screen = Ui.open(OrderStatus.class);
        Ui.tap(screen, R.id.brokerBtn);
        Ui.pick(screen.lv, "Anand Textiles");
        Ui.tap(screen, R.id.additem);
        // The picked party reaches the add screen through GlobleData.map.
        assertEquals("Anand Textiles", GlobleData.map.get("party"));
        Test_AddMore add = Ui.next(screen, Test_AddMore.class);

        Ui.tap(add, R.id.btn_quality);
        assertEquals(asList("Cotton Cambric", "Cotton Poplin", "Silk Crepe"), Ui.names(add.lv));
        Ui.pick(add.lv, "Cotton Poplin");
        Ui.idle();
        // Picking a quality must fill in the rate this party last had for it, 55.0.
        assertEquals("the party's last rate", "55.0", Ui.text(add, R.id.txt_rate));
        Ui.tap(add, R.id.btn_design);
        assertEquals(asList("D-501", "D-502"), Ui.names(add.lv));
        Ui.pick(add.lv, "D-501");
        Ui.tap(add, R.id.btn_chartno);
        assertEquals(asList("CH-1", "CH-2"), Ui.names(add.lv));
        Ui.pick(add.lv, "CH-1");
        Ui.tap(add, R.id.btn_grade);
        assertEquals(asList("Fresh", "Second"), Ui.names(add.lv1));
        Ui.pick(add.lv1, "Fresh");
        Ui.type(add, R.id.txt_qty, "100");
        Ui.tap(add, R.id.btn_addMore);
        // Add More keeps the line and clears the design button, ready for the next line.
        assertEquals("", Ui.text(add, R.id.btn_design));

        Ui.tap(add, R.id.btn_done);
        // Done with no design picked is refused; the second line then takes D-502.
        assertEquals("a design must be picked again", "Please fill all data", ShadowToast.getTextOfLatestToast());
        Ui.tap(add, R.id.btn_design);
        Ui.pick(add.lv, "D-502");
        Ui.tap(add, R.id.btn_done);

        Listview_for_orderstatus review = Ui.next(add, Listview_for_orderstatus.class);
        assertEquals(2, review.listview.getAdapter().getCount());
        assertEquals("D-502", review.itemlist.get(1).getDesign());
        // Row 0 is the first line, read as chart, design, quality, grade, quantity and rate, in
        // that view order.
        assertEquals(asList("CH-1", "D-501", "Cotton Poplin", "Fresh", "100", "55.0"),
                Ui.texts(Ui.row(review.listview, 0), R.id.cha, R.id.des, R.id.qua, R.id.grd, R.id.txt_qty, R.id.txt_qua));

        // Tapping the rate opens an input dialog, and the new value must reach itemlist.
        Ui.row(review.listview, 0).findViewById(R.id.txt_qua).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.txtinput)).setText("57.5");
        input.findViewById(R.id.btdone).performClick();
        assertEquals("57.5", review.itemlist.get(0).getRate());

        // Confirming the delete of row 1 must leave only the first line, D-501, and no connection
        // left open.
        Ui.row(review.listview, 1).findViewById(R.id.deleted).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(1, review.listview.getAdapter().getCount());
        assertEquals("D-501", review.itemlist.get(0).getDesign());
        Ui.allConnectionsClosed();
    }
}
