/*
 * Lets a user narrow orders by party, broker, quality, design, haste, order number and status,
 * then hand that selection to OrderGrid or GeneratePdf. Each filter button opens a dialog whose
 * list is filled by its own AsyncTask. Tapping a row stores one label's text in a selected_* field
 * and shows another label's text on the button. The dialogs and tasks share the lv, pbar, sv and
 * adapter1 fields, and each button press points them at its new dialog. Some lists depend on
 * earlier picks: the broker and order-number queries bind selected_pid and the design query binds
 * selected_quality, so party and quality should be chosen first.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity holding all filter state; the fill tasks are non-static inner classes so they can read
 * the selected_* fields and the preference values and set the adapter on lv directly.
 */
public class OrderStatus extends Activity {

    /**
     * Read from preferences in onCreate, defaulting to an empty string; compared with Party, Agent
     * and salesman to preset a filter and to choose the party query's where clause.
     */
    String category;
    int alertflag=0;
    Button myButton;
    /**
     * Adapter of the list filled most recently; every task's onPostExecute replaces it, and every
     * search box filters whichever adapter is current at the time of typing.
     */
    AdapterOrderStatus adapter1;
    /**
     * brok_id is the value stored under brokid_key, defaulting to 0; depending on category it is
     * used as a party id, an agent's brok value or a salesman id.
     */
    String username,brokername;int brok_id;

    ConnectionClass connectionClass;
    /**
     * lv, pbar and sv point at the views of the last opened popup; each filter button reassigns
     * them before starting its task, and that task's onPostExecute uses whatever they point at
     * when it finishes.
     */
    ListView lv = null;
    ProgressBar pbar;
    SimpleAdapter listAdapter;
    SearchView sv = null;
    /**
     * Current filter values, where an empty string means no filter; each non-empty one is inserted
     * as-is inside an in (...) clause of the PDF query, and six of them are passed to OrderGrid.
     */
    String selected_pid = "";
    String selected_broker = "";
    String selected_quality = "";
    String selected_design = "";String selected_order = "";String selected_status = "";
    String selected_haste = "";


    /**
     * Reads the user details, wires every button and presets the party or broker filter for Party
     * and Agent users; no list data is loaded until a filter button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options_order_status);
        myButton=(Button)findViewById(R.id.additem);

        // Private preferences file UserDetails; missing keys give null names, an empty category
        // and id 0, in which case neither preset branch below runs.
        SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        username = sharedPreferences.getString("username_key",null);
        brokername = sharedPreferences.getString("brokername_key",null);
        category = sharedPreferences.getString("category", "");
        brok_id = sharedPreferences.getInt("brokid_key", 0);


        // One ConnectionClass serves all tasks; each task opens its own connection through CONN()
        // and closes it when its try block ends.
        connectionClass = new ConnectionClass();
        // Variable names differ from the view ids they bind: partyBtn uses brokerBtn, brokerBtn
        // uses hasteyBtn and quality uses transportBtn; all handlers below go by the variable
        // names.
        final Button partyBtn = (Button) findViewById(R.id.brokerBtn);
        final Button brokerBtn = (Button) findViewById(R.id.hasteyBtn);
        final Button quality = (Button) findViewById(R.id.transportBtn);
        final Button design = (Button) findViewById(R.id.designbtn);
        final Button orderno = (Button) findViewById(R.id.btnorderno);
        final Button status = (Button) findViewById(R.id.btnstatus);
        final Button haste = (Button) findViewById(R.id.btnhaste);
        final Button getPdfBtn = (Button) findViewById(R.id.getOrderBtn);

        // Opens Test_AddMore after recording the current party caption in the shared GlobleData
        // map, so the caption must be set before this button is useful.
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Test_AddMore's GridRate looks the rate up by this party name
                GlobleData.map.put("party", partyBtn.getText().toString());
                startActivity(new Intent(OrderStatus.this, Test_AddMore.class));
            }
        });
        findViewById(R.id.gridBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the six selected filter values plus the captions of the matching buttons;
                // filters never chosen are sent as empty strings, and the haste choice is not
                // among the extras.
                Intent intent = new Intent(OrderStatus.this, OrderGrid.class);
                intent.putExtra("pid", selected_pid);
                intent.putExtra("bid", selected_broker);
                intent.putExtra("qid", selected_quality);
                intent.putExtra("did", selected_design);
                intent.putExtra("ordernoid", selected_order);
                intent.putExtra("statusid", selected_status);
                intent.putExtra("pname", partyBtn.getText().toString());
                intent.putExtra("bname", brokerBtn.getText().toString());
                intent.putExtra("dname", design.getText().toString());
                intent.putExtra("qname", quality.getText().toString());
                intent.putExtra("orderno", orderno.getText().toString());
                intent.putExtra("status", status.getText().toString());
                startActivity(intent);
            }
        });
        // matches tests the whole string as a regular expression, and with no special characters
        // this is an exact, case-sensitive comparison. A Party user starts with their own id as
        // the party filter and their username as the caption, so the PDF check below passes
        // without opening the party list.
        if (category.matches("Party")) {
            selected_pid=String.valueOf(brok_id);
            partyBtn.setText(username);
        }
        // An Agent user is preset as the broker filter in the same way; one category string can
        // satisfy at most one of these two checks.
        if (category.matches("Agent")) {
            selected_broker= String.valueOf(brok_id);
            brokerBtn.setText(username);
        }



        // Builds a SQL fragment from the non-empty filters and starts GeneratePdf with it and
        // sabquery set to order; a non-empty party caption is required first.
        getPdfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!partyBtn.getText().equals("")) {
                    Intent myIntent = new Intent(OrderStatus.this
                            .getBaseContext(), GeneratePdf.class);
                    // Fragments are appended in the fixed order party, order number, broker,
                    // status, quality, design, haste, each starting with " and " and none with a
                    // WHERE. Example: selected_pid 12 and selected_status 3 with the rest empty
                    // give " and a.partyid in (12)  and a.ind in (3)", with two spaces because the
                    // party fragment ends with one.
                    String query="";


                    // Values are inserted without quotes or parameter binding, so each must
                    // already be valid SQL inside in (...), such as 12 or 12,15.
                    if (!(selected_pid.equals(""))) {
                        query += " and a.partyid in ("
                                + selected_pid + ") ";

                    }
                    if (!(selected_order.equals(""))) {
                        query += " and a.entno in ("
                                + selected_order + ")";

                    }
                    if (!(selected_broker.equals(""))) {
                        query += " and a.brokerid in ("
                                + selected_broker + ")";

                    }
                    if (!(selected_status.equals(""))) {
                        query += " and a.ind in ("
                                + selected_status + ")";

                    }
                    if (!(selected_quality.equals(""))) {
                        query += " and a.qualityid in ("
                                + selected_quality + ")";

                    }
                    if (!(selected_design.equals(""))) {
                        query += " and a.designid in ("
                                + selected_design + ")";

                    }
                    if (!(selected_haste.equals(""))) {
                        query += " and a.hasteyid in ("
                                + selected_haste + ")";

                    }

                    myIntent.putExtra("query", query);
                    myIntent.putExtra("sabquery", "order");
                    startActivity(myIntent);
                }
                else{
                    // Shown when the party caption is empty; nothing is started and no query is
                    // built.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            OrderStatus.this);
                    dialog.setTitle("Fill Details");
                    dialog.setMessage("Kindly Select the Party Name");
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                }
            }
        });


        // Every filter button follows this pattern: inflate a fresh pop_list_2 view, point lv, sv
        // and pbar at its parts, start the fill task, create the dialog, then attach row and
        // search listeners. Attaching them after the task starts is fine because the task only
        // touches the adapter, on the UI thread, after doInBackground returns.
        partyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RelativeLayout rel = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                View popupView = LayoutInflater.from(OrderStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbar=(ProgressBar)popupView.findViewById(R.id.pbbar);
                // Stays visible until the fill task's onPostExecute hides it, whether the query
                // succeeded or not.
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        OrderStatus.this);


                builder.setTitle("Select Party");

                builder.setView(popupView);
                // The task starts before checkNet runs, so the query is attempted even if the
                // dialog is then not shown for lack of a network.
                PartyFillList fl = new PartyFillList();
                fl.execute("");

                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                // Removing and re-adding the button moves it to the end of the layout's child
                // list, which in a RelativeLayout draws it above its siblings; addView reuses the
                // button's existing layout parameters.
                rel.removeView(partyBtn);
                rel.addView(partyBtn);

                // The dialog opens only when checkNet returns 1; on 0 checkNet has already shown
                // its own error dialog.
                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Labels are read from the tapped row view rather than from the adapter by
                        // position, so a search-filtered list still yields the values of the row
                        // actually tapped.
                        TextView tid = (TextView) view.findViewById(R.id.lblproid);
                        String pid = tid.getText().toString();

                        TextView tname = (TextView) view.findViewById(R.id.lblproname);
                        String pname = tname.getText().toString();


                        // selected_pid takes the text of the row's lblproname label while the
                        // caption shows lblproid's text. Earlier broker and order-number choices
                        // are kept when the party changes, but those two lists bind selected_pid,
                        // so reopening them reflects the new party.
                        selected_pid = pname;

                        partyBtn.setText(pid);

                        alert.dismiss();
                        alertflag=1;

                    }

                });

                sv.setQueryHint("Search...");

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String searchQuery) {
                        // Filtering runs only once a task has set an adapter on this popup's list;
                        // typing before the data arrives has no effect. Returning false leaves the
                        // SearchView's default handling in place.
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(searchQuery);
                        return false;
                    }

                });
            }
        });


        // Same flow as the party popup, listing the brokers linked to selected_pid; with no party
        // chosen, an empty string is bound as the party id.
        brokerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout rel = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                View popupView = LayoutInflater.from(OrderStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbar=(ProgressBar)popupView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        OrderStatus.this);

                builder.setTitle("Select Broker");

                builder.setView(popupView);
                brokerFillList fl = new brokerFillList();
                fl.execute("");

                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                rel.removeView(brokerBtn);
                rel.addView(brokerBtn);

                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tid = (TextView) view.findViewById(R.id.lblproid);
                        String pid = tid.getText().toString();

                        TextView tname = (TextView) view.findViewById(R.id.lblproname);
                        String pname = tname.getText().toString();



                        // As with the party list, the stored filter value comes from lblproname
                        // and the caption from lblproid; the toast shows both texts so the pick
                        // can be checked.
                        selected_broker = pname;
                        Toast.makeText(
                                OrderStatus.this,
                                "You selected : " + pid + " ID : " + pname,
                                Toast.LENGTH_SHORT).show();
                        brokerBtn.setText(pid);
                        alert.dismiss();
                        alertflag=1;


                    }

                });

                sv.setQueryHint("Search...");

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String searchQuery) {
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(searchQuery);
                        return false;
                    }

                });
            }
        });

        // The quality list is unfiltered; its choice is the parameter of the design query, so
        // picking quality first is what narrows the design list.
        quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout rel = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                View popupView = LayoutInflater.from(OrderStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbar=(ProgressBar)popupView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        OrderStatus.this);

                builder.setTitle("Select Quality");

                builder.setView(popupView);
                QualityFillList fl = new QualityFillList();
                fl.execute("");

                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                rel.removeView(quality);
                rel.addView(quality);

                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tid = (TextView) view.findViewById(R.id.lblproid);
                        String pid = tid.getText().toString();

                        TextView tname = (TextView) view.findViewById(R.id.lblproname);
                        String pname = tname.getText().toString();




                        // selected_design is not reset here, so a design picked under an earlier
                        // quality stays in the filters until the design popup is used again.
                        selected_quality = pname;
                        Toast.makeText(
                                OrderStatus.this,
                                "You selected : " + pid + " ID : " + pname,
                                Toast.LENGTH_SHORT).show();
                        quality.setText(pid);
                        alert.dismiss();
                        alertflag=1;


                    }

                });

                sv.setQueryHint("Search...");

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String searchQuery) {
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(searchQuery);
                        return false;
                    }

                });
            }
        });

        // Lists designs whose cntl column equals selected_quality, ordered by design name; with no
        // quality chosen, an empty string is bound.
        design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout rel = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                View popupView = LayoutInflater.from(OrderStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbar=(ProgressBar)popupView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        OrderStatus.this);

                builder.setTitle("Select Design");

                builder.setView(popupView);
                DesignFillList fl = new DesignFillList();
                fl.execute("");

                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                rel.removeView(design);
                rel.addView(design);

                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tid = (TextView) view.findViewById(R.id.lblproid);
                        String pid = tid.getText().toString();

                        TextView tname = (TextView) view.findViewById(R.id.lblproname);
                        String pname = tname.getText().toString();

                        selected_design = pname;
                        design.setText(pid);
                        alert.dismiss();
                        alertflag=1;

                    }

                });

                sv.setQueryHint("Search...");

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String searchQuery) {
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(searchQuery);
                        return false;
                    }

                });
            }
        });


        // Opens the haste list; the chosen value feeds only the a.hasteyid clause of the PDF
        // query, since OrderGrid receives no haste extra.
        haste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout rel = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                View popupView = LayoutInflater.from(OrderStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbar=(ProgressBar)popupView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        OrderStatus.this);

                builder.setTitle("Select Design");

                builder.setView(popupView);
                HasteFillList fl = new HasteFillList();
                fl.execute("");

                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                rel.removeView(haste);
                rel.addView(haste);

                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tid = (TextView) view.findViewById(R.id.lblproid);
                        String pid = tid.getText().toString();

                        TextView tname = (TextView) view.findViewById(R.id.lblproname);
                        String pname = tname.getText().toString();

                        selected_haste = pname;
                        haste.setText(pid);
                        alert.dismiss();
                        alertflag=1;

                    }

                });

                sv.setQueryHint("Search...");

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String searchQuery) {
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(searchQuery);
                        return false;
                    }

                });
            }
        });


        // Lists order numbers for selected_pid. Every ClassAdapter argument in that task is entno,
        // so the caption and the stored filter value are both the order number whichever label is
        // read.
        orderno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout rel = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                View popupView = LayoutInflater.from(OrderStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbar=(ProgressBar)popupView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        OrderStatus.this);

                builder.setTitle("Select Order No");

                builder.setView(popupView);
                OrderNoFillList fl = new OrderNoFillList();
                fl.execute("");

                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                rel.removeView(orderno);
                rel.addView(orderno);

                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tid = (TextView) view.findViewById(R.id.lblproid);
                        String pid = tid.getText().toString();

                        TextView tname = (TextView) view.findViewById(R.id.lblproname);
                        String pname = tname.getText().toString();

                        selected_order = pname;
                        orderno.setText(pid);
                        alert.dismiss();
                        alertflag=1;

                    }

                });

                sv.setQueryHint("Search...");

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String searchQuery) {
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(searchQuery);
                        return false;
                    }

                });
            }
        });



        // Lists every SALESstatus row; the pick becomes the a.ind clause of the PDF query and the
        // statusid extra for OrderGrid.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout rel = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                View popupView = LayoutInflater.from(OrderStatus.this).inflate(R.layout.pop_list_2, null);
                lv = (ListView) popupView.findViewById(R.id.listor);
                sv = (SearchView) popupView.findViewById(R.id.searchli);
                pbar=(ProgressBar)popupView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        OrderStatus.this);

                builder.setTitle("Select Status");

                builder.setView(popupView);
                StatusFillList fl = new StatusFillList();
                fl.execute("");

                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                rel.removeView(status);
                rel.addView(status);

                if (checkNet() == 1)
                    alert.show();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tid = (TextView) view.findViewById(R.id.lblproid);
                        String pid = tid.getText().toString();

                        TextView tname = (TextView) view.findViewById(R.id.lblproname);
                        String pname = tname.getText().toString();

                        selected_status = pname;
                        status.setText(pid);
                        alert.dismiss();
                        alertflag=1;

                    }

                });

                sv.setQueryHint("Search...");

                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String searchQuery) {
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(searchQuery);
                        return false;
                    }

                });
            }
        });




    }

    //check network
    public int checkNet() {
        // Returns 1 when either mobile or Wi-Fi is connected or connecting, and 0 otherwise after
        // showing an error dialog; callers only compare the result with 1.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        final NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type the device lacks has no NetworkInfo
        NetworkInfo.State mobileState = mobile == null ? null : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? null : wifi.getState();
        // A connecting state counts as online, so a popup can open while the link is still coming
        // up and its query then fail inside the task, which reports it by toast.
        if (mobileState == NetworkInfo.State.CONNECTED
                || mobileState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTED
                || wifiState == NetworkInfo.State.CONNECTING) {
            return 1;

        } else {

            // Built on this Activity as context so the dialog can attach to its window; it only
            // informs and has no buttons.
            android.support.v7.app.AlertDialog ad = new android.support.v7.app.AlertDialog.Builder(this).create();
            ad.setTitle("ERROR!");
            ad.setMessage("Please check your Internet Connection and try again");
            ad.show();
        }
        // Reached only from the else branch, since the connected case returns 1 early.
        return 0;
    }

    /**
     * Loads every SALESstatus row on a background thread; the first ClassAdapter argument is the
     * bname column and the other six all receive pid.
     */
    public class StatusFillList extends AsyncTask<String, String, String> {
        /**
         * Holds Success or an error message; doInBackground returns it and onPostExecute receives
         * the same text as its parameter.
         */
        String result = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        /**
         * Written only in doInBackground and read only in onPostExecute, which AsyncTask runs
         * after doInBackground returns, so the hand-off between threads needs no locking.
         */
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            // The adapter is built even when the query failed, so the list shows any rows read
            // before the error, or none, alongside the toast.
            adapter1 = new AdapterOrderStatus(outlist,
                    OrderStatus.this.getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            // Any result other than Success is shown as a long toast on the Activity.
            if (!result.equals("Success")) Toast.makeText(OrderStatus.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            // Try-with-resources closes the connection on every path; if CONN() returns null no
            // close is attempted and the null check below reports it.
            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    result = "Error in connection with SQL server";
                } else {
                    String query = "select * from SALESstatus";
                    PreparedStatement preparedStatement = con
                            .prepareStatement(query);

                    ResultSet rs = preparedStatement.executeQuery();

                    // Each row becomes one ClassAdapter; an exception while reading jumps to the
                    // catch with earlier rows already in outlist.
                    while (rs.next()) {
                        ClassAdapter itemInfo = new ClassAdapter(
                                rs.getString("bname"),
                                rs.getString("pid"),
                                rs.getString("pid"),
                                rs.getString("pid"),

                                rs.getString("pid"), rs.getString("pid"),
                                rs.getString("pid"));
                        outlist.add(itemInfo);
                    }
                    result = "Success";
                }
            } catch (Exception ex) {
                // Any failure, including a missing column, replaces the result with this fixed
                // message without the exception's own text.
                result = "Error retrieving data from table";
            }
            return result;
        }

    }


    /**
     * Lists the entno of each order_app row whose party column equals selected_pid.
     */
    public class OrderNoFillList extends AsyncTask<String, String, String> {
        String result = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            adapter1 = new AdapterOrderStatus(outlist,
                    OrderStatus.this.getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(OrderStatus.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    result = "Error in connection with SQL server";
                } else {
                    String query = "select * from order_app where party=?";
                    Log.d("Query=",query);

                    PreparedStatement preparedStatement = con
                            .prepareStatement(query);
                    // Bound as a parameter, so an empty selected_pid is compared as an empty
                    // string rather than left out, matching only rows whose party is an empty
                    // string.
                    preparedStatement.setString(1, selected_pid);

                    ResultSet rs = preparedStatement.executeQuery();

                    while (rs.next()) {
                        ClassAdapter itemInfo = new ClassAdapter(
                                rs.getString("entno"),

                                rs.getString("entno"),
                                rs.getString("entno"),
                                rs.getString("entno"),

                                rs.getString("entno"), rs.getString("entno"),
                                rs.getString("entno"));
                        outlist.add(itemInfo);
                    }
                    result = "Success";
                }
            } catch (Exception ex) {
                result = "Error retrieving data from table";
                Log.d("result=",result);
            }
            return result;
        }

    }


    /**
     * Lists all hastey_app rows, with hasteyname as the first ClassAdapter argument and hasteyid
     * in the other six.
     */
    public class HasteFillList extends AsyncTask<String, String, String> {
        String result = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            adapter1 = new AdapterOrderStatus(outlist,
                    OrderStatus.this.getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(OrderStatus.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    result = "Error in connection with SQL server";
                } else {
                    String query = "select * from hastey_app";
                    PreparedStatement preparedStatement = con
                            .prepareStatement(query);

                    ResultSet rs = preparedStatement.executeQuery();

                    while (rs.next()) {
                        ClassAdapter itemInfo = new ClassAdapter(
                                rs.getString("hasteyname"),

                                rs.getString("hasteyid"),
                                rs.getString("hasteyid"),
                                rs.getString("hasteyid"),

                                rs.getString("hasteyid"), rs.getString("hasteyid"),
                                rs.getString("hasteyid"));
                        outlist.add(itemInfo);
                    }
                    result = "Success";
                }
            } catch (Exception ex) {
                result = "Error retrieving data from table";
            }
            return result;
        }

    }


    /**
     * Lists design_app rows whose cntl equals selected_quality; the design name is the first
     * ClassAdapter argument and designid the other six.
     */
    public class DesignFillList extends AsyncTask<String, String, String> {
        String result = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            Log.d("result",result);
            adapter1 = new AdapterOrderStatus(outlist,
                    OrderStatus.this.getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(OrderStatus.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    result = "Error in connection with SQL server";
                } else {
                    String query = "select * from design_app  where cntl=? order by design";
                    Log.d("query",query);

                    PreparedStatement preparedStatement = con
                            .prepareStatement(query);
                    // Read on the background thread when the task runs, so a quality picked after
                    // the popup opens does not affect this load.
                    preparedStatement.setString(1, selected_quality);

                    ResultSet rs = preparedStatement.executeQuery();

                    while (rs.next()) {
                        Map<String, String> datanum1 = new HashMap<String, String>();
                        String name = rs.getString("design");
                        String no = rs.getString("designid");

                        datanum1.put("A", name);
                        datanum1.put("B", no);
                        prolist.add(datanum1);
                        ClassAdapter itemInfo = new ClassAdapter(
                                rs.getString("design"),

                                rs.getString("designid"),
                                rs.getString("designid"),
                                rs.getString("designid"),

                                rs.getString("designid"), rs.getString("designid"),
                                rs.getString("designid"));
                        outlist.add(itemInfo);
                    }
                    result = "Success";
                }
            } catch (Exception ex) {
                // The exception's text is appended, so the toast shows the underlying cause as
                // well as the fixed message.
                result = "Error retrieving data from table"+ex;
            }
            return result;
        }

    }




    //Quality
    public class QualityFillList extends AsyncTask<String, String, String> {
        String result = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            adapter1 = new AdapterOrderStatus(outlist,
                    OrderStatus.this.getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(OrderStatus.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    result = "Error in connection with SQL server";
                } else {
                    // Lists every quality_app row ordered by qualityname, with no filter;
                    // qualityid fills all ClassAdapter arguments after the name.
                    String query = "select * from quality_app order by qualityname";
                    PreparedStatement preparedStatement = con
                            .prepareStatement(query);

                    ResultSet rs = preparedStatement.executeQuery();

                    while (rs.next()) {
                        ClassAdapter itemInfo = new ClassAdapter(
                                rs.getString("qualityname"),

                                rs.getString("qualityid"),
                                rs.getString("qualityid"),
                                rs.getString("qualityid"),

                                rs.getString("qualityid"), rs.getString("qualityid"),
                                rs.getString("qualityid"));
                        outlist.add(itemInfo);
                    }
                    result = "Success";
                }
            } catch (Exception ex) {
                result = "Error retrieving data from table";
            }
            return result;
        }

    }

    //broker
    public class brokerFillList extends AsyncTask<String, String, String> {
        String result = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            Log.d("result",result);
            adapter1 = new AdapterOrderStatus(outlist,
                    OrderStatus.this.getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(OrderStatus.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    result = "Error in connection with SQL server";
                } else {
                    // Fetches only brok and brokername from brok_app for the chosen party, which
                    // are the two columns the row mapping reads.
                    String query = "select brok,brokername from brok_app where partyid=? ";
                    Log.d("brok=",query);

                    PreparedStatement preparedStatement = con
                            .prepareStatement(query);
                    preparedStatement.setString(1, selected_pid);

                    ResultSet rs = preparedStatement.executeQuery();

                    while (rs.next()) {
                        ClassAdapter itemInfo = new ClassAdapter(
                                rs.getString("brokername"),
                                rs.getString("brok"),
                                rs.getString("brok"),
                                rs.getString("brok"),
                                rs.getString("brok"), rs.getString("brok"),
                                rs.getString("brok"));
                        outlist.add(itemInfo);
                    }
                    result = "Success";
                }
            } catch (Exception ex) {
                // Appending the exception puts its description into the toast, so a failed query
                // shows why it failed.
                result = "Error retrieving data from table"+ex;
            }
            return result;
        }

    }


    //party
    public class PartyFillList extends AsyncTask<String, String, String> {
        String result = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            Log.d("Result=",result);
            adapter1 = new AdapterOrderStatus(outlist,
                    OrderStatus.this.getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(OrderStatus.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    result = "Error in connection with SQL server";
                } else {


                    // The where clause depends on category: Party sees only its own partyid, Agent
                    // sees parties whose brok is brok_id, salesman those whose salesmanid is
                    // brok_id, and any other value, including the empty default, lists all
                    // parties. Example: category Agent with brok_id 7 gives select partyid,party
                    // from party_app where brok=7 order by party.
                    String modquery = "";
                    if (category
                            .matches("Party")) {
                        // brok_id is an int, so concatenating it always yields a numeric literal
                        // in the query text.
                        modquery = "select partyid,party from party_app where partyid="+ brok_id +" order by party";
                    }
                    else if (category
                            .matches("Agent")) {
                        modquery = "select partyid,party from party_app where brok="+ brok_id +" order by party";
                    }
                    else if (category
                            .matches("salesman")) {
                        // The comparison is case-sensitive, so only the lowercase value salesman
                        // reaches this branch, unlike the capitalised Party and Agent.
                        modquery = "select partyid,party from party_app where salesmanid="
                                + brok_id
                                + " order by party";
                    }else {
                        modquery = "select partyid,party from party_app order by party";
                    }
                    // Logs the chosen query so the branch taken for the current category can be
                    // checked in logcat.
                    Log.d("Query:Party",modquery);
                    PreparedStatement preparedStatement = con
                            .prepareStatement(modquery);

                    ResultSet rs = preparedStatement.executeQuery();

                    while (rs.next()) {
                        // Unlike the other lists, the third argument here is the party name; the
                        // first is the name and the others are partyid.
                        ClassAdapter itemInfo = new ClassAdapter(
                                rs.getString("party"),
                                rs.getString("partyid"),
                                rs.getString("party"),
                                rs.getString("partyid"),
                                rs.getString("partyid"), rs.getString("partyid"),
                                rs.getString("partyid"));
                        outlist.add(itemInfo);
                    }
                    result = "Success";
                }
            } catch (Exception ex) {
                // The exception's description is appended so the toast shows the cause, as in the
                // design and broker tasks.
                result = "Error retrieving data from table"+ex;
            }
            return result;
        }

    }


}
