/*
 * Resolves Ant property references of the form toLowerCase:NAME to the project's value of NAME in
 * lower case. Any other name, an unset NAME or a missing project gives null.
 */
package com.ibm.dni.buildtools;

import org.apache.tools.ant.PropertyHelper;

public class ToLowerCaseEvaluator implements PropertyHelper.PropertyEvaluator {

	private static final String prefix = "toLowerCase:";

	public String evaluate(String property, PropertyHelper propertyhelper) {

		String val = null;

		if (property.startsWith(prefix) == true) {
			if (propertyhelper.getProject() != null) {
				val = propertyhelper.getProject().getProperty(property.substring(prefix.length()));
			}
		}

		return val == null ? null : val.toLowerCase();
	}

}
