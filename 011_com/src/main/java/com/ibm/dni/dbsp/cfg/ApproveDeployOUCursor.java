/*
 * Wraps an SQLJ result set as a typed, updatable row iterator over OU rows, mirroring the COS and
 * CT approve cursors but with OU-specific columns. Column indexes are resolved once, at
 * construction, from decoded names. Each accessor reads the current row at its cached index. The
 * static updateColumns string gives the columns that positioned updates may set.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ForUpdate;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ApproveDeployOUCursor extends ResultSetIterImpl  implements NamedIterator, ForUpdate
{
  /**
   * SCOM_UID is both read and updatable, while LEVEL_STATUS_TOKEN is updatable only.
   */
  public static final String updateColumns = "LEVEL_STATUS_TOKEN, SCOM_UID"; 
  
	/**
	 * Initializers run after super(resultSet), so findColumn resolves against the wrapped result
	 * set. If the lookup fails, an SQLException propagates out of the constructor.
	 */
	private int ouUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));			
	private int ouNameColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^NFID"));
	private int ouLevelColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
	private int ouDescriptionColumn = findColumn(AddRemoveAttrCTRelCursor.decode("PU^HBWFVBZ_CDD"));
	private int agentUsrIdColumn = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
	private int levelLockIndicatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[KILCVCCJHMRF"));
	private int xLcstatColumn = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
	private int scomUidColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
	private int sourceColumn = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
	
    public ApproveDeployOUCursor (RTResultSet resultSet) throws SQLException
    {
        super(resultSet);
    }

	public ApproveDeployOUCursor(RTResultSet resultSet, int concurrency, int holdability) 
		throws SQLException
    {
        super(resultSet, concurrency, holdability);
    }

	public byte[] OU_UID()
		throws SQLException
		{ return resultSet.getBytes(ouUidColumn);}

	public String OU_NAME()
		throws SQLException
		{ return resultSet.getString(ouNameColumn);}

	/**
	 * A NULL value cannot come back as an int, so getIntNoNull raises an SQLException for that
	 * case instead of returning 0.
	 */
	public int OU_LEVEL()
		throws SQLException
		{ return resultSet.getIntNoNull(ouLevelColumn);}

	public String OU_DESCRIPTION()
		throws SQLException
		{ return resultSet.getString(ouDescriptionColumn);}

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
