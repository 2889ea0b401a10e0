/*
 * Runs the print nodes on a tree file built per test and checks which terminal each propagation
 * reached, the Response or EventID in the local environment, and the text of the print file. trees
 * writes the input file and sets the out and work folders, run creates a node by class name and
 * evaluates it on that file, and the assertions then read PRTQ1_7.prt from those folders.
 */
package com.ibm.dnq.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.broker.plugin.MbNode;

import standin.broker.StandInBroker;

/**
 * The print JavaCompute nodes through the stand-in broker: a FIN message of the FIN sample
 * definition set rendered to a print file, with BIC expansion from DNI_BIC_INFO in embedded Derby,
 * and the clean-up after a failed print.
 */
public class DnqPrintServiceTest {
	/**
	 * Each &#13; is an XML character reference for carriage return, so after parsing the payload
	 * lines end in CR LF.
	 */
	private static final String MT103 = "{1:F01BANKDEFFAXXX0000000000}{2:I103BANKUSFFXXXXN}{4:&#13;\n:20:REF0001&#13;\n"
			+ ":23B:CRED&#13;\n:32A:201231EUR1000,00&#13;\n:50K:/12345&#13;\nJOHN DOE&#13;\n:59:/67890&#13;\nJANE DOE&#13;\n"
			+ ":71A:SHA&#13;\n-}";
	/**
	 * Entity-escaped so the header reaches the node as text inside the Header element rather than
	 * as child elements; it names the domain and the definition set.
	 */
	private static final String HEADER = "&lt;ComIbmDni&gt;&lt;MsgStandardInfo&gt;&lt;Domain&gt;DNIFIN&lt;/Domain&gt;"
			+ "&lt;DefinitionSet&gt;FINSAMPLE2024&lt;/DefinitionSet&gt;&lt;/MsgStandardInfo&gt;&lt;/ComIbmDni&gt;";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File out;
	private File work;

	private File trees(String header) throws Exception {
		return trees(header, "", "FIN103", MT103);
	}

	/**
	 * Sets out and work, which the tests read afterwards; it can run only once per test, since
	 * newFolder fails when a folder of that name already exists.
	 */
	private File trees(String header, String bicParams, String type, String payload) throws Exception {
		out = tmp.newFolder("out");
		work = tmp.newFolder("work");
		// PrintDevice points at out and WorkingDirectory at work; Name PRTQ1 and OrderSN 7 match
		// the file name PRTQ1_7.prt the tests look for, and bicParams is appended last.
		String params = "<OU>OU1</OU><Name>PRTQ1</Name><PrintDeviceType>1</PrintDeviceType><PrintDevice>" + out
				+ "</PrintDevice><PrintLineLength>100</PrintLineLength><PrintPageLength>60</PrintPageLength>"
				+ "<PrintFormatHdr>1</PrintFormatHdr><PrintFormatMsg>0</PrintFormatMsg><OrderSN>7</OrderSN>"
				+ "<MsgCount>1</MsgCount><Platform>LINUX</Platform><WorkingDirectory>" + work + "</WorkingDirectory>" + bicParams;
		// The same parameter block goes under both Environment and LocalEnvironment; the header
		// string is inserted verbatim, so an empty one leaves out the Header element.
		String xml = "<Input><Environment><ComIbmDni><Properties><Common><Broker>BRK1</Broker>"
				+ "<LastUpdate>2026-01-01 00:00:00.000000</LastUpdate></Common></Properties></ComIbmDni>"
				+ "<Variables><ComIbmDnqPrint><Queue><Parameter>" + params + "</Parameter></Queue></ComIbmDnqPrint></Variables>"
				+ "</Environment><LocalEnvironment><Variables><ComIbmDnqPrint><Queue><Parameter>" + params
				+ "</Parameter></Queue><Messages><PrintMessage><SequenceNumber>1</SequenceNumber><Id>MSG1</Id>"
				+ "<Type>" + type + "</Type><State>0</State><Printed>0</Printed>" + header + "<Payload>" + payload
				+ "</Payload></PrintMessage></Messages></ComIbmDnqPrint></Variables></LocalEnvironment></Input>";
		File f = tmp.newFile("trees.xml");
		Files.write(f.toPath(), xml.getBytes("UTF-8"));
		return f;
	}

	/**
	 * Recorders are attached before evaluation so each propagation is captured; the assembly is
	 * parsed as BLOB from the tree file.
	 */
	private List<StandInBroker.Record> run(Class<?> node, File trees) throws Exception {
		MbNode n = StandInBroker.createNode(node.getName(), Collections.<String, String>emptyMap());
		List<StandInBroker.Record> records = StandInBroker.attachRecorders(n);
		StandInBroker.evaluate(n, StandInBroker.buildAssembly(null, "BLOB", trees));
		return records;
	}

	@Test
	public void printsTheMessageToAFile() throws Exception {
		List<StandInBroker.Record> r = run(DnqPrintService.class, trees("<Header>" + HEADER + "</Header>"));
		assertEquals(1, r.size());
		assertEquals("out", r.get(0).terminal);
		// A single propagation to out with Response 0 marks the success path.
		assertEquals("0", r.get(0).localEnvironment.getRootElement()
				.getFirstElementByPath("Variables/ComIbmDnqPrint/Response").getValueAsString());
		String printed = new String(Files.readAllBytes(new File(out, "PRTQ1_7.prt").toPath()), "UTF-8");
		assertTrue(printed, printed.contains("Msg Type     : FIN103"));
		// (?s) lets .* cross line ends, and \s+ allows any column padding between the field tag
		// and its value.
		assertTrue(printed, printed.matches("(?s).*F20\\s+REF0001.*"));
		assertTrue(printed, printed.matches("(?s).*F71A\\s+SHA.*"));
		assertFalse(new File(work, "PRTQ1_7.prt").exists());
	}

	@Test
	public void printsTheMessageHistoryOnAWideLine() throws Exception {
		// Inserts an escaped History element with one entry just before the closing ComIbmDni tag.
		String history = HEADER.replace("&lt;/ComIbmDni&gt;", "&lt;History&gt;&lt;HistoryEntry&gt;&lt;TimeStamp&gt;"
				+ "2024-11-16T10:11:12.123&lt;/TimeStamp&gt;&lt;UserId&gt;alice&lt;/UserId&gt;&lt;Service&gt;EntryRepair"
				+ "&lt;/Service&gt;&lt;Function&gt;Submit&lt;/Function&gt;&lt;FunctionResult&gt;OK&lt;/FunctionResult&gt;"
				+ "&lt;QueueName&gt;OU1.CMEDIT&lt;/QueueName&gt;&lt;/HistoryEntry&gt;&lt;/History&gt;&lt;/ComIbmDni&gt;");
		run(DnqPrintService.class, trees("<Header>" + history + "</Header>"));
		String printed = new String(Files.readAllBytes(new File(out, "PRTQ1_7.prt").toPath()), "UTF-8");
		// The timestamp is expected without separators or fraction and the columns split by runs
		// of spaces; the dot of the queue name is escaped.
		assertTrue(printed, printed.matches("(?s).*20241116T101112 alice +EntryRepair +Submit +OK +OU1\\.CMEDIT.*"));
	}

	@Test
	public void expandsTheBicOfF58AFromTheBicTable() throws Exception {
		// The datasource property binds the name BICDB to an in-memory Derby database that
		// create=true makes on first use.
		System.setProperty("derby.stream.error.file", "target/derby.log");
		System.setProperty("standin.broker.datasource.BICDB", "jdbc:derby:memory:printbic;create=true");
		// The \A delimiter makes the whole resource a single token, so next returns the full DDL
		// script.
		String ddl = new java.util.Scanner(getClass().getResourceAsStream("DNI_BIC_INFO.sql"), "UTF-8").useDelimiter("\\A").next();
		// Two rows share one bank code: a branch row and a head-office row with branch XXX.
		StandInBroker.runScript("BICDB", ddl + ";INSERT INTO DNI_SN.DNI_BIC_INFO VALUES ('BANKUSFFANYC', 'EXAMPLE BANK NA',"
				+ " 'WALL STREET BRANCH', 'BANKUSFF', 'NYC', 'NEW YORK');INSERT INTO DNI_SN.DNI_BIC_INFO VALUES"
				+ " ('BANKUSFFAXXX', 'EXAMPLE BANK HEAD OFFICE', '', 'BANKUSFF', 'XXX', 'NEW YORK')");
		// Field 58A carries the eight-character code plus branch NYC, which the test expects to
		// expand from the branch row only.
		String mt202 = "{1:F01BANKDEFFAXXX0000000000}{2:I202BANKUSFFXXXXN}{4:&#13;\n:20:REF0002&#13;\n:21:REL0002&#13;\n"
				+ ":32A:201231EUR1000,00&#13;\n:58A:BANKUSFFNYC&#13;\n-}";
		run(DnqPrintService.class, trees("<Header>" + HEADER + "</Header>", "<BicExpansion>1</BicExpansion>"
				+ "<BicDBDSN>BICDB</BicDBDSN><BicDBSchema>DNI_SN</BicDBSchema>", "FIN202", mt202));
		String printed = new String(Files.readAllBytes(new File(out, "PRTQ1_7.prt").toPath()), "UTF-8");
		assertTrue(printed, printed.matches("(?s).*BANKUSFFNYC\\s+EXAMPLE BANK NA\\s+NEW YORK\\s+WALL STREET BRANCH.*"));
		assertFalse(printed, printed.contains("HEAD OFFICE"));
	}

	@Test
	public void messageWithoutDomainIsReportedAndPrintedAsLines() throws Exception {
		// Without a header the node first propagates to alternate with event DNQP1152I and finally
		// to out; the raw field line shows the payload printed as lines.
		List<StandInBroker.Record> r = run(DnqPrintService.class, trees(""));
		assertEquals("alternate", r.get(0).terminal);
		assertEquals("DNQP1152I", r.get(0).localEnvironment.getRootElement()
				.getFirstElementByPath("Variables/ComIbmDnqPrint/EventID").getValueAsString());
		assertEquals("out", r.get(r.size() - 1).terminal);
		String printed = new String(Files.readAllBytes(new File(out, "PRTQ1_7.prt").toPath()), "UTF-8");
		assertTrue(printed, printed.contains(":20:REF0001"));
	}

	@Test
	public void freeDelRemovesTheSpoolFile() throws Exception {
		File trees = trees("");
		// Built only after trees has set work; the name is the one the print test expects not to
		// remain in work.
		File spool = new File(work, "PRTQ1_7.prt");
		Files.write(spool.toPath(), "partial print".getBytes("UTF-8"));
		List<StandInBroker.Record> r = run(DnqPrintFreeDel.class, trees);
		assertEquals("out", r.get(0).terminal);
		// DnqPrintFreeDel is expected to delete the partial spool file and still report Response
		// 0.
		assertFalse(spool.exists());
		assertEquals("0", r.get(0).localEnvironment.getRootElement()
				.getFirstElementByPath("Variables/ComIbmDnqPrint/Response").getValueAsString());
	}
}
