/*
 * Holds one named spreadsheet style, which may inherit from a parent style by its ID, and renders
 * it as a single Style element. Its alignment, font, interior and border parts are created on
 * first access through their getters, and the caller then sets them up. xml() appends those parts
 * in a fixed order, followed by the number format.
 */
package bg.alranor.common.excel;

import bg.alranor.common.Tools;

/**
 * Class, for work with Excel XML styles
 */
public final class ExcelXmlStyle {

  // Private fields
  private String id = null, parent = null;

  private ExcelXmlStyleAlignment alignment = null;
  private ExcelXmlStyleBorder border = null;
  private ExcelXmlStyleFont font = null;
  private ExcelXmlStyleInterior interior = null;

  /**
   * Stays null until setNumberFormat is called; xml() writes a NumberFormat element only when this
   * is non-empty.
   */
  private String number_format = null;

  public ExcelXmlStyle(String id, String parent) {
    this.id = id;
    this.parent = parent;
  }

  public ExcelXmlStyle(String id) {
    this.id = id;
  }

  /**
   * Returns the same instance on every later call, so separate chained setter calls all add to one
   * part.
   */
  public ExcelXmlStyleAlignment alignment() {
    if (alignment == null) {
      alignment = new ExcelXmlStyleAlignment();
    }

    return alignment;
  }

  public ExcelXmlStyleBorder border() {
    if (border == null) {
      border = new ExcelXmlStyleBorder();
    }

    return border;
  }

  public ExcelXmlStyleFont font() {
    if (font == null) {
      font = new ExcelXmlStyleFont();
    }

    return font;
  }

  public ExcelXmlStyleInterior interior() {
    if (interior == null) {
      interior = new ExcelXmlStyleInterior();
    }

    return interior;
  }

  public void setNumberFormat(String number_format) {
    this.number_format = number_format;
  }

  /**
   * Writes the parts in the order Alignment, Font, Interior, Borders, NumberFormat, so a style
   * holding all five always serialises the same way.
   */
  public String xml() {
    StringBuilder res = new StringBuilder(
      "<Style ss:ID=")
      .append(Tools.doubleQuote(id));

    // A null or empty parent leaves out ss:Parent, so the style stands alone.
    if (!Tools.emptyString(parent)) {
      res.append(" ss:Parent=").append(Tools.doubleQuote(parent));
    }

    res.append(">");

    if (alignment() != null) {
      res.append(alignment.xml());
    }

    if (font != null) {
      res.append(font.xml());
    }

    if (interior != null) {
      res.append(interior.xml());
    }

    if (border != null) {
      res.append(border.xml());
    }

    if (!Tools.emptyString(number_format)) {
      res.append("<NumberFormat ss:Format=")
        .append(Tools.doubleQuote(number_format))
        .append("/>");
    }

    res.append("</Style>");

    return res.toString();
  }
}
