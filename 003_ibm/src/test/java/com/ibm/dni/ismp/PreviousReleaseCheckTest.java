/*
 * Tests the previous-release check and the silent license step through StandInInstaller. registry
 * writes "id|version|name|location" lines to a temporary file and returns a fresh variable map on
 * Linux that points ISMP_REGISTRY_FILE at it. run feeds one step with empty input and keeps the
 * output. Checks cover the found-version messages, the Next button state and the skipped
 * destination panel.
 */
package com.ibm.dni.ismp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.host.StandInInstaller;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The InstallShield handlers of this part, called by the stand-in wizard. */
public class PreviousReleaseCheckTest {
	private static final String CHECK = "com.ibm.dni.ismp.event.dialog.swing.PanelPreviousReleaseCheck#initializeUIPreviousReleaseCheck";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String output;

	private int run(Map<String, String> vars, String step) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int code = new StandInInstaller(vars, new BufferedReader(new StringReader("")), new PrintStream(bytes, true, "UTF-8"))
			.run(Arrays.asList(step));
		output = bytes.toString("UTF-8");
		return code;
	}

	/**
	 * Each call builds a new map, so tests share no variables. With no lines, the registry file is
	 * empty.
	 */
	private Map<String, String> registry(String... lines) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), Arrays.asList(lines));
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("prop.os.name", "Linux");
		vars.put("ISMP_REGISTRY_FILE", f.getPath());
		return vars;
	}

	@Test
	public void installedOlderLevelIsOverwrittenInItsLocation() throws Exception {
		assertEquals(0, run(registry("IBMdni22|2.2.0.4.DSP=|Base|/opt/dni", "dnf.uid|2.2.0.5|Features|/opt/dnf"), CHECK));
		assertTrue(output, output.contains("Found Base version 2.2.0.4.DSP= in /opt/dni."));
		assertTrue(output.contains("Version 2.2.0.5 in /opt/dnf will be overwritten."));
		assertTrue(output.contains("Next button enabled"));
		assertTrue(output.contains("Destination panel skipped, installLocation = /opt/dnf"));
	}

	@Test
	public void newerProductOrMissingBaseTurnsNextOff() throws Exception {
		run(registry("IBMdni22|2.2.0.4|Base|/opt/dni", "dnf.uid|2.2.0.7|Features|/opt/dnf"), CHECK);
		assertTrue(output, output.contains("Version 2.2.0.7 in /opt/dnf is newer than version 2.2.0.6."));
		assertTrue(output.contains("Next button disabled"));

		run(registry("IBMdni22|2.2.0.3|Base|/opt/dni"), CHECK);
		assertTrue(output, output.contains("Found Base version 2.2.0.3, but WebSphere Business Integration for Financial Networks Base version 2.2.0.4.DSP= or later is required."));
		assertTrue(output.contains("Next button disabled"));

		// An empty registry reports both the missing Base and the absence of any earlier
		// installation.
		run(registry(), CHECK);
		assertTrue(output.contains("No local installation of WebSphere Business Integration for Financial Networks Base version 2.2.0.4.DSP= was found."));
		assertTrue(output.contains("No earlier installation was found."));
		assertTrue(output.contains("Next button disabled"));
	}

	@Test
	public void levelOfAnOldInstallShieldReleaseTurnsNextOff() throws Exception {
		Map<String, String> vars = registry("IBMdni22|2.2.0.4|Base|/opt/dni");
		File legacy = tmp.newFile();
		Files.write(legacy.toPath(), Arrays.asList("dnf.ESN|1.2.0.0|ESN|/opt/dnf_01_02"));
		// The legacy registry is a separate file named by ISMP_LEGACY_REGISTRY_FILE. Any entry
		// there disables Next.
		vars.put("ISMP_LEGACY_REGISTRY_FILE", legacy.getPath());
		run(vars, CHECK);
		assertTrue(output, output.contains("Version 1.2.0.0 in /opt/dnf_01_02 was installed with an old InstallShield release."));
		assertTrue(output.contains("Next button disabled"));
	}

	@Test
	public void silentInstallEndsUnlessTheLicenseIsAccepted() throws Exception {
		Map<String, String> vars = registry();
		String step = "com.ibm.lex.lap.is11.PanelLAPUniversalSilentImpl#silentExecuteLAPUniversal";
		vars.put("licenseAccepted", "TRUE");
		assertEquals(0, run(vars, step));
		// The same map is reused: only "TRUE" gives exit 0, while "no" and an absent value both
		// give 1.
		vars.put("licenseAccepted", "no");
		assertEquals(1, run(vars, step));
		vars.remove("licenseAccepted");
		assertEquals(1, run(vars, step));
	}
}
