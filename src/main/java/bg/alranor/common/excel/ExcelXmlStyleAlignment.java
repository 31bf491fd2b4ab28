/*
 * Stores a style's horizontal and vertical alignment and its wrap flag, and renders them as one
 * Alignment element; each setter returns this so calls can be chained.
 */
package bg.alranor.common.excel;

import bg.alranor.common.Tools;

/*
 * Style alignment
 */
public final class ExcelXmlStyleAlignment {
  // Private fields
  private String horizontal = "Left", vertical = "Top";
  private boolean wrap_text = false;

  public ExcelXmlStyleAlignment() {
  }

  public ExcelXmlStyleAlignment set(String horizontal, String vertical,
    boolean wrap_text) {
    setHorizontal(horizontal);
    setVertical(vertical);
    setWrapText(wrap_text);
    return this;
  }

  /**
   * A null or empty value becomes Automatic, not the Left field default. For example, set("",
   * "Top", true) gives Horizontal Automatic, Vertical Top and WrapText 1.
   */
  public ExcelXmlStyleAlignment setHorizontal(String horizontal) {
    this.horizontal = Tools.emptyString(horizontal)
      ? ExcelXml.ALIGN_AUTO : horizontal;
    return this;
  }

  public ExcelXmlStyleAlignment setVertical(String vertical) {
    this.vertical = Tools.emptyString(vertical)
      ? ExcelXml.VALIGN_AUTO : vertical;
    return this;
  }

  public ExcelXmlStyleAlignment setWrapText(boolean wrap_text) {
    this.wrap_text = wrap_text;
    return this;
  }

  /*
   * XML шаблон за форматиране на стил
   * Напр: <Alignment ss:Horizontal="Center" ss:Vertical="Top"/>
   * @return
   */
  public String xml() {
    StringBuilder res = new StringBuilder();

    res.append("<Alignment")
      .append(" ss:Horizontal=").append(Tools.doubleQuote(horizontal))
      .append(" ss:Vertical=").append(Tools.doubleQuote(vertical));

    // ss:WrapText is written only when true; otherwise the attribute is left out.
    if (wrap_text) {
      res.append(" ss:WrapText=\"1\"");
    }

    res.append("/>");
    return res.toString();
  }
}
