/*
 * Pages an SQL query on an Oracle connection. prepare counts the wrapped query's rows, derives the
 * page count, clamps the requested page and selects only that page's rows by ROWNUM. The getters
 * and getNavigation read the state prepare stored, so prepare must run first.
 */
package bg.alranor.common.db;

import java.sql.ResultSet;

/**
 * Generic implementation of object to perform paged queries.
 *
 */
public final class PagedQuery {
/*--------------------------< INSTANCE FIELDS >-------------------------------*/

  private int page_count     = 0;
  private int page_num       = 0;
  private int row_count      = 0;
  private int rows_per_page  = 20;

/*--------------------------< CONSTRUCTORS >----------------------------------*/

  public PagedQuery(int rows_per_page) {
    this.rows_per_page = rows_per_page;
    // Non-positive sizes fall back to 10, not the field's default of 20.
    if (this.rows_per_page <= 0)
      this.rows_per_page = 10;
  }

/*--------------------------< OBJECT METHODS >--------------------------------*/

  public ResultSet prepare(Oracle oracle, String sql, int page) {
    row_count = oracle.fetchInt("select count(*) from (" + sql + ")");
    // Ceiling division: 45 rows at 20 per page gives 2, which the next line raises to 3.
    page_count = row_count / rows_per_page;
    if (page_count * rows_per_page < row_count)
      page_count++;

    // Clamps the page to 1..page_count; with no rows page_count is 0, so page_num becomes 0 and
    // the range selects nothing.
    page_num =  page > page_count ? page_count : (page < 1 ? 1 : page);
    // Page 3 at 20 rows per page selects RN 41 to 60, numbered in the order the inner query
    // returns rows.
    StringBuilder query = new StringBuilder("select * from (select ROWNUM as RN, nmn.* from (").
            append(sql).append(") nmn) where RN between ").append((page_num - 1) * rows_per_page + 1).
            append(" and ").append(page_num * rows_per_page);

    return oracle.select(query.toString());
  }

  public int getCurrent() {
    return page_num;
  }

  public int getCount() {
    return page_count;
  }

  public int getRecordCount() {
    return row_count;
  }

  public String getNavigation(String url) {
    // With more than ten pages the window spans five pages each side, then widens to eleven pages;
    // for page 3 of 30, pg1=1 and pg2 grows from 8 to 11.
    int pg1 = (page_count > 10) && (page_num - 5 > 0) ? page_num - 5 : 1;
    int pg2 = (page_count > 10) && (page_num + 5 < page_count) ? page_num + 5 : page_count;
    if ((page_count > 10) && (pg2 - pg1 < 11)) {
      if (pg1 + 10 < page_count)
        pg2 = pg1 + 10;
      else
        pg1 = pg2 - 10 > 0 ? pg2 - 10 : 1;
    }

    StringBuilder res = new StringBuilder();

    if (page_num > 1)
      res.append(getURL(url, page_num - 1, "&#171;"));

    if (pg1 > 1)
      res.append("&nbsp;...");

    for (int i = pg1; i <= pg2; i++) {
      res.append("&nbsp;");
      if (i == page_num)
        res.append("<b>").append(i).append("</b>");
      else
        res.append(getURL(url, i, "" + i));
    }

    if (pg2 < page_count)
      res.append("&nbsp;...");

    if (page_num < page_count)
      res.append("&nbsp;").append(getURL(url, page_num + 1, "&#187;"));

    return res.toString();
  }

  private StringBuilder getURL(String url, int page, String caption) {
    // Adds the page either as the first query parameter or after existing ones, depending on
    // whether url already contains '?'.
    return new StringBuilder("<a href=\"").append(url).append(url.indexOf('?') < 0 ? '?' : '&').
            append("page=").append(page).append("\">").append(caption).append("</a>");
  }
}
