/*
 * Named SQLJ iterator over seven result-set columns; its second constructor also hands two ints to
 * the superclass. Construction resolves each column label to an index, and every accessor reads
 * its column from the row the iterator currently stands on. The labels are produced by
 * AddRemoveAttrCTRelCursor.decode, so lookups succeed only if that method's output matches the
 * query's column names.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class ActiveCTCursor
extends ResultSetIterImpl
implements NamedIterator {
    /**
     * Indexes into the result set, one per column; Java initialises them to 0 until a constructor
     * assigns them.
     */
    private int CT_UID_;
    private int CT_LEVEL_;
    private int CT_LEVEL_LCSTATUS_;
    private int CT_PERSISTENCY_TV_;
    private int CT_DESCRIPTION_;
    private int LEVEL_STATUS_TOKEN_;
    private int SOURCE_;

    /**
     * Bytes are returned as stored, with no character decoding.
     */
    public byte[] CT_UID()
    throws SQLException {
        return this.resultSet.getBytes(this.CT_UID_);
    }

    /**
     * The primitive int return requires getIntNoNull; a NULL level surfaces as an SQLException
     * from the SQLJ runtime.
     */
    public int CT_LEVEL()
    throws SQLException {
        return this.resultSet.getIntNoNull(this.CT_LEVEL_);
    }

    public String CT_LEVEL_LCSTATUS()
    throws SQLException {
        return this.resultSet.getString(this.CT_LEVEL_LCSTATUS_);
    }

    public String CT_PERSISTENCY_TV()
    throws SQLException {
        return this.resultSet.getString(this.CT_PERSISTENCY_TV_);
    }

    public String CT_DESCRIPTION()
    throws SQLException {
        return this.resultSet.getString(this.CT_DESCRIPTION_);
    }

    public String LEVEL_STATUS_TOKEN()
    throws SQLException {
        return this.resultSet.getString(this.LEVEL_STATUS_TOKEN_);
    }

    public String SOURCE()
    throws SQLException {
        return this.resultSet.getString(this.SOURCE_);
    }

    public ActiveCTCursor(RTResultSet resultSet)
    throws SQLException {
        super(resultSet);
        this.CT_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.CT_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
        this.CT_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDLXFJYYM[[D"));
        this.CT_PERSISTENCY_TV_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^TBXVO\\^PFPUR\\G"));
        this.CT_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^HBWFVBZ_CDD"));
        // These two lookups share their literals with the other cursor classes in this package;
        // changing either literal here leaves the other classes unaffected.
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }

    /**
     * After forwarding the extra ints, this constructor repeats the lookups of the single-argument
     * constructor; keep the two lists identical.
     */
    public ActiveCTCursor(RTResultSet rtRS, int i, int j)
    throws SQLException {
        super(rtRS, i, j);
        this.CT_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.CT_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
        this.CT_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDLXFJYYM[[D"));
        this.CT_PERSISTENCY_TV_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^TBXVO\\^PFPUR\\G"));
        this.CT_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^HBWFVBZ_CDD"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }
}
