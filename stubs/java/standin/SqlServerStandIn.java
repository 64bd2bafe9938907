/*
 * Each accepted connection gets its own thread, H2 connection and map of prepared statements;
 * serve reads one client message at a time, dispatches it by TDS packet type to login, batch or
 * RPC handling, and a Reply collects the tokens before they are split into response packets.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ERP's Microsoft SQL Server (no registry serves it). A TCP server on 127.0.0.1
 * that speaks as much TDS 7.1 as the jTDS 1.3.1 driver uses for the app's calls: login, SQL
 * batches, the sp_prepare / sp_execute / sp_executesql RPCs of a PreparedStatement, result sets,
 * row counts and errors. Every statement is run by an embedded H2 in MSSQLServer mode, with the
 * parameter values written into the SQL as N'...' literals, as SQL Server's implicit conversion
 * reads them.
 */
public class SqlServerStandIn implements Runnable {
    static final Pattern PARAM = Pattern.compile("@P(\\d+)");
    static final Pattern STATEMENT = Pattern.compile("(?is)\\s*(select|insert|update|delete|with|create|drop|call)\\b.*");
    static final Pattern PROCEDURE = Pattern.compile("(?is)\\s*(?:exec(?:ute)?\\s+)?(\\w+)\\s*(.*)");
    static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    static final Charset CP1252 = Charset.forName("windows-1252");

    final ServerSocket server;
    final String h2Url;

    public SqlServerStandIn(String h2Url) throws IOException {
        this.h2Url = h2Url;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread client = new Thread(() -> serve(socket), "tds-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    void serve(Socket socket) {
        Map<Integer, String> prepared = new HashMap<>();
        try (Socket s = socket; Connection db = DriverManager.getConnection(h2Url)) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                ByteArrayOutputStream payload = new ByteArrayOutputStream();
                int type = readMessage(in, payload);
                ByteBuffer msg = ByteBuffer.wrap(payload.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                Reply reply = new Reply();
                if (type == 0x10) {
                    // Any login is accepted without checking the user or password, unlike SQL
                    // Server, which authenticates it.
                    reply.loginAck();
                } else if (type == 0x01) {
                    batch(db, utf16(msg, msg.remaining() / 2), reply);
                } else if (type == 0x03) {
                    rpc(db, msg, prepared, reply);
                } else {
                    // An attention (cancel) or any other message type gets a plain DONE, whereas
                    // SQL Server acknowledges an attention with the attention bit set.
                    reply.done(0, 0);
                }
                reply.send(out);
            }
        } catch (EOFException e) {
            // the client went away
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
    }

    static int readMessage(DataInputStream in, ByteArrayOutputStream payload) throws IOException {
        int type, status;
        do {
            type = in.readUnsignedByte();
            status = in.readUnsignedByte();
            int length = in.readUnsignedShort();
            in.readInt(); // spid, packet id, window
            byte[] data = new byte[length - 8];
            in.readFully(data);
            payload.write(data);
        } while ((status & 1) == 0);
        return type;
    }

    /** A batch may hold several lines; the session SET options have no meaning for H2. */
    void batch(Connection db, String sql, Reply reply) {
        List<String> statements = new ArrayList<>();
        // Each CRLF-separated line runs as its own statement and SET lines are dropped, whereas
        // SQL Server parses the whole batch and applies SET options; a statement spanning lines
        // reaches H2 in pieces.
        for (String line : sql.split("\r\n")) {
            if (!line.trim().isEmpty() && !line.trim().toUpperCase().startsWith("SET ")) {
                statements.add(line);
            }
        }
        if (statements.isEmpty()) {
            reply.done(0, 0);
        }
        for (int i = 0; i < statements.size(); i++) {
            execute(db, statements.get(i), i < statements.size() - 1, reply);
        }
    }

    void rpc(Connection db, ByteBuffer msg, Map<Integer, String> prepared, Reply reply) {
        int nameLength = msg.getShort() & 0xFFFF;
        int procId = nameLength == 0xFFFF ? msg.getShort() : -1;
        String procName = procId < 0 ? utf16(msg, nameLength) : null;
        msg.getShort(); // option flags
        List<Object> params = new ArrayList<>();
        while (msg.hasRemaining()) {
            utf16(msg, msg.get() & 0xFF); // parameter name
            msg.get(); // status
            params.add(readValue(msg));
        }
        if (procId == 11) { // sp_prepare: handle out, parameter definitions, statement, options
            int handle = prepared.size() + 1;
            prepared.put(handle, (String) params.get(2));
            reply.returnHandle(handle);
            reply.done(0, 0);
        } else if (procId == 12) { // sp_execute: handle, values
            String sql = prepared.get(((Number) params.get(0)).intValue());
            execute(db, substitute(sql, params.subList(1, params.size())), false, reply);
        } else if (procId == 10) { // sp_executesql: statement, parameter definitions, values
            execute(db, substitute((String) params.get(0), params.subList(2, params.size())), false, reply);
        } else if (procId == 15) { // sp_unprepare
            reply.done(0, 0);
        } else {
            // Procedures called by name always end here, unlike SQL Server, which runs them over
            // RPC.
            reply.error("No such procedure " + (procName != null ? procName : "id " + procId));
            reply.done(2, 0);
        }
    }

    static Object readValue(ByteBuffer msg) {
        int type = msg.get() & 0xFF;
        switch (type) {
            case 0x26: { // INTN
                msg.get();
                int length = msg.get();
                return length == 0 ? null : length == 8 ? (Object) msg.getLong()
                        : length == 4 ? (Object) msg.getInt() : length == 2 ? (Object) (int) msg.getShort() : (Object) (int) msg.get();
            }
            case 0x6D: { // FLTN
                msg.get();
                int length = msg.get();
                return length == 0 ? null : length == 8 ? (Object) msg.getDouble() : (Object) (double) msg.getFloat();
            }
            case 0xE7: case 0xA7: { // NVARCHAR, VARCHAR
                msg.getShort();
                msg.position(msg.position() + 5);
                int length = msg.getShort() & 0xFFFF;
                return length == 0xFFFF ? null : type == 0xE7 ? utf16(msg, length / 2) : bytes(msg, length);
            }
            case 0x63: case 0x23: { // NTEXT, TEXT
                msg.getInt();
                msg.position(msg.position() + 5);
                int length = msg.getInt();
                return type == 0x63 ? utf16(msg, length / 2) : bytes(msg, length);
            }
            default:
                throw new IllegalArgumentException("TDS type 0x" + Integer.toHexString(type));
        }
    }

    static String utf16(ByteBuffer msg, int chars) {
        byte[] b = new byte[chars * 2];
        msg.get(b);
        return new String(b, StandardCharsets.UTF_16LE);
    }

    static String bytes(ByteBuffer msg, int length) {
        byte[] b = new byte[length];
        msg.get(b);
        return new String(b, CP1252);
    }

    static String literal(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return "N'" + value.toString().replace("'", "''") + "'";
    }

    static String substitute(String sql, List<Object> values) {
        Matcher m = PARAM.matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(literal(values.get(Integer.parseInt(m.group(1))))));
        }
        return m.appendTail(sb).toString();
    }

    /** Runs one statement; a procedure call, with or without EXEC, becomes H2's CALL. */
    void execute(Connection db, String sql, boolean more, Reply reply) {
        sql = sql.replace("@@MAX_PRECISION", "38").trim();
        Matcher procedure = PROCEDURE.matcher(sql);
        if (!STATEMENT.matcher(sql).matches() && procedure.matches()) {
            sql = "call " + procedure.group(1) + "(" + procedure.group(2) + ")";
        }
        int status = more ? 1 : 0;
        try (Statement st = db.createStatement()) {
            if (st.execute(sql)) {
                int rows = reply.resultSet(st.getResultSet());
                reply.done(status | 0x10, rows);
            } else {
                reply.done(status | 0x10, Math.max(st.getUpdateCount(), 0));
            }
        } catch (SQLException e) {
            // Every H2 error goes out as number 50000, state 1, severity 16, instead of SQL
            // Server's distinct error numbers.
            reply.error(e.getMessage());
            reply.done(status | 0x02, 0);
        }
    }

    /** The tokens of one response, sent as TDS packets of type 4. */
    static class Reply {
        final ByteBuffer buf = ByteBuffer.allocate(1 << 22).order(ByteOrder.LITTLE_ENDIAN);

        void loginAck() {
            int start = token(0xE3);
            buf.put((byte) 1);
            bVarchar("SalesDb");
            bVarchar("master");
            length(start);
            buf.put((byte) 0xE3).putShort((short) 8).put((byte) 7).put((byte) 5).put(COLLATION).put((byte) 0);
            start = token(0xAD);
            buf.put((byte) 1).put(new byte[]{7, 1, 0, 0});
            bVarchar("Microsoft SQL Server");
            buf.put(new byte[]{8, 0, 0, 0});
            length(start);
            done(0, 0);
        }

        void returnHandle(int handle) {
            int start = token(0xAC);
            bVarchar("");
            buf.put((byte) 1).putShort((short) 0).putShort((short) 0);
            buf.put((byte) 0x26).put((byte) 4).put((byte) 4).putInt(handle);
            length(start);
        }

        int resultSet(ResultSet rs) throws SQLException {
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            int[] kinds = new int[n + 1];
            buf.put((byte) 0x81).putShort((short) n);
            for (int i = 1; i <= n; i++) {
                kinds[i] = kind(md.getColumnType(i));
                buf.putShort((short) 0).putShort((short) 1).put((byte) kinds[i]);
                if (kinds[i] == 0xE7) {
                    buf.putShort((short) 8000).put(COLLATION);
                } else {
                    buf.put((byte) (kinds[i] == 0x26 && md.getColumnType(i) != Types.BIGINT ? 4 : 8));
                }
                bVarchar(md.getColumnLabel(i));
            }
            int rows = 0;
            while (rs.next()) {
                rows++;
                buf.put((byte) 0xD1);
                for (int i = 1; i <= n; i++) {
                    value(rs, i, kinds[i], md.getColumnType(i));
                }
            }
            return rows;
        }

        static int kind(int sqlType) {
            switch (sqlType) {
                case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: case Types.BIGINT: case Types.BOOLEAN:
                    return 0x26;
                // Decimal and numeric columns go out as 8-byte floats, losing digits beyond a
                // double's precision; SQL Server sends them as exact decimals.
                case Types.DECIMAL: case Types.NUMERIC: case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
                    return 0x6D;
                case Types.DATE: case Types.TIMESTAMP:
                    return 0x6F;
                default:
                    return 0xE7;
            }
        }

        void value(ResultSet rs, int i, int kind, int sqlType) throws SQLException {
            if (kind == 0xE7) {
                String s = rs.getString(i);
                if (s == null) {
                    buf.putShort((short) -1);
                } else {
                    buf.putShort((short) (s.length() * 2)).put(s.getBytes(StandardCharsets.UTF_16LE));
                }
                return;
            }
            Object o = rs.getObject(i);
            if (o == null) {
                buf.put((byte) 0);
            } else if (kind == 0x26 && sqlType == Types.BIGINT) {
                buf.put((byte) 8).putLong(rs.getLong(i));
            } else if (kind == 0x26) {
                buf.put((byte) 4).putInt(rs.getInt(i));
            } else if (kind == 0x6D) {
                buf.put((byte) 8).putDouble(rs.getDouble(i));
            } else {
                LocalDateTime t = rs.getTimestamp(i).toLocalDateTime();
                long ticks = Math.round(t.toLocalTime().toNanoOfDay() * 300.0 / 1e9);
                buf.put((byte) 8).putInt((int) ChronoUnit.DAYS.between(LocalDate.of(1900, 1, 1), t.toLocalDate()))
                        .putInt((int) ticks);
            }
        }

        void error(String message) {
            int start = token(0xAA);
            buf.putInt(50000).put((byte) 1).put((byte) 16);
            buf.putShort((short) message.length()).put(message.getBytes(StandardCharsets.UTF_16LE));
            bVarchar("");
            bVarchar("");
            buf.putShort((short) 1);
            length(start);
        }

        void done(int status, int rows) {
            buf.put((byte) 0xFD).putShort((short) status).putShort((short) 0).putInt(rows);
        }

        int token(int type) {
            buf.put((byte) type).putShort((short) 0);
            return buf.position();
        }

        void length(int start) {
            buf.putShort(start - 2, (short) (buf.position() - start));
        }

        void bVarchar(String s) {
            buf.put((byte) s.length()).put(s.getBytes(StandardCharsets.UTF_16LE));
        }

        void send(OutputStream out) throws IOException {
            byte[] data = new byte[buf.position()];
            buf.flip();
            buf.get(data);
            int offset = 0;
            int id = 1;
            do {
                // Packets are capped at 4096 bytes with the header, whatever size the login asked
                // for, unlike SQL Server's negotiated size.
                int chunk = Math.min(4088, data.length - offset);
                boolean last = offset + chunk == data.length;
                ByteBuffer header = ByteBuffer.allocate(8).put((byte) 4).put((byte) (last ? 1 : 0))
                        .putShort((short) (chunk + 8)).putShort((short) 0).put((byte) id++).put((byte) 0);
                out.write(header.array());
                out.write(data, offset, chunk);
                offset += chunk;
            } while (offset < data.length);
            out.flush();
        }
    }
}
