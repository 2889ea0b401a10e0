/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;

/** Console input and output of the installer. */
public class ConsoleUtils {
	private final BufferedReader in;
	private final PrintStream out;

	public ConsoleUtils(BufferedReader in, PrintStream out) {
		this.in = in;
		this.out = out;
	}

	public void wprintln(String text) {
		out.println(text);
	}

	public void enterToContinue() {
		enterToContinue("PRESS <ENTER> TO CONTINUE: ");
	}

	/** Prints the prompt and waits for one line (end of input counts as Enter). */
	public void enterToContinue(String prompt) {
		out.print(prompt);
		out.flush();
		try {
			in.readLine();
		} catch (IOException e) {
			// nothing to read: go on
		}
		out.println();
	}
}
