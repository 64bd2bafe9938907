/*
 * Drives the Add_Party screen end to end against the test database. Each test picks a city, a
 * transport and an agent, fills the form and submits, then reads the asab9 table directly to check
 * what was stored. The cases are a successful insert with its derived columns, an insert the
 * database refuses, a server that cannot be reached, and a required field left blank. In the last
 * three cases the form must stay open and nothing may be stored.
 */
package normelin.com.kreonNarayan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPartyTest {
    Add_Party screen;

    @Before
    public void setUp() throws Exception {
        Ui.start();
        screen = Ui.open(Add_Party.class);
    }

    /**
     * Looks a party up by name over a fresh connection from ConnectionClass, so it sees only what
     * the screen has committed.
     */
    ResultSet party(String name) throws Exception {
        return new ConnectionClass().CONN().createStatement()
                .executeQuery("select * from asab9 where bname='" + name + "'");
    }

    void pickAll() throws Exception {
        Ui.tap(screen, R.id.btn_city);
        assertEquals(asList("Ahmedabad", "Mumbai", "Surat"), Ui.names(screen.lv));
        // Setting the query Sur must narrow the three cities to one row, and picking Surat must
        // fill txt_city with its pin, 395002.
        screen.sv.setQuery("Sur", false);
        Ui.waitFor(() -> screen.lv.getAdapter().getCount() == 1);
        Ui.pick(screen.lv, "Surat");
        assertEquals("395002", Ui.text(screen, R.id.txt_city));
        Ui.tap(screen, R.id.btn_transport);
        assertEquals(asList("Gati Cargo", "VRL Logistics"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "Gati Cargo");
        Ui.tap(screen, R.id.btn_agent);
        assertEquals(asList("Mehta Agency", "Shah Brokers"), Ui.names(screen.lv));
        Ui.pick(screen.lv, "Shah Brokers");
    }

    void fill(String gstin) {
        Ui.type(screen, R.id.partyname, "Deepak Silk Mills");
        Ui.type(screen, R.id.address1, "Ring Road");
        Ui.type(screen, R.id.gstin, gstin);
        Ui.type(screen, R.id.mobileNo, "9876543210");
        Ui.type(screen, R.id.distance, "12");
        Ui.type(screen, R.id.payment_day, "30");
    }

    @Test
    public void aFilledFormAddsThePartyUnderTheNextNumber() throws Exception {
        pickAll();
        fill("24ABCDE1234F1Z5");
        Ui.tap(screen, R.id.btnsubmit);
        Ui.waitFor(() -> screen.isFinishing());
        assertEquals("Party Added successfully!", ShadowToast.getTextOfLatestToast());

        ResultSet row = party("Deepak Silk Mills");
        assertTrue(row.next());
        // pid is the next party number, 1001 here. city, trsp and brok hold the ids of the picked
        // entries, not their names: 1 for Surat, 22 for Gati Cargo and 2 for Shah Brokers.
        assertEquals(1001, row.getInt("pid"));
        assertEquals("1", row.getString("city"));
        assertEquals("395002", row.getString("pin"));
        assertEquals("22", row.getString("trsp"));
        assertEquals("2", row.getString("brok"));
        assertEquals(LocalDate.now().toString(), row.getString("udate").substring(0, 10));
        // the financial year starts on 1 April
        LocalDate today = LocalDate.now();
        // Months 1 to 3 belong to the year before. In March of a year ending in 25, year is 24 and
        // ycode is 2425; from April of that year, year is 25 and ycode is 2526.
        int year = today.getYear() % 100 - (today.getMonthValue() > 3 ? 0 : 1);
        assertEquals("" + year + (year + 1), row.getString("ycode"));
    }

    @Test
    public void aPartyThatIsNotSavedIsReportedAndTheFormStays() throws Exception {
        pickAll();
        fill("24ABCDE1234F1Z5 (head office)"); // too long for the GSTIN column
        Ui.tap(screen, R.id.btnsubmit);
        // The refused insert must give this toast, keep the screen open and leave no row behind.
        assertEquals("Party not added, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(party("Deepak Silk Mills").next());

        // Reset so that the next assertion can only pass on a toast raised by the second submit.
        ShadowToast.reset();
        Ui.type(screen, R.id.gstin, "24ABCDE1234F1Z5");
        // With the server unreachable the same message is expected, so the screen shows no
        // difference between a refused insert and a lost connection.
        Ui.serverDown();
        Ui.tap(screen, R.id.btnsubmit);
        assertEquals("Party not added, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aMissingRequiredFieldAddsNothing() throws Exception {
        pickAll();
        Ui.type(screen, R.id.partyname, "Empty Traders");
        Ui.type(screen, R.id.address1, "Ring Road");
        Ui.type(screen, R.id.mobileNo, "9876543210");
        Ui.type(screen, R.id.distance, "12");
        Ui.tap(screen, R.id.btnsubmit);
        assertEquals("Please fill all data", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(party("Empty Traders").next());
    }
}
