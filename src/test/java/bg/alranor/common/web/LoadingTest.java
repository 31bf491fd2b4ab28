/*
 * Checks that Loading produces one indicator markup three ways: written to a JspWriter, returned
 * as a string, and with a caller's caption in place of the default. The indicator is a div plus a
 * jQuery ready script that hides and empties it.
 */
package bg.alranor.common.web;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.junit.Test;
import org.springframework.mock.web.MockJspWriter;

public class LoadingTest {

    @Test
    public void writesTheIndicatorToThePage() {
        StringWriter page = new StringWriter();
        // The mock writer sends page output into the StringWriter so it can be read back.
        Loading.print(new MockJspWriter(page));
        String indicator = "<div id='data_loading' class='data_loading'>Генериране на справката..."
            + "&nbsp;&nbsp;<img src='images/indicator.gif'></div>\n"
            + "<script type='text/javascript'>$(function () { $('#data_loading').hide().empty(); });</script>\n";
        assertEquals(indicator, page.toString());
        assertEquals(indicator, Loading.print());
        assertEquals(indicator.replace("Генериране на справката...", "Зареждане"), Loading.html("Зареждане"));
    }
}
