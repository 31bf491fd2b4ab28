package bg.alranor.common.export;

import bg.alranor.common.Debug;
import bg.alranor.common.excel.ExcelXml;
import bg.alranor.common.excel.ExcelXmlStyle;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * The SpreadsheetML twin of ExportExcelStyles: the same style codes and number formats, as
 * ss:ID values of a workbook's Styles block. It also holds "all", the table's default style.
 */
public final class ExportExcelXmlStyles {
    /** Fill colour of the "_high" styles, the TAN of ExportExcelStyles. */
    private static final String HIGH_COLOR = "#FFCC99";

    /** ss:ID of style codes 1 to 10, as in ExportExcelStyles.get. */
    private static final String[] STYLE_IDS = {"title", "header", "center", "left", "right",
        "float", "center_high", "left_high", "right_high", "float_high"};

    /**
     * Written in this order into the Styles block, with "all" first.
     */
    private final ArrayList<ExcelXmlStyle> styles = new ArrayList<ExcelXmlStyle>();

    public ExportExcelXmlStyles() {
        // The table default: font only, with no border, fill or number format.
        ExcelXmlStyle style = new ExcelXmlStyle("all");
        style.font().setFontName("Arial").setFontSize(9);
        styles.add(style);

        style = new ExcelXmlStyle("title");
        style.font().setFontName("Arial").setFontSize(13).setBold(true);
        styles.add(style);

        style = add("header", ExcelXml.ALIGN_LEFT, false, null);
        style.font().setBold(true);
        style.interior().set("#C0C0C0", ExcelXml.PATTERN_SOLID);

        for (boolean high : new boolean[] {false, true}) {
            // Offset 4 turns codes 3 to 6 into their highlighted codes 7 to 10, e.g. get(3 + 4) is
            // "center_high".
            int offset = high ? 4 : 0;
            add(get(3 + offset), ExcelXml.ALIGN_CENTER, high, null);
            add(get(4 + offset), ExcelXml.ALIGN_LEFT, high, null);
            add(get(5 + offset), ExcelXml.ALIGN_RIGHT, high, null);
            // The general float style shows up to four decimals and hides trailing zeros.
            add(get(6 + offset), ExcelXml.ALIGN_RIGHT, high, "0.####");
            for (int decimals = 0; decimals <= 6; decimals++) {
                // The ids are float0 to float6, plus "_high" forms. For 3 decimals the format is
                // "0.000". For 0 it is "0", because "0." plus an empty suffix would leave a bare
                // point.
                add(getFloat(decimals, high), ExcelXml.ALIGN_RIGHT, high,
                    decimals == 0 ? "0" : "0." + "000000".substring(0, decimals));
            }
        }
    }

    /** Adds a bordered body style in 9 pt Arial, on a tan fill when high. */
    private ExcelXmlStyle add(String id, String horizontal, boolean high, String number_format) {
        ExcelXmlStyle style = new ExcelXmlStyle(id);
        style.alignment().setHorizontal(horizontal);
        style.font().setFontName("Arial").setFontSize(9);
        style.border().set(ExcelXml.LINE_SINGLE, 1, "#000000");
        if (high) {
            style.interior().set(HIGH_COLOR, ExcelXml.PATTERN_SOLID);
        }
        style.setNumberFormat(number_format);
        styles.add(style);
        return style;
    }

    /**
     * 1 title, 2 header, 3 to 6 centre, left, right and float, 7 to 10 their highlighted forms;
     * any other code gives the left style.
     */
    public String get(int style_index) {
        // Codes 0, negative or above 10 all fall back to "left" rather than failing.
        return style_index >= 1 && style_index <= STYLE_IDS.length ? STYLE_IDS[style_index - 1] : "left";
    }

    /** A style with 0 to 6 decimals; any other count gives the general float style. */
    public String getFloat(int decimals, boolean high) {
        // E.g. getFloat(2, true) is "float2_high", and getFloat(7, false) is "float".
        return (decimals >= 0 && decimals <= 6 ? "float" + decimals : "float") + (high ? "_high" : "");
    }

    /** Writes the Styles block of the workbook header; nothing when writer is null. */
    public void write(Writer writer) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(" <Styles>\n");
            for (ExcelXmlStyle style : styles) {
                writer.write("  " + style.xml() + "\n");
            }
            writer.write(" </Styles>\n");
        } catch (IOException ex) {
            // The error is traced and not rethrown, so the caller keeps whatever lines were
            // already written.
            Debug.trace(ex, "ExportExcelXmlStyles.write()");
        }
    }
}
