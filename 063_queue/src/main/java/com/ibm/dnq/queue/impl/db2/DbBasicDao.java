/*
 * Shared base for the database access objects. Subclasses prepare their SQL for a schema in
 * compileStatement. The helpers here turn SQL failures into logged DnqDataAccessErrorExceptions,
 * close JDBC handles, and bind nullable values to placeholders.
 */
package com.ibm.dnq.queue.impl.db2;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.impl.LogUtil;
import com.ibm.dnq.queue.util.jdbc.SimpleBlob;

import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.logging.Level;

public abstract class DbBasicDao {

    private static final String CLS = DbBasicDao.class.getName();

    private static final java.util.logging.Logger LOGGER = 
        java.util.logging.Logger.getLogger(CLS);
    
    /**
     * DbHandler.setInstance calls this once on each of its two DAOs, passing the schema of the
     * configured instance.
     */
    public abstract void compileStatement(String schema);

    protected final DnqDataAccessErrorException logDbAccErr(java.util.logging.Logger log, String cls, String mth,
                                                            SQLException e) {
        // Returns the logged exception instead of throwing it, so a caller writes throw
        // logDbAccErr(...) and the compiler sees the method end.
        return LogUtil.logException(log, cls, mth,
                                                                  new DnqDataAccessErrorException(QueueMessages.DATABASE_ACCESS_ERROR_0,
                                                                                                  e));
    }
    
    protected final DnqDataAccessErrorException logDbAccErr(java.util.logging.Logger log, String cls, String mth,
                                                            MessageConst msg_code) {
        // Variant for failures without an SQLException; the given message constant becomes the
        // exception's message.
        return LogUtil.logException(log, cls, mth,
                                                                  new DnqDataAccessErrorException(msg_code));
    }
    
    
    /**
     * Either handle may be null. A close failure is logged at SEVERE and not rethrown, so this can
     * run in a finally block without hiding an earlier exception.
     */
    protected static final void cleanup(ResultSet rs, Statement ps) {

        try {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
        } catch (SQLException e) {
            LOGGER.logp(Level.SEVERE, CLS, "cleanup", "error closing db handles", e);
        }
    }

    protected static final void setIntPh(PreparedStatement ps, int pos,
                                         Integer int_value) throws SQLException {
        // A null value is bound as SQL NULL of type INTEGER; any other value is unboxed and bound
        // as an int.
        if (int_value != null) {
            ps.setInt(pos, int_value);
        } else {
            ps.setNull(pos, Types.INTEGER);
        }
    }

    protected static final void setBlobPh(PreparedStatement ps, int pos,
                                          String blob, String encoding) throws UnsupportedEncodingException,
                                                                               SQLException {

        if (blob != null) {
            // The text is stored as bytes in the given charset; for example "AB" in UTF-8 becomes
            // two bytes. An unknown charset name throws UnsupportedEncodingException before
            // anything is bound.
            ps.setObject(pos, new SimpleBlob(blob.getBytes(encoding)));
        } else {
            ps.setBlob(pos, (Blob) null);
        }
    }
}
