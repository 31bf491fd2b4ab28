/*
 * Streams a report as SpreadsheetML text, one element per line, to a UTF-8 file in the export
 * folder. The constructor writes the workbook header and the styles from ExportExcelXmlStyles,
 * then opens a worksheet. newRow closes any open row and opens the next, each newX call writes one
 * Cell element, and close ends the row, worksheet and workbook before flushing. The open_* flags
 * make the begin and end methods nest correctly and harmless to repeat.
 */
package bg.alranor.common.export;

import bg.alranor.common.Debug;
import bg.alranor.common.Tools;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class ExcelXmlExporter extends CustomExporter {
	/**
	 * Stays null when the folder or file cannot be opened; write then drops every line and close
	 * returns false.
	 */
	private Writer writer = null;
	private boolean open_workbook = false;
	private boolean open_worksheet = false;
	private boolean open_row = false;
	private ExportExcelXmlStyles styles = new ExportExcelXmlStyles();

	public ExcelXmlExporter(String title, String filename) {
        super(title, filename == null ? makeUniqueFileName("xls"): filename);
		String folder = getExportFolder();
		if (folder != null) {
            try {
                writer = new BufferedWriter(
                		new OutputStreamWriter(
                        		new FileOutputStream(folder + "/" + getFileName()),
                        		Charset.forName("UTF-8")));
            } catch (FileNotFoundException ex) {
                Debug.trace(ex, "ExcelXmlExporter()");
                writer = null;
            }
        }

        workbookBegin();
        worksheetBegin("Exported");
		if (title != null) {
			// The title becomes a one-cell row with style 1.
			newRow().newText(getTitle(), 1);
		}
	}

    public ExcelXmlExporter(String title) {
		this(title, null);
    }

	@Override
	public boolean close() {
		if (writer != null) {
	        // Closes any open row and worksheet before writing the closing Workbook tag.
	        workbookEnd();
	        try {
	        	writer.flush();
	            writer.close();
				return true;
	        } catch (IOException ex) {
	            Debug.trace(ex, "ExcelXmlExporter.close()");
	            // A failed flush skips close above; the file stream is released here.
	            try {
	                writer.close();
	            } catch (IOException ignore) { }
	            return false;
	        }
		}
		return false;
	}

	@Override
    public String getDownloadUrl() {
		return new StringBuilder("<div align='center' style='margin-top:5px;'>").
				append("<a href='export/").append(getFileName()).
		        append("'>").append("Сваляне на справката в XLS файл</a></div>\n").
				toString();
    }

	@Override
	public CustomExporter newRow() {
		rowBegin();
		return this;
	}

    @Override
    public CustomExporter newFloat(double value, int decimals,
    		boolean high) {
		// The style id is chosen from the decimals and the high flag, and the value is formatted
		// to the same number of decimals.
		StringBuilder res = new StringBuilder().
		append("<Cell ss:StyleID=").
		append(Tools.doubleQuote(styles.getFloat(decimals, high))).append(">").
		append("<Data ss:Type=\"Number\">").
		append(Tools.fixFloat(value, 13, decimals)).
		append("</Data>").
		append("</Cell>");
		write(res.toString(), 4);
		return this;
    }

    @Override
    public CustomExporter newFloat(double value, int decimals) {
    	return newFloat(value, decimals, false);
    }

    @Override
    public CustomExporter newFloat(double value) {
		// Uses style 6, and formats the value with the pattern 0.#### instead of a fixed number of
		// decimals.
		StringBuilder res = new StringBuilder().
			append("<Cell ss:StyleID=").
			append(Tools.doubleQuote(styles.get(6))).append(">").
			append("<Data ss:Type=\"Number\">").
			append(Tools.fixFloat(value, "0.####")).
			append("</Data>").
			append("</Cell>");
		write(res.toString(), 4);
		return this;
    }

    @Override
    public CustomExporter newFloatPositive(double value, int decimals,
    		boolean high) {
    	// Non-positive values become an empty cell that keeps a style id (10 when high, 6
    	// otherwise), so the column stays in place.
    	return value > 0 ? newFloat(value, decimals, high) :
    		newText(null, high ? 10 : 6);
    }

    @Override
    public CustomExporter newFloatPositive(double value, int decimals) {
    	return newFloatPositive(value, decimals, false);
    }

    @Override
    public CustomExporter newFloatPositive(double value) {
		// Positive values go through newFloat with 6 decimals, not through the pattern used by
		// newFloat(double).
		return value > 0 ? newFloat(value, 6) :
			newText(null, 6);
    }

    @Override
    public CustomExporter newInt(long value, int style) {
		StringBuilder res = new StringBuilder().
		append("<Cell ss:StyleID=").
		append(Tools.doubleQuote(styles.get(style))).append(">").
		append("<Data ss:Type=\"Number\">").
		append(value).
		append("</Data>").
		append("</Cell>");
		write(res.toString(), 4);
		return this;
    }

    @Override
    public CustomExporter newInt(long value) {
		return newInt(value, 5);
	}

	@Override
	public CustomExporter newIntPositive(long value, int style) {
    	return value > 0 ? newInt(value, style) : newText(null, style);
	}

	@Override
	public CustomExporter newIntPositive(long value) {
		return newIntPositive(value, 5);
	}

    @Override
    public CustomExporter newText(String value, int style) {
        StringBuilder res = new StringBuilder();
		// An empty value writes a self-closing Cell that carries only the style and still occupies
		// a column.
		if (!Tools.emptyString(value)) {
			res.append("<Cell ss:StyleID=").
				append(Tools.doubleQuote(styles.get(style))).append(">").
				append("<Data ss:Type=\"String\">").append(xmlEscape(value)).
				append("</Data></Cell>");
		} else {
			res.append("<Cell ss:StyleID=").
				append(Tools.doubleQuote(styles.get(style))).append("/>");
		}
		write(res.toString(), 4);
		return this;
    }

    @Override
    public CustomExporter newText(String value) {
		return newText(value, 4);
    }

	// Екранира специалните XML символи в текстово съдържание
	private static String xmlEscape(String value) {
		// & is replaced first so that the & in the later &lt; and &gt; is not escaped again; for
		// example, "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").
				replace(">", "&gt;");
	}

	public void rowBegin(int height) {
		if (open_row) {
			rowEnd();
		}
		open_row = true;
		// A positive height adds ss:Height, so rowBegin(20) writes <Row ss:Height="20"> after
		// three spaces; a height of 0 writes a plain <Row>.
		write("<Row" + (height > 0 ? " ss:Height=\"" + height + "\"" : "") +">", 3);
	}

	public void rowBegin() {
		rowBegin(0);
	}

	public void rowEnd() {
		if (open_row) {
			open_row = false;
			write("</Row>", 3);
		}
	}

    private void workbookBegin() {
		if (!open_workbook) {
			open_workbook = true;
			write("<?xml version=\"1.0\"?>");
			write("<?mso-application progid=\"Excel.Sheet\"?>");
			write("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\"");
			write("xmlns:o=\"urn:schemas-microsoft-com:office:office\"", 1);
			write("xmlns:x=\"urn:schemas-microsoft-com:office:excel\"", 1);
			write("xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\"", 1);
			write("xmlns:html=\"http://www.w3.org/TR/REC-html40\">", 1);
			write("<DocumentProperties xmlns=\"urn:schemas-microsoft-com:office:office\">", 1);
			write("<Version>11.9999</Version>", 2);
			write("</DocumentProperties>", 1);
			// The styles go to the writer directly rather than through write, and land between
			// DocumentProperties and the first Worksheet.
			styles.write(writer);
		}
    }

	private void workbookEnd() {
		if (open_workbook) {
			if (open_worksheet) {
				worksheetEnd();
			}
			write("</Workbook>");
			open_workbook = false;
		}
	}

	public void worksheetBegin(String name) {
		if (!open_worksheet) {
			if (!open_workbook) {
				workbookBegin();
			}
			open_worksheet = true;
			write("<Worksheet ss:Name=" + Tools.doubleQuote(xmlEscape(name)) + ">", 1);
			// Every table refers to the style id "all".
			write("<Table ss:StyleID=\"all\">", 2);
		}
	}

	public void worksheetEnd() {
		if (open_worksheet) {
			rowEnd();

			write("</Table>", 2);
			write("</Worksheet>", 1);
			open_worksheet = false;
		}
	}

	private void write(String string, int indent) {
		if (writer != null) {
			// indent must lie between 0 and 30, the length of this padding, or substring throws.
			String tmp = "                              ".substring(0, indent);
			// A null string still writes a line that holds only the indentation.
			if (string != null) {
				tmp += string;
			}
			try {
				writer.write(tmp + "\n");
			} catch (IOException ex) {
				Debug.trace(ex, "ExcelXmlExporter.write()");
			}
		}
	}

	private void write(String string) {
		write(string, 0);
	}
}
