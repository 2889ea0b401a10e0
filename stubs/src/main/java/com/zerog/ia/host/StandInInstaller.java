/* Stand-in for the InstallAnywhere installer itself (the host program, which no registry serves):
 * it holds the installer variables, creates each custom action, rule, panel and console with its
 * no-arg constructor, hands it the proxy and calls it as the installer does. InstallShield event
 * handlers (Class#method) go to com.installshield.host.StandInWizard. */
package com.zerog.ia.host;

import com.installshield.host.StandInWizard;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.file.FileService;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.api.pub.RuleProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Usage: StandInInstaller VARIABLE_FILE [STEP...]. The variable file is a properties file of
 * installer variables (names without dollar signs; prop.NAME overrides the system property NAME).
 * Without STEP arguments the steps are read from its variable STAND_IN_STEPS. A step is a class
 * name (an action runs install, uninstall:CLASS runs uninstall) or CLASS#method for an
 * InstallShield handler. Strings for $L{key} and getValue come from the classpath resources
 * locales/custom_LANG.properties, then locales/custom_en.properties.
 */
public class StandInInstaller implements InstallerProxy, UninstallerProxy, CustomCodePanelProxy, CustomCodeConsoleProxy, RuleProxy {
	private final Map<String, String> variables;
	private final Properties strings = new Properties();
	private final PrintStream out;
	private final ConsoleUtils console;
	private final GUIAccess gui = new GUIAccess();
	private final Win32Service win32;
	private final List<String> errors = new ArrayList<String>();
	private Integer abortCode;

	public StandInInstaller(Map<String, String> variables, BufferedReader in, PrintStream out) throws IOException {
		this.variables = variables;
		this.out = out;
		console = new ConsoleUtils(in, out);
		win32 = new Win32Service(out);
		for (String name : new String[] {"locales/custom_en.properties", "locales/custom_" + Locale.getDefault().getLanguage() + ".properties"}) {
			InputStream s = StandInInstaller.class.getClassLoader().getResourceAsStream(name);
			if (s != null) {
				strings.load(new InputStreamReader(s, "UTF-8"));
				s.close();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: StandInInstaller VARIABLE_FILE [STEP...]");
			System.exit(2);
		}
		Properties file = new Properties();
		InputStream in = new FileInputStream(args[0]);
		file.load(new InputStreamReader(in, "UTF-8"));
		in.close();
		Map<String, String> variables = new LinkedHashMap<String, String>();
		for (String name : file.stringPropertyNames()) {
			variables.put(name, file.getProperty(name));
		}
		List<String> steps = new ArrayList<String>();
		for (int i = 1; i < args.length; i++) {
			steps.add(args[i]);
		}
		if (steps.isEmpty() && variables.containsKey("STAND_IN_STEPS")) {
			for (String step : variables.get("STAND_IN_STEPS").trim().split("[\\s,]+")) {
				steps.add(step);
			}
		}
		StandInInstaller installer = new StandInInstaller(variables, new BufferedReader(new InputStreamReader(System.in)), System.out);
		System.exit(installer.run(steps));
	}

	/**
	 * Runs the steps in order, stopping at an abort, a failed action, a panel that does not let
	 * the user go on, or a wizard exit.
	 *
	 * @return the exit code: 0, the abort or wizard exit code, or 1 when stopped otherwise
	 */
	public int run(List<String> steps) throws Exception {
		StandInWizard wizard = null;
		for (int i = 0; i < steps.size(); i++) {
			String step = steps.get(i);
			Integer stop;
			if (step.indexOf('#') > 0) {
				if (wizard == null) {
					wizard = new StandInWizard(variables, out);
				}
				String cls = step.substring(0, step.indexOf('#') + 1);
				stop = wizard.runHandler(cls.substring(0, cls.length() - 1), step.substring(cls.length()), i + 1 == steps.size() || !steps.get(i + 1).startsWith(cls));
			} else {
				stop = runStep(step);
			}
			if (stop != null) {
				out.println("installation stopped at " + step + " with code " + stop);
				return stop.intValue();
			}
		}
		out.println(errors.isEmpty() ? "installation steps done" : "installation steps done with " + errors.size() + " error(s)");
		return 0;
	}

	/** @return null to go on, or the exit code to stop with */
	public Integer runStep(String step) throws Exception {
		boolean uninstall = step.startsWith("uninstall:");
		Object code = Class.forName(uninstall ? step.substring("uninstall:".length()) : step).newInstance();
		String name = code.getClass().getName();
		if (code instanceof CustomCodeAction) {
			CustomCodeAction action = (CustomCodeAction) code;
			out.println((uninstall ? "uninstall action " : "action ") + name);
			try {
				if (uninstall) {
					action.uninstall(this);
				} else {
					action.install(this);
				}
			} catch (InstallException e) {
				out.println("  failed: " + e.getMessage());
				return Integer.valueOf(1);
			}
		} else if (code instanceof CustomCodeRule) {
			set(CustomCodeRule.class, "ruleProxy", null, this);
			out.println("rule " + name);
			out.println("  evaluates to " + ((CustomCodeRule) code).evaluateRule());
		} else if (code instanceof CustomCodePanel) {
			CustomCodePanel panel = (CustomCodePanel) code;
			set(CustomCodePanel.class, "customCodePanelProxy", panel, this);
			gui.setNextButtonEnabled(true);
			out.println("panel " + name);
			if (!panel.setupUI(this)) {
				out.println("  not shown");
			} else {
				panel.panelIsDisplayed();
				out.println("  title: " + panel.getTitle());
				printText(panel);
				if (!gui.isNextButtonEnabled()) {
					out.println("  Next button disabled");
					return Integer.valueOf(1);
				}
				boolean ok = panel.okToContinue();
				out.println("  ok to continue: " + ok);
				if (!ok) {
					return Integer.valueOf(1);
				}
			}
		} else if (code instanceof CustomCodeConsoleAction) {
			CustomCodeConsoleAction action = (CustomCodeConsoleAction) code;
			set(CustomCodeConsoleAction.class, "consoleProxy", action, this);
			out.println("console " + name);
			if (action.setup()) {
				try {
					action.executeConsoleAction();
				} catch (PreviousRequestException e) {
					out.println("  back requested");
				}
			}
		} else {
			throw new IllegalArgumentException(name + " is no action, rule, panel or console");
		}
		return abortCode;
	}

	private static void set(Class<?> owner, String field, Object target, Object value) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	private void printText(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JTextComponent) {
				out.println("  " + ((JTextComponent) c).getText().trim().replace("\n", "\n  "));
			} else if (c instanceof JLabel) {
				out.println("  " + ((JLabel) c).getText());
			} else if (c instanceof Container) {
				printText((Container) c);
			}
		}
	}

	/** Resolves $NAME$ (again in the value, so values may name other variables) and $L{key}. */
	public String substitute(String text) {
		return substitute(text, 0);
	}

	private String substitute(String text, int depth) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			int start = text.indexOf('$', i);
			if (start < 0) {
				break;
			}
			sb.append(text, i, start);
			int end;
			String value = null;
			if (text.startsWith("$L{", start) && (end = text.indexOf('}', start)) > 0) {
				value = getValue(text.substring(start + 3, end));
			} else if ((end = text.indexOf('$', start + 1)) > 0 && text.substring(start + 1, end).matches("[\\w.\\-]+")) {
				value = variable(text.substring(start + 1, end));
				if (depth < 10) {
					value = substitute(value, depth + 1);
				}
			}
			if (value == null) {
				sb.append('$');
				i = start + 1;
			} else {
				sb.append(value);
				i = end + 1;
			}
		}
		return sb.append(text.substring(i)).toString();
	}

	private String variable(String name) {
		if (variables.containsKey(name)) {
			return variables.get(name);
		}
		if (name.startsWith("prop.")) {
			return System.getProperty(name.substring(5), "");
		}
		return "";
	}

	public void setVariable(String name, Object value) {
		if (name.startsWith("$") && name.endsWith("$") && name.length() > 1) {
			name = name.substring(1, name.length() - 1);
		}
		String text = value == null ? "" : value.toString();
		variables.put(name, text);
		out.println("  set $" + name + "$ = " + text);
	}

	/** The localized string, or the key itself when none is shipped. */
	public String getValue(String key) {
		return strings.getProperty(key, key);
	}

	public Object getService(Class<?> service) {
		if (service == CustomError.class) {
			return new CustomError(out, errors);
		} else if (service == ConsoleUtils.class) {
			return console;
		} else if (service == GUIAccess.class) {
			return gui;
		} else if (service == FileService.class) {
			return new FileService();
		} else if (service == Win32Service.class) {
			return win32;
		}
		return null;
	}

	public void abortInstallation(int exitCode) {
		abortCode = Integer.valueOf(exitCode);
		out.println("  installation aborted with code " + exitCode);
	}

	/** The error log entries written so far. */
	public List<String> getErrors() {
		return errors;
	}

	public Map<String, String> getVariables() {
		return variables;
	}

	public boolean isNextButtonEnabled() {
		return gui.isNextButtonEnabled();
	}
}
