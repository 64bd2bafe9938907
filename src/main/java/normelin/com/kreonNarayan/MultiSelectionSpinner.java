/*
 * Replaces the spinner's drop-down with a multi-choice dialog and shows the chosen items as one
 * comma-joined label. items and selection are parallel arrays that setItems resets together.
 * performClick shows them in the dialog, and each tick arrives in onClick, which updates selection
 * and replaces the single adapter entry with the joined string. Callers read the choice back
 * through getSelectedIndicies or getSelectedItemsAsString.
 */
package normelin.com.kreonNarayan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose tap opens a multi-choice dialog of its items; it shows the chosen items.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    String[] items = new String[0];
    boolean[] selection = new boolean[0];
    ArrayAdapter<String> simpleAdapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // After setItems the adapter holds exactly one entry, the label, so the spinner's selected
        // item is the joined string.
        simpleAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simpleAdapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is a position in items, so selection must be as long as items; the label is
        // rebuilt from scratch on every tick.
        selection[which] = isChecked;
        simpleAdapter.clear();
        simpleAdapter.add(getSelectedItemsAsString());
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, selection, this);
        builder.setPositiveButton("OK", null);
        builder.show();
        // Returning true reports the click as handled, so the standard Spinner drop-down never
        // opens.
        return true;
    }

    public void setItems(String[] items) {
        this.items = items;
        // Every earlier tick is dropped and the label goes back to an empty string.
        selection = new boolean[items.length];
        simpleAdapter.clear();
        simpleAdapter.add("");
    }

    public void setItems(List<String> items) {
        setItems(items.toArray(new String[0]));
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> selected = new ArrayList<Integer>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(i);
            }
        }
        return selected;
    }

    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        // Indexes come back in array order, not in tick order, so ticking index 7 before index 1
        // still lists item 1 first.
        for (int i : getSelectedIndicies()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }
}
