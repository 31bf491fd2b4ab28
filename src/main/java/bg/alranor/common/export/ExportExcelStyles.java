/*
 * Builds a fixed set of Apache POI fonts and cell styles for one workbook and hands them out to
 * export code by numeric code or by decimal count. The constructor runs initStyles, which calls
 * initFonts first so the font fields exist before any style uses them. Every style except title
 * and header has a plain variant and a highlighted twin that differs only in a solid tan fill. The
 * get and getFloat lookups only read fields set during construction, so returned styles are shared
 * by every cell that uses them, and changing one restyles all of those cells.
 */
package bg.alranor.common.export;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Each instance is bound to the workbook passed to its constructor, because POI cell styles and
 * fonts belong to the workbook that created them; use the returned styles only on cells of that
 * workbook.
 */
public final class ExportExcelStyles {
    /**
     * Fill colour shared by every highlighted style, so changing this one index recolours all ten
     * of them at once.
     */
    static final private short high_index = IndexedColors.TAN.getIndex();

    /**
     * The title font is 13 pt bold, the bold font is 9 pt and used only by the header style, and
     * the normal font is 9 pt and used by every body style; all are Arial in black.
     */
    private Font font_title;
    private Font font_bold;
    private Font font_normal;

    /**
     * Set once in initStyles and never reassigned, so every cell styled through this object shares
     * these instances.
     */
    private CellStyle style_title;
    private CellStyle style_header;
    private CellStyle style_center;
    private CellStyle style_center_high;
    private CellStyle style_float;
    private CellStyle style_float_high;
    private CellStyle style_float0;
    private CellStyle style_float0_high;
    private CellStyle style_float1;
    private CellStyle style_float1_high;
    private CellStyle style_float2;
    private CellStyle style_float2_high;
    private CellStyle style_float3;
    private CellStyle style_float3_high;
    private CellStyle style_float4;
    private CellStyle style_float4_high;
    private CellStyle style_float5;
    private CellStyle style_float5_high;
    private CellStyle style_float6;
    private CellStyle style_float6_high;
    private CellStyle style_left;
    private CellStyle style_left_high;
    private CellStyle style_right;
    private CellStyle style_right_high;

    /**
     * Maps a small integer code to a style: 1 title, 2 header, 3 center, 4 left, 5 right, 6 float,
     * and 7 to 10 are the highlighted twins of 3 to 6, so the code plus 4 gives the highlighted
     * form, for example 5 right becomes 9 right_high. Title and header have no highlighted code,
     * and the fixed-decimal float styles are reachable only through getFloat.
     */
    public CellStyle get(int style_index) {
        switch (style_index) {
            case 1:
                return style_title;
            case 2:
                return style_header;
            case 3:
                return style_center;
            case 4:
                return style_left;
            case 5:
                return style_right;
            case 6:
                return style_float;
            case 7:
                return style_center_high;
            case 8:
                return style_left_high;
            case 9:
                return style_right_high;
            case 10:
                return style_float_high;
        }
        // Any other code, including 0, negatives or 11 and above, falls back to the plain left
        // style rather than returning null, so a wrong code gives a bordered cell with no error.
        return style_left;
    }


    /**
     * Picks a number style that shows exactly 0 to 6 decimals, plain or highlighted. Any other
     * count, negative or above 6, gives the "0.####" style, which shows up to four decimals and
     * drops trailing zeros. For example, 2.5 with getFloat(2, false) shows 2.50, but with
     * getFloat(9, false) it shows 2.5. Formats change only the display; the stored cell value
     * keeps full precision.
     */
    public CellStyle getFloat(int decimals, boolean high) {
        switch (decimals) {
            case 0:
                return high ? style_float0_high : style_float0;
            case 1:
                return high ? style_float1_high : style_float1;
            case 2:
                return high ? style_float2_high : style_float2;
            case 3:
                return high ? style_float3_high : style_float3;
            case 4:
                return high ? style_float4_high : style_float4;
            case 5:
                return high ? style_float5_high : style_float5;
            case 6:
                return high ? style_float6_high : style_float6;
            default:
                return high ? style_float_high : style_float;
        }
    }


    /**
     * Creates everything eagerly, adding 3 fonts and 24 cell styles to the workbook on each call.
     * Workbooks limit how many styles they hold, so build one instance per workbook and reuse it
     * instead of one per sheet or cell.
     */
    public ExportExcelStyles(Workbook workbook) {
        initStyles(workbook);
    }

    /**
     * Sizes are set in points with setFontHeightInPoints; each call to createFont adds a new font
     * record to the workbook rather than reusing an existing one.
     */
    private void initFonts(Workbook workbook) {
        font_title = workbook.createFont();
        font_title.setFontHeightInPoints((short) 13);
        font_title.setFontName("Arial");
        font_title.setColor(IndexedColors.BLACK.getIndex());
        font_title.setBoldweight(Font.BOLDWEIGHT_BOLD);
        font_normal = workbook.createFont();
        font_normal.setFontHeightInPoints((short) 9);
        font_normal.setFontName("Arial");
        font_normal.setColor(IndexedColors.BLACK.getIndex());
        font_bold = workbook.createFont();
        font_bold.setFontHeightInPoints((short) 9);
        font_bold.setFontName("Arial");
        font_bold.setColor(IndexedColors.BLACK.getIndex());
        font_bold.setBoldweight(Font.BOLDWEIGHT_BOLD);
    }

    /**
     * initFonts must run first: every setFont call below reads a font field, and those fields stay
     * null until initFonts assigns them.
     */
    private void initStyles(Workbook workbook) {
        initFonts(workbook);

        // The title style has only the large bold font, with no borders, fill or alignment, so it
        // suits a free-standing heading cell above a bordered table.
        style_title = workbook.createCellStyle();
        style_title.setFont(font_title);

        // The header gets thin black borders on all four sides, like the body styles, so header
        // and data cells form one continuous grid.
        style_header = workbook.createCellStyle();
        style_header.setBorderBottom(CellStyle.BORDER_THIN);
        style_header.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_header.setBorderLeft(CellStyle.BORDER_THIN);
        style_header.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_header.setBorderRight(CellStyle.BORDER_THIN);
        style_header.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_header.setBorderTop(CellStyle.BORDER_THIN);
        style_header.setTopBorderColor(IndexedColors.BLACK.getIndex());
        // A fill colour is drawn only once a fill pattern is set; without SOLID_FOREGROUND on the
        // next line the grey would not appear.
        style_header.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        style_header.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_header.setFont(font_bold);

        // No alignment is set here, so the cell keeps the general default, under which text sits
        // left but numbers sit right.
        style_left = workbook.createCellStyle();
        style_left.setBorderBottom(CellStyle.BORDER_THIN);
        style_left.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_left.setBorderLeft(CellStyle.BORDER_THIN);
        style_left.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_left.setBorderRight(CellStyle.BORDER_THIN);
        style_left.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_left.setBorderTop(CellStyle.BORDER_THIN);
        style_left.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_left.setFont(font_normal);

        // Identical to style_left except for the solid tan fill; the fill colour and the fill
        // pattern must both be set for the highlight to show.
        style_left_high = workbook.createCellStyle();
        style_left_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_left_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_left_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_left_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_left_high.setBorderRight(CellStyle.BORDER_THIN);
        style_left_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_left_high.setBorderTop(CellStyle.BORDER_THIN);
        style_left_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_left_high.setFillForegroundColor(high_index);
        style_left_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_left_high.setFont(font_normal);

        // Right alignment is set explicitly, so text as well as numbers lines up on the right
        // edge, unlike style_left.
        style_right = workbook.createCellStyle();
        style_right.setAlignment(CellStyle.ALIGN_RIGHT);
        style_right.setBorderBottom(CellStyle.BORDER_THIN);
        style_right.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_right.setBorderLeft(CellStyle.BORDER_THIN);
        style_right.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_right.setBorderRight(CellStyle.BORDER_THIN);
        style_right.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_right.setBorderTop(CellStyle.BORDER_THIN);
        style_right.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_right.setFont(font_normal);

        // Highlighted twin of style_right, differing only in the tan fill.
        style_right_high = workbook.createCellStyle();
        style_right_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_right_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_right_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_right_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_right_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_right_high.setBorderRight(CellStyle.BORDER_THIN);
        style_right_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_right_high.setBorderTop(CellStyle.BORDER_THIN);
        style_right_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_right_high.setFillForegroundColor(high_index);
        style_right_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_right_high.setFont(font_normal);

        // Centred cells with the same thin black border grid and normal font as the other body
        // styles.
        style_center = workbook.createCellStyle();
        style_center.setAlignment(CellStyle.ALIGN_CENTER);
        style_center.setBorderBottom(CellStyle.BORDER_THIN);
        style_center.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_center.setBorderLeft(CellStyle.BORDER_THIN);
        style_center.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_center.setBorderRight(CellStyle.BORDER_THIN);
        style_center.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_center.setBorderTop(CellStyle.BORDER_THIN);
        style_center.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_center.setFont(font_normal);

        // Highlighted twin of style_center, reached through get(7).
        style_center_high = workbook.createCellStyle();
        style_center_high.setAlignment(CellStyle.ALIGN_CENTER);
        style_center_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_center_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_center_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_center_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_center_high.setBorderRight(CellStyle.BORDER_THIN);
        style_center_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_center_high.setBorderTop(CellStyle.BORDER_THIN);
        style_center_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_center_high.setFillForegroundColor(high_index);
        style_center_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_center_high.setFont(font_normal);

        // One DataFormat serves all the number styles; getFormat returns the index of a format
        // string, registering the string the first time, so a plain style and its twin with the
        // same pattern share one index.
        DataFormat data_format = workbook.createDataFormat();

        // "0.####" always shows at least one integer digit and at most four decimals, rounding
        // beyond that and hiding trailing zeros. For example, 0.5 shows 0.5 and 1.23456 shows
        // 1.2346. This is the style used for code 6 and for any decimal count getFloat does not
        // cover.
        style_float = workbook.createCellStyle();
        style_float.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float.setBorderBottom(CellStyle.BORDER_THIN);
        style_float.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float.setBorderLeft(CellStyle.BORDER_THIN);
        style_float.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float.setBorderRight(CellStyle.BORDER_THIN);
        style_float.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float.setBorderTop(CellStyle.BORDER_THIN);
        style_float.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float.setFont(font_normal);
        style_float.setDataFormat(data_format.getFormat("0.####"));

        // The highlighted twin sets its font and fill before the data format; the order of these
        // setters has no effect on the result.
        style_float_high = workbook.createCellStyle();
        style_float_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_float_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_float_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float_high.setBorderRight(CellStyle.BORDER_THIN);
        style_float_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float_high.setBorderTop(CellStyle.BORDER_THIN);
        style_float_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float_high.setFont(font_normal);
        style_float_high.setFillForegroundColor(high_index);
        style_float_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_float_high.setDataFormat(data_format.getFormat("0.####"));


        // "0" rounds to a whole number on display, so 12.7 shows 13 while the cell still holds
        // 12.7; returned for getFloat(0, ...).
        style_float0 = workbook.createCellStyle();
        style_float0.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float0.setBorderBottom(CellStyle.BORDER_THIN);
        style_float0.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float0.setBorderLeft(CellStyle.BORDER_THIN);
        style_float0.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float0.setBorderRight(CellStyle.BORDER_THIN);
        style_float0.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float0.setBorderTop(CellStyle.BORDER_THIN);
        style_float0.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float0.setFont(font_normal);
        style_float0.setDataFormat(data_format.getFormat("0"));

        // Highlighted whole-number style, returned by getFloat(0, true).
        style_float0_high = workbook.createCellStyle();
        style_float0_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float0_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_float0_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float0_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_float0_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float0_high.setBorderRight(CellStyle.BORDER_THIN);
        style_float0_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float0_high.setBorderTop(CellStyle.BORDER_THIN);
        style_float0_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float0_high.setFont(font_normal);
        style_float0_high.setFillForegroundColor(high_index);
        style_float0_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_float0_high.setDataFormat(data_format.getFormat("0"));

        // "0.0" always shows one decimal, padding with a zero, so 3 shows 3.0 and 3.14 shows 3.1.
        style_float1 = workbook.createCellStyle();
        style_float1.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float1.setBorderBottom(CellStyle.BORDER_THIN);
        style_float1.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float1.setBorderLeft(CellStyle.BORDER_THIN);
        style_float1.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float1.setBorderRight(CellStyle.BORDER_THIN);
        style_float1.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float1.setBorderTop(CellStyle.BORDER_THIN);
        style_float1.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float1.setFont(font_normal);
        style_float1.setDataFormat(data_format.getFormat("0.0"));

        // Highlighted one-decimal style, returned by getFloat(1, true).
        style_float1_high = workbook.createCellStyle();
        style_float1_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float1_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_float1_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float1_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_float1_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float1_high.setBorderRight(CellStyle.BORDER_THIN);
        style_float1_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float1_high.setBorderTop(CellStyle.BORDER_THIN);
        style_float1_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float1_high.setFont(font_normal);
        style_float1_high.setFillForegroundColor(high_index);
        style_float1_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_float1_high.setDataFormat(data_format.getFormat("0.0"));


        // "0.00" fixes two decimals, so 7 shows 7.00 and 1.234 shows 1.23; unlike style_float,
        // trailing zeros are kept so columns line up.
        style_float2 = workbook.createCellStyle();
        style_float2.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float2.setBorderBottom(CellStyle.BORDER_THIN);
        style_float2.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float2.setBorderLeft(CellStyle.BORDER_THIN);
        style_float2.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float2.setBorderRight(CellStyle.BORDER_THIN);
        style_float2.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float2.setBorderTop(CellStyle.BORDER_THIN);
        style_float2.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float2.setFont(font_normal);
        style_float2.setDataFormat(data_format.getFormat("0.00"));

        // Highlighted two-decimal style, returned by getFloat(2, true).
        style_float2_high = workbook.createCellStyle();
        style_float2_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float2_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_float2_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float2_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_float2_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float2_high.setBorderRight(CellStyle.BORDER_THIN);
        style_float2_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float2_high.setBorderTop(CellStyle.BORDER_THIN);
        style_float2_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float2_high.setFont(font_normal);
        style_float2_high.setFillForegroundColor(high_index);
        style_float2_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_float2_high.setDataFormat(data_format.getFormat("0.00"));

        // "0.000" fixes three decimals, so 2.5 shows 2.500.
        style_float3 = workbook.createCellStyle();
        style_float3.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float3.setBorderBottom(CellStyle.BORDER_THIN);
        style_float3.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float3.setBorderLeft(CellStyle.BORDER_THIN);
        style_float3.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float3.setBorderRight(CellStyle.BORDER_THIN);
        style_float3.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float3.setBorderTop(CellStyle.BORDER_THIN);
        style_float3.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float3.setFont(font_normal);
        style_float3.setDataFormat(data_format.getFormat("0.000"));


        // Highlighted three-decimal style, returned by getFloat(3, true).
        style_float3_high = workbook.createCellStyle();
        style_float3_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float3_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_float3_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float3_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_float3_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float3_high.setBorderRight(CellStyle.BORDER_THIN);
        style_float3_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float3_high.setBorderTop(CellStyle.BORDER_THIN);
        style_float3_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float3_high.setFont(font_normal);
        style_float3_high.setFillForegroundColor(high_index);
        style_float3_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_float3_high.setDataFormat(data_format.getFormat("0.000"));

        // "0.0000" matches style_float in precision but pads with zeros: 1.5 shows 1.5000 here and
        // 1.5 under "0.####".
        style_float4 = workbook.createCellStyle();
        style_float4.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float4.setBorderBottom(CellStyle.BORDER_THIN);
        style_float4.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float4.setBorderLeft(CellStyle.BORDER_THIN);
        style_float4.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float4.setBorderRight(CellStyle.BORDER_THIN);
        style_float4.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float4.setBorderTop(CellStyle.BORDER_THIN);
        style_float4.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float4.setFont(font_normal);
        style_float4.setDataFormat(data_format.getFormat("0.0000"));

        // Highlighted four-decimal style, returned by getFloat(4, true).
        style_float4_high = workbook.createCellStyle();
        style_float4_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float4_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_float4_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float4_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_float4_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float4_high.setBorderRight(CellStyle.BORDER_THIN);
        style_float4_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float4_high.setBorderTop(CellStyle.BORDER_THIN);
        style_float4_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float4_high.setFont(font_normal);
        style_float4_high.setFillForegroundColor(high_index);
        style_float4_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_float4_high.setDataFormat(data_format.getFormat("0.0000"));

        // "0.00000" fixes five decimals, so 0.1 shows 0.10000.
        style_float5 = workbook.createCellStyle();
        style_float5.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float5.setBorderBottom(CellStyle.BORDER_THIN);
        style_float5.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float5.setBorderLeft(CellStyle.BORDER_THIN);
        style_float5.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float5.setBorderRight(CellStyle.BORDER_THIN);
        style_float5.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float5.setBorderTop(CellStyle.BORDER_THIN);
        style_float5.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float5.setFont(font_normal);
        style_float5.setDataFormat(data_format.getFormat("0.00000"));

        // Highlighted five-decimal style, returned by getFloat(5, true).
        style_float5_high = workbook.createCellStyle();
        style_float5_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float5_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_float5_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float5_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_float5_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float5_high.setBorderRight(CellStyle.BORDER_THIN);
        style_float5_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float5_high.setBorderTop(CellStyle.BORDER_THIN);
        style_float5_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float5_high.setFont(font_normal);
        style_float5_high.setFillForegroundColor(high_index);
        style_float5_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_float5_high.setDataFormat(data_format.getFormat("0.00000"));

        // "0.000000" fixes six decimals, the most getFloat offers; 0.1234567 shows 0.123457, and a
        // request for seven or more decimals falls back to the four-place "0.####" style instead.
        style_float6 = workbook.createCellStyle();
        style_float6.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float6.setBorderBottom(CellStyle.BORDER_THIN);
        style_float6.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float6.setBorderLeft(CellStyle.BORDER_THIN);
        style_float6.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float6.setBorderRight(CellStyle.BORDER_THIN);
        style_float6.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float6.setBorderTop(CellStyle.BORDER_THIN);
        style_float6.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float6.setFont(font_normal);
        style_float6.setDataFormat(data_format.getFormat("0.000000"));

        // Last style built; highlighted six-decimal twin returned by getFloat(6, true). A new
        // style added here also needs a field and a branch in get or getFloat to be reachable.
        style_float6_high = workbook.createCellStyle();
        style_float6_high.setAlignment(CellStyle.ALIGN_RIGHT);
        style_float6_high.setBorderBottom(CellStyle.BORDER_THIN);
        style_float6_high.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style_float6_high.setBorderLeft(CellStyle.BORDER_THIN);
        style_float6_high.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style_float6_high.setBorderRight(CellStyle.BORDER_THIN);
        style_float6_high.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style_float6_high.setBorderTop(CellStyle.BORDER_THIN);
        style_float6_high.setTopBorderColor(IndexedColors.BLACK.getIndex());
        style_float6_high.setFont(font_normal);
        style_float6_high.setFillForegroundColor(high_index);
        style_float6_high.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style_float6_high.setDataFormat(data_format.getFormat("0.000000"));
    }
}
