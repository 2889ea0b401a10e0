/*
 * Presents a result set as a named, read-only SQLJ iterator with eleven typed accessors. It has no
 * ForUpdate interface or update-column list. One position comes from a field initializer and the
 * other ten from whichever constructor runs, each via findColumn on a name produced by
 * AddRemoveAttrCTRelCursor.decode. Callers step with the inherited next() and read the current row
 * through the accessors.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DeleteCTCursor extends ResultSetIterImpl implements NamedIterator {
	private int ctNameIndex;
	private int sourceIndex;
	private int xLcstatIndex;
	private int agentUsrIdIndex;
	private int levelStatusTokenIndex;
	private int ctDescriptionIndex;
	private int ctLevelLcstatusIndex;
	private int ctLevelIndex;
	private int ctPersistencyTvIndex;
	private int scomUidIndex;
	/**
	 * Runs after the superclass constructor takes the result set and before either constructor
	 * body, so this key column is looked up once for both paths.
	 */
	private int ctUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));

	/**
	 * Ten lookups that must match the second constructor exactly. A column added to only one
	 * leaves its index field at the default 0 for iterators built by the other.
	 */
	public DeleteCTCursor(RTResultSet aSet) throws SQLException {
		super(aSet);
		ctNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^NFID"));
		ctLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
		ctLevelLcstatusIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDLXFJYYM[[D"));
		ctDescriptionIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^HBWFVBZ_CDD"));
		levelStatusTokenIndex = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
		agentUsrIdIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		xLcstatIndex = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
		scomUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		ctPersistencyTvIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^TBXVO\\^PFPUR\\G"));
		sourceIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
	}

	/**
	 * Same ten lookups; the result set type and concurrency arguments affect only what
	 * ResultSetIterImpl receives.
	 */
	public DeleteCTCursor(RTResultSet aSet, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(aSet, resultSetType, resultSetConcurrency);
		ctNameIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^NFID"));
		ctLevelIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
		ctLevelLcstatusIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDLXFJYYM[[D"));
		ctDescriptionIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^HBWFVBZ_CDD"));
		levelStatusTokenIndex = findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
		agentUsrIdIndex = findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
		xLcstatIndex = findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
		scomUidIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TCNO\\QPD"));
		ctPersistencyTvIndex = findColumn(AddRemoveAttrCTRelCursor.decode("DV^TBXVO\\^PFPUR\\G"));
		sourceIndex = findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
	}

	/**
	 * Raw key bytes, or null when the column holds SQL NULL, as with JDBC getBytes.
	 */
	public byte[] CT_UID() throws SQLException {
		return resultSet.getBytes(ctUidIndex);
	}

	public String CT_NAME() throws SQLException {
		return resultSet.getString(ctNameIndex);
	}

	/**
	 * getIntNoNull raises an SQLException on SQL NULL rather than returning 0, so a NULL level
	 * cannot pass as 0.
	 */
	public int CT_LEVEL() throws SQLException {
		return resultSet.getIntNoNull(ctLevelIndex);
	}

	public String CT_LEVEL_LCSTATUS() throws SQLException {
		return resultSet.getString(ctLevelLcstatusIndex);
	}

	public String CT_DESCRIPTION() throws SQLException {
		return resultSet.getString(ctDescriptionIndex);
	}

	public String LEVEL_STATUS_TOKEN() throws SQLException {
		return resultSet.getString(levelStatusTokenIndex);
	}

	public String AGENT_USR_ID() throws SQLException {
		return resultSet.getString(agentUsrIdIndex);
	}

	public String X_LCSTAT() throws SQLException {
		return resultSet.getString(xLcstatIndex);
	}

	public byte[] SCOM_UID() throws SQLException {
		return resultSet.getBytes(scomUidIndex);
	}

	/**
	 * Read as a String like the other text columns; null comes back for SQL NULL.
	 */
	public String CT_PERSISTENCY_TV() throws SQLException {
		return resultSet.getString(ctPersistencyTvIndex);
	}

	public String SOURCE() throws SQLException {
		return resultSet.getString(sourceIndex);
	}
}
