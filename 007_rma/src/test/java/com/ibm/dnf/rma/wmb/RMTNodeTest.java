/*
 * Tests RMTNode run by StandInBroker against an in-memory Derby database that the node reaches as
 * data source RMADB. The class setup creates the tables and seeds service, request type and key
 * rows. Before each test the message tables are emptied, and a new node is created with recorders
 * that append every propagated message, with its terminal and local environment, to records.
 * Helpers build input assemblies from an MQ header, an MQRFH2 notification tree, a BLOB document
 * body and a global environment holding the configuration. Assertions then read the database
 * through single and query and the output through find, only and sentTo.
 */
package com.ibm.dnf.rma.wmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbRecoverableException;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.EventRecord;
import com.ibm.dnf.rma.protocol.AuthorisationPdu;
import com.ibm.dnf.rma.protocol.PduUtil;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.broker.StandInBroker;
import standin.broker.StandInBroker.Record;

/**
 * The RMT node run by the stand-in broker on an embedded Derby RM data store: each test sends
 * messages to the node's "in" terminal and checks what came out of its terminals and what the data
 * store holds.
 */
public class RMTNodeTest {

	/**
	 * The same in-memory URL serves the node's data source and the test's own connection, so both
	 * see one database within this JVM.
	 */
	private static final String URL = "jdbc:derby:memory:rmatest;create=true";
	private static final String OWN = "BANKDEFF";
	private static final String CORR = "CORRGB2L";
	private static final Date ISSUED = new Date(1767225600000L); // 2026-01-01T00:00:00Z

	/**
	 * A single connection for the whole class, used by run, query and single.
	 */
	private static Connection db;

	private MbNode node;
	/**
	 * Filled by the recorders as the node propagates; tests clear it to look only at the output of
	 * the next evaluation.
	 */
	private List<Record> records;

	@BeforeClass
	public static void createDataStore() throws Exception {
		// Keeps Derby's error log under target.
		System.setProperty("derby.stream.error.file", "target/derby.log");
		System.setProperty("standin.broker.datasource.RMADB", URL);
		db = DriverManager.getConnection(URL);
		run(resource("com/ibm/dnf/rma/wmb/rma-tables.sql"));
		// The key table script is written for schema DNFCFG and is redirected to DNFRMA here.
		run(resource("com/ibm/dnf/lau/DNF_LAU_KEY.sql").replace("DNFCFG.", "DNFRMA."));
		// Seeds two service rows, two enabled request types (xrma.001 and xrma.003) and a key row
		// for instance INST1 and DNFSYSOU. newNode never deletes these rows.
		run("INSERT INTO DNFRMA.ASP_SERVICE VALUES ('swift.fin', TRUE, '2020-01-01');"
			+ "INSERT INTO DNFRMA.ASP_SERVICE VALUES ('swift.rma', FALSE, NULL);"
			+ "INSERT INTO DNFRMA.ASP_REQUEST_TYPE VALUES ('swift.rma', 'xrma.001.001.03', TRUE);"
			+ "INSERT INTO DNFRMA.ASP_REQUEST_TYPE VALUES ('swift.rma', 'xrma.003.001.03', TRUE);"
			+ "INSERT INTO DNFRMA.DNF_LAU_KEY VALUES ('INST1', 'DNFSYSOU', 'DnfLAUKeyRM', 'DnfRmaSync',"
			+ " 'MDEyMzQ1Njc4OWFiY2RlZjAxMjM0NTY3ODlhYmNkZWY=')");
	}

	@Before
	public void newNode() throws Exception {
		// Only the message and log tables are cleared, so every test starts without
		// authorisations, queries, send references or waiting synchronisations.
		run("DELETE FROM DNFRMA.RMA_AUTH; DELETE FROM DNFRMA.RMA_QNA; DELETE FROM DNFRMA.RMA_AUTH_LOG;"
			+ "DELETE FROM DNFRMA.RMA_QNA_LOG; DELETE FROM DNFRMA.RMA_SEND_REF; DELETE FROM DNFRMA.RMA_SYNCH_REQ");
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		attributes.put("dataSourceName", "RMADB");
		attributes.put("schemaName", "DNFRMA");
		// The attributes name the data source registered at class setup and the schema the tables
		// live in.
		node = StandInBroker.createNode(RMTNode.class.getName(), attributes);
		records = StandInBroker.attachRecorders(node);
	}

	@Test
	public void authorisationIsCheckedStoredAndLogged() throws Exception {
		// A matching digest means the authorisation is stored as pending, with its OU taken from
		// the BIC map in the global environment. The result is logged as "receive", and an event
		// is raised while nothing goes to mqout.
		evaluate(authorisation(CORR, digest(CORR)));

		ResultSet rs = query("SELECT OU, OWN_BIC, CORR_BIC, AUTH_TYPE, PEND_STATUS, CUR_PRESENT FROM DNFRMA.RMA_AUTH");
		assertTrue(rs.next());
		assertEquals("BU1", rs.getString(1));
		assertEquals(OWN, rs.getString(2));
		assertEquals(CORR, rs.getString(3));
		assertEquals("toSnd", rs.getString(4));
		assertEquals("PendAcc", rs.getString(5));
		assertEquals(false, rs.getBoolean(6));
		assertEquals("receive", single("SELECT LOG_ACTION FROM DNFRMA.RMA_AUTH_LOG"));
		Record event = only("event");
		assertEquals("BU1", value(event.message, "XMLNSC/Event/OU"));
		assertEquals("RMUACT", value(event.message, "XMLNSC/Event/SearchKey"));
		assertNull("nothing is sent", find("mqout"));
	}

	@Test
	public void queryIsStoredForItsOu() throws Exception {
		// A query carries no digest, and RequestRef QREF-1 set by received() is stored as the
		// request reference.
		evaluate(received(CORR, null, "xrma.004.001.01", "<Doc:Authstn><Doc:SvcNm>swift.fin</Doc:SvcNm>"
			+ "</Doc:Authstn><Doc:QryTxt><Doc:Text>Please send the authorisation again</Doc:Text></Doc:QryTxt>"));

		ResultSet rs = query("SELECT KIND, OU, QNA_TYPE, REQUEST_REF, QNA_TEXT FROM DNFRMA.RMA_QNA");
		assertTrue(rs.next());
		assertEquals("Q", rs.getString(1));
		assertEquals("BU1", rs.getString(2));
		assertEquals("rcvd", rs.getString(3));
		assertEquals("QREF-1", rs.getString(4));
		assertEquals("Please send the authorisation again", rs.getString(5));
		assertEquals("receive", single("SELECT LOG_ACTION FROM DNFRMA.RMA_QNA_LOG"));
	}

	@Test
	public void digestMismatchIsRejected() throws Exception {
		// The digest does not match. Nothing is stored, and a xrma.003 reject goes to the OU's
		// outbound queue, built from instance INST1 and OU BU1. One send reference is recorded and
		// event DNFL2170E is raised.
		evaluate(authorisation(CORR, "bm90IHRoZSBkaWdlc3Q="));

		assertNull("nothing stored", single("SELECT OWN_BIC FROM DNFRMA.RMA_AUTH"));
		Record reject = only("mqout");
		assertEquals("INST1.BU1.DNF_O_FT", value(reject.localEnvironment, "Destination/MQ/DestinationData/queueName"));
		assertTrue(body(reject).contains("xrma.003.001.03"));
		assertTrue(body(reject).contains("xrma.003.6"));
		assertEquals("1", single("SELECT COUNT(*) FROM DNFRMA.RMA_SEND_REF"));
		assertEquals("reject", single("SELECT LOG_ACTION FROM DNFRMA.RMA_AUTH_LOG WHERE LOG_ACTION = 'reject'"));
		assertEquals("DNFL2170E", value(only("event").message, "XMLNSC/Event/EventId"));
	}

	@Test
	public void badDigestForPendingAuthorisationIsRejected() throws Exception {
		// The first message leaves a pending authorisation. The second, issued one hour later with
		// a wrong digest, is expected to be answered with a xrma.003 message, mark the current
		// status Deleted and clear the pending entry.
		evaluate(authorisation(CORR, digest(CORR)));
		records.clear();
		Date later = new Date(ISSUED.getTime() + 3600000L);
		evaluate(received(CORR, "bm90IHRoZSBkaWdlc3Q=", "xrma.001.001.03", "<Doc:Authstn><Doc:IssdDtTm>"
			+ DateUtil.formatSwiftDateTime(later) + "</Doc:IssdDtTm><Doc:SvcNm>swift.fin</Doc:SvcNm></Doc:Authstn>"));

		assertTrue(body(sentTo("INST1.BU1.DNF_O_FT")).contains("xrma.003.001.03"));
		assertEquals("Deleted", single("SELECT CUR_STATUS FROM DNFRMA.RMA_AUTH"));
		assertEquals("false", single("SELECT PEND_PRESENT FROM DNFRMA.RMA_AUTH"));
	}

	@Test
	public void invalidPermissionsDoNotSpoilTheNextAuthorisation() throws Exception {
		// The first message repeats Cat1 and carries a wrong digest. The second carries the
		// correct digest over its single permission, and it must still be stored as pending with
		// nothing sent.
		String twice = "<Doc:FINSvcPermssn><Doc:Cat1><Doc:Incl>All</Doc:Incl></Doc:Cat1>"
			+ "<Doc:Cat1><Doc:Incl>All</Doc:Incl></Doc:Cat1></Doc:FINSvcPermssn>";
		evaluate(received(CORR, "bm90IHRoZSBkaWdlc3Q=", "xrma.001.001.03", "<Doc:Authstn><Doc:IssdDtTm>"
			+ DateUtil.formatSwiftDateTime(ISSUED) + "</Doc:IssdDtTm><Doc:SvcNm>swift.fin</Doc:SvcNm>" + twice + "</Doc:Authstn>"));
		records.clear();

		String once = "<Doc:FINSvcPermssn><Doc:Cat1><Doc:Incl>All</Doc:Incl></Doc:Cat1></Doc:FINSvcPermssn>";
		AuthorisationPdu pdu = new AuthorisationPdu();
		// Same fields as digest(), plus the permissions, so the digest covers the permission block
		// that the message carries.
		pdu.setRequestor("o=" + CORR.toLowerCase() + ",o=swift");
		pdu.setResponder("cn=swiftfin,o=" + OWN.toLowerCase() + ",o=swift");
		pdu.setService("swift.fin");
		pdu.setIssuedDate(ISSUED);
		pdu.setPermissions(once);
		evaluate(received(CORR, PduUtil.calculateDigest(pdu), "xrma.001.001.03", "<Doc:Authstn><Doc:IssdDtTm>"
			+ DateUtil.formatSwiftDateTime(ISSUED) + "</Doc:IssdDtTm><Doc:SvcNm>swift.fin</Doc:SvcNm>" + once + "</Doc:Authstn>"));

		assertEquals("PendAcc", single("SELECT PEND_STATUS FROM DNFRMA.RMA_AUTH"));
		assertNull("nothing is sent", find("mqout"));
	}

	@Test
	public void unknownCorrespondentFailsTheMessage() throws Exception {
		MbMessageAssembly in = authorisation(CORR, digest(CORR));
		// Detaching the only child of DnfBic8Map removes the mapping from the own BIC to BU1. The
		// node must then throw an MbRecoverableException and store nothing, after propagating to
		// cfgCpn.
		MbElement props = in.getGlobalEnvironment().getRootElement()
			.getFirstElementByPath("ComIbmDni/Properties/DNFSYSOU/DnfBic8Map");
		props.getFirstChild().detach();
		try {
			evaluate(in);
			fail("an unmapped BIC must fail the message");
		} catch (MbRecoverableException e) {
			assertTrue(e.getTraceText(), e.getTraceText().contains("DNFL"));
		}
		assertNull(single("SELECT OWN_BIC FROM DNFRMA.RMA_AUTH"));
		assertNotNull("the configuration subflow was asked", find("cfgCpn"));
	}

	@Test
	public void triggerSendsPendingAuthorisationAckAndDeliveryCloseIt() throws Exception {
		// The row is to be received with NETWORK_STATUS 1, which the trigger sends. It also goes
		// to remote instance INST2's queue and moves to NETWORK_STATUS 2.
		run("INSERT INTO DNFRMA.RMA_AUTH (OU, OWN_BIC, CORR_BIC, SERVICE, AUTH_TYPE, NETWORK_STATUS, CUR_PRESENT,"
			+ " CUR_STATUS, CUR_ISSUED, PEND_PRESENT) VALUES ('BU1', '" + OWN + "', '" + CORR + "', 'swift.fin',"
			+ " 'toRcv', 1, TRUE, 'Enabled', '2026-01-01 00:00:00', FALSE)");
		evaluate(trigger());

		Record sent = sentTo("INST1.BU1.DNF_O_FT");
		assertTrue(body(sent).contains("xrma.001.001.03"));
		assertNotNull("and synchronised", sentTo("INST2.DNFSYSOU.DNF_L_TR"));
		assertEquals("2", single("SELECT NETWORK_STATUS FROM DNFRMA.RMA_AUTH"));
		String miRef = single("SELECT MI_REF FROM DNFRMA.RMA_SEND_REF");
		// The send reference stores the sent MsgId as lowercase hex, for example bytes 0x0a 0x0b
		// as "0a0b".
		assertEquals(miRef, hex((byte[]) sent.message.getRootElement().getFirstElementByPath("MQMD/MsgId").getValue()));

		records.clear();
		// The acknowledgement moves the row to NETWORK_STATUS 4 and the reference to status 2; the
		// delivery notification then removes the reference row.
		evaluate(response(miRef, "SendMsg/Response", "Ok"));
		assertEquals("4", single("SELECT NETWORK_STATUS FROM DNFRMA.RMA_AUTH"));
		assertEquals("2", single("SELECT STATUS FROM DNFRMA.RMA_SEND_REF"));

		evaluate(response(miRef, "DeliveryAck/Notification", "Ok"));
		assertNull("reference done", single("SELECT STATUS FROM DNFRMA.RMA_SEND_REF"));
	}

	@Test
	public void synchRequestWithRightLmacIsAppliedAndItsResponseEndsTheWait() throws Exception {
		// The row is deleted after the trigger has produced the request, so applying the request
		// is the only way CUR_STATUS can reappear.
		MbMessage request = synchRequestFromTrigger();
		run("DELETE FROM DNFRMA.RMA_AUTH");

		evaluate(input(request));
		assertEquals("Enabled", single("SELECT CUR_STATUS FROM DNFRMA.RMA_AUTH"));
		Record reply = only("mqout");
		assertEquals("INST1.DNFSYSOU.DNF_L_TR", value(reply.localEnvironment, "Destination/MQ/DestinationData/queueName"));
		assertEquals("Ok", value(reply.message, "MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response/Completion/Code"));

		// The one waiting row was left by the trigger's send. Feeding the Ok reply back into the
		// node removes it.
		assertEquals("1", single("SELECT COUNT(*) FROM DNFRMA.RMA_SYNCH_REQ"));
		evaluate(input(reply.message));
		assertEquals("the response ends the wait", "0", single("SELECT COUNT(*) FROM DNFRMA.RMA_SYNCH_REQ"));
	}

	@Test
	public void synchRequestWithWrongLmacIsRefused() throws Exception {
		MbMessage request = synchRequestFromTrigger();
		run("DELETE FROM DNFRMA.RMA_AUTH");
		MbElement blob = request.getRootElement().getFirstElementByPath("BLOB/BLOB");
		// Overwrites the LAUVal content of the request body, so the check fails: a Failed reply
		// and event DNFL2056E, with nothing stored.
		blob.setValue(new String((byte[]) blob.getValue(), "UTF-8").replaceAll("<Sw:LAUVal>[^<]*", "<Sw:LAUVal>AAAA")
			.getBytes("UTF-8"));

		evaluate(input(request));
		assertNull(single("SELECT CUR_STATUS FROM DNFRMA.RMA_AUTH"));
		assertEquals("Failed", value(sentTo("INST1.DNFSYSOU.DNF_L_TR").message,
			"MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response/Completion/Code"));
		assertEquals("DNFL2056E", value(sentTo("INST1.DNFSYSOU.DNI_EVENT").message, "XMLNSC/Event/EventId"));
	}

	@Test
	public void synchRequestThatCannotBeAppliedIsAnsweredFailed() throws Exception {
		MbMessage request = synchRequestFromTrigger();
		run("DELETE FROM DNFRMA.RMA_AUTH");
		MbMessageAssembly in = input(request);
		// Without the BIC mapping the request cannot be applied, and it is answered Failed rather
		// than thrown.
		in.getGlobalEnvironment().getRootElement().getFirstElementByPath("ComIbmDni/Properties/DNFSYSOU/DnfBic8Map")
			.getFirstChild().detach();

		evaluate(in);
		assertNull(single("SELECT CUR_STATUS FROM DNFRMA.RMA_AUTH"));
		assertEquals("Failed", value(sentTo("INST1.DNFSYSOU.DNF_L_TR").message,
			"MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response/Completion/Code"));
	}

	@Test
	public void synchTimeoutRaisesEventAndDropsRequest() throws Exception {
		// The waiting row is far older than the 60-second RmaSyncTimeout in the global
		// environment, so the trigger drops it and raises DNFL2061E.
		run("INSERT INTO DNFRMA.RMA_SYNCH_REQ VALUES ('0a0b', NULL, 'INST2', 'QM2', '2020-01-01 00:00:00')");
		evaluate(trigger());

		assertEquals("0", single("SELECT COUNT(*) FROM DNFRMA.RMA_SYNCH_REQ"));
		assertEquals("DNFL2061E", value(sentTo("INST1.DNFSYSOU.DNI_EVENT").message, "XMLNSC/Event/EventId"));
	}

	@Test
	public void unknownMessageRaisesEventAndIsBackedOut() throws Exception {
		MbMessageAssembly in = authorisation(CORR, digest(CORR));
		MbElement type = in.getMessage().getRootElement().getFirstElementByPath(
			"MQRFH2/ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification/ReceiveDetails/RequestType");
		// An unknown request type raises DNFL2175E and sends the message to the BACKOUT queue
		// instead of storing it.
		type.setValue("xrma.099.001.01");
		evaluate(in);

		assertEquals("DNFL2175E", value(only("event").message, "XMLNSC/Event/EventId"));
		assertEquals("INST1.DNFSYSOU.BACKOUT", value(only("mqout").localEnvironment,
			"Destination/MQ/DestinationData/queueName"));
		assertNull(single("SELECT OWN_BIC FROM DNFRMA.RMA_AUTH"));
	}

	@Test
	public void eventRecordWithFewerThanTenParametersPrints() throws Exception {
		EventRecord r = new EventRecord();
		r.setOu("BU1");
		r.setEventId("DNFL0000X");
		// A null parameter is left out of toString but printed as 'null' in the formatted text.
		assertEquals("{OU='BU1',eventId='DNFL0000X',Date=null}", r.toString());
		r.setParameterValues(new String[] {OWN, null});
		assertEquals("{OU='BU1',eventId='DNFL0000X',Date=null,Parameter0='BANKDEFF'}", r.toString());
		assertEquals("an id without text lists the parameters", "DNFL0000X: 'BANKDEFF' 'null'", r.getFormattedText());
	}

	// ---- messages --------------------------------------------------------------------------

	/** An inbound authorisation (our BIC is the responder) carrying the digest in its signature list. */
	private MbMessageAssembly authorisation(String corr, String digest) throws Exception {
		// Only issue date and service are in the document; the digest argument decides whether it
		// matches the one digest() computes.
		return received(corr, digest, "xrma.001.001.03", "<Doc:Authstn><Doc:IssdDtTm>" + DateUtil.formatSwiftDateTime(ISSUED)
			+ "</Doc:IssdDtTm><Doc:SvcNm>swift.fin</Doc:SvcNm></Doc:Authstn>");
	}

	/** An inbound RMA PDU of the request type with the content. */
	private MbMessageAssembly received(String corr, String digest, String requestType, String content) throws Exception {
		MbMessageAssembly in = input(new MbMessage());
		MbElement root = in.getMessage().getRootElement();
		// MsgType 1 with the eight-byte MsgId 01..08.
		mqmd(root, 1, "0102030405060708");
		MbElement n = create(root.createElementAsLastChild("MQRFH2"), "ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification");
		create(n, "Reference", "MIREF-IN-1");
		MbElement d = create(n, "ReceiveDetails");
		// The DNs are built from the lowercased BICs in the same form digest() uses, so the node
		// can compare them.
		create(d, "RemoteDN", "o=" + corr.toLowerCase() + ",o=swift");
		create(d, "LocalDN", "cn=swiftfin,o=" + OWN.toLowerCase() + ",o=swift");
		create(d, "RequestType", requestType);
		create(d, "RequestRef", "QREF-1");
		MbElement sig = create(d, "RequestSignatureList/SwSec:SignatureList/SwSec:Signature/Sw:Manifest/Sw:Reference");
		create(sig, "Sw:DigestRef", "Authorisation");
		create(sig, "Sw:DigestValue", digest);
		// For example, "xrma.004.001.01" gives a root element of that name in a namespace ending
		// "$xrma.004.001.01".
		String doc = "<Doc:Document xmlns:Doc='urn:swift:xsd:swift.rma$" + requestType + "'><Doc:" + requestType + ">"
			+ content + "</Doc:" + requestType + "></Doc:Document>";
		// Parsed into the BLOB domain as UTF-8 so the body stays raw bytes; body() reads the last
		// child back the same way.
		root.createElementAsLastChildFromBitstream(doc.getBytes("UTF-8"), "BLOB", null, null, null, 0, 1208, 0);
		return in;
	}

	/** The digest the sender computes over the authorisation above. */
	private static String digest(String corr) throws Exception {
		// Mirrors authorisation(): same requestor, responder, service and ISSUED, and no
		// permissions, so the result matches a message built with it.
		AuthorisationPdu pdu = new AuthorisationPdu();
		pdu.setRequestor("o=" + corr.toLowerCase() + ",o=swift");
		pdu.setResponder("cn=swiftfin,o=" + OWN.toLowerCase() + ",o=swift");
		pdu.setService("swift.fin");
		pdu.setIssuedDate(ISSUED);
		return PduUtil.calculateDigest(pdu);
	}

	/** A response of the messaging interface (acknowledgement or delivery notification). */
	private MbMessageAssembly response(String miRef, String function, String code) throws Exception {
		MbMessageAssembly in = input(new MbMessage());
		MbElement root = in.getMessage().getRootElement();
		// MsgType 2, with the response placed under DNF_O_FT followed by the function path, for
		// example "SendMsg/Response".
		mqmd(root, 2, "1111");
		MbElement r = create(root.createElementAsLastChild("MQRFH2"), "ComIbmDni/Function/DNF_O_FT/" + function);
		create(r, "Reference", miRef);
		create(r, "Completion/Code", code);
		return in;
	}

	private MbMessageAssembly trigger() throws Exception {
		MbMessageAssembly in = input(new MbMessage());
		// A trigger is only an MQ header with this MsgType and no body.
		mqmd(in.getMessage().getRootElement(), 65536, "2222");
		return in;
	}

	/** The synchronisation request that the trigger sends for an authorisation to be synchronised. */
	private MbMessage synchRequestFromTrigger() throws Exception {
		// SYNC_STATUS 1 makes the trigger send exactly one synchronisation request to INST2 and
		// reset the flag to 0. Records are cleared so callers see only their own evaluation.
		run("INSERT INTO DNFRMA.RMA_AUTH (OU, OWN_BIC, CORR_BIC, SERVICE, AUTH_TYPE, SYNC_STATUS, CUR_PRESENT,"
			+ " CUR_STATUS, CUR_ISSUED, PEND_PRESENT) VALUES ('BU1', '" + OWN + "', '" + CORR + "', 'swift.fin',"
			+ " 'toRcv', 1, TRUE, 'Enabled', '2026-01-01 00:00:00', FALSE)");
		evaluate(trigger());
		Record sent = only("mqout");
		assertEquals("INST2.DNFSYSOU.DNF_L_TR", value(sent.localEnvironment, "Destination/MQ/DestinationData/queueName"));
		assertEquals("0", single("SELECT SYNC_STATUS FROM DNFRMA.RMA_AUTH"));
		records.clear();
		return sent.message;
	}

	/** An input assembly with the message and the configuration in the global environment. */
	private static MbMessageAssembly input(MbMessage message) throws MbException {
		// The BIC map entry for OWN is the one the failure tests detach. INST2 with QM2 and a
		// 60-second RmaSyncTimeout is the remote instance that synchronisation targets.
		MbMessage global = new MbMessage();
		MbElement p = create(global.getRootElement(), "ComIbmDni/Properties");
		MbElement c = create(p, "Common");
		create(c, "Instance", "INST1");
		create(c, "SchemaEvent", "DNIEVT");
		create(c, "Service", "DNF");
		create(c, "QueueManager", "QM1");
		create(c, "BrokerUID", "rmauser");
		create(c, "LastUpdate", "2026-01-01T00:00:00");
		create(p, "SYSOU/DniLevelsTrace");
		create(p, "SYSOU/DniRemoteInstance/INST2/QueueManager", "QM2");
		create(p, "SYSOU/DniRemoteInstance/INST2/RmaSyncTimeout", "60");
		create(p, "DNFSYSOU/DnfBic8Map/" + OWN + "/BOU", "BU1");
		create(p, "BU1/DnfRmBic8/" + OWN + "/TransferOptionSet", "RealTimeSnF");
		// Local environment and exception list start as empty messages; the message under test is
		// the last argument.
		return new MbMessageAssembly(new MbMessage(), global, new MbMessage(), message);
	}

	private static void mqmd(MbElement root, int msgType, String msgId) throws MbException {
		MbElement mqmd = root.createElementAsLastChild("MQHMD");
		create(mqmd, "MsgType", Integer.valueOf(msgType));
		// Every two hex characters become one byte, for example "1111" gives 0x11 0x11; an odd
		// trailing character is ignored.
		byte[] id = new byte[msgId.length() / 2];
		for (int i = 0; i < id.length; i++) {
			id[i] = (byte) Integer.parseInt(msgId.substring(2 * i, 2 * i + 2), 16);
		}
		create(mqmd, "MsgId", id);
		create(mqmd, "ReplyToQ", "INST9.DNFSYSOU.DNF_L_TR");
	}

	/** Creates the path below the element (folders on the way as needed) and returns its last element. */
	private static MbElement create(MbElement e, String path) throws MbException {
		// Each step reuses an existing child of that name, so "a/b" then "a/c" ends up under one
		// "a", and a repeated path sets a new value on the same element.
		for (String step : path.split("/")) {
			MbElement c = e.getFirstElementByPath(step);
			e = c != null ? c : e.createElementAsLastChild(MbElement.TYPE_NAME, step, null);
		}
		return e;
	}

	private static MbElement create(MbElement e, String path, Object value) throws MbException {
		MbElement f = create(e, path);
		f.setValue(value);
		return f;
	}

	// ---- running and looking ---------------------------------------------------------------

	private void evaluate(MbMessageAssembly in) throws MbException {
		StandInBroker.evaluate(node, in);
	}

	/**
	 * Returns the first record on the terminal, or null when the node sent nothing there.
	 */
	private Record find(String terminal) {
		for (Record r : records) {
			if (r.terminal.equals(terminal)) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Matches mqout records by the queue name in their local environment; records without a
	 * destination are skipped and null means no match.
	 */
	private Record sentTo(String queue) throws MbException {
		for (Record r : records) {
			MbElement q = r.localEnvironment.getRootElement().getFirstElementByPath("Destination/MQ/DestinationData/queueName");
			if (r.terminal.equals("mqout") && q != null && queue.equals(q.getValue())) {
				return r;
			}
		}
		return null;
	}

	private Record only(String terminal) {
		List<Record> l = new ArrayList<Record>();
		for (Record r : records) {
			if (r.terminal.equals(terminal)) {
				l.add(r);
			}
		}
		// Fails the test unless the terminal received exactly one message.
		assertEquals("messages on " + terminal, 1, l.size());
		return l.get(0);
	}

	private static String value(MbMessage m, String path) throws MbException {
		MbElement e = m.getRootElement().getFirstElementByPath(path);
		// A missing element fails the test with the path as the message instead of causing a
		// NullPointerException.
		assertNotNull(path, e);
		return e.getValueAsString();
	}

	private static String body(Record r) throws MbException {
		// The last child of the root is the body, serialised as UTF-8.
		return new String(r.message.getRootElement().getLastChild().toBitstream(null, null, null, 0, 1208, 0),
			Charset.forName("UTF-8"));
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	private static String resource(String name) {
		InputStream in = RMTNodeTest.class.getClassLoader().getResourceAsStream(name);
		// The "\A" delimiter makes the whole stream a single token; an empty resource makes next()
		// throw.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	private static void run(String script) throws Exception {
		Statement st = db.createStatement();
		// Removes "--" comments up to the end of each line, then splits on ";" and skips blank
		// pieces. A ";" or "--" inside a string literal would therefore cut the statement.
		for (String sql : script.replaceAll("(?m)--.*$", "").split(";")) {
			if (sql.trim().length() > 0) {
				st.execute(sql.trim());
			}
		}
		st.close();
	}

	private static ResultSet query(String sql) throws Exception {
		PreparedStatement ps = db.prepareStatement(sql);
		// The statement and result set stay open for the caller.
		return ps.executeQuery();
	}

	private static String single(String sql) throws Exception {
		ResultSet rs = query(sql);
		// Returns the first column of the first row as a string, such as "1" for COUNT(*) or
		// "false" for a boolean, or null when there are no rows.
		return rs.next() ? rs.getString(1) : null;
	}
}
