/*
 * Stores and reads typed values and lists of text messages in an HttpSession, and write methods do
 * nothing when the key is null or empty. Messages are gathered under a key with addToArray and
 * later rendered by getMessages, which builds an HTML block and then deletes the key, so each
 * batch is shown once. The typed getters catch their own errors and return 0 or "" instead of
 * throwing. The public debug flag makes every method print its name and arguments to standard
 * error.
 */
package bg.alranor.common;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

/**
 * This class provides functions to work with session variables. 
 * 
 */
public final class SessionTools
{
	public static boolean debug = false;


	public static String getMessages(HttpSession session, String key, String style, String title)
	{
		if(debug)
			System.err.println("SessionTools.getMessages("+session+", \""+key+"\", \""+style+"\", \""+title+"\")");
		// When the key holds no list, or an empty one, the result is "", so a caller can append it
		// without checking.
		StringBuilder res = new StringBuilder("");
		ArrayList<String> arr = getArrayProperty(session, key);
		if(arr != null && arr.size() > 0)
		{
			// For example, style "error", title "Errors" and messages a and b give <div
			// class="message
			// error"><strong>Errors</strong><ul><li>»&nbsp;&nbsp;a</li><li>»&nbsp;&nbsp;b</li></ul></div>.
			res.append("<div class=\"message");
			if(style != null && !"".equals(style))
				res.append(" ").append(style);
			res.append("\">");
			if(title != null && !"".equals(title))
				res.append("<strong>").append(title).append("</strong>");
			res.append("<ul>");
			for(String msg : arr)
				res.append("<li>\u00bb&nbsp;&nbsp;").append(msg).append("</li>");
			res.append("</ul>");
			res.append("</div>\n");
			// The key is removed after rendering, so the next call returns "" until addToArray
			// stores new messages.
			deleteKey(session, key);
		}
		return res.toString();
	}


	public static void addToArray(HttpSession session, String key, String value)
	{
		if(debug)
			System.err.println("SessionTools.addToArray("+session+", \""+key+"\", \""+value+"\")");
		if (key != null && !"".equals(key))
		{
			// An existing list gets the new value appended and is stored again under the same key.
			// When the key is absent or holds something other than an ArrayList, a fresh list
			// holding only this value replaces it.
			ArrayList<String> list = getArrayProperty(session, key);
			if(list != null)
				session.removeAttribute(key);
			else
				list = new ArrayList<>();
			list.add(value);
			session.setAttribute(key, list);
		}
	}


	public static void deleteKey(HttpSession session, String key)
	{
		if(debug)
			System.err.println("SessionTools.deleteKey("+session+", \""+key+"\")");
		if(key != null && !"".equals(key))
			if(session.getAttribute(key) != null)
				session.removeAttribute(key);
	}


	public static int getArraySize(HttpSession session, String key)
	{
		if(debug)
			System.err.println("SessionTools.getArraySize("+session+", \""+key+"\")");
		ArrayList<String> list = getArrayProperty(session, key);
		// A missing key, an empty key or an attribute of the wrong type all count as size 0.
		return list != null ? list.size() : 0;
	}


	public static long getLongProperty(HttpSession session, String key)
	{
		if(debug)
			System.err.println("SessionTools.getLongProperty("+session+", \""+key+"\")");
		try
		{
			// A missing attribute fails while unboxing null, and a value of another type fails the
			// cast; both are caught, so the caller cannot tell them apart from a stored 0.
			return (Long)session.getAttribute(key);
		} catch (Exception ex) {
			return 0;
		}
	}


	public static int getIntProperty(HttpSession session, String key)
	{
		if(debug)
			System.err.println("SessionTools.getIntProperty("+session+", \""+key+"\")");
		try
		{
			// Values stored as Long by setLongProperty fail this Integer cast and read back as 0.
			return (Integer)session.getAttribute(key);
		} catch (Exception e) {
			return 0;
		}
	}


	public static String getStringProperty(HttpSession session, String key)
	{
		if(debug)
			System.err.println("SessionTools.getStringProperty("+session+", \""+key+"\")");
		try
		{
			// A missing attribute returns null rather than "", because casting null does not
			// throw; only a value that is not a String gives "".
			return (String)session.getAttribute(key);
		} catch (Exception ex) {
			return "";
		}
	}


	public static void setLongProperty(HttpSession session, String key, long value)
	{
		if(debug)
			System.err.println("SessionTools.setLongProperty("+session+", \""+key+"\", "+value+")");
		if(key != null && !"".equals(key))
		{
			if(session.getAttribute(key) != null)
				session.removeAttribute(key);
			// The long is autoboxed to Long, which matches the cast in getLongProperty.
			session.setAttribute(key, value);
		}
	}


	public static void setIntProperty(HttpSession session, String key, int value)
	{
		if(debug)
			System.err.println("SessionTools.setIntProperty("+session+", \""+key+"\", "+value+")");
		if(key != null && !"".equals(key))
		{
			if(session.getAttribute(key) != null)
				session.removeAttribute(key);
			session.setAttribute(key, value);
		}
	}


	public static void setStringProperty(HttpSession session, String key, String value)
	{
		if(debug)
			System.err.println("SessionTools.setStringProperty("+session+", \""+key+"\", \""+value+"\")");
		if(key != null && !"".equals(key))
		{
			if(session.getAttribute(key) != null)
				session.removeAttribute(key);
			// A null value leaves the key removed instead of storing null.
			if(value != null)
				session.setAttribute(key, value);
		}
	}


	@SuppressWarnings("unchecked")
	public static ArrayList<String> getArrayProperty(HttpSession session, String key)
	{
		if(debug)
			System.err.println("SessionTools.getStringArrayProperty("+session+", \""+key+"\")");
		ArrayList<String> res = null;
		if(key != null && !"".equals(key))
			if(session.getAttribute(key) != null)
				try
				{
					// The cast is unchecked, so only the list type is tested here and its elements
					// are not.
					res = (ArrayList<String>)session.getAttribute(key);
				} catch (Exception ex) {
					Debug.trace(ex, "SessionTools.getStringArrayProperty()");
				}
		return res;
	}
}
