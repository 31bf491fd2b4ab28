package bg.alranor.common.db;

import bg.alranor.common.Debug;
import bg.alranor.common.SmartMap;
import bg.alranor.common.Tools;

import java.io.BufferedReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * A class to interface an Oracle database using JDBC.
 *
 */
public class Oracle implements CommonDatabase {
/*--------------------------< STATIC FIELDS >---------------------------------*/

   private static boolean debug = false;

/*--------------------------< INTANCE FIELDS >--------------------------------*/

   private CommonEncoding encoding = null;
   private Connection conn         = null;

/*--------------------------< CONSTRUCTOR >-----------------------------------*/

   /**
    * Creates a new object, that never performs any encoding.
    * <BR>Note: no database connection is established!
    * <BR>Call one of the connect() methods to start session with database.
    */
   public Oracle() {
     super();
   }
   
   /**
     * Creates a new object, that uses specified encoding schema.
     * <BR>Note: no database connection is established!
     * <BR>Call one of the connect() methods to start session with database.
     */
   public Oracle(CommonEncoding encoding) {
      this();
      this.encoding = encoding;
   }

   /**
     * Connects to database.
     * @param server Server part of the thin JDBC URL (appended after "@").
     * @param username User name.
     * @param password User password.
     */
   public void connect(String server, String username, String password) {
     debugLog("Oracle.connect(\"" + server + "\", \"" + username + "\", \"***\")");

     try {
       // A new driver instance is registered with DriverManager on every call, so repeated
       // connects add further registrations of the same driver class.
       Class driverClass = Class.forName("oracle.jdbc.OracleDriver");
       Driver driver     = (Driver) driverClass.newInstance();
       DriverManager.registerDriver(driver);
       // Every failure (missing driver class, bad credentials, unreachable server) is only traced;
       // conn then stays as it was, so callers have to check connected() rather than expect an
       // exception.
       conn = DriverManager.getConnection("jdbc:oracle:thin:@" + server, username, password);
     } catch (Exception ex) {
       Debug.trace(ex,"Oracle.connect()");
     }
   }

   /**
     * Connects to database using a JNDI data source.
     * @param resource_name Name of the resource within "java:/comp/env".
     */
   public void connect(String resource_name) {
     debugLog("Oracle.connect(\"" + resource_name + "\")");

     try {
       Context ctx        = new InitialContext();
       Context envCtx     = (Context) ctx.lookup("java:/comp/env");
       DataSource ds      = (DataSource) envCtx.lookup(resource_name);
       conn = ds.getConnection();
       // Auto-commit is forced on after a JNDI connect, so a pooled connection handed back with a
       // transaction still open starts this object outside a transaction.
       if (connected())
         try {
           conn.setAutoCommit(true);
         } catch (SQLException ex) {
           Debug.trace(ex,"Oracle.connect()");
         }
     } catch (Exception ex) {
       Debug.trace(ex,"Oracle.connect()");
     }
   }

   /**
     * Checks database connection.
     * @return Boolean indicating whether we are connected to the SQL server.
     */
   @Override
   public boolean connected() {
     debugLog("Oracle.connected()");

     try {
       return conn != null && !conn.isClosed();
     } catch (SQLException ex) {
       Debug.trace(ex,"Oracle.connected()");
       return false;
     }
   }

   /**
     * Disconnects from the SQL server.
     */
   @Override
   public void disconnect() {
     debugLog("Oracle.disconnect()");

     try {
       if (conn != null && !conn.isClosed()) {
         // Pending work is committed, never rolled back, before the connection closes; disconnect
         // in the middle of a transaction therefore keeps whatever was done.
         commit();
         conn.close();
         // conn is cleared only when the close succeeds; if close throws, the reference stays and
         // connected() keeps asking the old connection.
         conn = null;
       }
     } catch (SQLException ex) {
       Debug.trace(ex,"Oracle.disconnect()");
     }
   }

   /**
     * Returns true when we are in transaction, and false otherwise.
     * @return Boolean indicating current transaction status.
     */
   public boolean inTransaction() {
     debugLog("Oracle.inTransaction()");

     if (connected())
       try {
         // Transaction state is nothing more than the auto-commit flag: false means inside a
         // transaction. The flag gets no other use in this class.
         return !conn.getAutoCommit();
       } catch (SQLException ex) {
         Debug.trace(ex,"Oracle.inTransaction()");
       }

     // Also reached when the auto-commit flag cannot be read, so that error counts as "not in a
     // transaction".
     return false;
   }

   /**
     * Starts new transaction.
     */
   public void startTransaction() {
     debugLog("Oracle.startTransaction()");

     if (connected())
       try {
         // There is no nesting: a second call while a transaction is already open does nothing
         // new, and one commit or rollback ends all of it.
         conn.setAutoCommit(false);
       } catch (SQLException ex) {
         Debug.trace(ex,"Oracle.startTransaction()");
       }
   }

   /**
    * Commits last transaction.
    */
   public void commit() {
     debugLog("Oracle.commit()");

     try {
       if (inTransaction()) {
         conn.commit();
         // Auto-commit is switched back on only after the commit succeeds; if commit throws, the
         // connection stays in transaction mode and a later rollback() can still act.
         conn.setAutoCommit(true);
       }
     } catch (SQLException ex) {
       Debug.trace(ex,"Oracle.commit()");
     }
   }

   /**
     * Performs roll-back on the last transaction.
     */
   public void rollback() {
     debugLog("Oracle.rollback()");

     try {
       if (inTransaction()) {
         conn.rollback();
         // As in commit(), auto-commit comes back only after a successful rollback.
         conn.setAutoCommit(true);
       }
     } catch (SQLException ex) {
       Debug.trace(ex,"Oracle.rollback()");
     }
   }

   /**
     * Returns the current encoding object.
     * @return Current encoding object.
     */
   public CommonEncoding getEncoding() {
     return encoding;
   }

/*--------------------------< OBJECT ROUTINES >-------------------------------*/

   /**
     * Performs SQL query execution.
     * @param sql SQL expression to be executed.
     * @return Boolean indicating the status of the operation.
     */
   @Override
   public boolean execute(String sql) {
     debugLog("Oracle.execute(\"" + sql + "\")");

     if (connected()) {
       Statement stmt = null;
       try {
         stmt = conn.createStatement();
         // Every SQL string passes through prepare(), so the encoding is applied to the text that
         // goes to the server, while logs and traces show the unconverted text.
         stmt.executeUpdate(prepare(sql));
         return true;
       } catch (SQLException ex) {
         Debug.traceSQL(ex, sql);
       } finally {
         RELEASE(stmt);
       }
     }
     
     // Reached when not connected or when the statement failed; both return false and cannot be
     // told apart.
     return false;
   }

   /**
     * Performs SQL query execution.
     * @param sql SQL expression to be executed.
     * @return Boolean indicating the status of the operation.
     */
   @Override
   public boolean execute(StringBuilder sql) {
     return execute(sql.toString());
   }

   /**
     * Performs SQL query execution, returning the specific exception.
     * @param sql SQL expression to be executed.
     */
   @Override
   public void executeEx(String sql) throws SQLException {
     debugLog("Oracle.executeEx(\"" + sql + "\")");

     if (connected()) {
       Statement stmt = null;
       try {
         stmt = conn.createStatement();
         stmt.executeUpdate(prepare(sql));
       } catch (SQLException ex) {
         Debug.traceSQL(ex, sql);
         // The driver exception is rethrown as a new SQLException that carries only the message,
         // so its SQL state, vendor code and cause are lost.
         throw new SQLException(ex.getMessage());
       } finally {
         RELEASE(stmt);
       }
     } else
       throw new SQLException("Not connected to database.");
   }

   /**
     * Performs SQL query execution, returning the specific exception.
     * @param sql SQL expression to be executed.
     */
   @Override
   public void executeEx(StringBuilder sql) throws SQLException {
     executeEx(sql.toString());
   }

   /**
     * Determines whether given count query returns a value greater than zero.
     * @param sql SQL expression to be executed.
     * @return Boolean indicating whether the first selected value is positive.
     */
   @Override
   public boolean exists(String sql) {
     // fetchInt returns 0 on error, no row or no connection, so each of these reads as "does not
     // exist".
     return fetchInt(sql) > 0;
   }

   /**
     * Determines whether given count query returns a value greater than zero.
     * @param sql SQL expression to be executed.
     * @return Boolean indicating whether the first selected value is positive.
     */
   @Override
   public boolean exists(StringBuilder sql) {
     return exists(sql.toString());
   }

   /**
     * Determines whether specific record exists.
     * @param table_name Name of the table to be checked.
     * @param key_name Name of the primary key.
     * @param key_value Value of the record.
     * @return Boolean indicating whether there is record with the specified PK.
     */
   @Override
   public boolean exists(String table_name, String key_name, long key_value) {
     // The table and key names go into the SQL text unescaped; only the string overload quotes its
     // value.
     return exists(new StringBuilder("select count(*) from ").append(table_name).
             append(" where ").append(key_name).append("=").append(key_value));
   }

   /**
     * Determines whether specific record exists.
     * @param table_name Name of the table to be checked.
     * @param key_name Name of the primary key.
     * @param key_value Value of the record.
     * @return Boolean indicating whether there is record with the specified PK.
     */
   @Override
   public boolean exists(String table_name, String key_name, String key_value) {
     return exists(new StringBuilder("select count(*) from ").append(table_name).
             append(" where ").append(key_name).append("='").
             append(key_value == null ? null : key_value.replace("'", "''")).append("'"));
   }

   /**
     * Prepares given query for later execution.
     * @param sql SQL expression to be prepared.
     * @return Object of type CallableStatement, representing precompiled SQL statement.
     * @throws SQLException If something goes wrong.
     */
   @Override
   public CallableStatement prepareCall(String sql) throws SQLException {
     debugLog("Oracle.prepareCall(\"" + sql + "\")");

     try {
       // No connected() check is made here, unlike execute(); a missing connection throws a
       // NullPointerException, not an SQLException.
       return conn.prepareCall(prepare(sql));
     } catch (SQLException ex) {
       Debug.traceSQL(ex, sql);
       // As in executeEx, only the message of the driver exception survives the rethrow.
       throw new SQLException(ex.getMessage());
     }
   }

   /**
     * Prepares given query for later execution.
     * @param sql SQL expression to be prepared.
     * @return Object of type CallableStatement, representing precompiled SQL statement.
     * @throws SQLException If something goes wrong.
     */
   @Override
   public CallableStatement prepareCall(StringBuilder sql) throws SQLException {
     return prepareCall(sql.toString());
   }

   /**
     * Prepares given query for later execution.
     * @param sql SQL expression to be prepared.
     * @return Object of type PreparedStatement, representing precompiled SQL statement.
     * @throws SQLException If something goes wrong.
     */
   @Override
   public PreparedStatement prepareStatement(String sql) throws SQLException {
     debugLog("Oracle.prepareStatement(\"" + sql + "\")");

     try {
       return conn.prepareStatement(prepare(sql));
     } catch (SQLException ex) {
       Debug.traceSQL(ex, sql);
       throw new SQLException(ex.getMessage());
     }
   }

   /**
     * Prepares given query for later execution.
     * @param sql SQL expression to be prepared.
     * @return Object of type PreparedStatement, representing precompiled SQL statement.
     * @throws SQLException If something goes wrong.
     */
   @Override
   public PreparedStatement prepareStatement(StringBuilder sql) throws SQLException {
     return prepareStatement(sql.toString());
   }

   /**
     * Selects records from the database.
     * @param sql SQL query expression.
     * @return ResultSet object or null.
     */
   @Override
   public ResultSet select(String sql) {
     debugLog("Oracle.select(\"" + sql + "\")");

     Statement stmt = null;
     if (connected())
       try {
         // The statement is scrollable and updatable because fetchArray calls beforeFirst() and
         // fetchLong/fetchRow call first() on the result. The caller owns both the ResultSet and
         // its Statement and should free them with RELEASE(ResultSet), which closes the two
         // together.
         stmt =
            conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
         return stmt.executeQuery(prepare(sql));
       } catch (SQLException ex) {
         Debug.traceSQL(ex, sql);
         RELEASE(stmt);
         // Null means either no connection or a failed query; callers must check for null before
         // use.
         return null;
       }
     else
       return null;
   }

   /**
     * Selects records from the database.
     * @param sql SQL query expression.
     * @return ResultSet object or null.
     */
   @Override
   public ResultSet select(StringBuilder sql) {
     return select(sql.toString());
   }

   /**
     * Performs SQL query execution and return all selected records in
     * ArrayList of HashMap-s.
     * @param sql SQL expression to be executed.
     * @return List of selected records, or null on error.
     */
   @Override
   public ArrayList<HashMap<String, String>> fetchArray(String sql) {
     ArrayList<HashMap<String, String>> res = null;
     ResultSet rs                   = null;

     try {
       rs = select(sql);

       if (rs != null) {
         res = new ArrayList<HashMap<String, String>>();

         // Puts the cursor back before the first row so the while loop starts at row one; this
         // needs the scrollable cursor set up in select().
         rs.beforeFirst();
         while (rs.next())
           res.add(readResultSet(rs));
       }
     } catch (SQLException ex) {
       // A failure partway through throws away the rows read so far, so the result is either
       // complete or null and never partial.
       res = null;
       Debug.traceSQL(ex, sql);
     } finally {
       // RELEASE(ResultSet) also closes the Statement that select() created, which nothing else
       // holds a reference to.
       RELEASE(rs);
     }

     return res;
   }

   /**
     * Performs SQL query execution and return all selected records in
     * ArrayList of HashMap-s.
     * @param sql SQL expression to be executed.
     * @return List of selected records, or null on error.
     */
   @Override
   public ArrayList<HashMap<String, String>> fetchArray(StringBuilder sql) {
     return fetchArray(sql.toString());
   }

   /**
     * Fetches specific field as boolean value and return it as Boolean.
     * @param sql SQL query.
     * @return True when the selected value is "Y" (case insensitive).
     */
   @Override
   public boolean fetchBoolean(String sql) {
     // Any value other than "Y" or "y" gives false, and that includes "", a null column and a
     // query that failed.
     return "Y".equalsIgnoreCase(fetchString(sql));
   }

   /**
     * Fetches specific field as boolean value and return it as Boolean.
     * @param sql SQL query.
     * @return True when the selected value is "Y" (case insensitive).
     */
   @Override
   public boolean fetchBoolean(StringBuilder sql) {
     return fetchBoolean(sql.toString());
   }

   /**
     * Fetches CLOB field's content as String object.
     * @param sql SQL query to be executed.
     * @return String object containing the CLOB's content.
     */
   @Override
   public String fetchClob(String sql) {
     debugLog("Oracle.fetchClob(\"" + sql + "\")");

     ResultSet rs = null;
     try {
       rs = select(sql);

       if (rs != null && rs.next()) {
         // The CLOB is read line by line and "\n" is added after every line. Line endings become
         // "\n", and the result always ends in "\n" even if the stored text does not; for example
         // "a\r\nb" comes back as "a\nb\n".
         BufferedReader in = new BufferedReader(rs.getCharacterStream(1));
         StringBuilder res = new StringBuilder();
         String line;

         while ((line = in.readLine()) != null)
           res.append(line).append("\n");

         return res.toString();
       } else
         return "";
     } catch (Exception ex) {
       Debug.traceSQL(ex, sql);
       return "";
     } finally {
       RELEASE(rs);
     }
   }

   /**
     * Fetches CLOB field's content as String object.
     * @param sql SQL query to be executed.
     * @return String object containing the CLOB's content.
     */
   @Override
   public String fetchClob(StringBuilder sql) {
     return fetchClob(sql.toString());
   }

   /**
     * Fetches specific field as double value and returns it.
     * @param sql SQL query.
     * @return Double value selected by this query or 0, when there is no record
     *         to calculate the field's value.
     */
   @Override
   public double fetchDouble(String sql)
   {
     ResultSet rs = null;
     try {
       rs = select(sql);

       if (rs != null && rs.next())
         return rs.getDouble(1);

       return 0;
     } catch (SQLException ex) {
       Debug.traceSQL(ex, sql);
       return 0;
     } finally {
       RELEASE(rs);
     }
   }

   /**
     * Fetches specific field as double value and returns it.
     * @param sql SQL query.
     * @return Double value selected by this query or 0, when there is no record
     *         to calculate the field's value.
     */
   @Override
   public double fetchDouble(StringBuilder sql) {
     return fetchDouble(sql.toString());
   }

   /**
     * Fetches specific field as float value and returns it.
     * @param sql SQL query.
     * @return Float value selected by this query or 0, when there is no record
     *         to calculate the field's value.
     */
   @Override
   public float fetchFloat(String sql) {
     ResultSet rs = null;
     try {
       rs = select(sql);

       if (rs != null && rs.next())
         return rs.getFloat(1);

       return 0;
     } catch (SQLException ex) {
       Debug.traceSQL(ex, sql);
       return 0;
     } finally {
       RELEASE(rs);
     }
   }

   /**
     * Fetches specific field as float value and returns it.
     * @param sql SQL query.
     * @return Float value selected by this query or 0, when there is no record
     *         to calculate the field's value.
     */
   @Override
   public float fetchFloat(StringBuilder sql) {
     return fetchFloat(sql.toString());
   }

   /**
     * Fetches specific field as int value and returns it.
     * @param sql SQL query.
     * @return Int value selected by this query or 0, when there is no record
     *         to calculate the field's value.
     */
   @Override
   public int fetchInt(String sql) {
     ResultSet rs = null;
     try {
       rs = select(sql);

       if (rs != null && rs.next())
         return rs.getInt(1);

       return 0;
     } catch (SQLException ex) {
       Debug.traceSQL(ex, sql);
       return 0;
     } finally {
       RELEASE(rs);
     }
   }

   /**
     * Selects records from the database and returns field's value as int.
     * @param sql SQL query expression.
     * @return int value of the first field of the first record, or 0.
     */
   @Override
   public int fetchInt(StringBuilder sql) {
     return fetchInt(sql.toString());
   }

   /**
     * Fetches specific field as long value and returns it.
     * @param sql SQL query.
     * @return long value selected by this query or 0, when there is no record
     *         to calculate the field's value.
     */
   @Override
   public long fetchLong(String sql) {
     ResultSet rs = null;
     try {
       rs = select(sql);

       // first() is used in place of next(); on this scrollable result the effect is the same, and
       // an empty result gives false.
       if (rs != null && rs.first())
         return rs.getLong(1);

       return 0;
     } catch (SQLException ex) {
       Debug.traceSQL(ex, sql);
       return 0;
     } finally {
       RELEASE(rs);
     }
   }

   /**
     * Selects records from the database and returns field's value as long.
     * @param sql SQL query expression.
     * @return long value of the first field of the first record, or 0.
     */
   @Override
   public long fetchLong(StringBuilder sql) {
     return fetchLong(sql.toString());
   }

   /**
     * Performs SQL query execution and return first selected record.
     * @param sql SQL expression to be executed.
     * @return First selected record, or null when there is none or on error.
     */
   @Override
   public HashMap<String, String> fetchRow(String sql) {
     ResultSet rs    = null;
     try {
       rs = select(sql);

       if (rs != null && rs.first())
         return readResultSet(rs);
       else
         return null;
     } catch (SQLException ex) {
       Debug.traceSQL(ex, sql);
       return null;
     } finally {
       RELEASE(rs);
     }
   }

   /**
     * Performs SQL query execution and return first selected record.
     * @param sql SQL expression to be executed.
     * @return First selected record, or null when there is none or on error.
     */
   @Override
   public HashMap<String, String> fetchRow(StringBuilder sql) {
     return fetchRow(sql.toString());
   }

   /**
     * Performs SQL query execution and return first selected record
     * packed into SmartMap object.
     * @param sql SQL expression to be executed.
     * @return SmartMap wrapping the first selected record.
     */
   @Override
   public SmartMap fetchMap(String sql) {
     // Wraps the row from fetchRow, which is null when there is no row or the query failed.
     return new SmartMap(fetchRow(sql));
   }

   /**
     * Performs SQL query execution and return first selected record
     * packed into SmartMap object.
     * @param sql SQL expression to be executed.
     * @return SmartMap wrapping the first selected record.
     */
   @Override
   public SmartMap fetchMap(StringBuilder sql) {
     return fetchMap(sql.toString());
   }

   /**
     * Selects records from the database and returns field's value as String.
     * @param sql SQL query expression.
     * @return String value of the first field of the first record, or "".
     */
   @Override
   public String fetchString(String sql) {
     ResultSet rs   = null;
     try {
       rs = select(sql);

       if (rs != null && rs.next())
         return rs.getString(1);
       else
         return "";
     } catch (SQLException ex) {
       Debug.traceSQL(ex, sql);
       return "";
     } finally {
       RELEASE(rs);
     }
   }

   /**
     * Selects records from the database and returns field's value as String.
     * @param sql SQL query expression.
     * @return String value of the first field of the first record, or "".
     */
   @Override
   public String fetchString(StringBuilder sql) {
     return fetchString(sql.toString());
   }

   /**
     * Determines whether specific table exists in the database.
     * @return Boolean indicating whether given table exists.
     */
   @Override
   public boolean tableExists(String table_name) {
     // TABLE_NAME is matched exactly, so the name has to be given in the case the dictionary
     // stores it. ALL_TABLES covers every table the session can see, not only the user's own
     // schema.
     return table_name != null && exists(new StringBuilder().
          append("select count(*) from ALL_TABLES where TABLE_NAME='").
          append(table_name.replace("'", "''")).append("'"));
   }

/*--------------------------< SUPPORTING ROUTINES >---------------------------*/

   private HashMap<String, String> readResultSet(ResultSet rs) throws SQLException {
     HashMap<String, String> res = new HashMap<String, String>();
     try {
       // Only Types.TIMESTAMP columns are handled separately: they are not trimmed, and a NULL one
       // stays null in the map. All other columns are trimmed, with NULL stored as "".
       for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
         if (rs.getMetaData().getColumnType(i) == Types.TIMESTAMP)
           try {
             res.put(rs.getMetaData().getColumnLabel(i), rs.getString(i));
           } catch (SQLException ex) {
             // Used when a TIMESTAMP value cannot be converted to a string; the same fixed text
             // then stands for every unreadable timestamp.
             res.put(rs.getMetaData().getColumnLabel(i), "0000-00-00 00:00:00");
           }
         else
           res.put(rs.getMetaData().getColumnLabel(i),
                   rs.getString(i) != null ? rs.getString(i).trim() : "");

       return res;
     } catch (SQLException ex) {
       // Rethrown with the message only, the same as the other wrappers in this class.
       throw new SQLException(ex.getMessage());
     }
   }

   /**
    * Sets double parameter value or SQL NULL.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @param condition Boolean indicating that double value will be set.
    * @throws SQLException If there is SQL exception.
    */
   public void setDouble(PreparedStatement stmt, int index, double value, boolean condition) throws SQLException {
     if (condition)
       stmt.setDouble(index, value);
     else
       stmt.setNull(index, Types.NUMERIC);
   }

   /**
    * Sets double parameter value.
    * Sets SQL NULL in case that "value" parameter is not greater than zero,
    * and "value" is set otherwise.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @throws SQLException If there is SQL exception.
    */
   public void setDouble(PreparedStatement stmt, int index, double value) throws SQLException {
     // A value of zero or below is stored as NULL, so an actual 0 or a negative number cannot be
     // written through this overload; use the four-argument form for those.
     setDouble(stmt, index, value, value > 0);
   }

   /**
    * Sets float parameter value or SQL NULL.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @param condition Boolean indicating that float value will be set.
    * @throws SQLException If there is SQL exception.
    */
   public void setFloat(PreparedStatement stmt, int index, float value, boolean condition) throws SQLException {
     // Widening float to double can add digits; for example 0.1f is bound as 0.10000000149011612.
     setDouble(stmt, index, value, condition);
   }

   /**
    * Sets float parameter value.
    * Sets SQL NULL in case that "value" parameter is not greater than zero,
    * and "value" is set otherwise.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @throws SQLException If there is SQL exception.
    */
   public void setFloat(PreparedStatement stmt, int index, float value) throws SQLException {
     setDouble(stmt, index, value, value > 0);
   }

   /**
    * Sets int parameter value or SQL NULL.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @param condition Boolean indicating that int value will be set.
    * @throws SQLException If there is SQL exception.
    */
   public void setInt(PreparedStatement stmt, int index, int value, boolean condition) throws SQLException {
     if (condition)
       stmt.setInt(index, value);
     else
       stmt.setNull(index, Types.NUMERIC);
   }

   /**
    * Sets int parameter value.
    * Sets SQL NULL in case that "value" parameter is not greater than zero,
    * and "value" is set otherwise.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @throws SQLException If there is SQL exception.
    */
   public void setInt(PreparedStatement stmt, int index, int value) throws SQLException {
     // As with setDouble, 0 and negatives become NULL.
     setInt(stmt, index, value, value > 0);
   }

   /**
    * Sets long parameter value or SQL NULL.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @param condition Boolean indicating that long value will be set.
    * @throws SQLException If there is SQL exception.
    */
   public void setLong(PreparedStatement stmt, int index, long value, boolean condition) throws SQLException {
     if (condition)
       stmt.setLong(index, value);
     else
       stmt.setNull(index, Types.NUMERIC);
   }

   /**
    * Sets long parameter value.
    * Sets SQL NULL in case that "value" parameter is not greater than zero,
    * and "value" is set otherwise.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @throws SQLException If there is SQL exception.
    */
   public void setLong(PreparedStatement stmt, int index, long value) throws SQLException {
     // As with setDouble, 0 and negatives become NULL.
     setLong(stmt, index, value, value > 0);
   }

   /**
    * Sets String parameter value or SQL NULL.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @param condition Boolean indicating that String value will be set.
    * @throws SQLException If there is SQL exception.
    */
   public void setString(PreparedStatement stmt, int index, String value, boolean condition) throws SQLException {
     if (condition)
       stmt.setString(index, Tools.fix(value));
     else
       stmt.setNull(index, Types.VARCHAR);
   }

   /**
    * Sets String parameter value.
    * Sets SQL NULL in case that "value" parameter is empty,
    * and "value" is set otherwise.
    * @param stmt PreparedStatement object.
    * @param index Order index of the parameter within the parameter list.
    * @param value Value to either set or NULL.
    * @throws SQLException If there is SQL exception.
    */
   public void setString(PreparedStatement stmt, int index, String value) throws SQLException {
     // An empty value is bound as NULL; the exact meaning of "empty" is decided by
     // Tools.emptyString.
     setString(stmt, index, value, !Tools.emptyString(value));
   }

   private void debugLog(String message) {
     if (debug)
       Debug.log(message);
   }

   private String prepare(String sql) {
     // When no encoding is set, SQL is passed on unchanged; this holds for the no-argument
     // constructor.
     return encoding == null ? sql : encoding.convert(sql);
   }

/*--------------------------< STATIC ROUTINES >-------------------------------*/

   public static void RELEASE(ResultSet rs) {
     Statement stmt = null;
     if (rs != null)
       try {
         // The Statement has to be fetched before the ResultSet is closed, so that it can be
         // closed afterwards without leaking.
         stmt = rs.getStatement();
         rs.close();
       } catch (SQLException ex) {};

     // Runs even when rs was null or its close failed; RELEASE(Statement) accepts null.
     RELEASE(stmt);
   }

   public static void RELEASE(Statement stmt) {
     if (stmt != null)
       try {
         stmt.close();
       } catch (SQLException ex) {};
   }

   public static void RELEASE(Oracle connection) {
     if (connection != null) {
       connection.disconnect();
     }
   }
}
