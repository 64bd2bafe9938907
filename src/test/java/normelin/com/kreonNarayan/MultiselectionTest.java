/*
 * Ticks items in the spinner dialog of the Multiselection screen. It checks that the chosen
 * indexes, the spinner label and the logged value all follow array order.
 */
package normelin.com.kreonNarayan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiselectionTest {
    @Test
    public void theButtonLogsTheChosenValuesInOrder() {
        Multiselection screen = Ui.open(Multiselection.class);
        screen.spinner.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(10, dialog.getItems().length);
        dialog.clickOnItem(4);
        dialog.clickOnItem(1);
        dialog.clickOnItem(7);
        // Index 4 is ticked and then unticked, which leaves 1 and 7; the label reads two, eight
        // because it follows array order, not click order.
        dialog.clickOnItem(4);
        assertEquals(Arrays.asList(1, 7), screen.spinner.getSelectedIndicies());
        assertEquals("two, eight", screen.spinner.getSelectedItem());
        // The getSelected button must write that same label under the getSelected log tag.
        Ui.tap(screen, R.id.getSelected);
        assertEquals("two, eight", ShadowLog.getLogsForTag("getSelected").get(0).msg);
    }
}
