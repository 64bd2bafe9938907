/*
 * Exercises the stock report screens and the PDF viewer screen. On the finish stock screen each
 * picker is narrowed by the ones before it: group, then quality, then design, then grade. On the
 * bale stock screen the order is quality, then shade. Show opens the viewer, whose PDF is read
 * back with PDFBox. The viewer's open, share and OK actions are checked against the file in
 * external storage. Two tests drive the viewer alone from a request intent, to cover a failed
 * download and leaving before the report is ready.
 */
package normelin.com.kreonNarayan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockTest {
    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void finishStockPicksNarrowEachOtherAndShowMakesThePdf() throws Exception {
        StockStatus screen = Ui.open(StockStatus.class);
        Ui.tap(screen, R.id.btndesign);
        // Asking for designs before a quality is chosen is refused with an alert.
        assertEquals("Kindly fill the Quality ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Ui.tap(screen, R.id.btngroup);
        assertEquals(asList("Cotton", "Silk"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "Cotton");
        Ui.tap(screen, R.id.btnquality);
        // Only the qualities of the picked group are listed; each later list is filtered in the
        // same way by the picks before it.
        assertEquals(asList("Cotton Poplin", "Cotton Cambric"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "Cotton Poplin");
        Ui.tap(screen, R.id.btndesign);
        assertEquals(asList("D-501", "D-502"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "D-502");
        Ui.tap(screen, R.id.btngrade);
        assertEquals(asList("Fresh", "Second"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "Second");
        Ui.tap(screen, R.id.showStocksButton);
        GeneratePdf pdf = Ui.next(screen, GeneratePdf.class);
        String text = Ui.pdfText(pdf.pdfid + ".pdf");
        // The text starts with the menu name, because the report's first line is the menu, the
        // word report and the request id. Only the picked design may appear.
        assertTrue(text, text.startsWith("stock report") && text.contains("D-502") && !text.contains("D-501"));
        Ui.allConnectionsClosed();
    }

    @Test
    public void baleStockShowMakesThePdfAndTheViewerOpensSharesAndGoesHome() throws Exception {
        BaleStockStatus screen = Ui.open(BaleStockStatus.class);
        Ui.tap(screen, R.id.btnquality);
        // The quality load must have closed its connection before a pick is made.
        Ui.allConnectionsClosed();
        Ui.pick(screen.lv, "Cotton Poplin");
        Ui.tap(screen, R.id.btnshade);
        assertEquals(asList("Red", "Blue"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "Blue");
        Ui.tap(screen, R.id.showStocksButton);
        GeneratePdf pdf = Ui.next(screen, GeneratePdf.class);
        String text = Ui.pdfText(pdf.pdfid + ".pdf");
        assertTrue(text, text.startsWith("bale report") && text.contains("Blue") && !text.contains("Red"));

        // The viewer must keep the PDF at Narayan/<pdfid>.pdf in external storage; both view and
        // share must use that file's URI.
        File file = new File(Environment.getExternalStorageDirectory(), "Narayan/" + pdf.pdfid + ".pdf");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent view = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        pdf.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser, and the real share intent is carried in its EXTRA_INTENT.
        Intent share = shadowOf(pdf).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        Ui.tap(pdf, R.id.btn_ok);
        // OK must lead back to the home screen.
        Ui.next(pdf, MainActivity.class);
        Ui.allConnectionsClosed();
    }

    @Test
    public void aPdfTheWebFolderCannotServeIsNotOfferedForViewing() {
        // The PDF address points at port 1 on loopback, so the download fails. The viewer must
        // then toast and open no dialog.
        System.setProperty(ConnectionClass.PDF_ADDRESS, "127.0.0.1:1");
        Intent request = new Intent(RuntimeEnvironment.getApplication(), GeneratePdf.class)
                .putExtra("query", "").putExtra("sabquery", "stock");
        Ui.open(GeneratePdf.class, request);
        assertEquals("PDF not downloaded", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingTheViewerBeforeTheReportIsReadyStopsIt() {
        // Holding tasks first keeps the report work queued until after OK is tapped. Running it
        // afterwards must show neither a dialog nor a toast over the home screen.
        Ui.holdTasks();
        Intent request = new Intent(RuntimeEnvironment.getApplication(), GeneratePdf.class)
                .putExtra("query", "").putExtra("sabquery", "stock");
        GeneratePdf pdf = Ui.open(GeneratePdf.class, request);
        Ui.tap(pdf, R.id.btn_ok);
        Ui.runHeld();
        assertNull("nothing shows over the home screen", ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
