/*
 * Binds ClassOrder_status items to the listviewtestone row layout. Each getView call inflates a
 * new row and copies the item's chart number, design, quality, grade, quantity and rate into its
 * text views.
 */
package normelin.com.kreonNarayan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class Adapter_OrderStatuss extends ArrayAdapter<ClassOrder_status> {
    private List<ClassOrder_status> itemlist;

    private Context mCtx;

    public Adapter_OrderStatuss(List<ClassOrder_status> itemlist, Context mCtx) {
        super(mCtx, R.layout.listviewtestone, itemlist);
        this.itemlist = itemlist;
        this.mCtx = mCtx;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);

        // A fresh row is inflated every time rather than reusing convertView, so each call does a
        // full layout inflation.
        View
                listViewItem = layoutInflater.inflate(R.layout.listviewtestone, null, true);

        TextView textViewa = (TextView) listViewItem.findViewById(R.id.cha);
        TextView textViewb = (TextView) listViewItem.findViewById(R.id.des);
        TextView textViewc = (TextView) listViewItem.findViewById(R.id.qua);
        TextView textViewd = (TextView) listViewItem.findViewById(R.id.grd);

        // The txt_qua label receives the rate, not the quality; quality goes to the qua view
        // above.
        TextView qty = (TextView) listViewItem.findViewById(R.id.txt_qty);
        TextView txtqua = (TextView) listViewItem.findViewById(R.id.txt_qua);
        Button delete = (Button) listViewItem.findViewById(R.id.deleted);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Read from the list passed in, which must hold an item at position.
        ClassOrder_status hero = itemlist.get(position);
        textViewa.setText(hero.getChartno());
        textViewb.setText(hero.getDesign());
        textViewc.setText(hero.getQuality());
        textViewd.setText(hero.getGrade());

        qty.setText(hero.getQty());
        txtqua.setText(hero.getRate());

        return listViewItem;
    }

}
