/*
 * Drives the outstanding screens under Robolectric as an admin user. One path is the party picker
 * and invoice grid with its totals. The other is the PDF flow: pick a broker and a party, submit,
 * answer the print dialog, then read back the generated report. setUp resets the shared
 * environment and stores the user details before each test. pickBharat and submitForBharat build,
 * in that order, the screen state the PDF tests start from. Ui.allConnectionsClosed checks that
 * every database connection a screen opened was closed again.
 */
package normelin.com.kreonNarayan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutstandingTest {
    @Before
    public void setUp() throws Exception {
        Ui.start();
        // Stored before any screen is opened, so every screen in these tests starts with these
        // user details already saved.
        Ui.role("admin", "Admin", 0);
    }

    @Test
    public void gridListsThePartysInvoicesWithTotals() throws Exception {
        OutsStatus screen = Ui.open(OutsStatus.class);
        // Show before a party is chosen must raise an alert instead of starting the grid.
        Ui.tap(screen, R.id.btnShowout);
        assertEquals("Kindly Select the Party Name ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Ui.tap(screen, R.id.btnparty);
        assertEquals(asList("Anand Textiles", "Bharat Fabrics", "Classic Sarees"), Ui.names(screen.lv1));
        // The party list load must have released its connection before a party is picked.
        Ui.allConnectionsClosed();
        Ui.pick(screen.lv1, "Anand Textiles");
        Ui.tap(screen, R.id.btnShowout);
        OutsGrid grid = Ui.next(screen, OutsGrid.class);
        ListView list = (ListView) grid.findViewById(R.id.outlist);
        // The party has two invoices. The first row gives the number, a date 40 days back in
        // dd-MM-yyyy form, and the amount with thousands grouping and two decimals.
        assertEquals(2, list.getAdapter().getCount());
        View first = Ui.row(list, 0);
        assertEquals("INV-1", ((TextView) first.findViewById(R.id.out1)).getText().toString());
        assertEquals(LocalDate.now().minusDays(40).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                ((TextView) first.findViewById(R.id.out2)).getText().toString());
        assertEquals("125,000.50", ((TextView) first.findViewById(R.id.out3)).getText().toString());
        // Footer totals: the balance is the amount less the part payment, 1,359,568.00 - 25,000.00
        // = 1,334,568.00.
        assertEquals("1,359,568.00", Ui.text(grid, R.id.textAmt));
        assertEquals("25,000.00", Ui.text(grid, R.id.textPartPay));
        assertEquals("1,334,568.00", Ui.text(grid, R.id.textBal));
        Ui.allConnectionsClosed();

        // With the database unreachable, the same tap still starts the grid, and the grid's load
        // reports the failure as a dialog title instead of rows.
        Ui.serverDown();
        Ui.tap(screen, R.id.btnShowout);
        Ui.next(screen, OutsGrid.class);
        assertEquals("Error in connection with SQL server", Ui.dialogTitle());
    }

    /**
     * Picks the first of two brokers, then opens the party multi-select spinner and ticks its
     * second item. The PDF tests rely on only that party appearing in the report.
     */
    Outstanding_Pdf pickBharat() {
        Outstanding_Pdf screen = Ui.open(Outstanding_Pdf.class);
        Ui.tap(screen, R.id.brokerBtn);
        assertEquals(asList("Mehta Agency", "Shah Brokers"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "Mehta Agency");
        Ui.tap(screen, R.id.partybtn);
        screen.spinner.performClick();
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Bharat Fabrics", screen.spinner.getSelectedItemsAsString());
        return screen;
    }

    /**
     * Submitting must bring up the print question; in the tests below, item 0 answers yes and item
     * 1 answers no.
     */
    Outstanding_Pdf submitForBharat() {
        Outstanding_Pdf screen = pickBharat();
        Ui.tap(screen, R.id.btnsubmit);
        assertEquals("Do you want to print invoice!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        return screen;
    }

    @Test
    public void yesPrintsTheOutstandingOfTheChosenParties() throws Exception {
        Outstanding_Pdf screen = submitForBharat();
        // StrictMode's death penalty for file URIs handed to other apps is switched on through
        // reflection; the finally block switches it off again so later tests are not affected.
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        try {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            PrintInvoice invoice = Ui.next(screen, PrintInvoice.class);
            // The id is the report menu followed by the request id, so the first outstanding
            // request in fresh data gives outs1.
            assertEquals("outs1", invoice.pdfid);
            String text = Ui.pdfText("outs1.pdf");
            // Only the chosen party's invoices may be printed; the other two parties' names must
            // be absent from the text.
            assertTrue(text, text.contains("Bharat Fabrics") && text.contains("INV-2"));
            assertTrue(text, !text.contains("Anand") && !text.contains("Classic"));
            assertEquals("Download completed. You can view in Narayan folder in local storage. Do you want to open the file?",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            // Item 0 opens the file, which starts a VIEW intent on the PDF in the Narayan folder.
            shadowOf(done).clickOnItem(0);
            Intent view = shadowOf(invoice).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getData().toString(), view.getData().toString().endsWith("/Narayan/outs1.pdf"));
            // With activity checking on, Robolectric throws when no app handles a started intent,
            // so the second open tap reaches the no-viewer toast.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            // Shown again so that its open item can be clicked a second time.
            done.show();
            shadowOf(done).clickOnItem(0);
            assertEquals("No Application available to view PDF", ShadowToast.getTextOfLatestToast());
            Ui.allConnectionsClosed();
        } finally {
            // Reset in finally so a failed assertion cannot leave activity checking or StrictMode
            // on for later tests.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        }
    }

    @Test
    public void aReportTheServerCannotMakeIsNotOfferedForPrinting() throws Exception {
        Outstanding_Pdf screen = pickBharat();
        // Dropping the H2 alias makes the report call fail, so submit must toast the retrieval
        // error and must not offer the print question.
        Ui.sql("drop alias rep_android_pdf");
        Ui.tap(screen, R.id.btnsubmit);
        assertEquals("Error retrieving data from table", ShadowToast.getTextOfLatestToast());
        // String.valueOf copes with a latest dialog whose title is null.
        assertTrue(!"Do you want to print invoice!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void noGoesHome() {
        Outstanding_Pdf screen = submitForBharat();
        // Item 1 answers no, which returns to the home screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Ui.next(screen, MainActivity.class);
    }
}
