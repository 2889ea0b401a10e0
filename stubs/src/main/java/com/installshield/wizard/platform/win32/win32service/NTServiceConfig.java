/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard.platform.win32.win32service;

/** The settings of a Windows service. */
public class NTServiceConfig {
	private String displayName;
	private int serviceType;
	private int startType;
	private int errorControl;
	private String command;
	private String loadOrderGroup;
	private boolean enableDesktopInteraction;
	private String userName;
	private String password;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setStartType(int startType) {
		this.startType = startType;
	}

	public void setErrorControl(int errorControl) {
		this.errorControl = errorControl;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setLoadOrderGroup(String loadOrderGroup) {
		this.loadOrderGroup = loadOrderGroup;
	}

	public void setEnableDesktopInteraction(boolean enableDesktopInteraction) {
		this.enableDesktopInteraction = enableDesktopInteraction;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** The settings without the password. */
	public String toString() {
		return "displayName=" + displayName + ", type=" + serviceType + ", start=" + startType + ", errorControl=" + errorControl
			+ ", command=" + command + ", group=" + loadOrderGroup + ", desktop=" + enableDesktopInteraction + ", user=" + userName
			+ (password == null ? "" : ", password set");
	}
}
