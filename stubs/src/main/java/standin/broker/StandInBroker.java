/*
 * Stand-in for the message broker host (the broker can't be had here): plays the broker's part for
 * one user-defined or JavaCompute node. It creates the node, sets its attributes (through the
 * node's setters, as the broker does), attaches a recorder to each output terminal, builds the
 * input assembly from a message file (plus an optional XML file holding the LocalEnvironment,
 * Environment and message headers), calls evaluate, and prints what came out of which terminal.
 *
 * java standin.broker.StandInBroker [-a name=value]... [-p BLOB|XMLNSC|XMLNS|XML] [-e trees.xml]
 *      [-d DSN=jdbc-url]... [-s DSN=script.sql]... [-o out file] <node class> <message file>
 *
 * trees.xml: <Input><LocalEnvironment>...</LocalEnvironment><Environment>...</Environment>
 * <Headers><MQMD>...</MQMD><MQRFH2>...</MQRFH2></Headers></Input>; every element becomes a tree
 * element, a leaf holds its text; type="int" makes the value an Integer, type="hex" a byte array.
 * Data sources for MbSQLStatement: -d DSN=<JDBC URL> (the same as
 * -Dstandin.broker.datasource.<DSN>=<JDBC URL>); -s runs the SQL statements of a script (separated
 * by ';', "--" comments) on a data source before the message goes in, e.g. to create its tables;
 * -o writes the body of the last message propagated to a file.
 */
package standin.broker;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbNodeInterface;
import com.ibm.broker.plugin.MbOutputTerminal;

public class StandInBroker {

    /** What came out of one terminal: copies of the trees as they were when propagated. */
    public static class Record {
        public final String terminal;
        public final MbMessage message;
        public final MbMessage localEnvironment;
        public final MbMessage globalEnvironment;

        Record(String terminal, MbMessageAssembly a) throws MbException {
            this.terminal = terminal;
            this.message = new MbMessage(a.getMessage());
            this.localEnvironment = new MbMessage(a.getLocalEnvironment());
            this.globalEnvironment = new MbMessage(a.getGlobalEnvironment());
        }
    }

    /** Creates the node and sets its attributes through its setters (set + attribute name). */
    public static MbNode createNode(String className, Map<String, String> attributes) throws Exception {
        MbNode node = (MbNode) Class.forName(className).getConstructor().newInstance();
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            setAttribute(node, a.getKey(), a.getValue());
        }
        return node;
    }

    static void setAttribute(MbNode node, String name, String value) throws Exception {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : node.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                Class<?> t = m.getParameterTypes()[0];
                m.invoke(node, t == int.class || t == Integer.class ? Integer.valueOf(value)
                        : t == boolean.class || t == Boolean.class ? Boolean.valueOf(value) : value);
                return;
            }
        }
        throw new IllegalArgumentException("Node " + node.getClass().getName() + " has no attribute " + name);
    }

    /** Attaches a recorder to each output terminal; the list fills as the node propagates. */
    public static List<Record> attachRecorders(MbNode node) {
        final List<Record> records = new ArrayList<Record>();
        for (final MbOutputTerminal t : node.getOutputTerminals().values()) {
            t.attach(new MbOutputTerminal.Receiver() {
                public void receive(MbOutputTerminal terminal, MbMessageAssembly assembly) throws MbException {
                    records.add(new Record(terminal.getName(), assembly));
                }
            });
        }
        return records;
    }

    /** The input assembly: headers and trees from the XML file (may be null), body parsed by parser. */
    public static MbMessageAssembly buildAssembly(byte[] body, String parser, File trees) throws Exception {
        MbMessage message = new MbMessage();
        MbMessage local = new MbMessage();
        MbMessage global = new MbMessage();
        if (trees != null) {
            Element input = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(trees).getDocumentElement();
            for (Node n = input.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                if (n.getNodeName().equals("LocalEnvironment")) {
                    fill(local.getRootElement(), (Element) n);
                } else if (n.getNodeName().equals("Environment")) {
                    fill(global.getRootElement(), (Element) n);
                } else if (n.getNodeName().equals("Headers")) {
                    // The broker always puts a Properties folder first in the message tree, but
                    // this tree holds only the headers listed in the file, followed by the body.
                    for (Node h = n.getFirstChild(); h != null; h = h.getNextSibling()) {
                        if (h.getNodeType() == Node.ELEMENT_NODE) {
                            fill(message.getRootElement().createElementAsLastChild(h.getNodeName()), (Element) h);
                        }
                    }
                }
            }
        }
        if (body != null) {
            message.getRootElement().createElementAsLastChildFromBitstream(body, parser, null, null, null, 0, 1208, 0);
        }
        return new MbMessageAssembly(local, global, new MbMessage(), message);
    }

    private static void fill(MbElement parent, Element xml) throws MbException {
        for (Node n = xml.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) n;
            boolean leaf = e.getElementsByTagName("*").getLength() == 0;
            if (leaf) {
                String text = e.getTextContent();
                Object value = text;
                if ("int".equals(e.getAttribute("type"))) {
                    value = Integer.valueOf(text.trim());
                } else if ("hex".equals(e.getAttribute("type"))) {
                    byte[] b = new byte[text.trim().length() / 2];
                    for (int i = 0; i < b.length; i++) {
                        b[i] = (byte) Integer.parseInt(text.trim().substring(2 * i, 2 * i + 2), 16);
                    }
                    value = b;
                }
                parent.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, e.getTagName(), value);
            } else {
                fill(parent.createElementAsLastChild(MbElement.TYPE_NAME, e.getTagName(), null), e);
            }
        }
    }

    /** Runs the statements of an SQL script on the data source (as set up for MbSQLStatement). */
    public static void runScript(String dsn, String script) throws Exception {
        Connection con = DriverManager.getConnection(System.getProperty("standin.broker.datasource." + dsn));
        try {
            Statement st = con.createStatement();
            for (String sql : script.replaceAll("(?m)--.*$", "").split(";")) {
                if (sql.trim().length() > 0) {
                    st.execute(sql.trim());
                }
            }
        } finally {
            con.close();
        }
    }

    /** Calls the node's evaluate with the assembly on its "in" terminal. */
    public static void evaluate(MbNode node, MbMessageAssembly assembly) throws MbException {
        ((MbNodeInterface) node).evaluate(assembly, node.getInputTerminal("in"));
    }

    /** Prints each record: the terminal, the message tree, the body as text, both environments. */
    public static void print(PrintStream out, List<Record> records) throws MbException {
        for (Record r : records) {
            out.println("=== terminal " + r.terminal + " ===");
            out.println("--- Message");
            dump(out, r.message.getRootElement(), "");
            MbElement body = r.message.getRootElement().getLastChild();
            if (body != null && body.getParserClassName() != null) {
                out.println("--- Body (" + body.getParserClassName() + ")");
                out.println(new String(body.toBitstream(null, null, null, 0, 1208, 0), Charset.forName("UTF-8")));
            }
            out.println("--- LocalEnvironment");
            dump(out, r.localEnvironment.getRootElement(), "");
            out.println("--- Environment");
            dump(out, r.globalEnvironment.getRootElement(), "");
        }
    }

    /** Prints a tree, one element a line: name = value. */
    public static void dump(PrintStream out, MbElement e, String indent) throws MbException {
        for (MbElement c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            Object v = c.getValue();
            String value = v == null ? "" : " = " + (v instanceof byte[] ? "(" + ((byte[]) v).length + " bytes)" : v);
            out.println(indent + c.getName() + value);
            dump(out, c, indent + "  ");
        }
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("derby.stream.error.file") == null) {
            System.setProperty("derby.stream.error.file", new File(System.getProperty("java.io.tmpdir"), "derby.log").getPath());
        }
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        String parser = "BLOB";
        File trees = null;
        File outFile = null;
        int i = 0;
        for (; i < args.length - 2; i += 2) {
            if (args[i].equals("-a")) {
                int eq = args[i + 1].indexOf('=');
                attributes.put(args[i + 1].substring(0, eq), args[i + 1].substring(eq + 1));
            } else if (args[i].equals("-p")) {
                parser = args[i + 1];
            } else if (args[i].equals("-e")) {
                trees = new File(args[i + 1]);
            } else if (args[i].equals("-o")) {
                outFile = new File(args[i + 1]);
            } else if (args[i].equals("-d")) {
                int eq = args[i + 1].indexOf('=');
                System.setProperty("standin.broker.datasource." + args[i + 1].substring(0, eq),
                        args[i + 1].substring(eq + 1));
            } else if (args[i].equals("-s")) {
                int eq = args[i + 1].indexOf('=');
                runScript(args[i + 1].substring(0, eq), new String(Files.readAllBytes(new File(
                        args[i + 1].substring(eq + 1)).toPath()), Charset.forName("UTF-8")));
            } else {
                break;
            }
        }
        if (args.length - i != 2) {
            System.err.println("usage: StandInBroker [-a name=value]... [-p BLOB|XMLNSC|XMLNS|XML] [-e trees.xml]"
                    + " [-d DSN=jdbc-url]... [-s DSN=script.sql]... [-o out file] <node class> <message file>");
            System.exit(2);
        }
        MbNode node = createNode(args[i], attributes);
        List<Record> records = attachRecorders(node);
        MbMessageAssembly assembly = buildAssembly(Files.readAllBytes(new File(args[i + 1]).toPath()), parser, trees);
        try {
            evaluate(node, assembly);
        } catch (MbException e) {
            print(System.out, records);
            System.out.println("=== evaluate threw " + e);
            for (MbException n : e.getNestedExceptions()) {
                System.out.println("    nested " + n);
            }
            System.exit(1);
        }
        print(System.out, records);
        if (outFile != null && !records.isEmpty()) {
            MbElement body = records.get(records.size() - 1).message.getRootElement().getLastChild();
            Files.write(outFile.toPath(), body.toBitstream(null, null, null, 0, 1208, 0));
        }
        if (records.isEmpty()) {
            System.out.println("=== nothing was propagated");
        }
    }
}
