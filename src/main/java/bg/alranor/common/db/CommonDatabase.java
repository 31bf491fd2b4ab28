/*
 * Declares the database access contract: each SQL operation is overloaded to take either a String
 * or a StringBuilder, and results come back as JDBC objects, typed single values, String-keyed
 * maps or a SmartMap. Errors are reported in two ways. The execute and exists methods return a
 * boolean. executeEx, prepareCall and prepareStatement declare SQLException. The select and fetch
 * methods declare no checked exception, so their callers must judge success from the returned
 * value alone.
 */
package bg.alranor.common.db;

import bg.alranor.common.SmartMap;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public interface CommonDatabase
{
  public boolean connected() ;

  public void disconnect() ;

  public boolean execute( String sql ) ;
  public boolean execute( StringBuilder sql ) ;

  public void executeEx( String sql ) throws SQLException ;
  public void executeEx( StringBuilder sql ) throws SQLException ;

  public boolean exists( String sql ) ;
  public boolean exists( StringBuilder sql ) ;
  /**
   * These two overloads take a table name, a field name and a long or String key rather than full
   * SQL.
   */
  public boolean exists( String table , String field , long id ) ;
  public boolean exists( String table , String field , String name ) ;

  public CallableStatement prepareCall( String sql ) throws SQLException ;
  public CallableStatement prepareCall( StringBuilder sql ) throws SQLException ;

  public PreparedStatement prepareStatement( String sql ) throws SQLException ;
  public PreparedStatement prepareStatement( StringBuilder sql ) throws SQLException ;

  /**
   * Hands back the raw JDBC ResultSet, whereas the fetch methods below return converted values.
   */
  public ResultSet select( String sql ) ;
  public ResultSet select( StringBuilder sql ) ;

  /**
   * Returns a list of String-to-String maps, where fetchRow returns a single map.
   */
  public ArrayList<HashMap<String,String>> fetchArray( String sql ) ;
  public ArrayList<HashMap<String,String>> fetchArray( StringBuilder sql ) ;

  public boolean fetchBoolean( String sql ) ;
  public boolean fetchBoolean( StringBuilder sql ) ;

  public String fetchClob( String sql ) ;
  public String fetchClob( StringBuilder sql ) ;

  public double fetchDouble( String sql ) ;
  public double fetchDouble( StringBuilder sql ) ;

  public float fetchFloat( String sql ) ;
  public float fetchFloat( StringBuilder sql ) ;

  public int fetchInt( String sql ) ;
  public int fetchInt( StringBuilder sql ) ;

  public long fetchLong( String sql ) ;
  public long fetchLong( StringBuilder sql ) ;

  public HashMap<String,String> fetchRow( String sql ) ;
  public HashMap<String,String> fetchRow( StringBuilder sql ) ;

  public SmartMap fetchMap( String sql ) ;
  public SmartMap fetchMap( StringBuilder sql ) ;

  public String fetchString( String sql ) ;
  public String fetchString( StringBuilder sql ) ;

  public boolean tableExists( String table ) ;
}
