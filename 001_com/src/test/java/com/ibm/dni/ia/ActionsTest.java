/*
 * Tests installer action classes by running them through StandInRun, which works in a temporary
 * folder. Each test seeds installer variables, and in one case component registry entries, then
 * runs a list of action class names in order. It then checks the exit code, the variables left
 * behind, the captured output or the errors the installer recorded.
 */
package com.ibm.dni.ia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer actions, run by the stand-in installer. */
public class ActionsTest {
	/**
	 * Each test gets a fresh root that is removed afterwards, so a debug.log or registry from one
	 * run never reaches another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void actionsTrimQuotesAndFindTheRegisteredLocation() throws Exception {
		// Both registry entries ("name|location|version") name the same component, so the action
		// must choose between them by version. VARIABLE_TO_TRIM_2 is left out on purpose, which is
		// why SKIPPED keeps its quotes.
		StandInRun r = new StandInRun(tmp.getRoot())
			.registry("ibm.wbifn31.dni|/opt/dni_old|3.1.0.0", "ibm.wbifn31.dni|/opt/dni_new|3.1.0.2")
			.set("VARIABLE_TO_TRIM_1", "DB").set("DB", "\"DNIDB\"").set("VARIABLE_TO_TRIM_3", "SKIPPED").set("SKIPPED", "\"x\"")
			.set("USER_MAGIC_FOLDER_1", "\"/opt/a\"")
			.set("REG_COMP_NAME", "ibm.wbifn31.dni").set("REG_COMP_LOC_VAR_TO_SET", "DNI_HOME")
			.run("", "com.ibm.dni.ia.action.DoubleQuoteStringTrimAction", "com.ibm.dni.ia.action.FixDoubleQuoteString",
				"com.ibm.dni.ia.action.GetRegCompLocAction");
		assertEquals(0, r.exitCode);
		assertEquals("DNIDB", r.vars.get("DB"));
		assertEquals("a gap in the numbering ends the list", "\"x\"", r.vars.get("SKIPPED"));
		assertEquals("/opt/a", r.vars.get("USER_MAGIC_FOLDER_1"));
		assertEquals("newest version wins", "/opt/dni_new", r.vars.get("DNI_HOME"));
		assertTrue(new java.io.File(tmp.getRoot(), "debug.log").exists());
	}

	@Test
	public void throwInstallErrorMapsTheThreeLevels() throws Exception {
		// Each pair is a level and the number expected after "ERROR " in the recorded error, with
		// INFO expected as -1. The level is padded with spaces at the next line, so the action has
		// to trim it before mapping.
		String[][] levels = {{"FATAL_ERROR", "96"}, {"ERROR", "97"}, {"WARNING", "98"}, {"INFO", "-1"}};
		for (String[] level : levels) {
			// A new folder per level keeps each run from seeing the error recorded by the previous
			// level.
			StandInRun r = new StandInRun(tmp.newFolder()).set("LOG_LEVEL", " " + level[0] + " ").set("LOG_MSG", "m")
				.set("LOG_DESC", "d").set("LOG_REMEDIAL", "fix it").run("", "com.ibm.dni.ia.action.ThrowInstallError");
			assertEquals(1, r.installer.getErrors().size());
			assertTrue(r.installer.getErrors().get(0), r.installer.getErrors().get(0).startsWith("ERROR " + level[1] + ": ThrowInstallError:"));
			assertTrue(r.installer.getErrors().get(0).contains("fix it"));
		}
	}

	@Test
	public void exitActionAbortsWithTheExitCode() throws Exception {
		// DummyAction comes after ExitAction, so the "stopped at" output and exit code 7 show that
		// the run ended at ExitAction.
		StandInRun r = new StandInRun(tmp.getRoot()).set("EXIT_CODE", "7").run("", "com.ibm.dni.ia.action.ExitAction",
			"com.ibm.dni.ia.action.DummyAction");
		assertEquals(7, r.exitCode);
		assertTrue(r.output.contains("stopped at com.ibm.dni.ia.action.ExitAction"));
	}

	@Test
	public void windowsServiceIsCreatedAndDeletedWhenNotRunning() throws Exception {
		// The first entry creates the service during install and the "uninstall:" entry deletes
		// it. The user id is expected with a ".\" prefix.
		StandInRun r = new StandInRun(tmp.getRoot()).set("USER_INSTALL_DIR", "C:\\sao").set("USER_INPUT_RESULT_RA_USR_ID", "ra")
			.run("", "com.ibm.sao.ia.action.HandleWindowsService", "uninstall:com.ibm.sao.ia.action.HandleWindowsService");
		assertTrue(r.output, r.output.contains("Windows service created: WBIFN_SagAddOn"));
		assertTrue(r.output.contains("user=.\\ra"));
		assertTrue(r.output.contains("Windows service deleted: WBIFN_SagAddOn"));
	}

	@Test
	public void windowsServiceThatCannotBeCreatedFailsTheInstall() throws Exception {
		// The same action runs twice in one install, so the second creation finds the service
		// already there and the run ends with exit code 1.
		StandInRun r = new StandInRun(tmp.getRoot()).set("USER_INSTALL_DIR", "C:\\sao").set("USER_INPUT_RESULT_RA_USR_ID", "ra")
			.run("", "com.ibm.sao.ia.action.HandleWindowsService", "com.ibm.sao.ia.action.HandleWindowsService");
		assertEquals(r.output, 1, r.exitCode);
		assertTrue(r.output.contains("failed: service WBIFN_SagAddOn exists"));
	}
}
