// Stand-in for the SQLJ runtime's sqlj.runtime.error.RuntimeRefErrors.
package sqlj.runtime.error;

import java.sql.SQLException;

public class RuntimeRefErrors {
    public static void raise_NULL_DEFAULT_CONN_CTX() throws SQLException {
        throw new SQLException("no default connection context set", "08003");
    }

    public static void raise_NULL_EXEC_CTX() throws SQLException {
        throw new SQLException("no execution context", "08003");
    }

    public static void raise_NO_ROW_SELECT_INTO() throws SQLException {
        throw new SQLException("no row found for SELECT INTO", "02000");
    }

    public static void raise_MULTI_ROW_SELECT_INTO() throws SQLException {
        throw new SQLException("more than one row found for SELECT INTO", "21000");
    }
}
