/*
 * Wraps JavaScript code in script elements. print is the base wrapper, and the other methods build
 * on it to go back in history, reload the page, defer code with setTimeout, run it on jQuery's
 * document-ready event, or focus an element by id.
 */
package bg.alranor.common.web;

public final class JavaScript {
    
    /**
     * Delay, in milliseconds, that setTimeout uses when no timeout is given.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    
    public static String documentBack() {
        return JavaScript.print("history.go(-1);");
    }
    
    public static String documentReload() {
        return JavaScript.print("document.location.reload();");
    }
    
    public static String print(String code) {
        return new StringBuilder()
                .append("<script type='text/javascript'>")
                .append(code)
                .append("</script>\n").toString();
    }   
    
    /**
     * code is embedded in a double-quoted string literal passed to setTimeout, so it must not
     * contain unescaped double quotes.
     */
    public static String timeout(String code, int timeout) {
        return JavaScript.print(new StringBuilder()                
                .append("setTimeout(\"").append(code).append("\", ")
                .append(timeout)
                .append(");")
                .toString());
    }
    
    public static String timeout(String code) {
        return JavaScript.timeout(code, DEFAULT_TIMEOUT);
    }
    
    public static String ready(String code) {
        return JavaScript.print("$(function () { " + code + " });");
    }
    
    /**
     * element_name is used as an id selector, matching the id that Html.attr.name writes.
     */
    public static String focus(String element_name) {
        return JavaScript.ready("$('#" + element_name + "').focus();");
    }
    
}
