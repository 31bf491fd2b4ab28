/*
 * Drives the CSV, Excel XML and binary Excel exporters through their shared chain: newRow, then
 * newText, newInt, newFloat and their variants, then close, which reports whether a file was
 * written. Each file lands in the export folder under Path.getRoot() and is read back with
 * java.nio, a DOM parser or Apache POI HSSF. Tests also cover early flushing, a missing title, a
 * missing folder, the download link and that every style used in the XML output is defined.
 */
package bg.alranor.common.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bg.alranor.common.Path;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExportersTest {

    /**
     * Joined by plain string concatenation, so any separator before "export" has to come from
     * getRoot's value.
     */
    private static File exported(String filename) {
        return new File(Path.getRoot() + "export", filename);
    }

    @Test
    public void csvExportWritesSemicolonRecordsInWindows1251() throws Exception {
        CSVExporter csv = new CSVExporter("Справка", "exporters_test.dat");
        // With a flush every record, two lines (the title and the first record) are on disk before
        // close; the second row, still open, reaches the file only at close, giving three lines.
        csv.setFlushRecords(1);
        // newFloat with precision 2 still prints 1.5 as "1.5", as the expected line shows.
        csv.newRow().newText("Иван").newInt(42).newFloat(1.5, 2);
        // The value holding the separator is quoted, and newIntPositive(0) leaves an empty field,
        // hence the trailing ";".
        csv.newRow().newText("a;b").newIntPositive(0);
        assertEquals(2, Files.readAllLines(exported("exporters_test.dat").toPath(),
            Charset.forName("Windows-1251")).size());
        assertTrue(csv.close());
        // The link uses the relative path export/<filename> in single quotes.
        assertTrue(csv.getDownloadUrl().contains("href='export/exporters_test.dat'"));

        List<String> lines = Files.readAllLines(exported("exporters_test.dat").toPath(),
            Charset.forName("Windows-1251"));
        assertEquals(Arrays.asList("Справка", "Иван;42;1.5", "\"a;b\";"), lines);
    }

    @Test
    public void csvExportWithNoTitleFlushingEveryRowWritesItsRecords() throws Exception {
        // A null title writes no title line, so the first line is already a record.
        CSVExporter csv = new CSVExporter(null, "no_title.csv");
        csv.setFlushRecords(1);
        csv.newRow().newText("Иван").newInt(3);
        csv.newRow().newText("Петър").newInt(5);
        assertTrue(csv.close());
        assertEquals(Arrays.asList("Иван;3", "Петър;5"), Files.readAllLines(exported("no_title.csv").toPath(),
            Charset.forName("Windows-1251")));
    }

    @Test
    public void csvExportWithoutAnExportFolderWritesNothing() {
        // With getExportFolder returning null, close returns false and no file is created.
        CSVExporter csv = new CSVExporter("Справка", "no_folder.csv") {
            @Override
            public String getExportFolder() {
                return null;
            }
        };
        csv.newRow().newText("Иван");
        csv.newRow().newText("Петър");
        assertFalse(csv.close());
        assertFalse(exported("no_folder.csv").exists());
    }

    @Test
    public void excelXmlExportParsesAndDefinesEveryStyleItUses() throws Exception {
        // The title's "&" and "<" must be escaped so the file parses; it comes back unchanged as
        // the first Data.
        ExcelXmlExporter xml = new ExcelXmlExporter("Справка & <отчет>", "exporters_test.xml");
        // newFloatPositive(0) produces no Data element: the Data list below goes from "2.5"
        // straight to "ред".
        xml.newRow().newText("текст").newInt(7).newFloat(2.5, 2, true).newFloatPositive(0);
        xml.newRow().newText("ред", 2).newFloat(1.25);
        assertTrue(xml.close());

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(exported("exporters_test.xml"));
        Set<String> defined = new HashSet<String>();
        NodeList styles = doc.getElementsByTagName("Style");
        for (int i = 0; i < styles.getLength(); i++) {
            defined.add(((Element) styles.item(i)).getAttribute("ss:ID"));
        }
        // "*" matches every element, so ss:StyleID is collected from tables, rows and cells alike.
        NodeList all = doc.getElementsByTagName("*");
        Set<String> used = new HashSet<String>();
        for (int i = 0; i < all.getLength(); i++) {
            Element element = (Element) all.item(i);
            if (element.hasAttribute("ss:StyleID")) {
                used.add(element.getAttribute("ss:StyleID"));
            }
        }
        // Exactly this set of style ids is used, and each must have a Style definition.
        assertEquals(new HashSet<String>(Arrays.asList("all", "title", "left", "right", "float2_high",
            "float", "header")), used);
        assertTrue(defined.containsAll(used));

        List<String> data = new ArrayList<String>();
        NodeList cells = doc.getElementsByTagName("Data");
        for (int i = 0; i < cells.getLength(); i++) {
            data.add(cells.item(i).getTextContent());
        }
        assertEquals(Arrays.asList("Справка & <отчет>", "текст", "7", "2.5", "ред", "1.25"), data);
        // Three rows: the title and the two data rows.
        assertEquals(3, doc.getElementsByTagName("Row").getLength());
    }

    @Test
    public void excelExportHoldsTitleValuesStylesAndAutosizesEveryUsedColumn() throws Exception {
        ExcelExporter xls = new ExcelExporter("Справка за периода", "exporters_test.xls");
        // Long header texts make autosizing widen all three columns past the default width.
        xls.newRow().newText("Наименование на първата позиция", 2).newText("Количество в склада", 2)
            .newText("Единична цена в лева", 2);
        // The high-precision float must come out with format "0.00" and a solid fill.
        xls.newRow().newText("Болт M8").newInt(1200).newFloat(0.35, 2, true);
        // The zero int cell still exists with a thin top border, though newIntPositive(0) writes
        // no number.
        xls.newRow().newText("").newIntPositive(0).newFloatPositive(0);
        assertTrue(xls.close());
        assertTrue(xls.getDownloadUrl().contains("href='export/exporters_test.xls'"));

        // Row 0 holds the title, row 1 the headers and row 2 the first data row.
        Sheet sheet = new HSSFWorkbook(Files.newInputStream(exported("exporters_test.xls").toPath()))
            .getSheetAt(0);
        assertEquals("Справка за периода", sheet.getRow(0).getCell(0).getStringCellValue());
        assertTrue(sheet.getWorkbook().getFontAt(sheet.getRow(0).getCell(0).getCellStyle().getFontIndex()).getBold());
        assertEquals("Болт M8", sheet.getRow(2).getCell(0).getStringCellValue());
        assertEquals(1200, sheet.getRow(2).getCell(1).getNumericCellValue(), 0);
        assertEquals(CellStyle.ALIGN_RIGHT, sheet.getRow(2).getCell(1).getCellStyle().getAlignment());
        CellStyle high = sheet.getRow(2).getCell(2).getCellStyle();
        assertEquals(0.35, sheet.getRow(2).getCell(2).getNumericCellValue(), 0);
        assertEquals("0.00", high.getDataFormatString());
        assertEquals(CellStyle.SOLID_FOREGROUND, high.getFillPattern());
        assertEquals(CellStyle.BORDER_THIN, sheet.getRow(3).getCell(1).getCellStyle().getBorderTop());
        for (int column = 0; column < 3; column++) {
            // POI reports column width in 1/256 of a character but the default width in
            // characters, hence the factor 256.
            assertTrue("column " + column, sheet.getColumnWidth(column) > sheet.getDefaultColumnWidth() * 256);
        }
    }
}
