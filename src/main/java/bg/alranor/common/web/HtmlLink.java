/*
 * Builds anchor tags styled as action icons or as text links. Each tag's class is act plus the
 * caller's style, with an optional title escaped by Tools.fix. The popup, exec and confirm
 * variants call popupShow, execHidden or execConfirm from onclick and return that result, so the
 * client function decides whether the # href is followed.
 */
package bg.alranor.common.web;

import bg.alranor.common.Tools;

public final class HtmlLink {
    
    /**
     * url is written unescaped into a double-quoted href. When confirm is set, onclick returns the
     * dialog's result, so Cancel stops navigation.
     */
    public static String getButton(String url, String style, String title, String confirm) {
        StringBuilder res = new StringBuilder();
        res.append("<a href=\"").append(url).append("\"");
        // style is appended unconditionally, so a null style becomes the text null in the class
        // list.
        res.append(" class='act ").append(style).append("'");
        if (!Tools.emptyString(title)) {
            res.append(" title=\"").append(Tools.fix(title)).append("\"");
        }
        if (!Tools.emptyString(confirm)) {
            res.append(" onclick=\"return confirm('").append(Tools.escapeUnicodeString(confirm, true)).append("');\"");
        }
        res.append("></a>");
        return res.toString();
    }
    
    public static String getButton(String url, String style, String title) {
        return HtmlLink.getButton(url, style, title, null);
    }
    
    public static String getButton(String url, String style) {
        return HtmlLink.getButton(url, style, null, null);
    }
    
    /**
     * Button popups reuse the icon-popup markup unchanged.
     */
    public static String getButtonPopup(String url, String style, String title) {
        return getIconPopup(url, style, title);
    }
    
    public static String getButtonPopup(String url, String style) {
        return getIconPopup(url, style, null);
    }
    
    public static String getIconPopup(String url, String style, String title) {
        StringBuilder res = new StringBuilder();
        // url sits inside a single-quoted script string within a double-quoted attribute, so it
        // must not contain either quote character unescaped.
        res.append("<a href='#' onclick=\"return popupShow('").append(url).append("');\"");
        res.append(" class='act ").append(style).append("'");
        if (!Tools.emptyString(title)) {
            res.append(" title=\"").append(Tools.fix(title)).append("\"");
        }
        res.append("></a>");
        return res.toString();
    }
    
    public static String getIconExec(String url, String style, String title) {
        StringBuilder res = new StringBuilder();
        // Same quoting rule as getIconPopup; the url is passed to execHidden instead of popupShow.
        res.append("<a href='#' onclick=\"return execHidden('").append(url).append("');\"");
        res.append(" class='act ").append(style).append("'");
        if (!Tools.emptyString(title)) {
            res.append(" title=\"").append(Tools.fix(title)).append("\"");
        }
        res.append("></a>");
        return res.toString();
    }
    
    public static String getIconExecConfirm(String message, String url, String style, String title) {
        StringBuilder res = new StringBuilder();
        // Only the message passes through escapeUnicodeString; the url is inserted as given.
        res.append("<a href='#' onclick=\"return execConfirm('").append(Tools.escapeUnicodeString(message, true)).append("', '").append(url).append("');\"")
                .append(" class='act ").append(style).append("'");
        if (!Tools.emptyString(title)) {
            res.append(" title=\"").append(Tools.fix(title)).append("\"");
        }
        res.append("></a>");
        return res.toString();
    }
    
    /**
     * The caption is inserted as given. A null or empty caption yields a link with no text.
     */
    public static String getLinkPopup(String url, String caption, String title) {
        StringBuilder res = new StringBuilder();
        res.append("<a href='#' onclick=\"return popupShow('").append(url).append("');\"");
        if (!Tools.emptyString(title)) {
            res.append(" title=\"").append(Tools.fix(title)).append("\"");
        }
        res.append(">");
        if (!Tools.emptyString(caption)) {
            res.append(caption);
        }
        res.append("</a>");
        return res.toString();
    }
    
    public static String getLinkPopup(String url, String caption) {
        return HtmlLink.getLinkPopup(url, caption, null);
    }
    
}
