/*
 * Runs a report for the query in the launching intent and delivers it as a PDF. onCreate checks
 * the network and starts a chain of background tasks: getsequence stores the next database
 * sequence value in str_sequence, SubmitFillList inserts the query row under that number,
 * FillGetPdf runs the report procedure for it, and ProcessComlete1 shows the server's PDF and
 * downloads it. Each task's result string passes through stopped(), which ends the chain on
 * failure or once the screen is gone. After a download, a dialog offers to open or share the local
 * copy named from pdfid.
 */
package normelin.com.kreonNarayan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeneratePdf extends AppCompatActivity {
    /**
     * Request code sent with each of the storage permission requests in this class, identifying
     * them in the permission result.
     */
    private static int REQUEST_CODE = 1;
    private WebView mWebview;
    ProgressBar progress;
    ConnectionClass connectionClass;
    SharedPreferences sharedpreferences;
    /**
     * File name stem for the PDF, set in ProcessComlete1 to sabquery followed by the sequence;
     * view(), the share button and the dialog build the local path from it, so they point at the
     * report only once that step has run.
     */
    String pdfid;
    String path_ext;
    int dt;
    /**
     * Written by getsequence on a background thread and read by SubmitFillList, FillGetPdf and
     * ProcessComlete1; each of those starts from the previous task's onPostExecute, which keeps
     * the read after the write.
     */
    String str_sequence = "";
    String isfrom = "";
    /**
     * Decides by SDK version alone, true from API 9 upward; the context is not consulted.
     */
    public static boolean isDownloadManagerAvailable(Context context){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
            return true;
        }
        return false;
    }
    /**
     * On API 23 and up the permission is granted at run time: if missing, a request dialog is
     * started and false is returned at once, before the user answers. Below API 23 the
     * install-time grant is assumed and true is returned.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Written as android.Manifest because the simple name Manifest in this package
            // resolves to the package's own Manifest class, which has no storage permission.
            if (this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error","You have permission");
                return true;
            } else {
                Log.e("Permission error","You have asked for permission");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                return false;
            }
        }
        else {
            Log.e("Permission error","You already have the permission");
            return true;
        }
    }
    /**
     * Downloads a fixed sample PDF through the same DownloadFile task, so on success it also ends
     * in the completion dialog.
     */
    public void download(View view) {
        String url = "http://maven.apache.org/maven-1.x/maven.pdf";
        String fileName = "maven.pdf";
        DownloadFile downloadFile = new DownloadFile();
        downloadFile.execute(url, fileName);
    }
    public void view(){
        // Same location DownloadFile writes to: <external storage>/Narayan/<pdfid>.pdf, so pdfid
        // ABC42 gives .../Narayan/ABC42.pdf.
        String path = Environment.getExternalStorageDirectory()+"/Narayan/"+pdfid+".pdf";
        // A file URI; on API 24 and up, passing it in an intent relies on the reflective
        // StrictMode call made in onCreate.
        Uri filePath = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(filePath, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With no app registered for application/pdf, startActivity throws
        // ActivityNotFoundException, which becomes a toast instead of a crash.
        try
        {
            startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_LONG).show();
        }
    }
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProcessComlete();
        }
    };
    private void ProcessComlete(){
        // The choices are matched by their text in onClick, so renaming an entry here means
        // changing its equals() check too.
        final CharSequence[] items = {"Yes", "No","Share on WhatsApp"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Download completed. You can view in Narayan folder in local storage. Do you want to open the file?");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Yes")) {
                    view();
                    dialog.dismiss();
                } else if (items[item].equals("No")) {
                    dialog.dismiss();
                }
                else if(items[item].equals("Share on WhatsApp")){
                    // Sends the same local file straight to one fixed messaging package, not
                    // through a chooser, together with a short text extra.
                    String path1 = Environment.getExternalStorageDirectory()+"/Narayan/"+pdfid+".pdf";
                    Intent share = new Intent();
                    File f1 = new File(path1);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, "temp");
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f1));
                    share.setType("application/pdf");
                    startActivity(share);

                }
            }
        });
        builder.create().show();
    }
    @SuppressLint("LongLogTag")
    private void ProcessComlete1(){
        // Builds pdfid from sabquery plus the sequence: sabquery ABC and sequence 42 give ABC42,
        // fetched from the server's /pdf/ABC42.pdf since path_ext is empty.
        String sabquery = getIntent().getStringExtra("sabquery");
        path_ext = "";
        pdfid = sabquery+str_sequence;
        mWebview.getSettings().setJavaScriptEnabled(true);
        String filepath = "http://"+connectionClass.getIp()+"/pdf/"+path_ext+pdfid+".pdf";
        // WebView has no built-in PDF renderer, so the remote file is handed to an online viewer
        // page with the PDF address as its url parameter.
        mWebview.loadUrl("http://docs.google.com/gview?embedded=true&url="+filepath);
        Log.d("http://docs.google.com/gview?embedded=true&url=",filepath);
        mWebview.setWebViewClient(new WebViewController());
        // Sets the same permit-all thread policy that onCreate sets.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Both calls start permission requests that are answered asynchronously; the download
        // below starts immediately and does not wait for the answer.
        haveStoragePermission();
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        DownloadFile downloadFile = new DownloadFile();
        // Arguments are the remote URL and the local file name, read in that order as strings[0]
        // and strings[1].
        downloadFile.execute(filepath, pdfid+".pdf");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pdf);
        connectionClass = new ConnectionClass();
        sharedpreferences = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        progress = (ProgressBar)findViewById(R.id.progress);
        mWebview  = (WebView)findViewById(R.id.webview);
        ImageButton img_back=(ImageButton) findViewById(R.id.btn_ok);

        // The StrictMode method is looked up by reflection; any failure is only printed, so the
        // screen still opens and file URIs may then be refused on newer devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Replaces this thread's policy with one that permits everything, so strict-mode
            // checks do not stop disk or network calls made on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        // The report chain starts only when wifi or mobile data is connected or connecting;
        // otherwise checkNet has already shown its error dialog and nothing more happens.
        if (checkNet() == 1)
        {
            getsequence task = new getsequence();
            task.execute("");
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, removing this
                // screen and everything beneath it from the back stack.
                Intent it = new Intent(GeneratePdf.this,MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                GeneratePdf.this.startActivity(it);
                GeneratePdf.this.finish();
            }
        });
        ImageButton img_share = (ImageButton) findViewById(R.id.btn_share);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is built at tap time from the current pdfid, so it names the report
                // only after ProcessComlete1 has set it; this share goes through a chooser.
                String path = Environment.getExternalStorageDirectory()+"/Narayan/"+pdfid+".pdf";
                Uri uri = Uri.fromFile(new File(path));
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("application/pdf");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
    /**
     * True when the report chain must stop: the screen has been left, or a step failed, which the
     * user is then told.
     */
    private boolean stopped(String r) {
        // Checked first so a task that finishes after the user has left touches no views and shows
        // no toast.
        if (isFinishing() || isDestroyed()) {
            return true;
        }
        // Any other string is treated as an error message, e.g. "Error in connection with SQL
        // server" from a task whose connection came back null, and is toasted as it is.
        if (r.equals("Success")) {
            return false;
        }
        progress.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), r, Toast.LENGTH_LONG).show();
        return true;
    }
    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL itself and returning true keeps followed links inside this WebView.
            view.loadUrl(url);
            return true;
        }
    }
    /**
     * First task in the chain; its string parameters are ignored and its result decides in
     * onPostExecute whether SubmitFillList runs.
     */
    public class getsequence extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String r) {
            Log.d("String from responce===", r);
            if (stopped(r)) return;
            SubmitFillList task = new SubmitFillList();
            task.execute();
        }
        @Override
        protected String doInBackground(String... params) {
            ConnectionClass con = new ConnectionClass();
            // try-with-resources closes the connection on every path; a null resource is allowed
            // and simply not closed, so the null check below still handles a failed CONN().
            try (java.sql.Connection conn = con.CONN()) {        // Connect to database
                if (conn == null) {
                    z = "Error in connection with SQL server";
                } else {
                    String query = "select next value for SabAndroid_sequence";
                    PreparedStatement preparedStatement = conn.prepareStatement(query);
                    ResultSet rs = preparedStatement.executeQuery();
                    // A sequence query yields one row; the loop keeps the last value read, and
                    // with no rows str_sequence keeps what it held before.
                    while (rs.next()) {
                        str_sequence = rs.getString(1);
                        Log.d("saq==", String.valueOf(str_sequence));
                    }
                    z = "Success";
                }
            } catch (Exception ex) {
                Log.d("Error log==",String.valueOf(ex));
                // Any exception, from CONN() or the query, ends here as a message that stopped()
                // shows.
                z = "Error retrieving data from table";
            }
            return z;
        }
    }
    public class SubmitFillList extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();

        @Override
        protected void onPreExecute() { }

        @Override
        protected void onPostExecute(String r) {
            if (stopped(r)) return;
            FillGetPdf task = new FillGetPdf();
            task.execute("");
        }

        @Override
        protected String doInBackground(String... params) {
            ConnectionClass con = new ConnectionClass();
            try (java.sql.Connection conn = con.CONN()) {        // Connect to database
                if (conn == null) {
                    z = "Error in connection with SQL server";
                } else {
                    // Both values come from the launching intent; the query is stored with one
                    // space added on each side.
                    String query = getIntent().getStringExtra("query");
                    String sabquery = getIntent().getStringExtra("sabquery");

                    // The sequence value is written into the SQL text as pid, username is the
                    // literal 999, and query and sabquery go in as bound parameters 1 and 2.
                    String insert = "insert into SabAndroid (pid,qry,username,repmenu) values ("+str_sequence+",?,999 ,?)";
                    Log.w("Query=", insert);
                    PreparedStatement preparedStatement = conn.prepareStatement(insert);
                    preparedStatement.setString(1, " "+query+" ");
                    preparedStatement.setString(2, sabquery);
                    preparedStatement.executeUpdate();
                    z = "Success";
                }
            } catch (Exception ex) {
                Log.d("Error log==",String.valueOf(ex));
                z = "Error retrieving data from table";
            }
            return z;
        }
    }
    public class FillGetPdf extends AsyncTask<String, String, String> {
        String z = "";
        List<Map<String, String>> prolist = new ArrayList<>();
        ArrayList<String> getInvoice = new ArrayList<>();
        @Override
        protected void onPreExecute() { }

        @Override
        protected void onPostExecute(String r) {
            Log.w("response",r);
            if (stopped(r)) return;
            // Hidden here on success, since stopped() hides the progress bar only on failure.
            progress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Data insert successfully!", Toast.LENGTH_LONG).show();
            ProcessComlete1();
        }

        @Override
        protected String doInBackground(String... params) {
            ConnectionClass con = new ConnectionClass();
            try (java.sql.Connection conn = con.CONN()) {        // Connect to database
                if (conn == null) {
                    z = "Error in connection with SQL server";
                } else {
                    // Runs the report procedure for this run's sequence number; the loop reads and
                    // discards every returned row, so success means only that no exception
                    // occurred.
                    String query ="exec rep_android_pdf "+str_sequence;
                    Log.w("Query=", query);
                    PreparedStatement preparedStatement = conn.prepareStatement(query);
                    ResultSet rs = preparedStatement.executeQuery();
                    while (rs.next()) {
                        rs.getString(1);
                    }
                    z = "Success";
                }
            } catch (Exception ex) {
                // Unlike the other tasks, the exception is not logged; only the message reaches
                // stopped().
                z = "Error retrieving data from table";
            }
            return z;
        }
    }


    private class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * Outcome returned by FileDownloader.downloadFile, read on the main thread in
         * onPostExecute.
         */
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Narayan");
            // mkdir returns false if the folder already exists, which is ignored; createNewFile
            // likewise leaves an existing file in place.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try{

                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            saved = FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The flag becomes a result string so the same stopped() check covers a left screen
            // and a failed download, which shows "PDF not downloaded".
            if (stopped(saved ? "Success" : "PDF not downloaded")) return;
            Toast.makeText(getApplicationContext(), "Download PDf successfully", Toast.LENGTH_SHORT).show();
            ProcessComlete();
            Log.d("Download complete", "----------");
        }
    }
    /**
     * Returns 1 when wifi, checked first, or mobile data is connected or connecting, else 0 after
     * an error dialog; wifi DISCONNECTED with mobile CONNECTED gives 1.
     */
    public int checkNet() {
        int a=0;
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        final NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type the device lacks has no NetworkInfo
        NetworkInfo.State mobileState = mobile == null ? null : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? null : wifi.getState();
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            a = 1;
        } else if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
            a = 1;
        } else {
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(
                    GeneratePdf.this).create();
            alertDialog.setTitle("ERROR!");
            alertDialog.setMessage("Please check your Internet Connection and try again");
            alertDialog.show();
        }
        return a;
    }
}
