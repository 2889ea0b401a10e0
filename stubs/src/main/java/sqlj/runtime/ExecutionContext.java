// Stand-in for the SQLJ runtime's sqlj.runtime.ExecutionContext: runs the statement that
// registerStatement prepared from the profile, through JDBC.
package sqlj.runtime;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.Profile;

public class ExecutionContext {
    private PreparedStatement statement;
    private boolean query;
    private int updateCount = -1;

    /** Prepares statement idx of the profile that key names. */
    public RTStatement registerStatement(ConnectionContext ctx, Object key, int idx) throws SQLException {
        statement = ctx.getConnection().prepareStatement(((Profile) key).getSql(idx));
        query = false;
        return new RTStatement(statement);
    }

    public RTResultSet executeQuery() throws SQLException {
        query = true;
        return new RTResultSet(statement.executeQuery(), statement);
    }

    public int executeUpdate() throws SQLException {
        updateCount = statement.executeUpdate();
        return updateCount;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    /**
     * This always returns 0, as does getMaxRows, and nothing sets either; SQLJ's class also has
     * setFetchSize and setMaxRows.
     */
    public int getFetchSize() {
        return 0;
    }

    public int getMaxRows() {
        return 0;
    }

    /** Ends the statement; a query's statement stays open until its result set is closed. */
    public void releaseStatement() throws SQLException {
        if (statement != null && !query) {
            statement.close();
        }
        statement = null;
    }
}
