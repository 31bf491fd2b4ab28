/*
 * Builds HTML and JavaScript snippets that load a server page into a div with jQuery and can
 * repeat that load later. load writes an anchor, the target div, a generated ajax_<name> function
 * and a first call to it. request, delete and command only emit further calls to that same
 * function, so load must already have been written on the page for the same filename and suffix.
 * The generated script calls conjunction, uniqueURL, popupHide and gotoName, which the page has to
 * provide.
 */
package bg.alranor.common.web;

import bg.alranor.common.Tools;

public final class Ajax {
    
    /**
     * Derives the shared div id and function suffix by turning every dot into an underscore and
     * appending _suffix when a suffix is given. For example "list.jsp" with suffix "a" gives
     * "list_jsp_a". A null filename throws NullPointerException.
     */
    private static String createName(String filename, String suffix) {
        StringBuilder res = new StringBuilder(filename.replaceAll("\\.", "_"));
        if (!Tools.emptyString(suffix)) {
            res.append("_").append(suffix);
        }
        return res.toString();
    }
    
    /**
     * The generated function appends del and params to the URL and loads the response into the
     * div. When redirect is 'yes' it also hides the popup and jumps to the a_ anchor. The trailing
     * request call, with single set to false, performs the initial load inside this same script
     * block.
     */
    public static String load(String filename, String params, String suffix) {
        String div = createName(filename, suffix);
        return new StringBuilder()
                .append("<a name='a_").append(div).append("'></a>\n")
                .append("<div id='").append(div).append("'></div>\n")
                .append("<script type='text/javascript'>\n")
                .append("function ajax_").append(div).append("(redirect, del, params) {\n")
                .append("\turl = '").append(filename).append("';\n")
                .append("\turl = url + conjunction(url) + 'del=' + del + '&' + params;\n")
                .append("\t$('#").append(div).append("').load(uniqueURL(url));\n")
                .append("\tif (redirect == 'yes') {\n")
                .append("\t\tpopupHide();\n")
                .append("\t\tgotoName('a_").append(div).append("');\n")
                .append("\t}\n")
                .append("\treturn false;\n")
                .append("}\n")
                .append(Ajax.request(filename, params, suffix, false, false, false, false))
                .append("</script>\n").toString();
    }
    
    public static String load(String filename, String params) {
        return Ajax.load(filename, params, null);
    }
    
    public static String load(String filename) {
        return Ajax.load(filename, null, null);
    }
    
    /**
     * Emits one call to ajax_<div>. When delete is true, the call is prefixed with return and
     * passes 'yes' as del; redirect passes 'yes' as the first argument. single wraps the call in
     * its own script element, so pass false when embedding it in an existing script or event
     * handler. params goes between single quotes after Tools.fix.
     */
    public static String request(String filename, String params, String suffix, boolean delete, boolean redirect, boolean close, boolean single) {
        String div = createName(filename, suffix);
        return new StringBuilder()
                .append(single ? "<script type='text/javascript'>\n"  : "")
                .append(delete ? "return " : "")
    	    	.append("ajax_").append(div).append("(")
                .append(redirect ? "'yes'" : "''").append(", ")
                .append(delete ? "'yes'" : "''").append(", '")
                .append(Tools.fix(params)).append("'").append(");\n")
                .append(close ? "popupHide();\n" : "")
                .append(single ? "</script>\n" : "").toString();
    }
    
    public static String request(String filename, String params, boolean delete, boolean redirect, boolean close, boolean single) {
        return Ajax.request(filename, params, null, delete, redirect, close, single);
    }
    
    public static String request(String filename, String params, boolean delete, boolean redirect, boolean close) {
        return Ajax.request(filename, params, null, delete, redirect, close, true);
    }
    
    public static String request(String filename, String params) {
        return Ajax.request(filename, params, null, false, false, false, true);
    }
    
    /**
     * Wraps a delete call, with redirect, in a browser confirm dialog with a fixed prompt.
     * Cancelling skips the call.
     */
    public static String delete(String filename, String params, String suffix) {
        return "if (confirm('Потвърдете изтриване?')) { " +
                Ajax.request(filename, params, suffix, true, true, false, false) +
                " }";
    }
    
    public static String delete(String filename, String params) {
        return Ajax.delete(filename, params, null);
    }
    
    /**
     * Like delete, but with a caller-supplied prompt. The prompt passes through
     * Tools.escapeUnicodeString before it is placed inside the single-quoted confirm argument.
     */
    public static String command(String filename, String params, String suffix, String confirm) {
        return "if (confirm('" + Tools.escapeUnicodeString(confirm, true) + "')) { " +
                Ajax.request(filename, params, suffix, true, true, false, false) +
                " }";
    }
    
    public static String command(String filename, String params, String confirm) {
        return Ajax.command(filename, params, null, confirm);
    }
    
    /**
     * Without a prompt, the command runs as a delete-style call with redirect and no confirmation.
     */
    public static String command(String filename, String params) {
        return Ajax.request(filename, params, null, true, true, false, false);
    }
    
}
