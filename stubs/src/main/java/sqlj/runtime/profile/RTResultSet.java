// Stand-in for the SQLJ runtime's sqlj.runtime.profile.RTResultSet: a JDBC result set with
// getters that refuse SQL NULL for primitive host variables.
package sqlj.runtime.profile;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class RTResultSet {
    private final ResultSet resultSet;
    private final Statement statement;
    private boolean closed;

    public RTResultSet(ResultSet resultSet, Statement statement) {
        this.resultSet = resultSet;
        this.statement = statement;
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    public void close() throws SQLException {
        if (!closed) {
            closed = true;
            resultSet.close();
            statement.close();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public int getColumnCount() throws SQLException {
        return resultSet.getMetaData().getColumnCount();
    }

    public int findColumn(String name) throws SQLException {
        return resultSet.findColumn(name);
    }

    public String getString(int i) throws SQLException {
        return resultSet.getString(i);
    }

    public byte[] getBytes(int i) throws SQLException {
        return resultSet.getBytes(i);
    }

    public int getIntNoNull(int i) throws SQLException {
        return (int) checkNull(resultSet.getInt(i), i);
    }

    public short getShortNoNull(int i) throws SQLException {
        return (short) checkNull(resultSet.getShort(i), i);
    }

    public long getLongNoNull(int i) throws SQLException {
        return checkNull(resultSet.getLong(i), i);
    }

    private long checkNull(long value, int i) throws SQLException {
        if (resultSet.wasNull()) {
            // This throws a plain SQLException, while SQLJ throws its subclass
            // sqlj.runtime.SQLNullException here.
            throw new SQLException("NULL in column " + i + " fetched into a primitive host variable", "22002");
        }
        return value;
    }
}
