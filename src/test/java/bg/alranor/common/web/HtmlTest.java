/*
 * Compares the HTML strings built by Html's static helpers with literal markup, character for
 * character, so quote style, attribute order and trailing newlines are all checked. Three groups:
 * single form controls, select lists with a selected option, and Html.attr helpers that drop empty
 * attributes.
 */
package bg.alranor.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HtmlTest {

    @Test
    public void buttonsAndInputsCarryTheirValues() {
        // The extra style is added after "btn" in the class, and the script goes into onclick.
        assertEquals("<input type='button' id=\"save\" name=\"save\" value=\"Запис\" class=\"btn wide\""
            + " onclick=\"return check();\"/>\n", Html.button("save", "Запис", "wide", "return check();"));
        assertEquals("<input type='submit' id=\"ok\" name=\"ok\" value=\"OK\" class=\"btn\"/>\n", Html.submit("ok", "OK"));
        assertEquals("<input type='hidden' id=\"id\" name=\"id\" value=\"15\"/>\n", Html.hidden("id", 15));
        // Double quotes in a value are escaped as &quot;.
        assertEquals("<input type='hidden' id=\"q\" name=\"q\" value=\"a &quot;b&quot;\"/>\n", Html.hidden("q", "a \"b\""));
        // With a caption the checkbox is wrapped in an inline label joined by &nbsp;; with a null
        // caption there is no label, and the last argument adds disabled.
        assertEquals("<label class='inline'><input type='checkbox' id=\"active\" name=\"active\" value=\"1\" checked/>"
            + "&nbsp;Активен</label>", Html.checkbox("active", true, "Активен"));
        assertEquals("<input type='checkbox' id=\"del\" name=\"del\" value=\"1\" disabled/>",
            Html.checkbox("del", false, null, true));
        // A date input is followed by a script that runs inputDateInit 5 ms later and a cleaner
        // div.
        assertEquals("<input type='text' class=\"inp date\" id=\"from\" name=\"from\" value=\"2026-12-01\">\n"
            + "<script type='text/javascript'>setTimeout(\"inputDateInit('from');\", 5);</script>\n"
            + "<div class='cleaner'></div>\n", Html.inputDate("from", "2026-12-01"));
        // In both shown cases maxlength is whole plus one: 6 gives 7 here, 5 gives 6 in the attr
        // test.
        assertEquals("<input type='text' class='inp float' id=\"price\" name=\"price\" maxlength=\"7\" whole=\"6\""
            + " precision=\"2\" value=\"2.5\" onkeypress='return valid_float_key(this, event);'"
            + " onblur='checkElement(this);'/>&nbsp;лв.\n", Html.inputFloat("price", 2.5, 6, 2, "лв."));
        // A value of -9999 writes no value attribute, so precision runs straight into onkeypress.
        assertTrue(Html.inputFloat("price", -9999, 6, 2).contains("precision=\"2\" onkeypress"));
        assertEquals("<input type='text' class=\"inp int\" id=\"qty\" name=\"qty\" maxlength=\"4\" value=\"5\""
            + " onkeypress='return valid_integer_key(this, event);'/>&nbsp;бр.\n", Html.inputInt("qty", 5, 4, "бр."));
        // Zero length and zero value leave out both maxlength and value.
        assertEquals("<input type='text' class=\"inp int\" id=\"qty\" name=\"qty\""
            + " onkeypress='return valid_integer_key(this, event);'/>\n", Html.inputInt("qty", 0, 0));
        assertEquals("<textarea rows=\"3\" class=\"inp long\" id=\"note\" name=\"note\">a &quot;b&quot;</textarea>\n",
            Html.inputMemo("note", "a \"b\"", 3));
        // A null value leaves out the value attribute.
        assertEquals("<input type='password' class=\"inp\" id=\"pass\" name=\"pass\"/>\n", Html.inputPassword("pass", null));
        assertEquals("<label class='value'><input type='radio' id=\"kind\" name=\"kind\" value=\"2\" checked/>"
            + "&nbsp;Втори</label>", Html.inputRadio("kind", "2", "Втори", true));
        assertEquals("<input type='text' class=\"inp\" id=\"name\" name=\"name\" value=\"Иван\" maxlength=\"40\"/>\n",
            Html.inputText("name", "Иван", 40));
        assertEquals("<textarea class=\"inp static long\" id=\"note\" name=\"note\" rows=\"5\" readonly>текст</textarea>",
            Html.staticMemo("note", "текст"));
        assertEquals("<input type='text' class=\"inp static long\" id=\"city\" name=\"city\" value=\"Варна\" readonly/>\n",
            Html.staticText("city", "Варна"));
        assertEquals("<label>Град: <span class='value'>Варна</span></label>\n", Html.staticValue("Град:", "Варна"));
    }

    @Test
    public void listsMarkTheSelectedOption() {
        // Hours run over the inclusive range given, with two-digit labels and the matching option
        // selected.
        assertEquals("<select id=\"h\" name=\"h\" class=\"inp\"><option value='8'>08</option>"
            + "<option value='9' selected>09</option><option value='10'>10</option></select>\n",
            Html.inputHour("h", 9, 8, 10));
        // Without a range the list ends at 23, while inputHour24 ends at 24.
        assertTrue(Html.inputHour("h", 23).endsWith("<option value='23' selected>23</option></select>\n"));
        assertTrue(Html.inputHour24("h", 24).endsWith("<option value='24' selected>24</option></select>\n"));
        String minutes = Html.inputMinute("m", 15);
        assertTrue(minutes.startsWith("<select id=\"m\" name=\"m\" class=\"inp\"><option value='0'>00</option>"
            + "<option value='5'>05</option><option value='10'>10</option><option value='15' selected>15</option>"));
        // Twelve options in steps of 5, from 00 upward.
        assertEquals(12, minutes.split("<option").length - 1);
        assertTrue(Html.inputMonth("month", 3, "this.form.submit();").startsWith("<select id=\"month\" name=\"month\""
            + " class=\"inp\" onchange=\"this.form.submit();\"><option value='1'>Януари</option>"
            + "<option value='2'>Февруари</option><option value='3' selected>Март</option>"));
        // Years are listed from the upper bound down to the lower one.
        assertEquals("<select id=\"year\" name=\"year\" class=\"inp\"><option value='2026'>2026</option>"
            + "<option value='2025' selected>2025</option><option value='2024'>2024</option></select>\n",
            Html.inputYear("year", 2025, 2024, 2026));

        String caption = "Дълго наименование на фирма 'Алфа', което не се побира в падащия списък и затова се показва и като подсказка";
        KeyValue[] towns = {new KeyValue(1, "София"), new KeyValue("2", "Варна"), new KeyValue(3, caption)};
        // The selected value is matched as text: "2" selects the option built from the string "2".
        // Only the long caption gets a title, with its apostrophe escaped as &#39;.
        assertEquals("<select class=\"inp\" id=\"town\" name=\"town\"><option value='1'>София&nbsp;</option>"
            + "<option value='2' selected>Варна&nbsp;</option><option value='3' title='" + caption.replace("'", "&#39;") + "'>" + caption
            + "&nbsp;</option></select>\n", Html.select("town", "2", towns));
        // An int value selects the option built from the int key 1; the style and onchange follow
        // the name.
        assertTrue(Html.select("town", 1, towns, "wide", "reload();").startsWith("<select class=\"inp wide\""
            + " id=\"town\" name=\"town\" onchange=\"reload();\"><option value='1' selected>София&nbsp;</option>"
            + "<option value='2'>Варна&nbsp;</option>"));
        // With no items, one empty option keeps the list valid.
        assertEquals("<select class=\"inp wide\" id=\"town\" name=\"town\"><option value=''></option></select>\n",
            Html.select("town", "wide"));
    }

    @Test
    public void attributesAreLeftOutWhenEmpty() {
        // key drops the attribute for an empty string or zero.
        assertEquals("", Html.attr.key("title", ""));
        assertEquals("", Html.attr.key("rows", 0));
        // The null part is left out and the result is "a b".
        assertEquals(" class=\"a b\"", Html.attr.style(null, "a", " ", "b"));
        assertEquals("", Html.attr.style((String) null));
        // Precision 0 writes no precision attribute.
        assertEquals(" maxlength=\"6\" whole=\"5\"", Html.attr._float(5, 0));
        assertEquals(" id=\"x\" name=\"x\"", Html.attr.name("x"));
        // A null value writes nothing.
        assertEquals("", Html.attr.value(null));
    }
}
