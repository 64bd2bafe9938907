/*
 * Lets the user choose stock filters (group, quality, design, grade and a hidden shade) from
 * searchable pick lists, then opens GeneratePdf with an SQL condition string built from the
 * choices. Each filter button inflates a dialog, starts an AsyncTask that loads that list over a
 * JDBC connection, and shows the dialog only when checkNet reports a mobile or Wi-Fi link. The
 * tasks and listeners share the activity fields lv, sv, pbbbar and adapter1, which each newly
 * opened picker overwrites. Some lists depend on earlier choices: the quality query filters on the
 * selected group and the design query on the selected quality, so group, quality and design are
 * meant to be picked in that order.
 */
package normelin.com.kreonNarayan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hosts the filter buttons and the picker dialogs; the inner AsyncTask classes are non-static so
 * they can read the selected_* fields and write the shared list views of this activity.
 */
public class StockStatus extends AppCompatActivity {
    ArrayAdapter<String> adapter;
    AdapterOrderStatus adapter1;
     ConnectionClass connectionClass;
   LinearLayout layout;
    ListView listView;
    ProgressBar pbbbar;
    /**
     * Set to 1 after a group or quality is picked; no shown code resets it or reads it.
     */
    int alertflag=0;
    ListView lv=null;
    SearchView sv=null;
    /**
     * Inside onCreate this field is hidden by the local final Button named quality, so the
     * listeners there refer to the button, not to this string.
     */
    String quality;
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - Filter selected values, ids for query
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    String selected_qid="";
    String selected_did="";
    String selected_gradeid="";
    String selected_groupid="";
    /**
     * Only written by the shade picker, whose button is hidden in onCreate, so it stays empty
     * unless that button is made visible.
     */
    String selected_shadeid = "";
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - On activity created
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options_stock);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // - - - Initialize database connection handler
        // - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        connectionClass=new ConnectionClass();
        // - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // - - - Button object declaration
        // - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        final Button quality=(Button) findViewById(R.id.btnquality);
        final Button design=(Button) findViewById(R.id.btndesign);
        final Button grade=(Button)findViewById(R.id.btngrade);
        final Button shade = (Button) findViewById(R.id.btnshade);
        final Button group=(Button)findViewById(R.id.btngroup);
        Button showitems = (Button) findViewById(R.id.showStocksButton);

        // With the shade button gone, its listener below cannot be triggered from the screen, so
        // selected_shadeid stays empty.
        shade.setVisibility(View.GONE);
        TextView header = (TextView) findViewById(R.id.txtheader);
        header.setText("FINISH STOCK");
        showitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(),GeneratePdf.class);
                // Starts empty so that, with no selection, an empty condition is passed on; each
                // non-empty selection appends its own clause.
                String query = "";
                if (!selected_qid.equals("")){
                    // Example: selected_qid "12" and selected_gradeid "3" give " and a.prodid in
                    // (12)  and a.gradeid in (3)". The values are inserted as text, so a selection
                    // must already be valid inside an SQL IN list.
                    query += " and a.prodid in ("+selected_qid+") ";
                }if (!selected_did.equals("")){
                    query += " and a.dsnoid in ("+selected_did+")";
                }
                if (!selected_gradeid.equals("")){
                    query += " and a.gradeid in ("+selected_gradeid+")";
                }
                if (!selected_groupid.equals("")){
                    query += " and a.grpid in ("+selected_groupid+")";
                }
                // GeneratePdf receives the condition fragment as "query" and the constant "stock"
                // as "sabquery".
                intent.putExtra("query",query);
                intent.putExtra("sabquery", "stock");
                startActivity(intent);
            }
        });



        // - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // - - - Button listeners
        // - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // - - - Group
        group.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Looked up on each click; the button itself is moved within this layout further
                // down.
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);
                // A new dialog view is inflated on every click, and the shared lv, sv and pbbbar
                // are pointed at it; any task still running from an earlier picker will fill this
                // new list instead.
                View view = LayoutInflater.from(StockStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) view.findViewById(R.id.listor);
                sv = (SearchView) view.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) view.findViewById(R.id.pbbar);
                // The spinner stays visible until the fill task's onPostExecute hides it, on
                // success or failure.
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder alert = new AlertDialog.Builder(StockStatus.this);
                alert.setTitle("Select Group");
                alert.setView(view);
                GroupFillList fillgroup = new GroupFillList();
                // The load starts before the connectivity check, so it runs even when the dialog
                // is then not shown.
                fillgroup.execute("");
                final AlertDialog alertdialog = alert.create();
                alertdialog.getWindow().setBackgroundDrawableResource(
                        R.color.white);
                // Removing and re-adding the button makes it the last child of the RelativeLayout,
                // so it is drawn above its siblings.
                layout.removeView(group);
                layout.addView(group);
                // checkNet shows its own error dialog when offline, so this dialog is only shown
                // when it returns 1.
                if (checkNet() == 1) {
                    alertdialog.show();
                }
                // The listener reads the row's labels rather than the adapter data at position, so
                // it depends on the row layout having lblproid and lblproname views.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        // The lblproname text becomes the filter value and the lblproid text is
                        // shown on the button; a later pick replaces the earlier one instead of
                        // adding to it.
                        selected_groupid=proname;
                        group.setText(proid);
                        alertdialog.dismiss();
                        alertflag=1;
                    }
                });
                sv.setQueryHint("Search...");
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit handling to the SearchView's default
                        // behaviour.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // lv has an adapter only after onPostExecute set it to adapter1, so this
                        // guard keeps filtering off until the current list has loaded; each
                        // keystroke filters the whole list again with the full text.
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
        // - - - Quality
        quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);
                View view = LayoutInflater.from(StockStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) view.findViewById(R.id.listor);
                sv = (SearchView) view.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) view.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder alert = new AlertDialog.Builder(StockStatus.this);
                alert.setTitle("Select Quality");
                alert.setView(view);
                // This list is queried with the current selected_groupid, so with no group picked
                // it is bound to an empty string.
                QualityFillList fillqual = new QualityFillList();
                fillqual.execute("");
                final AlertDialog alertdialog = alert.create();
                alertdialog.getWindow().setBackgroundDrawableResource(
                        R.color.white);
                layout.removeView(quality);
                layout.addView(quality);
                if (checkNet() == 1) {
                    alertdialog.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        selected_qid=proname;
                        quality.setText(proid);
                        alertdialog.dismiss();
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
        // - - - Design
        design.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The design list is filtered by the chosen quality, so the picker refuses to open
                // until the quality button has text and shows a prompt instead.
                if(quality.getText().equals("")){
                    AlertDialog.Builder alertq=new AlertDialog.Builder(StockStatus.this);
                    alertq.setTitle("Fill Details");
                    alertq.setMessage("Kindly fill the Quality ");
                    alertq.create().show();
                }else{
                    final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);
                    // Design, grade and shade use the pop_list layout, whose list and search views
                    // have the listdesign and searchdesign ids rather than listor and searchli.
                    View view = LayoutInflater.from(StockStatus.this).inflate(R.layout.pop_list, null);
                    lv = (ListView) view.findViewById(R.id.listdesign);
                    sv = (SearchView) view.findViewById(R.id.searchdesign);
                    pbbbar = (ProgressBar) view.findViewById(R.id.pbbar);
                    pbbbar.setVisibility(View.VISIBLE);
                    AlertDialog.Builder alert = new AlertDialog.Builder(StockStatus.this);
                    alert.setTitle("Select Design");
                    alert.setView(view);
                    // Loads designs for the current selected_qid; picking another quality later
                    // does not clear the design already chosen.
                    DesignFillList filllist = new DesignFillList();
                    filllist.execute("");
                    final AlertDialog alertdialog = alert.create();
                    alertdialog.getWindow().setBackgroundDrawableResource(
                            R.color.white);
                    layout.removeView(design);
                    layout.addView(design);
                    if (checkNet() == 1) {
                        alertdialog.show();
                    }
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                            String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                            selected_did=proname;
                            design.setText(proid);
                            alertdialog.dismiss();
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
            }
        });
        // - - - Grade
        grade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);
                // Same flow as the design picker, but the grade list is not filtered by any
                // earlier selection.
                View view = LayoutInflater.from(StockStatus.this).inflate(R.layout.pop_list, null);
                lv = (ListView) view.findViewById(R.id.listdesign);
                sv = (SearchView) view.findViewById(R.id.searchdesign);
                pbbbar = (ProgressBar) view.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder alert = new AlertDialog.Builder(StockStatus.this);
                alert.setTitle("Select Grade");
                alert.setView(view);
                GradeFillList gradefill = new GradeFillList();
                gradefill.execute("");
                final AlertDialog alertdialog = alert.create();
                alertdialog.getWindow().setBackgroundDrawableResource(
                        R.color.white);
                layout.removeView(grade);
                layout.addView(grade);
                if (checkNet() == 1) {
                    alertdialog.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        selected_gradeid=proname;
                        grade.setText(proid);
                        alertdialog.dismiss();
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
        // - - - Shade
        shade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);
                View view = LayoutInflater.from(StockStatus.this).inflate(R.layout.pop_list, null);
                lv = (ListView) view.findViewById(R.id.listdesign);
                sv = (SearchView) view.findViewById(R.id.searchdesign);
                pbbbar = (ProgressBar) view.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder alert = new AlertDialog.Builder(StockStatus.this);
                alert.setTitle("Select Shade");
                alert.setView(view);
                // Loads all shades without a parameter; the result only reaches selected_shadeid.
                ShadeFillList fillold1 = new ShadeFillList();
                fillold1.execute("");
                final AlertDialog alertdialog = alert.create();
                alertdialog.getWindow().setBackgroundDrawableResource(
                        R.color.white);
                layout.removeView(shade);
                layout.addView(shade);
                if (checkNet() == 1) {
                    alertdialog.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        selected_shadeid=proname;
                        shade.setText(proid);
                        alertdialog.dismiss();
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
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - - internetConnection check before filling list data
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public int checkNet() {
        // Returns 1 when the mobile or Wi-Fi network is connected or connecting, otherwise shows
        // an error dialog and returns 0; callers use it to decide whether to show a picker.
        ConnectivityManager conmannet=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobileInfo = conmannet.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        android.net.NetworkInfo wifiInfo = conmannet.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type the device lacks has no NetworkInfo
        android.net.NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        android.net.NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        // CONNECTING counts as online, so a picker can open while the link is still being set up
        // and the load can still fail.
        if (mobile == android.net.NetworkInfo.State.CONNECTED || mobile == android.net.NetworkInfo.State.CONNECTING || wifi == android.net.NetworkInfo.State.CONNECTED || wifi == android.net.NetworkInfo.State.CONNECTING) {
            return 1;
        }
        else {
            // The error dialog is built from the support library builder and shown here, so
            // callers only check the return value and show nothing themselves.
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(StockStatus.this).create();
            alertDialog.setTitle("ERROR!");
            alertDialog.setMessage("Please check your Internet Connection and try again");
            alertDialog.show();
            return 0;
        } }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - QualityFillList Class begins
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public class QualityFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();
        /**
         * Filled on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
         * only after doInBackground returns, so the list is complete by then.
         */
        List<ClassAdapter> outlist = new ArrayList<>();

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String r) {
            Log.d("Result=", r);
            // The adapter is bound even when the load failed, giving an empty or partly filled
            // list; it goes to whichever lv is current when the task finishes.
            adapter1 = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(adapter1);
            pbbbar.setVisibility(View.GONE);
            // Any result other than "Success" is shown to the user as a long toast, with the
            // exception text when one was caught.
            if (!r.equals("Success")) Toast.makeText(StockStatus.this, r, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... strings) {
            // The placeholder is bound below, so the group value reaches the server as a parameter
            // rather than as query text.
            String query = "select * from quality_app where cntl=?";
            // Try-with-resources closes the connection when the block ends, including when the
            // query throws.
            try (Connection conn = connectionClass.CONN()) {
                if (conn == null) {
                    z = "Error in connection with SQL server";
                } else {
                    PreparedStatement stmt = conn.prepareStatement(query);
                    // Index 1 is the single placeholder; an empty group selection binds an empty
                    // string.
                    stmt.setString(1, selected_groupid);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        // The name column goes first and the id column fills all six remaining
                        // constructor arguments.
                        ClassAdapter adapter = new ClassAdapter(rs.getString("qualityname"), rs.getString("qualityid"), rs.getString("qualityid"), rs.getString("qualityid"), rs.getString("qualityid"), rs.getString("qualityid"), rs.getString("qualityid"));
                        outlist.add(adapter);
                    }
                    // Set only after every row has been read; an exception in the loop leaves the
                    // rows already added in outlist.
                    z = "Success";
                }
            } catch (Exception e) {
                // The caught exception's text is appended directly to the message that
                // onPostExecute shows.
                z = "Error retrieving data from table" + e;
            }
            return z;
        }
    }
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - Group class begins
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public class GroupFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();
        List<ClassAdapter> outlist = new ArrayList<>();
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String r) {
            Log.d("Result=", r);
            adapter1 = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(adapter1);
            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(StockStatus.this, r, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... strings) {
            // No placeholder, so no statement parameter is bound before execution.
            String query = "Select * from grp_app";
            try (Connection conn = connectionClass.CONN()) {
                if (conn == null) {
                    z = "Error in connection with SQL server";
                } else {
                    PreparedStatement stmt = conn.prepareStatement(query);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        // Same shape as the quality rows: grpname first, grpid repeated for the
                        // other six arguments.
                        ClassAdapter adapter = new ClassAdapter(rs.getString("grpname"), rs.getString("grpid"), rs.getString("grpid"), rs.getString("grpid"), rs.getString("grpid"), rs.getString("grpid"), rs.getString("grpid"));
                        outlist.add(adapter);
                    }
                    z = "Success";
                }
            } catch (Exception e) {
                z = "Error retrieving data from table" + e;
            }
            return z;
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - Design list fill
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public class DesignFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();
        List<ClassAdapter> outlist = new ArrayList<>();
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String r) {
            Log.d("Result=", r);
            adapter1 = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(adapter1);
            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(StockStatus.this, r, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... strings) {
            String query = "select * from design_app where cntl=?";
            try (Connection conn = connectionClass.CONN()) {
                if (conn == null) {
                    z = "Error in connection with SQL server";
                } else {
                    PreparedStatement stmt = conn.prepareStatement(query);
                    // selected_qid is never empty here when started from the design button,
                    // because that button checks the quality text first.
                    stmt.setString(1, selected_qid);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        // The design column is the first argument and designid fills the remaining
                        // six.
                        ClassAdapter adapter = new ClassAdapter(rs.getString("design"), rs.getString("designid"), rs.getString("designid"), rs.getString("designid"), rs.getString("designid"), rs.getString("designid"), rs.getString("designid"));
                        outlist.add(adapter);
                    }
                    z = "Success";
                }
            } catch (Exception e) {
                z = "Error retrieving data from table"+ e;
            }
            return z;
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - shade List fill data class
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public class ShadeFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();
        List<ClassAdapter> outlist = new ArrayList<>();
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String r) {
            Log.d("Result=", r);
            adapter1 = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(adapter1);
            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(StockStatus.this, r, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... strings) {
            String query = "select * from shade_app";
            try (Connection conn = connectionClass.CONN()) {
                if (conn == null) {
                    z = "Error in connection with SQL server";
                } else {
                    PreparedStatement stmt = conn.prepareStatement(query);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        // The shade column is the first argument and shadeid fills the remaining
                        // six.
                        ClassAdapter adapter = new ClassAdapter(rs.getString("shade"), rs.getString("shadeid"), rs.getString("shadeid"), rs.getString("shadeid"), rs.getString("shadeid"), rs.getString("shadeid"), rs.getString("shadeid"));
                        outlist.add(adapter);
                    }
                    z = "Success";
                }
            } catch (Exception e) {
                z = "Error retrieving data from table" +e;
            }
            return z;
        }
    }
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - - - Grade class begins
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public class GradeFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();
        List<ClassAdapter> outlist = new ArrayList<>();
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String r) {
            Log.d("Result=", r);
            adapter1 = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(adapter1);
            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(StockStatus.this, r, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... strings) {
            // Reads the whole table with no parameter; all rows are listed and narrowed only by
            // the search box.
            String query = "select * from grade_app";
            try (Connection conn = connectionClass.CONN()) {
                if (conn == null) {
                    z = "Error in connection with SQL server";
                } else {
                    PreparedStatement stmt = conn.prepareStatement(query);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        // The grade column is the first argument and gradeid fills the remaining
                        // six.
                        ClassAdapter adapter = new ClassAdapter(rs.getString("grade"),rs.getString("gradeid"), rs.getString("gradeid"), rs.getString("gradeid"), rs.getString("gradeid"),rs.getString("gradeid"), rs.getString("gradeid"));
                        outlist.add(adapter);
                    }
                    // As in the other tasks, "Success" is the only result onPostExecute treats as
                    // no error.
                    z = "Success";
                }
            } catch (Exception e) {
                z = "Error retrieving data from table" + e;
            }
            return z;
        }
    }
}
