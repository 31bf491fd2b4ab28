/*
 * Static helpers that build HTML form controls as strings: buttons, text, number, date and time
 * inputs, selects filled from KeyValue arrays or JDBC result sets, and read-only fields. Most
 * attributes come from the nested attr class, which leaves out any attribute whose value is empty
 * or not positive, so optional arguments can be passed as null or 0. Class lists start from the
 * inp or btn default and add the caller's class. The ResultSet selects read columns by position
 * and rewind the set first. If that fails, the exception is traced and only the leading blank
 * option is emitted.
 */
package bg.alranor.common.web;

import bg.alranor.common.Debug;
import bg.alranor.common.Tools;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class Html {

    /**
     * Class placed first on every button and submit control, ahead of any caller-supplied class.
     */
    protected static final String DEFAULT_BUTTON_STYLE = "btn";

    /**
     * Base class for inputs, selects and textareas built through attr.style; inputFloat writes the
     * same name directly.
     */
    protected static final String DEFAULT_INPUT_STYLE = "inp";

    public Html() {
        super();
    }
    
    /**
     * onclick is written unescaped inside double quotes, so the script may use single quotes but a
     * double quote would end the attribute.
     */
    public static String button(String name, String caption, String style, String onclick) {
        return new StringBuilder()
                .append("<input type='button'")
                .append(attr.name(name))
                .append(attr.value(caption))
                .append(attr.style(DEFAULT_BUTTON_STYLE, style))
                .append(attr.key("onclick", onclick))
                .append("/>\n").toString();
    }
    
    public static String submit(String name, String caption, String style) {
        return new StringBuilder()
                .append("<input type='submit'")
                .append(attr.name(name))
                .append(attr.value(caption))
                .append(attr.style(DEFAULT_BUTTON_STYLE, style))
                .append("/>\n").toString();
    }
    
    public static String submit(String name, String caption) {
        return Html.submit(name, caption, null);
    }
    
    public static String hidden(String name, String value) {
        return new StringBuilder()
                .append("<input type='hidden'")
                .append(attr.name(name))
                .append(attr.value(value))
                .append("/>\n").toString();
    }
    
    /**
     * A value of 0 still produces value="0" because it goes through the string overload, unlike
     * inputInt, which blanks zero.
     */
    public static String hidden(String name, long value) {
        return Html.hidden(name, "" + value);
    }
    
    /**
     * A checked box always submits 1. With a caption, the box is wrapped in an inline label so
     * clicking the text toggles it. The caption is inserted as given, without Tools.fix.
     */
    public static String checkbox(String name, boolean checked, String caption, boolean disabled) {
        boolean nolabel = Tools.emptyString(caption);
        return (nolabel ? "" : "<label class='inline'>") +
                "<input type='checkbox'" +
                attr.name(name) +
                attr.value("1") +
                (checked ? " checked" : "") +
                (disabled ? " disabled" : "") +
                "/>" +
                (nolabel ? "" : "&nbsp;" + caption) +
                (nolabel ? "" : "</label>");
    }
    
    public static String checkbox(String name, boolean checked, String caption) {
        return Html.checkbox(name, checked, caption, false);
    }
    
    public static String checkbox(String name, boolean checked) {
        return Html.checkbox(name, checked, null, false);
    }
    
    /**
     * Writes a text input with classes inp and date, followed by a script that calls inputDateInit
     * with the element name after JavaScript's default 5 ms timeout. The name doubles as the
     * element id through attr.name.
     */
    public static String inputDate(String name, String value, boolean cleaner) {
        StringBuilder res = new StringBuilder()
                    .append("<input type='text'")
                    .append(attr.style(DEFAULT_INPUT_STYLE, "date"))
                    .append(attr.name(name))
                    .append(attr.value(value))
                    .append(">\n")
                    .append(JavaScript.timeout("inputDateInit('" + name + "');"));
        // The cleaner div is written after the input and its script.
        if (cleaner) {
            res.append("<div class='cleaner'></div>\n");
        }
        return res.toString();
    }
    
    public static String inputDate(String name, String value) {
        return Html.inputDate(name, value, true);
    }
    
    /**
     * Values of -9998 or less leave the field empty; others are formatted by Tools.fixFloat(value,
     * size, decimals). maxlength is size + 1, and size and decimals are also written as custom
     * whole and precision attributes. For example size 8 and decimals 2 give maxlength="9"
     * whole="8" precision="2". decimals 0 omits precision entirely, because attr.key drops values
     * that are not positive.
     */
    public static String inputFloat(String name, double value, int size, int decimals, String units) {
        return "<input type='text' class='inp float'" +
                attr.name(name) +
                attr._float(size, decimals) +
                attr.value(value > -9998 ? Tools.fixFloat(value, size, decimals) : "") +
                " onkeypress='return valid_float_key(this, event);' onblur='checkElement(this);'/>" +
                (Tools.emptyString(units) ? "" : "&nbsp;" + units) + "\n";
    }
    
    public static String inputFloat(String name, double value, int size, int decimals) {
        return Html.inputFloat(name, value, size, decimals, null);
    }
    
    /**
     * The option whose number equals value is marked selected; if none matches, the browser shows
     * the first option.
     */
    public static String inputHour(String name, int value, int hour_start, int hour_end) {
        StringBuilder res = new StringBuilder()
                .append("<select")
                .append(attr.name(name))
                .append(attr.style(DEFAULT_INPUT_STYLE, null))
                .append(">");
        // The range is inclusive at both ends, and each label is formatted with Tools.fixInt(i,
        // 2). An empty range (hour_start > hour_end) gives a select with no options.
        for (int i=hour_start; i<=hour_end; i++)
            res.append("<option value='").append(i).append("'")
                    .append(value == i ? " selected" : "").append(">")
                    .append(Tools.fixInt(i, 2)).append("</option>");
        res.append("</select>\n");
        return res.toString();
    }
    
    public static String inputHour(String name, int value) {
        return Html.inputHour(name, value, 0, 23);
    }
    
    /**
     * Same as inputHour, except that 24 is offered as a final option after 23.
     */
    public static String inputHour24(String name, int value) {
        return Html.inputHour(name, value, 0, 24);
    }
    
    /**
     * Zero and negative values leave the field empty, so 0 cannot be shown. size becomes maxlength
     * and is omitted when it is 0.
     */
    public static String inputInt(String name, long value, int size, String units) {
        return new StringBuilder()
                    .append("<input type='text'")
                    .append(attr.style(DEFAULT_INPUT_STYLE, "int"))
                    .append(attr.name(name))
                    .append(attr.size(size))
                    .append(attr.value(value > 0 ? "" + value : ""))
                    .append(" onkeypress='return valid_integer_key(this, event);'/>")
                    .append(Tools.emptyString(units) ? "" : "&nbsp;" + units)
                    .append("\n").toString();
    }
    
    public static String inputInt(String name, long value, int size) {
        return Html.inputInt(name, value, size, null);
    }
    
    /**
     * rows of 0 or less drops the rows attribute. The text is placed between the tags after
     * Tools.fix.
     */
    public static String inputMemo(String name, String value, int rows) {
        return "<textarea" +
                attr.key("rows", rows) +
                attr.style(DEFAULT_INPUT_STYLE, "long") +
                attr.name(name) + ">" +
                Tools.fix(value) +
                "</textarea>\n";
    }
    
    public static String inputMemo(String name, String value) {
        return Html.inputMemo(name, value, 5);
    }
    
    public static String inputMinute(String name, int value) {
        StringBuilder res = new StringBuilder()
                .append("<select")
                .append(attr.name(name))
                .append(attr.style(DEFAULT_INPUT_STYLE, null))
                .append(">");
        // Offers only multiples of five, from 00 to 55. A value such as 7 matches no option, so
        // the first one, 00, is shown.
        for (int i=0; i<60; i+=5)
            res.append("<option value='").append(i).append("'")
                    .append(value == i ? " selected" : "").append(">")
                    .append(Tools.fixInt(i, 2)).append("</option>");
        res.append("</select>\n");
        return res.toString();
    }
    
    /**
     * Option values are month numbers 1 to 12 with Bulgarian month names as labels. A value
     * outside 1–12 leaves nothing selected.
     */
    public static String inputMonth(String name, int value, String onchange) {
        return new StringBuilder()
                .append("<select")
                .append(attr.name(name))
                .append(attr.style(DEFAULT_INPUT_STYLE, null))
                .append(attr.key("onchange", onchange))
                .append(">")
                .append("<option value='1'").append(value == 1 ? " selected" : "").append(">Януари</option>")
                .append("<option value='2'").append(value == 2 ? " selected" : "").append(">Февруари</option>")
                .append("<option value='3'").append(value == 3 ? " selected" : "").append(">Март</option>")
                .append("<option value='4'").append(value == 4 ? " selected" : "").append(">Април</option>")
                .append("<option value='5'").append(value == 5 ? " selected" : "").append(">Май</option>")
                .append("<option value='6'").append(value == 6 ? " selected" : "").append(">Юни</option>")
                .append("<option value='7'").append(value == 7 ? " selected" : "").append(">Юли</option>")
                .append("<option value='8'").append(value == 8 ? " selected" : "").append(">Август</option>")
                .append("<option value='9'").append(value == 9 ? " selected" : "").append(">Септември</option>")
                .append("<option value='10'").append(value == 10 ? " selected" : "").append(">Октомври</option>")
                .append("<option value='11'").append(value == 11 ? " selected" : "").append(">Ноември</option>")
                .append("<option value='12'").append(value == 12 ? " selected" : "").append(">Декември</option>")
                .append("</select>\n").toString();
    }
    
    public static String inputMonth(String name, int value) {
        return Html.inputMonth(name, value, null);
    }
    
    /**
     * No value attribute is ever written, so the field always starts empty.
     */
    public static String inputPassword(String name, String style) {
        return new StringBuilder()
                .append("<input type='password'")
                .append(attr.style(DEFAULT_INPUT_STYLE, style))
                .append(attr.name(name))
                .append("/>\n").toString();
    }
    
    /**
     * The caption, if any, wraps the radio in a label with class value and follows it after a
     * non-breaking space, unescaped.
     */
    public static String inputRadio(String name, String value, String caption, boolean selected) {
        StringBuilder res = new StringBuilder();
        if (!Tools.emptyString(caption)) {
            res.append("<label class='value'>");
        }
        res.append("<input type='radio'")
                .append(attr.name(name))
                .append(attr.value(value))
                .append(selected ? " checked" : "")
                .append("/>");
        if (!Tools.emptyString(caption)) {
            res.append("&nbsp;").append(caption).append("</label>");
        }
        return res.toString();
    }
    
    /**
     * A size of 0 omits maxlength. The value passes through Tools.fix inside attr.value.
     */
    public static String inputText(String name, String value, int size, String style) {
        return new StringBuilder()
                .append("<input type='text'")
                .append(attr.style(DEFAULT_INPUT_STYLE, style))
                .append(attr.name(name))
                .append(attr.value(value))
                .append(attr.size(size))
                .append("/>\n").toString();
    }
    
    public static String inputText(String name, String value, int size) {
        return Html.inputText(name, value, size, null);
    }
    
    public static String inputText(String name, String value) {
        return Html.inputText(name, value, 0, null);
    }
    
    public static String inputYear(String name, int value, int year1, int year2) {
        StringBuilder res = new StringBuilder()
                .append("<select")
                .append(attr.name(name))
                .append(attr.style(DEFAULT_INPUT_STYLE, null))
                .append(">");
        // Years run from year2 down to year1, newest first. If year1 is greater than year2, the
        // select has no options.
        for (int i=year2; i>=year1; i--)
            res.append("<option value='").append(i).append("'")
                    .append(value == i ? " selected" : "").append(">")
                    .append(i).append("</option>");
        res.append("</select>\n");
        return res.toString();
    }
    
    /**
     * Builds one option element. The caption is run through Tools.fix and followed by a
     * non-breaking space.
     */
    private static StringBuilder option(String caption, String value, String title, String selected) {
        // A caption longer than 100 characters that has no title becomes its own title, so the
        // full text is available as a tooltip.
        if (Tools.emptyString(title) && caption.length() > 100) {
            title = caption;
        }
        StringBuilder res = new StringBuilder("<option value=").append(Tools.singleQuote(value));
        if (!Tools.emptyString(title)) {
            res.append(" title=").append(Tools.singleQuote(title));
        }
        // Selection uses equals on value, so a null selected matches nothing, while a null value
        // throws NullPointerException.
        if (value.equals(selected)) {
            res.append(" selected");
        }
        res.append(">").append(Tools.fix(caption)).append("&nbsp;</option>");
        return res;
    }
    
    /**
     * Returns the column count, or 0 for a null set or when reading the metadata fails. A result
     * of 0 makes the select builders skip the row loop.
     */
    private static int resultSetColumns(ResultSet rs) {
        if (rs != null) {
            try {
                ResultSetMetaData rsmd = rs.getMetaData();
                return rsmd.getColumnCount();
            } catch (SQLException ex) {
                Debug.trace(ex, "Html.getResultSetColumns()");
            }
        }
        return 0;
    }
    
    /**
     * Each item's key becomes the option value and its value the caption. Unlike the ResultSet
     * variants, no blank first option is added. A null items array throws NullPointerException.
     */
    public static String select(String name, String value, KeyValue[] items, String style, String onchange) {
        StringBuilder res = new StringBuilder();
        res.append("<select")
                .append(attr.style(DEFAULT_INPUT_STYLE, style))
                .append(attr.name(name))
                .append(attr.key("onchange", onchange))
                .append(">");
        for (KeyValue item : items) {
            res.append(Html.option(item.value, item.key, null, value));
        }
        res.append("</select>\n");
        return res.toString();
    }
    
    /**
     * The number is compared as text, so it matches keys stored by the KeyValue(long, String)
     * constructor.
     */
    public static String select(String name, long value, KeyValue[] items, String style, String onchange) {
        return Html.select(name, "" + value, items, style, onchange);
    }
    
    /**
     * Same output as the five-argument KeyValue version, with no extra class and no onchange.
     */
    public static String select(String name, String value, KeyValue[] items) {
        StringBuilder res = new StringBuilder();
        res.append("<select")
                .append(attr.style(DEFAULT_INPUT_STYLE, null))
                .append(attr.name(name))
                .append(">");
        for (KeyValue item : items) {
            res.append(Html.option(item.value, item.key, null, value));
        }
        res.append("</select>\n");
        return res.toString();
    }
    
    public static String select(String name, long value, KeyValue[] items) {
        return Html.select(name, "" + value, items);
    }
    
    /**
     * Column 1 is the option value. Column 2 is the caption when present, otherwise column 1 is
     * reused. Column 3 is the title when present. For example, a two-column set (id, name) yields
     * value=id labelled name with no title.
     */
    public static String select(String name, String value, ResultSet items, String style, String onchange) {
        StringBuilder res = new StringBuilder();
        res.append("<select")
                .append(attr.style(DEFAULT_INPUT_STYLE, style))
                .append(attr.name(name))
                .append(attr.key("onchange", onchange))
                .append(">");
        // The blank first option is always written, so a value that matches no row leaves the
        // blank option showing.
        res.append("<option value=''></option>");
        int columns = Html.resultSetColumns(items);
        if (columns > 0) {
            int caption_column = columns > 1 ? 2 : 1;
            int title_column = columns > 2 ? 3 : 0;
            try {
                // Rewinding lets the same ResultSet be rendered more than once. On a forward-only
                // set this throws, and the catch leaves only the blank option. An exception on a
                // later row, such as a null column 1 reaching option, ends the list at that row.
                items.beforeFirst();
                while (items.next()) {
                    if (title_column > 0) {
                        res.append(Html.option(items.getString(caption_column), items.getString(1), items.getString(title_column), value));
                    } else {
                        res.append(Html.option(items.getString(caption_column), items.getString(1), null, value));
                    }
                }
            } catch (Exception ex) {
                Debug.trace(ex, "Html.select()");
            }
        }
        res.append("</select>\n");
        return res.toString();
    }
    
    public static String select(String name, long value, ResultSet items, String style, String onchange) {
        return Html.select(name, "" + value, items, style, onchange);
    }
    
    public static String select(String name, String value, ResultSet items, String style) {
        return Html.select(name, value, items, style, null);
    }
    
    public static String select(String name, long value, ResultSet items, String style) {
        return Html.select(name, "" + value, items, style, null);
    }
    
    public static String select(String name, String value, ResultSet items) {
        return Html.select(name, value, items, null, null);
    }
    
    public static String select(String name, long value, ResultSet items) {
        return Html.select(name, "" + value, items, null, null);
    }
    
    /**
     * A null ResultSet gives 0 columns, so only the blank option is emitted. The cast chooses the
     * ResultSet overload over the KeyValue one.
     */
    public static String select(String name, String style) {
        return Html.select(name, null, (ResultSet) null, style, null);
    }
    
    /**
     * Same column rules and rewind as select. The only difference is that the blank first option
     * carries a Bulgarian "all" caption while still submitting an empty value.
     */
    public static String selectAll(String name, String value, ResultSet items, String style, String onchange) {
        StringBuilder res = new StringBuilder();
        res.append("<select")
                .append(attr.style(DEFAULT_INPUT_STYLE, style))
                .append(attr.name(name))
                .append(attr.key("onchange", onchange))
                .append(">");
        res.append("<option value=''>[всички]</option>");
        int columns = Html.resultSetColumns(items);
        if (columns > 0) {
            int caption_column = columns > 1 ? 2 : 1;
            int title_column = columns > 2 ? 3 : 0;
            try {
                items.beforeFirst();
                while (items.next()) {
                    if (title_column > 0) {
                        res.append(Html.option(items.getString(caption_column), items.getString(1), items.getString(title_column), value));
                    } else {
                        res.append(Html.option(items.getString(caption_column), items.getString(1), null, value));
                    }
                }
            } catch (Exception ex) {
                Debug.trace(ex, "Html.selectAll()");
            }
        }
        res.append("</select>\n");
        return res.toString();
    }
    
    public static String selectAll(String name, long value, ResultSet items, String style, String onchange) {
        return Html.selectAll(name, "" + value, items, style, onchange);
    }
    
    public static String selectAll(String name, String value, ResultSet items, String style) {
        return Html.selectAll(name, value, items, style, null);
    }
    
    public static String selectAll(String name, long value, ResultSet items, String style) {
        return Html.selectAll(name, "" + value, items, style, null);
    }
    
    public static String selectAll(String name, String value, ResultSet items) {
        return Html.selectAll(name, value, items, null, null);
    }
    
    public static String selectAll(String name, long value, ResultSet items) {
        return Html.selectAll(name, "" + value, items, null, null);
    }
    
    /**
     * Read-only textarea with classes inp, static and long. rows of 0 or less leaves out the rows
     * attribute.
     */
    public static String staticMemo(String name, String value, int rows) {
        StringBuilder res = new StringBuilder()
                .append("<textarea")
                .append(attr.style(DEFAULT_INPUT_STYLE, "static", "long"))
                .append(attr.name(name));
        if (rows > 0) {
            res.append(attr.key("rows", rows));
        }
        res.append(" readonly>")
                .append(Tools.fix(value))
                .append("</textarea>");
        return res.toString();
    }
    
    public static String staticMemo(String name, String value) {
        return Html.staticMemo(name, value, 5);
    }
    
    /**
     * Read-only text input whose classes are inp, static and the caller's style, joined by
     * attr.style.
     */
    public static String staticText(String name, String value, String style) {
        return "<input type='text'" +
            attr.style(DEFAULT_INPUT_STYLE, "static", style) +
            attr.name(name) +
            attr.value(value) +
            " readonly/>\n";
    }
    
    public static String staticText(String name, String value) {
        return Html.staticText(name, value, "long");
    }
    
    /**
     * Label and value are inserted exactly as given, with no Tools.fix.
     */
    public static String staticValue(String label, String value) {
        return "<label>" + label + " <span class='value'>" + value + "</span></label>\n";
    }
    
    /**
     * Attribute builders that each return either an empty string or text starting with a space, so
     * results can be concatenated straight after a tag name.
     */
    public static final class attr {

        /**
         * Null or empty values produce nothing. Other values are wrapped in double quotes as
         * given, so callers pass text through Tools.fix where it needs escaping.
         */
        public static String key(String name, String value) {
            if (!Tools.emptyString(value)) {
                return " " + name + "=\"" + value + "\"";
            }
            return "";
        }

        /**
         * Only positive numbers are written; 0 or a negative value means the attribute is omitted.
         */
        public static String key(String name, int value) {
            if (value > 0) {
                return Html.attr.key(name, "" + value);
            }
            return "";
        }

        /**
         * Writes the same value as both id and name, which lets inputDate and JavaScript.focus
         * find the control by id.
         */
        public static String name(String value) {
            return Html.attr.key("id", value) + Html.attr.key("name", value);
        }

        public static String size(int size) {
            return Html.attr.key("maxlength", size);
        }

        /**
         * Joins the non-empty class names with single spaces. For example style("inp", null,
         * "date") gives class="inp date", and all-empty input gives an empty string.
         */
        public static String style(String... css_class_names) {
            StringBuilder res = new StringBuilder();
            for (String s : css_class_names) {
                if (!Tools.emptyString(s)) {
                    if (res.length() > 0) {
                        res.append(" ");
                    }
                    res.append(s);
                }
            }
            return Html.attr.key("class", res.toString());
        }

        /**
         * The value is passed through Tools.fix before being quoted.
         */
        public static String value(String value) {
            return Html.attr.key("value", Tools.fix(value));
        }

        /**
         * maxlength is whole + 1. whole and precision are omitted when they are not positive,
         * following key(String, int).
         */
        public static String _float(int whole, int precision) {
            return Html.attr.key("maxlength", whole + 1)
                    + Html.attr.key("whole", whole)
                    + Html.attr.key("precision", precision);
        }
    }
    
}
