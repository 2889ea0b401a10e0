/*
 * Updatable SQLJ iterator over ACP rows. It resolves the SCOM, agent, ACP identifier and ACP level
 * columns once at construction, and the accessors then read them from the current row. The
 * updateColumns string lets positioned updates change the level status, timestamp and SCOM
 * columns.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class CommitACPCursor extends ResultSetIterImpl  implements NamedIterator, ForUpdate

{
  /**
   * Only SCOM_UID appears both here and among the columns read. ACP_LEVEL_LCSTATUS and GMT_TMSTMP
   * are set but never read by this cursor.
   */
  public static final String updateColumns = "ACP_LEVEL_LCSTATUS, GMT_TMSTMP, SCOM_UID"; 

		private int scomUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		private int agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		private int acpUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]RMC"));			
		private int acpLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BCS]IAQCE"));

    public CommitACPCursor (RTResultSet resultSet) throws SQLException
    {
        super(resultSet);
    }

	public CommitACPCursor(RTResultSet resultSet, int concurrency, int holdability) 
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

	public byte[] ACP_UID()
		throws SQLException
		{ return resultSet.getBytes(acpUidColumn);}

	/**
	 * getIntNoNull turns a NULL level into an SQLException rather than 0.
	 */
	public int ACP_LEVEL()
		throws SQLException
		{ return resultSet.getIntNoNull(acpLevelColumn);}

}
