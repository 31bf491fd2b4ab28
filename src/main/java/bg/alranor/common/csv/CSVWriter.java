package bg.alranor.common.csv;

import com.csvreader.CsvWriter;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Writes delimited records to a file in the given charset. A field holding the delimiter, a quote
 * or a line break is quoted, with its quotes doubled.
 */
public final class CSVWriter {
    private final CsvWriter writer;
    /** javacsv opens the file on the first write or record end; until then there is nothing to flush. */
    private boolean started = false;

    public CSVWriter(String fileName, char delimiter, Charset charset) {
        // Building the writer alone opens no file; javacsv waits for the first field or record
        // end.
        writer = new CsvWriter(fileName, delimiter, charset);
    }

    /** Writes the next field of the current record. */
    public void write(String value) throws IOException {
        writer.write(value);
        started = true;
    }

    /** Ends the current record with a line break. */
    public void endRecord() throws IOException {
        writer.endRecord();
        // A record end with no fields still counts, so a blank line also gives flush something to
        // write.
        started = true;
    }

    public void flush() throws IOException {
        if (started) {
            writer.flush();
        }
    }

    public void close() {
        writer.close();
    }
}
