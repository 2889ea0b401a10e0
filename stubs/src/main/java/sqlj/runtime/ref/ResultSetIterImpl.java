// Stand-in for the SQLJ runtime's sqlj.runtime.ref.ResultSetIterImpl: the base of generated
// iterators, over a profile statement's result set.
package sqlj.runtime.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

public class ResultSetIterImpl {
    protected RTResultSet resultSet;
    private boolean onRow;

    public ResultSetIterImpl(RTResultSet resultSet) throws SQLException {
        this.resultSet = resultSet;
    }

    public ResultSetIterImpl(RTResultSet resultSet, int columnCount) throws SQLException {
        this(resultSet);
        checkColumns(resultSet, columnCount);
    }

    public ResultSetIterImpl(RTResultSet resultSet, int fetchDirection, int fetchSize) throws SQLException {
        this(resultSet);
    }

    public ResultSetIterImpl(RTResultSet resultSet, int fetchDirection, int fetchSize, int columnCount)
            throws SQLException {
        this(resultSet, columnCount);
    }

    public static void checkColumns(RTResultSet resultSet, int columnCount) throws SQLException {
        int n = resultSet.getColumnCount();
        if (n != columnCount) {
            throw new SQLException("expected " + columnCount + " columns, result has " + n, "07006");
        }
    }

    public int findColumn(String name) throws SQLException {
        return resultSet.findColumn(name);
    }

    public boolean next() throws SQLException {
        onRow = resultSet.next();
        return onRow;
    }

    public boolean endFetch() {
        return !onRow;
    }

    public void close() throws SQLException {
        resultSet.close();
    }

    public boolean isClosed() {
        return resultSet.isClosed();
    }
}
