// Stand-in for the DB2 host (its command line processor and its stored procedure call): plays
// DB2's part for the Java routines here, over any JDBC database.
//   Db2HostStandIn <database> -f <script.sql>          runs the statements of a script (ended by ;)
//       and prints the rows of its queries
//   Db2HostStandIn <database> <class> <method> [IN..]  calls a Java stored procedure: opens the
//       connection, sets the SQLJ default context, passes the IN values in order (int, short,
//       String; byte[] as hex) and a one-element array for each OUT value, then prints the OUTs.
// <database> is a JDBC URL or the name of an embedded Derby database.
package COM.ibm.db2.app;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.ibm.db2.jcc.DB2SimpleDataSource;

import sqlj.runtime.ref.DefaultContext;

public class Db2HostStandIn {

    public static void main(String[] args) throws Exception {
        DB2SimpleDataSource ds = new DB2SimpleDataSource();
        ds.setDatabaseName(args[0]);
        Connection con = ds.getConnection();
        con.setAutoCommit(false);
        try {
            if (args[1].equals("-f")) {
                runScript(con, new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8));
            } else {
                Object[] out = call(con, Class.forName(args[1]), args[2], copy(args, 3));
                for (int i = 0; i < out.length; i++) {
                    System.out.println("OUT " + (i + 1) + ": " + format(Array.get(out[i], 0)));
                }
            }
            con.commit();
        } catch (Exception e) {
            con.rollback();
            throw e;
        } finally {
            con.close();
        }
    }

    /** Runs each statement of the script (lines starting with -- are comments); prints query rows. */
    public static void runScript(Connection con, String script) throws SQLException {
        Statement st = con.createStatement();
        for (String sql : script.replaceAll("(?m)^\\s*--.*$", "").split(";")) {
            if (sql.trim().length() > 0 && st.execute(sql.trim())) {
                ResultSet rs = st.getResultSet();
                while (rs.next()) {
                    StringBuilder row = new StringBuilder();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        row.append(i > 1 ? " | " : "").append(rs.getString(i));
                    }
                    System.out.println(row);
                }
                rs.close();
            }
        }
        st.close();
    }

    /** Calls the procedure on con; returns the OUT arrays in parameter order. */
    public static Object[] call(Connection con, Class<?> cls, String name, String... in) throws Exception {
        Method m = null;
        for (Method c : cls.getMethods()) {
            // Of overloads with the same name, the one with the most parameters is called; DB2
            // instead calls the method that matches the procedure's declared parameter types.
            if (c.getName().equals(name) && (m == null || c.getParameterTypes().length > m.getParameterTypes().length)) {
                m = c;
            }
        }
        if (m == null) {
            throw new NoSuchMethodException(cls.getName() + "." + name);
        }
        Class<?>[] types = m.getParameterTypes();
        Object[] params = new Object[types.length];
        java.util.List<Object> outs = new java.util.ArrayList<Object>();
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i].isArray() && types[i] != byte[].class) {
                params[i] = Array.newInstance(types[i].getComponentType(), 1);
                outs.add(params[i]);
            } else {
                params[i] = value(types[i], next < in.length ? in[next++] : null);
            }
        }
        DefaultContext.setDefaultContext(new DefaultContext(con));
        try {
            m.invoke(null, params);
        } finally {
            DefaultContext.setDefaultContext(null);
        }
        return outs.toArray();
    }

    private static Object value(Class<?> type, String s) {
        if (type == int.class) {
            return Integer.valueOf(s);
        } else if (type == short.class) {
            return Short.valueOf(s);
        } else if (type == byte[].class) {
            if (s == null) {
                return null;
            }
            byte[] b = new byte[s.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            }
            return b;
        }
        return s;
    }

    private static String format(Object o) {
        if (o instanceof byte[]) {
            StringBuilder sb = new StringBuilder();
            for (byte b : (byte[]) o) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        }
        return String.valueOf(o);
    }

    private static String[] copy(String[] a, int from) {
        String[] r = new String[a.length - from];
        System.arraycopy(a, from, r, 0, r.length);
        return r;
    }
}
