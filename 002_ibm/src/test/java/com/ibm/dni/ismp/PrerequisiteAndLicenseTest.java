/*
 * Calls InstallShield handlers by "class#method" step names through StandInInstaller with empty
 * console input. run returns the installer's exit code and keeps its output. One vars map serves
 * every run in a test, so values put between runs carry over.
 */
package com.ibm.dni.ismp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.host.StandInInstaller;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The InstallShield handlers of this part, called by the stand-in wizard. */
public class PrerequisiteAndLicenseTest {
	private final Map<String, String> vars = new HashMap<String, String>();
	private String output;

	private int run(String... steps) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int code = new StandInInstaller(vars, new BufferedReader(new StringReader("")), new PrintStream(bytes, true, "UTF-8"))
			.run(Arrays.asList(steps));
		output = bytes.toString("UTF-8");
		return code;
	}

	@Test
	public void softCheckReportsEveryPrerequisite() throws Exception {
		vars.put("prop.os.name", "Linux");
		// On Linux with no products seeded, every prerequisite is reported, yet Next stays
		// enabled.
		assertEquals(0, run("com.ibm.dni.ismp.event.dialog.swing.PanelPrerequisiteSoftCheck#initializeUIPrerequisiteSoftCheck"));
		assertTrue(output, output.contains("No local installation of C Set ++ Runtime version 7.0.0.1 or later was found."));
		assertTrue(output.contains("No local installation of Run-time Environment (PTF 1811001-016) version 8.1.0.89 or later was found."));
		assertTrue(output.contains("IBM WebSphere Message Broker for Multiplatforms version 6.0.0.2.DSP= was found."));
		assertTrue(output.contains("Next button enabled"));
	}

	@Test
	public void licenseFrameEnablesNextOnlyAfterAChoice() throws Exception {
		vars.put("LAPAccept", "false");
		vars.put("LAPDecline", "false");
		// With neither accept nor decline chosen, Next is disabled and the next click ends with
		// exit code 1.
		assertEquals(1, run("com.ibm.lex.lap.is11.FrameLAPFrame#initializeUILAPFrame", "com.ibm.lex.lap.is11.FrameLAPFrame#buttonClickednext"));
		assertTrue(output, output.contains("Next button disabled"));
		// The mixed-case "True" counts as a choice: Next is enabled and the wizard moves on with
		// exit 0.
		vars.put("LAPAccept", "True");
		assertEquals(0, run("com.ibm.lex.lap.is11.FrameLAPFrame#initializeUILAPFrame", "com.ibm.lex.lap.is11.FrameLAPFrame#buttonClickednext"));
		assertTrue(output, output.contains("Next button enabled"));
		assertTrue(output.contains("wizard moves: next"));
	}
}
