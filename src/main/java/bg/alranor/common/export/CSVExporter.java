/*
 * Writes report rows through CSVWriter as semicolon-separated records in Windows-1251, to a file
 * in the export folder. Cells are written by the newX methods, and records are ended lazily:
 * newRow ends the previous record and close ends the last one, so close must be called once after
 * the final cell. Numbers become text, and the style arguments of the base class are ignored.
 */
package bg.alranor.common.export;

import bg.alranor.common.Debug;
import bg.alranor.common.Tools;
import bg.alranor.common.csv.CSVWriter;

import java.io.IOException;
import java.nio.charset.Charset;

public class CSVExporter extends CustomExporter {
    private int flush_count = 0;
    private int flush_records = 500;
    CSVWriter writer = null;
    /**
     * Keeps newRow from ending a record before the first one has started.
     */
    boolean first_row = true;

    public CSVExporter(String title) {
        this(title, null);
    }

    public CSVExporter(String title, String filename) {
        super(title, filename == null ? makeUniqueFileName("dat"): filename);
        String target = getExportFolder();
        // Without an export folder, writer stays null; newRow and newText then write nothing and
        // close returns false.
        if (target != null) {
            writer = new CSVWriter(target + "/" + getFileName(), ';',
        			Charset.forName("Windows-1251"));
            // The title, when not empty, becomes the first record, with one field.
            if (!Tools.emptyString(getTitle())) {
                newRow().newText(getTitle(), 1);
            }
        }
    }

    @Override
    public boolean close() {
        if (writer != null) {
            try {
                // Ends the record left open by the last newRow; the result is true even if this
                // fails, as long as a writer exists.
                writer.endRecord();
            } catch (IOException ex) {
                Debug.trace(ex, "CVSExporter.close()");
            }
            writer.close();
            return true;
        }
        return false;
    }

    @Override
    public String getDownloadUrl() {
        return new StringBuilder("<div align='center' style='margin-top:5px;'>").
                append("<a href='export/").append(getFileName()).
    			append("'>").append("Сваляне на справката в CSV файл</a></div>\n").
    			toString();
    }

    @Override
    public CustomExporter newRow() {
        if (writer == null) {
            return this;
        }
        if (first_row) {
            first_row = false;
        } else {
            try {
                writer.endRecord();
            } catch (IOException ex) {
                Debug.trace(ex, "CVSExporter.newRow()");
            }
        }
        flush_count++;
        // With the default of 500, the 500th newRow flushes and resets the count; a failed flush
        // leaves the count unchanged, so every following row tries again.
        if (flush_count >= flush_records) {
            try {
                writer.flush();
                flush_count = 0;
            } catch (IOException ex) {
            }
        }
        return this;
    }

    @Override
    public CustomExporter newFloat(double value, int decimals,
    		boolean high) {
        // The high flag has no effect on CSV output.
        return newText(Tools.fixFloat(value, 13, decimals));
    }

    @Override
    public CustomExporter newFloat(double value, int decimals) {
        return newFloat(value, decimals, false);
    }

    @Override
    public CustomExporter newFloat(double value) {
        return newText(Tools.fixFloat(value, "0.####"));
    }

    @Override
    public CustomExporter newFloatPositive(double value, int decimals,
    		boolean high) {
        // Zero and negative values still write an empty field, so later columns keep their
        // positions.
        return value > 0 ? newText(Tools.fixFloat(value, 13, decimals)) :
        newText("");
    }

    @Override
    public CustomExporter newFloatPositive(double value, int decimals) {
        return newFloatPositive(value, decimals, false);
    }

    @Override
    public CustomExporter newFloatPositive(double value) {
        return value > 0 ? newText(Tools.fixFloat(value, "0.####")) :
        newText("");
    }

    @Override
    public CustomExporter newInt(long value, int style) {
        // The style index is dropped and the number is written as plain decimal text.
        return newText("" + value);
    }

    @Override
    public CustomExporter newInt(long value) {
        return newText("" + value);
    }

    @Override
    public CustomExporter newIntPositive(long value, int style) {
        return newText(value > 0 ? "" + value : "");
    }

    @Override
    public CustomExporter newIntPositive(long value) {
        return newText(value > 0 ? "" + value : "");
    }

    @Override
    public CustomExporter newText(String value, int style) {
        return newText(value);
    }

    @Override
    public CustomExporter newText(String value) {
        if (writer != null) {
            try {
                writer.write(value);
            } catch (IOException ex) {
                Debug.trace(ex, "CVSExporter.writer.write()");
            }
        }
        return this;
    }

    /**
     * A value of 1 or less flushes on every newRow, because the count is compared with >=.
     */
    public void setFlushRecords(int flush_records) {
        this.flush_records = flush_records;
    }
}
