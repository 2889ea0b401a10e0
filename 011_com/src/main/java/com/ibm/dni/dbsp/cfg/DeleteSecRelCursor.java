/*
 * Reads one string column from each row of a SQLJ result set, at a position that is found once
 * from a label returned by AddRemoveAttrCTRelCursor.decode.
 */
package com.ibm.dni.dbsp.cfg;

public class DeleteSecRelCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator
{
  /**
   * A field initializer runs after the super call of both constructors, so neither constructor
   * repeats this lookup.
   */
  private int roNameColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("SO^NFID"));

  public DeleteSecRelCursor(sqlj.runtime.profile.RTResultSet resultSet)
            throws java.sql.SQLException 
  {
    super(resultSet);
  }

  public DeleteSecRelCursor(sqlj.runtime.profile.RTResultSet resultSet, int concurrency, int holdability)
            throws java.sql.SQLException 
  {
    super(resultSet, concurrency, holdability);
  }

  public String RO_NAME() throws java.sql.SQLException 
  {
    return resultSet.getString(roNameColumn);
  }
}
