/*
 * Lists the invoice rows of web_outs for one party, given by the pid intent extra, together with
 * grand totals. onCreate sets the title and the query, and FillList then runs the parameterized
 * query off the main thread. For each row it builds a map for a SimpleAdapter and adds the
 * invoice, part-paid and balance amounts to running sums. The sums are formatted into st1, st2 and
 * st3 in the background and written to their text views in onPostExecute. An error or an empty
 * result shows a dialog whose OK closes the activity.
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

public class OutsGrid extends AppCompatActivity {
    SimpleAdapter adapter;
    ListView lstpro;
    ConnectionClass connectionClass;
    ProgressBar pbbar;
    String query;
    /**
     * These fields are static, so their values stay on the class after the activity closes and are
     * overwritten by each new launch.
     */
    public static String partyname,pid;
    String partyValue=null;
    double sum_part=0,sum_bal=0,sum_billamt=0;
    /**
     * Formatted totals that doInBackground fills and onPostExecute shows. They stay empty when the
     * query fails before the loop finishes.
     */
    String st1="",st2="",st3="";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_outs);
        partyname=getIntent().getStringExtra("pname");
        pid=getIntent().getStringExtra("pid");
        TextView tvTitle = (TextView) findViewById(R.id.textViewOut);
        if (tvTitle != null) {
            tvTitle.setText(partyname);
        }else {
            tvTitle.setText("Outstanding");
        }
        pid=getIntent().getStringExtra("pid");
        partyValue=getIntent().getStringExtra("pname");
        // The party id is the only filter; FillList binds it to the single placeholder.
        query = "select * from web_outs where partyid=? order by INVOICE_DATE";
        lstpro = findViewById(R.id.outlist);
        pbbar = findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        FillList task = new FillList();
        task.execute("");
    }
    /**
     * Returns DD-MM-YYYY from text shaped like YYYY-MM-DD hh:mm. A value without two hyphens or a
     * later space throws, and the task reports that as an error.
     */
    public String reFormatDate(String dt){
        String s1=dt;
        String Year,Month,Day;
        Year=s1.substring(0,s1.indexOf("-"));s1=s1.substring(s1.indexOf("-")+1);
        Month=s1.substring(0,s1.indexOf("-"));s1=s1.substring(s1.indexOf("-")+1);
        Day=s1.substring(0,s1.indexOf(" "));
        return Day+"-"+Month+"-"+Year;
    }
    public  class  FillList extends AsyncTask<String,String,String>
    {
        String message ="";
        List<Map<String, String>> prolist= new ArrayList<>();
        int qid=getIntent().getIntExtra("qid", -1);
        int count=0;
        @Override
        protected void onPreExecute()
        {
            pbbar.setVisibility(View.VISIBLE);

        }
        @Override
        protected void onPostExecute(String r)
        {
            pbbar.setVisibility(View.GONE);
            // Runs after the progress bar is hidden. An empty result is titled No Data, and an
            // error uses its message as the title.
            if (count==0 || !r.equals("Success")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OutsGrid.this);
                builder.setTitle(r.equals("Success") ? "No Data!!!" : r);
                Toast.makeText(OutsGrid.this,""+query,Toast.LENGTH_SHORT).show();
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

            // Keys A to F map in order to out1 through out5 and out7, so this adapter does not
            // bind out6.
            adapter=new SimpleAdapter(OutsGrid.this,prolist,R.layout.grid_outs,new String[]{"A" ,"B", "C", "D", "E","F"},new int[]{R.id.out1,R.id.out2,R.id.out3,R.id.out4,R.id.out5,R.id.out7});
            lstpro.setAdapter(adapter);
            TextView textAmt=(TextView)findViewById(R.id.textAmt);
            TextView textPartPay=(TextView)findViewById(R.id.textPartPay);
            TextView textBal=(TextView)findViewById(R.id.textBal);
            // The totals are written even after the dialog is shown, so on failure the fields show
            // empty strings.
            textAmt.setText(st1);
            textPartPay.setText(st2);
            textBal.setText(st3);
        }
        @Override
        protected String doInBackground(String... params) {
            try (Connection con = new ConnectionClass().CONN()) {
                if (con == null) {
                    message = "Error in connection with SQL server";
                } else {
                    PreparedStatement preparedStatement = con.prepareStatement(query);
                    preparedStatement.setString(1, pid);
                    // The sums and count restart at zero on each run.
                    ResultSet rs = preparedStatement.executeQuery();sum_billamt=0;sum_part=0;sum_bal=0;count=0;
                    while (rs.next()) {
                        count++;
                        Map<String, String> data = new HashMap<>();
                        String invno=rs.getString("INVOICE_NO");
                        String dt=reFormatDate(rs.getString("INVOICE_DATE"));
                        // The %,.2f pattern adds grouping and two decimals, for example 1234.5
                        // becomes 1,234.50 under an English default locale. The sums are built
                        // from the raw doubles, not from these strings.
                        String billamt= String.format("%,.2f",rs.getDouble("INVOICE_AMT"));
                        String partpay= String.format("%,.2f",rs.getDouble("PART_AMT"));
                        String bal= String.format("%,.2f",rs.getDouble("BALANCE_AMT"));
                        // BILDAYS is read with getInt, so a SQL NULL is shown as 0.
                        String duedys=Integer.toString(rs.getInt("BILDAYS"));
                        sum_billamt+=rs.getDouble("INVOICE_AMT");
                        sum_part+=rs.getDouble("PART_AMT");
                        sum_bal+=rs.getDouble("BALANCE_AMT");
                        data.put("A", invno);
                        data.put("B", dt );
                        data.put("C", billamt);
                        data.put("D", partpay);
                        data.put("E",bal);
                        data.put("F",duedys);
                        prolist.add(data);

                    }message = "Success";st1=String.format("%,.2f",sum_billamt);st2=String.format("%,.2f",sum_part);st3=String.format("%,.2f",sum_bal);

                }
            } catch (Exception e) {
                // The exception text is appended to this message, which onPostExecute then uses as
                // the dialog title.
                message = "Error retrieving data from table "+e;
            }
            return message;
        }
    }
}
