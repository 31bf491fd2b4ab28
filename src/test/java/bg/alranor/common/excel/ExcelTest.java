/*
 * Builds a two-sheet workbook with Excel, writes it to memory, and reads it back with POI to check
 * cell values, styles, a merged region and column width. It then writes the same workbook under
 * the application's export folder and checks the link and the sheet count. Cells are added in
 * order along the current row; newRow moves to the next row and newPage to a new sheet.
 */
package bg.alranor.common.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bg.alranor.common.Path;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Test;

public class ExcelTest {

    @Test
    public void writesAWorkbookThatPoiReadsBack() throws Exception {
        // The title goes into the first row, so the header lands in row 1 and the data starts in
        // row 2.
        Excel xls = new Excel("Справка", true, "excel_test.xls");
        xls.title_cell.setCellValue("Продажби");
        // Style code 2 gives the header, which has a solid fill.
        xls.newRow().newText("Артикул", 2).newText("Брой", 2).newText("Цена", 2);
        // Read back: 12 is right aligned, 0.125 uses the format 0.####, newIntPositive(0) gives an
        // empty bordered text cell, and 2.5 stays numeric.
        xls.newRow().newText("Болт с шестостенна глава M8x40").newInt(12).newFloat(0.125).newIntPositive(0).newFloatPositive(2.5);
        xls.newRow().newText("Обща сума за периода", 1);
        // After this call, the row's text cell is the merged region A4:C4.
        xls.merge(2, 0);
        // Read back: 1.5 uses the format 0.00, and the cell from newFloatPositive(-1) has no left
        // border.
        xls.newFloat(1.5, 2, true).newFloatPositive(-1).newText(null);
        // autoSize widens the first column past the default width to fit the long item name.
        xls.autoSize();
        // Cells after newPage go to the second sheet.
        xls.newPage("Втора");
        xls.newText("втори лист");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(xls.close(out));
        // close returns true after writing to a stream and false when the stream is null.
        assertFalse(xls.close(null));

        Workbook book = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
        Sheet sheet = book.getSheet("Справка");
        assertEquals("Продажби", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals("Артикул", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals(CellStyle.SOLID_FOREGROUND, sheet.getRow(1).getCell(0).getCellStyle().getFillPattern());
        Row row = sheet.getRow(2);
        assertEquals("Болт с шестостенна глава M8x40", row.getCell(0).getStringCellValue());
        assertEquals(12, row.getCell(1).getNumericCellValue(), 0);
        assertEquals(CellStyle.ALIGN_RIGHT, row.getCell(1).getCellStyle().getAlignment());
        assertEquals("0.####", row.getCell(2).getCellStyle().getDataFormatString());
        assertEquals("", row.getCell(3).getStringCellValue());
        assertEquals(CellStyle.BORDER_THIN, row.getCell(3).getCellStyle().getBorderLeft());
        assertEquals(2.5, row.getCell(4).getNumericCellValue(), 0);
        row = sheet.getRow(3);
        assertEquals("A4:C4", sheet.getMergedRegion(0).formatAsString());
        assertEquals("0.00", row.getCell(1).getCellStyle().getDataFormatString());
        assertEquals(0, row.getCell(2).getCellStyle().getBorderLeft());
        // Column widths are in 1/256 of a character while the default width is in characters,
        // hence the factor 256.
        assertTrue(sheet.getColumnWidth(0) > sheet.getDefaultColumnWidth() * 256);
        assertEquals("втори лист", book.getSheet("Втора").getRow(0).getCell(0).getStringCellValue());

        // write saves the file under export/ in the application root using the name given to the
        // constructor, and the download link points there.
        assertTrue(xls.write());
        assertTrue(xls.getDownloadUrl().contains("<a href=\"export/excel_test.xls\">"));
        Workbook written = new HSSFWorkbook(new FileInputStream(Path.getRoot() + "export/excel_test.xls"));
        assertEquals(2, written.getNumberOfSheets());
    }
}
