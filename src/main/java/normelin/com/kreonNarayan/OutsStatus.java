/*
 * Lets a user pick one party from a server-side list and then opens the outstanding grid
 * (OutsGrid) for that party. The user name, category and numeric id saved in the "UserDetails"
 * preferences decide whether a party is preselected and which parties the picker query returns.
 * Tapping the party button inflates a searchable list dialog and starts PartyFillList. That task
 * fills the dialog from the party_app table on a background thread and installs the shared
 * adapter. Picking a row stores selected_pid and the button text, and the Show button forwards
 * both as intent extras.
 */
package normelin.com.kreonNarayan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.util.Map;

public class OutsStatus extends Activity {


    ProgressBar pbar;
    SimpleAdapter ada, desada;
    int alertflag = 0;

    /**
     * Loaded once in onCreate from the "UserDetails" preferences; category and brok_id together
     * decide the scope of the PartyFillList query.
     */
    String party,username,category,brokername;int brok_id;

    ListView lv = null;
    SearchView sv = null;

    /**
     * Shared between the list-filling task, which replaces it after each load, and the search
     * listener, which filters through it.
     */
    AdapterOrderStatus adapter;

    String selected_bid = "";
    String selected_pid = "";
    int returnCode = 3;

    public static int did = -1;
    public static int qid = -1;

    ProgressBar pbbbar;
    ListView lv1 = null;
    SearchView sv1 = null;
    ConnectionClass connectionClass;
    @Override
    protected  void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options_outs);


        // The preference keys read here must match those written at login; a missing int falls
        // back to 0 and a missing string to null.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        username= pref.getString("username_key", null);
        brokername= pref.getString("brokername_key", null);
        category= pref.getString("category", null);
        brok_id=pref.getInt("brokid_key", 0);
        connectionClass=new ConnectionClass();


        final Button btnParty = (Button) findViewById(R.id.btnparty);



        // A "Party" user is preselected as their own party: selected_pid becomes their stored id
        // and the button shows their user name, so Show works without opening the picker.
        if(category.matches("Party")){
            selected_pid=String.valueOf(brok_id);
            btnParty.setText(username);

        }

        Button btnShow = (Button) findViewById(R.id.btnShowout);
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Show is allowed only once the party button carries non-empty text, either from
                // the preselection above or from a pick in the dialog.
                if(!btnParty.getText().equals(""))
                {
                    // OutsGrid receives the party id as "pid" and the button text as "pname".
                    Intent resultIntent = new Intent(getBaseContext(), OutsGrid.class);

                    resultIntent.putExtra("pid", selected_pid);
                    resultIntent.putExtra("pname", btnParty.getText().toString());
                    startActivity(resultIntent);
                }

                else{
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(OutsStatus.this);
                    alertbox.setTitle("Fill Details");
                    alertbox.setMessage("Kindly Select the Party Name ");
                    AlertDialog al = alertbox.create();
                    al.show();
                }


            }
        });

        btnParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout linearlayout = (RelativeLayout) findViewById(R.id.oustandingLayout);
                // A fresh dialog view is inflated on every tap, so lv1, sv1 and pbbbar always
                // point at the views of the latest dialog.
                final View s = LayoutInflater.from(OutsStatus.this).inflate(R.layout.pop_list_2, null);
                lv1 = (ListView) s.findViewById(R.id.listor);

                sv1 = (SearchView) s.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) s.findViewById(R.id.pbbar);

                pbbbar.setVisibility(View.VISIBLE);

                final AlertDialog.Builder alert = new AlertDialog.Builder(OutsStatus.this);
                alert.setTitle("Select Party");
                alert.setView(s);
                PartyFillList getlists = new PartyFillList();
                // The load starts before the connectivity check, so it runs even when the dialog
                // is not shown.
                getlists.execute("");


                final AlertDialog a = alert.create();
                a.getWindow().setBackgroundDrawableResource(R.color.white);
                // Removing and re-adding the button moves it to the last child position of the
                // layout.
                linearlayout.removeView(btnParty);
                linearlayout.addView(btnParty);
                //For normal pop-up

                if(checkNet() == 1) {
                    a.show();
                }
                lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        //Getting the values from selected ListView


                        String proid = ((TextView) v.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) v.findViewById(R.id.lblproname)).getText().toString();
                        selected_pid = proname;
                        btnParty.setText(proid);
                        a.dismiss();
                        // alertflag is set to 1 after any pick.
                        alertflag = 1;

                    }
                });
                sv1.setQueryHint("Search...");
                sv1.setOnQueryTextListener(new SearchView.OnQueryTextListener()
                {
                    @Override
                    public boolean onQueryTextSubmit(String query)
                    {
                        return false;
                    }
                    @Override
                    public boolean onQueryTextChange(String newText)
                    {
                        // The check on lv1's adapter keeps filtering from running before
                        // PartyFillList has set the shared adapter.
                        if (lv1.getAdapter() != null) adapter.getFilter().filter(newText);
                        return false;
                    }



                });



            }
        });






    }



    /**
     * Returns 1 when mobile or Wi-Fi is connected or connecting; otherwise it shows an error
     * dialog and returns 0.
     */
    public int checkNet()
    {
        ConnectivityManager check = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = check.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = check.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type the device lacks has no NetworkInfo
        NetworkInfo.State varState_Mobile = mobile == null ? null : mobile.getState();
        NetworkInfo.State varState_Wifi = wifi == null ? null : wifi.getState();
        // A missing network type yields a null state, which matches none of these states and so
        // counts as offline.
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
     * Loads every row of web_broker into ClassAdapter entries, passing "brok" as the first and
     * third values and "brokid" for the rest. On completion it swaps them into lv1 the same way
     * PartyFillList does.
     */
    public class BrokerFillList extends AsyncTask<String, String, String>
    {
        String z = "";
        java.util.List<Map<String, String>> prolist = new ArrayList<>();
        java.util.List<ClassAdapter> outlist = new ArrayList<>();

        protected void onPreExecute() {
        }

        protected void onPostExecute(String r) {

            // The adapter is rebuilt even after a failure, so a failed load leaves an empty list
            // rather than stale rows.
            adapter = new AdapterOrderStatus(outlist,getApplicationContext());
            lv1.setAdapter(adapter);
            pbbbar.setVisibility(View.GONE);
            if (!r.equals("Success")) Toast.makeText(OutsStatus.this, r, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // try-with-resources closes the connection when it finishes; a null connection is
            // reported as a message instead of raising an error.
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {

                ////////////////////////cursor for broker////////////////////////////////



                    String query = "select * from web_broker";
                    PreparedStatement pk = con.prepareStatement(query);
                    ResultSet rs = pk.executeQuery();

                    while (rs.next()) {

                        // Each row is read by column name, so the query result must contain "brok"
                        // and "brokid".
                        ClassAdapter classadapter=new ClassAdapter(rs.getString("brok"), rs.getString("brokid"),     rs.getString("brok"), rs.getString("brokid"), rs.getString("brokid"), rs.getString("brokid"), rs.getString("brokid"));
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
     * Loads the parties this user may see into lv1's adapter. It runs the query on a background
     * thread and reports "Success" or an error text to onPostExecute on the UI thread.
     */
    public class PartyFillList extends AsyncTask<String, String, String>
    {
        String z = "";
        java.util.List<Map<String, String>> prolist = new ArrayList<>();
        java.util.List<ClassAdapter> outlist = new ArrayList<>();

        protected void onPreExecute() {
        }

        protected void onPostExecute(String r) {
            // The result text is logged before any toast, including "Success".
            Log.w("error",r);
            adapter = new AdapterOrderStatus(outlist,getApplicationContext());
            lv1.setAdapter(adapter);
            pbbbar.setVisibility(View.GONE);
            // Only non-"Success" results are toasted; an empty result set still counts as success
            // and leaves an empty list.
            if (!r.equals("Success")) Toast.makeText(OutsStatus.this, r, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... strings) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {

                    // the party list is restricted according to the user's category
                    String query="";
                    // matches() tests the whole string with case, so "Agent" qualifies but "agent"
                    // falls through to the unrestricted query. For example an "Agent" with brok_id
                    // 5 runs "select partyid,party from party_app where brok=5 order by party".
                    if (category.matches("Party")) {
                        query="select partyid,party from party_app where partyid="+brok_id+" order by party";

                    }
                    else if (category.matches("Agent")) {
                        query="select partyid,party from party_app where brok="+brok_id+" order by party";

                    }
                   else if (category.matches("salesman")) {
                        query="select partyid,party from party_app where salesmanid="+brok_id+" order by party";
                    }
                    else{
                        // Any category other than the three named ones lists every party, sorted
                        // by name.
                        query="select partyid,party from party_app order by party";}


                    Log.d("query",query);
                    PreparedStatement pkj = con.prepareStatement(query);
                    ResultSet rs = pkj.executeQuery();

                    while (rs.next()) {

                        // The party name is passed first and partyid fills the remaining six
                        // values, so the name and id end up on different labels in the list row.
                        ClassAdapter classadapter=new ClassAdapter(rs.getString("party"), rs.getString("partyid"),     rs.getString("partyid"), rs.getString("partyid"), rs.getString("partyid"), rs.getString("partyid"), rs.getString("partyid"));
                        outlist.add(classadapter);
                    }


                    z = "Success";


                }
            } catch (Exception ex) {
                // The exception text is appended, so the toast and log show the underlying cause.
                z = "Error retrieving data from table"+ex;
            }

            return z;
        }
    }
}
