/*
 * Updatable SQLJ iterator over COS rows, shaped like CommitACPCursor. Indexes for the SCOM, agent,
 * COS identifier and COS level columns are found once at construction and read from the current
 * row on demand. updateColumns allows positioned updates of the level status, timestamp and SCOM
 * columns.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class CommitCOSCursor extends ResultSetIterImpl  implements NamedIterator, ForUpdate

{
  /**
   * SCOM_UID is both read and updatable. COS_LEVEL_LCSTATUS and GMT_TMSTMP are updatable only.
   */
  public static final String updateColumns = "COS_LEVEL_LCSTATUS, GMT_TMSTMP, SCOM_UID"; 
  
		private int scomUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		private int agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		private int cosUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));			
		private int cosLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));

    public CommitCOSCursor (RTResultSet resultSet) throws SQLException
    {
        super(resultSet);
    }

	public CommitCOSCursor(RTResultSet resultSet, int concurrency, int holdability)
		throws SQLException
    {
        super(resultSet, concurrency, holdability);
    }

	public byte[] SCOM_UID()
		throws SQLException
		{ return resultSet.getBytes(scomUidColumn);}

	public String AGENT_USR_ID()
		throws SQLException
		{ return resultSet.getString(agentUsrIdColumn);}

	public byte[] COS_UID()
		throws SQLException
		{ return resultSet.getBytes(cosUidColumn);}

	/**
	 * A NULL level raises an SQLException through getIntNoNull instead of returning 0.
	 */
	public int COS_LEVEL()
		throws SQLException
		{ return resultSet.getIntNoNull(cosLevelColumn);}

}
