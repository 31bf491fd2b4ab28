package bg.alranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void formatsChosenNumbers() {
        assertEquals("5 kg", Tools.fixInt(5, "kg"));
        assertEquals(" kg", Tools.fixInt(0, "kg"));
        assertEquals("07", Tools.fixInt2(7));
        assertEquals("0042", Tools.fixInt4(42));

        assertEquals("3.1", Tools.fixFloat(3.14159, 5, 1));
        assertEquals("2.0 лв.", Tools.fixFloat(2, 5, 2, "лв."));
        assertEquals("1235", Tools.fixFloat(1234.6, 6, 0));
        assertEquals("2.50 лв.", Tools.fixFloat(2.5, "0.00", "лв."));
        assertEquals("", Tools.fixFloatPositive(0, "0.0"));
        assertEquals("1.5", Tools.fixFloatPositive(1.5, 4, 1));

        assertEquals("3.14", Tools.formatFloat(3.14159, 6, 2));
        assertEquals("2.000 m", Tools.formatFloat(2, 3, 3, "m"));
        assertEquals("12.5", Tools.formatFloat(12.5, 4, 1));
        assertEquals("", Tools.formatFloatPositive(0, 6, 2));
        assertEquals("0.50 %", Tools.formatFloatPositive(0.5, 6, 2, "%"));

        assertEquals(25, Tools.percent(1.0, 4.0), 1e-9);
        assertEquals(25, Tools.percent(1, 4), 1e-6);
        assertEquals(0, Tools.percent(1, 0), 0);
        assertEquals("33.3", Tools.percentString(1, 3));
        assertEquals("12.5", Tools.percentString(1.0, 8.0));
        assertEquals("0.25", Tools.ratio(1, 4));
        assertEquals("2.5", Tools.ratio(10.0, 4.0));
    }

    @Test
    public void badInputParsesToZero() {
        assertEquals(12, Tools.parseInt("12"));
        assertEquals(0, Tools.parseInt("12a"));
        assertEquals(5000000000L, Tools.parseLong("5000000000"));
        assertEquals(0, Tools.parseLong(""));
        assertEquals(-7, Tools.parseShort("-7"));
        assertEquals(0, Tools.parseShort("70000"));
    }

    @Test
    public void quotesEscapesAndTellsEmptyValues() {
        assertEquals("a &quot;b&quot;", Tools.fix("a \"b\""));
        assertEquals("", Tools.fix(null));
        assertEquals("\"say &quot;hi&quot;\"", Tools.doubleQuote("say \"hi\""));
        assertEquals("'it'", Tools.singleQuote("it"));
        assertEquals("'O&#39;Brien'", Tools.singleQuote("O'Brien"));
        assertEquals("'c'", Tools.singleQuote('c'));
        assertEquals("[x]", Tools.quote("x", '[', ']'));
        assertEquals("a\\u0411\\u000A", Tools.escapeUnicodeString("aБ\n", false));
        assertEquals("\\u0061\\u0411", Tools.escapeUnicodeString("aБ", true));
        assertEquals("", Tools.escapeUnicodeString(null, true));

        assertTrue(Tools.emptyString(null));
        assertTrue(Tools.emptyString("  "));
        assertFalse(Tools.emptyString("0"));
        assertTrue(Tools.emptyCombo("0"));
        assertFalse(Tools.emptyCombo("10"));
    }
}
