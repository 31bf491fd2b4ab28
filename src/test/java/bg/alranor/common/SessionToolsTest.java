/*
 * Uses a mock HTTP session to check the SessionTools helpers. Message lists built with addToArray
 * are rendered once by getMessages as an HTML list, and then removed from the session. The typed
 * getters return the stored value, or 0, an empty string or null when the key is missing or holds
 * another type. Setting a string to null and calling deleteKey both remove the attribute.
 */
package bg.alranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class SessionToolsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets an empty session.
     */
    private final MockHttpSession session = new MockHttpSession();

    @Test
    public void messagesAreShownOnceThenGone() {
        SessionTools.addToArray(session, "errors", "Липсва име");
        SessionTools.addToArray(session, "errors", "Грешна дата");
        // An empty key is ignored, which is why the count stays at 2.
        SessionTools.addToArray(session, "", "ignored");
        assertEquals(2, SessionTools.getArraySize(session, "errors"));
        assertEquals("<div class=\"message error\"><strong>Грешки</strong><ul>"
            + "<li>\u00bb&nbsp;&nbsp;Липсва име</li><li>\u00bb&nbsp;&nbsp;Грешна дата</li></ul></div>\n",
            SessionTools.getMessages(session, "errors", "error", "Грешки"));
        // The first render removed the list, so a second render gives nothing and the size drops
        // to 0.
        assertEquals("", SessionTools.getMessages(session, "errors", "error", "Грешки"));
        assertEquals(0, SessionTools.getArraySize(session, "errors"));

        SessionTools.addToArray(session, "info", "Записано");
        // A null CSS class leaves only the message class, and an empty title leaves out the strong
        // heading.
        assertEquals("<div class=\"message\"><ul><li>\u00bb&nbsp;&nbsp;Записано</li></ul></div>\n",
            SessionTools.getMessages(session, "info", null, ""));
    }

    @Test
    public void typedValuesComeBackAndMissingOrWrongTypesGiveZeroOrNull() {
        SessionTools.setIntProperty(session, "page", 3);
        SessionTools.setLongProperty(session, "user", 5000000000L);
        SessionTools.setStringProperty(session, "name", "Иван");
        assertEquals(3, SessionTools.getIntProperty(session, "page"));
        assertEquals(5000000000L, SessionTools.getLongProperty(session, "user"));
        assertEquals("Иван", SessionTools.getStringProperty(session, "name"));

        assertEquals(0, SessionTools.getIntProperty(session, "missing"));
        // An int value is not widened for the long getter; it reads as 0.
        assertEquals(0, SessionTools.getLongProperty(session, "page"));
        assertEquals(0, SessionTools.getIntProperty(session, "name"));
        // A value of another type reads as an empty string, but a missing key reads as null.
        assertEquals("", SessionTools.getStringProperty(session, "page"));
        assertNull(SessionTools.getStringProperty(session, "missing"));
        assertEquals(0, SessionTools.getArraySize(session, "name"));

        // Storing null removes the attribute instead of keeping a null value.
        SessionTools.setStringProperty(session, "name", null);
        assertNull(session.getAttribute("name"));
        SessionTools.deleteKey(session, "page");
        assertNull(session.getAttribute("page"));
    }
}
