/*
 * Logs in through the real form, then checks the stored role and how it limits later screens. A
 * party user must reach the home menu with preferences holding category, id and broker name. The
 * order and outstanding screens must then show and offer only that party. An agent's order screen
 * must take the agent as broker and list the agent's parties. A wrong password and an empty field
 * must both leave the login screen open.
 */
package normelin.com.kreonNarayan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    LoginActivity screen;

    @Before
    public void setUp() throws Exception {
        Ui.start();
        screen = Ui.open(LoginActivity.class);
    }

    void login(String user, String password) {
        Ui.type(screen, R.id.username, user);
        Ui.type(screen, R.id.password, password);
        Ui.tap(screen, R.id.btnlogin);
    }

    @Test
    public void aPartyUserLogsInAndSeesOnlyHisParty() {
        login("Anand Textiles", "party1");
        // Reads the same UserDetails preferences that LoginActivity writes; mode 0 is
        // MODE_PRIVATE.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserDetails", 0);
        assertEquals("Party", prefs.getString("category", null));
        // brokid_key holds the web_login id column, which is 11 for this user.
        assertEquals(11, prefs.getInt("brokid_key", 0));
        assertEquals("Mehta Agency", prefs.getString("brokername_key", null));
        assertTrue(screen.isFinishing());
        MainActivity home = Ui.next(screen, MainActivity.class);

        // Screens are started from home the way a menu click starts them, and each one opens
        // preset to the user's own party.
        Ui.tap(home, R.id.btnOrderStatus);
        OrderStatus orders = Ui.next(home, OrderStatus.class);
        assertEquals("Anand Textiles", Ui.text(orders, R.id.brokerBtn));
        Ui.tap(orders, R.id.brokerBtn);
        assertEquals(asList("Anand Textiles"), Ui.names(orders.lv));

        Ui.tap(home, R.id.btnOuts);
        OutsStatus outs = Ui.next(home, OutsStatus.class);
        assertEquals("Anand Textiles", Ui.text(outs, R.id.btnparty));
        Ui.tap(outs, R.id.btnparty);
        assertEquals(asList("Anand Textiles"), Ui.names(outs.lv1));
    }

    @Test
    public void anAgentIsTheBrokerOfHisOrders() {
        login("Mehta Agency", "agent1");
        OrderStatus orders = Ui.open(OrderStatus.class);
        assertEquals("Mehta Agency", Ui.text(orders, R.id.hasteyBtn));
        // selected_broker holds the agent's id as text, 1, while the button shows the agent's
        // name.
        assertEquals("1", orders.selected_broker);
        Ui.tap(orders, R.id.brokerBtn);
        assertEquals(asList("Anand Textiles", "Bharat Fabrics"), Ui.names(orders.lv));

        OutsStatus outs = Ui.open(OutsStatus.class);
        Ui.tap(outs, R.id.btnparty);
        assertEquals(asList("Anand Textiles", "Bharat Fabrics"), Ui.names(outs.lv1));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        // Another user's password must not log this user in.
        login("Anand Textiles", "agent1");
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        login("admin", "");
        assertEquals("Please fill all data", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
