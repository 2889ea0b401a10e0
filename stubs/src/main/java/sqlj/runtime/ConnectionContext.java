// Stand-in for the SQLJ runtime's sqlj.runtime.ConnectionContext.
package sqlj.runtime;

import java.sql.Connection;

/** A JDBC connection with the execution context its statements run in. */
public interface ConnectionContext {
    /**
     * SQLJ's ConnectionContext also declares close and isClosed; this one offers only these two
     * getters.
     */
    Connection getConnection();

    ExecutionContext getExecutionContext();
}
