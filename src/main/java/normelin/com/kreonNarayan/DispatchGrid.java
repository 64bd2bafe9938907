/*
 * Shows a dispatch report. onCreate reads filter ids, names and a date range from the launching
 * Intent, builds a parameterised SQL query over web_dsp, and starts FillList. FillList runs the
 * query on a background thread and turns each row into a map keyed by letters. Back on the main
 * thread it binds those maps to the list, or shows a dialog that closes the activity. query and
 * queryParams are written in onCreate and read by the task, so both must be complete before
 * execute is called.
 */
package normelin.com.kreonNarayan;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

public class DispatchGrid extends AppCompatActivity {

    ConnectionClass connectionClass;
    ListView lstpro;
    SimpleAdapter adapter;
    ProgressBar pbbar;
    String query;
    // values bound in order to the placeholders of query
    List<String> queryParams = new ArrayList<>();
    /**
     * An empty string in any of these Intent values means that filter is left out of the query.
     */
    String selected_pid = "";
    String selected_oid = "";
    String selected_qid = "";
    String selected_did = "";
    String designValue = "";
    String qualityValue = "";
    String orderValue = "";
    String partyValue = "";
    String dateFrom = "";
    String dateTo = "";
    float sumpcs = 0;
    float sumqty = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_dispatch);
        selected_pid = getIntent().getStringExtra("pid");
        selected_oid = getIntent().getStringExtra("oid");
        selected_qid = getIntent().getStringExtra("qid");
        selected_did = getIntent().getStringExtra("did");
        partyValue = getIntent().getStringExtra("pname");
        orderValue = getIntent().getStringExtra("oname");
        designValue = getIntent().getStringExtra("dname");
        qualityValue = getIntent().getStringExtra("qname");

        dateFrom = getIntent().getStringExtra("dateFrom");
        dateTo = getIntent().getStringExtra("dateTo");

        dateFrom = formatDate(dateFrom);
        dateTo = formatDate(dateTo);


        TextView header = (TextView) findViewById(R.id.textView2);
        header.setText("Dispatch Report");

        // The header keeps "Dispatch Report" unless a party name was passed.
        if (!partyValue.equals("")) {
            header.setText(partyValue);
        }

        // Each filter appends one placeholder and pushes its value in the same step, so condition
        // and queryParams stay in matching order. For example, with only a quality id and a party
        // id set, the params are [qid, pid, dateFrom, dateTo].
        String condition = "";
        if (!selected_qid.equals("")) {
            condition += " AND qualityid=?";
            queryParams.add(selected_qid);
        }

        // The order filter compares ref_order_no with the order name, not with selected_oid.
        if (!orderValue.equals("")) {
            condition += " AND ref_order_no=?";
            queryParams.add(orderValue);
        }

        if (!selected_pid.equals("")) {
            condition += " AND partyid=?";
            queryParams.add(selected_pid);
        }
        if (!selected_did.equals("")) {
            condition += " AND designid=?";
            queryParams.add(selected_did);
        }

        // "1=1" lets every optional clause begin with AND. The two date placeholders come last, so
        // their values must be added after all filter values.
        query = "select * from web_dsp WHERE 1=1 " + condition + " and Challan_dt>=? and challan_dt<=? order by challan_dt";
        queryParams.add(dateFrom);
        queryParams.add(dateTo);

        lstpro = (ListView) findViewById(R.id.outlist);
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        // The bar stays hidden until FillList.onPreExecute shows it.
        pbbar.setVisibility(View.GONE);

        // The string argument is ignored; the task reads query and queryParams from this activity.
        FillList task = new FillList();
        task.execute("");
    }

    // Turns "<prefix> d-M-yyyy" into "yyyyMMdd"
    public String formatDate(String str) {
        // If there is no space, indexOf returns -1 and the whole string is used. Input without two
        // dashes makes substring throw. For example, "x 5-3-yyyy" gives "05" and "03", then
        // "yyyy0305".
        String date = str.substring(str.indexOf(" ") + 1);
        String sdate = date.substring(0, date.indexOf("-"));
        if (sdate.length() < 2)
            sdate = "0" + sdate;
        date = date.substring(date.indexOf("-") + 1);

        String smonth = date.substring(0, date.indexOf("-"));
        if (smonth.length() < 2)
            smonth = "0" + smonth;
        date = date.substring(date.indexOf("-") + 1) + smonth + sdate;
        return date;
    }

    // Turns "yyyy-MM-dd <time>" into "dd-MM-yyyy"
    public String reFormatDate(String date) {
        // Despite its name, day holds the first segment (the year), which ends up last.
        // "yyyy-MM-dd hh:mm" becomes "dd-MM-yyyy". A value with no space after the third segment
        // throws.
        String day = date.substring(0, date.indexOf("-"));
        date = date.substring(date.indexOf("-") + 1);
        String month = date.substring(0, date.indexOf("-"));
        date = date.substring(date.indexOf("-") + 1);
        date = date.substring(0, date.indexOf(" "));
        return date + "-" + month + "-" + day;
    }

    /**
     * Runs the query off the main thread and collects one map per row in prolist. count records
     * how many rows were read.
     */
    public class FillList extends AsyncTask<String, String, String> {

        /**
         * Holds "Success" or an error message; onPostExecute tests it for exactly "Success".
         */
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();
        int count = 0;

        @Override
        protected void onPreExecute() {
            pbbar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(String result) {
            pbbar.setVisibility(View.GONE);
            // An empty result or an error shows a non-cancelable dialog whose only button closes
            // the activity.
            if (count == 0 || !result.equals("Success")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(DispatchGrid.this);
                builder.setTitle(result.equals("Success") ? "No Data!!!" : result);
                // Shows the SQL text with its ? placeholders, not the bound values.
                Toast.makeText(DispatchGrid.this, "" + query, Toast.LENGTH_SHORT).show();
                builder.setCancelable(false);
                builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
            // from and views pair by position, so "G" feeds or14. No row map stores "G".
            String[] from = {"A", "B", "C", "D", "E", "F", "H", "I", "J", "K", "L", "M", "G"};
            int[] views = {R.id.or1, R.id.or2, R.id.or4, R.id.or5, R.id.or6, R.id.or7, R.id.or8, R.id.or9, R.id.or10, R.id.or11, R.id.or12, R.id.or13, R.id.or14};
            // The adapter is bound even when the dialog is shown, so rows read before an exception
            // still appear behind it.
            adapter = new SimpleAdapter(DispatchGrid.this, prolist, R.layout.grid_dispatch, from, views);
            lstpro.setAdapter(adapter);
        }

        @Override
        protected String doInBackground(String... strings) {
            // This local instance shadows the activity field of the same name.
            ConnectionClass connectionClass = new ConnectionClass();
            // try-with-resources closes the connection on every path. A null resource is simply
            // not closed, so the null check below still runs.
            try (Connection connection = connectionClass.CONN()) {
                if (connection == null) {
                    z = "Error in connection with SQL server";
                } else {
                    PreparedStatement prapro = connection.prepareStatement(query);
                    // JDBC parameter indexes start at 1, hence i + 1.
                    for (int i = 0; i < queryParams.size(); i++) {
                        prapro.setString(i + 1, queryParams.get(i));
                    }
                    ResultSet rs = prapro.executeQuery();
                    sumpcs = 0;
                    sumqty = 0;
                    count = 0;

                    while (rs.next()) {

                        count++;
                        Map<String, String> datanum = new HashMap<String, String>();

                        String A = rs.getString("challan_no");
                        String B = rs.getString("Challan_dt");
                        String C = rs.getString("Ref_Order_No");
                        String D = rs.getString("Quality");
                        String E = rs.getString("Design");
                        String F = rs.getString("Shade");
                        // getInt returns 0 for SQL NULL, so missing piece or mtr values show as
                        // "0".
                        String H = Integer.toString(rs.getInt("piece"));
                        String I = Integer.toString(rs.getInt("mtr"));
                        String J1 = rs.getString("transport");
                        String K1 = rs.getString("lrno");
                        String L1 = rs.getString("lrdt");
                        String M = rs.getString("invoice_no");
                        // Both dates are rewritten by reFormatDate. A null or differently shaped
                        // value throws, and the catch turns the whole result into an error.
                        L1 = reFormatDate(L1);
                        B = reFormatDate(B);

                        datanum.put("A", A);
                        datanum.put("B", B);
                        datanum.put("C", C);
                        datanum.put("D", D);
                        datanum.put("E", E);
                        datanum.put("F", F);
                        datanum.put("H", H);
                        datanum.put("I", I);
                        datanum.put("J", J1);
                        datanum.put("K", K1);
                        datanum.put("L", L1);
                        datanum.put("M", M);
                        prolist.add(datanum);
                    }
                    z = "Success";
                }
            } catch (Exception ex) {
                // The message includes the exception's toString, and it becomes the dialog title.
                z = "Error retrieving data from table " + ex;
            }
            return z;
        }
    }
}
