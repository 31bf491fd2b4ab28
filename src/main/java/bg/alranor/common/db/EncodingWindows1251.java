package bg.alranor.common.db;

import bg.alranor.common.Debug;

import java.io.UnsupportedEncodingException;

public final class EncodingWindows1251 implements CommonEncoding
{
  private static final String REPLACE = "$CYR_I$" ;
  private String CYRILLIC_I = null ;

  public EncodingWindows1251()
  {
    // Cyrillic I as it looks when its UTF-8 bytes are read as cp1251
    try
    {
      CYRILLIC_I = new String( "И".getBytes( "utf8" ) , "cp1251" ) ;
    }
    catch( Exception ignored ){}
  }

  @Override
  public String convert( String string )
  {
    try
    {
      // The placeholder is ASCII, so it passes through the cp1251/UTF-8 round trip unchanged and
      // is swapped back afterwards.
      string = string.replace( CYRILLIC_I , REPLACE ) ;
      string = new String( string.getBytes( "cp1251" ) , "utf8" ) ;
      string = string.replace( REPLACE , "И" ) ;
    }
    catch( UnsupportedEncodingException ex )
    {
      // On failure the string is returned as far as conversion had got.
      Debug.trace( ex , "EncodingWindows1251.convert(\"" + string + "\")" ) ;
    }
    return string ;
  }
}
