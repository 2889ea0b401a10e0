/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): an ESQL statement a
 * node runs against an ODBC data source. It knows the form the project's code uses,
 *   SET <target>[] = PASSTHRU('<sql>' [VALUES(<input field>, ...)]);
 * and hands the SQL on to JDBC: each row becomes one <target> element holding a child per column.
 * The data source name DSN maps to a JDBC URL through the system property
 * "standin.broker.datasource.DSN" (else "standin.broker.datasource"), with optional
 * "...user" and "...password" properties; e.g. jdbc:derby:memory:dni;create=true.
 */
package com.ibm.broker.plugin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MbSQLStatement {
    private static final Pattern PASSTHRU = Pattern.compile(
            "\\s*SET\\s+([\\w.]+)\\[\\]\\s*=\\s*PASSTHRU\\s*\\(\\s*'((?:[^']|'')*)'\\s*(?:VALUES\\s*\\(([^)]*)\\))?\\s*\\)\\s*;?\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final String dataSourceName;
    private final String statement;
    private boolean treatWarningsAsErrors;
    private boolean throwExceptionOnDatabaseError = true;
    private int sqlCode;
    private String sqlState = "00000";

    MbSQLStatement(String dataSourceName, String statement) {
        this.dataSourceName = dataSourceName;
        this.statement = statement;
    }

    public void setTreatWarningsAsErrors(boolean treatWarningsAsErrors) {
        this.treatWarningsAsErrors = treatWarningsAsErrors;
    }

    public void setThrowExceptionOnDatabaseError(boolean throwExceptionOnDatabaseError) {
        this.throwExceptionOnDatabaseError = throwExceptionOnDatabaseError;
    }

    /** SQLCODE of the last run: 0 ok, 100 no row, negative the database's error code. */
    public int getSQLCode() {
        return sqlCode;
    }

    public String getSQLState() {
        return sqlState;
    }

    /** Runs the statement: input fields come from in, the result goes into the trees of out. */
    public void select(MbMessageAssembly in, MbMessageAssembly out) throws MbException {
        Matcher m = PASSTHRU.matcher(statement);
        if (!m.matches()) {
            throw new MbRecoverableException(this, "select", "BIPmsgs", "2402", "ESQL statement not supported",
                    new Object[] { statement });
        }
        String sql = m.group(2).replace("''", "'").trim();
        if (sql.endsWith(";")) {
            sql = sql.substring(0, sql.length() - 1);
        }
        List<Object> params = new ArrayList<Object>();
        if (m.group(3) != null) {
            for (String ref : m.group(3).split(",")) {
                MbElement e = field(in, out, ref.trim(), false);
                params.add(e == null ? null : e.getValue());
            }
        }
        String target = m.group(1);
        sqlCode = 0;
        sqlState = "00000";
        try {
            Connection con = connect();
            try {
                PreparedStatement ps = con.prepareStatement(sql);
                for (int i = 0; i < params.size(); i++) {
                    ps.setObject(i + 1, params.get(i));
                }
                ResultSet rs = ps.executeQuery();
                SQLWarning w = rs.getWarnings() != null ? rs.getWarnings() : ps.getWarnings();
                if (w != null && treatWarningsAsErrors) {
                    throw w;
                }
                int dot = target.lastIndexOf('.');
                MbElement parent = field(in, out, target.substring(0, dot), true);
                String rowName = target.substring(dot + 1);
                // SET x[] replaces every existing x
                for (MbElement c = parent.getFirstElementByPath(rowName); c != null;
                        c = parent.getFirstElementByPath(rowName)) {
                    c.detach();
                }
                boolean xml = inXmlDomain(target);
                ResultSetMetaData md = rs.getMetaData();
                int rows = 0;
                while (rs.next()) {
                    rows++;
                    MbElement row = parent.createElementAsLastChild(MbElement.TYPE_NAME, rowName, null);
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        Object v = rs.getObject(c);
                        String col = md.getColumnLabel(c).toUpperCase();
                        if (xml) {
                            MbElement f = row.createElementAsLastChild(MbElement.TYPE_NAME, col, null);
                            if (v != null) {
                                f.createElementAsLastChild(MbElement.TYPE_VALUE, null, v);
                            }
                        } else {
                            row.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, col, v);
                        }
                    }
                }
                sqlCode = rows == 0 ? 100 : 0;
                rs.close();
                ps.close();
            } finally {
                con.close();
            }
        } catch (SQLException e) {
            sqlCode = e.getErrorCode() != 0 ? -Math.abs(e.getErrorCode()) : -1;
            sqlState = e.getSQLState();
            if (throwExceptionOnDatabaseError) {
                MbRecoverableException re = new MbRecoverableException(this, "select", "BIPmsgs", "2321",
                        "Database error: " + e.getMessage(), new Object[] { dataSourceName, sqlState, e.getMessage() });
                re.initCause(e);
                throw re;
            }
        }
    }

    private Connection connect() throws SQLException {
        String key = "standin.broker.datasource";
        String url = System.getProperty(key + "." + dataSourceName);
        if (url != null) {
            key = key + "." + dataSourceName;
        } else {
            url = System.getProperty(key);
        }
        if (url == null) {
            throw new SQLException("Data source " + dataSourceName + " is not configured (system property "
                    + key + "." + dataSourceName + ")", "08001");
        }
        return DriverManager.getConnection(url, System.getProperty(key + ".user"), System.getProperty(key + ".password"));
    }

    private static boolean inXmlDomain(String target) {
        String[] p = target.split("\\.");
        return p.length > 1 && p[0].equalsIgnoreCase("OutputRoot")
                && (p[1].equals("XMLNS") || p[1].equals("XML"));
    }

    /** The element an ESQL field reference names (Input/Output Root, LocalEnvironment, Environment). */
    private static MbElement field(MbMessageAssembly in, MbMessageAssembly out, String ref, boolean create)
            throws MbException {
        String[] p = ref.split("\\.");
        MbElement e;
        if (p[0].equals("InputRoot")) {
            e = in.getMessage().getRootElement();
        } else if (p[0].equals("InputLocalEnvironment")) {
            e = in.getLocalEnvironment().getRootElement();
        } else if (p[0].equals("OutputRoot")) {
            e = out.getMessage().getRootElement();
        } else if (p[0].equals("OutputLocalEnvironment")) {
            e = out.getLocalEnvironment().getRootElement();
        } else if (p[0].equals("Environment")) {
            e = in.getGlobalEnvironment().getRootElement();
        } else {
            throw new MbRecoverableException(MbSQLStatement.class, "select", "BIPmsgs", "2402",
                    "Field reference not supported", new Object[] { ref });
        }
        for (int i = 1; i < p.length && e != null; i++) {
            MbElement c = e.getFirstElementByPath(p[i]);
            if (c == null && create) {
                c = i == 1 && p[0].equals("OutputRoot") ? e.createElementAsLastChild(p[i])
                        : e.createElementAsLastChild(MbElement.TYPE_NAME, p[i], null);
            }
            e = c;
        }
        return e;
    }
}
