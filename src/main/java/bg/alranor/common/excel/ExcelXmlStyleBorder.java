/*
 * Groups up to six border sides of a style. Each side is created on first access through its
 * getter and reused after that. xml() wraps every side created so far in a Borders element, in the
 * order bottom, left, top, right, then the two diagonals. The bulk setters create and change only
 * the four straight sides, so a diagonal appears only after its own getter is called.
 */
package bg.alranor.common.excel;

/*
 * Border management
 */
public final class ExcelXmlStyleBorder {

  // Private fields
  private ExcelXmlStyleBorderItem bottom = null,
    left = null,
    top = null,
    right = null,
    diag_left = null,
    diag_right = null;

  public ExcelXmlStyleBorder() {
  }

  public ExcelXmlStyleBorderItem bottom() {
    if (bottom == null) {
      bottom = new ExcelXmlStyleBorderItem(
        "Bottom");
    }

    return bottom;
  }

  public ExcelXmlStyleBorderItem left() {
    if (left == null) {
      left = new ExcelXmlStyleBorderItem(
        "Left");
    }

    return left;
  }

  public ExcelXmlStyleBorderItem top() {
    if (top == null) {
      top = new ExcelXmlStyleBorderItem("Top");
    }

    return top;
  }

  public ExcelXmlStyleBorderItem right() {
    if (right == null) {
      right = new ExcelXmlStyleBorderItem(
        "Right");
    }

    return right;
  }

  public ExcelXmlStyleBorderItem diagonalLeft() {
    if (diag_left == null) {
      diag_left = new ExcelXmlStyleBorderItem("DiagonalLeft");
    }

    return diag_left;
  }

  public ExcelXmlStyleBorderItem diagonalRight() {
    if (diag_right == null) {
      diag_right = new ExcelXmlStyleBorderItem("DiagonalRight");
    }

    return diag_right;
  }

  /**
   * Replaces line style, weight and color together on each straight side, so any earlier color is
   * dropped. For example, set("Continuous", 1) passes a null color, and no side then writes a
   * Color attribute.
   */
  public void set(String line_style, int weight, String color) {
    bottom().set(line_style, weight, color);
    left().set(line_style, weight, color);
    top().set(line_style, weight, color);
    right().set(line_style, weight, color);
  }

  public void set(String line_style, int weight) {
    set(line_style, weight, null);
  }

  /**
   * Changes only the color on the four straight sides and keeps their line style and weight.
   */
  public void setColor(String color) {
    bottom().setColor(color);
    left().setColor(color);
    top().setColor(color);
    right().setColor(color);
  }

  /**
   * Changes only the line style on the four straight sides, creating any side not yet accessed.
   */
  public void setLineStyle(String line_style) {
    bottom().setLineStyle(line_style);
    left().setLineStyle(line_style);
    top().setLineStyle(line_style);
    right().setLineStyle(line_style);
  }

  /**
   * Changes only the weight on the four straight sides, creating any side not yet accessed.
   */
  public void setWeight(int weight) {
    bottom().setWeight(weight);
    left().setWeight(weight);
    top().setWeight(weight);
    right().setWeight(weight);
  }

  /*
   * XML шаблон за границата
   *
   * @return
   */
  public String xml() {
    // If no side has been accessed, the result is an empty Borders element.
    StringBuilder res = new StringBuilder();
    res.append("<Borders>");

    if (bottom != null) {
      res.append(bottom.xml());
    }

    if (left != null) {
      res.append(left.xml());
    }

    if (top != null) {
      res.append(top.xml());
    }

    if (right != null) {
      res.append(right.xml());
    }

    if (diag_left != null) {
      res.append(diag_left.xml());
    }

    if (diag_right != null) {
      res.append(diag_right.xml());
    }

    res.append("</Borders>");
    return res.toString();
  }
}
