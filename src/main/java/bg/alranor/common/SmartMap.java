/*
 * Holds request parameters or another map's entries as strings under lowercased keys, so "UserId"
 * and "userid" name the same entry. The add methods lowercase keys on the way in, and get(String)
 * lowercases the lookup key. The overwrite flag decides whether a later source replaces values
 * already present. The typed getters parse the stored text and fall back to 0, false or "" when
 * the key is missing or the text does not parse. Entries stored through put keep their key's case,
 * so get finds them only when that key is lowercase.
 */
package bg.alranor.common;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/** 
 * This class extends `HashMap` by providing functions for working
 * with HTTP request parameters. It also allows case insensitive
 * work with parameter names.
 *
 */ 
public final  class SmartMap extends HashMap<String, String>
{
	public SmartMap()
	{
		super();
	}


	public SmartMap(HashMap<String, String> map)
	{
		super();
		add(map);
	}


	public SmartMap(HttpServletRequest request)
	{
		super();
		add(request);
	}


	public void add(HashMap<String, String> map, boolean overwrite)
	{
		if(map != null)
			for(String key : map.keySet())
				if(overwrite || get(key.toLowerCase()) == null)
					put(key.toLowerCase(), map.get(key));
	}


	public void add(HashMap<String, String> map)
	{
		add(map, true);
	}


	public void add(HttpServletRequest request, boolean overwrite)
	{
		if(request != null)
			for(Object key : request.getParameterMap().keySet())
				if(overwrite || get(key.toString().toLowerCase()) == null)
					put(key.toString().toLowerCase(), request.getParameter(key.toString()));
	}


	public void add(HttpServletRequest request)
	{
		add(request, true);
	}


	public String get(String key)
	{
		return key != null ? super.get(key.toLowerCase()) : null;
	}


	public boolean getBoolean(String key)
	{
		boolean x;
		try
		{
			String y = get(key);
			// parseBoolean gives true only for "true" in any case, so "1", "yes" and a missing key
			// all give false.
			x = Boolean.parseBoolean(y != null ? y : "0");
		} catch (Exception ex) {
			x = false;
		}
		return x;
	}


	public double getDouble(String key)
	{
		double x;
		try
		{
			String y = get(key);
			// A missing key is parsed as "0", and text that does not parse, such as "abc", throws
			// NumberFormatException, which is caught and gives 0.
			x = Double.parseDouble(y != null ? y : "0");
		} catch (Exception ex) {
			x = 0;
		}
		return x;
	}


	public float getFloat(String key)
	{
		float x;
		try
		{
			String y = get(key);
			x = Float.parseFloat(y != null ? y : "0");
		} catch (Exception ex) {
			x = 0;
		}
		return x;
	}


	public int getInt(String key1, String key2)
	{
		// Falls back to key2 only when key1 is absent; if key1 is present but holds "abc", the
		// result is 0, not key2's value.
		return get(key1) != null ? getInt(key1) : getInt(key2);
	}


	public int getInt(String key)
	{
		int x;
		try
		{
			String y = get(key);
			// Integer.parseInt does not trim, so " 5" gives 0, and so does a value out of int
			// range such as "3000000000".
			x = Integer.parseInt(y != null ? y : "0");
		} catch (Exception ex) {
			x = 0;
		}
		return x;
	}


	public long getLong(String key1, String key2)
	{
		return get(key1) != null ? getLong(key1) : getLong(key2);
	}


	public long getLong(String key)
	{
		long x;
		try
		{
			String y = get(key);
			x = Long.parseLong(y != null ? y : "0");
		} catch (Exception ex) {
			x = 0;
		}
		return x;
	}


	public String getString(String key1, String key2)
	{
		return get(key1) != null ? getString(key1) : getString(key2);
	}


	public String getString(String key)
	{
		String y = get(key);
		// A missing key and a key holding an empty value both give "".
		return y != null ? y : "";
	}
}
