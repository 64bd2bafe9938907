/*
 * Lets the user enter a new party and insert it as one row into a SQL Server table over JDBC.
 * Three buttons each open a searchable dialog whose list is filled by a background task that
 * queries city, transport or broker rows; picking a row stores a value in a selected_* field and
 * shows text on the button. Submitting checks the required fields, then GetPIdNo reads the next
 * sequence value into pid, its completion calls AddItem to build the statement and its parameters,
 * and AddParty runs the insert and closes the screen on success. Each database task opens its own
 * connection through connect(), and the dialog views lv, sv and pbar are shared fields that are
 * replaced whenever a dialog opens.
 */
package normelin.com.kreonNarayan;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Add_Party extends AppCompatActivity {
    ConnectionClass connectionClass;
    ResultSet rs;
    /**
     * Backs the city list only; the search box of the city dialog filters through this adapter,
     * while the transport and broker dialogs filter through adapter1.
     */
    SimpleAdapter adapter;
    EditText PartyName, address1, address2, address3, gstin,mobileNo, distance,pincode,paymentday;
    Button city,transport,agent;
    /**
     * The selected_* values start as empty strings, and the submit check treats an empty string as
     * "not chosen yet". The value pid is filled by GetPIdNo and read by AddItem, so it is only
     * meaningful after that task finishes.
     */
    String selected_city="",selected_pincode="",selected_transport="",selected_agent="",query_additem, yearcode="",query_sequence,pid;
    /**
     * Holds the values bound to query_additem, in placeholder order; AddItem fills it and AddParty
     * reads it on its background thread.
     */
    private String[] additem_params = new String[0];

    /**
     * Each dialog inflates a fresh layout and stores its list, search box and spinner here, so a
     * list task writes to whichever dialog's views these fields hold when that task finishes.
     */
    ListView lv=null;
    AdapterOrderStatus adapter1;
    ProgressBar progress,pbar;
    SearchView sv=null;
    int alertflag=0;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__party);

        PartyName = (EditText) findViewById(R.id.partyname);
        address1 = (EditText) findViewById(R.id.address1);
        address2 = (EditText) findViewById(R.id.address2);
        address3 = (EditText) findViewById(R.id.address3);
        gstin = (EditText) findViewById(R.id.gstin);
        mobileNo = (EditText) findViewById(R.id.mobileNo);
        distance = (EditText) findViewById(R.id.distance);
        progress=(ProgressBar) findViewById(R.id.progress);
        pincode= (EditText)findViewById(R.id.txt_city);
        paymentday=(EditText)findViewById(R.id.payment_day);
        progress.setVisibility(View.GONE);
        connectionClass = new ConnectionClass();

        // MMdd read as a number compares days within the year, so 331 is the last day of March.
        // For example, 15 April gives 415 and 10 February gives 210.
        String currentDateandTime = new SimpleDateFormat("MMdd", Locale.getDefault()).format(new Date());
        String currentYear= new SimpleDateFormat("yy", Locale.getDefault()).format(new Date());

        int date=Integer.parseInt(currentDateandTime);
        int year=Integer.parseInt(currentYear);
        // Financial year code (two two-digit years); a new year starts after 31 March
        if(date> 331)
        {
            // Post-increments build the code from this year then next. With year 24 the first
            // operand yields 24 and the second yields 25, giving "2425".
            yearcode= ""+(year++)+(year++);
        }
        else
        {
            // From January to March the financial year began last calendar year. With year 24 this
            // gives "2324".
            yearcode= ""+(year-1)+(year);

        }
        Log.d("Yearcode= ",yearcode );
        Button btnsubmit = (Button) findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the check so GetPIdNo always has a query to run when the fields pass.
                query_sequence="select next value for asab9_Sequence";
                // Transport, broker, city, first address line, mobile, distance and GSTIN must be
                // non-empty. Party name, the other address lines, pincode and payment day may be
                // left blank.
                if((selected_transport.equals("")||selected_agent.equals("")||selected_city.equals("")||address1.getText().toString().equals("")||mobileNo.getText().toString().equals("")||distance.getText().toString().equals("")||gstin.getText().toString().equals("")))
                {
                    Toast.makeText(getApplicationContext(),"Please fill all data",Toast.LENGTH_LONG).show();

                }
                else {
                // The progress bar stays visible through both background tasks and is hidden by
                // whichever of them ends the flow: GetPIdNo on a missing id, or AddParty after the
                // insert.
                progress.setVisibility(View.VISIBLE);
                new GetPIdNo().execute();
                }
            }
        });
        city=(Button) findViewById(R.id.btn_city);
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a dialog around a list and search box; the data arrives later from
                // GetCitylist, which hides pbar once the list is set.
                RelativeLayout layout = (RelativeLayout)findViewById(R.id.orderstatuslayout);
                LayoutInflater inflater = LayoutInflater.from(Add_Party.this);
                View subView = inflater.inflate(R.layout.pop_list_2, null);
                lv=(ListView)subView.findViewById(R.id.listor);
                sv=(SearchView) subView.findViewById(R.id.searchli);
                pbar=(ProgressBar)subView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(Add_Party.this);
                builder.setTitle("Select City");
                builder.setView(subView);
                // The task starts before the network check, so the query runs even when checkNet
                // returns 0 and the dialog stays hidden.
                new GetCitylist().execute();
                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource( R.color.white);
                // Removing and re-adding the button puts it last in the layout's child order.
                layout.removeView(city);
                layout.addView(city);
                // The dialog is shown only when a Wi-Fi or mobile network is connected or
                // connecting; otherwise checkNet shows its own error dialog.
                if(checkNet()==1)
                {
                    alert.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The city rows map key A (city) to lblproid, B (cityid) to lblproname and
                        // C (the third column) to lblcntl. So proid holds the city name, proname
                        // holds the city id, and pincode holds the third column.
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        String pincode = ((TextView) view.findViewById(R.id.lblcntl)).getText().toString();
                        // Qualified with the outer class because the local variable pincode
                        // shadows the EditText field.
                        Add_Party.this.pincode.setText(pincode);
                        // The stored city value is the id from the cityid column, while the button
                        // text below shows the city name.
                        selected_city=proname;
                        Log.d("pincode=",selected_pincode);
                        Toast.makeText(Add_Party.this, "You selected : " + proid + " ID : " + proname+"Pincode:"+pincode, Toast.LENGTH_SHORT).show();
                        city.setText(proid);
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
                        // Before GetCitylist sets an adapter on the list, typing does nothing;
                        // after that, the SimpleAdapter filters its rows by the typed text.
                        if (lv.getAdapter() != null) adapter.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
        transport=(Button) findViewById(R.id.btn_transport);
        transport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dialog flow as the city button, but it is filled by GetTransportList and
                // uses adapter1 for its rows and filtering.
                RelativeLayout layout = (RelativeLayout)findViewById(R.id.orderstatuslayout);
                LayoutInflater inflater = LayoutInflater.from(Add_Party.this);
                View subView = inflater.inflate(R.layout.pop_list_2, null);
                lv=(ListView)subView.findViewById(R.id.listor);
                sv=(SearchView) subView.findViewById(R.id.searchli);
                pbar=(ProgressBar)subView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(Add_Party.this);
                builder.setTitle("Select Transport");
                builder.setView(subView);
                new GetTransportList().execute();
                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource( R.color.white);
                layout.removeView(transport);
                layout.addView(transport);
                if(checkNet()==1)
                {
                    alert.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        // The picked row's lblproname text becomes the stored transport value;
                        // which ClassAdapter field shows in each label is decided by
                        // AdapterOrderStatus.
                        selected_transport=proname;
                        Toast.makeText(Add_Party.this, "You selected : " + proid + " ID : " + proname, Toast.LENGTH_SHORT).show();
                        transport.setText(proid);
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
                        // The filter goes through adapter1, which holds whichever transport or
                        // broker list was loaded most recently.
                        if (lv.getAdapter() != null) adapter1.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
        agent=(Button) findViewById(R.id.btn_agent);
        agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dialog flow again, filled by GetAgentList; the title calls the chosen party
                // a broker, and it is stored in selected_agent.
                RelativeLayout layout = (RelativeLayout)findViewById(R.id.orderstatuslayout);
                LayoutInflater inflater = LayoutInflater.from(Add_Party.this);
                View subView = inflater.inflate(R.layout.pop_list_2, null);
                lv=(ListView)subView.findViewById(R.id.listor);
                sv=(SearchView) subView.findViewById(R.id.searchli);
                pbar=(ProgressBar)subView.findViewById(R.id.pbbar);
                pbar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(Add_Party.this);
                builder.setTitle("Select Broker");
                builder.setView(subView);
                new GetAgentList().execute();
                final AlertDialog alert = builder.create();
                alert.getWindow().setBackgroundDrawableResource( R.color.white);
                layout.removeView(agent);
                layout.addView(agent);
                if(checkNet()==1)
                {
                    alert.show();
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String proid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                        String proname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                        // The lblproname text becomes the broker value inserted into the brok
                        // column.
                        selected_agent=proname;
                        Toast.makeText(Add_Party.this, "You selected : " + proid + " ID : " + proname, Toast.LENGTH_SHORT).show();
                        agent.setText(proid);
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
    }
    /**
     * Opens a new JDBC connection on each call; callers close it through try-with-resources.
     */
    private Connection connect() throws SQLException {
        Connection connection = null;
        // Allow network access on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();
        // Replaces the calling thread's StrictMode policy with one that permits everything, so a
        // call from the main thread is not rejected for network access.
        StrictMode.setThreadPolicy(policy);
        try {
            // Loads the jTDS driver class by name so DriverManager can resolve the jdbc:jtds URL.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            String ConnURL = null;


            // The server address comes from ConnectionClass, and the database name and login are
            // fixed in the URL text.
            ConnURL = "jdbc:jtds:sqlserver://" + ConnectionClass.getDbAddress()
                    + ";databaseName=" + "SalesDb"
                    + ";user=" + "sa"
                    + ";password=" + "YOUR_DB_PASSWORD;";


            connection = DriverManager.getConnection(ConnURL);

        } catch (SQLException se) {
            Log.e("ERRO", se.getMessage());
        } catch (ClassNotFoundException e) {
            Log.e("ERRO", e.getMessage());
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage());
        }
        // Every failure above is only logged, so a null connection is turned into an SQLException
        // here; callers then reach their SQLException handlers instead of failing on null.
        if (connection == null) {
            throw new SQLException("Error in connection with SQL server");
        }
        return connection;
    }
    /**
     * Reads each web_city row into a map with the city under key A and cityid under key B. The
     * list is local to this method, and errors are printed rather than thrown.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void selectAll() {

        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        try (Connection con = connect(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery("select * from web_city order by city")) {
            while (rs.next()) {
                String t=rs.getString("city");
                String cnt=rs.getString("cityid");
                Map<String, String> datanum = new HashMap<String, String>();
                datanum.put("A", t);
                datanum.put("B",cnt);
                prolist.add(datanum);

            }
        } catch (android.database.SQLException e) {
            System.out.println(e.getMessage());
        } catch (SQLException se) {
            se.printStackTrace();
        }

    }
    public void AddItem() {

        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // Formats today's date as four-digit year, month and day, which becomes the udate value.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(currentTime);
            // Has fifteen placeholders; comp, division, type, btype and cntl are fixed literals in
            // the SQL text. The array below must keep the same order: thirteen values for pid
            // through days1, then ycode, then udate.
            query_additem="INSERT INTO asab9(pid,bname,adr1,adr2,adr3,city,pin,brok,gstno,trsp,cell,distance,days1,comp,ycode,division,udate,type,btype,cntl)" +
                    " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,'1',?,'10',?,'113','113','105015')";
            additem_params = new String[] {
                    pid,
                    PartyName.getText().toString(),
                    address1.getText().toString(),
                    address2.getText().toString(),
                    address3.getText().toString(),
                    selected_city,
                    pincode.getText().toString(),
                    selected_agent,
                    gstin.getText().toString(),
                    selected_transport,
                    mobileNo.getText().toString(),
                    distance.getText().toString(),
                    paymentday.getText().toString(),
                    yearcode,
                    date
            };

        Log.d("Main Query===",query_additem);
        // Runs only after GetPIdNo has set pid, because it is called from that task's completion.
        new AddParty().execute();

    }

    /**
     * Returns 1 when Wi-Fi or mobile data is connected or connecting. Otherwise it shows an error
     * dialog and returns 0, so callers only need to test for 1.
     */
    public int checkNet() {
        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);
        final android.net.NetworkInfo wifi = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final android.net.NetworkInfo mobile = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // a network type the device lacks has no NetworkInfo
        android.net.NetworkInfo.State wifiState = wifi == null ? null : wifi.getState();
        android.net.NetworkInfo.State mobileState = mobile == null ? null : mobile.getState();
        if (wifiState == android.net.NetworkInfo.State.CONNECTED
                || wifiState == android.net.NetworkInfo.State.CONNECTING
                || mobileState == android.net.NetworkInfo.State.CONNECTED
                || mobileState == android.net.NetworkInfo.State.CONNECTING) {
            return 1;

        } else {
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(
                    Add_Party.this).create();
            alertDialog.setTitle("ERROR!");
            alertDialog
                    .setMessage("Please check your Internet Connection and try again");
            alertDialog.show();
            return 0;
        }
    }

    /**
     * Runs the insert built by AddItem off the main thread and reports the result on the main
     * thread.
     */
    private class AddParty extends AsyncTask<Void, Void, Void> {
        /**
         * Starts false and becomes true only after executeUpdate returns without an exception, so
         * any failure leaves the failure toast to onPostExecute.
         */
        boolean added;

        protected void onProgressUpdate(Integer... values) {
            Log.w("Process completed", "In XXXXXXXX");

        }

        protected void onPostExecute(Long result) {
            Log.w("Process completed", "aaaaaaaaaa");

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            Log.w("Process completed", "In doInBackground..");
            try (Connection con = connect(); PreparedStatement stmt = con.prepareStatement(query_additem)) {
                // JDBC parameter indexes start at 1, so array slot i binds to placeholder i + 1,
                // and every value is bound as a string.
                for (int i = 0; i < additem_params.length; i++) {
                    stmt.setString(i + 1, additem_params[i]);
                }
                stmt.executeUpdate();
                added = true;
                // Holds the background thread five seconds after a successful insert before
                // onPostExecute runs.
                Thread.sleep(5000);
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            } catch (SQLException se) {
                se.printStackTrace();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.w("Process completed", "aaaaaaaaaa");
            Log.d("String from responce===", String.valueOf(result));
            // Hides the spinner that the submit button showed before either task started.
            progress.setVisibility(View.GONE);
            if (!added) {
                Toast.makeText(getApplicationContext(),"Party not added, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(),"Party Added successfully!", Toast.LENGTH_LONG).show();
            // Closing the screen happens only on success; after a failure the form keeps its
            // entries so the user can submit again.
            Add_Party.this.finish();

        }
    }

    /**
     * Fetches the next sequence value to use as the new party's pid, then hands over to AddItem.
     */
    private class GetPIdNo extends AsyncTask<Void, Void, Void> {

        protected void onProgressUpdate(Integer... values) {
            Log.w("Process completed", "In XXXXXXXX");

        }

        protected void onPostExecute(Long result) {
            Log.w("Process completed", "aaaaaaaaaa");

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            Log.w("Process completed", "In doInBackground..");
            // Cleared first so that a failed connection or an empty result leaves null, which
            // onPostExecute treats as failure.
            pid = null;
            try (Connection con = connect(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(query_sequence)) {
                while (rs.next()) {
                    // If the query returns several rows, the last row's first column wins.
                    pid=rs.getString(1);
                    System.out.println(rs.getString(1));

                }
                Thread.sleep(5000);
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            } catch (SQLException se) {
                se.printStackTrace();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.w("Process completed", "aaaaaaaaaa");
            // Without an id the insert is skipped, and the spinner is hidden here because AddParty
            // will not run.
            if (pid == null) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Party not added, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            AddItem();

        }
    }

    /**
     * Loads all cities sorted by name and sets them as the open dialog's list.
     */
    private class GetCitylist extends AsyncTask<Void, Void, Void> {
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        String sql="select * from web_city order by city";

        protected void onProgressUpdate(Integer... values) {
            Log.w("Process completed", "In XXXXXXXX");

        }

        protected void onPostExecute(Long result) {
            Log.w("Process completed", "aaaaaaaaaa");

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            Log.w("Process completed", "In doInBackground..");

            try (Connection con = connect(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
                while (rs.next()) {
                    String t=rs.getString("city");
                    String cnt=rs.getString("cityid");
                    // The third column is read by position, and its text fills the lblcntl label,
                    // which the city click copies into the pincode field.
                    String cnt_code=rs.getString(3);
                    Map<String, String> datanum = new HashMap<String, String>();
                    datanum.put("A", t);
                    datanum.put("B",cnt);
                    datanum.put("C",cnt_code);
                    prolist.add(datanum);

                }
                Thread.sleep(5000);
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            } catch (SQLException se) {
                se.printStackTrace();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.w("Process completed", "aaaaaaaaaa");
            // Parallel to from below: key A fills lblproid, B fills lblproname, C fills lblcntl.
            int[] to = new int[] { R.id.lblproid,R.id.lblproname,R.id.lblcntl};

            String[] from = new String[] {"A","B","C"};
            // A new SimpleAdapter replaces the field each time, so the city search box always
            // filters the latest city list.
            adapter = new SimpleAdapter(Add_Party.this,prolist,R.layout.pop_list_label,from,to);
            lv.setAdapter(adapter);
            pbar.setVisibility(View.GONE);

        }
    }
    /**
     * Loads all web_broker rows, unsorted, as ClassAdapter items for the broker dialog.
     */
    private class GetAgentList extends AsyncTask<Void, Void, Void> {
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist=new ArrayList<ClassAdapter>();
        String sql="Select * from web_broker";

        protected void onProgressUpdate(Integer... values) {
            Log.w("Process completed", "In XXXXXXXX");

        }

        protected void onPostExecute(Long result) {
            Log.w("Process completed", "aaaaaaaaaa");

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            Log.w("Process completed", "In doInBackground..");

            try (java.sql.Connection con = connect(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
                while (rs.next()) {
                    // Passes the party column first and partyid for each of the other six
                    // arguments.
                    ClassAdapter adapter_class=new ClassAdapter(rs.getString("party"),rs.getString("partyid"),rs.getString("partyid"),rs.getString("partyid")
                    ,rs.getString("partyid"),rs.getString("partyid"),rs.getString("partyid"));
                    outlist.add(adapter_class);

                }
                Thread.sleep(5000);
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            } catch (SQLException se) {
                se.printStackTrace();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Overwrites adapter1, which the transport dialog's search box also uses.
            adapter1=new AdapterOrderStatus(outlist,getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);

        }
    }
    /**
     * Loads web_transport rows sorted by party, built the same way as the broker list.
     */
    private class GetTransportList extends AsyncTask<Void, Void, Void> {
        List<Map<String, String>> prolist = new ArrayList<Map<String, String>>();
        List<ClassAdapter> outlist=new ArrayList<ClassAdapter>();
        String sql="Select * from web_transport order by party";

        protected void onProgressUpdate(Integer... values) {
            Log.w("Process completed", "In XXXXXXXX");

        }

        protected void onPostExecute(Long result) {
            Log.w("Process completed", "aaaaaaaaaa");

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            Log.w("Process completed", "In doInBackground..");

            try (Connection con = connect(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
                while (rs.next()) {
                    // Same argument pattern as the broker list: party first, then partyid six
                    // times.
                    ClassAdapter adapter_class=new ClassAdapter(rs.getString("party"),rs.getString("partyid"),rs.getString("partyid"),rs.getString("partyid")
                            ,rs.getString("partyid"),rs.getString("partyid"),rs.getString("partyid"));
                    outlist.add(adapter_class);

                }
                Thread.sleep(5000);
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            } catch (SQLException se) {
                se.printStackTrace();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Sets the list on the shared lv field and hides the shared spinner, so the result
            // goes to whichever dialog most recently assigned them.
            adapter1=new AdapterOrderStatus(outlist,getApplicationContext());
            lv.setAdapter(adapter1);
            pbar.setVisibility(View.GONE);

        }
    }

}
