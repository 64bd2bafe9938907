package standin;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.tools.RunScript;

import normelin.com.kreonNarayan.ConnectionClass;

/**
 * Starts the stand-ins for the ERP's servers on free loopback ports, loads the app's schema and the
 * sample rows, and points the app's address settings at them. Run alone with main().
 */
public class StandIns {
    static final String H2_URL = "jdbc:h2:mem:SalesDb;MODE=MSSQLServer;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1";
    static SqlServerStandIn sqlServer;
    static ReportServer reportServer;

    /** Starts both stand-ins once; each call loads the data afresh. */
    public static synchronized void start() throws Exception {
        if (sqlServer == null) {
            sqlServer = new SqlServerStandIn(H2_URL);
            Thread thread = new Thread(sqlServer, "sql-server-stand-in");
            thread.setDaemon(true);
            thread.start();
            reportServer = new ReportServer();
        }
        try (Connection db = DriverManager.getConnection(H2_URL); Statement st = db.createStatement()) {
            st.execute("drop all objects");
            for (String script : new String[]{"/schema.sql", "/stub-data.sql"}) {
                RunScript.execute(db, new InputStreamReader(StandIns.class.getResourceAsStream(script), StandardCharsets.UTF_8));
            }
        }
        System.setProperty(ConnectionClass.DB_ADDRESS, "127.0.0.1:" + sqlServer.getPort());
        System.setProperty(ConnectionClass.PDF_ADDRESS, "127.0.0.1:" + reportServer.getPort());
    }

    /** How many connections to the SQL Server stand-in are open now. */
    public static int openConnections() {
        try (Connection db = DriverManager.getConnection(H2_URL); Statement st = db.createStatement();
             ResultSet rs = st.executeQuery("select count(*) - 1 from information_schema.sessions")) {
            rs.next();
            return rs.getInt(1);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("SQL Server stand-in on " + System.getProperty(ConnectionClass.DB_ADDRESS)
                + ", reports on http://" + System.getProperty(ConnectionClass.PDF_ADDRESS) + "/pdf/");
        Thread.currentThread().join();
    }
}
