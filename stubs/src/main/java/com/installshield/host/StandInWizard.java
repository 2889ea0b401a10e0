/* Stand-in for the InstallShield MultiPlatform wizard itself (the host program, which no registry
 * serves): it holds the wizard's variables and services and calls an event handler by method name,
 * as the wizard does from its panel definitions. Started through com.zerog.ia.host.StandInInstaller. */
package com.installshield.host;

import com.installshield.database.designtime.ISControlDef;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.event.ISSilentContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.product.service.legacyregistry.LegacyRegistryService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizard.swing.SwingWizardUI;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * One wizard context for every kind of handler. Variables: prop.os.name (and os.vendor,
 * os.version, os.arch) for the system service, ISMP_REGISTRY_FILE and ISMP_LEGACY_REGISTRY_FILE
 * for the registries (lines uid|version|name|location), the rest for the wizard database. The
 * product definition is the classpath resource /product.xml.
 */
public class StandInWizard implements ISDialogContext, ISSilentContext, ISDialogFrameContext, ISControlContext, WizardServices {
	private static final String PRODUCT = "/product.xml";

	private final Map<String, String> variables;
	private final PrintStream out;
	private final Wizard wizard = new Wizard();
	private ISFrame frame;
	private String frameClass;
	private ISPanel panel;
	private SwingWizardUI ui;
	private final Map<String, Object> services = new HashMap<String, Object>();

	public StandInWizard(Map<String, String> variables, PrintStream out) throws IOException {
		this.variables = variables;
		this.out = out;
		Properties os = new Properties();
		for (String key : new String[] {"os.name", "os.vendor", "os.version", "os.arch"}) {
			String value = variables.get("prop." + key);
			os.setProperty(key, value != null ? value : String.valueOf(System.getProperty(key)));
		}
		services.put("systemUtilService", new SystemUtilService(os));
		services.put("productService", new ProductService());
		services.put("registryService", new RegistryService(file("ISMP_REGISTRY_FILE")));
		services.put("legacyregistryService", new LegacyRegistryService(file("ISMP_LEGACY_REGISTRY_FILE")));
		services.put("fileService", new FileService());
	}

	private File file(String variable) {
		String path = variables.get(variable);
		return path == null || path.length() == 0 ? null : new File(path);
	}

	/**
	 * Creates the handler class with its no-arg constructor, calls the named method with this
	 * context and prints what the wizard then shows. Handlers of one class in a row share a frame.
	 *
	 * @param leaves whether the run goes on past this frame afterwards, which takes Next unless
	 *        the handler moved the wizard
	 * @return the wizard's exit code, 1 on cancel or on next past a disabled Next, or null while it goes on
	 */
	public Integer runHandler(String className, String methodName, boolean leaves) throws Exception {
		Class<?> cls = Class.forName(className);
		Object handler = cls.newInstance();
		Method method = null;
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(methodName) && m.getParameterTypes().length == 1) {
				method = m;
			}
		}
		if (method == null) {
			throw new NoSuchMethodException(className + "#" + methodName);
		}
		out.println("handler " + cls.getSimpleName() + "#" + methodName);
		// each handler class gets a new frame with one panel, as a new wizard page
		if (!className.equals(frameClass)) {
			frameClass = className;
			frame = new ISFrame();
			for (String name : new String[] {"next", "back", "cancel", "LAPViewInX"}) {
				frame.addButton(name, new ISButton());
			}
			panel = new ISPanel("Panel");
			panel.getPanelDefinition().addControl(new ISControlDef("LAPHeading", "License Agreement"));
			panel.addFlowLabel("LAPHeading", new ISFlowLabel("License Agreement"));
			frame.addPanel(panel);
		}
		ui = new SwingWizardUI(frame, out);
		boolean destinationActive = wizard.getWizardTree().findWizardBean("Destination").isActive();
		try {
			method.invoke(handler, this);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
		for (Map.Entry<String, ISHtmlControl> control : panel.getISHtmlControls().entrySet()) {
			out.println("  " + control.getKey() + ":\n    " + control.getValue().getText().trim().replaceAll("\n+", "\n    "));
		}
		out.println("  Next button " + (frame.getButton("next").isEnabled() ? "enabled" : "disabled"));
		if (destinationActive && !wizard.getWizardTree().findWizardBean("Destination").isActive()) {
			out.println("  Destination panel skipped, installLocation = "
				+ getProductService().getProductBeanProperty(PRODUCT, getProductService().getProductTreeRoot(PRODUCT), "installLocation"));
		}
		if (ui.getLastMove().length() > 0) {
			out.println("  wizard moves: " + ui.getLastMove());
		}
		if (wizard.getExitCode() != null) {
			out.println("  wizard exits with code " + wizard.getExitCode());
		}
		String move = ui.getLastMove().length() == 0 && leaves ? "next" : ui.getLastMove();
		if (wizard.getExitCode() == null && (move.equals("cancel") || move.equals("next") && !frame.getButton("next").isEnabled())) {
			return Integer.valueOf(1);
		}
		return wizard.getExitCode();
	}

	private ProductService getProductService() {
		return (ProductService) services.get("productService");
	}

	public Object getService(String name) throws ServiceException {
		Object service = services.get(name);
		if (service == null) {
			throw new ServiceException("no service " + name);
		}
		return service;
	}

	public void logEvent(Object source, String type, Object message) {
		out.println("  log " + type + ": " + message);
	}

	/** Resolves a whole "$L(bundle, key, arg...)" or "$P(bean.property)"; other text stays. */
	public String resolveString(String text) {
		// Only a string that is one whole reference resolves, and commas split arguments even
		// inside them; the wizard also resolves references inside longer text.
		if (text.startsWith("$L(") && text.endsWith(")")) {
			String[] parts = text.substring(3, text.length() - 1).split(",");
			Object[] args = new Object[parts.length - 2];
			for (int i = 2; i < parts.length; i++) {
				args[i - 2] = parts[i].trim();
			}
			String pattern = ResourceBundle.getBundle(parts[0].trim()).getString(parts[1].trim());
			return MessageFormat.format(pattern, args);
		}
		if (text.startsWith("$P(") && text.endsWith(")")) {
			String ref = text.substring(3, text.length() - 1);
			int dot = ref.lastIndexOf('.');
			try {
				Object value = getProductService().getProductBeanProperty(PRODUCT, ref.substring(0, dot), ref.substring(dot + 1));
				return value == null ? "" : value.toString();
			} catch (ServiceException e) {
				return "";
			}
		}
		return text;
	}

	public ISFrame getISFrame() {
		return frame;
	}

	public ISPanel getISPanel() {
		return panel;
	}

	public Wizard getWizard() {
		return wizard;
	}

	public WizardServices getServices() {
		return this;
	}

	public WizardUI getWizardUI() {
		return ui;
	}

	public ISDatabase getISDatabase() throws ServiceException {
		return new ISDatabase(variables);
	}
}
