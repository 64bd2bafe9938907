/*
 * Serves files from a temp folder over HTTP on a loopback port chosen at start. It also provides
 * two H2 table functions: one renders a report as a PDF, one text line per row and fifty lines per
 * page, and returns its file name; the other marks an order line cancelled and returns that line.
 * Both skip their side effects when H2 only asks for the columns. The folder is static, so a new
 * instance replaces the folder the functions write to.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.h2.tools.SimpleResultSet;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ERP's report server (a renderer, not rebuilt). The stored procedures
 * rep_android_pdf and SP_OrdCan, as H2 aliases, and a small HTTP server that serves the folder of
 * rendered reports at /pdf/. A report is one line of text per row of its source.
 */
public class ReportServer {
    static File folder;
    final HttpServer http;

    public ReportServer() throws IOException {
        folder = Files.createTempDirectory("pdf").toFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/pdf/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** H2 calls a table function once with this URL only to learn its columns. */
    static boolean columnsOnly(Connection conn) throws SQLException {
        return conn.getMetaData().getURL().equals("jdbc:columnlist:connection");
    }

    /** Renders the report whose menu and filter the app stored in SabAndroid under pid. */
    public static ResultSet repAndroidPdf(Connection conn, int pid) throws SQLException, IOException {
        SimpleResultSet result = new SimpleResultSet();
        result.addColumn("pdf", Types.VARCHAR, 255, 0);
        if (columnsOnly(conn)) {
            return result;
        }
        PreparedStatement ps = conn.prepareStatement("select qry, repmenu from SabAndroid where pid=?");
        ps.setInt(1, pid);
        ResultSet row = ps.executeQuery();
        if (!row.next()) {
            throw new SQLException("No report request " + pid);
        }
        String menu = row.getString("repmenu").trim();
        List<String> lines = new ArrayList<>();
        lines.add(menu + " report " + pid);
        ResultSet rs = conn.createStatement().executeQuery(
                "select * from " + source(menu) + " where 1=1 " + row.getString("qry"));
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
            StringBuilder line = new StringBuilder();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                line.append(i > 1 ? " | " : "").append(rs.getString(i));
            }
            lines.add(line.toString());
        }
        String name = menu + pid + ".pdf";
        write(lines, new File(folder, name));
        result.addRow(name);
        return result;
    }

    static String source(String menu) throws SQLException {
        switch (menu) {
            case "order": return "rep_order a";
            case "dispatch": return "rep_dispatch e";
            case "stock": return "rep_stock a";
            case "bale": return "rep_bale a";
            case "outs": return "outs4_7 a";
            default: throw new SQLException("No report " + menu);
        }
    }

    static void write(List<String> lines, File file) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            for (int first = 0; first < lines.size(); first += 50) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(font, 8);
                    text.setLeading(14);
                    text.newLineAtOffset(30, 750);
                    for (String line : lines.subList(first, Math.min(first + 50, lines.size()))) {
                        text.showText(line);
                        text.newLine();
                    }
                    text.endText();
                }
            }
            doc.save(file);
        }
    }

    /** Cancels the order line sabrowid and returns it. */
    public static ResultSet spOrdCan(Connection conn, String sabrowid) throws SQLException {
        if (!columnsOnly(conn)) {
            PreparedStatement update = conn.prepareStatement("update web_ord_status set status='Cancelled' where sabrowid=?");
            update.setString(1, sabrowid);
            update.executeUpdate();
        }
        PreparedStatement select = conn.prepareStatement("select * from web_ord_status where sabrowid=?");
        select.setString(1, sabrowid);
        return select.executeQuery();
    }
}
