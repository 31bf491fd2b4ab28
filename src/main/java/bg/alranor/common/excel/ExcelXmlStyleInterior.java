/*
 * Holds the fill of a spreadsheet style and renders it as one Interior element. Each setter turns
 * an empty argument into a fallback, so xml() always has a colour to write.
 */
package bg.alranor.common.excel;

import bg.alranor.common.Tools;

public final class ExcelXmlStyleInterior {
	private String color = "Automatic";
	/**
	 * Stays null, and ss:Pattern stays out of the output, until a setter runs; setPattern then
	 * stores "Solid" for an empty value.
	 */
	private String pattern = null;
	private String pattern_color = null;

	public ExcelXmlStyleInterior() {
	}

	public void set(String color, String pattern, String pattern_color) {
		setColor(color);
		setPattern(pattern);
		setPatternColor(pattern_color);
	}

	public void set(String color, String pattern) {
		set(color, pattern, null);
	}

	public void set(String color) {
		set(color, null, null);
	}

	public void setColor(String color) {
		this.color = Tools.emptyString(color) ? "Automatic" : color;
	}

	public void setPattern(String pattern) {
		this.pattern = Tools.emptyString(pattern) ? "Solid" : pattern;
	}

	public void setPatternColor(String pattern_color) {
		// Empty pattern colours are stored as null so that xml() leaves out ss:PatternColor.
		this.pattern_color = Tools.emptyString(pattern_color) ? null :
		pattern_color;
	}

	public String xml() {
		StringBuilder res = new StringBuilder();
		res.append("<Interior ss:Color=").append(Tools.doubleQuote(color));
		if (!Tools.emptyString(pattern)) {
			res.append(" ss:Pattern=").append(Tools.doubleQuote(pattern));
		}
		if (!Tools.emptyString(pattern_color)) {
			res.append(" ss:PatternColor=").
					append(Tools.doubleQuote(pattern_color));
		}
		res.append("/>");
		return res.toString();
	}
}
