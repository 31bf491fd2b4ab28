package bg.alranor.common.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LinksAndScriptsTest {

    @Test
    public void linksCarryUrlStyleTitleAndConfirmation() {
        assertEquals("<a href=\"edit.jsp?id=1\" class='act edit' title=\"Редакция &quot;1&quot;\""
            + " onclick=\"return confirm('\\u0049\\u0074\\u0027\\u0073\\u003F');\"></a>",
            HtmlLink.getButton("edit.jsp?id=1", "edit", "Редакция \"1\"", "It's?"));
        assertEquals("<a href=\"list.jsp\" class='act back'></a>", HtmlLink.getButton("list.jsp", "back"));
        assertEquals("<a href='#' onclick=\"return popupShow('view.jsp');\" class='act view' title=\"Преглед\"></a>",
            HtmlLink.getButtonPopup("view.jsp", "view", "Преглед"));
        assertEquals("<a href='#' onclick=\"return execHidden('run.jsp');\" class='act run'></a>",
            HtmlLink.getIconExec("run.jsp", "run", null));
        assertEquals("<a href='#' onclick=\"return execConfirm('\\u0022\\u0414\\u0022\\u003F', 'del.jsp');\" class='act del'"
            + " title=\"Изтрий\"></a>", HtmlLink.getIconExecConfirm("\"Д\"?", "del.jsp", "del", "Изтрий"));
        assertEquals("<a href='#' onclick=\"return popupShow('view.jsp');\" title=\"Детайли\">Виж</a>",
            HtmlLink.getLinkPopup("view.jsp", "Виж", "Детайли"));
    }

    @Test
    public void ajaxLoadsAndRequestsThePartOfAPage() {
        assertEquals("<a name='a_list_jsp_a'></a>\n<div id='list_jsp_a'></div>\n<script type='text/javascript'>\n"
            + "function ajax_list_jsp_a(redirect, del, params) {\n\turl = 'list.jsp';\n"
            + "\turl = url + conjunction(url) + 'del=' + del + '&' + params;\n"
            + "\t$('#list_jsp_a').load(uniqueURL(url));\n\tif (redirect == 'yes') {\n\t\tpopupHide();\n"
            + "\t\tgotoName('a_list_jsp_a');\n\t}\n\treturn false;\n}\najax_list_jsp_a('', '', 'id=5');\n</script>\n",
            Ajax.load("list.jsp", "id=5", "a"));
        assertEquals("<script type='text/javascript'>\najax_list_jsp('', '', 'id=5');\n</script>\n",
            Ajax.request("list.jsp", "id=5"));
        assertEquals("<script type='text/javascript'>\najax_list_jsp('yes', '', 'q=&quot;x&quot;');\npopupHide();\n</script>\n",
            Ajax.request("list.jsp", "q=\"x\"", false, true, true));
        assertEquals("if (confirm('Потвърдете изтриване?')) { return ajax_list_jsp('yes', 'yes', 'id=5');\n }",
            Ajax.delete("list.jsp", "id=5"));
        assertEquals("if (confirm('\\u0049\\u0074\\u0027\\u0073\\u003F')) { return ajax_list_jsp_b('yes', 'yes', 'id=5');\n }",
            Ajax.command("list.jsp", "id=5", "b", "It's?"));
        assertEquals("return ajax_list_jsp('yes', 'yes', 'id=5');\n", Ajax.command("list.jsp", "id=5"));
    }

    @Test
    public void javaScriptIsWrappedInAScriptTag() {
        assertEquals("<script type='text/javascript'>history.go(-1);</script>\n", JavaScript.documentBack());
        assertEquals("<script type='text/javascript'>document.location.reload();</script>\n", JavaScript.documentReload());
        assertEquals("<script type='text/javascript'>setTimeout(\"refresh();\", 100);</script>\n",
            JavaScript.timeout("refresh();", 100));
        assertEquals("<script type='text/javascript'>$(function () { $('#name').focus(); });</script>\n",
            JavaScript.focus("name"));
    }
}
