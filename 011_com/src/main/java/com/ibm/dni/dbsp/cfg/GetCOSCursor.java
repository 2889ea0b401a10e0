/*
 * Iterates over the rows of a SQLJ query and exposes two columns through typed getters, one as raw
 * bytes and one as a string. Both column positions are resolved from decoded labels once per
 * iterator, so each getter does only a positional read on the current row.
 */
package com.ibm.dni.dbsp.cfg;

public class GetCOSCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator
{
  private int cosUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));

  private int levelLockIndicatColumn;

  public GetCOSCursor(sqlj.runtime.profile.RTResultSet resultSet)
            throws java.sql.SQLException 
  {
    super(resultSet);
    // Each constructor repeats this lookup, so a change to the label must be made in both.
    levelLockIndicatColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
  }

  public GetCOSCursor(sqlj.runtime.profile.RTResultSet resultSet, int concurrency, int holdability)
            throws java.sql.SQLException 
  {
    super(resultSet, concurrency, holdability);
    levelLockIndicatColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
  }

  public byte[] COS_UID() throws java.sql.SQLException 
  {
    // Returns the column's binary value as-is, with no conversion to text.
    return resultSet.getBytes(cosUidColumn);
  }

  public String LEVEL_LOCK_INDICAT() throws java.sql.SQLException 
  {
    return resultSet.getString(levelLockIndicatColumn);
  }
}
