// Stand-in for the SQLJ runtime's sqlj.runtime.profile.RTStatement: binds host variables.
package sqlj.runtime.profile;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class RTStatement {
    private final PreparedStatement statement;

    public RTStatement(PreparedStatement statement) {
        this.statement = statement;
    }

    public void setString(int i, String value) throws SQLException {
        statement.setString(i, value);
    }

    public void setBytes(int i, byte[] value) throws SQLException {
        statement.setBytes(i, value);
    }

    public void setInt(int i, int value) throws SQLException {
        statement.setInt(i, value);
    }

    public void setShort(int i, short value) throws SQLException {
        statement.setShort(i, value);
    }
}
