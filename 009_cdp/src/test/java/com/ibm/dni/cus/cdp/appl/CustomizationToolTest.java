/*
 * Drives the customization definition tool end to end, each test in a fresh temporary folder.
 * setUp writes a product file, one service bundle, a template, an ini file and a valid target
 * definition. Most tests then start the tool's main in a separate JVM, feed it commands on
 * standard input, and check the exit code and printed message ids. run collects the merged output
 * and waits at most two minutes, and tool adds the fixed instance and ini arguments. Messages are
 * matched by ids read from the tool's own resource bundle; the last two tests call model classes
 * in-process.
 */
package com.ibm.dni.cus.cdp.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.dni.cus.cdp.model.Tree;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.definition.Definition;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

/**
 * Runs the customization definition tool the way a user does: its main in a JVM of its own (main
 * ends with System.exit), the commands on standard input, on a product, bundle, template, ini
 * file and definitions written by each test.
 */
public class CustomizationToolTest {

	/**
	 * A fresh folder for every test, removed afterwards, so each run starts with no saved
	 * definitions; firstStartCopiesProductAndQuits depends on that.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Root of the temporary folder and the working directory of every spawned JVM, so the relative
	 * paths in the ini file and in commands resolve under it.
	 */
	private File dir;

	/**
	 * The same bundle the tool prints from; id(key) reads the entry key + "_id", so assertions
	 * match message ids rather than message texts.
	 */
	private static final ResourceBundle MSG = ResourceBundle.getBundle("com.ibm.dni.cus.cdp.i18n.dniczmsg");

	/**
	 * Product file with resource class CONFIG, server type APP, file type PROPS with step COPY,
	 * two mandatory placeholders and one bundle file; PORT is instance scoped with initial value
	 * 8080, HOST is server scoped, and the bundle and definitions must use exactly these names.
	 */
	static final String PRODUCT = "<CustomizationData svbset=\"com.example.demo\" level=\"1.0\">"
			+ "<ResourceClassList><ResourceClass name=\"CONFIG\" order=\"1\"/></ResourceClassList>"
			+ "<ServerTypeList><ServerType type=\"APP\"/></ServerTypeList>"
			+ "<FileTypeList><FileType type=\"PROPS\" fileextension=\"properties\" transferred=\"true\" aggregated=\"false\">"
			+ "<Usage>Copy the file.</Usage><DeploymentStepList><Step name=\"COPY\" order=\"1\"><Usage>Copy it.</Usage></Step>"
			+ "</DeploymentStepList></FileType></FileTypeList>"
			+ "<PlaceholderList>"
			+ "<Placeholder name=\"PORT\" scope=\"instance\" pattern=\"[0-9]{1,5}\" initValue=\"8080\" description=\"port\" mandatory=\"true\"/>"
			+ "<Placeholder name=\"HOST\" scope=\"server\" pattern=\"[a-z0-9.]+\" initValue=\"localhost\" description=\"host\" mandatory=\"true\"/>"
			+ "</PlaceholderList>"
			+ "<ServiceBundleDefinitionList><ServiceBundleDefinition file=\"DEMO.svb.xml\" ccsid=\"1208\"/></ServiceBundleDefinitionList>"
			+ "</CustomizationData>";

	/**
	 * A bundle with one resource set APPCFG that references PORT and HOST, holds resource
	 * DEMO.APP.CONFIG and creates app.properties through type PROPS and step COPY; only the set's
	 * level varies, so enrichSvbTakesOverOldLevels can tell the old bundle (1.0) from the new one
	 * (2.0).
	 */
	static String bundle(String level) {
		return "<ServiceBundle svbset=\"com.example.demo\" level=\"1.0\" visibility=\"public\">"
				+ "<ServerTypeList><ServerType type=\"APP\" mandatory=\"false\"/></ServerTypeList>"
				+ "<ServiceList><Service id=\"DEMOSVC\" description=\"demo\"/></ServiceList>"
				+ "<ResourceSetList><ResourceSet id=\"APPCFG\" resourceclass=\"CONFIG\" resourceclass_svbset=\"com.example.demo\" scope=\"server\" level=\""
				+ level + "\">"
				+ "<ReferencedPlaceholderList><Placeholder name=\"PORT\" svbset=\"com.example.demo\"/>"
				+ "<Placeholder name=\"HOST\" svbset=\"com.example.demo\"/></ReferencedPlaceholderList>"
				+ "<ResourceList><Resource>DEMO.APP.CONFIG</Resource></ResourceList>"
				+ "<FileList><File name=\"app.properties\" ccsid=\"1208\" purpose=\"create\" step=\"COPY\" type=\"PROPS\" type_svbset=\"com.example.demo\"/></FileList>"
				+ "</ResourceSet></ResourceSetList></ServiceBundle>";
	}

	/**
	 * Work directories are relative to dir, productDir selects the folder holding demo.xml, and
	 * that file name must match the product file each test writes.
	 */
	static String ini(String productDir) {
		return "<Init><TraceFile dir=\"work/trace\" name=\"t.trc\"/><CustomizationDefinitionDirectory dir=\"work/def\"/>"
				+ "<DeploymentDirectory dir=\"work/deploy\"/><MigrationDirectory dir=\"work/mig\"/>"
				+ "<ServiceBundleSetFile dir=\"" + productDir + "\" name=\"demo.xml\" ccsid=\"1208\"/></Init>";
	}

	/**
	 * Instance DEMO carries the given placeholder XML, SRV1 is the primary server with a HOST
	 * value, primary2 is appended as a further server, and bundle DEMO is assigned to SRV1 in OU1.
	 */
	static String definition(String port, String instancePlaceholders, String primary2) {
		return "<CustomizationDefinition><Instance name=\"DEMO\">" + instancePlaceholders + "</Instance>"
				+ "<ServerList><Server name=\"SRV1\" type=\"APP\" primaryServer=\"true\">"
				+ "<Placeholder name=\"HOST\" svbset=\"com.example.demo\" value=\"srv1.example.com\"/></Server>" + primary2
				+ "</ServerList><OUList><OU name=\"OU1\"/></OUList>"
				+ "<AssignmentList><Assignment server=\"SRV1\" ou=\"OU1\"><SVB name=\"DEMO\" svbset=\"com.example.demo\"/></Assignment></AssignmentList>"
				+ "</CustomizationDefinition>";
	}

	/**
	 * The valid definition, with PORT 9090 at instance level and a single server; the other tests
	 * build their faulty variants from it by string replacement.
	 */
	static String target() {
		return definition("9090", "<Placeholder name=\"PORT\" svbset=\"com.example.demo\" value=\"9090\"/>", "");
	}

	@Before
	public void setUp() throws Exception {
		dir = tmp.getRoot();
		// Creates the directories named in the ini file, plus the product folder, before any file
		// is written into them.
		for (String d : new String[] { "work/trace", "work/def", "work/deploy", "work/mig", "product" }) {
			new File(dir, d).mkdirs();
		}
		write("product/demo.xml", PRODUCT);
		write("product/DEMO.svb.xml", bundle("1.0"));
		// PORT and HOST in the template are what prepare replaces;
		// prepareWritesDeploymentPackageAndLocks expects host=srv1.example.com and port=9090 in
		// the result.
		write("product/app.properties", "host=HOST\nport=PORT\n");
		write("dnicdp.ini", ini("product"));
		write("target.cdd", target());
	}

	/**
	 * Overwrites existing files, so tests call it after setUp to replace a product or bundle file
	 * with a variant.
	 */
	private File write(String name, String content) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	private static String id(String key) {
		return MSG.getString(key + "_id");
	}

	/** Result of one run: exit code and everything printed. */
	static class Run {
		int rc;
		String out;
	}

	/**
	 * Starts className with the test JVM's own java and classpath, so the tool and the i18n bundle
	 * load exactly as in this process.
	 */
	private Run run(String className, String stdin, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(className);
		cmd.addAll(Arrays.asList(args));
		// stderr is merged into stdout, so a message is found whichever stream it went to.
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
		// The child gets no DNICINIFILE from the environment the tests run in.
		pb.environment().remove("DNICINIFILE");
		Process p = pb.start();
		// All commands are written and the stream is closed before any output is read; closing
		// gives the tool end of input after the last command.
		OutputStream in = p.getOutputStream();
		in.write(stdin.getBytes(StandardCharsets.UTF_8));
		in.close();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		InputStream is = p.getInputStream();
		byte[] buf = new byte[8192];
		// Reads until end of stream, that is until the child closes its output; a blocking read
		// returns -1 there, which ends the loop.
		for (int n; (n = is.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		// Fails the test when the process is still running after 120 seconds.
		assertTrue("tool did not end", p.waitFor(120, TimeUnit.SECONDS));
		Run r = new Run();
		r.rc = p.exitValue();
		r.out = new String(bo.toByteArray(), StandardCharsets.UTF_8);
		return r;
	}

	private Run tool(String commands) throws Exception {
		return run(CustomizationTool.class.getName(), commands, "-i", "DEMO", "-ini", "dnicdp.ini");
	}

	// ---- program arguments

	@Test
	public void badInstanceNameEndsWithRc8() throws Exception {
		// "1X" is rejected as an instance name, ending with return code 8.
		Run r = run(CustomizationTool.class.getName(), "", "-i", "1X", "-ini", "dnicdp.ini");
		assertEquals(8, r.rc);
		assertTrue(r.out, r.out.contains(id("InstanceNameError")));
	}

	@Test
	public void oddArgumentCountEndsWithRc1() throws Exception {
		// "-ini" without a value gives an odd number of arguments and return code 1.
		Run r = run(CustomizationTool.class.getName(), "", "-i", "DEMO", "-ini");
		assertEquals(1, r.rc);
		assertTrue(r.out, r.out.contains(id("OddNumberOfParameters")));
	}

	@Test
	public void missingInstanceEndsWithRc8() throws Exception {
		// No -i argument at all: return code 8.
		Run r = run(CustomizationTool.class.getName(), "", "-ini", "dnicdp.ini");
		assertEquals(8, r.rc);
		assertTrue(r.out, r.out.contains(id("RuntimeParameterMissing")));
	}

	// ---- commands

	@Test
	public void firstStartCopiesProductAndQuits() throws Exception {
		// Only quit is given, so the test checks just the first start.
		Run r = tool("quit\n");
		assertEquals(r.out, 0, r.rc);
		assertTrue(r.out, r.out.contains(id("InitSuccess")));
		// the product is read from the copy made on the first start
		assertTrue(new File(dir, "work/def/DEMO/demo/DEMO.svb.xml").isFile());
	}

	@Test
	public void importValidTarget() throws Exception {
		// Imports the unchanged target written by setUp.
		Run r = tool("import target.cdd\n");
		assertEquals(r.out, 0, r.rc);
		assertTrue(r.out, r.out.contains(id("TargetDefinitionOK")));
	}

	@Test
	public void importReadsProductFileLargerThanReadBuffer() throws Exception {
		// 3000 copies of a 48-character sentence, 144,000 characters in all, so the product file
		// is read in many buffer fills.
		StringBuilder usage = new StringBuilder();
		for (int i = 0; i < 3000; i++) {
			usage.append("Copy the file into the configuration directory. ");
		}
		write("product/demo.xml", PRODUCT.replace("<Usage>Copy the file.</Usage>", "<Usage>" + usage + "</Usage>"));
		Run r = tool("import target.cdd\n");
		assertEquals(r.out, 0, r.rc);
		assertTrue(r.out, r.out.contains(id("TargetDefinitionOK")));
	}

	@Test
	public void importTakesIdOfMultipleBundle() throws Exception {
		write("product/DEMO.svb.xml", bundle("1.0").replace("visibility=\"public\"", "visibility=\"public\" multiple=\"true\""));
		write("ids.cdd", target().replace("<SVB name=\"DEMO\" svbset=\"com.example.demo\"/>",
				"<SVB name=\"DEMO\" svbset=\"com.example.demo\" id=\"A\"/>"));
		Run r = tool("import ids.cdd\n");
		assertTrue(r.out, r.out.contains(id("TargetDefinitionOK")));
	}

	@Test
	public void bundleWithResourceSetsRequiringEachOtherIsRejected() throws Exception {
		// APPCFG gets a prerequisite list naming OTHER.
		String b = bundle("1.0").replace("<ResourceList>", "<PrerequisiteSetList><ResourceSet>OTHER</ResourceSet></PrerequisiteSetList><ResourceList>");
		// The copied set element is renamed OTHER and its prerequisite changed from OTHER to
		// APPCFG, so the two sets require each other.
		String other = b.substring(b.indexOf("<ResourceSet id"), b.indexOf("</ResourceSetList>")).replace("APPCFG", "OTHER")
				.replace("<ResourceSet>OTHER</ResourceSet>", "<ResourceSet>APPCFG</ResourceSet>");
		write("product/DEMO.svb.xml", b.replace("</ResourceSetList>", other + "</ResourceSetList>"));
		// The cycle is found while the product is read at start, so even a plain quit ends with
		// return code 8.
		Run r = tool("quit\n");
		assertEquals(r.out, 8, r.rc);
		assertTrue(r.out, r.out.contains(id("PrereqResourceCycle")));
	}

	@Test
	public void importRejectsUnknownBundleAndSecondPrimaryServer() throws Exception {
		// bad1 assigns an unknown bundle NOSUCH, bad2 declares SRV2 as a second primary server,
		// and missing.cdd is never written.
		write("bad1.cdd", target().replace("name=\"DEMO\" svbset", "name=\"NOSUCH\" svbset"));
		write("bad2.cdd", definition("9090", "", "<Server name=\"SRV2\" type=\"APP\" primaryServer=\"true\"/>"));
		// All three imports run in one session, so the loop must keep going after each failure and
		// report each error; none may report OK.
		Run r = tool("import bad1.cdd\nimport bad2.cdd\nimport missing.cdd\n");
		assertTrue(r.out, r.out.contains(id("ParseUnknownSVB")));
		assertTrue(r.out, r.out.contains(id("LayoutPrimaryServerError")));
		assertTrue(r.out, r.out.contains(id("TargetFileNotFound")));
		assertFalse(r.out, r.out.contains(id("TargetDefinitionOK")));
	}

	@Test
	public void importRejectsValueAgainstPattern() throws Exception {
		// "90a" does not match the PORT pattern [0-9]{1,5}.
		write("bad.cdd", target().replace("value=\"9090\"", "value=\"90a\""));
		Run r = tool("import bad.cdd\n");
		assertTrue(r.out, r.out.contains(id("InstancePropertyValue")));
		assertFalse(r.out, r.out.contains(id("TargetDefinitionOK")));
	}

	@Test
	public void showTargetWritesDefinition() throws Exception {
		Run r = tool("import target.cdd\nshow -target shown.txt\n");
		assertTrue(r.out, r.out.contains(id("TargetDefinitionShown")));
		assertTrue(read("shown.txt").contains("SRV1"));
	}

	@Test
	public void checkTargetListsResources() throws Exception {
		// check before import reports that no target is imported; after import it lists resource
		// DEMO.APP.CONFIG.
		Run r = tool("check -target\nimport target.cdd\ncheck -target\n");
		assertTrue(r.out, r.out.contains(id("TargetLayoutNotImported")));
		assertTrue(r.out, r.out.contains("DEMO.APP.CONFIG"));
	}

	@Test
	public void prepareWritesDeploymentPackageAndLocks() throws Exception {
		// prepare before import fails; after import it writes the package and the DEMO.prep lock
		// that status reports.
		Run r = tool("prepare\nimport target.cdd\nprepare\nstatus\n");
		assertTrue(r.out, r.out.contains(id("TargetLayoutNotImported")));
		assertTrue(r.out, r.out.contains(id("DeltaDefinitionPrepared")));
		assertTrue(r.out, r.out.contains(id("PrepareLockStatusSet")));
		assertTrue(new File(dir, "work/def/DEMO.prep").isFile());
		// Exactly one package directory is expected under the instance's deployment directory.
		File[] packages = new File(dir, "work/deploy/DEMO").listFiles();
		assertEquals(1, packages.length);
		// Files land under server name, then svbset and resource class joined by a dot.
		String file = new String(Files.readAllBytes(new File(packages[0], "SRV1/com.example.demo.CONFIG/app.properties").toPath()),
				StandardCharsets.UTF_8);
		// HOST took the server value and PORT the instance value 9090; startsWith allows further
		// lines after them.
		assertTrue(file, file.startsWith("host=srv1.example.com\nport=9090\n"));
		assertTrue(new File(packages[0], "instructions.txt").isFile());
	}

	@Test
	public void implementMakesTargetCurrent() throws Exception {
		// implement after prepare saves the target as current, removes the DEMO.prep lock and
		// writes DEMO.cdd.
		Run r = tool("import target.cdd\nprepare\nimplement\nstatus\n");
		assertTrue(r.out, r.out.contains(id("CurrentDefinitionSaved")));
		assertTrue(r.out, r.out.contains(id("PrepareLockStatusNotSet")));
		assertFalse(new File(dir, "work/def/DEMO.prep").exists());
		assertTrue(read("work/def/DEMO.cdd").contains("SRV1"));
		// the next start reads it as the current definition
		r = tool("export current.cdd\n");
		// A second start reads DEMO.cdd back as the current definition, and export writes it out
		// with the server's host value.
		assertTrue(r.out, r.out.contains(id("CurrentDefinitionReadOK")));
		assertTrue(read("current.cdd").contains("srv1.example.com"));
	}

	@Test
	public void recoverRestoresBackupAndEnds() throws Exception {
		// The first session leaves DEMO.bak, which the recover session must restore.
		tool("import target.cdd\nimplement\n");
		String before = read("work/def/DEMO.bak");
		Run r = tool("recover\nstatus\n");
		assertEquals(r.out, 0, r.rc);
		assertTrue(r.out, r.out.contains(id("CurrentFileRestore")));
		// recover ends the command loop: the status after it is not run
		assertFalse(r.out, r.out.contains(id("PrepareLockStatusNotSet")));
		// After recover, DEMO.cdd holds exactly the backup's content.
		assertEquals(before, read("work/def/DEMO.cdd"));
	}

	@Test
	public void exportRefusesDirectory() throws Exception {
		// An existing directory as the export target is refused with CurrentNoFileExists.
		new File(dir, "adir").mkdir();
		Run r = tool("export adir\n");
		assertTrue(r.out, r.out.contains(id("CurrentNoFileExists")));
	}

	@Test
	public void supplementAddsInitialValues() throws Exception {
		// The definition has no instance placeholder, so supplement must add PORT with its initial
		// value 8080.
		write("nodefault.cdd", definition("", "", ""));
		Run r = tool("supplement nodefault.cdd supplemented.cdd\n");
		assertTrue(r.out, r.out.contains(id("DefinitionSupplemented")));
		String s = read("supplemented.cdd");
		assertTrue(s, s.contains("PORT") && s.contains("8080"));
	}

	@Test
	public void explainHelpAndUnknownCommand() throws Exception {
		// One session: explain with a valid id prints the message text, DNI0000X is an invalid
		// number, help import prints its usage line, and foo is unknown.
		Run r = tool("explain " + id("TargetDefinitionOK") + "\nexplain DNI0000X\nhelp import\nfoo\n");
		assertTrue(r.out, r.out.contains(MSG.getString("TargetDefinitionOK")));
		assertTrue(r.out, r.out.contains(id("InvalidMessageNumber")));
		assertTrue(r.out, r.out.contains("import <target definition file>"));
		assertTrue(r.out, r.out.contains(id("UnknownCommand")));
	}

	// ---- the other entry points

	@Test
	public void parametersMainPrintsIniValues() throws Exception {
		// The path may be printed canonical or absolute, because the temporary folder can sit
		// behind a symbolic link.
		Run r = run(CustomizationToolParameters.class.getName(), "", "dnicdp.ini");
		assertTrue(r.out, r.out.contains(new File(dir, "work/deploy").getCanonicalPath())
				|| r.out.contains(new File(dir, "work/deploy").getAbsolutePath()));
		assertTrue(r.out, r.out.contains("demo.xml"));
	}

	@Test
	public void enrichSvbTakesOverOldLevels() throws Exception {
		// The first start copies the old product under work/def/DEMO, as in
		// firstStartCopiesProductAndQuits.
		tool("quit\n"); // makes the copy of the old product under work/def/DEMO
		new File(dir, "p310").mkdir();
		// The new product in p310 has ignorePurpose on CONFIG, and its bundle is at level 2.0.
		write("p310/demo.xml", PRODUCT.replace("\"CONFIG\"", "\"CONFIG\" ignorePurpose=\"true\""));
		write("p310/DEMO.svb.xml", bundle("2.0"));
		write("p310/app.properties", "host=HOST\n");
		write("ini310.xml", ini("p310"));
		// EnrichSvb reads the old ini and the new ini for instance DEMO.
		Run r = run("com.ibm.dni.cus.cdp.tools.EnrichSvb", "", "-iniV220", "dnicdp.ini", "-iniV310", "ini310.xml", "-i", "DEMO");
		assertEquals(r.out, 0, r.rc);
		// The new bundle is saved unchanged in SvbBackup, while the rewritten one carries the old
		// level 1.0 in place of 2.0.
		assertTrue(read("p310/SvbBackup/DEMO.svb.xml").contains("level=\"2.0\""));
		String enriched = read("p310/DEMO.svb.xml");
		assertTrue(enriched, enriched.contains("level=\"1.0\"") && !enriched.contains("level=\"2.0\""));
		// the next start reads the rewritten bundle and the new product as the target
		r = run(CustomizationTool.class.getName(), "import target.cdd\nshow -target shown.txt\n", "-i", "DEMO", "-ini", "ini310.xml", "-mode", "mig");
		assertTrue(r.out, r.out.contains(id("TargetDefinitionShown")));
	}

	// ---- model classes

	@Test
	public void treeChildrenFollowInsertionOrder() {
		// Twelve children are added in order 1 to 12, and the iterator must return them in that
		// same order.
		Tree tree = new Tree("root");
		for (int i = 1; i <= 12; i++) {
			tree.addChild(new Tree(Integer.valueOf(i)));
		}
		Iterator<Tree> children = tree.childrenIterator();
		for (int i = 1; i <= 12; i++) {
			assertEquals(Integer.valueOf(i), children.next().getRoot());
		}
	}

	@Test
	public void elementCheckReportsUnsetMandatoryPlaceholder() {
		Database database = new Database();
		// The element holds only HOST, which is mandatory and has no value, so check returns
		// false.
		DefinitionElement element = new DefinitionElement(database);
		Placeholder host = new Placeholder("com.example.demo", "HOST"); // mandatory, no value
		element.getPlaceholders().put(host.key(), host);
		assertFalse(element.check(new Definition("", database), true, true, false, "APP"));
	}
}
