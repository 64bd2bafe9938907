/*
 * Fills the MultiSelectionSpinner in the activity_multiselection layout with ten fixed number
 * words and, each time the getSelected button is tapped, writes the spinner's selected-items
 * string to the error log under the tag getSelected.
 */
package normelin.com.kreonNarayan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class Multiselection extends AppCompatActivity {
    MultiSelectionSpinner spinner;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiselection);

        spinner=(MultiSelectionSpinner)findViewById(R.id.mySpinner1);
        String[] values=new String[]{"one","two","three","four","five","six","seven","eight","nine","ten"};
        spinner.setItems(values);
        Button getSelected=(Button)findViewById(R.id.getSelected);
        getSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("getSelected", spinner.getSelectedItemsAsString());
            }
        });
    }
}
