package bg.alranor.common.excel;

import bg.alranor.common.Debug;
import bg.alranor.common.Path;
import bg.alranor.common.Tools;
import bg.alranor.common.export.ExportExcelStyles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Class for writing Microsoft Excel XLS files
 * with simplified workflow and coding style.
 * <p />
 * Usage (writing):
 * <pre>
 *  Excel xls = new Excel("Hello World!");
 *
 *  xls.newRow().newText("Hello World!");
 *
 *  xls.close(outputStream); // provide a valid output stream (like HTTP response)
 *  xls.write();             // write the file
 *  xls.getDownloadUrl();    // get a download link to the created file
 * </pre>
 */
public final class Excel {

  /** Excel file name */
  public String filename = null;

  /** Workbook (file) */
  public Workbook workbook = null;
  /** Worksheet (page) */
  public Sheet sheet = null;

  /** Current workbook row (to write to) */
  public Row current_row = null;
  /**
   * Starts at -1 so that the first newRow() pre-increments it to row 0.
   */
  public int current_row_index = -1;

  /** Current workbook cell (to write to) */
  public Cell current_cell = null;
  /**
   * -1 means no cell yet in the current row. newCell() pre-increments it, so the first cell is
   * column 0.
   */
  public int current_cell_index = -1;

  /**
   * This is the highest column index written on the current sheet across all rows, not just the
   * current row. autoSize() walks columns 0..max_cell_index, and newPage() resets it.
   */
  public int max_cell_index = -1;

  /** Title cell */
  public Cell title_cell = null;

  /** Stylesheet object */
  private ExportExcelStyles styles;

  /**
   * Constructor
   */
  public Excel() {
    _init(null, false, null);
  }

  /**
   * Constructor
   *
   * @param keep_first_row - Keep in memory the first row. Useful, when you want to set the value later
   */
  public Excel(boolean keep_first_row) {
    _init(null, keep_first_row, null);
  }

  /**
   * Constructor
   * @param sheet_name - Worksheet name
   */
  public Excel(String sheet_name) {
    _init(sheet_name, false, null);
  }

  /**
   * Constructor
   *
   * @param sheet_name - Worksheet name
   * @param keep_first_row - Keep in memory the first row's cell. Useful, when you want to set the value later
   */
  public Excel(String sheet_name, boolean keep_first_row) {
    _init(sheet_name, keep_first_row, null);
  }

  /**
   * Constructor
   *
   * @param sheet_name - Worksheet name
   * @param keep_first_row - Keep in memory the first row's cell. Useful, when you want to set the value later
   * @param filename - Excel filename (unique filename will be generated, if this parameter is omitted)
   */
  public Excel(String sheet_name, boolean keep_first_row, String filename) {
    _init(sheet_name, keep_first_row, filename);
  }

  /**
   * Later writes go to the new sheet, with rows and cells counted again from 0. The previous sheet
   * stays in the workbook but is no longer reachable through these fields, and title_cell keeps
   * pointing into it.
   */
  public void newPage(String caption) {
    sheet = workbook.createSheet(caption);

    current_row = null;
    current_row_index = -1;
    current_cell = null;
    current_cell_index = -1;
    max_cell_index = -1;
  }

  /**
   * A null filename falls back to a timestamp-based name. An empty sheet name lets the workbook
   * pick its default sheet name.
   */
  private void _init(String sheet_name, boolean keep_first_row, String filename) {
    if (filename != null) {
      this.filename = filename;
    } else {
      this.filename = uniqueFileName();
    }

    workbook = new HSSFWorkbook();

    if (Tools.emptyString(sheet_name)) {
      sheet = workbook.createSheet();
    } else {
      sheet = workbook.createSheet(sheet_name);
    }

    styles = new ExportExcelStyles(workbook);

    if (keep_first_row) {
      // This reserves row 0, cell 0 as a blank cell in style 1 so that title_cell can be filled in
      // later. The caller's first newRow() then lands on row 1.
      newRow().newText("", 1);
      title_cell = current_cell;
    }
  }

  /**
   * Merge cell with right/down
   *
   * @param merge_right
   * @param merge_down
   */
  public void merge(int merge_right, int merge_down) {
    // The region is anchored at the current cell, so call this after newCell(). For example, with
    // the current cell at row 3, column 1, merge(2, 1) covers rows 3..4 and columns 1..3.
    sheet.addMergedRegion(new CellRangeAddress(
      current_row_index, current_row_index + merge_down,
      current_cell_index, current_cell_index + merge_right));
  }

  /**
   * AutoSize column width at <i>column</i> index
   *
   * @param column
   */
  public void autoSize(int column) {
    sheet.autoSizeColumn(column);
  }

  /**
   * Automatically set the column width
   * of all the cells in the row on the current row
   * to fit the content of a the cell
   */
  public void autoSize() {
    // Despite the description above, this sizes every column used anywhere on the current sheet,
    // up to max_cell_index.
    for (int i = 0; i <= max_cell_index; i++) {
      sheet.autoSizeColumn(i);
    }
  }

  /*****************************************************
   * @section Writing Methods
   ******************************************************/

  /**
   * Add a new row at the end of the worksheet
   */
  public Excel newRow() {
    current_row = sheet.createRow(++current_row_index);
    current_cell = null;
    current_cell_index = -1;
    return this;
  }

  /**
   * Add a new cell to the current row
   */
  public Excel newCell() {
    // Writing a cell before any row exists, including right after newPage(), creates the row
    // implicitly.
    if (current_row_index < 0) {
      newRow();
    }

    current_cell = current_row.createCell(++current_cell_index);
    if (max_cell_index < current_cell_index) {
      max_cell_index = current_cell_index;
    }
    return this;
  }

  /**
   * Put text value to the current cell
   *
   * @param value
   * @param style ExportExcelStyles.STYLE_XXX constant
   * @return Excel
   */
  public Excel newText(String value, int style) {
    newCell();

    // A null or empty value leaves the cell blank, but it still receives the style.
    if (!Tools.emptyString(value)) {
      current_cell.setCellValue(value);
    }

    current_cell.setCellStyle(styles.get(style));
    return this;
  }

  /**
   * Put text value to the current cell
   *
   * @param value
   * @return Excel
   */
  public Excel newText(String value) {
    // Plain text defaults to style index 4 of ExportExcelStyles.
    return newText(value, 4);
  }

  /**
   * Put integer value to the current cell
   *
   * @param value
   * @param style ExportExcelStyles.STYLE_XXX constant
   * @return Excel
   */
  public Excel newInt(long value, int style) {
    newCell();

    current_cell.setCellValue(value);
    current_cell.setCellStyle(styles.get(style));
    return this;
  }

  /**
   * Put integer value to the current cell
   *
   * @param value
   * @return Excel
   */
  public Excel newInt(long value) {
    // Integers default to style index 5.
    return newInt(value, 5);
  }

  /**
   * Put positive integer value to the current cell
   *
   * @param value
   * @param style ExportExcelStyles.STYLE_XXX constant
   * @return Excel
   */
  public Excel newIntPositive(long value, int style) {
    newCell();
    
    // A zero or negative value leaves the cell blank, but it is still styled.
    if (value > 0) {
      current_cell.setCellValue(value);
    }

    current_cell.setCellStyle(styles.get(style));
    return this;
  }

  /**
   * Put positive integer value to the current cell
   *
   * @param value
   * @return Excel
   */
  public Excel newIntPositive(long value) {
    return newIntPositive(value, 5);
  }

  /**
   * Put float (double) value to the current cell
   *
   * @param value
   * @param decimals - Decimals number
   * @param high
   * @return Excel
   */
  public Excel newFloat(double value, int decimals, boolean high) {
    newCell();

    current_cell.setCellValue(value);
    current_cell.setCellStyle(styles.getFloat(decimals, high));
    return this;
  }

  /**
   * Put float (double) value to the current cell,
   * adapted to decimal places
   *
   * @param value
   * @param decimals - Decimals number
   * @return Excel
   */
  public Excel newFloat(double value, int decimals) {
    return newFloat(value, decimals, false);
  }
  
  /**
   * Put float (double) value to the current cell,
   * adapted to decimal places (automatically)
   *
   * @param value
   * @return Excel
   */
  public Excel newFloat(double value) {
    // -1 is handed to getFloat as the decimals argument, which the description above calls
    // automatic.
    return newFloat(value, -1, false);
  }

  /**
   * Put positive float (double) value to the current cell
   *
   * @param value
   * @return Excel
   */
  public Excel newFloatPositive(double value) {
    newCell();

    // Unlike newIntPositive, a zero or negative value here leaves the cell both blank and
    // unstyled.
    if (value > 0) {
      current_cell.setCellValue(value);
      current_cell.setCellStyle(styles.get(6));
    }
    return this;
  }

  /**
   * Close the current workbook and send it
   * to an output stream for downloading from the user's browser
   *
   * @param out
   * @return
   */
  public boolean close(OutputStream out) {
    // Returns false without closing the stream when no row exists on the current sheet. This also
    // applies right after newPage(), even if earlier sheets hold data.
    if (current_row == null || out == null) {
      return false;
    }

    try {
      workbook.write(out);
      out.flush();
      // The stream is closed on success, so the caller must not write to it afterwards.
      out.close();
      return true;
    } catch (IOException ex) {
      Debug.trace(ex, "Excel.close()");
      return false;
    }
  }

  /**
   * Write the current workbook to the filesystem
   *
   * @return
   */
  public boolean write() {
    try {
      // mkdir() creates only the last level, so the root directory must already exist.
      File f = new File(Path.getRoot() + "export");
      boolean ok = f.exists();
      if (!ok) {
        ok = f.mkdir();
      }
      if (!ok) {
        return false;
      }

      // This is the same export/ folder that getDownloadUrl() links to relative to the page.
      FileOutputStream output =
        new FileOutputStream(Path.getRoot() + "export/" + filename);
      boolean res = close(output);
      // close(output) leaves the stream open when it returns false; closing it again is harmless.
      output.close();
      return res;
    } catch (IOException ex) {
      Debug.trace(ex, "Excel.write()");
      return false;
    }
  }

  /*****************************************************
   * @section Misc Methods
   ******************************************************/

  /**
   * Get a download url for the excel file
   * @return
   */
  public String getDownloadUrl() {
    // The link is relative and matches the location used by write(), so write() must have
    // succeeded for it to resolve.
    return "<div align='center' style='margin-top:5px;'>"
      + "<a href=\"export/" + filename + "\">"
      + "Сваляне на справката в XLS файл"
      + "</a></div>\n";
  }

  /**
   * Generate a unique XLS filename
   *
   * @return
   */
  public static String uniqueFileName() {
    Calendar c = Calendar.getInstance();
    // Names are unique only to the millisecond. Two workbooks created in the same millisecond get
    // the same file name and overwrite each other.
    SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
    return f.format(c.getTime()) + ".xls";
  }

  /**
   * If string <i>value</i> is null, return an empty string
   * 
   * @param value
   * @return
   */
  public static String fix(String value) {
    return value != null ? value : "";
  }
}
