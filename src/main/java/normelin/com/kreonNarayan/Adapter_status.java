/*
 * Lists a fixed array of strings, one per row of the listview_status layout, and reuses row views
 * through a ViewHolder kept as each row's tag.
 */
package normelin.com.kreonNarayan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Adapter_status extends ArrayAdapter<String> {
    Context mContext;
    String[] names;

    /**
     * The base class gets no list, so getCount below supplies the row count from names.
     */
    public Adapter_status(Context aContext, String[] aNames) {
        super(aContext, R.layout.listview_status);
        names = aNames;
        mContext = aContext;
    }

    static class ViewHolder {
        TextView mName;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled row already carries its holder
        // as its tag, which saves repeated findViewById calls.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.listview_status, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.txtrate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Show the name for this row
        holder.mName.setText(names[position]);
        return convertView;
    }
}
