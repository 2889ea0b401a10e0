/*
 * Drives the built installer through its GUI and checks the result on disk. The test builds the
 * installer jar path, sets a 30-second wait, and calls runInstall. runInstall launches the
 * installer, waits for each named panel in turn and presses Enter to accept its default. The test
 * then asserts that the installer succeeded, that the install folder exists and that it holds an
 * uninstaller.
 */
package com.ibm.dni.ia.test;

import com.zerog.ia.test.fixtures.GUIAutomationFixture;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class BasicProjectAutomation extends GUIAutomationFixture {

	/**
	 * runInstall waits for a window with this title before it sends any key press.
	 */
	private final String productName = "IBM WebSphere Business Integration for Financial Networks for Multiplatforms V3.1.1 Installation";

	private static final String DNI_LOCATION = "dni_03_01";
	private static final String DNF_LOCATION = "dnf_03_01";
	private static final String DNQ_LOCATION = "dnq_03_01";
	
	@Test
	public void testInstallAndUninstall() throws IOException {
		String projectName = "dnicifui";
		String buildOutput = "_Build_Output/CDROM_Installers/Java/Disk1/InstData";
		// Resolves against the working directory, for example
		// ./dnicifui_Build_Output/CDROM_Installers/Java/Disk1/InstData/install.jar.
		File installer = new File("./" + projectName + buildOutput, "install.jar");
		File installDir = new File("C:/opt/IBM", DNI_LOCATION);
		File installDirDNF = new File("C:/opt/IBM", DNF_LOCATION);
		File installDirDNQ = new File("C:/opt/IBM", DNQ_LOCATION);

		setWaitTimeout(30000);
		runInstall(projectName, installer);
		assertInstallerHasCompletedSuccessfully();
		
		assertTrue("Install dir should have been created.", installDir.exists());

		assertTrue("_uninst/uninstaller", new File(installDir,
				"_uninst/uninstaller").exists());
	}

	private void runInstall(String projectName, File installer) {
		try {
			launchInstaller(installer.getPath());
			waitForWindow(productName);
			pressEnter(); // Start Install
			waitForPanel("Introduction");
			pressEnter(); // Next
			waitForPanel("Choose type of installation");
			pressEnter(); // Next (default = new)
			waitForPanel("Choose Install Folder");
			pressEnter(); // Next (default install folder)
			// This title is awaited three times in a row, with one Enter for each, before the
			// summary panel.
			waitForPanel("Choose Install Folder");
			pressEnter(); // Next
			waitForPanel("Choose Install Folder");
			pressEnter(); // Next
			waitForPanel("Pre-Installation Summary");
			pressEnter(); // Install
			waitForInstallerToComplete();
		} finally {
			// Runs even when a wait throws, so the installer's output is still printed for a
			// failed test.
			printJavaOutput("Installer");
		}
	}
	
	
	private void runUninstall(File installDir, String productName) {
		try {
			launchUninstaller(installDir, productName);
			waitForWindow("Uninstall " + productName);
			waitForPanel("Uninstall " + productName);
			pressEnter(); // Uninstall
			waitForPanel("Uninstall Options");
			pressEnter(); // Next (default option)
			waitForPanel("Uninstall Complete");
			pressEnter(); // Done
			waitForInstallerToComplete();
		} finally {
			printJavaOutput("Uninstaller");
		}
	}
	
}
