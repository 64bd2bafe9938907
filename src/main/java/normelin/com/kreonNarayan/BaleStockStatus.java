/*
 * Lets the user pick bale stock filters (quality, design, grade, shade, and a group picker hidden
 * at start) from popup lists loaded from an SQL server, then passes an SQL condition fragment
 * built from the picks to GeneratePdf. Each picker click inflates a dialog, stores its list,
 * search box and progress bar in the shared fields lv, sv and pbbbar, and starts one of five
 * AsyncTask loaders. The loader reads a table on a background thread, then on the UI thread
 * installs a new AdapterOrderStatus on whatever lv holds at that moment. Tapping a row writes one
 * text into a selected_* field and another onto the picker button.
 */
package normelin.com.kreonNarayan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class BaleStockStatus extends AppCompatActivity {

    /**
     * lv, sv and pbbbar are reassigned by every picker click to the views of the newest popup.
     * Loaders and search listeners read these fields when they run, not when they were created, so
     * a load that finishes after another popup was opened fills the newer list.
     */
    ListView lv = null;
    SearchView sv = null;
    String quality;
    ArrayAdapter<String> adapter;
    ProgressBar pbbbar;
    LinearLayout layout;
    /**
     * Replaced by each loader's onPostExecute; every search box filters this field, so it always
     * belongs to the most recently finished load.
     */
    AdapterOrderStatus orderAdapter;
    ConnectionClass connectionClass;
    int alertflag = 0;
    /**
     * Each holds the text taken from the last row tapped in its picker; the empty string means
     * nothing chosen, and the show button then leaves out that condition.
     */
    String selected_qid = "", selected_did = "", selected_gradeid = "", selected_groupid = "", selected_shadeid = "";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bale_stock_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        connectionClass = new ConnectionClass();
        final Button quality = (Button) findViewById(R.id.btnquality);
        final Button design = (Button) findViewById(R.id.btndesign);
        final Button grade = (Button) findViewById(R.id.btngrade);
        final Button shade = (Button) findViewById(R.id.btnshade);
        final Button group = (Button) findViewById(R.id.btngroup);

        // The group button starts hidden; selected_groupid, which its picker sets, is not part of
        // the fragment the show button builds.
        group.setVisibility(View.GONE);
        final TextView txtheader = (TextView) findViewById(R.id.txtheader);

        txtheader.setText("BALE STOCK");

        final Button okbtin = (Button) findViewById(R.id.showStocksButton);
        okbtin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds one condition per non-empty selection, in the fixed order quality, design,
                // shade, grade. Example: selected_qid "5" and selected_gradeid "2" with the others
                // empty give " and a.qualityid in (5)  and a.gradeid in (2)". With nothing picked
                // the "query" extra is the empty string.
                Intent i = new Intent(getBaseContext(), GeneratePdf.class);
                String qry = "";
                if (!(selected_qid.equals("")))
                    qry += " and a.qualityid in (" + selected_qid + ") ";

                if (!(selected_did.equals("")))
                    qry += " and a.designid in (" + selected_did + ")";

                if (!(selected_shadeid.equals("")))
                    qry += " and a.shadeid in (" + selected_shadeid + ")";

                if (!(selected_gradeid.equals("")))
                    qry += " and a.gradeid in (" + selected_gradeid + ")";


                i.putExtra("query", qry);

                // GeneratePdf receives "bale" under sabquery alongside the fragment under query.
                i.putExtra("sabquery", "bale");

                startActivity(i);

            }
        });

        group.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View arg0) {


                // Every picker click builds a fresh dialog and views; the quality, design, grade
                // and shade handlers repeat these steps with a different layout, title and loader.
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);

                LayoutInflater layoutInflater
                        = LayoutInflater.from(BaleStockStatus.this);
                View popupView = layoutInflater.inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) popupView.findViewById(R.id.pbbar);

                // The bar stays visible until the loader's onPostExecute hides it.
                pbbbar.setVisibility(View.VISIBLE);

                //make the alert dialog
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(BaleStockStatus.this);
                aBuilder.setTitle("Select Group");
                aBuilder.setView(popupView);

                // The load starts before the network check below, so it runs even when the dialog
                // is never shown; its rows go into the lv assigned just above.
                new GroupFillList().execute("");


                final AlertDialog alert = aBuilder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);


                // Removing and re-adding the button puts it last among the layout's children, so
                // it is drawn above its siblings.
                layout.removeView(group);
                layout.addView(group);
                // The dialog opens only when checkNet returns 1; otherwise checkNet has already
                // shown its own error dialog.
                if (checkNet() == 1)
                    alert.show();
                // The row's lblproid text becomes the button caption, while its lblproname text is
                // what gets stored as the selected group.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String txt = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String targetID = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        selected_groupid = targetID;
                        group.setText(txt);
                        alert.dismiss();
                        alertflag = 1;

                    }
                });
                sv.setQueryHint("Search...");
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // Returning false leaves submit to the SearchView's default handling;
                        // filtering is done as the text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {
                        // Filters the adapter built by the most recent list load, once this
                        // popup's list has loaded.
                        if (lv.getAdapter() != null) orderAdapter.getFilter().filter(text);
                        return false;
                    }
                });

            }
        });

        quality.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View arg0) {


                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);

                LayoutInflater layoutInflater
                        = LayoutInflater.from(BaleStockStatus.this);
                // Group and quality use pop_list_2 with the listor and searchli ids; design, grade
                // and shade use pop_list with different ids.
                View popupView = layoutInflater.inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) popupView.findViewById(R.id.pbbar);

                pbbbar.setVisibility(View.VISIBLE);

                //make the alert dialog
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(BaleStockStatus.this);
                aBuilder.setTitle("Select Quality");
                aBuilder.setView(popupView);

                // QualityFillList reads every row of quality_app; the quality chosen here later
                // decides which designs are offered.
                new QualityFillList().execute("");


                final AlertDialog alert = aBuilder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);


                layout.removeView(quality);
                layout.addView(quality);
                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String txt = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String targetID = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        // This stored text is both the design lookup's parameter and the content
                        // of the a.qualityid condition.
                        selected_qid = targetID;
                        quality.setText(txt);
                        alert.dismiss();
                        alertflag = 1;

                    }
                });
                sv.setQueryHint("Search...");
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {
                        // Until the loader finishes, lv has no adapter, so text typed before then
                        // filters nothing.
                        if (lv.getAdapter() != null) orderAdapter.getFilter().filter(text);
                        return false;
                    }
                });

            }
        });

        design.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View arg0) {
                // The design list depends on the chosen quality, so the popup opens only when the
                // quality button's text does not equal the empty string; otherwise a Fill Details
                // message asks for it.
                if (!(quality.getText().equals(""))) {

                    final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);

                    LayoutInflater layoutInflater
                            = LayoutInflater.from(BaleStockStatus.this);
                    View popupView = layoutInflater.inflate(R.layout.pop_list, null);
                    lv = (ListView) popupView.findViewById(R.id.listdesign);
                    sv = (SearchView) popupView.findViewById(R.id.searchdesign);
                    pbbbar = (ProgressBar) popupView.findViewById(R.id.pbbar);
                    // No loader, dialog or network check runs in the else branch below, only the
                    // message dialog.
                    pbbbar.setVisibility(View.VISIBLE);


                    //make the alert dialog
                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(BaleStockStatus.this);
                    aBuilder.setTitle("Select Design");
                    aBuilder.setView(popupView);

                    // DesignFillList reads selected_qid on its background thread, so the quality
                    // picked before this click decides which designs appear.
                    new DesignFillList().execute("");


                    final AlertDialog alert = aBuilder.create();
                    alert.getWindow().setBackgroundDrawableResource(R.color.white);


                    layout.removeView(design);
                    layout.addView(design);
                    if (checkNet() == 1)
                        alert.show();
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            String txt = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                            String targetID = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                            // The stored text is what the show button puts inside the a.designid
                            // condition.
                            selected_did = targetID;
                            design.setText(txt);
                            alert.dismiss();

                        }
                    });
                    sv.setQueryHint("Search...");
                    sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String text) {
                            if (lv.getAdapter() != null) orderAdapter.getFilter().filter(text);
                            return false;
                        }
                    });
                } else {
                    // This message dialog is built fresh on each click while no quality is chosen.
                    final AlertDialog.Builder alertbuilder = new AlertDialog.Builder(BaleStockStatus.this);

                    alertbuilder.setTitle("Fill Details");
                    alertbuilder.setMessage("Kindly fill the Quality ");


                    AlertDialog alert = alertbuilder.create();
                    alert.show();

                }

            }
        });

        grade.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View arg0) {


                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);

                LayoutInflater layoutInflater
                        = LayoutInflater.from(BaleStockStatus.this);
                View popupView = layoutInflater.inflate(R.layout.pop_list, null);
                lv = (ListView) popupView.findViewById(R.id.listdesign);
                sv = (SearchView) popupView.findViewById(R.id.searchdesign);
                pbbbar = (ProgressBar) popupView.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);


                //make the alert dialog
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(BaleStockStatus.this);
                aBuilder.setTitle("Select Grade");
                aBuilder.setView(popupView);

                // GradeFillList reads all of grade_app, independent of the other picks.
                new GradeFillList().execute("");


                final AlertDialog alert = aBuilder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);


                layout.removeView(grade);
                layout.addView(grade);
                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String txt = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String targetID = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        // The stored text is what the show button puts inside the a.gradeid
                        // condition.
                        selected_gradeid = targetID;
                        grade.setText(txt);
                        alert.dismiss();

                    }
                });
                sv.setQueryHint("Search...");
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {
                        if (lv.getAdapter() != null) orderAdapter.getFilter().filter(text);
                        return false;
                    }
                });

            }
        });




        shade.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View arg0) {


                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.stockstatuslayout);

                LayoutInflater layoutInflater
                        = LayoutInflater.from(BaleStockStatus.this);
                View popupView = layoutInflater.inflate(R.layout.pop_list, null);
                lv = (ListView) popupView.findViewById(R.id.listdesign);
                sv = (SearchView) popupView.findViewById(R.id.searchdesign);
                pbbbar = (ProgressBar) popupView.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);


                //make the alert dialog
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(BaleStockStatus.this);
                aBuilder.setTitle("Select Shade");
                aBuilder.setView(popupView);

                // ShadeFillList reads all of shade_app; like grade, the shade list does not depend
                // on the quality.
                new ShadeFillList().execute("");



                final AlertDialog alert = aBuilder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);


                layout.removeView(shade);
                layout.addView(shade);
                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String txt = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String targetID = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        // The stored text is what the show button puts inside the a.shadeid
                        // condition.
                        selected_shadeid = targetID;
                        shade.setText(txt);
                        alert.dismiss();

                    }
                });

                sv.setQueryHint("Search...");
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {
                        if (lv.getAdapter() != null) orderAdapter.getFilter().filter(text);
                        return false;
                    }
                });

            }
        });

    }

    /**
     * Returns 1 when the mobile or Wi-Fi network is connected or connecting, else shows an ERROR
     * dialog and returns 0. Example: on a device with no mobile network and Wi-Fi CONNECTED,
     * mobileState is null and wifiState is CONNECTED, so the result is 1.
     */
    public int checkNet() {
        int net = 0;
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        final NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type the device lacks has no NetworkInfo
        NetworkInfo.State mobileState = mobile == null ? null : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? null : wifi.getState();
        // CONNECTING counts as online, so a picker may open before the link carries data; a failed
        // load then shows up as the loader's toast.
        if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING || wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            net = 1;
        } else {
            //notify user you are not online
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(BaleStockStatus.this).create();

            // Setting Dialog Title
            alertDialog.setTitle("ERROR!");

            // Setting Dialog Message
            alertDialog.setMessage("Please check your Internet Connection and try again");

            // Showing Alert Message
            alertDialog.show();
        }
        return net;
    }




    /**
     * Loads every grp_app row into outlist on a background thread and hands the list to the UI in
     * onPostExecute; as with any AsyncTask, one instance serves a single execute call, so each
     * click creates a new one.
     */
    public class GroupFillList extends AsyncTask<String, String, String> {
        /**
         * Carries the outcome: "Success", the connection error text, or the exception text;
         * onPostExecute compares it with "Success".
         */
        String z = "";

        List<Map<String, String>> prolist = new ArrayList<>();
        /**
         * Filled on the background thread and read only after doInBackground returns, in
         * onPostExecute on the UI thread.
         */
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {

            // The result string is logged, and shown on failure. Then outlist is empty, so the
            // list shows no rows and the progress bar is still hidden.
            Log.d("Result=", r);

            // The adapter is built and installed whatever the result, and stored in orderAdapter
            // so the popup's search box filters it.
            orderAdapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(orderAdapter);

            pbbbar.setVisibility(View.GONE);
            // Any result other than exactly "Success" is shown as a long toast.
            if (!r.equals("Success")) Toast.makeText(BaleStockStatus.this, r, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... strings) {

            // try-with-resources closes the connection when the block ends, including after an
            // exception; a null from CONN() is allowed, since closing a null resource is skipped,
            // and is reported as a connection error.
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {


                    // The execute argument is ignored; the query has no parameters.
                    String query2 = "Select * from grp_app";

                    PreparedStatement ps2 = con.prepareStatement(query2);

                    ResultSet rs2 = ps2.executeQuery();
                    while (rs2.next()) {

                        // The row's grpname becomes the display name and grpid fills all six
                        // remaining constructor slots, so getId and the other getters return the
                        // same value.
                        ClassAdapter adapter = new ClassAdapter(rs2.getString("grpname"), rs2.getString("grpid"), rs2.getString("grpid"), rs2.getString("grpid"), rs2.getString("grpid"), rs2.getString("grpid"), rs2.getString("grpid"));
                        outlist.add(adapter);

                    }

                    z = "Success";


                }
            } catch (Exception ex) {
                // Any failure, SQL errors included, ends the load with this text plus the
                // exception's toString.
                z = "Error retrieving data from table" + ex;
            }

            return z;
        }
    }


    /**
     * Same flow as GroupFillList, reading all of quality_app with qualityname as the label and
     * qualityid in every other slot.
     */
    public class QualityFillList extends AsyncTask<String, String, String> {
        String z = "";

        List<Map<String, String>> prolist = new ArrayList<>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {

            Log.d("Result=", r);

            orderAdapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(orderAdapter);

            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(BaleStockStatus.this, r, Toast.LENGTH_LONG).show();


        }

        @Override
        protected String doInBackground(String... strings) {

            // As in the group loader, a null connection skips the query and produces the
            // connection error message.
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {


                    String query2 = "select * from quality_app";
                    Log.d("query=", query2);
                    PreparedStatement ps2 = con.prepareStatement(query2);

                    ResultSet rs2 = ps2.executeQuery();
                    while (rs2.next()) {

                        // Each row becomes one list entry; the list keeps the order the result set
                        // returns.
                        ClassAdapter adapter = new ClassAdapter(rs2.getString("qualityname"), rs2.getString("qualityid"), rs2.getString("qualityid"), rs2.getString("qualityid"), rs2.getString("qualityid"), rs2.getString("qualityid"), rs2.getString("qualityid"));
                        outlist.add(adapter);

                    }

                    z = "Success";


                }
            } catch (Exception ex) {
                // Rows read before an exception stay in outlist, so a partly read table still
                // shows those rows with the error toast.
                z = "Error retrieving data from table" + ex;
            }

            return z;
        }
    }


    /**
     * Reads only design_app rows whose cntl equals selected_qid, with design as the label and
     * designid in every other slot.
     */
    public class DesignFillList extends AsyncTask<String, String, String> {
        String z = "";

        List<Map<String, String>> prolist = new ArrayList<>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {

            Log.d("Result=", r);

            orderAdapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(orderAdapter);

            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(BaleStockStatus.this, r, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... strings) {

            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {


                    String query2 = "select * from design_app where cntl=?";
                    Log.d("query=", query2);

                    PreparedStatement ps2 = con.prepareStatement(query2);
                    // selected_qid is bound as a string parameter; when it is empty the query
                    // compares cntl with the empty string rather than dropping the condition.
                    ps2.setString(1, selected_qid);

                    ResultSet rs2 = ps2.executeQuery();
                    while (rs2.next()) {

                        // designid fills the six id-side slots, so the picker's stored text comes
                        // from the same column whichever getter the adapter reads.
                        ClassAdapter adapter = new ClassAdapter(rs2.getString("design"), rs2.getString("designid"), rs2.getString("designid"), rs2.getString("designid"), rs2.getString("designid"), rs2.getString("designid"), rs2.getString("designid"));
                        outlist.add(adapter);

                    }

                    z = "Success";


                }
            } catch (Exception ex) {
                z = "Error retrieving data from table" + ex;
            }

            return z;
        }
    }


    /**
     * Same flow as GroupFillList over all of grade_app, with grade as the label and gradeid in
     * every other slot.
     */
    public class GradeFillList extends AsyncTask<String, String, String> {
        String z = "";

        List<Map<String, String>> prolist = new ArrayList<>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {

            Log.d("Result=", r);

            orderAdapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(orderAdapter);

            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(BaleStockStatus.this, r, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... strings) {

            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {


                    String query2 = "select * from grade_app";
                    Log.d("query=", query2);

                    PreparedStatement ps2 = con.prepareStatement(query2);

                    ResultSet rs2 = ps2.executeQuery();
                    while (rs2.next()) {

                        // Each grade row becomes one entry, in result-set order.
                        ClassAdapter adapter = new ClassAdapter(rs2.getString("grade"), rs2.getString("gradeid"), rs2.getString("gradeid"), rs2.getString("gradeid"), rs2.getString("gradeid"), rs2.getString("gradeid"), rs2.getString("gradeid"));
                        outlist.add(adapter);

                    }

                    z = "Success";


                }
            } catch (Exception ex) {
                z = "Error retrieving data from table" + ex;
            }

            return z;
        }
    }


    /**
     * Same flow as GroupFillList over all of shade_app, with shade as the label and shadeid in
     * every other slot.
     */
    public class ShadeFillList extends AsyncTask<String, String, String> {
        String z = "";

        List<Map<String, String>> prolist = new ArrayList<>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {

            Log.d("Result=", r);

            orderAdapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(orderAdapter);

            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(BaleStockStatus.this, r, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... strings) {

            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {


                    String query2 = "select * from shade_app";
                    Log.d("query=", query2);

                    PreparedStatement ps2 = con.prepareStatement(query2);
                    ResultSet rs2 = ps2.executeQuery();
                    while (rs2.next()) {

                        // Each shade row becomes one entry, in result-set order.
                        ClassAdapter adapter = new ClassAdapter(rs2.getString("shade"), rs2.getString("shadeid"), rs2.getString("shadeid"), rs2.getString("shadeid"), rs2.getString("shadeid"), rs2.getString("shadeid"), rs2.getString("shadeid"));
                        outlist.add(adapter);

                    }

                    z = "Success";


                }
            } catch (Exception ex) {
                // On failure the toast shows this text; rows read before the exception remain
                // listed.
                z = "Error retrieving data from table" + ex;
            }

            return z;
        }
    }




}
