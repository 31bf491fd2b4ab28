/*
 * Fills a PRODUCTS table with seven priced rows through one prepared insert, prints the second
 * page of a three-row paged select with its navigation links, and then writes the same select to
 * CSV, XLS and SpreadsheetML exporters. Each exporter gets a header row before any data rows, and
 * it is closed before its file name and download link are printed. The single connection is
 * released last, after every statement and result set built from it.
 */
import bg.alranor.common.db.Oracle;
import bg.alranor.common.db.PagedQuery;
import bg.alranor.common.export.CSVExporter;
import bg.alranor.common.export.CustomExporter;
import bg.alranor.common.export.ExcelExporter;
import bg.alranor.common.export.ExcelXmlExporter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * What a report page does with the library: fill a table, show one page of it with its
 * navigation, and export the rows to CSV, XLS and SpreadsheetML files.
 */
public class Report {
    public static void main(String[] args) throws Exception {
        Oracle db = new Oracle();
        // The server comes from the report.server system property when it is set; the user and
        // password are fixed.
        db.connect(System.getProperty("report.server", "localhost:1521:REPORT"), "report", "report");
        db.execute("create table PRODUCTS (ID number(9) primary key, NAME varchar2(40), PRICE number(10,2))");
        String[] names = {"Болт M8", "Гайка M8", "Шайба 8", "Винт 4x40", "Дюбел 6", "Пирон 50", "Скоба 12"};
        PreparedStatement insert = db.prepareStatement("insert into PRODUCTS values (?, ?, ?)");
        for (int i = 0; i < names.length; i++) {
            db.setInt(insert, 1, i + 1);
            db.setString(insert, 2, names[i]);
            // IDs run 1 to 7, and each price is the ID times 0.15, so row 7 gets about 1.05.
            db.setDouble(insert, 3, (i + 1) * 0.15);
            insert.executeUpdate();
        }
        Oracle.RELEASE(insert);

        String sql = "select ID, NAME, PRICE from PRODUCTS order by ID";
        // Three rows per page over seven rows gives three pages, and asking for page 2 returns IDs
        // 4 to 6.
        PagedQuery query = new PagedQuery(3);
        ResultSet page = query.prepare(db, sql, 2);
        System.out.println("Page " + query.getCurrent() + " of " + query.getCount() + ", " + query.getRecordCount() + " rows:");
        while (page.next()) {
            System.out.println("  " + page.getInt("ID") + "  " + page.getString("NAME") + "  " + page.getDouble("PRICE"));
        }
        Oracle.RELEASE(page);
        // The navigation is built from the page state kept by prepare, so it still works after the
        // result set is released.
        System.out.println(query.getNavigation("report.jsp"));

        CustomExporter[] exports = {new CSVExporter("Артикули", "products.csv"),
            new ExcelExporter("Артикули", "products.xls"), new ExcelXmlExporter("Артикули", "products.xml")};
        for (CustomExporter export : exports) {
            // Style code 2 is the header style, which is bold on a grey fill in the SpreadsheetML
            // styles.
            export.newRow().newText("№", 2).newText("Артикул", 2).newText("Цена", 2);
        }
        // fetchArray gives every column back as a string, so ID and PRICE are parsed back into
        // numbers for the typed cells.
        for (HashMap<String, String> row : db.fetchArray(sql)) {
            for (CustomExporter export : exports) {
                export.newRow().newInt(Long.parseLong(row.get("ID"))).newText(row.get("NAME"))
                    .newFloat(Double.parseDouble(row.get("PRICE")), 2);
            }
        }
        for (CustomExporter export : exports) {
            // close finishes each file before its name and link are read.
            export.close();
            System.out.print(export.getFileName() + ": " + export.getDownloadUrl());
        }
        Oracle.RELEASE(db);
    }
}
