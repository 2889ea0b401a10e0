/*
 * Starts the launcher once with a test properties file on a free loopback port and drives the
 * deployed contexts over HTTP. A Browser per user sends BASIC credentials and keeps one session
 * cookie per context path. Messages are inserted straight into the queue tables through jdbc/dnq,
 * so the tests can list, open and delete them through the pages. Redirects are followed by hand,
 * and tests assert on status, Location and page text. One test reads events from an MQ queue
 * instead. All tests share the server and database, and those that work on a message insert their
 * own.
 */
package com.ibm.dnq.web.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.dnq.web.startup.launcher.WebLauncher;
import com.ibm.mq.MQC;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;



import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web applications in Jetty on loopback (the launcher with src/test/resources/web-test.properties),
 * driven by HTTP requests as a browser sends them.
 */
public class WebAppTest {

    /**
     * Started in start() and stopped in stop(); every test talks to this one instance.
     */
    private static Server server;
    /**
     * Scheme, loopback host and the actually bound port; request paths are appended to it and
     * stripped from Location headers.
     */
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("derby.stream.error.file", "target/derby.log");
        // Port 0 overrides http.port from the file and lets the connector take any free port, so
        // parallel builds do not clash.
        server = WebLauncher.start(new File("src/test/resources/web-test.properties"), 0);
        base = "http://127.0.0.1:" + WebLauncher.getPort(server);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /** A browser of one user: BASIC credentials and the session cookie of each context. */
    static class Browser {
        /**
         * The password sent is the user name itself, as "alice:alice", Base64-encoded.
         */
        final String auth;
        /**
         * Keyed by context path such as /quemsg, so each web application keeps its own session
         * cookie, stored as JSESSIONID=value.
         */
        final Map<String, String> cookies = new HashMap<String, String>();
        /**
         * status, location and body describe the last response only and are overwritten by each
         * send.
         */
        int status;
        String location;
        String body;

        Browser(String user) {
            auth = "Basic " + java.util.Base64.getEncoder().encodeToString((user + ":" + user).getBytes());
        }

        Browser get(String path) throws Exception {
            return send(path, null);
        }

        /**
         * A null form sends a GET; otherwise the form is POSTed as UTF-8 url-encoded text.
         */
        Browser send(String path, String form) throws Exception {
            HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
            // Redirects are not followed, so tests can check the Location header and decide when
            // to follow.
            con.setInstanceFollowRedirects(false);
            con.setRequestProperty("Authorization", auth);
            // The context is the path up to its second slash, for example /quemsg/queues/c gives
            // /quemsg; a path without a second slash makes substring throw.
            String ctx = path.substring(0, path.indexOf('/', 1));
            if (cookies.containsKey(ctx)) {
                con.setRequestProperty("Cookie", cookies.get(ctx));
            }
            if (form != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = con.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            status = con.getResponseCode();
            location = con.getHeaderField("Location");
            List<String> set = con.getHeaderFields().get("Set-Cookie");
            if (set != null) {
                for (String c : set) {
                    // Only session cookies are stored; a header with Max-Age=0 is skipped, so the
                    // map keeps any earlier cookie for that context. The stored part runs up to
                    // the first ';', which the header must contain.
                    if (c.startsWith("JSESSIONID=") && !c.contains("Max-Age=0")) {
                        cookies.put(ctx, c.substring(0, c.indexOf(';')));
                    }
                }
            }
            // Error statuses have their body in the error stream, which may be null; the read loop
            // below then reads nothing.
            InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads until read returns -1; the null check makes a missing stream give an empty
            // body.
            for (int n; in != null && (n = in.read(b)) > 0;) {
                buf.write(b, 0, n);
            }
            body = buf.toString("UTF-8");
            return this;
        }

        /** Follows the redirect to the path on this server. */
        Browser follow() throws Exception {
            // Location must be an absolute URL on this server; cutting off base leaves the path to
            // request.
            return get(location.substring(base.length()));
        }
    }

    /** Puts a FIN message into a queue of OU1 as the broker's routing does; returns its number. */
    private static long putMessage(String queue, String type, String payload) throws Exception {
        // Looked up in the same JVM naming that the launcher fills from its jndi. entries.
        DataSource ds = (DataSource) new InitialContext().lookup("jdbc/dnq");
        Connection con = ds.getConnection();
        try {
            // Generated keys are requested so the new message ID can be read back and reused for
            // the second table.
            PreparedStatement ps = con.prepareStatement("INSERT INTO DNQ.DNQE_MESSAGES (STORETIME, OU, QUEUE,"
                + " QUEUETYPE, ROUTINGREQ, MQHEADERENC, COMIBMDNI, PAYLOAD, MSGTYPE, MSGDOMAIN, DIRECTION, LOCALADDRESS,"
                + " POSSIBLEDUPLICATE) VALUES (CURRENT TIMESTAMP, 'OU1', ?, ?, 'A', 546, ?, ?, ?, 'DNIFIN', 'S', 'BANKDEFFXXXX', 'N')",
                Statement.RETURN_GENERATED_KEYS);
            // The first two characters of the name are split off: "EMREPAIR" gives QUEUE "REPAIR",
            // and the second character "M" becomes QUEUETYPE.
            ps.setString(1, queue.substring(2));
            ps.setString(2, queue.substring(1, 2));
            // The stored header carries domain, definition set and the given type, plus an inbound
            // direction and a session ID.
            ps.setBytes(3, ("<Header><MQRFH2><ComIbmDni><Dnq><Version>1</Version></Dnq><MsgStandardInfo><Domain>DNIFIN</Domain><DefinitionSet>"
                + "FINSAMPLE2024</DefinitionSet><Type>" + type + "</Type></MsgStandardInfo></ComIbmDni></MQRFH2>"
                + "<Environment><ComIbmDni><Dnq><Properties><MessageDirection>I</MessageDirection>"
                + "<DNIFIN><SessionId>1</SessionId></DNIFIN></Properties></Dnq></ComIbmDni></Environment></Header>").getBytes("UTF-8"));
            ps.setBytes(4, payload.getBytes("UTF-8"));
            ps.setString(5, type);
            ps.executeUpdate();
            ResultSet rs = ps.getGeneratedKeys();
            rs.next();
            long id = rs.getLong(1);
            // Each message also needs a row in the domain table under the same ID, here with
            // priority N.
            ps = con.prepareStatement("INSERT INTO DNQ.DNQE_ME_DNIFIN (ID, PRIORITY) VALUES (?, 'N')");
            ps.setLong(1, id);
            ps.executeUpdate();
            return id;
        } finally {
            con.close();
        }
    }

    /**
     * The flat text of a valid MT103, lines ended by CRLF, used as input for validate and submit.
     */
    private static final String MT103 = "{1:F01BANKDEFFXXXX0000000000}{2:I103BANKUS33XXXXN}{4:\r\n:20:REF1\r\n"
        + ":23B:CRED\r\n:32A:241116EUR100,00\r\n:50K:ORDERING CUSTOMER\r\n:59:BENEFICIARY\r\n:71A:SHA\r\n-}";

    /**
     * The same MT103 in XML form, as it sits in the PAYLOAD column.
     */
    private static final String MT103XML = "<FinMessage xmlns=\"urn:swift:xsd:mtmsg.2013\"><Block1><ApplicationIdentifier>F"
        + "</ApplicationIdentifier><ServiceIdentifier>01</ServiceIdentifier><LogicalTerminalAddress>BANKDEFFAXXX"
        + "</LogicalTerminalAddress><SessionNumber>0000</SessionNumber><SequenceNumber>000000</SequenceNumber></Block1>"
        + "<Block2><InputIdentifier>I</InputIdentifier><MessageType>103</MessageType><DestinationAddress>BANKUS33XXXX"
        + "</DestinationAddress><MessagePriority>N</MessagePriority></Block2><Block4><Document xmlns=\"urn:swift:xsd:fin.103.2013\">"
        + "<MT103><F20>REF1</F20><F23B>CRED</F23B><F32A>241116EUR100,00</F32A><F50K>ORDERING CUSTOMER</F50K><F59>BENEFICIARY</F59>"
        + "<F71A>SHA</F71A></MT103></Document></Block4></FinMessage>";

    /** A FIN202 as the web application stores it; the formatted view turns F52A, F58A and F72 into screen elements. */
    private static final String MT202XML = MT103XML.substring(0, MT103XML.indexOf("<MT103>")).replace("103", "202")
        + "<MT202><F20>REF2</F20><F21>REL2</F21><F32A>241116EUR100,00</F32A><F52A>BANKBEBB</F52A>"
        + "<F58A>/998877&#13;\nBANKUS33</F58A><F72>/ACC/NOW</F72></MT202></Document></Block4></FinMessage>";

    /**
     * URL-encodes form values as UTF-8.
     */
    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /** The input fields and text areas of the formed view, as the browser sends them with its form. */
    private static String formedFields(String page) throws Exception {
        StringBuilder fields = new StringBuilder();
        // Captures each mpf. field name followed directly by either a value attribute or textarea
        // text. For name="mpf.x" value="1" it appends "&mpf.x=1", with the value URL-encoded but
        // not HTML-unescaped.
        Matcher m = Pattern.compile("name=\"(mpf\\.[^\"]*)\"\\s*(value=\"([^\"]*)\"|>([^<]*)</textarea>)").matcher(page);
        while (m.find()) {
            fields.append('&').append(m.group(1)).append('=').append(enc(m.group(3) != null ? m.group(3) : m.group(4)));
        }
        return fields.toString();
    }

    @Test
    public void startupStoresItsStartEvent() throws Exception {
        // Opens the event queue of BRKQM for shared input; each get removes a message, so the
        // events are consumed.
        MQQueue q = new MQQueueManager("BRKQM").accessQueue("INST1.SYSOU.DNI_R_EVENT", MQC.MQOO_INPUT_SHARED, "", "", "");
        StringBuilder events = new StringBuilder();
        try {
            // Runs until get throws, which with default get options (no wait) happens when the
            // queue is empty.
            for (;;) {
                MQMessage msg = new MQMessage();
                q.get(msg, new MQGetMessageOptions());
                byte[] body = new byte[msg.getDataLength()];
                msg.readFully(body);
                events.append(new String(body, "UTF-8"));
            }
        } catch (com.ibm.mq.MQException empty) {
            // all events read
        }
        // The start event must be among the messages read.
        assertTrue(events.toString(), events.toString().contains("<EventId>DNQE6800I</EventId>"));
    }

    @Test
    public void queueListOfAnOrgUnitAndDeniedQueue() throws Exception {
        Browser alice = new Browser("alice").get("/quemsg/queues/o/INST1/OU1");
        assertEquals(200, alice.status);
        // each queue once: the main queues of the topology and the template queue derived from CMEDIT
        for (String q : new String[] {"AMAUTH", "CMEDIT", "CTEDIT", "EMREPAIR"}) {
            // Splitting on the link and its closing quote gives exactly two parts only when the
            // link occurs once on the page.
            assertEquals(q, 2, alice.body.split("/quemsg/queues/q/INST1/OU1/" + q + "\"").length);
        }
        // a queue leads to its message list
        alice.get("/quemsg/queues/q/INST1/OU1/EMREPAIR");
        // Asking for a queue redirects to the message list in v mode.
        assertEquals(base + "/quemsg/messages/v/INST1/OU1/EMREPAIR", alice.location);

        // bob has no rights in OU1: no queues, and a queue's message list is refused
        Browser bob = new Browser("bob").get("/quemsg/queues/o/INST1/OU1");
        assertTrue(bob.body, !bob.body.contains("/quemsg/queues/q/"));
        bob.get("/quemsg/messages/v/INST1/OU1/EMREPAIR");
        // The refused list must say no queue was selected and link back to the queue choice.
        assertTrue(bob.body, bob.body.contains("No queue selected") && bob.body.contains("href=\"/quemsg/queues/c\""));
        // nor may he create a message in one
        bob.get("/quemsg/create/q/INST1/OU1/CMEDIT");
        // The refusal comes as a normal 200 page carrying the error code, not as an HTTP error.
        assertTrue(bob.body, bob.status == 200 && bob.body.contains("DNQE6209E"));
    }

    @Test
    public void messageListAndItsActions() throws Exception {
        long id = putMessage("EMREPAIR", "FIN103", MT103XML);
        Browser alice = new Browser("alice").get("/quemsg/messages/v/INST1/OU1/EMREPAIR");
        // Each listed message has one submit button per action, named with the action and the
        // message ID.
        assertTrue(alice.body, alice.body.contains("name=\"msg.action.view." + id + "\""));
        // view goes to the queue access of the presentation
        alice.send("/quemsg/messages/s", "msg.action.view." + id + "=View");
        // The view action redirects to the presentation context, keeping instance, org unit, queue
        // and ID in the path.
        assertEquals(base + "/pres/que/view/INST1/OU1/EMREPAIR/" + id, alice.location);
        // delete takes it off the list
        alice.send("/quemsg/messages/s", "msg.action.del." + id + "=Delete");
        // The delete is confirmed on the page by message code DNQE6202I.
        assertTrue(alice.body, alice.body.contains("DNQE6202I"));
        alice.get("/quemsg/messages/q/INST1/OU1/EMREPAIR");
        assertTrue(alice.body, !alice.body.contains("msg.action.view." + id + "\""));
    }

    @Test
    public void messageCreateFromScratchThenValidateAndSubmitInThePresentation() throws Exception {
        Browser alice = new Browser("alice").get("/quemsg/create/q/INST1/OU1/CMEDIT");
        // Step two of the create wizard chooses S1 and a definition set; its page must offer the
        // FIN103 type link.
        alice.get("/quemsg/create/r/INST1/OU1/CMEDIT/S1/FINSAMPLE2024");
        assertTrue(alice.body, alice.body.contains("/quemsg/create/m/INST1/OU1/CMEDIT/S1/FINSAMPLE2024/FIN103"));
        alice.get("/quemsg/create/m/INST1/OU1/CMEDIT/S1/FINSAMPLE2024/FIN103");
        // Choosing the type hands over to the presentation context; the next redirect goes to its
        // show page.
        assertEquals(base + "/pres/que/create/INST1/OU1/CMEDIT/FINSAMPLE2024/S1/FIN103", alice.location);
        alice.follow();
        assertEquals(base + "/pres/show", alice.location);
        alice.follow();
        // The show page must contain the description of the chosen type.
        assertTrue(alice.body, alice.body.contains("Single customer credit transfer"));
        // the formed view: an input field per text area of the definitions, code words for F23B
        assertTrue(alice.body, alice.body.contains("<input type=\"text\"") && alice.body.contains("id=\"cws_mpf.p.wfd\""));

        // the flat view takes the message text; validate tells what is wrong and what is right
        String form = alice.body.substring(alice.body.indexOf("pitch\" value=\"") + 14);
        // With the line above, takes the value after `pitch" value="` (14 is that string's length)
        // up to the next quote; it is sent back as both pitch and catch.
        form = enc(form.substring(0, form.indexOf('"')));
        alice.send("/pres/show/f", "msgpf.viewmode.flat=flat&wf.InstanceID.pitch=" + form + "&wf.InstanceID.catch=" + form);
        // Validating with an empty :20: field must report the XPath of F20.
        alice.send("/pres/show/t", "msgpf.action.validate=validate&wf.FlatFormat=" + enc(MT103.replace(":20:REF1", ":20:")));
        assertTrue(alice.body, alice.body.contains("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT103[1]/mt:F20[1]"));
        // Validating the full text must give DNQE6103I and keep the entered text on the page.
        alice.send("/pres/show/t", "msgpf.action.validate=validate&wf.FlatFormat=" + enc(MT103));
        assertTrue(alice.body, alice.body.contains("DNQE6103I"));
        assertTrue(alice.body, alice.body.contains(":20:REF1"));

        // submitted, the new message takes its direction from its block 2 and goes to routing
        alice.send("/pres/show/t", "msgpf.action.submit=submit&wf.FlatFormat=" + enc(MT103));
        // String.valueOf turns a missing Location into "null", so the assertion fails with the
        // body as its message instead of throwing.
        assertTrue(alice.body, String.valueOf(alice.location).startsWith(base + "/pres/que/trigger/submit/"));
        alice.follow();
        // The trigger redirect returns to the CMEDIT message list with the ximop=crmsg parameter.
        assertTrue(alice.location, alice.location.startsWith(base + "/quemsg/messages/v/INST1/OU1/CMEDIT?ximop=crmsg"));
    }

    @Test
    public void openedMessageCommentedAndSavedAsDraft() throws Exception {
        // A FIN202 whose F58A spans two lines, opened in the formed view below.
        long id = putMessage("EMREPAIR", "FIN202", MT202XML);
        Browser alice = new Browser("alice").get("/quemsg/messages/q/INST1/OU1/EMREPAIR");
        // Opening a message redirects to the show page of the presentation context.
        alice.get("/pres/que/open/INST1/OU1/EMREPAIR/" + id);
        assertEquals(base + "/pres/show", alice.location);
        alice.follow();
        assertTrue(alice.body, alice.body.contains("BANKUS33"));
        String form = alice.body.substring(alice.body.indexOf("pitch\" value=\"") + 14);
        form = enc(form.substring(0, form.indexOf('"')));
        // The formed fields are sent along, as the browser would, when switching to the context
        // view that carries the comment field.
        alice.send("/pres/show/f", "msgpf.viewmode.context=context&wf.InstanceID.pitch=" + form + "&wf.InstanceID.catch=" + form
            + formedFields(alice.body));
        assertTrue(alice.body, alice.body.contains("name=\"wf.Comment\""));
        alice.send("/pres/show/c", "wf.Comment=checked&msgpf.action.draft=draft");
        // Saving as draft goes through a trigger redirect, which then leads back to the list of
        // the message's queue.
        assertTrue(alice.location, alice.location.startsWith(base + "/pres/que/trigger/draft/"));
        // saved and handed to routing, back to the message list, where it is no more
        alice.follow();
        assertEquals(base + "/quemsg/messages/v/INST1/OU1/EMREPAIR", alice.location);
        alice.get("/quemsg/messages/q/INST1/OU1/EMREPAIR");
        // The heading shows the page was the list of EMREPAIR, and the missing open button shows
        // the message left it.
        assertTrue(alice.body, alice.body.contains("Messages of EMREPAIR") && !alice.body.contains(".open." + id + "\""));
    }

    @Test
    public void messageWithoutPayloadCommentedAndSavedAsDraft() throws Exception {
        // An empty payload must still open, accept a comment and be saved as draft.
        long id = putMessage("EMREPAIR", "FIN103", "");
        Browser alice = new Browser("alice").get("/pres/que/open/INST1/OU1/EMREPAIR/" + id);
        alice.follow();
        String form = alice.body.substring(alice.body.indexOf("pitch\" value=\"") + 14);
        form = enc(form.substring(0, form.indexOf('"')));
        alice.send("/pres/show/f", "msgpf.viewmode.context=context&wf.InstanceID.pitch=" + form + "&wf.InstanceID.catch=" + form);
        alice.send("/pres/show/c", "wf.Comment=checked&msgpf.action.draft=draft");
        alice.follow();
        assertEquals(base + "/quemsg/messages/v/INST1/OU1/EMREPAIR", alice.location);
    }

    @Test
    public void unparsableMessageGoesToItsEditor() throws Exception {
        long id = putMessage("EMREPAIR", "FIN103", "THIS IS NO FIN MESSAGE");
        Browser alice = new Browser("alice").get("/pres/que/open/INST1/OU1/EMREPAIR/" + id);
        // the import failure is told, and the page leads on to the editor of unparsable messages
        assertTrue(alice.body, alice.body.contains("DNIY0093E") && alice.body.contains("href=\"/pres/unpar/call\""));
        alice.get("/pres/unpar/call");
        // That editor shows the raw stored payload text.
        assertTrue(alice.body, alice.body.contains("THIS IS NO FIN MESSAGE"));
    }

    @Test
    public void codeWordsQueueChoiceAndBicExpansionAnswerJson() throws Exception {
        Browser alice = new Browser("alice").get("/pres/cw/json/wf0");
        // The code word request for wf0 answers with an empty result set.
        assertEquals("{\"ResultSet\":[]}", alice.body.trim());
        // the queues of the listed queue's org unit, as targets of move and copy
        alice.get("/quemsg/messages/q/INST1/OU1/EMREPAIR");
        alice.get("/quemsg/qlist");
        assertTrue(alice.body, alice.body.startsWith("{\"Qnames\":[") && alice.body.contains("\"v\":\"EMREPAIR\""));
        // Looks up branch MUC of EXMPDEFF; the answer carries the 11-character ID and the
        // location.
        alice.get("/home/bic?BIC=EXMPDEFF&BRANCH=MUC");
        assertTrue(alice.body, alice.body.contains("\"id\":\"EXMPDEFFMUC\"") && alice.body.contains("MUNICH"));
        alice.get("/home/bic?BIC=EXMPDEFF");
        // Without a branch, both branches of EXMPDEFF are listed.
        assertTrue(alice.body, alice.body.contains("EXMPDEFFXXX") && alice.body.contains("EXMPDEFFMUC"));
    }

    @Test
    public void loginDispatcherAndUserChange() throws Exception {
        Browser anyone = new Browser("nobody").get("/home/dispatch/login");
        // The dispatcher maps login and error to the two JSPs and answers 404 for anything else.
        assertEquals(base + "/home/login/Login.jsp", anyone.location);
        anyone.get("/home/dispatch/error");
        assertEquals(base + "/home/LoginFailed.jsp", anyone.location);
        assertEquals(404, anyone.get("/home/dispatch/other").status);
        // nobody's credentials are rejected by the login service with 401.
        assertEquals(401, anyone.get("/quemsg/queues/c").status);

        // bob comes with alice's session: the session cookie is dropped and the page reloaded
        Browser alice = new Browser("alice").get("/quemsg/queues/c");
        Browser bob = new Browser("bob");
        // bob sends alice's /quemsg session cookie, so the server sees a session whose user
        // differs from the authenticated one.
        bob.cookies.put("/quemsg", alice.cookies.get("/quemsg"));
        bob.get("/quemsg/queues/c");
        // The page answers with a redirect to itself, so the request is reloaded under bob's own
        // session.
        assertEquals(302, bob.status);
        assertEquals(base + "/quemsg/queues/c", bob.location);
    }
}
