/*
 * Runs DniStandardsProcessing through StandInBroker against a Derby database held in memory. The
 * one-time setup fills that database with the standards tables and a single EUR currency row. Each
 * test builds a node with fixed attributes and feeds it a message body as a BLOB assembly. It then
 * takes the one record the node propagated, which shows the terminal used and, from the MQRFH2
 * header's MsgStandardInfo, the message type and state.
 */
package com.ibm.dni.mst.broker;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbNode;

import standin.broker.StandInBroker;

/**
 * The older standards processing node (049's copy) through the stand-in broker, on the FIN
 * sample definition set, with the country and currency tables in embedded Derby.
 */
public class DniStandardsProcessingTest {
	/**
	 * A FIN MT103 made of a basic header, an application header and a text block, with fields
	 * separated by CR LF and the text block closed by "-}".
	 */
	private static final String MT103 = "{1:F01BANKDEFFAXXX0000000000}{2:I103BANKUSFFXXXXN}{4:\r\n:20:REF0001\r\n"
			+ ":23B:CRED\r\n:32A:201231EUR1000,00\r\n:50K:/12345\r\nJOHN DOE\r\n:59:/67890\r\nJANE DOE\r\n:71A:SHA\r\n-}";

	@BeforeClass
	public static void tables() throws Exception {
		System.setProperty("derby.stream.error.file", "target/derby.log");
		// Maps data source STDSDB, the name that run passes as the dataSource attribute, to a
		// Derby database that exists only in memory.
		System.setProperty("standin.broker.datasource.STDSDB", "jdbc:derby:memory:stds049;create=true");
		// The \A delimiter matches only at the start of input, so next() returns the whole script
		// as one string.
		String ddl = new java.util.Scanner(DniStandardsProcessingTest.class.getResourceAsStream("/com/ibm/dni/mst/broker/DNI_STDS_TABLES.sql"), "UTF-8").useDelimiter("\\A").next();
		// Appends the EUR row to the DDL as a further statement, so the currency table is seeded
		// in the same script run.
		StandInBroker.runScript("STDSDB", ddl + ";INSERT INTO DNI_SN.DNI_CURRENCY_INFO (CUR_CODE, FRACTIONAL_DIGIT, CTY_CODE) VALUES ('EUR', 2, 'DE')");
	}

	private static StandInBroker.Record run(String body) throws Exception {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		attributes.put("dataSource", "STDSDB");
		attributes.put("schemaName", "DNI_SN");
		attributes.put("domain", "DNIFIN");
		attributes.put("mode", "0");
		attributes.put("validate", "Yes");
		MbNode node = StandInBroker.createNode(DniStandardsProcessing.class.getName(), attributes);
		// The recorders are attached before evaluate, so every propagation of the message is
		// captured.
		List<StandInBroker.Record> records = StandInBroker.attachRecorders(node);
		StandInBroker.evaluate(node, StandInBroker.buildAssembly(body.getBytes("UTF-8"), "BLOB", null));
		// Each message is expected to leave by exactly one terminal.
		assertEquals(1, records.size());
		return records.get(0);
	}

	private static String state(StandInBroker.Record r) throws Exception {
		MbElement info = r.message.getRootElement().getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo");
		// Type and State are joined by a blank, giving for example "FIN103 Valid".
		return info.getFirstElementByPath("Type").getValueAsString() + " " + info.getFirstElementByPath("State").getValueAsString();
	}

	@Test
	public void validMessageGoesToOut() throws Exception {
		StandInBroker.Record r = run(MT103);
		assertEquals("out", r.terminal);
		assertEquals("FIN103 Valid", state(r));
	}

	@Test
	public void invalidAndUnparsableMessagesGoToTheirTerminals() throws Exception {
		// Lower-casing the 23B code word keeps the type FIN103 but sends the message to the
		// invalid terminal.
		StandInBroker.Record r = run(MT103.replace(":23B:CRED", ":23B:cred"));
		assertEquals("invalid", r.terminal);
		assertEquals("FIN103 Invalid", state(r));

		// Plain text with no FIN blocks cannot be parsed, so the message goes to parseError and
		// its type becomes DNIUNPARSABLE.
		r = run("not a FIN message");
		assertEquals("parseError", r.terminal);
		assertEquals("DNIUNPARSABLE ParseError", state(r));
	}
}
