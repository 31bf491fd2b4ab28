/*
 * Describes a border on one side: the position is fixed when it is built, while line style, weight
 * and color are set later, and xml() renders them as a single Border element.
 */
package bg.alranor.common.excel;

import bg.alranor.common.Tools;

/*
 * A border located on one of the sides of
 * the cell (bottom/left/top/right)
 */
public final class ExcelXmlStyleBorderItem {

  // Private fields
  private String color = null, line_style = null, position;
  private int weight = 0;

  public ExcelXmlStyleBorderItem(String position) {
    this.position = position;
  }

  /**
   * Overwrites all three values; the two-argument overload passes a null color, which clears any
   * color set before.
   */
  public void set(String line_style, int weight, String color) {
    this.line_style = line_style;
    this.weight = weight;
    this.color = color;
  }

  public void set(String line_style, int weight) {
    set(line_style, weight, null);
  }

  public void setLineStyle(String line_style) {
    this.line_style = line_style;
  }

  public void setWeight(int weight) {
    this.weight = weight;
  }

  public void setColor(String color) {
    this.color = color;
  }

  /*
   * XML шаблон за единична граница на клетка
   *
   * @return
   */
  public String xml() {
    StringBuilder res = new StringBuilder();

    // A null or empty line style is written as Continuous. So a bottom side with weight 1 and no
    // color gives Position Bottom, LineStyle Continuous, Weight 1.
    res.append("<Border")
      .append(" ss:Position=").append(Tools.doubleQuote(position))
      .append(" ss:LineStyle=")
        .append(Tools.doubleQuote(Tools.emptyString(line_style)
          ? ExcelXml.LINE_SINGLE : line_style));

    // A weight of zero or below leaves out ss:Weight.
    if (weight > 0) {
      res.append(" ss:Weight=").append(Tools.doubleQuote(""+ weight));
    }

    if (!Tools.emptyString(color)) {
      res.append(" ss:Color=").append(Tools.doubleQuote(color));
    }

    res.append("/>");
    return res.toString();
  }
}
