package normelin.com.kreonNarayan;

import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens the connection to the ERP's SQL Server and gives the address of the server's PDF web
 * folder. Both addresses are settings (system properties) whose defaults are the ERP server's.
 */
public class ConnectionClass {
    public static final String DB_ADDRESS = "narayan.db.address";
    public static final String PDF_ADDRESS = "narayan.pdf.address";

    public static String getDbAddress() {
        return System.getProperty(DB_ADDRESS, "203.0.113.10:9999");
    }

    public String getIp() {
        return System.getProperty(PDF_ADDRESS, "203.0.113.10");
    }

    public Connection CONN() {
        Connection connection = null;
        // Allow network access on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            connection = DriverManager.getConnection("jdbc:jtds:sqlserver://" + getDbAddress()
                    + ";databaseName=SalesDb;user=sa;password=YOUR_DB_PASSWORD;");
        } catch (Exception e) {
            Log.e("ERRO", String.valueOf(e.getMessage()));
        }
        return connection;
    }
}
