/*
 * Shows order lines passed in the launching intent as an editable list. onCreate turns each
 * serialized map in myList into a ClassOrder_status in itemlist, which the adapter displays. Rows
 * let the user change a line's rate through showInputBox or delete a line after confirming; both
 * edits act on myList and itemlist at the same position, so the two lists must keep the same
 * length and order. A static helper can size a ListView to the full height of its rows.
 */
package normelin.com.kreonNarayan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Listview_for_orderstatus extends AppCompatActivity {
    /**
     * Source maps from the intent, one per row and index-aligned with itemlist; showInputBox
     * writes rate changes into these maps.
     */
    ArrayList<HashMap<String, String>> myList = new ArrayList<>();
    ListView listview;
    SimpleAdapter sa;
    List<ClassOrder_status> itemlist;
    Adapter_OrderStatus adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_for_orderstatus);
        itemlist =new ArrayList<>();
        listview=(ListView)findViewById(R.id.orderstatus_listview);
        // Each map must carry the keys read below; a missing key gives null for that field.
        myList =(ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("addMorearray");
        for (int i=0; i<myList.size(); i++){
            HashMap<String, String> mp = myList.get(i);
            // Arguments go in the order design, qua, chartno, grade, qty, rate, remarks;
            // showInputBox rebuilds rows in the same order.
            ClassOrder_status order =new ClassOrder_status(mp.get("design"),mp.get("qua"),mp.get("chartno"),mp.get("grade"),mp.get("qty"),mp.get("rate"),mp.get("remarks"));
            itemlist.add(order);

        }
        adapter=new Adapter_OrderStatus(itemlist,getApplicationContext());
        listview.setAdapter(adapter);
    }
    public class Adapter_OrderStatus extends ArrayAdapter<ClassOrder_status>{
        private List<ClassOrder_status> itemlist;
        private Context mCtx;
        public Adapter_OrderStatus(List<ClassOrder_status> getItemlist,Context mCtx){
            // The same list object is passed to ArrayAdapter and kept here, so removals and
            // replacements on itemlist change what is shown once notifyDataSetChanged is called.
            super(mCtx,R.layout.listviewtestone,getItemlist);
            this.itemlist=getItemlist;
            this.mCtx=mCtx;
        }
        public View getView(final int position,View convertView,ViewGroup parent){
            LayoutInflater inflater=LayoutInflater.from(mCtx);
            // A new row view is inflated on every call; convertView is not reused.
            View listViewItem=inflater.inflate(R.layout.listviewtestone,null,true);
            TextView cha=(TextView) listViewItem.findViewById(R.id.cha);
            TextView qua=(TextView) listViewItem.findViewById(R.id.qua);
            TextView des=(TextView) listViewItem.findViewById(R.id.des);
            TextView grd=(TextView) listViewItem.findViewById(R.id.grd);
            TextView txt_qty=(TextView)listViewItem.findViewById(R.id.txt_qty);
            final EditText txtrate=(EditText)listViewItem.findViewById(R.id.txt_qua);
            txtrate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is built; the list redraws after each
                    // change, so rows and indexes stay in step.
                    showInputBox(txtrate.getText().toString(),position);
                }
            });
            Button delete=(Button)listViewItem.findViewById(R.id.deleted);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(Listview_for_orderstatus.this);
                    alertDialog.setTitle("Delete?");
                    // The message shows the zero-based row index.
                    alertDialog.setMessage("Are you sure you want to delete "+position);
                    alertDialog.setNegativeButton("Cancel",null);
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With rows 0, 1, 2, deleting row 1 moves old row 2 to index 1 in both
                            // lists, so a later rate edit at index 1 updates the right map.
                            itemlist.remove(position);
                            // keep the source rows aligned with the shown items
                            myList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    alertDialog.show();
                }
            });
            ClassOrder_status mp = itemlist.get(position);
            cha.setText(mp.getChartno());
            des.setText(mp.getDesign());
            qua.setText(mp.getQuality());
            grd.setText(mp.getGrade());
            txt_qty.setText(mp.getQty());
            txtrate.setText(mp.getRate());
            return listViewItem;

        }
    }


    /**
     * Edits one line's rate in a dialog prefilled with oldItem; index is fixed when the dialog
     * opens.
     */
    public void showInputBox(String oldItem, final int index){
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Input Box");
        dialog.setContentView(R.layout.inputbox);
        TextView txt = (TextView) dialog.findViewById(R.id.txtmessage);
        txt.setText("Update item");
        txt.setTextColor(Color.parseColor("#ff2222"));
        final EditText editText = (EditText) dialog.findViewById(R.id.txtinput);
        editText.setText(oldItem);
        Button bt = (Button) dialog.findViewById(R.id.btdone);
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is updated first and the row rebuilt from it, so both lists carry the
                // new rate; typing 12.5 sets rate to "12.5" in the map and in the new
                // ClassOrder_status.
                HashMap<String, String> mp1 = myList.get(index);
                mp1.put("rate",editText.getText().toString());
                ClassOrder_status order =new ClassOrder_status(mp1.get("design"),mp1.get("qua"),mp1.get("chartno"),mp1.get("grade"),mp1.get("qty"),mp1.get("rate"),mp1.get("remarks"));
                itemlist.set(index,order);
                adapter.notifyDataSetChanged();

                dialog.dismiss();
            }
        };bt.setOnClickListener(click);
        dialog.show();
    }

    /**
     * Sizes a ListView so every row shows without scrolling; does nothing when the list has no
     * adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        // Rows are measured at most as wide as the list with unbounded height, so each reports its
        // natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            // Only the first row gets explicit layout params; later calls pass the previous view
            // back as convertView.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair: three rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
