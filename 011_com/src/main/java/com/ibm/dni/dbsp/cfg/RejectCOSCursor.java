/*
 * Updatable SQLJ iterator that reads a binary id, an int level and a SCOM id from each row. Column
 * positions are resolved once from decoded labels when the iterator is built. Its positioned
 * updates are limited to the columns in updateColumns.
 */
package com.ibm.dni.dbsp.cfg;

public class RejectCOSCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator, sqlj.runtime.ForUpdate
{
  /**
   * The level status column can be set through this cursor but has no getter here, so its current
   * value is not read.
   */
  public static final String updateColumns = "COS_LEVEL_LCSTATUS, GMT_TMSTMP, SCOM_UID";

  /**
   * Set by a field initializer, which runs after the super call in either constructor.
   */
  private int cosUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));

  private int levelColumn;

  private int scomUidColumn;

  public RejectCOSCursor(sqlj.runtime.profile.RTResultSet resultSet)
            throws java.sql.SQLException 
  {
    super(resultSet);
    levelColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
    scomUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
  }

  public RejectCOSCursor(sqlj.runtime.profile.RTResultSet resultSet, int concurrency, int holdability)
            throws java.sql.SQLException 
  {
    super(resultSet, concurrency, holdability);
    levelColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
    scomUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
  }

  public byte[] COS_UID() throws java.sql.SQLException 
  {
    return resultSet.getBytes(cosUidColumn);
  }

  public int COS_LEVEL() throws java.sql.SQLException 
  {
    // Read as a primitive int, so no null result is possible.
    return resultSet.getIntNoNull(levelColumn);
  }

  public byte[] SCOM_UID() throws java.sql.SQLException 
  {
    return resultSet.getBytes(scomUidColumn);
  }
}
