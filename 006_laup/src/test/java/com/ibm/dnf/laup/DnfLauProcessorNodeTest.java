/*
 * Drives the LAU processor node end to end. The class setup points data source LAUDB at an
 * in-memory Derby database holding one key row. Each test builds a node through StandInBroker,
 * seeds the global and local environment trees, evaluates one message and inspects the records
 * captured from the node's terminals. Calculate output is fed back into Verify, and each case is
 * judged by the terminal taken and the Completion Code, or by the MbUserException message key.
 */
package com.ibm.dnf.laup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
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
 * LAU Calculate and Verify through the stand-in broker, with the LAU key in embedded Derby.
 */
public class DnfLauProcessorNodeTest {

	/**
	 * Runs once before any test, so the data source property and the key row exist before the
	 * first node is created.
	 */
	@BeforeClass
	public static void keys() throws Exception {
		System.setProperty("derby.stream.error.file", "target/derby.log");
		// Maps the node's LAUDB data source to a Derby in-memory database; create=true builds it
		// on first connect, and it lasts as long as the JVM.
		System.setProperty("standin.broker.datasource.LAUDB", "jdbc:derby:memory:laup;create=true");
		// The \A delimiter matches only at the start of input, so next() returns the whole DDL
		// resource as one string.
		String ddl = new java.util.Scanner(DnfLauProcessorNodeTest.class.getResourceAsStream("/com/ibm/dnf/lau/DNF_LAU_KEY.sql"), "UTF-8").useDelimiter("\\A").next();
		// The DDL and the insert go to runScript as one script joined by a semicolon. The row's
		// instance DNI1, key type KT and key name KN are the values run() puts in the environment,
		// so only requests naming KN find a key.
		StandInBroker.runScript("LAUDB", ddl + ";INSERT INTO DNFCFG.DNF_LAU_KEY VALUES "
				+ "('DNI1', 'DNFSYSOU', 'KT', 'KN', 'c2VjcmV0IGtleSBmb3IgdGVzdHM=')");
	}

	/** A SAG envelope: prefix (2 bytes for a request, 3 for a response), 740 bytes of envelope,
	 * correlation id, length, primitive. */
	private static byte[] payload(String prefix) {
		// For prefix RQ the result is 2 + 740 + 24 + 9 + 27 = 802 bytes; the 27-character body
		// gives the length field 000000027.
		char[] env = new char[740];
		Arrays.fill(env, ' ');
		String body = "<Primitive>test</Primitive>";
		return (prefix + new String(env) + "CORRELID0000000000000001" + String.format("%09d", body.length()) + body)
				.getBytes();
	}

	/**
	 * Returns the records the recorders collect while evaluate runs; a node failure reaches the
	 * caller as the thrown exception rather than as a record.
	 */
	private static List<StandInBroker.Record> run(String function, String keyName, String envelopeType, byte[] payload)
			throws Exception {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		attributes.put("DSN", "LAUDB");
		MbNode node = StandInBroker.createNode(DnfLauProcessorNode.class.getName(), attributes);
		List<StandInBroker.Record> records = StandInBroker.attachRecorders(node);
		MbMessageAssembly in = StandInBroker.buildAssembly(payload, "NONE", null);
		// Common properties sit under ComIbmDni/Properties/Common of the global environment;
		// SchemaConfig DNFCFG is the schema the key row is inserted into above.
		MbElement common = in.getGlobalEnvironment().getRootElement().createElementAsLastChild(MbElement.TYPE_NAME, "ComIbmDni", null)
				.createElementAsLastChild(MbElement.TYPE_NAME, "Properties", null)
				.createElementAsLastChild(MbElement.TYPE_NAME, "Common", null);
		common.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Broker", "BRK1");
		common.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "SchemaConfig", "DNFCFG");
		common.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Instance", "DNI1");
		common.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "LastUpdate", "2026-01-01 00:00:00.000000");
		// The request path carries the function name, Calculate or Verify, which is also the
		// branch the tests read Completion and Response from.
		MbElement request = in.getLocalEnvironment().getRootElement().createElementAsLastChild(MbElement.TYPE_NAME, "ComIbmDni", null)
				.createElementAsLastChild(MbElement.TYPE_NAME, "Function", null)
				.createElementAsLastChild(MbElement.TYPE_NAME, "DnfLauProcessor", null)
				.createElementAsLastChild(MbElement.TYPE_NAME, function, null)
				.createElementAsLastChild(MbElement.TYPE_NAME, "Request", null);
		request.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "LauKeyName", keyName);
		request.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "LauKeyType", "KT");
		request.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "EnvelopeType", envelopeType);
		StandInBroker.evaluate(node, in);
		return records;
	}

	/**
	 * Reads a value from a record's local environment; a missing path fails with
	 * NullPointerException and a non-string value with ClassCastException.
	 */
	private static String value(StandInBroker.Record r, String path) throws Exception {
		return (String) r.localEnvironment.getRootElement().getFirstElementByPath(path).getValue();
	}

	/**
	 * The output message body is the byte array of the BLOB/BLOB element.
	 */
	private static byte[] body(StandInBroker.Record r) throws Exception {
		return (byte[]) r.message.getRootElement().getFirstElementByPath("BLOB/BLOB").getValue();
	}

	@Test
	public void calculateWritesLmacThatVerifyAccepts() throws Exception {
		List<StandInBroker.Record> calc = run("Calculate", "KN", "Request", payload("RQ"));
		assertEquals(1, calc.size());
		assertEquals("out", calc.get(0).terminal);
		String lmac = value(calc.get(0), "/ComIbmDni/Function/DnfLauProcessor/Calculate/Response/CalculatedLMAC");
		assertEquals("Ok", value(calc.get(0), "/ComIbmDni/Function/DnfLauProcessor/Calculate/Completion/Code"));
		byte[] sealed = body(calc.get(0));
		// The test expects the LMAC written space-padded into 260 bytes starting at offset 462 of
		// the sealed message, equal to the value reported in CalculatedLMAC.
		assertEquals(lmac, new String(sealed, 462, 260).trim());

		// The sealed bytes from Calculate are the input here, so Verify reads back the LMAC that
		// Calculate wrote.
		List<StandInBroker.Record> verify = run("Verify", "KN", "Request", sealed);
		assertEquals("out", verify.get(0).terminal);
		assertEquals("Ok", value(verify.get(0), "/ComIbmDni/Function/DnfLauProcessor/Verify/Completion/Code"));
		assertEquals(lmac, value(verify.get(0), "/ComIbmDni/Function/DnfLauProcessor/Verify/Response/ReceivedLMAC"));
	}

	@Test
	public void verifyOfChangedMessageGoesToNomatch() throws Exception {
		byte[] sealed = body(run("Calculate", "KN", "Request", payload("RQ")).get(0));
		// Overwrites the third-to-last byte, inside the closing tag of the body, after the LMAC
		// was computed, so Verify no longer matches and routes to nomatch with PartialOk.
		sealed[sealed.length - 3] = 'X';
		List<StandInBroker.Record> verify = run("Verify", "KN", "Request", sealed);
		assertEquals("nomatch", verify.get(0).terminal);
		assertEquals("PartialOk", value(verify.get(0), "/ComIbmDni/Function/DnfLauProcessor/Verify/Completion/Code"));
	}

	@Test
	public void statusResponseSkipsTheCheck() throws Exception {
		// A three-byte RST prefix with EnvelopeType Response passes Verify with Ok although no
		// LMAC was ever written into it.
		List<StandInBroker.Record> verify = run("Verify", "KN", "Response", payload("RST"));
		assertEquals("out", verify.get(0).terminal);
		assertEquals("Ok", value(verify.get(0), "/ComIbmDni/Function/DnfLauProcessor/Verify/Completion/Code"));
	}

	@Test
	public void unknownKeyIsALauError() throws Exception {
		try {
			// NOKEY has no row in the key table, so the node must throw; fail() catches the case
			// where it returns normally.
			run("Calculate", "NOKEY", "Request", payload("RQ"));
			fail();
		} catch (MbUserException e) {
			assertEquals("9801", e.getMessageKey());
			// The trace text must name the key that was not found.
			assertTrue(e.getTraceText(), e.getTraceText().contains("NOKEY"));
		}
	}

	@Test
	public void wrongEnvelopeTypeIsAnInputError() throws Exception {
		try {
			// EnvelopeType Other is outside the Request and Response values used elsewhere and
			// must raise message key 9800.
			run("Calculate", "KN", "Other", payload("RQ"));
			fail();
		} catch (MbUserException e) {
			assertEquals("9800", e.getMessageKey());
		}
	}
}
