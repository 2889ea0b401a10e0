/*
 * Named SQLJ iterator over a result set of nine columns. The constructors turn each column label
 * into a result-set index once, and each accessor then reads that column of the current row by its
 * stored index. Moving between rows comes from the inherited ResultSetIterImpl methods, so an
 * accessor returns the value of whichever row the iterator is positioned on. Two accessors return
 * raw bytes, six return Strings and one returns a short.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class AccessControlCursor
extends ResultSetIterImpl
implements NamedIterator {
    /**
     * Column indexes, filled in by whichever constructor runs; each accessor below reads the
     * column at its index.
     */
    private int CTA_ATTR_VALUE_;
    private int CTA_ATTR_TYPE_;
    private int CTA_NAME_;
    private int CO_NAME_;
    private int CT_NAME_;
    private int CT_UID_;
    private int OU_NAME_;
    private int RO_UID_;

    /**
     * Returns the column as raw bytes with no character conversion.
     */
    public byte[] RO_UID()
    throws SQLException {
        return this.resultSet.getBytes(this.RO_UID_);
    }

    public String OU_NAME()
    throws SQLException {
        return this.resultSet.getString(this.OU_NAME_);
    }

    public byte[] CT_UID()
    throws SQLException {
        return this.resultSet.getBytes(this.CT_UID_);
    }

    public String CT_NAME()
    throws SQLException {
        return this.resultSet.getString(this.CT_NAME_);
    }

    public String CO_NAME()
    throws SQLException {
        return this.resultSet.getString(this.CO_NAME_);
    }

    public String CTA_NAME()
    throws SQLException {
        return this.resultSet.getString(this.CTA_NAME_);
    }

    public String CTA_ATTR_TYPE()
    throws SQLException {
        return this.resultSet.getString(this.CTA_ATTR_TYPE_);
    }

    /**
     * Reads the column whose index is held in CTA_ATTR_VALUE_, although the accessor itself
     * carries a different name.
     */
    public String CTAV_VALUE()
    throws SQLException {
        return this.resultSet.getString(this.CTA_ATTR_VALUE_);
    }

    /**
     * Resolves every column index before any row is read, so later calls do an indexed read with
     * no name lookup.
     */
    public AccessControlCursor(RTResultSet resultSet)
    throws SQLException {
        super(resultSet);
        // Column names pass through AddRemoveAttrCTRelCursor.decode before lookup. Keep the
        // argument strings exactly as they are, escaped backslashes included.
        this.RO_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("SO^WNB"));
        this.OU_NAME_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^NFID"));
        this.CT_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.CT_NAME_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^NFID"));
        this.CO_NAME_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));
        this.CTA_NAME_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DVD]KELC"));
        this.CTA_ATTR_TYPE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DVD]FRSVX^T\\J"));
        this.CTA_ATTR_VALUE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DVDV\\THL^M"));
        this.coverageDeltaColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOUGWEBCXNPHYM"));
    }

    /**
     * Index for the short-typed column, set by both constructors along with the other indexes.
     */
    private int coverageDeltaColumn;
    /**
     * Uses getShortNoNull because a primitive short cannot hold SQL NULL; the SQLJ runtime reports
     * a NULL value by throwing an SQLException subclass.
     */
    public short COVERAGE_DELTA()
    throws SQLException {
        return this.resultSet.getShortNoNull(this.coverageDeltaColumn);
    }

    /**
     * Forwards the two extra ints to the ResultSetIterImpl constructor unchanged, then repeats the
     * same nine lookups; a column added to one constructor must be added to the other, or its
     * field stays 0 on that path.
     */
    public AccessControlCursor(RTResultSet rtRS, int i, int j)
    throws SQLException {
        super(rtRS, i, j);
        this.RO_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("SO^WNB"));
        this.OU_NAME_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("PU^NFID"));
        this.CT_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.CT_NAME_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^NFID"));
        this.CO_NAME_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DO^NFID"));
        this.CTA_NAME_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DVD]KELC"));
        this.CTA_ATTR_TYPE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DVD]FRSVX^T\\J"));
        this.CTA_ATTR_VALUE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DVDV\\THL^M"));
        this.coverageDeltaColumn = this.findColumn(AddRemoveAttrCTRelCursor.decode("DOUGWEBCXNPHYM"));
    }
}
