/*
 * Wraps one JDBC connection and at most one open scrolling cursor per instance, returning
 * DBERRCODE values or dbSQLResult objects instead of throwing. dbConnect must run first: every
 * other operation goes through connection(), which fails until a connection exists, and failures
 * are logged and turned into DBERR_FAILURE. Small queries copy every row into strings at once,
 * while the large-data calls keep a cursor open across calls in the order open, optionally seek,
 * read repeatedly, then close. BLOB and text updates build an update statement from table, column
 * and key names and bind the key values as parameters.
 */
package com.sx.support.dba;

import com.sx.conf.SysConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库访问接口：按别名 dbs 在配置文件 cfgfile 中找到 JDBC 地址、用户与口令，用 driver 连接。
 * 配置文件格式：&lt;dbcfg&gt;&lt;db name="别名"&gt;&lt;url/&gt;&lt;user/&gt;&lt;password/&gt;&lt;/db&gt;&lt;/dbcfg&gt;，
 * 相对路径的配置文件在 WEB-INF 下查找。所有 int 返回值见 DBERRCODE，0 为成功。
 */
public class dbAPI implements DBERRCODE {

    private static final Logger logger = LoggerFactory.getLogger(dbAPI.class);

    /**
     * Used only to label log messages.
     */
    private final dbModuleDescription module;
    private final String dbs;
    private final String cfgfile;
    private final String driver;
    /**
     * Shared by every operation; null until dbConnect succeeds and again after dbDisconnect.
     */
    private Connection conn;
    /**
     * Column labels of the last successful dbpSQLExecuteQuery, which sqlQuerySmallData also goes
     * through; a failed query leaves the previous value.
     */
    private dbRSMD lastMetaData;
    /**
     * Statement and result set of the single large-data cursor; opening a new cursor closes the
     * previous one.
     */
    private Statement largeStmt;
    private ResultSet largeRs;

    public dbAPI(dbModuleDescription module, String dbs, String cfgfile, String driver) {
        this.module = module;
        this.dbs = dbs;
        this.cfgfile = cfgfile;
        this.driver = driver;
    }

    /**
     * 连接的数据库别名
     */
    public String getDbs() {
        return dbs;
    }

    /**
     * 同一模块、配置文件与驱动下另一数据库别名的 dbAPI
     */
    public dbAPI forDbs(String dbs) {
        // The new instance starts without a connection and needs its own dbConnect; this
        // instance's connection is not passed on.
        return new dbAPI(module, dbs, cfgfile, driver);
    }

    public int dbConnect() {
        try {
            // An already open connection is reused, so repeated calls do not open new ones.
            if (conn != null && !conn.isClosed())
                return DBERR_SUCCESS;
            File cfg = new File(cfgfile);
            if (!cfg.isAbsolute())
                cfg = new File(SysConfig.getROOT_REAL_PATH() + "WEB-INF", cfgfile);
            List items = new SAXBuilder().build(cfg).getRootElement().getChildren("db");
            for (int i = 0; i < items.size(); i++) {
                Element db = (Element) items.get(i);
                // The first db element whose name attribute equals the alias wins; a null alias
                // matches none and ends in DBERR_FAILURE.
                if (dbs != null && dbs.equals(db.getAttributeValue("name"))) {
                    Class.forName(driver);
                    conn = DriverManager.getConnection(db.getChildTextTrim("url"), db.getChildTextTrim("user"),
                            db.getChildTextTrim("password"));
                    return DBERR_SUCCESS;
                }
            }
            logger.error("{}: database alias {} is not in {}", new Object[] {module, dbs, cfg});
        } catch (Exception e) {
            // Unlike fail, this logs the full stack trace.
            logger.error(module + ": connect to " + dbs + " failed", e);
        }
        return DBERR_FAILURE;
    }

    public int dbDisconnect() {
        // The cursor is closed first because it depends on the connection.
        sqlQueryLargeDataClose();
        if (conn == null)
            return DBERR_SUCCESS;
        try {
            conn.close();
            return DBERR_SUCCESS;
        } catch (SQLException e) {
            return fail("disconnect", e);
        } finally {
            // Cleared even when close throws, so a later dbConnect opens a fresh connection
            // instead of reusing the failed one.
            conn = null;
        }
    }

    public int dbStartTransaction() {
        try {
            // Nothing in this class turns auto-commit back on, so statements stay in a transaction
            // after dbCommit or dbRollback too, until a commit or rollback ends each one.
            connection().setAutoCommit(false);
            return DBERR_SUCCESS;
        } catch (SQLException e) {
            return fail("start transaction", e);
        }
    }

    public int dbCommit() {
        try {
            connection().commit();
            return DBERR_SUCCESS;
        } catch (SQLException e) {
            return fail("commit", e);
        }
    }

    public int dbRollback() {
        try {
            connection().rollback();
            return DBERR_SUCCESS;
        } catch (SQLException e) {
            return fail("rollback", e);
        }
    }

    public Connection getConnection() {
        return conn;
    }

    public dbSQLResult sqlExecute(String sql) {
        return dbpSQLExecuteUpdate(sql, null);
    }

    /**
     * Each statement runs on its own: a failure does not stop later ones, and results[i] belongs
     * to sql[i].
     */
    public dbSQLResult[] sqlExecute(String[] sql) {
        dbSQLResult[] results = new dbSQLResult[sql.length];
        for (int i = 0; i < sql.length; i++)
            results[i] = sqlExecute(sql[i]);
        return results;
    }

    public dbSQLResult sqlQuerySmallData(String sql) {
        return dbpSQLExecuteQuery(sql, null);
    }

    public dbSQLResult[] sqlQuerySmallData(String[] sql) {
        dbSQLResult[] results = new dbSQLResult[sql.length];
        for (int i = 0; i < sql.length; i++)
            results[i] = sqlQuerySmallData(sql[i]);
        return results;
    }

    /**
     * 带参数的查询，par[i] = {类型, 值}，par 可为 null
     */
    public dbSQLResult dbpSQLExecuteQuery(String sql, String[][] par) {
        // Statement and result set are closed by try-with-resources, so nothing stays open after
        // the rows are copied.
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            bind(ps, par);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                String[] labels = new String[md.getColumnCount()];
                for (int i = 0; i < labels.length; i++)
                    labels[i] = md.getColumnLabel(i + 1);
                lastMetaData = new dbRSMD(labels);
                dbSQLResult result = new dbSQLResult();
                // Integer.MAX_VALUE reads every row into memory, so the total equals the rows
                // returned.
                result.setData(read(rs, Integer.MAX_VALUE), labels.length);
                result.setRowsTotal(result.getRows());
                return result;
            }
        } catch (Exception e) {
            return new dbSQLResult(fail(sql, e));
        }
    }

    /**
     * 带参数的更新，par[i] = {类型, 值}，par 可为 null
     */
    public dbSQLResult dbpSQLExecuteUpdate(String sql, String[][] par) {
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            bind(ps, par);
            dbSQLResult result = new dbSQLResult();
            // rowsTotal holds the update count, for example 3 when three rows changed.
            result.setRowsTotal(ps.executeUpdate());
            return result;
        } catch (Exception e) {
            return new dbSQLResult(fail(sql, e));
        }
    }

    /**
     * 最近一次带参数查询的列信息
     */
    public dbRSMD dbpSQLGetMetaData() {
        return lastMetaData;
    }

    /**
     * 打开游标，结果带总行数
     */
    public dbSQLResult sqlQueryLargeDataOpen(String sql) {
        sqlQueryLargeDataClose();
        try {
            // A scroll-insensitive cursor allows the jump to the last row used for counting and
            // the rewind after it.
            largeStmt = connection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            largeRs = largeStmt.executeQuery(sql);
            dbSQLResult result = new dbSQLResult();
            // Example: 250 rows give a total of 250 and the cursor goes back before row 1; on an
            // empty result getRow() gives 0, so the total is 0.
            largeRs.last();
            result.setRowsTotal(largeRs.getRow());
            largeRs.beforeFirst();
            // No rows are returned here, only the column count; rows come from
            // sqlQueryLargeDataRead.
            result.setData(new String[0][], largeRs.getMetaData().getColumnCount());
            return result;
        } catch (SQLException e) {
            sqlQueryLargeDataClose();
            return new dbSQLResult(fail(sql, e));
        }
    }

    /**
     * 跳过前 n 行，下一次读取从第 n+1 行开始
     */
    public int sqlQueryLargeDataSeekTo(int n) {
        try {
            // Called before open, largeRs is null and the exception comes back as DBERR_FAILURE.
            // absolute(n) stands on row n, so the next read moves to row n+1; past the row count
            // the cursor lands after the last row and reads return nothing. Example: seek 200 on
            // 250 rows, then read 100, yields rows 201 to 250, that is 50 rows.
            if (n <= 0)
                largeRs.beforeFirst();
            else
                largeRs.absolute(n);
            return DBERR_SUCCESS;
        } catch (Exception e) {
            return fail("seek", e);
        }
    }

    /**
     * 从游标当前位置读取至多 n 行
     */
    public dbSQLResult sqlQueryLargeDataRead(int n) {
        try {
            dbSQLResult result = new dbSQLResult();
            result.setData(read(largeRs, n), largeRs.getMetaData().getColumnCount());
            // Here the total is the number of rows read in this call, not the full count given by
            // open.
            result.setRowsTotal(result.getRows());
            return result;
        } catch (Exception e) {
            return new dbSQLResult(fail("read", e));
        }
    }

    public int sqlQueryLargeDataClose() {
        try {
            if (largeStmt != null)
                largeStmt.close();
            return DBERR_SUCCESS;
        } catch (SQLException e) {
            return fail("close", e);
        } finally {
            // Cleared in finally so a failed close still leaves no cursor behind.
            largeStmt = null;
            largeRs = null;
        }
    }

    public int sqlBlobUpdate(String table, String column, String[][] key, String fileName) {
        // The file stream is opened and closed here; a missing file is logged by its name and
        // returns DBERR_FAILURE.
        try (FileInputStream in = new FileInputStream(fileName)) {
            return sqlBlobUpdate(table, column, key, in);
        } catch (Exception e) {
            return fail(fileName, e);
        }
    }

    public int sqlBlobUpdate(String table, String column, String[][] key, FileInputStream in) {
        return update(table, column, key, in);
    }

    /**
     * 把 BLOB 写入 out；值为空时返回 DBERR_NULLVALUE
     */
    public int sqlBlobSelect(String table, String column, String[][] key, OutputStream out) {
        // where adds one placeholder per key column, while table and column go into the text as
        // given.
        String sql = "select " + column + " from " + table + where(key);
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            // Key values start at parameter 1 because the select has no other parameter.
            bindKey(ps, key, 1);
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first matching row is copied.
                if (!rs.next())
                    return DBERR_NOROW;
                InputStream in = rs.getBinaryStream(1);
                if (in == null)
                    return DBERR_NULLVALUE;
                byte[] buf = new byte[8192];
                for (int len; (len = in.read(buf)) > 0;)
                    out.write(buf, 0, len);
                // out is flushed but left open; the caller owns it.
                out.flush();
                return DBERR_SUCCESS;
            }
        } catch (Exception e) {
            return fail(sql, e);
        }
    }

    public int sqlTextUpdate(String table, String column, String[][] key, String text) {
        return update(table, column, key, text);
    }

    /**
     * 更新一列：值为流时写入二进制，否则写入文本；没有符合条件的记录时返回 DBERR_NOROW
     */
    private int update(String table, String column, String[][] key, Object value) {
        String sql = "update " + table + " set " + column + "=?" + where(key);
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            // Parameter 1 is always the new value; a null text is passed to setString as null.
            if (value instanceof InputStream)
                ps.setBinaryStream(1, (InputStream) value);
            else
                ps.setString(1, (String) value);
            // Keys start at parameter 2 because the new value takes the first placeholder.
            bindKey(ps, key, 2);
            // Zero updated rows means no key matched, reported as DBERR_NOROW rather than as
            // failure.
            return ps.executeUpdate() > 0 ? DBERR_SUCCESS : DBERR_NOROW;
        } catch (SQLException e) {
            return fail(sql, e);
        }
    }

    /**
     * key[0][i] 为主键列名，key[1][i] 为其 SQL 字面值（字符串带引号）
     */
    private static String where(String[][] key) {
        // Starting from 1=1 lets every key be appended with and, and an empty key list still gives
        // a valid clause that matches every row. Example: key[0] = {id, ver} gives where 1=1 and
        // id=? and ver=?.
        StringBuffer sb = new StringBuffer(" where 1=1");
        // key[0] and key[1] must have the same length, since where counts key[0] and bindKey
        // counts key[1].
        for (int i = 0; i < key[0].length; i++)
            sb.append(" and ").append(key[0][i]).append("=?");
        return sb.toString();
    }

    private static void bindKey(PreparedStatement ps, String[][] key, int from) throws SQLException {
        for (int i = 0; i < key[1].length; i++) {
            String v = key[1][i].trim();
            // A quoted literal loses its quotes and doubled quotes are undone, so 'it''s' is bound
            // as it's; an unquoted 42 is bound as the string 42, and a lone quote stays as it is.
            if (v.length() > 1 && v.startsWith("'") && v.endsWith("'"))
                v = v.substring(1, v.length() - 1).replace("''", "'");
            ps.setString(from + i, v);
        }
    }

    private static void bind(PreparedStatement ps, String[][] par) throws SQLException {
        if (par == null)
            return;
        for (int i = 0; i < par.length; i++) {
            // Types match without regard to case; a null or unknown type binds the value as an
            // untrimmed string.
            String type = par[i][0] == null ? "STRING" : par[i][0].toUpperCase();
            String v = par[i][1];
            if (v == null) {
                // A null value becomes SQL NULL typed TIMESTAMP for DATE and VARCHAR for every
                // other type, INT included.
                ps.setNull(i + 1, type.equals("DATE") ? Types.TIMESTAMP : Types.VARCHAR);
            } else if (type.equals("INT")) {
                ps.setInt(i + 1, Integer.parseInt(v.trim()));
            } else if (type.equals("LONG")) {
                ps.setLong(i + 1, Long.parseLong(v.trim()));
            } else if (type.equals("FLOAT")) {
                ps.setFloat(i + 1, Float.parseFloat(v.trim()));
            } else if (type.equals("DOUBLE")) {
                ps.setDouble(i + 1, Double.parseDouble(v.trim()));
            } else if (type.equals("DATE")) {
                // DATE values are milliseconds since the epoch, so 1500 becomes a timestamp 1.5
                // seconds after it.
                ps.setTimestamp(i + 1, new Timestamp(Long.parseLong(v.trim())));
            } else {
                ps.setString(i + 1, v);
            }
        }
    }

    private static String[][] read(ResultSet rs, int max) throws SQLException {
        int cols = rs.getMetaData().getColumnCount();
        List rows = new ArrayList();
        // The size test comes before rs.next() so the cursor never moves past the last row taken;
        // otherwise a large-data read would lose a row between calls. A max of 0 or less returns
        // an empty array without moving the cursor.
        while (rows.size() < max && rs.next()) {
            String[] row = new String[cols];
            for (int i = 0; i < cols; i++)
                row[i] = rs.getString(i + 1);
            rows.add(row);
        }
        return (String[][]) rows.toArray(new String[rows.size()][]);
    }

    private Connection connection() throws SQLException {
        // Every operation before dbConnect, or after dbDisconnect, fails here and comes back as
        // DBERR_FAILURE.
        if (conn == null)
            throw new SQLException("not connected to " + dbs);
        return conn;
    }

    private int fail(String what, Exception e) {
        // Only the message is logged, not the stack trace; what is either an operation name, a
        // file name or the SQL text.
        logger.error("{}: {} failed: {}", new Object[] {module, what, e.getMessage()});
        return DBERR_FAILURE;
    }
}
