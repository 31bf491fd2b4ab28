/*
 * Checks the two static Debug switches: with both on, log stamps each line with the time, print
 * writes its text as given, and trace and traceSQL write full stack traces. With both off, log and
 * print are silent, and each trace shrinks to one stamped ERROR or SQL ERROR line. Standard error
 * is redirected into a buffer for each test and put back afterwards.
 */
package bg.alranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DebugTest {
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private PrintStream saved;

    @Before
    public void captureStandardError() throws Exception {
        saved = System.err;
        // Autoflush makes every write reach the buffer before it is read.
        System.setErr(new PrintStream(err, true, "UTF-8"));
    }

    @After
    public void restore() {
        System.setErr(saved);
        // The switches are static, so they are turned back on here so that later tests start with
        // output enabled.
        Debug.setDebugEnabled(true);
        Debug.setLogEnabled(true);
    }

    /**
     * Clears the buffer on each read, so every assertion sees only the output written since the
     * previous read.
     */
    private String taken() throws Exception {
        String text = err.toString("UTF-8");
        err.reset();
        return text;
    }

    @Test
    public void writesWithTheSwitchesOnAndNothingWithThemOff() throws Exception {
        assertTrue(Debug.getDebugEnabled());
        assertTrue(Debug.getLogEnabled());
        Debug.log("started");
        assertTrue(taken().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d: started\\R"));
        // An empty log message writes nothing, because the next check finds only the printed line.
        Debug.log("");
        Debug.print("value=1");
        // Carriage returns are dropped so the check holds with either line separator.
        assertEquals("value=1\n", taken().replace("\r", ""));

        Debug.trace(new Exception("broken"), "Page.load()");
        String trace = taken();
        assertTrue(trace.contains("Page.load(): broken"));
        assertTrue(trace.contains("at bg.alranor.common.DebugTest"));
        Debug.traceSQL(new Exception("ORA-00942"), "select * from T");
        // With the switches on, a line of equals signs comes first, then the message, then the
        // SQL, then a line of dashes, and then the trace.
        assertTrue(taken().matches("(?s)=+\\R+ORA-00942\\R+select \\* from T\\R+-+\\R+.*"));

        Debug.setDebugEnabled(false);
        Debug.setLogEnabled(false);
        assertFalse(Debug.getDebugEnabled());
        assertFalse(Debug.getLogEnabled());
        Debug.log("started");
        Debug.print("value=1");
        assertEquals("", taken());
        Debug.trace(new Exception("broken"));
        assertTrue(taken().matches("ERROR: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d: broken\\R"));
        Debug.trace(new Exception("broken"), "Page.load()");
        assertTrue(taken().matches("ERROR: .*: Page.load\\(\\): broken\\R"));
        Debug.traceSQL(new Exception("ORA-00942"), "select * from T");
        assertTrue(taken().matches("SQL ERROR: .*: ORA-00942\\R"));
    }
}
