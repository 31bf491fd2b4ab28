/*
 * STAND-IN for the Oracle database server and its JDBC driver, which cannot be had on these
 * machines; used by the tests and the example only, never by the library's jar.
 *
 * It accepts "jdbc:oracle:thin:@" URLs whose server part has the thin form host:port:sid or
 * host:port/service, and hands the work on to an in-memory H2 database in Oracle mode: one
 * database per server string, kept while the JVM runs, opened with the user and password given
 * (so a wrong password on an opened database is refused). Each database gets the ALL_TABLES view
 * (OWNER, TABLE_NAME) of Oracle's dictionary.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
    private static final String PREFIX = "jdbc:oracle:thin:@";
    /** host:port:sid or host:port/service, with an optional leading "//". */
    private static final String SERVER = "(//)?[\\w.-]+:\\d+[:/][\\w.]+";

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String server = url.substring(PREFIX.length());
        if (!server.matches(SERVER)) {
            throw new SQLException("Invalid Oracle URL: " + url);
        }
        // host:1521:orcl and host:1521/orcl both map to jdbc:h2:mem:host_1521_orcl, so they share
        // one database.
        Connection conn = new org.h2.Driver().connect(
            "jdbc:h2:mem:" + server.replaceAll("\\W", "_") + ";MODE=Oracle;DB_CLOSE_DELAY=-1", info);
        try (Statement stmt = conn.createStatement()) {
            stmt.execute("create view if not exists ALL_TABLES as select TABLE_SCHEMA as OWNER, TABLE_NAME"
                + " from INFORMATION_SCHEMA.TABLES where TABLE_TYPE = 'BASE TABLE'");
        } catch (SQLException ex) {
            conn.close();
            throw ex;
        }
        return conn;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
