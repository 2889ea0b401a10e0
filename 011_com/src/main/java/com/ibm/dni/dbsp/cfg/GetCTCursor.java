/*
 * Wraps a SQLJ result set and reads one binary column per row, at a position resolved once from a
 * label returned by AddRemoveAttrCTRelCursor.decode.
 */
package com.ibm.dni.dbsp.cfg;

public class GetCTCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator
{
  /**
   * Set by a field initializer, so both constructors get this lookup without repeating it.
   */
  private int ctUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));

  public GetCTCursor(sqlj.runtime.profile.RTResultSet resultSet)
            throws java.sql.SQLException 
  {
    super(resultSet);
  }

  public GetCTCursor(sqlj.runtime.profile.RTResultSet resultSet, int concurrency, int holdability)
            throws java.sql.SQLException 
  {
    super(resultSet, concurrency, holdability);
  }

  public byte[] CT_UID() throws java.sql.SQLException 
  {
    return resultSet.getBytes(ctUidColumn);
  }
}
