/*
 * Named iterator that also implements ForUpdate, so the current row can be the target of a
 * positioned update limited to the columns in updateColumns. It reads an ACP uid and an SCOM uid
 * as bytes, the ACP level as a non-null int, and five string columns. Each index is resolved by
 * name once during construction: the uid index in its field initializer and the other seven in the
 * constructor body. Each accessor then reads that position from whatever row the iteration is on,
 * so callers must advance before reading.
 */
package com.ibm.dni.dbsp.cfg;

public class ApproveDeployACPCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator, sqlj.runtime.ForUpdate {  

    /**
     * Resolved after super(...) has stored the result set and before the constructor body runs.
     */
    private int acpUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]RMC"));
    public byte[] ACP_UID() throws java.sql.SQLException { return resultSet.getBytes(acpUidColumn); }

    private int acpLevelColumn;
    /**
     * getIntNoNull raises an error for an SQL NULL rather than returning 0, so a row without a
     * level cannot be read through this accessor.
     */
    public int ACP_LEVEL() throws java.sql.SQLException { return resultSet.getIntNoNull(acpLevelColumn); }

    private int acpNameColumn;
    public String ACP_NAME() throws java.sql.SQLException { return resultSet.getString(acpNameColumn); }

    private int acpDescriptionColumn;
    public String ACP_DESCRIPTION() throws java.sql.SQLException { return resultSet.getString(acpDescriptionColumn); }

    private int agentUsrIdColumn;
    public String AGENT_USR_ID() throws java.sql.SQLException { return resultSet.getString(agentUsrIdColumn); }

    private int levelLockIndicatColumn;
    public String LEVEL_LOCK_INDICAT() throws java.sql.SQLException { return resultSet.getString(levelLockIndicatColumn); }

    private int xLcstatColumn;
    public String X_LCSTAT() throws java.sql.SQLException { return resultSet.getString(xLcstatColumn); }

    private int scomUidColumn;
    public byte[] SCOM_UID() throws java.sql.SQLException { return resultSet.getBytes(scomUidColumn); }

/**
 * Names the columns a positioned update through this iterator may change. LEVEL_STATUS_TOKEN
 * appears here although no accessor reads it.
 */
public static final String updateColumns = "LEVEL_STATUS_TOKEN, SCOM_UID";


  /**
   * Sets the seven remaining indexes. The three-argument constructor must set the same seven,
   * because an index left unassigned stays at 0.
   */
  public ApproveDeployACPCursor (sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
    super(resultSet);
    acpLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCE"));
    acpNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]KELC"));
    acpDescriptionColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]AAVE[A[`FCA"));
    agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
    levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    scomUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
  }


  /**
   * Fetch direction and size are passed through to the superclass; the column lookups match the
   * one-argument constructor.
   */
  public ApproveDeployACPCursor (sqlj.runtime.profile.RTResultSet resultSet, int fetchDirection, int fetchSize) throws java.sql.SQLException {
      super(resultSet, fetchDirection, fetchSize);
    acpLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCE"));
    acpNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]KELC"));
    acpDescriptionColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]AAVE[A[`FCA"));
    agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
    levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
    xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
    scomUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
  }
}
