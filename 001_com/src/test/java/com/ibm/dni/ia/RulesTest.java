/*
 * Evaluates installer rules through StandInRun. Each test seeds the Zero G registry file or
 * installer variables, runs the rule classes after InitialAction, and reads each rule's boolean
 * from the printed output. Some tests also check the variables a rule sets, such as folders,
 * messages and the log file name. A run reused with r.run keeps its variables, so files created
 * between runs change what a rule sees.
 */
package com.ibm.dni.ia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer rules, evaluated by the stand-in installer. */
public class RulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Finds the first "rule <name>" in the output, then the first "evaluates to " after it; 13 is
	 * that phrase's length. For "rule X evaluates to true" the rest starts with "true". A rule
	 * that was never printed makes indexOf return -1, and substring then throws. The first match
	 * wins, so the rule asked for must be printed before any rule whose name begins with its name.
	 */
	private static boolean result(StandInRun r, String rule) {
		String after = r.output.substring(r.output.indexOf("rule " + rule));
		return after.substring(after.indexOf("evaluates to ") + 13).startsWith("true");
	}

	@Test
	public void rulesSetTheFoldersAndGateTheVpdSteps() throws Exception {
		StandInRun r = new StandInRun(tmp.getRoot()).registry("ibm.wbifn31.dni|/opt/dni|3.1.0.0")
			.set("CHOSEN_INSTALL_FEATURE_LIST", "dni,dnf").set("COMP_DNI_NAME", "ibm.wbifn31.dni")
			.run("", "com.ibm.dni.ia.rule.InitialLnF", "com.ibm.dni.ia.rule.PreInstallDependencyRule7",
				"com.ibm.dni.ia.rule.PreInstallDependencyRule10", "com.ibm.dni.ia.rule.PreInstallDependencyRule14");
		assertTrue(result(r, "com.ibm.dni.ia.rule.InitialLnF"));
		// With Base installed, no folder panel is needed and USER_MAGIC_FOLDER_1 takes the
		// registered location. The vpdadd step runs and vpddel is dismissed.
		assertFalse("installed DNI: no folder panel", result(r, "com.ibm.dni.ia.rule.PreInstallDependencyRule7"));
		assertEquals("/opt/dni", r.vars.get("USER_MAGIC_FOLDER_1"));
		assertTrue("vpdadd runs for installed DNI", result(r, "com.ibm.dni.ia.rule.PreInstallDependencyRule10"));
		assertFalse("vpddel dismissed for installed DNI", result(r, "com.ibm.dni.ia.rule.PreInstallDependencyRule14"));
	}

	@Test
	public void missingPrerequisiteBlocks() throws Exception {
		// Choosing dnf alone with fewer than one Base entry makes Rule1 true. In silent mode the
		// silent rule then returns false, which stops the install.
		StandInRun r = new StandInRun(tmp.getRoot()).set("CHOSEN_INSTALL_FEATURE_LIST", "dnf").set("REG_DNI31_COUNT_LT", "1")
			.set("INSTALLER_UI", "silent")
			.run("", "com.ibm.dni.ia.rule.PreInstallDependencyRule1", "com.ibm.dni.ia.rule.PreInstallDependencyRuleSilent");
		assertTrue(result(r, "com.ibm.dni.ia.rule.PreInstallDependencyRule1"));
		assertFalse("false stops the silent install", result(r, "com.ibm.dni.ia.rule.PreInstallDependencyRuleSilent"));

		// Adding dni to the chosen features meets the dependency, so both results flip.
		r = new StandInRun(tmp.newFolder()).set("CHOSEN_INSTALL_FEATURE_LIST", "dni,dnf").set("REG_DNI31_COUNT_LT", "1")
			.set("INSTALLER_UI", "silent")
			.run("", "com.ibm.dni.ia.rule.PreInstallDependencyRule1", "com.ibm.dni.ia.rule.PreInstallDependencyRuleSilent");
		assertFalse(result(r, "com.ibm.dni.ia.rule.PreInstallDependencyRule1"));
		assertTrue(result(r, "com.ibm.dni.ia.rule.PreInstallDependencyRuleSilent"));
	}

	@Test
	public void newerProductInstalledBlocksThePatch() throws Exception {
		StandInRun r = new StandInRun(tmp.getRoot()).registry("ibm.wbifn31.dni|/opt/dni|3.1.0.4")
			.set("CURRENT_PROD_NAME", "Base").set("CURRENT_REG_NAME", "ibm.wbifn31.dni").set("CURRENT_REG_VRMF", "3.1.0.3")
			.set("INSTALLER_UI", "SILENT")
			.run("", "com.ibm.dni.ia.rule.patch.ExamineProductMoreNewer", "com.ibm.dni.ia.rule.patch.ExamineProductDependenceSilent");
		assertTrue(result(r, "com.ibm.dni.ia.rule.patch.ExamineProductMoreNewer"));
		assertEquals("Base level 3.1.0.4 is installed, which is newer than level 3.1.0.3 of this package.",
			r.vars.get("ExamineProductMoreNewer.Msg"));
		assertFalse("the silent check fails", result(r, "com.ibm.dni.ia.rule.patch.ExamineProductDependenceSilent"));
		// After the failed silent check, LOG_FILE_NAME equals the DEBUG_LOG_NAME that StandInRun
		// seeds.
		assertEquals("debug.log", r.vars.get("LOG_FILE_NAME"));
	}

	@Test
	public void patchNeedsAnInstalledProductAtALevelItAppliesTo() throws Exception {
		StandInRun r = new StandInRun(tmp.getRoot()).registry("ibm.wbifn31.dni|/opt/dni|3.1.0.1")
			.set("CURRENT_PROD_NAME", "Base").set("CURRENT_REG_NAME", "ibm.wbifn31.dni").set("CURRENT_REG_VRMF", "3.1.0.3")
			.set("DEPENDANCE_REG_NAME", "ibm.wbifn31.dni").set("DEPENDANCE_REG_VRMF", "3.1.0.2").set("DEPENDANCE_PROD_NAME", "Base")
			.set("DEPENDANCE_REG_VRMF_0", "3.1.0.2")
			.run("", "com.ibm.dni.ia.rule.patch.ExamineProductSelfDependence", "com.ibm.dni.ia.rule.patch.ExamineProductNoExistence");
		assertTrue(result(r, "com.ibm.dni.ia.rule.patch.ExamineProductSelfDependence"));
		assertTrue(r.vars.get("ExamineProductSelfDependence.Msg"), r.vars.get("ExamineProductSelfDependence.Msg").startsWith("Base V3.1.0.1 is installed."));
		assertFalse("the product is registered", result(r, "com.ibm.dni.ia.rule.patch.ExamineProductNoExistence"));
	}

	@Test
	public void uninstallingDniWhileKeepingDnfBlocks() throws Exception {
		// Removing Base while DNF stays registered makes the uninstall rule true.
		StandInRun r = new StandInRun(tmp.getRoot()).set("REG_DNI31_COUNT_EQ", "1").set("REG_DNF31_COUNT_EQ", "1")
			.set("FEATURE_UNINSTALL_LIST", "Base")
			.run("", "com.ibm.dni.ia.rule.PreUninstallDependencyRule");
		assertTrue(result(r, "com.ibm.dni.ia.rule.PreUninstallDependencyRule"));
	}

	@Test
	public void runningAddOnServiceBlocks() throws Exception {
		File dir = tmp.newFolder("sao");
		// SunOS with an empty install folder: no pid file, so the rule is false.
		StandInRun r = new StandInRun(tmp.getRoot()).set("prop.os.name", "SunOS").set("USER_INSTALL_DIR", dir.getPath())
			.run("", "com.ibm.sao.ia.rule.CheckIsRunningServiceRule");
		assertFalse(result(r, "com.ibm.sao.ia.rule.CheckIsRunningServiceRule"));
		// Creating dnfsssao.pid in the same folder turns the second evaluation true.
		new File(dir, "dnfsssao.pid").createNewFile();
		r.run("", "com.ibm.sao.ia.rule.CheckIsRunningServiceRule");
		assertTrue(result(r, "com.ibm.sao.ia.rule.CheckIsRunningServiceRule"));
	}
}
