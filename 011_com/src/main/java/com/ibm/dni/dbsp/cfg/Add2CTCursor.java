/*
 * Named SQLJ iterator over nine columns: those that ActiveCTCursor reads, plus AGENT_USR_ID and
 * X_LCSTAT. The constructors resolve every column label to a result-set index once, using
 * AddRemoveAttrCTRelCursor.decode followed by findColumn. The accessors then read the current row
 * by index. Row movement and closing come from the inherited ResultSetIterImpl, and this class
 * only adds column access.
 */
package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ResultSetIterImpl;

public class Add2CTCursor
extends ResultSetIterImpl
implements NamedIterator {
    /**
     * Column indexes, written by the constructors and read by the accessors.
     */
    private int CT_UID_;
    private int CT_LEVEL_;
    private int CT_LEVEL_LCSTATUS_;
    private int CT_PERSISTENCY_TV_;
    private int CT_DESCRIPTION_;
    private int LEVEL_STATUS_TOKEN_;
    private int AGENT_USR_ID_;
    private int X_LCSTAT_;
    private int SOURCE_;

    /**
     * The identifier comes back as raw bytes with no character conversion, so compare returned
     * arrays by content, not by reference.
     */
    public byte[] CT_UID()
    throws SQLException {
        return this.resultSet.getBytes(this.CT_UID_);
    }

    /**
     * The only accessor that returns neither a String nor bytes; it uses getIntNoNull because a
     * primitive int has no null, and the SQLJ runtime raises an SQLException for a NULL value.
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

    /**
     * AGENT_USR_ID and X_LCSTAT are the two columns this cursor reads beyond those of
     * ActiveCTCursor.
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
     * Runs all nine lookups before any row is read; each literal goes through decode, so it has to
     * be kept as written.
     */
    public Add2CTCursor(RTResultSet resultSet)
    throws SQLException {
        super(resultSet);
        this.CT_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.CT_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
        this.CT_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDLXFJYYM[[D"));
        this.CT_PERSISTENCY_TV_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^TBXVO\\^PFPUR\\G"));
        this.CT_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^HBWFVBZ_CDD"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.AGENT_USR_ID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
        this.X_LCSTAT_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }

    /**
     * The two ints go straight to the ResultSetIterImpl constructor; the column lookups then
     * repeat those of the other constructor, and the two must change together.
     */
    public Add2CTCursor(RTResultSet rtRS, int i, int j)
    throws SQLException {
        super(rtRS, i, j);
        this.CT_UID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^WNB"));
        this.CT_LEVEL_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDL"));
        this.CT_LEVEL_LCSTATUS_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^PBTDLXFJYYM[[D"));
        this.CT_PERSISTENCY_TV_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^TBXVO\\^PFPUR\\G"));
        this.CT_DESCRIPTION_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("DV^HBWFVBZ_CDD"));
        this.LEVEL_STATUS_TOKEN_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("MEUGI[VTJ^`YTZBEV`"));
        this.AGENT_USR_ID_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("BGHNQ[TU[WDP"));
        this.X_LCSTAT_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("Y_OAXRHT"));
        this.SOURCE_ = this.findColumn(AddRemoveAttrCTRelCursor.decode("TOXRHA"));
    }
}
