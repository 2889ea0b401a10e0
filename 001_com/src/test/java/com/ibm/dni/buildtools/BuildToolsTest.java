/*
 * Exercises the build tooling end to end. One test loads build-tools.xml into a real Ant Project
 * whose DefaultLogger writes to an in-memory buffer, runs its "all" target and searches the log
 * for the expected lines. The other copies the parse-readme-driver example tree into a temporary
 * folder, runs ParseReadme in a child JVM, and checks the manifest and install.properties it
 * writes there. It also checks the exit code for an APAR that has no readme.
 */
package com.ibm.dni.buildtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The build tools: the Ant extensions under real Ant and ParseReadme on the command line. */
public class BuildToolsTest {
	/**
	 * The relative path is resolved against the process working directory, so both tests need to
	 * be started from a folder beside examples.
	 */
	private static final File EXAMPLES = new File("../examples/installer");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void antEvaluatorsAndTokenFiltersWork() throws Exception {
		// Gives the build exactly one file, dds/a.txt, which the checks on column 2 and the
		// manifest line expect.
		File dds = tmp.newFolder("dds");
		Files.write(new File(dds, "a.txt").toPath(), "x".getBytes("UTF-8"));
		Project project = new Project();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DefaultLogger logger = new DefaultLogger();
		logger.setOutputPrintStream(new PrintStream(out, true, "UTF-8"));
		// Errors go to the same buffer as normal output, so a failing build's messages appear in
		// the assertion message on the first check.
		logger.setErrorPrintStream(new PrintStream(out, true, "UTF-8"));
		// At MSG_INFO the echoed info lines are kept and verbose and debug output is dropped.
		logger.setMessageOutputLevel(Project.MSG_INFO);
		project.addBuildListener(logger);
		// init must come before configureProject so the default tasks and types are defined when
		// the build file is parsed. The user property is set before parsing, and Ant does not let
		// the file override user properties.
		project.init();
		// The trailing slash makes the prefix end at a folder boundary. The expected paths, such
		// as dds/a.txt, are relative to this temporary root.
		project.setUserProperty("ins.from", tmp.getRoot().getPath() + "/");
		ProjectHelper.configureProject(project, new File(EXAMPLES, "build-tools.xml"));
		project.executeTarget("all");
		String log = out.toString("UTF-8");
		assertTrue(log, log.contains("lower: dni_base"));
		assertTrue(log.contains("upper: DNI_BASE"));
		assertTrue(log.contains("column 2: dds/a.txt"));
		// Expects a record of the form F,absolute path,relative path,750 for the one file.
		assertTrue(log.contains("F," + new File(dds, "a.txt").getPath() + ",dds/a.txt,750"));
	}

	/**
	 * Runs ParseReadme's main in a separate JVM, using the current java binary and class path, so
	 * the test can read its exit code. The arguments are "dni", the base folder and the APAR.
	 */
	private int parseReadme(File base, String apar) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ParseReadme.class.getName(), "dni",
			base.getPath(), apar).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
		return p.waitFor();
	}

	@Test
	public void parseReadmeWritesTheManifestAndTheDiskSpace() throws Exception {
		final Path from = new File(EXAMPLES, "parse-readme-driver").toPath();
		final Path to = tmp.newFolder("driver").toPath();
		// try-with-resources closes the walk's stream, which holds directory handles open until it
		// is closed.
		try (Stream<Path> files = Files.walk(from)) {
			// Casting the method reference to Iterable allows a plain for-each, where Files.copy
			// and createDirectories may throw IOException; a forEach lambda could not throw it.
			for (Path f : (Iterable<Path>) files::iterator) {
				// Files.walk visits the start folder first, giving an empty relative path and
				// target = to. Parent folders come before their children, so every folder exists
				// before its files are copied.
				Path target = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f)) {
					Files.createDirectories(target);
				} else {
					Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		assertEquals(0, parseReadme(to.toFile(), "PK00001.310"));
		Path inst = Paths.get(to.toString(), "src", "dni", "ins", "unix", "installation");
		String mf = new String(Files.readAllBytes(inst.resolve("build/dnicipui.mf")), "UTF-8");
		// The $PACKAGEBASE$ token must stay literal in the manifest. Both the F and the D lines
		// carry mode 750.
		assertTrue(mf, mf.contains("F,$PACKAGEBASE$/shipdata/usr/opt/dni_03_01/lib/dni.jar,lib/dni.jar,750"));
		assertTrue(mf.contains("D,$PACKAGEBASE$/shipdata/usr/opt/dni_03_01/bin,bin,750"));
		assertTrue(new String(Files.readAllBytes(inst.resolve("install.properties")), "UTF-8").contains("DEVELOPER_DISK_SPACE_ADDITIONAL=41"));

		// An APAR with no readme in the copied tree must make ParseReadme exit with 1.
		assertEquals("no readme for this APAR", 1, parseReadme(to.toFile(), "PK99999.310"));
	}
}
