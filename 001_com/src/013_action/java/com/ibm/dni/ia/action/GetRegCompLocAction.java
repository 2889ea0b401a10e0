/*
 * Looks up a registered component through RegistryObjectFactory and copies its installation
 * directory into an installer variable whose name is itself read from $REG_COMP_LOC_VAR_TO_SET$.
 * The name to look up comes from $REG_COMP_NAME$ during install and from $REG_COMP_ID$ during
 * uninstall. When either input is empty or no registry object is returned, nothing is set.
 */
package com.ibm.dni.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Action to get the location of a component by reg name. 
 *
 */
public class GetRegCompLocAction extends CustomCodeAction {
    private static final String INSTALL_MESSAGE = "To get component location by reg name";
    private static final String UNINSTALL_MESSAGE = "To get component location by reg name";
    

    public void install(final InstallerProxy proxy) throws InstallException {
        String regName = proxy.substitute("$REG_COMP_NAME$");
        String regCompLocVarToSet = proxy.substitute("$REG_COMP_LOC_VAR_TO_SET$");
        Logger.getLogger().info("REG_COMP_NAME = '" + regName + "' and REG_COMP_LOC_VAR_TO_SET = '" + regCompLocVarToSet + "'");
        
        RegistryObjectFactory rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy);
        // The lookup runs before the emptiness checks, so it is made even when the name is empty;
        // only the condition below decides whether anything is written.
        RegistryObject ro = rof.getLatestRegistryObjectByRegName(regName);
        if (regName.length() != 0 && regCompLocVarToSet.length() != 0 && ro != null) {
            // The target name is wrapped in dollar signs, so if REG_COMP_LOC_VAR_TO_SET holds
            // INSTALL_HOME, the variable $INSTALL_HOME$ receives the directory.
            proxy.setVariable("$" + regCompLocVarToSet + "$", ro.getInstallationDir());
            Logger.getLogger().info("To set variable '" + regCompLocVarToSet + "' with '" + ro.getInstallationDir() + "'");
        }
    }
    
    public void uninstall(final UninstallerProxy proxy) throws InstallException {
        String regCompId = proxy.substitute("$REG_COMP_ID$");
        String regCompLocVarToSet = proxy.substitute("$REG_COMP_LOC_VAR_TO_SET$");
        
        RegistryObjectFactory rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy);
        // Uses the same lookup method as install, but passes it the REG_COMP_ID value.
        RegistryObject ro = rof.getLatestRegistryObjectByRegName(regCompId);
        if (regCompId.length() != 0 && regCompLocVarToSet.length() != 0 && ro != null) {
            proxy.setVariable("$" + regCompLocVarToSet + "$", ro.getInstallationDir());
            Logger.getLogger().info("To set variable '" + regCompLocVarToSet + "' with '" + ro.getInstallationDir() + "'");
        }
    }
    
    public String getInstallStatusMessage() {
        return INSTALL_MESSAGE;
    }
    
   public String getUninstallStatusMessage() {
        return UNINSTALL_MESSAGE;
    }
}
