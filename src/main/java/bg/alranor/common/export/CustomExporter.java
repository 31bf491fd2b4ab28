/*
 * Base class for report exporters. It holds the target file name and title, and declares a chained
 * cell-writing API in which each newX call appends one cell to the current row and newRow starts
 * the next row. Subclasses put their files in the folder returned by getExportFolder and must be
 * closed to finish the file.
 */
package bg.alranor.common.export;

import bg.alranor.common.Path;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class CustomExporter {
	private String filename = null;
	private String title = null;

	public CustomExporter(String title, String filename) {
		if (filename == null) {
			throw new IllegalArgumentException(
					"Parameter filename must have a value.");
		}
		this.filename = filename;
		this.title = title;
	}

        /**
         * Връща новосъздадена папка export в основната директория.
         * Ако папката вече съществува, използва нея.
         * @return Път до папката или null при грешка.
         */
	public String getExportFolder() {
		// The root is concatenated without a separator, so it must end with one for export to land
		// inside it; mkdir creates only this last level, and a failure yields null.
		String res = Path.getRoot() + "export";
		File file = new File(res);
		boolean ok = file.exists();
		if (!ok) {
			ok = file.mkdir();
		}
		return ok ? res : null;
	}

	public String getFileName() {
		return filename;
	}

	public String getTitle() {
		return title;
	}

	public abstract boolean close();
	public abstract String getDownloadUrl();

	public abstract CustomExporter newRow();
	public abstract CustomExporter newFloat(double value, int decimals,
			boolean high);
	public abstract CustomExporter newFloat(double value, int decimals);
	public abstract CustomExporter newFloat(double value);
	public abstract CustomExporter newFloatPositive(double value,
			int decimals, boolean high);
	public abstract CustomExporter newFloatPositive(double value,
			int decimals);
	public abstract CustomExporter newFloatPositive(double value);
	public abstract CustomExporter newInt(long value, int style);
	public abstract CustomExporter newInt(long value);
	public abstract CustomExporter newIntPositive(long value, int style);
	public abstract CustomExporter newIntPositive(long value);
	public abstract CustomExporter newText(String value, int style);
	public abstract CustomExporter newText(String value);

	public static String makeUniqueFileName(String extension) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat f =
				new SimpleDateFormat ("yyyyMMdd_HHmmss_SSS");
		// The name is a timestamp to the millisecond plus the extension, so "xls" gives a name
		// ending in ".xls"; two calls within the same millisecond return the same name.
		return f.format(c.getTime()) + "." + extension;
	}
}
