/*
 * Shows the home menu and wires each of its eight buttons to start one screen. open binds a button
 * id to the activity class it launches, and this screen stays on the back stack beneath each one.
 */
package normelin.com.kreonNarayan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** The home menu: one button per screen. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.btnOrderStatus, OrderStatus.class);
        open(R.id.btnAddParty, Add_Party.class);
        open(R.id.btnDispatch, DispatchReport.class);
        open(R.id.btnOuts, OutsStatus.class);
        open(R.id.btnOutsPdf, Outstanding_Pdf.class);
        open(R.id.btnStock, StockStatus.class);
        open(R.id.btnBaleStock, BaleStockStatus.class);
        open(R.id.btnMultiselection, Multiselection.class);
    }

    /**
     * screen is final so that the anonymous listener can capture it; each click starts a new
     * instance of that activity.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
