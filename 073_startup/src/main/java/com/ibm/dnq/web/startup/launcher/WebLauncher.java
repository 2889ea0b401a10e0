package com.ibm.dnq.web.startup.launcher;

import com.ibm.dnq.broker.CfgSecResponder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.Scanner;

import javax.naming.InitialContext;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.plus.jndi.EnvEntry;
import org.eclipse.jetty.plus.jndi.Resource;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web applications in Jetty on loopback, as the application server did: the naming
 * service (Jetty's: env entries, the Derby DataSource as a resource), the broker side answering
 * configuration and security requests, a login service with a user file, and one context per web
 * application.
 * <p>
 * Usage: {@code WebLauncher [server.properties]}; file names in it are relative to its folder:
 * <pre>
 * http.port = 8080                      (0: any free port)
 * users = users.properties              (Jetty login service file: user: password, role)
 * broker.responder = broker-responder.properties
 * derby.database = memory:dnqweb        (Derby database name or folder)
 * sql.data = sample-data.sql            (run after the DDL when the database is new)
 * webapp./home = ../../073_startup/src/main/webapp    (first one starts first)
 * jndi.&lt;name&gt; = value                (@datasource: the Derby DataSource)
 * </pre>
 */
public final class WebLauncher {

    private WebLauncher() {
    }

    public static void main(String[] args) throws Exception {
        // Without an argument, the path is resolved against the working directory.
        Server server = start(new File(args.length > 0 ? args[0] : "examples/web/server.properties"), null);
        System.out.println("web applications started on " + server.getURI());
        server.join();
    }

    /** Starts everything the file configures; port (if not null) overrides http.port. */
    public static Server start(File cfgfile, Integer port) throws Exception {
        final Properties cfg = new Properties();
        InputStream in = new FileInputStream(cfgfile);
        try {
            cfg.load(in);
        } finally {
            in.close();
        }
        // Every file name in the properties is resolved against this folder.
        final File dir = cfgfile.getAbsoluteFile().getParentFile();

        // naming service: global names, and java:comp/env of each application (Env and Plus configurations)
        EmbeddedDataSource ds = new EmbeddedDataSource();
        ds.setDatabaseName(cfg.getProperty("derby.database", "memory:dnqweb"));
        ds.setCreateDatabase("create");
        // Tables are created before any name is bound and before the broker side starts.
        createTables(ds, cfg.getProperty("sql.data") == null ? null : new File(dir, cfg.getProperty("sql.data")));
        // Creating a Resource or EnvEntry registers it in Jetty's naming under the part after
        // "jndi.". For example, "jndi.jdbc/dnq = @datasource" binds the DataSource as "jdbc/dnq".
        // Values are trimmed.
        for (String key : cfg.stringPropertyNames()) {
            if (key.startsWith("jndi.")) {
                String value = cfg.getProperty(key).trim();
                if (value.equals("@datasource")) {
                    new Resource(key.substring(5), ds);
                } else {
                    new EnvEntry(key.substring(5), value);
                }
            }
        }

        // the broker side
        InitialContext ic = new InitialContext();
        // Both names must be configured as jndi entries, otherwise the lookup throws and nothing
        // starts.
        CfgSecResponder.start((String) ic.lookup("dni/mq/brk/queuemanager"), (String) ic.lookup("dni/instance"),
            new File(dir, cfg.getProperty("broker.responder")));

        // the container
        Server server = new Server(new InetSocketAddress("127.0.0.1",
            port != null ? port : Integer.parseInt(cfg.getProperty("http.port", "8080").trim())));
        // Env and Plus configurations run after the fragment configuration, so each application's
        // java:comp/env entries are in place when it starts.
        Configuration.ClassList.setServerDefault(server).addAfter(FragmentConfiguration.class.getName(),
            EnvConfiguration.class.getName(), PlusConfiguration.class.getName());
        server.addBean(new HashLoginService("dnq", new File(dir, cfg.getProperty("users")).getPath()));
        ContextHandlerCollection contexts = new ContextHandlerCollection();
        String[] keys = cfg.stringPropertyNames().toArray(new String[0]);
        // Properties have no order. Sorting the keys makes the contexts start in key order.
        Arrays.sort(keys);
        for (String key : keys) {
            if (key.startsWith("webapp.")) {
                // The rest of the key is the context path, e.g. "webapp./home" gives "/home".
                contexts.addHandler(webapp(key.substring(7), new File(dir, cfg.getProperty(key).trim())));
            }
        }
        server.setHandler(contexts);
        server.start();
        return server;
    }

    /** The port the server listens on. */
    public static int getPort(Server server) {
        // The actual port, also when the configured port was 0.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    private static WebAppContext webapp(String path, File war) {
        WebAppContext ctx = new WebAppContext(war.getPath(), path);
        // one class loader for all applications, so they share the services of WSInfra
        ctx.setParentLoaderPriority(true);
        // Only taglib and JSTL jars from the container class path are scanned for tag libraries.
        ctx.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
            ".*/[^/]*taglibs[^/]*\\.jar$|.*/apache-jstl[^/]*\\.jar$");
        // Sets up the JSP engine for each application.
        ctx.setAttribute("org.eclipse.jetty.containerInitializers",
            Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        ctx.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        ctx.addBean(new ServletContainerInitializersStarter(ctx), true);
        return ctx;
    }

    /** Runs the queue and reference data DDL and the data script, when the database is new. */
    private static void createTables(EmbeddedDataSource ds, File data) throws Exception {
        Connection con = ds.getConnection();
        try {
            Statement st = con.createStatement();
            try {
                // If the queue table already answers, the database is not new and no script runs
                // again.
                st.executeQuery("SELECT COUNT(*) FROM DNQ.DNQE_MESSAGES").close();
                return;
            } catch (SQLException notyet) {
                // a new database
            }
            run(st, WebLauncher.class.getResourceAsStream("/com/ibm/dnq/queue/impl/db2/DNQE.ddl"));
            // Reference data goes into schema DNI. SET SCHEMA makes the unqualified names in its
            // script and in the data script resolve there.
            st.execute("CREATE SCHEMA DNI");
            st.execute("SET SCHEMA DNI");
            run(st, WebLauncher.class.getResourceAsStream("/com/ibm/dnp/refdata/DNI_REFDATA.sql"));
            if (data != null) {
                run(st, new FileInputStream(data));
            }
        } finally {
            con.close();
        }
    }

    private static void run(Statement st, InputStream sql) throws SQLException {
        // The whole stream is read, comment lines are removed, and it is split at ';'. A ';'
        // inside a string literal would still split a statement.
        String text = new Scanner(sql, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
        for (String s : text.split(";")) {
            if (s.trim().length() > 0) {
                st.execute(s);
            }
        }
    }
}
