/*
 * Shows a dispatch-report filter screen where the user picks a party, broker and quality from
 * popup lists and a date range, then opens either a PDF report or a grid with those choices. Each
 * picker button inflates the same popup layout and starts one of the AsyncTask inner classes,
 * which queries the SQL server through ConnectionClass and installs the rows into the popup list.
 * Choosing a row stores a value in one of the selected_* fields and puts text on the button. Those
 * fields and the two date labels are read only when the report or grid button is pressed.
 */
package normelin.com.kreonNarayan;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.DatePicker;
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class DispatchReport extends AppCompatActivity {
    /**
     * Source of database connections; each fill task asks it for a fresh one and closes it when
     * done.
     */
    ConnectionClass connectionClass;
    /**
     * Adapter of whichever popup list loaded last; the search boxes filter through this shared
     * field, not through their own list.
     */
    AdapterOrderStatus adapter;
    /**
     * pbbbar is rebound to the spinner of the popup opened most recently, and the fill tasks hide
     * it when loading ends.
     */
    ProgressBar pbar, pbbbar;
    SimpleAdapter ada, desada;
    /**
     * username and brokername are read from preferences in onCreate; brok_id alone limits the
     * party list.
     */
    String username, brokername;
    int brok_id;
    int alertflag = 0;
    /**
     * lv1 is reassigned each time a popup opens, and the fill tasks write their adapter into
     * whatever lv1 holds when they finish.
     */
    ListView lv = null, lv1 = null;
    SearchView sv = null, sv1 = null;
    /**
     * An empty string in a selected_* field means no filter on that column; a pick replaces the
     * old value rather than adding to it.
     */
    String selected_pid = "", selected_bid = "", selected_qid = "", selected_did = "", dateFrom = "", dateTo = "";
    private DatePicker datePicker;
    private Calendar calendar;
    private Button dateView1, dateView2;
    /**
     * After onCreate these hold the default start date with a 0-based month, which the start-date
     * picker opens at.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_report);
        dateView2 = (Button) findViewById(R.id.DatePicker);
        dateView1 = (Button) findViewById(R.id.statBtn);
        calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, while the labels show 1-based months, so 1 is added.
        showDate2(year, month + 1, day);
        Calendar myCal = GregorianCalendar.getInstance();
        // The start date defaults to 120 days before today; for example, 10 May becomes 10 January
        // of the same year.
        myCal.add(Calendar.DAY_OF_YEAR, -120);
        year = myCal.get(Calendar.YEAR);
        month = myCal.get(Calendar.MONTH);
        day = myCal.get(Calendar.DAY_OF_MONTH);
        myCal.getTime();
        showDate1(year, month + 1, day);
        // Login details saved under UserDetails; a missing broker id reads as 0, so the party
        // query then asks for brok=0.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        username = sp.getString("username_key", null);
        brokername = sp.getString("brokername_key", null);
        brok_id = sp.getInt("brokid_key", 0);
        connectionClass = new ConnectionClass();
        final Button partyBtn = (Button) findViewById(R.id.partyBtn);
        final Button brokerBtn = (Button) findViewById(R.id.brokerBtn);
        final Button qltyBtn = (Button) findViewById(R.id.qltyBtn);
        final Button dsgnBtn = (Button) findViewById(R.id.dsgnBtn);
        // These are the same views as dateView1 and dateView2, captured as finals for use inside
        // the listeners.
        final Button dateF = (Button) findViewById(R.id.statBtn);
        final Button dateT = (Button) findViewById(R.id.DatePicker);
        Button getOrder = (Button) findViewById(R.id.getOrderBtn);
        getOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A report needs at least a party or a broker label; otherwise only an explanatory
                // dialog is shown.
                if (partyBtn.getText().equals("") && brokerBtn.getText().equals("")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(DispatchReport.this);
                    dialog.setTitle("Fill Details");
                    dialog.setMessage("Kindly Select the Party Name or Broker");
                    dialog.create().show();
                } else {
                    Intent intent = new Intent(getBaseContext(), GeneratePdf.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Each filter piece starts with " and ", so the fragment only forms valid SQL
                    // after an existing WHERE condition in whatever query it is appended to.
                    String query = "";
                    if (!selected_pid.equals("")) {
                        // With selected_pid "12" and the default dates, the result is " and
                        // e.party in (12)  and E.ENTDT>='20240110' and E.ENTDT<='20240510'".
                        query = " and e.party in (" + selected_pid + ") ";
                    }
                    if (!selected_bid.equals("")) {
                        query = query + " and e.brok in (" + selected_bid + ")";
                    }
                    if (!selected_qid.equals("")) {
                        query = query + " and e.prodid in (" + selected_qid + ")";
                    }
                    // The labels are turned into yyyymmdd strings, so comparing them as text
                    // orders them the same way as the dates.
                    dateFrom = formatDate(dateF.getText().toString());
                    dateTo = formatDate(dateT.getText().toString());
                    // Always true when the label has the "FROM: d-m-yyyy" form, since formatDate
                    // then returns eight digits.
                    if (!dateFrom.equals("")) {
                        query = query + " and E.ENTDT>='" + dateFrom + "'";
                    }
                    if (!dateTo.equals("")) {
                        query = query + " and E.ENTDT<='" + dateTo + "'";
                    }
                    intent.putExtra("query", query);
                    intent.putExtra("sabquery", "dispatch");
                    startActivity(intent);
                }
            }
        });
        // The grid receives raw button labels such as "FROM: 5-3-2024", not the yyyymmdd form
        // built for the PDF, and empty order values.
        findViewById(R.id.gridBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DispatchReport.this, DispatchGrid.class);
                intent.putExtra("pid", selected_pid);
                intent.putExtra("oid", "");
                intent.putExtra("qid", selected_qid);
                intent.putExtra("did", selected_did);
                intent.putExtra("pname", partyBtn.getText().toString());
                intent.putExtra("oname", "");
                intent.putExtra("dname", dsgnBtn.getText().toString());
                intent.putExtra("qname", qltyBtn.getText().toString());
                intent.putExtra("dateFrom", dateF.getText().toString());
                intent.putExtra("dateTo", dateT.getText().toString());
                startActivity(intent);
            }
        });
        partyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alert;
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                LayoutInflater inflater = LayoutInflater.from(DispatchReport.this);
                // A new popup view is inflated on every tap, so each dialog has its own list,
                // search box and spinner.
                View promptsView = inflater.inflate(R.layout.pop_list_2, null);
                lv1 = (ListView) promptsView.findViewById(R.id.listor);
                sv1 = (SearchView) promptsView.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) promptsView.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(DispatchReport.this);
                builder.setTitle("Select Party");
                builder.setView(promptsView);
                // The load starts before the dialog is shown; its result lands in lv1, which is
                // still this popup's list unless another popup reassigns it first.
                PartyFillList task = new PartyFillList();
                task.execute("");
                alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                // Removing and re-adding the button makes it the last child of the RelativeLayout,
                // so it is drawn above its siblings.
                layout.removeView(partyBtn);
                layout.addView(partyBtn);
                // The dialog is shown only when a network is up; otherwise checkNet shows its own
                // error, but the fill task still runs.
                if (checkNet() == 1)
                    alert.show();
                lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long rowId) {
                        String proid = ((TextView) itemView.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) itemView.findViewById(R.id.lblproname)).getText().toString();
                        // The lblproname text becomes the SQL filter value, while the lblproid
                        // text becomes the visible button label.
                        selected_pid = proname;
                        partyBtn.setText(proid);
                        alert.dismiss();
                        alertflag = 1;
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
                        // Filtering waits until a fill task has installed an adapter; before that,
                        // typed text has no effect.
                        if (lv1.getAdapter() != null) adapter.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });

        brokerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alert;
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                LayoutInflater inflater = LayoutInflater.from(DispatchReport.this);
                View promptsView = inflater.inflate(R.layout.pop_list_2, null);
                lv1 = (ListView) promptsView.findViewById(R.id.listor);
                // Unlike the party popup, this popup keeps its search box in sv.
                sv = (SearchView) promptsView.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) promptsView.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(DispatchReport.this);
                builder.setTitle("Select Broker.");
                builder.setView(promptsView);
                BrokerFillList task = new BrokerFillList();
                task.execute("");
                alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                layout.removeView(brokerBtn);
                layout.addView(brokerBtn);
                if (checkNet() == 1)
                    alert.show();
                lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long rowId) {
                        String proid = ((TextView) itemView.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) itemView.findViewById(R.id.lblproname)).getText().toString();
                        // The lblproname text becomes the broker value for e.brok in the report
                        // query.
                        selected_bid = proname;
                        // The toast shows the lblproid text first and the lblproname text after
                        // "ID :".
                        Toast.makeText(DispatchReport.this, "You selected : " + proid + " ID : " + proname, Toast.LENGTH_SHORT).show();
                        brokerBtn.setText(proid);
                        alert.dismiss();
                        alertflag = 1;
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
                        if (lv1.getAdapter() != null) adapter.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });

        qltyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alert;
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                LayoutInflater inflater = LayoutInflater.from(DispatchReport.this);
                View promptsView = inflater.inflate(R.layout.pop_list_2, null);
                lv1 = (ListView) promptsView.findViewById(R.id.listor);
                sv = (SearchView) promptsView.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) promptsView.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(DispatchReport.this);
                builder.setTitle("Select Quality");
                builder.setView(promptsView);
                QualityFillList task = new QualityFillList();
                task.execute("");
                alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                layout.removeView(qltyBtn);
                layout.addView(qltyBtn);
                if (checkNet() == 1)
                    alert.show();
                lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long rowId) {
                        String proid = ((TextView) itemView.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) itemView.findViewById(R.id.lblproname)).getText().toString();
                        // The value stored here becomes the e.prodid filter and also the cntl
                        // value in the design query.
                        selected_qid = proname;
                        qltyBtn.setText(proid);
                        alert.dismiss();
                        alertflag = 1;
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
                        if (lv1.getAdapter() != null) adapter.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
        // The design picker starts hidden, so selected_did keeps its empty default, which the grid
        // receives.
        dsgnBtn.setVisibility(View.GONE);
        dsgnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alert;
                final RelativeLayout layout = (RelativeLayout) findViewById(R.id.orderstatuslayout);
                LayoutInflater inflater = LayoutInflater.from(DispatchReport.this);
                View promptsView = inflater.inflate(R.layout.pop_list_2, null);
                lv1 = (ListView) promptsView.findViewById(R.id.listor);
                // Shares sv with the broker and quality popups; each tap rebinds it to the new
                // popup's search box.
                sv = (SearchView) promptsView.findViewById(R.id.searchli);
                pbbbar = (ProgressBar) promptsView.findViewById(R.id.pbbar);
                pbbbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(DispatchReport.this);
                builder.setTitle("Select Design");
                builder.setView(promptsView);
                DesignFillList task = new DesignFillList();
                task.execute("");
                alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                layout.removeView(dsgnBtn);
                layout.addView(dsgnBtn);
                if (checkNet() == 1)
                    alert.show();
                lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long rowId) {
                        String proid = ((TextView) itemView.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) itemView.findViewById(R.id.lblproname)).getText().toString();
                        selected_did = proname;
                        dsgnBtn.setText(proid);
                        alert.dismiss();
                        alertflag = 1;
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
                        if (lv1.getAdapter() != null) adapter.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Opens the start-date picker through the activity's managed dialogs, keyed by the id checked
     * in onCreateDialog.
     */
    public void setDate1(View view) {
        showDialog(9991);
    }

    /**
     * Same as setDate1, but for the end-date picker.
     */
    public void setDate2(View view) {
        showDialog(9992);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The start picker opens at the year, month and day fields set in onCreate; picking a date
        // does not update those fields.
        if (id == 9991) {
            return new DatePickerDialog(this, myDateListener1, year, month, day);
        }
        if (id == 9992) {
            // opens at the end date first shown, today; year, month and day hold the start date
            return new DatePickerDialog(this, myDateListener2, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        // Any other id produces no dialog.
        return null;
    }

    /**
     * The picker reports a 0-based month, so 1 is added before the label is written.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int year, int month, int day) {
            showDate1(year, month + 1, day);
        }
    };
    private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int year, int month, int day) {
            showDate2(year, month + 1, day);
        }
    };

    /**
     * No zero padding is added, so 5 March 2024 becomes "FROM: 5-3-2024"; formatDate relies on
     * this space and dash layout.
     */
    private void showDate1(int year, int month, int day) {
        dateView1.setText(new StringBuilder().append("FROM: ")
                .append(day).append("-").append(month).append("-").append(year));
    }

    private void showDate2(int year, int month, int day) {
        dateView2.setText(new StringBuilder().append("TO: ")
                .append(day).append("-").append(month).append("-").append(year));
    }

    /**
     * Loads the designs for the chosen quality into the shared popup list.
     */
    public class DesignFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            // An adapter is built even on failure, so the list then holds only the rows read
            // before the error.
            adapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv1.setAdapter(adapter);
            pbbbar.setVisibility(View.GONE);
            // Only the literal "Success" suppresses the message; any error text is shown as a long
            // toast.
            if (!result.equals("Success")) Toast.makeText(DispatchReport.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // try-with-resources closes the connection when the block ends, including after an
            // exception; a null from CONN() is reported as a message.
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    // Needs a quality to be chosen first, because selected_qid is placed directly
                    // as the cntl value.
                    String query = "select * from web_design1 where cntl="+selected_qid;

                    PreparedStatement preStmt = con.prepareStatement(query);
                    ResultSet rs = preStmt.executeQuery();
                    while (rs.next()) {
                        // The design column supplies the display name, and designid fills every
                        // remaining constructor slot.
                        ClassAdapter h = new ClassAdapter(rs.getString("design"), rs.getString("designid"), rs.getString("designid"), rs.getString("designid"), rs.getString("designid"), rs.getString("designid"), rs.getString("designid"));
                        outlist.add(h);
                    }
                    z = "Success";
                }
            } catch (Exception ex) {
                // Every exception ends up here, so the caller sees only this fixed text and no
                // cause.
                z = "Error retrieving data from table";
            }
            return z;
        }
    }

    /**
     * Loads every row of web_quality with no filter for the quality popup.
     */
    public class QualityFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            adapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv1.setAdapter(adapter);
            pbbbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(DispatchReport.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    String query = "select * from web_quality";

                    PreparedStatement preStmt = con.prepareStatement(query);
                    ResultSet rs = preStmt.executeQuery();
                    while (rs.next()) {
                        // The quality name comes first, followed by the quality id repeated.
                        ClassAdapter h = new ClassAdapter(rs.getString("quality"), rs.getString("qualityid"), rs.getString("qualityid"), rs.getString("qualityid"), rs.getString("qualityid"), rs.getString("qualityid"), rs.getString("qualityid"));
                        outlist.add(h);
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
     * Loads every broker for the broker popup and logs the query and its result.
     */
    public class BrokerFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            // Logs the status string on every run, including "Success".
            Log.w("Error,", result);
            adapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv1.setAdapter(adapter);
            pbbbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(DispatchReport.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    String query = "select * from web_broker";
                    Log.w("query=", query);
                    PreparedStatement preStmt = con.prepareStatement(query);
                    ResultSet rs = preStmt.executeQuery();
                    while (rs.next()) {
                        // The broker name fills both the first and the third slot, and brokid
                        // fills the others.
                        ClassAdapter h = new ClassAdapter(rs.getString("brok"), rs.getString("brokid"), rs.getString("brok"), rs.getString("brokid"), rs.getString("brokid"), rs.getString("brokid"), rs.getString("brokid"));
                        outlist.add(h);
                    }
                    z = "Success";
                }
            } catch (Exception ex) {
                // Unlike the other tasks, the exception's text is added to the message shown to
                // the user.
                z = "Error retrieving data from table" + ex;
            }
            return z;
        }
    }

    /**
     * Loads the parties of the logged-in broker, ordered by party name.
     */
    public class PartyFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist = new ArrayList<ClassAdapter>();

        @Override
        protected void onPostExecute(String result) {
            adapter = new AdapterOrderStatus(outlist, getApplicationContext());
            lv1.setAdapter(adapter);
            pbbbar.setVisibility(View.GONE);
            if (!result.equals("Success")) Toast.makeText(DispatchReport.this, result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    // brok_id is the number read from preferences in onCreate, 0 if none was
                    // stored.
                    String query = "select * from web_party_app where brok=" + brok_id + " ORDER BY party";

                    PreparedStatement preStmt = con.prepareStatement(query);
                    ResultSet rs = preStmt.executeQuery();
                    while (rs.next()) {
                        // The party's own brok column goes into the third slot, and partyid fills
                        // the rest.
                        ClassAdapter h = new ClassAdapter(rs.getString("party"), rs.getString("partyid"), rs.getString("brok"), rs.getString("partyid"), rs.getString("partyid"), rs.getString("partyid"), rs.getString("partyid"));
                        outlist.add(h);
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
     * Returns 1 when mobile data or Wi-Fi is connected or connecting; otherwise it shows an error
     * dialog and returns 0.
     */
    public int checkNet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type the device lacks has no NetworkInfo
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return 1;
        } else {
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(DispatchReport.this).create();
            alertDialog.setTitle("ERROR!");
            alertDialog.setMessage("Ple ase check your Internet Connection and try again");
            alertDialog.show();
            return 0;
        }
    }

    // Turns a button label like "FROM: d-m-yyyy" into "yyyymmdd".
    public String formatDate(String sDate) {
        String date, month, year, str = "";
        // Drops everything up to the first space; "FROM: 5-3-2024" becomes "5-3-2024", and the
        // method then returns "20240305".
        str = sDate.substring(sDate.indexOf(" ") + 1);

        date = str.substring(0, str.indexOf("-"));
        // Single-digit days and months get a leading zero, so every result has a fixed width and
        // sorts as text.
        if (date.length() < 2) {
            date = "0" + date;
        }
        str = str.substring(str.indexOf("-") + 1);

        month = str.substring(0, str.indexOf("-"));
        if (month.length() < 2) {
            month = "0" + month;
        }
        str = str.substring(str.indexOf("-") + 1);

        // Whatever follows the second dash is taken as the year, unchanged.
        year = str;
        return  year + month + date;
    }
}
