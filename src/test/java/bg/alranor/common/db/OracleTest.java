/*
 * Checks the Oracle connection wrapper and PagedQuery. A fresh connection is opened before each
 * test and released after it, and the release must leave it disconnected. The table helper drops
 * and recreates a table, and the insert helper binds each value through setObject. The cases cover
 * connecting by server or JNDI name, the typed fetch helpers, what failures return, transactions,
 * the NULL rules of the binders, text encoding, paging with navigation, and HTML selects filled
 * from a query.
 */
package bg.alranor.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bg.alranor.common.web.Html;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs against the stand-in for the Oracle server (stubs/oracle/jdbc/OracleDriver). */
public class OracleTest {
    private static final String SERVER = "localhost:1521:TEST";
    private Oracle db;

    @Before
    public void connect() {
        db = new Oracle();
        db.connect(SERVER, "app", "secret");
        assertTrue(db.connected());
    }

    @After
    public void disconnect() {
        Oracle.RELEASE(db);
        assertFalse(db.connected());
    }

    private void table(String name, String columns) {
        // The drop fails when the table does not exist yet; its false result is ignored, so a
        // table left by an earlier run is cleared before the create.
        db.execute("drop table " + name);
        assertTrue(db.execute("create table " + name + " (" + columns + ")"));
    }

    private void insert(String table, Object... values) throws SQLException {
        // Builds one placeholder per value, so three values give "(?, ?, ?)". At least one value
        // is needed, because repeat throws on a negative count.
        PreparedStatement stmt = db.prepareStatement(
            "insert into " + table + " values (?" + ", ?".repeat(values.length - 1) + ")");
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        // Each insert must affect exactly one row.
        assertEquals(1, stmt.executeUpdate());
        Oracle.RELEASE(stmt);
    }

    @Test
    public void connectsByServerAndRefusesAWrongPasswordOrServer() {
        Oracle other = new Oracle();
        // A failed connect leaves the object disconnected, and the same object can connect again
        // later.
        other.connect(SERVER, "app", "wrong");
        assertFalse(other.connected());
        other.connect("nohost", "app", "secret");
        assertFalse(other.connected());
        other.connect(SERVER, "app", "secret");
        assertTrue(other.connected());
        other.disconnect();
        assertFalse(other.connected());
    }

    @Test
    public void connectsByDataSourceFromJndi() throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, and
        // MODE=Oracle lets the query read from dual.
        ds.setURL("jdbc:h2:mem:jndi;MODE=Oracle;DB_CLOSE_DELAY=-1");
        Context ctx = new InitialContext();
        // The data source is bound under java:comp/env/jdbc/app, while connect below is given only
        // jdbc/app.
        ctx.createSubcontext("java:").createSubcontext("comp").createSubcontext("env").createSubcontext("jdbc")
            .bind("app", ds);

        Oracle pooled = new Oracle();
        pooled.connect("jdbc/app");
        assertTrue(pooled.connected());
        assertEquals(3, pooled.fetchInt("select 1 + 2 from dual"));
        Oracle.RELEASE(pooled);

        Oracle unknown = new Oracle();
        // A name with nothing bound leaves the object disconnected instead of throwing.
        unknown.connect("jdbc/none");
        assertFalse(unknown.connected());
    }

    @Test
    public void writesAndReadsRowsBack() throws Exception {
        table("ITEMS", "ID number primary key, NAME varchar2(40), PRICE number(10,2), ACTIVE char(1), NOTE clob");
        insert("ITEMS", 1, "Болт", 0.25, "Y", "ред 1\nред 2");
        // The trailing spaces and the null note exist to check trimming and null handling on read.
        insert("ITEMS", 2, "Гайка  ", 12.5, "N", null);
        // execute also takes a StringBuilder.
        assertTrue(db.execute(new StringBuilder("update ITEMS set ACTIVE = upper(ACTIVE)")));

        ArrayList<HashMap<String, String>> rows = db.fetchArray("select ID, NAME from ITEMS order by ID");
        assertEquals(2, rows.size());
        // Fetched strings are trimmed, so "Гайка  " comes back without its spaces.
        assertEquals("Гайка", rows.get(1).get("NAME"));
        // A null column reads as an empty string.
        assertEquals("", db.fetchRow("select NOTE from ITEMS where ID = 2").get("NOTE"));
        // The map key keeps the letter case written in the select, here lower-case price.
        assertEquals("0.25", db.fetchMap("select price from ITEMS where ID = 1").get("price"));
        // A query with no rows gives null instead of an empty map.
        assertNull(db.fetchRow("select * from ITEMS where ID = 3"));
        assertEquals("Болт", db.fetchString("select NAME from ITEMS where ID = 1"));
        assertEquals(2, db.fetchInt("select count(*) from ITEMS"));
        assertEquals(3L, db.fetchLong("select sum(ID) from ITEMS"));
        assertEquals(12.75, db.fetchDouble("select sum(PRICE) from ITEMS"), 1e-9);
        assertEquals(12.5f, db.fetchFloat("select PRICE from ITEMS where ID = 2"), 1e-6f);
        // Y reads as true and N as false.
        assertTrue(db.fetchBoolean("select ACTIVE from ITEMS where ID = 1"));
        assertFalse(db.fetchBoolean("select ACTIVE from ITEMS where ID = 2"));
        // The CLOB comes back with a line break after every line, including the last one.
        assertEquals("ред 1\nред 2\n", db.fetchClob("select NOTE from ITEMS where ID = 1"));

        assertTrue(db.exists("select count(*) from ITEMS where PRICE > 10"));
        assertTrue(db.exists("ITEMS", "ID", 2));
        assertFalse(db.exists("ITEMS", "ID", 3));
        assertTrue(db.exists("ITEMS", "NAME", "Болт"));
        assertFalse(db.exists("ITEMS", "NAME", "O'Brien"));
        assertTrue(db.tableExists("ITEMS"));
        assertFalse(db.tableExists("NO_SUCH_TABLE"));

        ResultSet rs = db.select("select NAME from ITEMS order by ID");
        assertTrue(rs.next());
        assertEquals("Болт", rs.getString(1));
        // Result sets from select belong to the caller, who must release them.
        Oracle.RELEASE(rs);
    }

    @Test
    public void failingStatementsGiveFalseOrSQLException() {
        // Failing statements give false, null, 0 or an empty string instead of throwing; only
        // executeEx throws.
        assertFalse(db.execute("delete from NO_SUCH_TABLE"));
        assertNull(db.select("select * from NO_SUCH_TABLE"));
        assertNull(db.fetchArray("select * from NO_SUCH_TABLE"));
        assertEquals(0, db.fetchInt("select * from NO_SUCH_TABLE"));
        assertEquals("", db.fetchString("select * from NO_SUCH_TABLE"));
        try {
            db.executeEx("delete from NO_SUCH_TABLE");
            fail();
        } catch (SQLException expected) {
        }
        try {
            new Oracle().executeEx("select 1 from dual");
            fail();
        } catch (SQLException expected) {
            // Without a connection, executeEx throws an SQLException with this exact message.
            assertEquals("Not connected to database.", expected.getMessage());
        }
    }

    @Test
    public void rollbackRemovesAnInsertAndCommitKeepsOne() throws Exception {
        table("LOG", "ID number");
        db.startTransaction();
        // inTransaction stays true until commit or rollback.
        assertTrue(db.inTransaction());
        insert("LOG", 1);
        db.rollback();
        assertFalse(db.inTransaction());
        // The rollback removed the row with ID 1.
        assertFalse(db.exists("LOG", "ID", 1));

        db.startTransaction();
        insert("LOG", 2);
        db.commit();
        assertFalse(db.inTransaction());
        db.rollback();
        // A rollback after a commit has nothing to undo, so the row with ID 2 stays.
        assertTrue(db.exists("LOG", "ID", 2));
    }

    @Test
    public void bindsValuesOrNullAndCallsAFunction() throws Exception {
        table("PARAMS", "I number(9), L number(19), D number, F number, S varchar2(20), T varchar2(20)");
        PreparedStatement stmt = db.prepareStatement("insert into PARAMS values (?, ?, ?, ?, ?, ?)");
        db.setInt(stmt, 1, 5);
        db.setLong(stmt, 2, 6000000000L);
        db.setDouble(stmt, 3, 1.5);
        db.setFloat(stmt, 4, 2.5f);
        db.setString(stmt, 5, "say \"hi\"");
        // Read back below, the first row has an empty T, and the quote in S appears as &quot;.
        db.setString(stmt, 6, "x", false);
        stmt.executeUpdate();
        db.setInt(stmt, 1, 0);
        db.setLong(stmt, 2, -1);
        db.setDouble(stmt, 3, 0);
        db.setFloat(stmt, 4, 0);
        db.setString(stmt, 5, "  ");
        db.setString(stmt, 6, "kept", true);
        // The second row shows the NULL rules: 0 for int, double and float, -1 for long and a
        // blank string are all bound as NULL, while "kept" with true is stored as given.
        stmt.executeUpdate();
        Oracle.RELEASE(stmt);

        HashMap<String, String> set = db.fetchRow("select * from PARAMS where I is not null");
        assertEquals("5 6000000000 1.5 2.5 say &quot;hi&quot; ", set.get("I") + " " + set.get("L") + " "
            + set.get("D") + " " + set.get("F") + " " + set.get("S") + " " + set.get("T"));
        assertEquals(1, db.fetchInt("select count(*) from PARAMS where I is null and L is null and D is null"
            + " and F is null and S is null and T = 'kept'"));

        // JDBC call escape syntax; the result parameter 1 must be registered before execute.
        CallableStatement call = db.prepareCall("{? = call UPPER(?)}");
        call.registerOutParameter(1, Types.VARCHAR);
        call.setString(2, "abc");
        call.execute();
        assertEquals("ABC", call.getString(1));
        Oracle.RELEASE(call);
    }

    @Test
    public void encodingTurnsMisreadCyrillicIntoTheRightLetters() throws Exception {
        table("NAMES", "NAME varchar2(40)");
        // Decodes the UTF-8 bytes as windows-1251, which gives the misread text that the encoding
        // has to turn back.
        String misread = new String("Иван Иванов".getBytes("UTF-8"), "windows-1251");
        // The encoding converts the SQL text, so here the text stands in the statement itself.
        Oracle encoded = new Oracle(new EncodingWindows1251());
        encoded.connect(SERVER, "app", "secret");
        assertTrue(encoded.execute("insert into NAMES values ('" + misread + "')"));
        Oracle.RELEASE(encoded);
        // A plain connection reads the right letters, so the conversion happened when the text was
        // written.
        assertEquals("Иван Иванов", db.fetchString("select NAME from NAMES"));
    }

    @Test
    public void pagedQueryReturnsTheAskedPageClampedWithNavigation() throws Exception {
        table("NUMS", "N number");
        PreparedStatement stmt = db.prepareStatement("insert into NUMS values (?)");
        for (int n = 1; n <= 45; n++) {
            db.setInt(stmt, 1, n);
            stmt.executeUpdate();
        }
        Oracle.RELEASE(stmt);

        // Twenty rows per page over 45 rows gives three pages, with 41 to 45 on the last one.
        PagedQuery query = new PagedQuery(20);
        ResultSet rs = query.prepare(db, "select N from NUMS order by N", 3);
        ArrayList<Integer> page = new ArrayList<Integer>();
        while (rs.next()) {
            page.add(rs.getInt("N"));
        }
        Oracle.RELEASE(rs);
        assertEquals("[41, 42, 43, 44, 45]", page.toString());
        assertEquals(3, query.getCount());
        assertEquals(45, query.getRecordCount());

        rs = query.prepare(db, "select N from NUMS order by N", 9);
        // A page past the end is clamped to the last page, 3.
        assertEquals(3, query.getCurrent());
        Oracle.RELEASE(rs);
        rs = query.prepare(db, "select N from NUMS order by N", 2);
        assertTrue(rs.next());
        assertEquals(21, rs.getInt("N"));
        Oracle.RELEASE(rs);
        // The « link goes to the previous page and the » link to the next, the current page is
        // shown in bold, and the page parameter is joined with & because the URL already has a
        // query string.
        assertEquals("<a href=\"list.jsp?id=1&page=1\">&#171;</a>&nbsp;<a href=\"list.jsp?id=1&page=1\">1</a>"
            + "&nbsp;<b>2</b>&nbsp;<a href=\"list.jsp?id=1&page=3\">3</a>"
            + "&nbsp;<a href=\"list.jsp?id=1&page=3\">&#187;</a>", query.getNavigation("list.jsp?id=1"));

        // Two rows per page over 45 rows gives 23 pages, and page 12 is asked for.
        PagedQuery many = new PagedQuery(2);
        Oracle.RELEASE(many.prepare(db, "select N from NUMS", 12));
        String navigation = many.getNavigation("list.jsp");
        assertEquals(23, many.getCount());
        // Only pages 7 to 17 are listed around page 12, with ellipses on both sides, while « and »
        // go to pages 11 and 13.
        assertTrue(navigation.startsWith("<a href=\"list.jsp?page=11\">&#171;</a>&nbsp;...&nbsp;"
            + "<a href=\"list.jsp?page=7\">7</a>"));
        assertTrue(navigation.endsWith("<a href=\"list.jsp?page=17\">17</a>&nbsp;...&nbsp;"
            + "<a href=\"list.jsp?page=13\">&#187;</a>"));
    }

    @Test
    public void selectOptionsComeFromAQuery() throws Exception {
        table("TOWNS", "ID number, NAME varchar2(20)");
        insert("TOWNS", 1, "Sofia");
        insert("TOWNS", 2, "Varna");
        ResultSet rs = db.select("select ID, NAME from TOWNS order by ID");
        // The list starts with an empty option, each label is followed by &nbsp;, and the int
        // value 2 marks Varna as selected.
        assertEquals("<select class=\"inp\" id=\"town\" name=\"town\"><option value=''></option>"
            + "<option value='1'>Sofia&nbsp;</option><option value='2' selected>Varna&nbsp;</option></select>\n",
            Html.select("town", 2, rs));
        // selectAll labels the empty option [всички] and takes the selected value as a string.
        assertEquals("<select class=\"inp\" id=\"town\" name=\"town\"><option value=''>[всички]</option>"
            + "<option value='1' selected>Sofia&nbsp;</option><option value='2'>Varna&nbsp;</option></select>\n",
            Html.selectAll("town", "1", rs));
        Oracle.RELEASE(rs);
    }
}
