/*
 * Named SQLJ iterator over eight columns: the six that ActiveCOSCursor reads, plus AGENT_USR_ID
 * and X_LCSTAT. Each constructor turns the column labels into indexes through
 * AddRemoveAttrCTRelCursor.decode and findColumn. Each accessor returns its column's value in the
 * current row as bytes, an int or a String.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class Add2COSCursor
extends ResultSetIterImpl
implements NamedIterator {
    /**
     * One index per column; each stays 0 until a constructor assigns it.
     */
    private int COS_UID_;
    private int COS_LEVEL_;
    private int COS_LEVEL_LCSTATUS_;
    private int COS_DESCRIPTION_;
    private int LEVEL_STATUS_TOKEN_;
    private int AGENT_USR_ID_;
    private int X_LCSTAT_;
    private int SOURCE_;

    public byte[] COS_UID()
    throws SQLException {
        return this.resultSet.getBytes(this.COS_UID_);
    }

    /**
     * Uses getIntNoNull because an int cannot carry NULL; a NULL in this column ends the call with
     * an SQLException from the SQLJ runtime.
     */
    public int COS_LEVEL()
    throws SQLException {
        return this.resultSet.getIntNoNull(this.COS_LEVEL_);
    }

    public String COS_LEVEL_LCSTATUS()
    throws SQLException {
        return this.resultSet.getString(this.COS_LEVEL_LCSTATUS_);
    }

    public String COS_DESCRIPTION()
    throws SQLException {
        return this.resultSet.getString(this.COS_DESCRIPTION_);
    }

    public String LEVEL_STATUS_TOKEN()
    throws SQLException {
        return this.resultSet.getString(this.LEVEL_STATUS_TOKEN_);
    }

    /**
     * Unlike COS_LEVEL, the String accessors pass a NULL column through as a Java null.
     */
    public String AGENT_USR_ID()
    throws SQLException {
        return this.resultSet.getString(this.AGENT_USR_ID_);
    }

    public String X_LCSTAT()
    throws SQLException {
        return this.resultSet.getString(this.X_LCSTAT_);
    }

    public String SOURCE()
    throws SQLException {
        return this.resultSet.getString(this.SOURCE_);
    }

    /**
     * Resolves each index before any row is read, so the accessors never search by name.
     */
    public Add2COSCursor(RTResultSet resultSet)
    throws SQLException {
        super(resultSet);
        this.COS_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));
        this.COS_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
        this.COS_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));
        this.COS_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.AGENT_USR_ID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
        this.X_LCSTAT_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }

    /**
     * Forwards the two ints unchanged, then repeats the eight lookups; any change to the column
     * list has to be made in both constructors.
     */
    public Add2COSCursor(RTResultSet rtRS, int i, int j)
    throws SQLException {
        super(rtRS, i, j);
        this.COS_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));
        this.COS_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
        this.COS_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));
        this.COS_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.AGENT_USR_ID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
        this.X_LCSTAT_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }
}
