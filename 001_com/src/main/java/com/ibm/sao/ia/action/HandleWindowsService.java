package com.ibm.sao.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.service.ServiceException;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Registers the add-on executable as a Windows service at install and removes it at uninstall,
 * unless it is running.
 */
public class HandleWindowsService extends CustomCodeAction { 
	// CustomCodeAction is used to perform an action during a setup.
	
	static final String copyright = "\n" + "* Licensed materials - Property of IBM\n" + 
			"*\n" + 
			"* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n" + 
			"* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n" + 
			"*\n" + 
			"* \u00a9 Copyright IBM Corp. 2002, 2009\n" + 
			"*\n" + 
			"* All rights reserved.\n" + 
			"*\n" + 
			"* US Government Users Restricted Rights - Use, duplication\n" + 
			"* or disclosure restricted by GSA ADP Schedule Contract\n" + 
			"* with IBM Corp.\n";

	private final static String INSTALL_MESSAGE = "To register Windows Service";
	private final static String UNINSTALL_MESSAGE = "To deregister Windows Service";

	/**
	 * This method performs the installation action.
	 *
	 * @param instProxy The instance of the InstallerProxy class allows you to retrieve variables from within the installer. The instProxy object can be manipulated
	 * from within your custom code to carry out specific instructions. (You must import the com.zerog.ia.api.pub.* package in order to manipulate this object.)
	 */
	public void install(InstallerProxy instProxy)
		throws InstallException {
			
		String USER_INSTALL_DIR = instProxy.substitute("$USER_INSTALL_DIR$");
		String USER_INPUT_RESULT_RA_USR_ID = instProxy.substitute("$USER_INPUT_RESULT_RA_USR_ID$");
		String USER_INPUT_RESULT_RA_USR_PWD = instProxy.substitute("$USER_INPUT_RESULT_RA_USR_PWD$");
		
		Logger.getLogger().info("USER_INSTALL_DIR='"+USER_INSTALL_DIR+"', USER_INPUT_RESULT_RA_USR_ID='"+USER_INPUT_RESULT_RA_USR_ID+"'");
		
		NTServiceConfig nsc = new NTServiceConfig();
		nsc.setDisplayName("WBI for FN - SAG Add-On");
		nsc.setServiceType(16); // own process
		nsc.setStartType(3); // demand start
		nsc.setErrorControl(1); // normal error control
		// The service runs dnfnssao.exe from the install folder; the path is built with the
		// platform file separator.
		nsc.setCommand("\""+USER_INSTALL_DIR+System.getProperty("file.separator")+"dnfnssao.exe\"");
		nsc.setLoadOrderGroup("");
		nsc.setEnableDesktopInteraction(false);
		// The ".\" prefix names an account on the local machine, so the user ID must be a local
		// account.
		nsc.setUserName(".\\"+USER_INPUT_RESULT_RA_USR_ID);
		nsc.setPassword(USER_INPUT_RESULT_RA_USR_PWD);

		Win32Service w32s = (Win32Service) instProxy.getService(Win32Service.class);
		
		try {
			// A failure to create the service fails the action, so the install is not reported as
			// a success with no service registered.
			w32s.createNTService("WBIFN_SagAddOn", nsc);
		} catch (ServiceException se) {
			throw new InstallException(se.getMessage());
		}
	}

	/**
	 * This method performs the uninstallation action.
	 *
	 * @param uninstProxy The instance of the UninstallerProxy class allows you to retrieve variables from within the uninstaller. The uninstallProxy object can be
	 * manipulated from within your custom code to carry out specific instructions. (You must import the com.zerog.ia.api.pub.* package in order to manipulate this object.)
	 */
	public void uninstall(UninstallerProxy uninstProxy)
		throws InstallException {
			
		Win32Service w32s = (Win32Service) uninstProxy.getService(Win32Service.class);
		try {
			// The status is queried before the existence check below, so it is fetched even for a
			// service that is then not deleted.
			NTServiceStatus nss = w32s.queryNTServiceStatus("WBIFN_SagAddOn");
			
			Logger.getLogger().warning("Service WBIFN_SagAddOn exists ='"+w32s.serviceExists("WBIFN_SagAddOn")+"', status='"+nss.getCurrentState()+"'");
			// state 4 means the service is running
			if (w32s.serviceExists("WBIFN_SagAddOn") && nss.getCurrentState() != 4) {
				w32s.deleteNTService("WBIFN_SagAddOn");
			}
		} catch (ServiceException se) {
			// Errors, including a query for a missing service, are printed and do not stop the
			// uninstall.
			se.printStackTrace();
		}
	}
	
	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}
	
	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}

}
