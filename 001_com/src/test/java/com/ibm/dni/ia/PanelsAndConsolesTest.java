/*
 * Drives installer panels and consoles through StandInRun. Each test seeds variables that describe
 * registered products or the exit codes and output of probe commands. It then runs the named steps
 * after InitialAction and checks the printed text, the exit code, variables the steps set, and the
 * errors the installer logged. The input string answers console prompts. Reusing a StandInRun
 * keeps its variables but replaces the installer, the output and the exit code.
 */
package com.ibm.dni.ia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The panels and consoles, shown by the stand-in installer. */
public class PanelsAndConsolesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void prerequisitePanelAndConsoleReportAndLogMissingProducts() throws Exception {
		StandInRun r = new StandInRun(tmp.getRoot()).set("ISMP_MQSI61_COUNT", "1").set("ISMP_MQSI61_VERSIONS", "6.0.0.0")
			.set("ISMP_MQSI61_LOCATIONS", "/opt/mqsi").set("EXECUTE_LSLPP_MQS_EXITCODE", "1").set("EXECUTE_LSLPP_XLC_EXITCODE", "1")
			.set("EXECUTE_DB2LEVEL_DB291_EXITCODE", "1").set("EXECUTE_DB2LEVEL_DB295_EXITCODE", "1")
			.run("\n", "com.ibm.dni.ia.panel.PrerequisiteCheckingPanel", "com.ibm.dni.ia.console.PrerequisiteCheckingConsole");
		// A 0 exit shows that the prerequisite check only reports and does not stop the run.
		assertEquals("the panel only shows the report", 0, r.exitCode);
		assertTrue(r.output, r.output.contains("title: Prerequisite checking"));
		assertTrue(r.output.contains("Found IBM WebSphere Message Broker version 6.0.0.0 in /opt/mqsi, but IBM WebSphere Message Broker version 6.1.0.0 or later is required."));
		assertTrue(r.output.contains("No local installation of XL C/C++ Runtime version 9.0.0.3 or later was found."));
		assertTrue(r.output.contains("PRESS <ENTER> TO CONTINUE"));
		// Three missing prerequisites are logged once by the panel and once by the console, giving
		// six errors.
		assertEquals("MQ, XL C and DB2 missing, twice", 6, r.installer.getErrors().size());
		assertTrue(r.installer.getErrors().get(0).startsWith("ERROR 98:"));
	}

	@Test
	public void prerequisitePanelReportsALoneDb2OfAnOldLevel() throws Exception {
		StandInRun r = new StandInRun(tmp.getRoot()).set("EXECUTE_DB2LEVEL_DB291_EXITCODE", "0")
			.set("EXECUTE_DB2LEVEL_DB291_STDOUT", "Instance \"db2inst1\" uses \"64\" bits and DB2 code release \"SQL09010\" with level"
				+ " identifier \"01010107\". Informational tokens are \"DB2 v9.1.0.2\", \"s060629\", \"AIX64\", and Fix Pack \"2\"."
				+ " Product is installed at \"/opt/IBM/db2/V9.1\".")
			.set("EXECUTE_DB2LEVEL_DB295_EXITCODE", "1")
			.run("", "com.ibm.dni.ia.panel.PrerequisiteCheckingPanel");
		assertTrue(r.output, r.output.contains("Found DB2 v9.1.0.2 version 9.1.0.2"));
	}

	@Test
	public void installDependencyPanelBlocksWhenBaseIsMissing() throws Exception {
		// Only dnf is chosen, and no Base entry is registered either below or at-or-above the
		// level. This makes the dependency check fail and end the run with exit code 1.
		StandInRun r = new StandInRun(tmp.getRoot()).set("CHOSEN_INSTALL_FEATURE_LIST", "dnf").set("USER_INSTALL_DIR_DNF", "/opt/dnf")
			.set("REG_DNI31_COUNT_LT", "0").set("REG_DNI31_COUNT_GTEQ", "0")
			.run("", "com.ibm.dni.ia.panel.InstallDependencyCheckingPanel", "com.ibm.dni.ia.action.DummyAction");
		assertEquals(1, r.exitCode);
		assertTrue(r.output.contains("The selected features need the Base feature, which is not installed."));
		assertTrue(r.output.contains("ok to continue: false"));
		// Even when it blocks, the panel records the dnf folder in USER_MAGIC_FOLDER_2 and sets
		// CHOOSE_INSTALL_FOLDER_DNF to TRUE.
		assertEquals("/opt/dnf", r.vars.get("USER_MAGIC_FOLDER_2"));
		assertEquals("TRUE", r.vars.get("CHOOSE_INSTALL_FOLDER_DNF"));
		assertTrue(r.installer.getErrors().get(0).startsWith("ERROR 97:"));

		// A new folder gives this run its own programs and log location. Choosing dni together
		// with dnf, with a newer Base registered, satisfies the check, so the panel is not shown
		// and the exit code is 0.
		r = new StandInRun(tmp.newFolder()).set("CHOSEN_INSTALL_FEATURE_LIST", "dni,dnf").set("REG_DNI31_COUNT_GT", "0")
			.run("", "com.ibm.dni.ia.panel.InstallDependencyCheckingPanel", "com.ibm.dni.ia.console.InstallDependencyCheckingConsole");
		assertEquals(0, r.exitCode);
		assertTrue(r.output.contains("not shown"));
	}

	@Test
	public void uninstallDependencyPanelBlocksRemovingBaseAlone() throws Exception {
		// Base and Message Management are each registered once. Removing only Base would leave
		// Message Management without it, so the run exits with 1. The console runs first and reads
		// the "\n".
		StandInRun r = new StandInRun(tmp.getRoot()).set("REG_DNI31_COUNT_EQ", "1").set("REG_MM31_COUNT_EQ", "1")
			.set("FEATURE_UNINSTALL_LIST", "Base")
			.run("\n", "com.ibm.dni.ia.console.UninstallDependencyCheckingConsole", "com.ibm.dni.ia.panel.UninstallDependencyCheckingPanel");
		assertEquals(1, r.exitCode);
		assertTrue(r.output.contains("Installed features depend on the Base feature."));

		// set changes the same run's variables, so the registry counts above still apply. Removing
		// both features together passes the check.
		r.set("FEATURE_UNINSTALL_LIST", "Base,Message Management").run("", "com.ibm.dni.ia.panel.UninstallDependencyCheckingPanel");
		assertEquals(0, r.exitCode);
	}

	@Test
	public void addOnPanelTurnsNextOffAndConsoleAbortsWhenAnOldAddOnIsInstalled() throws Exception {
		File old = tmp.newFolder("oldsao");
		// The old location holds _uninst/uninstall.jar, like an installed add-on.
		new File(tmp.newFolder("oldsao", "_uninst"), "uninstall.jar").createNewFile();
		StandInRun r = new StandInRun(tmp.getRoot()).set("prop.os.name", "SunOS").set("prop.file.separator", "/")
			.set("ISMP_SAO22_COUNT", "1").set("ISMP_SAO22_VERSIONS", "2.2.0.0").set("ISMP_SAO22_LOCATIONS", old.getPath())
			.run("\n", "com.ibm.sao.ia.panel.SetDefaultUIPanel", "com.ibm.sao.ia.panel.PrerequisiteCheckingPanel");
		assertEquals(1, r.exitCode);
		assertTrue(r.output.contains("SAG Add-On version 2.2.0.0 is installed in " + old.getPath()));
		assertTrue(r.output.contains("Next button disabled"));

		// The same variables are used again: the console finds the old add-on, waits for Enter and
		// ends the installation with exit code 1000.
		r.run("\n", "com.ibm.sao.ia.console.PrerequisiteCheckingConsole", "com.ibm.dni.ia.action.DummyAction");
		assertEquals(1000, r.exitCode);
		assertTrue(r.output.contains("PRESS <ENTER> TO END THE INSTALLATION"));
	}
}
