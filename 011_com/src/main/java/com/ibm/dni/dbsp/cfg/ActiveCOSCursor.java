/*
 * Named SQLJ iterator exposing six columns of a result set. The constructors map each column label
 * to an index, and the accessors read the current row through those indexes. One accessor returns
 * an int, one returns bytes and the rest return Strings; row movement comes from the inherited
 * iterator methods.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ActiveCOSCursor
extends ResultSetIterImpl
implements NamedIterator {
    /**
     * Result-set column indexes, assigned only in the constructors and read by the matching
     * accessors.
     */
    private int COS_UID_;
    private int COS_LEVEL_;
    private int COS_LEVEL_LCSTATUS_;
    private int COS_DESCRIPTION_;
    private int LEVEL_STATUS_TOKEN_;
    private int SOURCE_;

    public byte[] COS_UID()
    throws SQLException {
        return this.resultSet.getBytes(this.COS_UID_);
    }

    /**
     * Reads via getIntNoNull because the return type is a primitive int; the SQLJ runtime reports
     * a NULL in this column as an SQLException rather than converting it to a number.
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

    public String SOURCE()
    throws SQLException {
        return this.resultSet.getString(this.SOURCE_);
    }

    /**
     * Each decoded label is looked up once here, so every accessor call is a plain indexed read.
     */
    public ActiveCOSCursor(RTResultSet resultSet)
    throws SQLException {
        super(resultSet);
        // Names are passed through AddRemoveAttrCTRelCursor.decode before lookup, so the literals
        // must not be edited by hand.
        this.COS_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));
        this.COS_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
        this.COS_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));
        this.COS_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }

    /**
     * Passes the two ints to the superclass untouched and performs the same six lookups; both
     * constructors must list the same columns, or a field is left at 0.
     */
    public ActiveCOSCursor(RTResultSet rtRS, int i, int j)
    throws SQLException {
        super(rtRS, i, j);
        this.COS_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]RMC"));
        this.COS_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCE"));
        this.COS_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]IAQCEWGI`ZP\\FC"));
        this.COS_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOR]AAVE[A[`FCA"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }
}
