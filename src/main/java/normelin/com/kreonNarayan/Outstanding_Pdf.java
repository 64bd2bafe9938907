/*
 * Builds a request for an outstanding-balance PDF report: the user picks a broker, optionally
 * narrows to parties, and a chain of background tasks records and runs the report on the server.
 * The broker button opens a searchable dialog filled by FillBroker, and a pick stores selected_bid
 * and reveals the party button. The party button runs FillParty, which fills the multi-select
 * spinner and preselects the first party's id. Submit starts the chain gersequence, then
 * AdditemFillList, then FillGetInvoicePdf, then ProcessComlete, each started from the previous
 * task's onPostExecute only on "Success". The chain must keep this order because gersequence sets
 * pid1 and later steps read it, along with selected_bid and selectedParty_id.
 */
package normelin.com.kreonNarayan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class Outstanding_Pdf extends AppCompatActivity {

    Button btnBroker, btnInvoice, btnYear, getparty;

    ListView lv = null;
    SearchView sv = null;

    ProgressBar pbar;
    /**
     * Text of the picked broker row's lblproname label; used as the FillParty query parameter and
     * inside the report's brok filter.
     */
    String selected_bid = "";
    String selected_pid = "";
    /**
     * Report id taken from the server sequence by gersequence; AdditemFillList, FillGetInvoicePdf
     * and the print intent all depend on it.
     */
    String pid1;
    AdapterOrderStatus adapter;
    String selected_invoiceid = "";
    /**
     * Empty means "no party filter". Otherwise it holds the preselected first party, or the
     * comma-joined ids of the spinner picks once getpdffile runs.
     */
    String selectedParty_id = "";

    ConnectionClass connectionClass;

    String query;
    MultiSelectionSpinner spinner;
    /**
     * parties and partyNames are filled in step by FillParty, so spinner index i refers to
     * parties.get(i).
     */
    List<ClassAdapter> parties;
    ArrayList<String> partyNames;
    ProgressBar progrss;
    int alertflag = 0;
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding__pdf);

        connectionClass = new ConnectionClass();
        btnBroker = (Button) findViewById(R.id.brokerBtn);
        spinner = (MultiSelectionSpinner) findViewById(R.id.mySpinner1);

        progrss = (ProgressBar) findViewById(R.id.progress);
        // The progress bar and spinner stay hidden until a party load starts or finishes.
        progrss.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        parties = new ArrayList<>();
        partyNames = new ArrayList<>();
        setButtonClick();


        Button submit = (Button) findViewById(R.id.btnsubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getpdffile();
            }
        });
        getparty = (Button) findViewById(R.id.partybtn);
        getparty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FillParty task = new FillParty();
                task.execute("");
                // The party button hides while loading and reappears only after another broker is
                // picked.
                progrss.setVisibility(View.VISIBLE);
                getparty.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Turns the spinner selection into the party filter and then starts the server chain with
     * gersequence.
     */
    public void getpdffile() {

        // The spinner is read only if FillParty found at least one party; with no party load or no
        // rows the report filters by broker alone.
        if(!selectedParty_id.equals(""))
        {
            List<Integer> selectedPositions = spinner.getSelectedIndicies();
            // If the user unticks every party, the loop adds nothing and the report falls back to
            // the broker-only filter.
            selectedParty_id="";


            String separator="";

            // For example, selected indices [0, 2] with party ids "P1" and "P3" build "P1,P3"; the
            // separator is empty only before the first id.
            for(int i=0; i< selectedPositions.size(); i++){

                Integer se=selectedPositions.get(i);
                Log.d("MYINT ", String.valueOf(se));
                ClassAdapter classAdapter=parties.get(se);
                Log.d("MYINT1 ", String.valueOf(classAdapter.getId()));
                this.selectedParty_id+= (separator + classAdapter.getId());
                separator=",";

            }

        }



        Log.d("selected==",selectedParty_id);

        progrss.setVisibility(View.VISIBLE);
        gersequence sequence = new gersequence();
        sequence.execute("");

    }

    public void setButtonClick() {
        btnBroker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog view is inflated on each tap, so lv, sv and pbar always point at
                // the latest dialog.
                RelativeLayout linearlayout = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                final View s = LayoutInflater.from(Outstanding_Pdf.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) s.findViewById(R.id.listor);

                sv = (SearchView) s.findViewById(R.id.searchli);
                pbar = (ProgressBar) s.findViewById(R.id.pbbar);

                pbar.setVisibility(View.VISIBLE);
                final AlertDialog.Builder alert = new AlertDialog.Builder(Outstanding_Pdf.this);
                alert.setTitle("Select Broker");
                alert.setView(s);

                FillBroker getlists = new FillBroker();
                getlists.execute("");
                spinner.setVisibility(View.GONE);
                // Choosing a broker again clears the previous party filter and hides the spinner,
                // so parties of an earlier broker never carry over.
                selectedParty_id="";
                final AlertDialog alertclose = alert.create();
                alertclose.getWindow().setBackgroundDrawableResource(R.color.white);
                linearlayout.removeView(btnBroker);
                linearlayout.addView(btnBroker);
                // The dialog is shown only when online, but FillBroker has already been started
                // either way.
                if(checkNet() == 1) {
                    alertclose.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                        //Getting the values from selected ListView

                        String proid = ((TextView) v.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) v.findViewById(R.id.lblproname)).getText().toString();
                        // The row's lblproname text is kept as the broker key, and its lblproid
                        // text becomes the button label.
                        selected_bid = proname;
                        btnBroker.setText(proid);
                        alertclose.dismiss();
                        alertflag = 1;
                        // The party button is revealed only after a broker has been chosen, so
                        // FillParty always runs with a non-empty selected_bid.
                        getparty.setVisibility(View.VISIBLE);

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
                        // The check on lv's adapter prevents filtering through the shared adapter
                        // before FillBroker has set it.
                        if (lv.getAdapter() != null) adapter.getFilter().filter(newText);
                        return false;
                    }
                });

            }
        });

    }

    /**
     * Last step of the chain: asks whether to print. "Yes" opens PrintInvoice with pdfid "outs"
     * plus pid1 and isfrom "sales"; "No" returns to MainActivity. Both choices finish this
     * activity.
     */
    private void ProcessComlete() {
        final CharSequence[] items = {"Yes", "No"};

        AlertDialog.Builder builder = new AlertDialog.Builder(Outstanding_Pdf.this);
        builder.setTitle("Do you want to print invoice!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void  onClick(DialogInterface dialog, int item) {

                boolean result = Utility.checkPermission(Outstanding_Pdf.this);
                if (items[item].equals("Yes")) {

                    Intent i=new Intent(Outstanding_Pdf.this,PrintInvoice.class);
                    i.putExtra("pdfid","outs"+ pid1);
                    i.putExtra("isfrom", "sales");
                    startActivity(i);
                    finish();

                } else if (items[item].equals("No")) {
                    Intent i = new Intent(Outstanding_Pdf.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
                // The "Images" preferences are cleared after either choice.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit();
            }
        });
        try {
            builder.show();

        }catch (WindowManager.BadTokenException br){}

    }


    /** True, after telling the user, when a step of the outstanding report failed. */
    private boolean failed(String r) {
        // Every chain step reports "Success" or an error text. On an error this hides the progress
        // bar and toasts the text, so the caller only needs to return.
        if (r.equals("Success")) {
            return false;
        }
        progrss.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), r, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Wraps each comma-separated value in single quotes and doubles any embedded quote. For
     * example "12,O'B" becomes "'12','O''B'". An empty input still yields one empty quoted value,
     * "''".
     */
    private static String quoteList(String values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values.split(",")) {
            if (sb.length() > 0) sb.append(",");
            sb.append("'").append(v.replace("'", "''")).append("'");
        }
        return sb.toString();
    }

    /**
     * Returns 1 when mobile or Wi-Fi is connected or connecting; otherwise it shows an error
     * dialog and returns 0. A missing network type counts as offline.
     */
    public int checkNet() {
        ConnectivityManager check = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = check.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = check.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type the device lacks has no NetworkInfo
        NetworkInfo.State varState_Mobile = mobile == null ? null : mobile.getState();
        NetworkInfo.State varState_Wifi = wifi == null ? null : wifi.getState();
        if ((varState_Mobile == NetworkInfo.State.CONNECTED || varState_Mobile == NetworkInfo.State.CONNECTING) ||
                (varState_Wifi == NetworkInfo.State.CONNECTED || varState_Wifi == NetworkInfo.State.CONNECTING))
            return 1;
        android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(this).create();
        alert.setTitle("ERROR!");
        alert.setMessage("Please check your Internet Connection and try again");
        alert.show();
        return 0;
    }

    /**
     * Loads web_broker rows, sorted by its party column, into lv's adapter. "party" is the first
     * value and "partyid" fills the rest.
     */
    public class FillBroker extends AsyncTask<String, String, String> {
        String z = "";
        java.util.List<Map<String, String>> prolist = new ArrayList<>();
        java.util.List<ClassAdapter> outlist = new ArrayList<>();

        protected void onPreExecute() {
        }

        protected void onPostExecute(String r) {

            // The adapter is rebuilt even on failure, leaving an empty list rather than rows from
            // an earlier broker load.
            adapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv.setAdapter(adapter);
            pbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(Outstanding_Pdf.this, r, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // try-with-resources closes the connection; a null connection becomes an error message
            // instead of an exception.
            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {

                    String query = "Select * from web_broker order by party";
                    PreparedStatement pk = con.prepareStatement(query);
                    ResultSet rs = pk.executeQuery();

                    while (rs.next()) {

                        ClassAdapter classadapter = new ClassAdapter(rs.getString("party"),
                                rs.getString("partyid"),
                                rs.getString("partyid"),
                                rs.getString("partyid"),
                                rs.getString("partyid"),
                                rs.getString("partyid"),
                                rs.getString("partyid"));
                        outlist.add(classadapter);
                    }
                    z = "Success";
                }
            } catch (Exception ex) {
                z = "Error retrieving data from table";
            }
            return z;
        }
    }

    /**
     * Loads the distinct parties of the chosen broker into parties, partyNames and the spinner. It
     * also stores the first party's id as the default party filter.
     */
    public class FillParty extends AsyncTask<String, String, String> {
        String z = "";
        int d = 0;
        java.util.List<Map<String, String>> prolist = new ArrayList<>();

        protected void onPreExecute() {

            // Both lists are cleared on the UI thread before the background query, so repeated
            // loads never append duplicates.
            parties.clear();
            partyNames.clear();
        }

        protected void onPostExecute(String r) {
            Log.w("response", r);


            // The spinner appears only when the broker has at least one party; otherwise it stays
            // hidden and selectedParty_id stays empty.
            if (partyNames.size() > 0) {
                spinner.setItems(partyNames);
                spinner.setVisibility(View.VISIBLE);
            }
            progrss.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(Outstanding_Pdf.this, r, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... strings) {
            try (Connection con = connectionClass.CONN()) {



                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {

                    // Grouping by name and id returns each party once even though outs4_7 can hold
                    // many rows per party.
                    String query = "select partyname,party from outs4_7 where brok=?  group by partyname, party";
                    PreparedStatement pk = con.prepareStatement(query);
                    pk.setString(1, selected_bid);
                    ResultSet rs = pk.executeQuery();

                    while (rs.next()) {
                        // the first party is preselected
                        if (d == 0) {
                            selectedParty_id = rs.getString("party");
                            Log.d("party=",selectedParty_id);
                        }

                        d++;
                        String names = rs.getString("partyname");
                        partyNames.add(names);

                        ClassAdapter classadapter = new ClassAdapter(rs.getString("partyname"),
                                rs.getString("party"),
                                rs.getString("party"),
                                rs.getString("party"),
                                rs.getString("party"),
                                rs.getString("party"),
                                rs.getString("party"));
                        parties.add(classadapter);

                    }


                    z = "Success";


                }
            } catch (Exception ex) {
                z = "Error retrieving data from table";
            }
            return z;
        }
    }




    /**
     * Chain step 1: reads the next value of the server sequence into pid1 and, on success, starts
     * AdditemFillList.
     */
    public class gersequence extends AsyncTask<String ,String, String> {
        String z = "";

        java.util.List<Map<String, String>> prolist = new ArrayList<>();

        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            Log.d("String from responce===",r);
            if (failed(r)) return;
            AdditemFillList fillList = new AdditemFillList();
            fillList.execute();

        }

        @Override
        protected String doInBackground(String... params) {


            try (Connection con = connectionClass.CONN()) {




                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {


                    String query = "select next value for SabAndroid_sequence";
                    PreparedStatement psk = con.prepareStatement(query);

                    ResultSet rs5 = psk.executeQuery();

                    // If several rows came back, pid1 would keep the last one; if none came back,
                    // pid1 keeps its earlier value.
                    while (rs5.next()) {
                        pid1 = rs5.getString(1);
                        Log.d("saq==",String.valueOf(pid1));






                    }




                    z = "Success";
                }
            } catch (Exception ex) {

                Log.d("Error log==",String.valueOf(ex));
                z = "Error retrieving data from table";


            }

            return z;
        }

    }

    /**
     * Chain step 2: stores a report row keyed by pid1. Its query column holds a SQL filter
     * fragment built from the broker and party choices.
     */
    public class AdditemFillList extends AsyncTask<String, String, String> {
        String z = "";

        List<Map<String, String>> prolist = new ArrayList<>();

        protected void onPreExecute() {

        }

        protected void onPostExecute(String r) {
            Log.d("String from responce===",r);
            if (failed(r)) return;
            FillGetInvoicePdf task = new FillGetInvoicePdf();
            task.execute("");


        }
        protected String doInBackground(String... strings) {

            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {


                    // The username column is always 999 and repmenu always 'outs'; only pid and
                    // qry are bound as parameters.
                    String query = "insert into SabAndroid (pid,qry,username,repmenu) values (?,?," + 999 + " ,'outs')";
                    String fragment;
                    // For example, selected_bid "B7" with selectedParty_id "P1,P3" stores " and
                    // a.party in ('P1','P3') and a.brok in ('B7') ", while an empty party id
                    // stores only the brok clause.
                    if(selectedParty_id.equals(""))
                    {  fragment = " and a.brok in (" + quoteList(selected_bid) + ") ";
                    } else {
                        fragment = " and a.party in (" + quoteList(selectedParty_id) + ") and a.brok in (" + quoteList(selected_bid) + ") ";
                    }
Log.d("insert pdfpathid==",String.valueOf(query));


                    PreparedStatement pks = con.prepareStatement(query);
                    pks.setString(1, pid1);
                    pks.setString(2, fragment);
                    pks.executeUpdate();
                    z = "Success";
                }
            } catch (Exception ex) {
                Log.d("Error log==",String.valueOf(ex));
                z = "Error retrieving data from table";
            }

            return z;
        }
    }


    /**
     * Chain step 3: runs the rep_android_pdf procedure for pid1, and on success notifies the user
     * and opens the print prompt.
     */
    public class FillGetInvoicePdf extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();

        ArrayList<String> getInvoice = new ArrayList<>();


        protected void onPreExecute() {

        }

        protected void onPostExecute(String r) {
            Log.w("response", r);
            if (failed(r)) return;
            // Needed because failed hides the progress bar only on error.
            progrss.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Data insert successfully!", Toast.LENGTH_LONG).show();
            ProcessComlete();


        }

        @Override
        protected String doInBackground(String... strings) {
            try (Connection con = connectionClass.CONN()) {


                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {


                     String replacequery = "exec rep_android_pdf ?"  ;


                    Log.w("Query=", replacequery);
                    PreparedStatement pk = con.prepareStatement(replacequery);
                    pk.setString(1, pid1);
                    ResultSet rs = pk.executeQuery();

                    // Rows are read and discarded; success depends only on the call completing
                    // without an exception.
                    while (rs.next()) {


                        rs.getString(1);


                    }

                    z = "Success";


                }
            } catch (Exception ex) {
                z = "Error retrieving data from table";
            }
            return z;
        }



    }

}
