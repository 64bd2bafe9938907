/*
 * Shows a server-side PDF in a WebView and saves a local copy that the user can open or share.
 * onCreate builds the file's URL from ConnectionClass.getIp and the pdfid extra, loads it through
 * the Google Docs embedded viewer, prepares the target file, wires the OK and Share buttons, and
 * then starts DownloadFile. DownloadFile writes the URL into pdfFile through
 * FileDownloader.downloadFile on a background thread. It then hides the progress bar and, if the
 * copy was saved, asks whether to open it, leave it or share it. Both open and share hand out a
 * file Uri of pdfFile, which is why the file-Uri check is turned off first.
 */
package normelin.com.kreonNarayan;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Downloads the PDF named by the "pdfid" extra from the server's PDF folder into the "Narayan"
 * folder, shows it and offers to open or share it.
 */
public class PrintInvoice extends AppCompatActivity {
    String pdfid;
    String isfrom;
    File pdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pdf);
        // From API 24, handing a file Uri to another app normally throws. The StrictMode method is
        // reached by reflection because it is not public API, and a failure is only printed, so
        // the screen carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        pdfid = getIntent().getStringExtra("pdfid");
        isfrom = getIntent().getStringExtra("isfrom");
        // For example, pdfid order1 becomes the path /pdf/order1.pdf on the host that getIp
        // returns.
        String filepath = "http://" + new ConnectionClass().getIp() + "/pdf/" + pdfid + ".pdf";
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + filepath);
        // Only the last folder level is created, and the result is ignored, so an existing folder
        // is simply reused.
        File folder = new File(Environment.getExternalStorageDirectory(), "Narayan");
        folder.mkdir();
        // pdfFile is set before any button or the download can run, because share and DownloadFile
        // both read it.
        pdfFile = new File(folder, pdfid + ".pdf");
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PrintInvoice.this, MainActivity.class);
                // Clearing the task leaves MainActivity as the only screen, so Back from home does
                // not come back here.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);
                finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The download starts last, once pdfFile and both buttons are ready.
        new DownloadFile().execute(filepath);
    }

    private void share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
        startActivity(Intent.createChooser(share, "Share"));
    }

    private class DownloadFile extends AsyncTask<String, Void, Void> {
        boolean saved;

        @Override
        protected Void doInBackground(String... strings) {
            // saved keeps the downloader's boolean result for onPostExecute, which runs after this
            // method returns.
            saved = FileDownloader.downloadFile(strings[0], pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            ((ProgressBar) findViewById(R.id.progress)).setVisibility(View.GONE);
            // A failed download still leaves the WebView preview on screen, but the open or share
            // dialog is not offered.
            if (!saved) {
                Toast.makeText(getApplicationContext(), "PDF not downloaded", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "Download PDf successfully", Toast.LENGTH_SHORT).show();
            final CharSequence[] items = {"Yes", "No", "Share"};
            AlertDialog.Builder builder = new AlertDialog.Builder(PrintInvoice.this);
            builder.setTitle("Download completed. You can view in Narayan folder in local storage. Do you want to open the file?");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Choices are matched by their label text, so renaming an entry in items needs
                    // the same change here; No only dismisses the dialog.
                    if (items[item].equals("Yes")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try
                        {
                            // ActivityNotFoundException is caught, so a device with no PDF viewer
                            // gets a toast instead of a crash.
                            startActivity(intent);
                        }
                        catch(ActivityNotFoundException e)
                        {
                            Toast.makeText(PrintInvoice.this, "No Application available to view PDF", Toast.LENGTH_LONG).show();
                        }
                    } else if (items[item].equals("Share")) {
                        share();
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
