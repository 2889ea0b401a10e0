/*
 * Updatable SQLJ iterator whose getters read one row at a time: a level, two status strings, an
 * agent user id, a description and two binary ids. Every column position is resolved once, when
 * the iterator is built, from labels returned by AddRemoveAttrCTRelCursor.decode. Later reads are
 * positional, so the query must return all seven labels. As a ForUpdate iterator it can take
 * positioned updates, limited to the columns named in updateColumns.
 */
package com.ibm.dni.dbsp.cfg;

public class LatestCOSCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator, sqlj.runtime.ForUpdate
{
  /**
   * These names must match columns of the underlying query for a positioned update to work. Only
   * three of the seven read columns can be changed through this cursor.
   */
  public static final String updateColumns = "COS_DESCRIPTION, GMT_TMSTMP, SCOM_UID";

  /**
   * The only lookup done in a field initializer. It runs after the super call and before the
   * constructor's lookups below.
   */
  private int levelLcStatusColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));

  private int lcStatColumn;

  private int agentUsrIdColumn;

  private int descriptionColumn;

  private int scomUidColumn;

  private int cosUidColumn;

  private int levelColumn;

  public LatestCOSCursor(sqlj.runtime.profile.RTResultSet resultSet)
            throws java.sql.SQLException 
  {
    super(resultSet);
    // The status, agent and SCOM labels here are the same strings the other Latest cursors use.
    // Only the description, id and level labels differ.
    lcStatColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    agentUsrIdColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
    descriptionColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
    scomUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    cosUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));
    levelColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
  }

  public LatestCOSCursor(sqlj.runtime.profile.RTResultSet resultSet, int concurrency, int holdability)
            throws java.sql.SQLException 
  {
    super(resultSet, concurrency, holdability);
    lcStatColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    agentUsrIdColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
    descriptionColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
    scomUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
    cosUidColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));
    levelColumn = super.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
  }

  public String COS_LEVEL_LCSTATUS() throws java.sql.SQLException 
  {
    return resultSet.getString(levelLcStatusColumn);
  }

  public String X_LCSTAT() throws java.sql.SQLException 
  {
    return resultSet.getString(lcStatColumn);
  }

  public String AGENT_USR_ID() throws java.sql.SQLException 
  {
    return resultSet.getString(agentUsrIdColumn);
  }

  public String COS_DESCRIPTION() throws java.sql.SQLException 
  {
    return resultSet.getString(descriptionColumn);
  }

  public byte[] SCOM_UID() throws java.sql.SQLException 
  {
    // Binary id of the SCOM column, which is also listed in updateColumns.
    return resultSet.getBytes(scomUidColumn);
  }

  public byte[] COS_UID() throws java.sql.SQLException 
  {
    return resultSet.getBytes(cosUidColumn);
  }

  public int COS_LEVEL() throws java.sql.SQLException 
  {
    // The level is read as a primitive int, so this column has no null result.
    return resultSet.getIntNoNull(levelColumn);
  }
}
