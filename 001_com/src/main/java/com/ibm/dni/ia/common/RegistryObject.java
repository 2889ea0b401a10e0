/*
 * Holds what is known about one installed product: its id, names, package, product key, install
 * location, uninstaller and raw version text. The version that decides ordering is kept in the
 * inherited SoftwareVersion state. That state is filled by the constructor, by setFormattedVersion
 * or by a direct call to the inherited parse. compareTo hands ordering to SoftwareVersion, so
 * sorting an array of these puts the highest version last.
 */
package com.ibm.dni.ia.common;

import com.installshield.product.SoftwareVersion;

public class RegistryObject extends SoftwareVersion implements Comparable<RegistryObject>  {
	
	static final String copyright =
		"\n* Licensed materials - Property of Example Corp." +
		"\n*" +
		"\n* (5655-R18) Example WebSphere Business Integration for Financial Networks for z/OS" +
		"\n* (5724-D96) Example WebSphere Business Integration for Financial Networks for Multiplatforms" +
		"\n*" +
		"\n* © Copyright Example Corp. 2002, 2009" +
		"\n*" +
		"\n* All rights reserved." +
		"\n*" +
		"\n* US Government Users Restricted Rights - Use, duplication" +
		"\n* or disclosure restricted by GSA ADP Schedule Contract" +
		"\n* with Example Corp.\n";

	/**
	 * Placeholder text rather than null, so a product with no recorded location or uninstaller
	 * still prints something readable.
	 */
	private String installationDir = "[installation directory not available]";
	private String uninstaller = "[uninstaller can not reach]";
	/**
	 * These stay null until a setter is called, so callers must check for null.
	 */
	private String productName = null;
	private String packageName = null;
	private String id = null;
	private String formattedVersion = null;
	private String productKey = null;
	
	/**
	 * The version string goes straight to SoftwareVersion, which is what ordering uses.
	 */
	public RegistryObject(String version) {
		super (version);
	}
	
	/**
	 * Leaves the version unset until setFormattedVersion or the inherited parse is called.
	 */
	public RegistryObject() {
		
	}
	
	public String getInstallationDir() {
		return installationDir;
	}

	public void setInstallationDir(String _installationDir) {
		installationDir = _installationDir;
	}
	
	public String getProductName() {
		return productName;
	}

	public void setProductName(String _productName) {
		productName = _productName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String _packageName) {
		packageName = _packageName;
	}
	
	public String getUninstaller() {
		return uninstaller;
	}

	public void setUninstaller(String _uninstaller) {
		uninstaller = _uninstaller;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String _id) {
		id = _id;
	}

	/**
	 * The version as the registry or package tool wrote it, e.g. "5.0.1.6.DSP="; it also sets the
	 * version used for ordering.
	 */
	public String getFormattedVersion() {
		return formattedVersion;
	}

	public void setFormattedVersion(String _formattedVersion) {
		formattedVersion = _formattedVersion;
		// The raw text is kept for display and also parsed, so the displayed version and the one
		// used for ordering come from the same string.
		parse(_formattedVersion);
	}

	/**
	 * The text that marks the product's field in a package tool's output, e.g. "MQ".
	 */
	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String _productKey) {
		productKey = _productKey;
	}

	/**
	 * Only the inherited version is compared; two objects with different names but the same
	 * version compare as equal.
	 */
	public int compareTo(RegistryObject other) {
		return super.compareTo(other);
	}
}
