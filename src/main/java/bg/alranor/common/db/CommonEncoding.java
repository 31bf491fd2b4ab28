/*
 * Declares a single String-to-String conversion, which EncodingWindows1251 implements.
 */
package bg.alranor.common.db;

public interface CommonEncoding
{
  public String convert( String string ) ;
}
