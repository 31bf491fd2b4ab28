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

    public CSVWriter(String fileName, char delimiter, Charset charset) {
        writer = new CsvWriter(fileName, delimiter, charset);
    }

    /** Writes the next field of the current record. */
    public void write(String value) throws IOException {
        writer.write(value);
    }

    /** Ends the current record with a line break. */
    public void endRecord() throws IOException {
        writer.endRecord();
    }

    public void flush() throws IOException {
        writer.flush();
    }

    public void close() {
        writer.close();
    }
}
