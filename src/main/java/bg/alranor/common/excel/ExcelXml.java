package bg.alranor.common.excel;

import bg.alranor.common.Debug;
import bg.alranor.common.Tools;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Class for writing to Microsoft Excel XML files
*/
public final class ExcelXml {

  /**
   * ALIGNMENT CONSTANTS
   */
  public static final String ALIGN_AUTO = "Automatic";
  public static final String ALIGN_CENTER = "Center";
  public static final String ALIGN_LEFT = "Left";
  public static final String ALIGN_RIGHT = "Right";

  public static final String VALIGN_AUTO = "Automatic";
  public static final String VALIGN_BOTTOM = "Bottom";
  public static final String VALIGN_CENTER = "Center";
  public static final String VALIGN_TOP = "Top";
  /* ------------------------------------------------------------------- */

  /**
   * INTERIOR FILL PATTERN CONSTANTS
   */
  public static final String PATTERN_NONE = "None";
  public static final String PATTERN_SOLID = "Solid";
  public static final String PATTERN_GRAY75 = "Gray75";
  public static final String PATTERN_GRAY50 = "Gray50";
  public static final String PATTERN_GRAY25 = "Gray25";
  /* ------------------------------------------------------------------- */

  /**
   * FONT CONSTANTS
   */
  public static final String UNDERLINE_NONE = "None";
  public static final String UNDERLINE_SINGLE = "Single";
  public static final String UNDERLINE_DOUBLE = "Double";
  /* ------------------------------------------------------------------- */

  /**
   * BORDER CONSTANTS
   */
  public static final String LINE_NONE = "None";
  public static final String LINE_SINGLE = "Continuous";
  public static final String LINE_DOUBLE = "Double";
  public static final String LINE_DASH = "Dash";
  public static final String LINE_DOT = "Dot";
  public static final String LINE_DASHDOT = "DashDot";
  public static final String LINE_DASHDOTDOT = "DashDotDot";
  public static final String LINE_SLANTDASHDOT = "SlantDashDot";
  /* ------------------------------------------------------------------- */

  /**
   * COLOR CONSTANTS
   */
  public static final String COLOR_AUTO = "Automatic";
  /* ------------------------------------------------------------------- */

  // Private fields
  private boolean open_workbook = false;
  private boolean open_worksheet = false;
  private boolean open_row = false;
  private boolean rows_started = false;
  /**
   * Styles are emitted only inside workbookBegin(), so styles added after it are never written.
   */
  private ArrayList<ExcelXmlStyle> styles =
    new ArrayList<ExcelXmlStyle>();
  /** Where the document goes; null writes nowhere. */
  private Writer writer = null;

  /*===================================================================*/

  /**
   * Constructor
   */
  public ExcelXml() {
  }

  /**
   * Constructor
   * @param writer where the document is printed, e.g. a JSP page's out
   */
  public ExcelXml(Writer writer) {
    this.writer = writer;
  }

  /**
   * Save a style definition
   * @param style
   */
  public void addStyle(ExcelXmlStyle style) {
    styles.add(style);
  }

  /**
   * Make a simple set of global styles
   * (tbody, thead, allc - all columns align center, ..)
   */
  public void defaultStyles() {
    // Children declare a parent ID and override only alignment or font. worksheetBegin() points
    // the table at "all", so this method, or a style with ID "all", must be added before
    // workbookBegin().
    ExcelXmlStyle style = new ExcelXmlStyle("all");
    style.alignment().set("Left", "Top", false);
    style.font().setFontSize(9);
    addStyle(style);

    style = new ExcelXmlStyle("allc", "all");
    style.alignment().set("Center", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("allr", "all");
    style.alignment().set("Right", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("allb", "all");
    style.alignment().set("Left", "Top", false);
    style.font().setFontSize(9).setBold(true);
    addStyle(style);

    style = new ExcelXmlStyle("allbc", "allb");
    style.alignment().set("Center", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("allbr", "allb");
    style.alignment().set("Right", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("h1");
    style.alignment().set("Left", "Top", false);
    style
      .font()
      .setFontName("Tahoma")
      .setFontSize(13)
      .setBold(true);
    addStyle(style);

    style = new ExcelXmlStyle("h1c", "h1");
    style.alignment().set("Center", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("tbody");
    style.alignment().set("Automatic", "Top", false);
    style.font().setFontSize(9);
    // This sets only the four sides; the diagonal borders are left unset.
    style.border().set("Continuous", 1);
    addStyle(style);

    style = new ExcelXmlStyle("tbodyc", "tbody");
    style.alignment().set("Center", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("tbodyr", "tbody");
    style.alignment().set("Right", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("tbodyw", "tbody");
    style.alignment().set("Left", "Top", true);
    addStyle(style);

    style = new ExcelXmlStyle("thead", "tbody");
    style.alignment().set("Automatic", "Top", false);
    style.font().setFontSize(9).setBold(true);
    // thead inherits the tbody border and adds a solid grey fill with bold text.
    style.interior().set("#C0C0C0", "Solid");
    addStyle(style);

    style = new ExcelXmlStyle("theadc", "thead");
    style.alignment().set("Center", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("theadr", "thead");
    style.alignment().set("Right", "Top", false);
    addStyle(style);

    style = new ExcelXmlStyle("theadw", "thead");
    style.alignment().set("Left", "Top", true);
    addStyle(style);
  }

  /*
   * Define column properties
   *
   * @param width
   * @param index
   * @param span
   * @param autowidth
   */
  public void column(int width, int index, int span, boolean autowidth) {
    // index and span are emitted only when positive, so 0 omits the attribute. Example: column(40,
    // 2, 3) produces Index="2", AutoFitWidth="0", Width="40", Span="3".
    StringBuilder res = new StringBuilder();
    res.append("<Column");

    if (index > 0) {
      res.append(" ss:Index=").append(Tools.doubleQuote(""+ index));
    }

    res
      .append(" ss:AutoFitWidth=").append(Tools.doubleQuote(autowidth ? "1" : "0"))
      .append(" ss:Width=").append(Tools.doubleQuote(""+ width));

    if (span > 0) {
      res.append(" ss:Span=").append(Tools.doubleQuote(""+ span));
    }

    res.append("/>");
    write(res.toString(), 3);
  }

  /*
   * Define column properties
   *
   * @param width
   * @param index
   * @param span
   */
  public void column(int width, int index, int span) {
    column(width, index, span, false);
  }

  /*
   * Define column properties
   *
   * @param width
   * @param index
   */
  public void column(int width, int index) {
    column(width, index, 0, false);
  }

  /*
   * Define column properties
   *
   * @param width
   */
  public void column(int width) {
    column(width, 0, 0, false);
  }

  /**
   * Start a new row, print row and close it
   *
   * @param value   Row text (line breaks are processed)
   * @param style
   * @param merge_right
   */
  public void printRow(String value, String style,
    int merge_right) {
    // Each "<br>"-separated piece becomes its own row. "A<br><br>B" gives three rows with a blank
    // middle cell, while trailing pieces are dropped, so "A<br>" gives one row. A null value
    // throws.
    String[] lines = value.split("<br>");

    for (String line : lines) {
      rowBegin();
      printText(line, style, merge_right, 0, 0);
      rowEnd();
    }
  }

  /**
   * Start a new row, print row and close it
   *
   * @param value   Row text (line breaks are processed)
   * @param style
   */
  public void printRow(String value, String style) {
    printRow(value, style, 0);
  }

  /**
   * Print a text cell
   *
   * @param value    Cell text
   * @param style
   * @param merge_right
   * @param merge_down
   * @param index
   */
  public void printText(String value, String style,
    int merge_right, int merge_down, int index) {
    // Attributes are written only for a non-empty style and positive index or merge values. index
    // is the 1-based column position, used to skip columns.
    StringBuilder res = new StringBuilder("<Cell");

    if (!Tools.emptyString(style)) {
      res.append(" ss:StyleID=").append(Tools.doubleQuote(style));
    }

    if (index > 0) {
      res.append(" ss:Index=").append(Tools.doubleQuote(""+ index));
    }

    if (merge_right > 0) {
      res.append(" ss:MergeAcross=").append(Tools.doubleQuote(""+ merge_right));
    }

    if (merge_down > 0) {
      res.append(" ss:MergeDown=").append(Tools.doubleQuote(""+ merge_down));
    }

    res.append(">");

    // Data element only for non-empty values
    if (!Tools.emptyString(value)) {
      // Bold markup needs the HTML namespace as the default; Data keeps the spreadsheet one through ss:
      boolean bold = value.indexOf("<b>") >= 0;
      String data = bold ? "ss:Data" : "Data";
      res.append("<").append(data).append(" ss:Type=\"String\"");

      if (bold) {
        res.append(" xmlns=\"http://www.w3.org/TR/REC-html40\"");
      }

      res.append(">").append(value).append("</").append(data).append(">");
    }

    res.append("</Cell>");
    write(res.toString(), 4);
  }

  /**
   * Print a text cell
   *
   * @param value    Cell text
   * @param style
   * @param merge_right
   * @param index
   */
  public void printText(String value, String style,
    int merge_right, int index) {
    printText(value, style, merge_right, 0, index);
  }

  /**
   * Print a text cell
   *
   * @param value    Cell text
   * @param style
   * @param index
   */
  public void printText(String value, String style, int index) {
    printText(value, style, 0, 0, index);
  }

  /**
   * Print a text cell
   *
   * @param value    Cell text
   * @param style
   */
  public void printText(String value, String style) {
    printText(value, style, 0, 0, 0);
  }

  /**
   * Print a integer cell
   *
   * @param value
   * @param style
   * @param merge_right
   * @param merge_down
   * @param index
   */
  public void printInt(long value, String style, int merge_right,
    int merge_down, int index) {
    StringBuilder res = new StringBuilder("<Cell");

    if (!Tools.emptyString(style)) {
      res.append(" ss:StyleID=").append(Tools.doubleQuote(style));
    }

    if (index > 0) {
      res.append(" ss:Index=").append(Tools.doubleQuote(""+ index));
    }

    if (merge_right > 0) {
      res.append(" ss:MergeAcross=").append(Tools.doubleQuote(""+ merge_right));
    }

    if (merge_down > 0) {
      res.append(" ss:MergeDown=").append(Tools.doubleQuote(""+ merge_down));
    }

    // Unlike printText, a Data element is always written, so 0 prints as "0".
    res.append("><Data ss:Type=\"Number\">").append(value)
      .append("</Data>");

    res.append("</Cell>");
    write(res.toString(), 4);
  }

  /**
   * Print a float cell
   *
   * @param value
   * @param style
   * @param merge_right
   * @param merge_down
   * @param index
   */
  public void printFloat(double value, String style,
    int merge_right, int merge_down, int index) {
    StringBuilder res = new StringBuilder("<Cell");

    if (!Tools.emptyString(style)) {
      res.append(" ss:StyleID=").append(Tools.doubleQuote(style));
    }

    if (index > 0) {
      res.append(" ss:Index=").append(Tools.doubleQuote(""+ index));
    }

    if (merge_right > 0) {
      res.append(" ss:MergeAcross=").append(Tools.doubleQuote(""+ merge_right));
    }

    if (merge_down > 0) {
      res.append(" ss:MergeDown=").append(Tools.doubleQuote(""+ merge_down));
    }

    // The double is rendered by Java's default conversion. For example, 0.5 becomes "0.5" and
    // 12345678.9 becomes "1.23456789E7".
    res.append("><Data ss:Type=\"Number\">").append(value)
      .append("</Data>");

    res.append("</Cell>");
    write(res.toString(), 4);
  }

  /**
   * Start a new row
   *
   * @param height
   */
  public void rowBegin(int height) {
    // An open row is closed first, so calling this twice never nests Row elements. A height of 0
    // or less omits ss:Height.
    rows_started = true;

    if (open_row) {
      rowEnd();
    }

    open_row = true;
    write("<Row" + (height > 0 ? " ss:Height=\""+ height +"\"" : "") +">",
      3);
  }

  /**
   * Start a new row
   */
  public void rowBegin() {
    rowBegin(0);
  }

  /**
   * End the current row
   */
  public void rowEnd() {
    if (open_row) {
      open_row = false;
      write("</Row>", 3);
    }
  }

  /**
   * Create an empty row
   */
  public void rowEmpty() {
    // This writes a self-closed row and leaves open_row false, so a following rowEnd() writes
    // nothing.
    rows_started = true;

    if (open_row) {
      rowEnd();
    }

    write("<Row/>", 3);
  }

  /**
   * Begin workbook 
   */
  public void workbookBegin() {
    // Repeated calls are ignored, and this is the only place the style list is emitted.
    if (open_workbook) return;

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

    if (styles.size() > 0) {
      write("<Styles>", 1);

      for (ExcelXmlStyle style: styles) {
        write(style.xml(), 2);
      }

      write("</Styles>", 1);
    }
  }

  // Finish workbook
  public void workbookEnd() {
    // Any open worksheet is closed before the closing Workbook tag.
    if (!open_workbook) return;

    if (open_worksheet) {
      worksheetEnd();
    }

    open_workbook = false;
    write("</Workbook>");
  }

  /**
   * Start a new worksheet
   *
   * @param name
   */
  public void worksheetBegin(String name) {
    // While a worksheet is open, further calls are ignored and the new name is dropped; call
    // worksheetEnd() first.
    if (open_worksheet) return;
    
    if (!open_workbook) {
      workbookBegin();
    }

    open_worksheet = true;
    write("<Worksheet ss:Name=" + Tools.doubleQuote(name.replace("&", "&amp;").replace("<", "&lt;")) + ">", 1);
    // This references style "all", which exists only if it was added before workbookBegin().
    write("<Table ss:StyleID=\"all\">", 2);
  }

  /**
   * Finish a worksheet
   */
  public void worksheetEnd() {
    if (open_worksheet) {
      open_worksheet = false;
      rows_started = false;
      rowEnd();

      write("</Table>", 2);
      write("</Worksheet>", 1);
    }
  }

  /*
   * Отпечатване на линия, отместена с tabs табулации.
   */
  private void write(String s, int tabs) {
    if (writer != null) {
      try {
        writer.write("\t\t\t\t\t\t\t\t\t\t".substring(0, tabs) + s + "\n");
      } catch (IOException ex) {
        Debug.trace(ex, "ExcelXml.write()");
      }
    }
  }
  
  /*
   * Отпечатване в EXCEL XML формат
   * Затворен за външен достъп.
   */
  private void write(String s) {
    write(s, 0);
  }
}
