/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard;

import java.util.LinkedHashMap;
import java.util.Map;

/** The wizard's beans (panels, actions) by bean id. */
public class WizardTree {
	private final Map<String, WizardBean> beans = new LinkedHashMap<String, WizardBean>();

	/** Beans are made on first use, active. */
	public WizardBean findWizardBean(String beanId) {
		WizardBean bean = beans.get(beanId);
		if (bean == null) {
			bean = new WizardBean();
			beans.put(beanId, bean);
		}
		return bean;
	}
}
