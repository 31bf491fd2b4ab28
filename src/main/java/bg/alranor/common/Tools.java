/*
 * Static helpers for page output: emptiness tests, number parsing that falls back to 0, quoting
 * for HTML attributes, Unicode escaping, and number formatting. The float formatters build
 * DecimalFormat patterns from a total size and a decimal count, and force '.' as the decimal
 * separator whatever the locale. The percent and ratio helpers format their results through
 * fixFloat, and the Positive variants return "" for values of 0 or less.
 */
package bg.alranor.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * This class contains commonly used functions. 
 * 
 */
public final class Tools
{
	public static boolean emptyCombo(String value)
	{
		// A combo value of "0" counts as empty, as do null, "" and text that is only whitespace.
		return emptyString(value) || "0".equals(value);
	}


	public static boolean emptyString(String value)
	{
		return value == null || "".equals(value.trim());
	}


	public static String escapeUnicodeString(String in, boolean escapeAscii)
	{
		StringBuilder out = new StringBuilder("");
		if(in != null && in.length() > 0)
			for(int i=0; i<in.length(); i++)
			{
				char ch = in.charAt(i);
				if(escapeAscii || ch < 0x20 || ch > 0x7e)
				{
					out.append("\\u");
					String hex	= Integer.toHexString(ch & 0xFFFF);
					// pad to four hex digits
					for(int pad = hex.length(); pad < 4; pad++)
						out.append('0');
					out.append(hex.toUpperCase(Locale.ENGLISH));
				} else
					out.append(ch);
			}
		return out.toString();
	}


	public static String fix(String value)
	{
		// Only double quotes are replaced, and null becomes "".
		return (value != null ? value.replace("\"", "&quot;") : "");
	}


	public static String fixInt(long value, String units)
	{
		StringBuilder res = new StringBuilder("");
		// A value of 0 or less is left out, so fixInt(0, "kg") gives " kg" with a leading space,
		// while fixInt(5, "kg") gives "5 kg".
		if(value > 0)
			res.append(value);
		if(!emptyString(units))
			res.append(" ").append(units);
		return res.toString();
	}


	public static String fixInt(long value)
	{
		return fixInt(value, null);
	}


	public static String fixInt(int value, int digits)
	{
		// Each '0' in the pattern sets a minimum digit, so fixInt(7, 2) gives "07" while
		// fixInt(123, 2) still gives "123". A digits value above 15 makes substring throw.
		DecimalFormat df = new DecimalFormat("000000000000000".substring(0, digits));
		return df.format(value);
	}


	public static String fixInt2(int value)
	{
		return fixInt(value, 2);
	}


	public static String fixInt4(int value)
	{
		return fixInt(value, 4);
	}


	public static String fixFloat(double value, String format, String units)
	{
		DecimalFormat dec = new DecimalFormat(format);
		// Grouping and minus signs still follow the default locale; only the decimal separator is
		// fixed.
		DecimalFormatSymbols sym = new DecimalFormatSymbols();
		sym.setDecimalSeparator('.');
		dec.setDecimalFormatSymbols(sym);
		StringBuilder res = new StringBuilder(dec.format(value));
		if(!emptyString(units))
			res.append(" ").append(units);
		return res.toString();
	}


	public static String fixFloat(double value, String format)
	{
		DecimalFormat dec = new DecimalFormat(format);
		DecimalFormatSymbols sym = new DecimalFormatSymbols();
		sym.setDecimalSeparator('.');
		dec.setDecimalFormatSymbols(sym);
		return dec.format(value);
	}


	public static String fixFloat(double value, int size, int decimals, String units)
	{
		// With no decimals, the pattern is size-1 '#' followed by '0'; for example, size 5 gives
		// "####0". A size below 1 makes substring throw.
		if(decimals < 1)
			return fixFloat(value, "####################".substring(0,size-1)+"0", units);
		// For example, size 5 and decimals 2 give "##0.0#", which shows one or two decimals.
		// Decimals greater than size-1 make substring throw.
		return fixFloat(value, "####################".substring(0,size-decimals-1)+"0.0"+"####################".substring(0, decimals-1), units);
	}


	public static String fixFloat(double value, int size, int decimals)
	{
		return fixFloat(value, size, decimals, null);
	}


	public static String fixFloatPositive(double value, String format, String units)
	{
		return (value > 0) ? fixFloat(value, format, units) : "";
	}


	public static String fixFloatPositive(double value, String format)
	{
		return fixFloatPositive(value, format, null);
	}


	public static String fixFloatPositive(double value, int size, int decimals, String units)
	{
		return (value > 0) ? fixFloat(value, size, decimals, units) : "";
	}


	public static String fixFloatPositive(double value, int size, int decimals)
	{
		return fixFloatPositive(value, size, decimals, null);
	}


	public static String formatFloat(double value, int size, int precision, String units)
	{
		String format = "0.0";
		// Unlike fixFloat, the added zeros fix the number of decimals; for example, size 6 and
		// precision 2 give "###0.00". A precision of 0 or 1 still shows one decimal.
		if(size-precision-1 > 0)
			format = "####################".substring(0, size-precision-1) + format;
		if(precision > 1)
			format += "00000000000000000000".substring(0, precision-1);
		return fixFloat(value, format, units);
	}


	public static String formatFloat(double value, int size, int precision)
	{
		return formatFloat(value, size, precision, null);
	}


	public static String formatFloatPositive(double value, int size, int precision, String units)
	{
		return (value > 0)? formatFloat(value, size, precision, units) : "";
	}


	public static String formatFloatPositive(double value, int size, int precision)
	{
		return (value > 0) ? formatFloat(value, size, precision, null) : "";
	}


	public static int parseInt(String value)
	{
		int res;
		try
		{
			// Null, malformed text or a value out of int range all give 0.
			res = Integer.parseInt(value);
		} catch(Exception ex) {
			res = 0;
		}
		return res;
	}


	public static long parseLong(String value)
	{
		long res;
		try
		{
			res = Long.parseLong(value);
		} catch(Exception ex) {
			res = 0;
		}
		return res;
	}


	public static short parseShort(String value)
	{
		short res;
		try
		{
			res = Short.parseShort(value);
		} catch(Exception ex) {
			res = 0;
		}
		return res;
	}


	public static String quote(String value, char open_quote, char close_quote)
	{
		// Double quotes and single quotes in the value both become entities, so "it's" yields
		// 'it&#39;s'. A null value gives just the two quote characters.
		return open_quote+fix(value).replace("'", "&#39;")+close_quote;
	}


	public static String quote(char value, char open_quote, char close_quote)
	{
		return open_quote+""+value+close_quote;
	}


	public static String doubleQuote(String value)
	{
		return quote(value, '"', '"');
	}


	public static String singleQuote(String value)
	{
		return quote(value, '\'', '\'');
	}


	public static String singleQuote(char value)
	{
		return quote(value, '\'', '\'');
	}


	public static double percent(double value1, double value2)
	{
		// There is no zero check here; a value2 of 0 yields Infinity or NaN under double division.
		return (value1 / value2) * 100f;
	}


	public static double percent(int value1, int value2)
	{
		// A value2 of 0 or less returns 0; the division is done in float, so percent(1, 3) gives
		// about 33.33.
		return value2 > 0 ? ((value1 * 1f) / value2) * 100f : 0;
	}


	public static String percentString(double value1, double value2)
	{
		// The pattern is "###0.0", so 1 of 3 formats as "33.3".
		return fixFloat(percent(value1,value2), 5, 1);
	}


	public static String percentString(int value1, int value2)
	{
		return fixFloat(percent(value1,value2), 5, 1);
	}


	public static String ratio(double value1, double value2)
	{
		// The pattern is "##0.0#", so ratio(1, 3) gives "0.33", using DecimalFormat's default
		// half-even rounding.
		return fixFloat(value1/value2, 5, 2);
	}


	public static String ratio(int value1, int value2)
	{
		// The division is done in float, so ratio(7, 2) gives "3.5" rather than an integer
		// quotient.
		return fixFloat((value1*1f)/value2, 5, 2);
	}
}
