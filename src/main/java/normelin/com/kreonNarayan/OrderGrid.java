/*
 * Shows order-status rows for the filters passed in the launching intent and lets the user cancel
 * a row. onCreate turns each non-empty filter into an AND clause with a ? placeholder and appends
 * its value to queryParams in the same order, then starts FillList. FillList runs the query off
 * the main thread, builds ClassOrderStatus objects and hands them to Adapter_OrderStatus for the
 * list. Each row's button asks for confirmation and then runs CancelOrder with a stored-procedure
 * call and the row's sabrowid. Both tasks share pbbar and the query field, and they return any
 * error as their result string.
 */
package normelin.com.kreonNarayan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderGrid extends AppCompatActivity {
    SimpleAdapter adapter;
    Adapter_OrderStatus orderAdapter;
    ListView lstpro;
    ConnectionClass connectionClass;
    ProgressBar pbbar;
    /**
     * Built once in onCreate. FillList reads it on its worker thread, and both tasks toast it when
     * they show the no-data dialog.
     */
    String query;
    // values bound to the placeholders of query, in order
    List<String> queryParams = new ArrayList<>();

    /**
     * Filled from intent extras in onCreate. The ids select rows in the query and the names are
     * for display, except designValue, which is matched directly against the design column.
     */
    String selected_pid="";
    String selected_bid="";
    String selected_qid="";
    String selected_did="";
    String selected_orderid="";
    String selected_statusid="";
    String designValue="";
    String qualityValue="";
    String statusValue="";
    String orderValue="";
    String brokerValue="";
    String partyValue="";
    float sumpcs=0,sumqty=0;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_order);
        selected_pid=getIntent().getStringExtra("pid");
        selected_bid=getIntent().getStringExtra("bid");
        selected_qid=getIntent().getStringExtra("qid");
        selected_did=getIntent().getStringExtra("did");
        selected_orderid=getIntent().getStringExtra("ordernoid");
        selected_statusid=getIntent().getStringExtra("statusid");
        partyValue=getIntent().getStringExtra("pname");
        brokerValue=getIntent().getStringExtra("bname");
        designValue=getIntent().getStringExtra("dname");
        qualityValue=getIntent().getStringExtra("qname");
        orderValue=getIntent().getStringExtra("orderno");
        statusValue=getIntent().getStringExtra("status");

        TextView tvTitle = (TextView) findViewById(R.id.textView2);
        // The party name becomes the title when it is present; an empty party name falls back to
        // the generic report title.
        if (tvTitle!= null && !"".equals(partyValue)) {
            tvTitle.setText(partyValue);
        }else {
            tvTitle.setText("Order Report");
        }
        // Each filter adds its clause and its value in the same step, so placeholder n matches
        // queryParams entry n-1. With qid "5" and pid "9", SqlParameter becomes " AND qualityid=?
        // AND partyid=?" and queryParams becomes ["5","9"].
        String SqlParameter = "";
        if (!selected_qid.equals("")) {
            SqlParameter += " AND qualityid=?";
            queryParams.add(selected_qid);
        }
        if (!selected_bid.equals("")) {
            SqlParameter += " AND brokerid=?";
            queryParams.add(selected_bid);
        }
        if (!selected_pid.equals("")) {
            SqlParameter += " AND partyid=?";
            queryParams.add(selected_pid);
        }
        if (!designValue.equals("")) {
            SqlParameter += " AND design=?";
            queryParams.add(designValue);
        }
        if (!selected_orderid.equals("")) {
            SqlParameter += " AND order_no=?";
            queryParams.add(selected_orderid);
        }
        if (!selected_statusid.equals("")) {
            SqlParameter += " AND STATUSID=?";
            queryParams.add(selected_statusid);
        }
        // The constant 1=1 lets every filter start with AND, whether or not another filter came
        // before it. Rows without an order number are excluded, and the rest are sorted by
        // order_no.
        query = "select * from web_ord_status where 1=1"+SqlParameter + " and order_no is not null order by order_no";
        lstpro = findViewById(R.id.outlist);
        pbbar = findViewById(R.id.pbbar);
        // Stays hidden until FillList.onPreExecute shows it.
        pbbar.setVisibility(View.GONE);
        FillList task = new FillList();
        // doInBackground does not read this argument; the query and its parameters come from the
        // activity fields.
        task.execute("");
    }
    /**
     * Splits text shaped like YYYY-MM-DD hh:mm at the first two hyphens and at the first space
     * after them, and returns DD-MM-YYYY. Text without two hyphens or a later space throws
     * StringIndexOutOfBoundsException, which FillList's catch turns into an error message.
     */
    public String reFormatDate(String dt){
        String s1=dt;
        String Year,Month,Day;
        Year=s1.substring(0,s1.indexOf("-"));s1=s1.substring(s1.indexOf("-")+1);
        Month=s1.substring(0,s1.indexOf("-"));s1=s1.substring(s1.indexOf("-")+1);
        Day=s1.substring(0,s1.indexOf(" "));
        return Day+"-"+Month+"-"+Year;
    }
    /**
     * Loads the order-status rows in the background. outlist feeds the adapter, and count records
     * how many rows were read, so onPostExecute can tell an empty result from a filled one.
     */
    public  class  FillList extends AsyncTask<String,String,String>
    {
        String message ="";
        List<Map<String, String>> prolist= new ArrayList<>();
        List<ClassOrderStatus> outlist = new ArrayList<ClassOrderStatus>();
        int count=0;
        @Override
        protected void onPreExecute()
        {
            pbbar.setVisibility(View.VISIBLE);

        }
        @Override
        protected void onPostExecute(String r)
        {
            Log.d("Result=", r);

            // A failed connection or any exception ends in this same dialog, titled with the
            // error; the dialog cannot be cancelled, and OK closes the activity.
            if (count==0 || !r.equals("Success")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderGrid.this);
                // The title tells apart a successful empty result, shown as No Data, from an
                // error, whose message becomes the title.
                builder.setTitle(r.equals("Success") ? "No Data!!!" : r);
                // The toast shows the SQL text with its ? placeholders, not the bound values.
                Toast.makeText(OrderGrid.this,""+query,Toast.LENGTH_SHORT).show();
                builder.setCancelable(false);
                builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            // The adapter is set even after the dialog appears. An empty result or an early error
            // leaves an empty list behind the dialog, and an exception partway through the loop
            // lists the rows read before it.
            orderAdapter = new Adapter_OrderStatus(outlist, getApplicationContext());
            lstpro.setAdapter(orderAdapter);


            pbbar.setVisibility(View.GONE);
        }
        @Override
        protected String doInBackground(String... params) {
            // try-with-resources closes the connection after the query, also when an exception is
            // thrown. A null from CONN() is not closed and produces the connection error message.
            try (Connection con = new ConnectionClass().CONN()) {
                if (con == null) {
                    message = "Error in connection with SQL server";
                } else {
                    PreparedStatement preparedStatement = con.prepareStatement(query);
                    // JDBC parameters are 1-based, so list index i fills placeholder i+1.
                    for (int i = 0; i < queryParams.size(); i++) {
                        preparedStatement.setString(i + 1, queryParams.get(i));
                    }
                    Log.d("Query=", query);
                    ResultSet rs = preparedStatement.executeQuery();
                    // The totals and count are reset on each run before any row is read.
                    sumpcs = 0;sumqty=0;count=0;
                    while (rs.next()) {
                        count++;
                        Map<String, String> data = new HashMap<>();
                        String orderno=rs.getString("order_no");
                        String dt=rs.getString("order_dt");
                        String party=rs.getString("party");
                        String quality=rs.getString("quality");
                        String design=rs.getString("design");
                        String qty=rs.getString("quantity");
                        String order=rs.getString("issueqty");
                        // balqty is read as a float and formatted to two decimals, for example
                        // 12.5 becomes 12.50, with the decimal separator of the default locale.
                        // The other columns are taken as stored text.
                        String balance=String.format("%.2f",rs.getFloat("balqty"));
                        String status=rs.getString("status");
                        String canstock=rs.getString("stock");
                        String id=rs.getString("sabrowid");
                        // Converts the stored date text for display; it throws if the text does
                        // not have the shape reFormatDate needs.
                        dt=reFormatDate(dt);
                        ClassOrderStatus od= new ClassOrderStatus(orderno,dt,party,quality,design,qty,order,balance,status,canstock,id);
                        outlist.add(od);
                        // The same values also go into prolist under single-letter keys, with F
                        // skipped.
                        data.put("A", orderno);
                        data.put("B", dt);
                        data.put("C",party);
                        data.put("D",quality);
                        data.put("E",design);
                        data.put("G",qty);
                        data.put("H",order);
                        data.put("I",balance);
                        data.put("J",status);
                        data.put("K",canstock);
                        prolist.add(data);
                    }

                    message = "Success";

                }
            } catch (Exception e) {
                message = "Error- "+e;
            }

            return message;
        }
    }
    /**
     * Runs the cancel call for a row button. params[0] is the SQL text and each later element
     * fills the next placeholder, so execute(sql, id) binds id to placeholder 1. Success only
     * means the call returned a result set, and count holds its row count.
     */
    public class CancelOrder extends AsyncTask<String,String,String>
    {
        String message ="";
        int count=0;
        @Override
        protected void onPreExecute()
        {
            pbbar.setVisibility(View.VISIBLE);

        }
        @Override
        protected void onPostExecute(String r)
        {

            // A failed call is shown as it is, not as a cancel.
            Toast.makeText(OrderGrid.this, r.equals("Success") ? "Order Cancel Successfully..." : r, Toast.LENGTH_LONG).show();
            Log.d("Result=", r);
            // A successful call that returns no rows shows the No Data dialog, whose OK closes the
            // activity. Nothing in this method reloads the list after a cancel.
            if (count==0 && r.equals("Success")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderGrid.this);
                builder.setTitle("No Data!!!");
                Toast.makeText(OrderGrid.this, "" + query, Toast.LENGTH_SHORT).show();
                builder.setCancelable(false);
                builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            pbbar.setVisibility(View.GONE);
        }
        @Override
        protected String doInBackground(String... params) {
            String sql=params[0];
            try (Connection con = new ConnectionClass().CONN()) {
                if (con == null) {
                    message = "Error in connection with SQL server";
                } else {
                    PreparedStatement preparedStatement = con.prepareStatement(sql);
                    // The loop starts at 1 because params[0] is the SQL itself, so params[i] lands
                    // on placeholder i.
                    for (int i = 1; i < params.length; i++) {
                        preparedStatement.setString(i, params[i]);
                    }
                    Log.d("Query=", query);
                    // Under JDBC, executeQuery throws when the statement produces no result set,
                    // and that shows up as an "Error- " result.
                    ResultSet rs = preparedStatement.executeQuery();
                    count=0;
                    while (rs.next()) {
                        count++;
                    }
                    message = "Success";
                }
            } catch (Exception e) {
                message = "Error- "+e;
            }

            return message;
        }
    }
    /**
     * Binds each ClassOrderStatus to a grid_order_status row and connects that row's button to the
     * cancel confirmation.
     */
    public class Adapter_OrderStatus extends ArrayAdapter<ClassOrderStatus>
    {
        //a list of items
        private List<ClassOrderStatus> itemlist;

        //a context where the items are linked
        private Context mCtx;
        public Adapter_OrderStatus(List<ClassOrderStatus> itemlist, Context mCtx) {
            super(mCtx, R.layout.grid_order_status, itemlist);
            this.itemlist = itemlist;
            this.mCtx = mCtx;
        }
        /**
         * A new row view is inflated for every position, and convertView is not reused.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //getting the view
            LayoutInflater inflater = LayoutInflater.from(mCtx);
            View view = inflater.inflate(R.layout.grid_order_status, null, true);

            //getting the view elements of the list from the view
            TextView or1 = view.findViewById(R.id.or1);
            TextView or2= view.findViewById(R.id.or2);
            TextView or3= view.findViewById(R.id.or3);
            TextView or4= view.findViewById(R.id.or4);
            TextView or5= view.findViewById(R.id.or5);
            TextView or6= view.findViewById(R.id.or6);
            TextView or7= view.findViewById(R.id.or7);
            TextView or8= view.findViewById(R.id.or8);
            TextView or9= view.findViewById(R.id.or9);
            TextView or10= view.findViewById(R.id.or10);
            final Button btncheck = (Button) view.findViewById(R.id.btncheck);
            TextView txtcancel=(TextView)view.findViewById(R.id.cancel);

            //getting the item of the specified position
            ClassOrderStatus  d = itemlist.get(position);

            // Captured as final so the click listeners below can pass this row's id to
            // CancelOrder.
            final String finalId = d.getSubrowid();
            or1.setText(d.getOrderno());
            or2.setText(d.getDate());
            or3.setText(d.getParty());
            or4.setText(d.getQuality());
            or6.setText(d.getDesignno());
            or7.setText(d.getQty());
            // The text views are not filled in column order: or5 shows the issued quantity and or6
            // shows the design number.
            or5.setText(d.getOrder());
            or8.setText(d.getBalance());
            or9.setText(d.getStatus());
            or10.setText(d.getCanstock());
            txtcancel.setText("Cancel");

            btncheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(OrderGrid.this);
                    dialog.setTitle("Cancel?");
                    dialog.setMessage("Are you sure you want to cancel this order!");
                    // The negative button has a null listener, so it only closes the dialog.
                    dialog.setNegativeButton("Cancel", null);

                    dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A procedure call with a single placeholder; CancelOrder binds
                            // finalId to it.
                            String SqlV="SP_OrdCan ? ";
                            Log.d("Clicked==", SqlV + finalId);
                            // The button image changes to the check drawable as soon as Yes is
                            // tapped, before the cancel result is known.
                            btncheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.check));
                            new CancelOrder().execute(SqlV, finalId);
                        }
                    });
                    dialog.show();

                }

            });

            return view;
        }
    }
}
