/*
 * Collects order lines by letting the user pick a quality, design, chart and grade from
 * server-backed pop-up lists and type a quantity, rate and remark. Each picker button inflates a
 * fresh dialog, starts an AsyncTask that queries the SQL server through ConnectionClass off the UI
 * thread, and binds the rows to the dialog's list when the task finishes. A row click stores a
 * label's text in one of the selected_* fields and shows another label's text on the button.
 * Picking a quality also starts a rate lookup that can fill the rate box, and it decides which
 * designs the design dialog offers. The Add and Done handlers check the same fields and turn them
 * into one map per line.
 */
package normelin.com.kreonNarayan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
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

/**
 * Screen for building order lines one at a time. Each line is a map of picked values, and Done
 * hands the whole list to Listview_for_orderstatus under the extra "addMorearray".
 */
public class Test_AddMore extends AppCompatActivity {
    Button quality,design,chart,grade;
    EditText txtqty,txtrate,txtRemark;
    int alertflag=0;
    ListView lv=null;
    ListView lv1=null;
    SearchView sv=null;
    SearchView sv1=null;
    ProgressBar pbar,pbbbar;
    /**
     * Empty string means nothing picked yet. Add and Done require selected_qid, selected_did and
     * selected_gd plus the typed qty and rate to be non-empty; selected_cn may stay empty, so a
     * chart is optional.
     */
    String selected_qid="",selected_did="", selected_shadeid= "",selected_qty= "",selected_cn="",selected_gd="",selected_cntl="";
    String selected_rate;
    String query;
    LinearLayout layout;
    ConnectionClass connectionClass;
    /**
     * Kept as declared; none of the shown methods read it.
     */
    ArrayList<String> arrPackage = null;
    SimpleAdapter ada;
    /**
     * Points at the private preferences file "isFull"; both line handlers set the int key of the
     * same name to 1 after storing a line.
     */
    SharedPreferences shared;
    ArrayAdapter<String> adapter;
    /**
     * One map per order line, in the order the lines were added. Add appends the current line and
     * keeps the screen open; Done appends the last line and passes the whole list on before the
     * screen closes.
     */
    ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
    /**
     * Shared by all four dialogs. Each fill task replaces it when it finishes, and a search box
     * filters it once its own dialog's list has loaded.
     */
    AdapterOrderStatus adapter1;

    /**
     * Looks up the views, then btnAdditem and btnDone register the two line handlers. The four
     * picker listeners follow one pattern: the quality, design and chart dialogs reuse the lv, sv
     * and pbar fields, and the grade dialog uses lv1, sv1 and pbbbar.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test__add_more);
        connectionClass = new ConnectionClass();
        quality = (Button) findViewById(R.id.btn_quality);
        design = (Button) findViewById(R.id.btn_design);
        chart = (Button) findViewById(R.id.btn_chartno);
        grade = (Button) findViewById(R.id.btn_grade);
        txtqty = (EditText) findViewById(R.id.txt_qty);
        txtrate = (EditText) findViewById(R.id.txt_rate);
        txtRemark=(EditText)findViewById(R.id.txt_item_remars);
        btnAdditem();
        btnDone();
        quality.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RelativeLayout layout=(RelativeLayout)findViewById(R.id.rel_addMore);
                LayoutInflater li = LayoutInflater.from(Test_AddMore.this);
                // A new view is inflated on every tap, so each dialog gets its own list and search
                // box, and lv and sv now point at these.
                View promptsView = li.inflate(R.layout.pop_list_2, null);
                lv=(ListView)promptsView.findViewById(R.id.listor);
                sv = (SearchView) promptsView.findViewById(R.id.searchli);
                pbar=(ProgressBar)promptsView.findViewById(R.id.pbbar);
                // The spinner stays visible until the fill task's onPostExecute hides it.
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Test_AddMore.this);
                alertDialogBuilder.setTitle("Select Quality");
                alertDialogBuilder.setView(promptsView);
                // The query starts before the dialog is created or shown; whenever the task
                // finishes, it binds to whatever list lv points at by then. If the quality, design
                // or chart dialog is opened again first, the rows land in that newer dialog's
                // list.
                FillList fill=new FillList();
                fill.execute("");
                final AlertDialog alert = alertDialogBuilder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                // Removing and re-adding the button moves it to the end of the RelativeLayout's
                // children, so it is drawn above any sibling that overlaps it.
                layout.removeView(quality);
                layout.addView(quality);
                // When checkNet returns 0 it shows its own error dialog and this one stays hidden.
                // The fill task has already been started, so it still runs and binds to the unseen
                // list.
                if(checkNet()==1)
                {
                    alert.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // The labels are read from the clicked row's view rather than looked up by
                        // position, so the pick matches what the row shows even after the search
                        // filter has reordered or shortened the list.
                        String prodid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        String cntl = ((TextView) view.findViewById(R.id.lblcntl)).getText().toString();
                        // The lblproname text becomes the quality id that the design query and the
                        // rate lookup bind. The lblproid text goes on the button, and Add and Done
                        // save it under "qua".
                        selected_qid = proname;
                        Toast.makeText(Test_AddMore.this, "You selected : " + prodid + " ID : " + proname, Toast.LENGTH_SHORT).show();
                        quality.setText(prodid);
                        // The rate lookup starts only after selected_qid is set, because its
                        // background thread reads that field when it runs. Each quality pick
                        // starts a new lookup.
                        GridRate gridRate = new GridRate();
                        gridRate.execute("");
                        selected_cntl = cntl;
                        alert.dismiss();
                        alertflag = 1;
                    }
                });
                // Both listener methods return false, so the SearchView keeps its default handling
                // of submit and text changes.
                sv.setQueryHint("Search...");
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Filters only once this dialog's list has loaded; until then adapter1 is
                        // unset or another dialog's.
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
        design.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RelativeLayout layout=(RelativeLayout)findViewById(R.id.rel_addMore);
                LayoutInflater li = LayoutInflater.from(Test_AddMore.this);
                View promptsView = li.inflate(R.layout.pop_list_2, null);
                lv=(ListView)promptsView.findViewById(R.id.listor);
                sv = (SearchView) promptsView.findViewById(R.id.searchli);
                pbar=(ProgressBar)promptsView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Test_AddMore.this);
                alertDialogBuilder.setTitle("Select Design");
                alertDialogBuilder.setView(promptsView);
                // This list depends on the quality picked earlier, since the task binds
                // selected_qid as cntl. With no quality picked it binds "", and only designs whose
                // cntl equals "" come back.
                NewDesignFillList designFill=new NewDesignFillList();
                designFill.execute("");
                final AlertDialog alert = alertDialogBuilder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                layout.removeView(design);
                layout.addView(design);
                if(checkNet()==1)
                {
                    alert.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        // Only the design is stored here. The quality, grade and rate stay as they
                        // are.
                        selected_did = proname ;
                        Toast.makeText(Test_AddMore.this, "You selected : " + proid + " ID : " + proname , Toast.LENGTH_SHORT).show();
                        design.setText(proid);
                        alert.dismiss();
                        alertflag=1;
                    }
                });
                sv.setQueryHint("Search...");
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
        chart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                RelativeLayout layout=(RelativeLayout)findViewById(R.id.rel_addMore);
                LayoutInflater li = LayoutInflater.from(Test_AddMore.this);
                View promptsView = li.inflate(R.layout.pop_list_2, null);
                lv=(ListView)promptsView.findViewById(R.id.listor);
                sv = (SearchView) promptsView.findViewById(R.id.searchli);
                pbar=(ProgressBar)promptsView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Test_AddMore.this);
                alertDialogBuilder.setTitle("Select Chart");
                alertDialogBuilder.setView(promptsView);
                // The chart list ignores the chosen quality and lists every chart number.
                ChartFillList chartFill=new ChartFillList();
                chartFill.execute("");
                final AlertDialog alert = alertDialogBuilder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                layout.removeView(chart);
                layout.addView(chart);
                if(checkNet()==1)
                {
                    alert.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        selected_cn = proname ;
                        Toast.makeText(Test_AddMore.this, "You selected : " + proid + " ID : " + proname , Toast.LENGTH_SHORT).show();
                        chart.setText(proid);
                        alert.dismiss();
                        alertflag=1;
                    }
                });
                sv.setQueryHint("Search...");
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
        grade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RelativeLayout layout=(RelativeLayout)findViewById(R.id.rel_addMore);
                LayoutInflater li = LayoutInflater.from(Test_AddMore.this);
                // The grade dialog uses a different layout and its own list, search and spinner
                // fields, so a grade load never binds into the other three dialogs' lists. It does
                // still replace the shared adapter1.
                View promptsView = li.inflate(R.layout.pop_list, null);
                lv1=(ListView)promptsView.findViewById(R.id.listdesign);
                sv1 = (SearchView) promptsView.findViewById(R.id.searchdesign);
                pbbbar=(ProgressBar)promptsView.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Test_AddMore.this);
                alertDialogBuilder.setTitle("Select Grade");
                alertDialogBuilder.setView(promptsView);
                GradeFillList gradeFill=new GradeFillList();
                gradeFill.execute("");
                final AlertDialog alert1 = alertDialogBuilder.create();
                alert1.getWindow().setBackgroundDrawableResource(R.color.white);
                layout.removeView(grade);
                layout.addView(grade);
                if(checkNet()==1)
                {
                    alert1.show();
                }
                lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        selected_gd = proname ;
                        grade.setText(proid);
                        alert1.dismiss();
                    }
                });
                sv1.setQueryHint("Search...");
                sv1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (lv1.getAdapter() != null) adapter1.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
    }
    /**
     * Loads every quality for the quality dialog. doInBackground collects rows into outlist on a
     * worker thread, and onPostExecute wraps them in a new AdapterOrderStatus on the UI thread.
     * The result string is "Success" or one of two error messages.
     */
    public class FillList extends AsyncTask<String, String, String> {

        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();
        @Override
        protected void onPreExecute(){}
        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread whatever the outcome; a failure is shown, and the list then
            // holds only the rows read before it, possibly none.
            adapter1=new AdapterOrderStatus(outlist,getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!s.equals("Success")) Toast.makeText(Test_AddMore.this, s, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... params) {
            // try-with-resources closes the connection on every exit, including after an
            // exception. A null connection is allowed here; the language skips close for a null
            // resource.
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    String query = "Select * from web_quality order by quality";
                    PreparedStatement stmt = con.prepareStatement(query);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        // Only the first two arguments differ: the quality name and its id. The
                        // other five repeat the name column.
                        ClassAdapter fill=new ClassAdapter(rs.getString("quality"),rs.getString("qualityid"),rs.getString("quality"),rs.getString("quality"),rs.getString("quality"),
                                rs.getString("quality"), rs.getString("quality"));
                        outlist.add(fill);
                    }
                    z = "Success";
                }
            }
            catch (Exception ex)
            {
                z = "Error retrieving data from table";
            }
            return z;
        }
    }
    /**
     * Loads the designs that belong to the picked quality. It shares the quality task's flow and
     * the UI fields lv and pbar, and it differs only in the query and the columns it maps.
     */
    public class NewDesignFillList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute(){}
        @Override
        protected void onPostExecute(String s) {
            adapter1=new AdapterOrderStatus(outlist,getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!s.equals("Success")) Toast.makeText(Test_AddMore.this, s, Toast.LENGTH_LONG).show();
        }
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();
        @Override
        protected String doInBackground(String... params) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    String query = "Select * from web_Design1 where cntl=? order by design";
                    Log.d("Design Query==",query);
                    PreparedStatement stmt = con.prepareStatement(query);
                    // selected_qid is read on the worker thread when the task runs, not when it
                    // was created. A quality picked after the design dialog opened is therefore
                    // missed only if this line has already run.
                    stmt.setString(1, selected_qid);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        // The design name goes first and the design id fills the other six
                        // arguments.
                        ClassAdapter fill=new ClassAdapter(rs.getString("design"),rs.getString("designid"),rs.getString("designid"),rs.getString("designid"),rs.getString("designid"),
                                rs.getString("designid"), rs.getString("designid"));
                        outlist.add(fill);
                    }
                    z = "Success";
                }
            }
            catch (Exception ex)
            {
                z = "Error retrieving data from table";
            }
            return z;
        }
    }
    /**
     * Fills the chart dialog from every chart number, ordered by number, with the same flow and
     * shared fields as the quality task.
     */
    public class ChartFillList extends AsyncTask<String, String, String> {

        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();
        @Override
        protected void onPreExecute(){}
        @Override
        protected void onPostExecute(String s) {
            adapter1=new AdapterOrderStatus(outlist,getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!s.equals("Success")) Toast.makeText(Test_AddMore.this, s, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... params) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    String query = "Select * from web_chartno order by chartno";
                    PreparedStatement stmt = con.prepareStatement(query);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        ClassAdapter fill=new ClassAdapter(rs.getString("chartno"),rs.getString("chartid"),rs.getString("chartno"),rs.getString("chartno"),rs.getString("chartno"),
                                rs.getString("chartno"), rs.getString("chartno"));
                        outlist.add(fill);
                    }
                    z = "Success";
                }
            }
            catch (Exception ex)
            {
                z = "Error retrieving data from table";
            }
            return z;
        }
    }
    /**
     * Fills the grade dialog, binding to lv1 and hiding pbbbar. The query has no ORDER BY, so rows
     * appear in whatever order the server returns them.
     */
    public class GradeFillList extends AsyncTask<String, String, String> {

        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();
        @Override
        protected void onPreExecute(){}
        @Override
        protected void onPostExecute(String s) {
            adapter1=new AdapterOrderStatus(outlist,getApplicationContext());
            lv1.setAdapter(adapter1);
            pbbbar.setVisibility(View.GONE);
            if (!s.equals("Success")) Toast.makeText(Test_AddMore.this, s, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... params) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    String query = "Select * from web_grade";
                    PreparedStatement stmt = con.prepareStatement(query);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        ClassAdapter fill=new ClassAdapter(rs.getString("grade"),rs.getString("gradeid"),rs.getString("grade"),rs.getString("grade"),rs.getString("grade"),
                                rs.getString("grade"), rs.getString("grade"));
                        outlist.add(fill);
                    }
                    z = "Success";
                }
            }
            catch (Exception ex)
            {
                z = "Error retrieving data from table";
            }
            return z;
        }
    }

    /**
     * Returns 1 when Wi-Fi or mobile data is connected or still connecting. Otherwise it shows an
     * error dialog and returns 0. The picker buttons show their dialog only on 1.
     */
    public int checkNet() {
        final android.net.ConnectivityManager connMgr = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final android.net.NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // a network type the device lacks has no NetworkInfo
        android.net.NetworkInfo.State wifiState = wifi == null ? null : wifi.getState();
        android.net.NetworkInfo.State mobileState = mobile == null ? null : mobile.getState();
        // Example: Wi-Fi DISCONNECTED and mobile CONNECTING gives 1. On a device without a mobile
        // radio, mobile is null, so mobileState is null and only the Wi-Fi state counts.
        if (wifiState == android.net.NetworkInfo.State.CONNECTED || wifiState == android.net.NetworkInfo.State.CONNECTING || mobileState == android.net.NetworkInfo.State.CONNECTED || mobileState == android.net.NetworkInfo.State.CONNECTING)
        {   return 1; }
        else
        {
            // The error dialog has no buttons. Since AlertDialog is cancelable by default, the
            // user closes it with back or by touching outside it.
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(Test_AddMore.this).create();
            alertDialog.setTitle("ERROR!");
            alertDialog.setMessage("Please check your Internet Connection and try again");
            alertDialog.show();
            return 0;
        }
    }


    /**
     * Looks up a rate for the picked quality and the party stored in GlobleData.map. On success it
     * writes the rate into txtrate and replaces whatever the user had typed.
     */
    public class GridRate extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute(){}
        @Override
        protected void onPostExecute(String s) {
            // rate stays "" when no row matches. That empties txtrate, and the Add and Done checks
            // then refuse the line until a rate is typed. A failed query keeps the typed rate.
            if (!s.equals("Success")) {
                Toast.makeText(Test_AddMore.this, s, Toast.LENGTH_LONG).show();
                return;
            }
            // Runs on the UI thread, so the EditText is touched only here and not in
            // doInBackground.
            txtrate.setText(rate);
        }
        String z = "";
        String rate = "";
        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {

                    // The party is read from the static map under "party" each time the lookup
                    // runs, so it uses the value stored there at that moment.
                    String Party = GlobleData.map.get("party");

                    // the last matching rate for the selected quality and party ends up in rate
                    String query = "select top 100 percent a.rate,a.prodid,a.sabid  from bsab50 a left join bsab52 b on a.sabid=b.sabid left join asab9 c on b.party=c.pid where a.prodid=? and c.bname=?  order by sabid asc";

                    PreparedStatement stmt = con.prepareStatement(query);
                    stmt.setString(1, selected_qid);
                    stmt.setString(2, Party);
                    Log.d("Query====================", query);
                    ResultSet rs = stmt.executeQuery();
                    // Every matching row overwrites rate, and the rows are ordered by sabid.
                    // Example: rows with sabid 10, 12 and 15 and rates 50, 55 and 60 leave rate as
                    // "60".
                    while (rs.next()) {
                        rate = rs.getString("rate");
                        Log.d("rate==",rate);
                    }
                    z = "Success";
                }
            }
            catch (Exception ex)
            {
                z = "Error retrieving data from table";
            }
            return z;
        }
    }
  /**
   * Runs whatever statement the activity's query field holds, reads past every row without keeping
   * any, and returns "Success" or an error message. onPostExecute only logs that result, and none
   * of the shown handlers start this task.
   */
  public class AdditemFillList extends AsyncTask<String, String, String> {

        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        @Override
        protected void onPreExecute(){}
        @Override
        protected void onPostExecute(String s) {
            Log.d("String from responce===",s);
        }
        @Override
        protected String doInBackground(String... params) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    PreparedStatement stmt = con.prepareStatement(query);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                    }
                    z = "Success";
                }
            }
            catch (Exception ex)
            {
                // Only this task logs the exception before turning it into the generic message.
                Log.d("Error log==",String.valueOf(ex));
                z = "Error retrieving data from table";
            }
            return z;
        }
    }
    /**
     * Registers the Add handler. It checks the current line, stores it in mylist and keeps the
     * screen open for the next line.
     */
    public void btnAdditem()
    {
        final Button btnAdd=(Button)findViewById(R.id.btn_addMore);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_qty=txtqty.getText().toString();
                selected_rate=txtrate.getText().toString();
                // Example: quality, design and grade picked, qty "10", rate "" gives the toast and
                // stores nothing. Chart and remarks may be empty.
                if(selected_qid.equals("") || selected_did.equals("") || selected_gd.equals("") || selected_qty.equals("") || selected_rate.equals("")){
                    CharSequence text = "Please fill all data";
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(getApplicationContext(),text,duration);
                    toast.show();
                }

                else
                {

                    HashMap<String, String> map = new HashMap<String, String>();
                    // Button text goes under the name keys and the stored selection under the id
                    // keys, so each line keeps both labels from the picked row.
                    map.put("qua",quality.getText().toString());
                    map.put("quaid",selected_qid);
                    map.put("design", design.getText().toString());
                    map.put("designid", selected_did);
                    map.put("grade", grade.getText().toString());
                    map.put("gradeid", selected_gd);
                    map.put("chartno",chart.getText().toString());
                    map.put("chartid",selected_cn);
                    map.put("qty", selected_qty);
                    map.put("rate", selected_rate);
                    map.put("remarks",txtRemark.getText().toString());
                    mylist.add(map);
                    // Design, chart and remark are cleared while quality, grade, qty and rate
                    // carry over to the next line. Because selected_did is emptied, pressing Add
                    // again without a new design pick fails the check.
                    design.setText("");
                    chart.setText("");
                    txtRemark.getText().clear();
                    selected_cn="";
                    selected_did="";
                    // commit writes synchronously, so the flag is on disk before the handler
                    // returns.
                    shared = getSharedPreferences("isFull", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putInt("isFull", 1).commit();
                }
            }
        });
    }
    /**
     * Registers the Done handler. It needs a complete line on screen even when earlier lines were
     * added with Add, because it always appends the current line before leaving.
     */
    public void btnDone()
    {
        final Button btnAdd=(Button)findViewById(R.id.btn_done);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_qty=txtqty.getText().toString();
                selected_rate=txtrate.getText().toString();
                if(selected_qid.equals("") || selected_did.equals("") || selected_gd.equals("") || selected_qty.equals("") || selected_rate.equals("")){
                    CharSequence text = "Please fill all data";
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(getApplicationContext(),text,duration);
                    toast.show();
                }

                else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("qua",quality.getText().toString());
                    map.put("quaid",selected_qid);
                    map.put("design", design.getText().toString());
                    map.put("designid", selected_did);
                    map.put("grade", grade.getText().toString());
                    map.put("gradeid", selected_gd);
                    map.put("chartno",chart.getText().toString());
                    map.put("chartid",selected_cn);
                    map.put("qty", selected_qty);
                    map.put("rate", selected_rate);
                    map.put("remarks",txtRemark.getText().toString());
                    // Clearing the form after the map is built does not change the map, since it
                    // already holds the old strings, which are immutable.
                    quality.setText("");
                    design.setText("");
                    grade.setText("");
                    chart.setText("");
                    txtrate.getText().clear();
                    txtqty.getText().clear();
                    txtRemark.getText().clear();
                    selected_rate="";
                    selected_qty= "";
                    selected_cn="";
                    selected_gd="";
                    selected_qid="";
                    selected_did="";
                    mylist.add(map);
                    shared = getSharedPreferences("isFull", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putInt("isFull", 1).commit();
                    Intent intent = new Intent(Test_AddMore.this, Listview_for_orderstatus.class);
                    // mylist is an ArrayList of HashMaps, both Serializable, so it travels as a
                    // Serializable extra under "addMorearray".
                    intent.putExtra("addMorearray",mylist);
                    Test_AddMore.this.startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // list does not return to a filled-in form, and mylist goes away with the
                    // activity.
                    Test_AddMore.this.finish();
                }
            }
        });
    }

}
