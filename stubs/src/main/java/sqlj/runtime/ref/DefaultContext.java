// Stand-in for the SQLJ runtime's sqlj.runtime.ref.DefaultContext: the connection SQLJ
// statements run on. The host sets it with setDefaultContext; if none is set, the JDBC
// default connection of a routine running inside the database is used (jdbc:default:connection).
package sqlj.runtime.ref;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.Loader;

public class DefaultContext implements ConnectionContext {
    private static DefaultContext defaultContext;

    private final Connection connection;
    private final ExecutionContext executionContext = new ExecutionContext();

    public DefaultContext(Connection connection) {
        this.connection = connection;
    }

    public static void setDefaultContext(DefaultContext ctx) {
        defaultContext = ctx;
    }

    public static DefaultContext getDefaultContext() {
        if (defaultContext != null) {
            return defaultContext;
        }
        try {
            return new DefaultContext(DriverManager.getConnection("jdbc:default:connection"));
        } catch (SQLException e) {
            return null;
        }
    }

    public static Object getProfileKey(Loader loader, String profileName) throws SQLException {
        return new Profile(loader, profileName);
    }

    public Connection getConnection() {
        return connection;
    }

    public ExecutionContext getExecutionContext() {
        return executionContext;
    }
}
