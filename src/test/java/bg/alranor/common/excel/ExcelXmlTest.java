/*
 * Builds workbooks through ExcelXml into a StringWriter, then parses the text with a DOM parser
 * and checks elements, attributes and some exact serialized fragments. Calls follow the writer's
 * order: styles before worksheetBegin, cells between rowBegin and rowEnd, and workbookEnd last.
 * The three tests cover a full layout with a custom style and merged cell, inline bold markup
 * inside a cell, and an escaped sheet name with a row left open.
 */
package bg.alranor.common.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ExcelXmlTest {

    @Test
    public void printsAWorkbookWithStylesRowsAndCells() throws Exception {
        StringWriter out = new StringWriter();
        ExcelXml xml = new ExcelXml(out);
        // The Style count asserted below, 17, counts every Style element in the output including
        // money; the test also needs ids all, h1, tbody, tbodyr and theadw among them.
        xml.defaultStyles();
        // The second argument becomes the ss:Parent attribute of the emitted Style.
        ExcelXmlStyle money = new ExcelXmlStyle("money", "tbody");
        // The expected Font element lists name, size, Bold="1", Italic="1", Underline="Single" and
        // colour in that order, whatever order the setters run in.
        money.font().set("Arial", 10, true, "#FF0000").setItalic(true).setUnderline(ExcelXml.UNDERLINE_SINGLE);
        money.border().diagonalLeft().set(ExcelXml.LINE_DOT, 2, "#00FF00");
        // Interior is set after the border, yet the expected text puts Interior before Borders, so
        // the writer fixes the child order itself.
        money.interior().set("#FFFF00", ExcelXml.PATTERN_GRAY25, "#000000");
        money.setNumberFormat("0.00");
        xml.addStyle(money);
        xml.worksheetBegin("Справка");
        // The third argument comes out as ss:Span="3" on the first Column element.
        xml.column(40, 2, 3);
        // The "<br>" splits the text: the Data list asserted below holds "Заглавие" and "втори
        // ред" as separate entries.
        xml.printRow("Заглавие<br>втори ред", "h1", 2);
        xml.rowBegin(20);
        xml.printText("текст", "tbody");
        // Together with the float cell, this gives the Data texts "12" and "2.5" after "текст".
        xml.printInt(12, "tbodyr", 0, 0, 0);
        // The fifth Cell is expected to carry MergeAcross 1 and Index 4, matching the 1 and 4
        // passed here.
        xml.printFloat(2.5, "tbodyr", 1, 0, 4);
        xml.rowEnd();
        xml.rowEmpty();
        // Closes every open element; without it the parse below fails on unterminated tags.
        xml.workbookEnd();

        // The parser is not namespace-aware, so attributes are read by their prefixed names such
        // as "ss:ID".
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(out.toString())));
        List<String> ids = new ArrayList<String>();
        NodeList styles = doc.getElementsByTagName("Style");
        for (int i = 0; i < styles.getLength(); i++) {
            ids.add(((Element) styles.item(i)).getAttribute("ss:ID"));
        }
        assertEquals(17, ids.size());
        // The Table's style id "all" is set by the writer, not by any call here.
        String table = ((Element) doc.getElementsByTagName("Table").item(0)).getAttribute("ss:StyleID");
        assertEquals("all", table);
        assertTrue(ids.containsAll(Arrays.asList(table, "h1", "tbody", "tbodyr", "theadw")));
        // Exact text check: newline, two tabs, then the Style on one line with Alignment Left/Top
        // that none of the calls above set.
        assertTrue(out.toString().contains("\n\t\t<Style ss:ID=\"money\" ss:Parent=\"tbody\">"
            + "<Alignment ss:Horizontal=\"Left\" ss:Vertical=\"Top\"/><Font x:CharSet=\"204\" x:FontName=\"Arial\""
            + " ss:Size=\"10\" ss:Bold=\"1\" ss:Italic=\"1\" ss:Underline=\"Single\" ss:Color=\"#FF0000\"/>"
            + "<Interior ss:Color=\"#FFFF00\" ss:Pattern=\"Gray25\" ss:PatternColor=\"#000000\"/><Borders>"
            + "<Border ss:Position=\"DiagonalLeft\" ss:LineStyle=\"Dot\" ss:Weight=\"2\" ss:Color=\"#00FF00\"/>"
            + "</Borders><NumberFormat ss:Format=\"0.00\"/></Style>\n"));

        Element column = (Element) doc.getElementsByTagName("Column").item(0);
        assertEquals("3", column.getAttribute("ss:Span"));
        assertEquals(4, doc.getElementsByTagName("Row").getLength());
        List<String> data = new ArrayList<String>();
        NodeList cells = doc.getElementsByTagName("Data");
        for (int i = 0; i < cells.getLength(); i++) {
            data.add(cells.item(i).getTextContent());
        }
        assertEquals(Arrays.asList("Заглавие", "втори ред", "текст", "12", "2.5"), data);
        Element merged = (Element) doc.getElementsByTagName("Cell").item(4);
        assertEquals("1", merged.getAttribute("ss:MergeAcross"));
        assertEquals("4", merged.getAttribute("ss:Index"));
        // Checks the row height attribute and that cells are indented one level deeper on a new
        // line.
        assertTrue(out.toString().contains("\n\t\t\t<Row ss:Height=\"20\">\n\t\t\t\t<Cell ss:StyleID=\"tbody\">"));
    }

    @Test
    public void boldMarkupKeepsTheCellDataInTheSpreadsheetNamespace() throws Exception {
        StringWriter out = new StringWriter();
        ExcelXml xml = new ExcelXml(out);
        xml.worksheetBegin("Отчет");
        xml.rowBegin();
        // Inline "<b>" must stay well-formed inside Data; getTextContent joins all descendant
        // text, dropping the tags.
        xml.printText("Общо: <b>125</b> лв.", "", 0, 0);
        xml.rowEnd();
        xml.workbookEnd();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getElementsByTagNameNS; exactly one Data must sit in
        // the spreadsheet namespace.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(out.toString())));
        NodeList data = doc.getElementsByTagNameNS("urn:schemas-microsoft-com:office:spreadsheet", "Data");
        assertEquals(1, data.getLength());
        assertEquals("Общо: 125 лв.", data.item(0).getTextContent());
    }

    @Test
    public void aSheetNameWithMarkupAndARowLeftOpenStillParse() throws Exception {
        StringWriter out = new StringWriter();
        ExcelXml xml = new ExcelXml(out);
        // The ampersand and quotes must be escaped in the ss:Name attribute; the parser turns them
        // back.
        xml.worksheetBegin("Приходи & \"разходи\"");
        xml.rowBegin();
        xml.printText("текст", "");
        // No rowEnd was called, so workbookEnd must close the open row itself for the parse to
        // succeed.
        xml.workbookEnd();

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(out.toString())));
        Element sheet = (Element) doc.getElementsByTagName("Worksheet").item(0);
        assertEquals("Приходи & \"разходи\"", sheet.getAttribute("ss:Name"));
        // Trimmed because indentation whitespace sits around the cell text inside the Row.
        assertEquals("текст", sheet.getElementsByTagName("Row").item(0).getTextContent().trim());
    }
}
