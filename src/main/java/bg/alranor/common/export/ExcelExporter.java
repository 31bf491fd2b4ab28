/*
 * Builds a report in memory as a binary Excel workbook with Apache POI and writes it to a file
 * only on close. Rows and cells are tracked by index: newRow creates the next sheet row, and each
 * newX call creates the next cell in it, styled through ExportExcelStyles; a cell written before
 * any newRow opens a row first. The widest column used is remembered so close can autosize the
 * columns, and the title cell is reserved at construction and filled at close.
 */
package bg.alranor.common.export;

import bg.alranor.common.Debug;
import bg.alranor.common.Tools;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelExporter extends CustomExporter {
	private Workbook	workbook			= null;
	private Sheet		sheet				= null;
	private ExportExcelStyles		styles;
	private Cell		current_cell = null;
    private int			current_cell_index = -1;
	private Row			current_row = null;
	/**
	 * Both indices start at -1, so the first pre-increment yields row 0 and cell 0.
	 */
	private int			current_row_index = -1;
	/**
	 * Highest cell index seen in any row; for example, rows of 3 and 5 cells leave 4, and autosize
	 * then sizes columns 0 to 4.
	 */
	private int			max_columns = -1;
	public Cell			title_cell = null; // за да се обновява title-а след
											//формиране на справката

	public ExcelExporter(String title, String filename) {
        super(title, filename == null ? makeUniqueFileName("xls"): filename);
		workbook = new HSSFWorkbook();
		sheet = workbook.createSheet();
		styles = new ExportExcelStyles(workbook);

		if (title != null) {
			// Reserves an empty cell with style 1 in row 0; close fills it only when the title is
			// not empty.
			newRow().newText("", 1);
			title_cell = current_cell;
		}
	}

    public ExcelExporter(String title) {
		this(title, null);
    }

	public void autosize() {
		for(int i = 0; i <= max_columns; i++) {
			sheet.autoSizeColumn(i);
		}
	}

	public boolean close(OutputStream out) {
		// Without any row, nothing is written and the stream stays open; a non-null title always
		// guarantees row 0.
		if (current_row != null && out != null) {
			autosize();
			if (!Tools.emptyString(getTitle())) {
				title_cell.setCellValue(getTitle());
			}

			try {
	    		workbook.write(out);
	    		out.flush();
	    		out.close();
				return true;
			} catch (IOException ex) {
				Debug.trace(ex, "ExcelHandler.close()");
				return false;
			}
		}
		return false;
	}

    @Override
	public boolean close() {
		try {
			String target = getExportFolder();
			if (target == null) {
				return false;
			}
	   		FileOutputStream output = new FileOutputStream(target + "/" + getFileName());
	   		boolean res = close(output);
	   		// close(output) leaves the stream open when it returns false; closing it again is harmless.
	   		output.close();
	   		return res;
		} catch (IOException ex) {
			Debug.trace(ex, "ExcelExporter.close()");
			return false;
		}
	}

    @Override
    public String getDownloadUrl() {
		return new StringBuilder("<div align='center' style='margin-top:5px;'>").
				append("<a href='export/").append(getFileName()).
		        append("'>").append("Сваляне на справката в XLS файл</a></div>\n").
				toString();
    }

	private CustomExporter newCell() {
		if (current_row == null) {
			newRow();
		}
		current_cell = current_row.createCell(++current_cell_index);
		if (max_columns < current_cell_index) {
			max_columns = current_cell_index;
		}
		return this;
	}

    @Override
    public CustomExporter newRow() {
		// Starting a row resets the cell index, so the row's first cell lands in column 0.
		current_row = sheet.createRow(++current_row_index);
		current_cell = null;
		current_cell_index = -1;
		return this;
    }

    @Override
    public CustomExporter newFloat(double value, int decimals,
    		boolean high) {
    	newCell();
		current_cell.setCellValue(value);
		current_cell.setCellStyle(styles.getFloat(decimals, high));
		return this;
    }

    @Override
    public CustomExporter newFloat(double value, int decimals) {
    	return newFloat(value, decimals, false);
    }

    @Override
    public CustomExporter newFloat(double value) {
		return newFloat(value, -1, false);
    }

    @Override
    public CustomExporter newFloatPositive(double value, int decimals,
    		boolean high) {
    	newCell();
    	// Non-positive values leave a blank cell with no style, which keeps the column position.
    	if (value > 0) {
        	current_cell.setCellValue(value);
    		current_cell.setCellStyle(styles.getFloat(decimals, high));
    	}
		return this;
    }

    @Override
    public CustomExporter newFloatPositive(double value, int decimals) {
    	return newFloatPositive(value, decimals, false);
    }

    @Override
    public CustomExporter newFloatPositive(double value) {
		return newFloatPositive(value, -1, false);
    }

    @Override
    public CustomExporter newInt(long value, int style) {
    	newCell();
		current_cell.setCellValue(value);
		current_cell.setCellStyle(styles.get(style));
		return this;
    }

    @Override
    public CustomExporter newInt(long value) {
		return newInt(value, 5);
	}

	@Override
	public CustomExporter newIntPositive(long value, int style) {
		newCell();
		if (value > 0) {
        	current_cell.setCellValue(value);
		}
		// Unlike in newFloatPositive, the style is applied even when the value is skipped.
		current_cell.setCellStyle(styles.get(style));
		return this;
	}

	@Override
	public CustomExporter newIntPositive(long value) {
		return newIntPositive(value, 5);
	}

    @Override
    public CustomExporter newText(String value, int style) {
    	newCell();
    	// Empty text leaves the cell blank but still styled.
    	if(!Tools.emptyString(value)) {
			current_cell.setCellValue(value);
		}
		current_cell.setCellStyle(styles.get(style));
		return this;
    }

    @Override
    public CustomExporter newText(String value) {
		return newText(value, 4);
    }
}
