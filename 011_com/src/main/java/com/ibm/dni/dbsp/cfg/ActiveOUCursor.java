/*
 * Named SQLJ iterator over six columns, with the same accessor types as ActiveCOSCursor: bytes, an
 * int and four Strings. The constructors map labels to indexes once, and each accessor reads one
 * column of the current row.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ActiveOUCursor
extends ResultSetIterImpl
implements NamedIterator {
    /**
     * Set once per constructor call and afterwards only read by the accessors.
     */
    private int OU_UID_;
    private int OU_LEVEL_;
    private int OU_LEVEL_LCSTATUS_;
    private int OU_DESCRIPTION_;
    private int LEVEL_STATUS_TOKEN_;
    private int SOURCE_;

    public byte[] OU_UID()
    throws SQLException {
        return this.resultSet.getBytes(this.OU_UID_);
    }

    /**
     * The primitive int return forces getIntNoNull; the SQLJ runtime reports a NULL here as an
     * SQLException.
     */
    public int OU_LEVEL()
    throws SQLException {
        return this.resultSet.getIntNoNull(this.OU_LEVEL_);
    }

    public String OU_LEVEL_LCSTATUS()
    throws SQLException {
        return this.resultSet.getString(this.OU_LEVEL_LCSTATUS_);
    }

    public String OU_DESCRIPTION()
    throws SQLException {
        return this.resultSet.getString(this.OU_DESCRIPTION_);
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
     * Resolves all indexes up front, so an accessor call costs a single indexed read.
     */
    public ActiveOUCursor(RTResultSet resultSet)
    throws SQLException {
        super(resultSet);
        // The literals are decoded by AddRemoveAttrCTRelCursor.decode, so edits must preserve
        // them exactly.
        this.OU_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
        this.OU_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
        this.OU_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDLXFJYYM[[D"));
        this.OU_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^HBWFVBZ_CDD"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }

    /**
     * Mirrors the other constructor after handing the two ints to ResultSetIterImpl; a lookup left
     * out here keeps its field at 0, which is not a valid JDBC column index.
     */
    public ActiveOUCursor(RTResultSet rtRS, int i, int j)
    throws SQLException {
        super(rtRS, i, j);
        this.OU_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^WNB"));
        this.OU_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDL"));
        this.OU_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^PBTDLXFJYYM[[D"));
        this.OU_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^HBWFVBZ_CDD"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }
}
