/*
 * Clicks each home-menu button in turn and checks that the started intent names the expected
 * activity. It then builds that activity from the intent, so a screen that fails during creation
 * fails the test.
 */
package normelin.com.kreonNarayan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachMenuButtonOpensItsScreen() {
        // Points the database setting away from the default server, and sets the Admin category,
        // before any screen opens.
        System.setProperty(ConnectionClass.DB_ADDRESS, "127.0.0.1:1");
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDetails", 0).edit()
                .putString("category", "Admin").commit();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel lists whose order must match the pairs wired in
        // MainActivity.
        int[] buttons = {R.id.btnOrderStatus, R.id.btnAddParty, R.id.btnDispatch, R.id.btnOuts,
                R.id.btnOutsPdf, R.id.btnStock, R.id.btnBaleStock, R.id.btnMultiselection};
        List<Class<? extends Activity>> screens = Arrays.asList(OrderStatus.class, Add_Party.class, DispatchReport.class, OutsStatus.class,
                Outstanding_Pdf.class, StockStatus.class, BaleStockStatus.class, Multiselection.class);
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only its
            // own click.
            Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(screens.get(i), next).setup();
        }
    }
}
