/*
 * Wraps an SQLJ result set as a typed, updatable row iterator over CT rows, with the same agent,
 * lock, status, SCOM and source columns as the COS approve cursor plus a persistency value. Column
 * indexes are found once, during construction, from names passed through
 * AddRemoveAttrCTRelCursor.decode. Each accessor reads the current row at its cached index after
 * the caller has advanced the iterator. The static updateColumns string names the columns that
 * positioned updates may change.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ApproveDeployCTCursor extends ResultSetIterImpl  implements NamedIterator, ForUpdate

{
  /**
   * This is the same list as in the COS and OU approve cursors. LEVEL_STATUS_TOKEN is updatable
   * but never read here, and SCOM_UID is both read and updatable.
   */
  public static final String updateColumns = "LEVEL_STATUS_TOKEN, SCOM_UID"; 

		/**
		 * The lookup runs once per iterator, after the superclass constructor has stored the
		 * result set. The agent, lock, status, SCOM and source fields below pass the same decode
		 * arguments as the matching fields in ApproveDeployCOSCursor.
		 */
		private int ctUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));			
		private int ctNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DV^NFID"));
		private int ctLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
		private int ctPersistencyTvColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DV^TBXVO\\^PFPUR\\G"));
		private int ctDescriptionColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DV^HBWFVBZ_CDD"));
		private int agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		private int levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
		private int xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
		private int scomUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		private int sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
		
    public ApproveDeployCTCursor (RTResultSet resultSet) throws SQLException
    {
        super(resultSet);
    }

	/**
	 * Forwards the JDBC concurrency and holdability settings unchanged to ResultSetIterImpl.
	 */
	public ApproveDeployCTCursor(RTResultSet resultSet, int concurrency, int holdability) 
		throws SQLException
    {
        super(resultSet, concurrency, holdability);
    }

	public byte[] CT_UID()
		throws SQLException
		{ return resultSet.getBytes(ctUidColumn);}

	public String CT_NAME()
		throws SQLException
		{ return resultSet.getString(ctNameColumn);}

	/**
	 * getIntNoNull keeps the int return type. A NULL level surfaces as an SQLException rather than
	 * as 0.
	 */
	public int CT_LEVEL()
		throws SQLException
		{ return resultSet.getIntNoNull(ctLevelColumn);}

	public String CT_PERSISTENCY_TV()
		throws SQLException
		{ return resultSet.getString(ctPersistencyTvColumn);}

	public String CT_DESCRIPTION()
		throws SQLException
		{ return resultSet.getString(ctDescriptionColumn);}

	public String AGENT_USR_ID()
		throws SQLException
		{ return resultSet.getString(agentUsrIdColumn);}

	public String LEVEL_LOCK_INDICAT()
		throws SQLException
		{ return resultSet.getString(levelLockIndicatColumn);}

	public String X_LCSTAT()
		throws SQLException
		{ return resultSet.getString(xLcstatColumn);}

	public byte[] SCOM_UID()
		throws SQLException
		{ return resultSet.getBytes(scomUidColumn);}

	public String SOURCE()
		throws SQLException
		{ return resultSet.getString(sourceColumn);}

}
