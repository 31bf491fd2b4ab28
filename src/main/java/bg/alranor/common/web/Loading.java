/*
 * Produces a loading indicator and can write it straight to a JSP output. print flushes right
 * away, so the browser can show the message while the rest of the page is still being generated.
 * The attached ready handler hides and empties the indicator once the document has loaded.
 */
package bg.alranor.common.web;

import bg.alranor.common.Debug;
import bg.alranor.common.Tools;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public final class Loading {
    
    public static String html(String message) {
        // A null or empty message falls back to a fixed Bulgarian text announcing that the report
        // is being generated.
        StringBuilder res = new StringBuilder()
                .append("<div id='data_loading' class='data_loading'>")
                .append(Tools.emptyString(message) ? "Генериране на справката..." : message)
                .append("&nbsp;&nbsp;<img src='images/indicator.gif'></div>\n");
        res.append(JavaScript.ready("$('#data_loading').hide().empty();"));
        return res.toString();
    }
    
    public static void print(JspWriter out, String message) {
        try {
            out.print(html(message));
            out.flush();
        } catch (IOException ex) {
            // Write failures are traced and otherwise ignored, so page generation continues.
            Debug.trace(ex, "Loading.print()");
        }
    }
    
    public static void print(JspWriter out) {
        Loading.print(out, null);
    }
    
    public static String print() {
        return Loading.html(null);
    }
    
}
