package com.ibm.dni.ia;

import com.zerog.ia.host.StandInInstaller;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs steps through the stand-in installer on a Windows-like target whose Zero G registry is a
 * file in a temporary folder.
 */
public class StandInRun {
	public final Map<String, String> vars = new HashMap<String, String>();
	public String output;
	public int exitCode;
	public StandInInstaller installer;

	public StandInRun(File dir) {
		// Defaults for a Windows-like target. Tests override prop.os.name for others.
		vars.put("prop.os.name", "Windows XP");
		vars.put("PROGRAMS_DIR", new File(dir, "programs").getPath());
		vars.put("INSTALL_LOG_DESTINATION", dir.getPath());
		vars.put("DEBUG_LOG_NAME", "debug.log");
	}

	/** Writes the registry with one component per "name|location|version" entry. */
	public StandInRun registry(String... components) throws Exception {
		StringBuilder xml = new StringBuilder("<registry><components>");
		for (String c : components) {
			// Each entry must have exactly three "|" fields, or indexing throws. Values go into
			// XML attributes unescaped, so they must not contain quotes, < or &.
			String[] f = c.split("\\|");
			xml.append("<component id=\"" + f[0] + ".id\" location=\"" + f[1] + "\" name=\"" + f[0]
				+ "\" uninstaller=\"u\" version=\"" + f[2] + "\"/>");
		}
		// Reads PROGRAMS_DIR from vars. Each call rewrites the whole file, so all components go in
		// one call.
		Writer w = new OutputStreamWriter(new FileOutputStream(vars.get("PROGRAMS_DIR") + "\\Zero G Registry\\.com.zerog.registry.xml"), "UTF-8");
		w.write(xml.append("</components></registry>").toString());
		w.close();
		return this;
	}

	public StandInRun set(String name, String value) {
		vars.put(name, value);
		return this;
	}

	/** Runs InitialAction first, as the installer does, then the steps; the console reads input. */
	public StandInRun run(String input, String... steps) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bytes, true, "UTF-8");
		// A new installer per run, but vars is shared. Later runs therefore see values set by
		// earlier steps, and their own set() calls.
		installer = new StandInInstaller(vars, new BufferedReader(new StringReader(input)), out);
		String[] all = new String[steps.length + 1];
		all[0] = "com.ibm.dni.ia.action.InitialAction";
		System.arraycopy(steps, 0, all, 1, steps.length);
		// All steps run in one installer; the exit code and output are those of that whole
		// sequence.
		exitCode = installer.run(Arrays.asList(all));
		output = bytes.toString("UTF-8");
		return this;
	}
}
