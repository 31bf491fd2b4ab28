/*
 * Writes log lines, debug output and exception reports to standard error, using two on/off
 * switches held in one shared instance that every static method reaches through getInstance().
 * log() depends on the log switch, while print() and the trace methods depend on the debug switch.
 * With debug on, the trace methods print a separator banner, the message and the full stack trace.
 * With debug off, they print one timestamped line that starts with "ERROR:" or "SQL ERROR:".
 */
package bg.alranor.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This class provides debug functions.
 * 
 */
public final class Debug
{
	private static Debug instance = null;
	/**
	 * Both switches start as true, so debug output and logging stay on until a setter turns them
	 * off.
	 */
	private boolean enable_debug = true;
	private boolean enable_log = true;
	/**
	 * One shared SimpleDateFormat is used by every call to now(); SimpleDateFormat keeps internal
	 * state between format calls, so now() is synchronized.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


	private Debug()
	{
	}


	public static boolean getDebugEnabled()
	{
		return getInstance().enable_debug;
	}


	public static Debug getInstance()
	{
		// The instance is created on first use by any accessor or setter, and later calls return
		// that same object, so a flag set through a setter is seen by every static method.
		if(instance == null)
			instance = new Debug();
		return instance;
	}


	public static boolean getLogEnabled()
	{
		return getInstance().enable_log;
	}


	public static void log(String message)
	{
		// A null or empty message prints nothing at all, not even the timestamp; otherwise the
		// line has the form "yyyy-MM-dd HH:mm:ss: message".
		if(getLogEnabled() && message != null && message.length() > 0)			
        {
            System.err.print(now());
            System.err.print(": ");
            System.err.println(message);
        }
	}


	private static synchronized String now()
	{
		// Calendar.getInstance() gives the current time in the default time zone, so timestamps
		// follow the JVM's zone setting.
		Calendar cal = Calendar.getInstance();
		return sdf.format(cal.getTime());
	}


	public static void print(String message)
	{
		// Depends only on the debug switch and ignores the log switch, and it adds no timestamp.
		if(getDebugEnabled())
			System.err.println(message);
	}


	public static void setDebugEnabled(boolean enabled)
	{
		getInstance().enable_debug = enabled;
	}


	public static void setLogEnabled(boolean enabled)
	{
		getInstance().enable_log = enabled;
	}


	public static void trace(Exception ex)
	{
		if(getDebugEnabled())
		{
			System.err.println("============================================================");
			System.err.println(ex.getMessage());
			System.err.println("------------------------------------------------------------");
	        ex.printStackTrace(System.err);
		} else {
			// The short form drops the stack trace, so only the exception message survives when
			// debug is off.
			System.err.print("ERROR: ");
			System.err.print(now());
			System.err.print(": ");
			System.err.println(ex.getMessage());
		}
	}


	public static void trace(Exception ex, String method)
	{
		if(getDebugEnabled())
		{
			System.err.println("============================================================");
			// The method label is printed only when it is non-empty, the same way in both
			// branches.
			if(method != null && method.length() > 0)
	        {
	            System.err.print(method);
	            System.err.print(": ");
	        }
			System.err.println(ex.getMessage());
			System.err.println("------------------------------------------------------------");
	        ex.printStackTrace(System.err);
		} else {
			System.err.print("ERROR: ");
			System.err.print(now());
			System.err.print(": ");
			if(method != null && method.length() > 0)
	        {
	            System.err.print(method);
	            System.err.print(": ");
	        }
			System.err.println(ex.getMessage());
		}
	}


	public static void traceSQL(Exception ex, String sql)
	{
		if(getDebugEnabled())
		{
			System.err.println("============================================================");
			System.err.println(ex.getMessage());
	        // The SQL text appears only in the debug form; the short form gives just the exception
	        // message.
	        if(sql != null && sql.length() > 0)
	            System.err.println(sql);
			System.err.println("------------------------------------------------------------");
	        ex.printStackTrace(System.err);
		} else {
			System.err.print("SQL ERROR: ");
			System.err.print(now());
			System.err.print(": ");
			System.err.println(ex.getMessage());
		}
	}
}
