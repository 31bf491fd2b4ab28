/*
 * Holds the font settings of one spreadsheet style and renders them as a single self-closing Font
 * element in the XML spreadsheet format. Setters return the same object so calls can be chained.
 * xml() reads whatever the fields hold when it is called, so the settings can change between
 * renderings.
 */
package bg.alranor.common.excel;

import bg.alranor.common.Tools;

public final class ExcelXmlStyleFont {
	private boolean bold = false;
	private boolean italic = false;
	private boolean outline = false;
	private boolean shadow = false;
	private boolean strike_through = false;
	private String underline = null;
	/**
	 * Default size, written as ss:Size until set or setFontSize replaces it.
	 */
	private int font_size = 9;
	private String color = null;
	private String font_name = null;
        /**
         * Written only when font_name is empty; xml() then emits x:Family instead of x:FontName.
         */
        private String font_family = "Swiss";
	private int charset = 204;

	public ExcelXmlStyleFont() {
	}

	/* Задава основните атрибути на шрифта:
	 * ако font_name е празен, вместо x:FontName се записва x:Family
	 * ако color е празен, string-а няма да съдържа ss:Color
	 */
	public ExcelXmlStyleFont set(String font_name, int size,
					boolean bold, String color) {
		// Italic, outline, shadow, strike-through and underline keep their earlier values; only
		// these four fields change.
		this.font_name = font_name;
		font_size = size;
		this.bold = bold;
		this.color = color;
		return this;
	}
	
	public ExcelXmlStyleFont setCharset(int charset) {
		this.charset = charset;
		return this;
	}

	public ExcelXmlStyleFont setColor(String color) {
		this.color = color;
		return this;
	}

        public ExcelXmlStyleFont setFontFamily(String font_family) {
		// An empty family is ignored, so the previous value (at first "Swiss") stays and xml()
		// never writes an empty x:Family.
		if (!Tools.emptyString(font_family)) {
                    this.font_family = font_family;
                }
		return this;
	}

	public ExcelXmlStyleFont setFontName(String font_name) {
		this.font_name = font_name;
		return this;
	}

	public ExcelXmlStyleFont setFontSize(int font_size) {
		this.font_size = font_size;
		return this;
	}

	public ExcelXmlStyleFont setBold(boolean bold) {
		this.bold = bold;
		return this;
	}
	
	public ExcelXmlStyleFont setItalic(boolean italic) {
		this.italic = italic;
		return this;
	}

	public ExcelXmlStyleFont setOutline(boolean outline) {
		this.outline = outline;
		return this;
	}

	public ExcelXmlStyleFont setShadow(boolean shadow) {
		this.shadow = shadow;
		return this;
	}

	public ExcelXmlStyleFont setStrikeThrough(boolean strike_through) {
		this.strike_through = strike_through;
		return this;
	}

	public ExcelXmlStyleFont setUnderline(String underline) {
		this.underline = underline;
		return this;
	}

	public String xml() {
		StringBuilder res = new StringBuilder();
		res.append("<Font x:CharSet=").append(Tools.doubleQuote("" + charset));
		if (Tools.emptyString(font_name)) {
			res.append(" x:Family=").append(Tools.doubleQuote(font_family));
		} else {
			res.append(" x:FontName=").append(Tools.doubleQuote(font_name));
		}
		res.append(" ss:Size=").append(Tools.doubleQuote("" + font_size));
		// Each flag adds its attribute only when true; false leaves the attribute out rather than
		// writing 0. With the defaults, the element carries just x:CharSet 204, x:Family Swiss and
		// ss:Size 9.
		if (bold) {
			res.append(" ss:Bold=\"1\"");
		}
		if (italic) {
			res.append(" ss:Italic=\"1\"");
		}
		if (outline) {
			res.append(" ss:Outline=\"1\"");
		}
		if (shadow) {
			res.append(" ss:Shadow=\"1\"");
		}
		if (strike_through) {
			res.append(" ss:StrikeThrough=\"1\"");
		}
		if (!Tools.emptyString(underline)) {
			res.append(" ss:Underline=").append(Tools.doubleQuote(underline));
		}
		if (!Tools.emptyString(color)) {
			res.append(" ss:Color=").append(Tools.doubleQuote(color));
		}
		res.append("/>");
		return res.toString();
	}		
}
