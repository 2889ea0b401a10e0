/*
 * Wraps an SQLJ result set as a typed, updatable row iterator. Each column index is resolved once,
 * at construction, by passing a name through AddRemoveAttrCTRelCursor.decode to findColumn. Each
 * accessor then reads the current row at that cached index. Callers move between rows with the
 * inherited iterator methods before calling the accessors. The static updateColumns string lists
 * the columns that a positioned update through this cursor may set.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ApproveDeployCOSCursor extends ResultSetIterImpl  implements NamedIterator, ForUpdate

{
  /**
   * LEVEL_STATUS_TOKEN is listed as updatable but has no accessor here, while SCOM_UID is both
   * read through SCOM_UID() and updatable.
   */
  public static final String updateColumns = "LEVEL_STATUS_TOKEN, SCOM_UID"; 

		/**
		 * Instance initializers run after super(resultSet) returns, so findColumn already sees the
		 * wrapped result set. A failed lookup leaves either constructor with an SQLException,
		 * which is why both constructors declare it.
		 */
		private int cosUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));			
		private int cosNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]KELC"));
		private int cosLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
		private int cosDescriptionColumn = findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
		private int agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		private int levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
		private int xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
		private int scomUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		private int sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
		
    public ApproveDeployCOSCursor (RTResultSet resultSet) throws SQLException
    {
        super(resultSet);
    }

	public ApproveDeployCOSCursor(RTResultSet resultSet, int concurrency, int holdability) 
		throws SQLException
    {
        super(resultSet, concurrency, holdability);
    }

	public byte[] COS_UID()
		throws SQLException
		{ return resultSet.getBytes(cosUidColumn);}

	public String COS_NAME()
		throws SQLException
		{ return resultSet.getString(cosNameColumn);}

	/**
	 * The return type is a primitive int, so the value is read with getIntNoNull. In the SQLJ
	 * runtime that method raises an SQLException on a NULL level instead of returning 0.
	 */
	public int COS_LEVEL()
		throws SQLException
		{ return resultSet.getIntNoNull(cosLevelColumn);}

	public String COS_DESCRIPTION()
		throws SQLException
		{ return resultSet.getString(cosDescriptionColumn);}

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
