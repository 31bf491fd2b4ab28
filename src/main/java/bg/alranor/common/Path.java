package bg.alranor.common;

import java.net.URL;

/**
 * The Path class provides the functions required to determine the paths of the used files. 
 * 
 */
public final class Path
{
	/** Returns the path to the root directory */
	public static String getRoot()
	{
		String s = Path.getWebInf();
		// Strips the 8 characters of "WEB-INF/" that getWebInf keeps, so "/app/WEB-INF/" becomes
		// "/app/".
		return s.substring(0, s.length()-8);
	}


	/** Returns the path to WEB-INF directory */
	public static String getWebInf()
	{
		URL url = Path.class.getResource("Path.class");
		String res = url.getFile();
		// Cuts just past "WEB-INF/" and turns URL-encoded spaces back into spaces; if "WEB-INF" is
		// absent, indexOf gives -1 and the cut keeps the first 7 characters.
		res = res.substring(0, res.indexOf("WEB-INF")+8).replaceAll("%20"," ");
		// When the class is loaded from a jar the file part starts with "file:/"; "file:" is removed
		// here and the path's leading slash kept.
		if (res.startsWith("file:/"))
			res = res.substring(5);
		return res;
	}
}
