/*
 * Runs DniStandardsProcessingNode and DniStandardsProcessingIfNode through StandInBroker. Each
 * test builds an input assembly, creates a node from an attribute map, attaches recorders and
 * evaluates, then inspects the recorded terminal and trees. The run overloads layer these steps,
 * and the shortest one fixes the node class and the STDSDB data source. The node tests share one
 * in-memory Derby database, built once before any test and holding one country, DE, and one
 * currency, EUR.
 */
package com.ibm.dni.mst.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbUserException;

import standin.broker.StandInBroker;

/**
 * The standards processing nodes through the stand-in broker, on the FIN sample definition set,
 * with the country and currency tables in embedded Derby.
 */
public class DniStandardsProcessingNodeTest {
	/**
	 * FIN text made of a basic header, an input header for an MT103, and a text block whose fields
	 * are split by CRLF and closed by -}. The round-trip test compares its output to this exact
	 * string, line breaks included.
	 */
	static final String MT103 = "{1:F01BANKDEFFAXXX0000000000}{2:I103BANKUSFFXXXXN}{4:\r\n:20:REF0001\r\n:23B:CRED\r\n"
			+ ":32A:201231EUR1000,00\r\n:50K:/12345\r\nJOHN DOE\r\n:59:/67890\r\nJANE DOE\r\n:71A:SHA\r\n-}";

	@BeforeClass
	public static void tables() throws Exception {
		// Sends Derby's log file into target instead of the working directory.
		System.setProperty("derby.stream.error.file", "target/derby.log");
		// The key carries STDSDB, the data source name the run calls pass; create=true makes Derby
		// create the in-memory database on first connect.
		System.setProperty("standin.broker.datasource.STDSDB", "jdbc:derby:memory:stds;create=true");
		// The \A delimiter makes next() return the whole resource as one token; a missing resource
		// fails here, before any test runs.
		String ddl = new java.util.Scanner(DniStandardsProcessingNodeTest.class.getResourceAsStream("/com/ibm/dni/mst/broker/DNI_STDS_TABLES.sql"), "UTF-8").useDelimiter("\\A").next();
		// The country row goes in before the currency row that names it; EUR gets 2 fractional
		// digits, as in the message's 1000,00.
		StandInBroker.runScript("STDSDB", ddl + ";INSERT INTO DNI_SN.DNI_COUNTRY_INFO (CTY_CODE) VALUES ('DE')"
				+ ";INSERT INTO DNI_SN.DNI_CURRENCY_INFO (CUR_CODE, FRACTIONAL_DIGIT, CTY_CODE) VALUES ('EUR', 2, 'DE')");
	}

	/**
	 * Encodes the body as UTF-8 and wraps it with the named parser: BLOB for FIN text, XMLNSC for
	 * XML.
	 */
	static List<StandInBroker.Record> run(String nodeClass, String dataSource, String mode, String validate,
			String resultLocation, String body, String parser) throws Exception {
		return run(nodeClass, dataSource, mode, validate, resultLocation,
				StandInBroker.buildAssembly(body.getBytes("UTF-8"), parser, null));
	}

	/**
	 * Attributes keep insertion order, and schemaName and domain are the same on every call;
	 * resultLocation is left out entirely when null. Recorders are attached before evaluate so
	 * they capture what the node propagates.
	 */
	static List<StandInBroker.Record> run(String nodeClass, String dataSource, String mode, String validate,
			String resultLocation, MbMessageAssembly in) throws Exception {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		attributes.put("dataSource", dataSource);
		attributes.put("schemaName", "DNI_SN");
		attributes.put("domain", "DNIFIN");
		attributes.put("mode", mode);
		attributes.put("validate", validate);
		if (resultLocation != null) {
			attributes.put("resultLocation", resultLocation);
		}
		MbNode node = StandInBroker.createNode(nodeClass, attributes);
		List<StandInBroker.Record> records = StandInBroker.attachRecorders(node);
		StandInBroker.evaluate(node, in);
		return records;
	}

	private static List<StandInBroker.Record> run(String mode, String validate, String resultLocation, String body,
			String parser) throws Exception {
		return run(DniStandardsProcessingNode.class.getName(), "STDSDB", mode, validate, resultLocation, body, parser);
	}

	/**
	 * Asserting the element first makes a missing path fail with the path as its message instead
	 * of a NullPointerException.
	 */
	static String value(MbElement root, String path) throws Exception {
		MbElement e = root.getFirstElementByPath(path);
		assertNotNull(path, e);
		return e.getValueAsString();
	}

	@Test
	public void validFinMessageGoesToOut() throws Exception {
		// Mode 0 with validation on and results in LocalEnvironment; the type FIN103 matches the
		// 103 in the input header.
		List<StandInBroker.Record> r = run("0", "Yes", "LocalEnvironment", MT103, "BLOB");
		assertEquals(1, r.size());
		assertEquals("out", r.get(0).terminal);
		MbElement le = r.get(0).localEnvironment.getRootElement();
		assertEquals("FIN103", value(le, "ComIbmDni/MsgStandardInfo/Type"));
		assertEquals("FINSAMPLE2024", value(le, "ComIbmDni/MsgStandardInfo/DefinitionSet"));
		assertEquals("Valid", value(le, "ComIbmDni/MsgStandardInfo/State"));
		assertEquals("Ok", value(le, "ComIbmDni/Function/DniStandardsProcessing/Response/Completion/Code"));
	}

	@Test
	public void localEnvironmentResultReplacesAnEarlierTypeAndState() throws Exception {
		MbMessageAssembly in = StandInBroker.buildAssembly(MT103.getBytes("UTF-8"), "BLOB", null);
		// Preloads a wrong type and state; because value reads the first match, an appended second
		// element would leave FIN202 in front and fail the test.
		MbElement info = in.getLocalEnvironment().getRootElement().createElementAsLastChild(MbElement.TYPE_NAME, "ComIbmDni", null)
				.createElementAsLastChild(MbElement.TYPE_NAME, "MsgStandardInfo", null);
		info.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Type", "FIN202");
		info.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "State", "Invalid");
		List<StandInBroker.Record> r = run(DniStandardsProcessingNode.class.getName(), "STDSDB", "0", "Yes", "LocalEnvironment", in);
		assertEquals("out", r.get(0).terminal);
		MbElement le = r.get(0).localEnvironment.getRootElement();
		assertEquals("FIN103", value(le, "ComIbmDni/MsgStandardInfo/Type"));
		assertEquals("Valid", value(le, "ComIbmDni/MsgStandardInfo/State"));
	}

	@Test
	public void invalidFieldGoesToInvalidWithItsReason() throws Exception {
		// Only the 71A value changes, from SHA to XYZ; the reason reference is a path into the
		// message's XML form.
		List<StandInBroker.Record> r = run("0", "Yes", "LocalEnvironment", MT103.replace(":71A:SHA", ":71A:XYZ"), "BLOB");
		assertEquals("invalid", r.get(0).terminal);
		MbElement le = r.get(0).localEnvironment.getRootElement();
		assertEquals("Invalid", value(le, "ComIbmDni/MsgStandardInfo/State"));
		MbElement reason = le.getFirstElementByPath("ComIbmDni/Function/DniStandardsProcessing/Response/Completion/ReasonList/Reason");
		assertEquals("DNIY0094E", value(reason, "Value"));
		assertEquals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT103[1]/mt:F71A[1]", value(reason, "Reference"));
	}

	@Test
	public void unparsableMessageGoesToParseError() throws Exception {
		// With MQRFH2 as the result location, the info is read from the message's MQRFH2 header
		// below instead of LocalEnvironment.
		List<StandInBroker.Record> r = run("0", "Yes", "MQRFH2", "this is not a message", "BLOB");
		assertEquals("parseError", r.get(0).terminal);
		MbElement root = r.get(0).message.getRootElement();
		assertEquals("DNIUNPARSABLE", value(root, "MQRFH2/ComIbmDni/MsgStandardInfo/Type"));
		assertEquals("ParseError", value(root, "MQRFH2/ComIbmDni/MsgStandardInfo/State"));
	}

	@Test
	public void finToXmlAndBack() throws Exception {
		// Mode 1 without validation is expected to yield an XMLNSC tree and the state Transformed.
		List<StandInBroker.Record> r = run("1", "No", "MQRFH2", MT103, "BLOB");
		assertEquals("out", r.get(0).terminal);
		MbElement root = r.get(0).message.getRootElement();
		assertEquals("Transformed", value(root, "MQRFH2/ComIbmDni/MsgStandardInfo/State"));
		assertEquals("REF0001", value(root, "XMLNSC/FinMessage/Block4/Document/MT103/F20"));
		// CCSID 1208 is UTF-8, matching the decode; these bytes feed the reverse run.
		String xml = new String(root.getFirstElementByPath("XMLNSC").toBitstream(null, null, null, 0, 1208, 0), "UTF-8");

		// Mode 2 from the XMLNSC tree must rebuild the original FIN bytes exactly.
		r = run("2", "No", "LocalEnvironment", xml, "XMLNSC");
		assertEquals("out", r.get(0).terminal);
		byte[] fin = (byte[]) r.get(0).message.getRootElement().getFirstElementByPath("BLOB/BLOB").getValue();
		assertEquals(MT103, new String(fin, "UTF-8"));
	}

	@Test
	public void unreachableDatabaseFailsTheMessage() throws Exception {
		try {
			// This test sets no URL property for NODB, unlike STDSDB.
			run(DniStandardsProcessingNode.class.getName(), "NODB", "0", "Yes", "LocalEnvironment", MT103, "BLOB");
			// fail throws AssertionError, which the MbUserException catch does not swallow.
			fail();
		} catch (MbUserException e) {
			assertEquals("3302", e.getMessageKey());
		}
	}

	@Test
	public void ifNodeCopiesItsPropertiesToTheEnvironment() throws Exception {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		attributes.put("domain", "DNIFIN");
		attributes.put("mode", "1");
		attributes.put("validate", "Yes");
		// No dataSource or schemaName is given; the three properties set here are expected back
		// under GlobalEnvironment.
		MbNode node = StandInBroker.createNode(DniStandardsProcessingIfNode.class.getName(), attributes);
		List<StandInBroker.Record> r = StandInBroker.attachRecorders(node);
		StandInBroker.evaluate(node, StandInBroker.buildAssembly(MT103.getBytes("UTF-8"), "BLOB", null));
		assertEquals("out", r.get(0).terminal);
		MbElement env = r.get(0).globalEnvironment.getRootElement();
		assertEquals("DNIFIN", value(env, "ComIbmDni/StandardsProcessing/MessageDomain"));
		assertEquals("1", value(env, "ComIbmDni/StandardsProcessing/TransformationMode"));
		assertEquals("Yes", value(env, "ComIbmDni/StandardsProcessing/MessageValidation"));
	}
}
