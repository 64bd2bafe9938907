/*
 * Checks two list adapters and the list-height helper directly on a bare Activity, without the
 * server or Ui setup. The adapters are fed literal rows and their views are read back. The height
 * test measures one row and compares the result with the height the helper wrote into the layout
 * params.
 */
package normelin.com.kreonNarayan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void statusAndOrderLineAdaptersShowTheirRows() {
        Adapter_status status = new Adapter_status(activity, new String[]{"Pending", "Complete"});
        assertEquals(2, status.getCount());
        View row = status.getView(1, null, new ListView(activity));
        assertEquals("Complete", ((TextView) row.findViewById(R.id.txtrate)).getText().toString());
        // Passing the row back as convertView must return that same view, rebound to position 0,
        // instead of inflating a new one.
        assertTrue("a recycled row keeps its holder", status.getView(0, row, null) == row);

        Adapter_OrderStatuss lines = new Adapter_OrderStatuss(Arrays.asList(
                new ClassOrder_status("D-501", "Cotton Poplin", "CH-1", "Fresh", "100", "55.0", "")), activity);
        View line = lines.getView(0, null, null);
        // The constructor's third value lands in cha, the first in des and the second in qua; the
        // seventh value, which is empty, is not shown.
        assertEquals(Arrays.asList("CH-1", "D-501", "Cotton Poplin", "Fresh", "100", "55.0"),
                Ui.texts(line, R.id.cha, R.id.des, R.id.qua, R.id.grd, R.id.txt_qty, R.id.txt_qua));
    }

    @Test
    public void listHeightIsTheSumOfItsRows() {
        ListView list = new ListView(activity);
        // The starting height of 10 must be replaced by the helper.
        list.setLayoutParams(new ListView.LayoutParams(400, 10));
        list.setAdapter(new Adapter_status(activity, new String[]{"a", "b", "c"}));
        Listview_for_orderstatus.setListViewHeightBasedOnChildren(list);
        View one = list.getAdapter().getView(0, null, list);
        one.measure(0, 0);
        // Three rows of equal height plus the two dividers between them: with row height h and
        // divider d, the helper must set 3h + 2d.
        assertEquals(3 * one.getMeasuredHeight() + 2 * list.getDividerHeight(), list.getLayoutParams().height);
    }
}
