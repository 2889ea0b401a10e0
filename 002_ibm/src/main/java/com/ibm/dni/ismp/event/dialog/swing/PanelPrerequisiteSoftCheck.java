/*
 * Builds the text of an installer's prerequisite panel and decides whether the panel's Next button
 * stays enabled. initializeUIPrerequisiteSoftCheck fetches the Next button, calls
 * generatePrerequisiteInfoData, puts the returned text into the "Panel_PrerequisiteSoft" HTML
 * control, and then disables the button if the IS_INSTALLATION field says so.
 * generatePrerequisiteInfoData checks four prerequisite groups in a fixed order: xlc7, then
 * wmq5/wmq6, then db2v8, then wbimb5/wbimb6. For each group it compares the locally installed
 * registry entry against the required one and appends a localized message. A name or version
 * mismatch only adds a message; only an exception sets IS_INSTALLATION to FORBID_INSTALLATION, so
 * the text must be generated before the flag is read.
 */
package com.ibm.dni.ismp.event.dialog.swing;

import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.StringUtil;
import com.ibm.dni.ismp.beans.ppk.RegistryObjectManager;
import com.installshield.event.ISContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISButton;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * The only mutable state is the IS_INSTALLATION field. It lives on the instance, so its value
 * carries over between calls made on the same object.
 */
public class PanelPrerequisiteSoftCheck{
    
    /**
     * Identifier passed to the frame's getButton to find the Next button that may be disabled.
     */
    private final String NEXT_BUTTON = "next";
    
    // Flag used to prevent the user from going to the next panel when
    // the prerequisite check fails
    protected final int ALLOW_INSTALLATION = 0;
    /**
     * The two flag values. The catch block in generatePrerequisiteInfoData sets
     * FORBID_INSTALLATION, and initializeUIPrerequisiteSoftCheck compares against it.
     */
    protected final int FORBID_INSTALLATION = 1;
    
    /**
     * Starts as ALLOW_INSTALLATION. No shown code sets it back once the catch block has set
     * FORBID_INSTALLATION, so a later call on the same instance still disables Next even if that
     * call succeeds.
     */
    protected int IS_INSTALLATION = ALLOW_INSTALLATION;

    /**
     * Call this when the dialog is set up. The flag check must come after
     * generatePrerequisiteInfoData returns, because that call is what may change IS_INSTALLATION.
     * On failure, generation returns an empty string, so the soft-check control is set to empty
     * text.
     */
    public void initializeUIPrerequisiteSoftCheck(ISDialogContext context) {
        
        // Gets the "Next" button in order to freeze it in case the prerequisite check fails
        final ISButton nextButton = context.getISFrame().getButton(NEXT_BUTTON);
        
        // Generates the html information text for the prerequisites panel
        String infoData = generatePrerequisiteInfoData(context);
        
        // Appends the information to the html control text
        context.getISPanel().getISHtmlControl("Panel_PrerequisiteSoft").setText(infoData);
        
        // Freezes it in case the prerequisite check failed
        if (IS_INSTALLATION == FORBID_INSTALLATION)
        {
            // Reached only when an exception occurred while building the text. A missing required
            // product or an older version never sets the flag on its own.
            nextButton.setEnabled(false);
        }
    }

    /**
     * Returns one string made of four groups of messages. Each message is preceded by three
     * newlines, and each group ends with the endSentence resource. Every message goes through
     * resolveString with a "$L(bundle, key, args)" expression whose arguments are joined with ", "
     * in the order the resource key expects. Any exception in any group abandons the whole text:
     * the result is then "", the stack trace is logged, and the flag is set to forbid.
     */
    public String generatePrerequisiteInfoData(ISContext isContext){

        // Stays "" unless the try block reaches its final assignment, so partial text is never
        // returned.
        String prereqText="";
        // Declared before the try block but used only inside it.
        RegistryObject localWmq = null;
        RegistryObject localCRTE = null;
        RegistryObject localDB2 = null;
        RegistryObject localMQSI = null;

        // Collects every group's messages. It becomes prereqText only after all four groups
        // succeed.
        StringBuffer temp = new StringBuffer();
        
        try {
            // The manager is built from the context that was passed in. It supplies both the
            // required entries (from the table) and the installed entries (from
            // retrieveInstalledRegistry).
            RegistryObjectManager rom = new RegistryObjectManager(isContext);
            // The table is keyed by the same strings used below ("xlc7", "wmq5", "wmq6", "db2v8",
            // "wbimb5", "wbimb6"). If a key is absent, the cast yields null, and the first
            // getProductName call on it throws. The catch block then handles that.
            Hashtable regInfo = rom.getRequiredRegistryObjects();
            
            //check CRTE prereq. start   *************************************
            
            RegistryObject tmpCRTE = (RegistryObject)regInfo.get("xlc7");

            // Look for a local installation of the required product
            localCRTE = rom.retrieveInstalledRegistry("xlc7");

            // A null result means nothing was found for "xlc7". The not-installed message that
            // follows names only the required product and version.
            if (localCRTE != null) {
                
                // Writes the info out to the log.
                isContext.logEvent(this,                                                                  
                                "DNF_INFORMATION",                                              
                                new StringBuffer().append("Found local ").append(localCRTE.getProductName())
                                        .append(", version ").append(localCRTE.getFormattedVersion())
                                        .append(", in ").append(localCRTE.getInstallationDir())
                                        .toString());
                
                
                // If its product name is not what we're looking for, show an error.
                if (localCRTE.getProductName().compareTo(tmpCRTE.getProductName()) != 0)
                {                   
                    // The name is checked before the version. An entry under the right key but
                    // with a different product name is reported as wrong, whatever its version.
                    // compareTo is case-sensitive, so names differing only in case also count as
                    // different.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongCrteVersionInfo, " +
                                    localCRTE.getProductName() + ", " +
                                    localCRTE.getFormattedVersion() + ", " +
                                    tmpCRTE.getProductName() + ", " +
                                    tmpCRTE.getFormattedVersion() +")"));
                }
                else if (StringUtil.versionCompareTo(localCRTE.getFormattedVersion(), tmpCRTE.getFormattedVersion(), '.') < 0)
                {                   
                    // versionCompareTo splits both versions on '.'. A result below zero is treated
                    // as the local copy being older. Zero or above falls through to the installed
                    // message.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongCrteVersionInfo, " +
                                    localCRTE.getProductName() + ", " +
                                    localCRTE.getFormattedVersion() + ", " +
                                    tmpCRTE.getProductName() + ", " +
                                    tmpCRTE.getFormattedVersion() +")"));
                } 
                else 
                {
                    //This is the product and present version information existent in the current machine
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedWmqInfo, " +
                                    localCRTE.getProductName() + ", " +
                                    localCRTE.getFormattedVersion() +")"));
                }
                                                    
            }
            /*  if CRTE isn't installed */
            else 
            {   
                // No local entry: reports only the required product and version so the user knows
                // what is missing.
                temp.append("\n\n\n").append(isContext
                        .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.noLocalCrteInstallation, " +                               
                                tmpCRTE.getProductName() + ", " +
                                tmpCRTE.getFormattedVersion() +")"));
            }
            
            // check end CRTE prereq
            temp.append("\n\n\n").append(isContext
                    .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.endSentence)"));
            
            //check Websphere MQ prereq start ************************************
            RegistryObject tmpWmq5 = (RegistryObject)regInfo.get("wmq5");
            // Two acceptable required entries exist for this group. Both pairs are passed to the
            // wrong-version and not-installed messages so the user sees either choice.
            RegistryObject tmpWmq6 = (RegistryObject)regInfo.get("wmq6");

            // Look for a local installation of the required products, WeSphere MQ 5 or 6
            localWmq = rom.retrieveInstalledRegistry("wmq5");
            // Both lookups are made up front. The checks below decide which result, if any, is
            // used.
            RegistryObject localWmq6 = rom.retrieveInstalledRegistry("wmq6");
            
            //watch out for a disambiguation in case both are installed 
            //choose the right one
            if(localWmq!=null && localWmq.getFormattedVersion().startsWith("6", 0))
                    localWmq = null;
            // The same installation can be returned by both lookups. A "wmq5" result whose version
            // starts with "6" is dropped, and a "wmq6" result whose version starts with "5" is
            // dropped. For example, if both return version 6.0.1, only localWmq6 survives.
            if(localWmq6!=null && localWmq6.getFormattedVersion().startsWith("5", 0))
                    localWmq6 = null;
            
            
            
            // If both still survive, the version 5 entry wins and the version 6 entry is ignored,
            // because of this if/else-if order.
            if (localWmq != null) {
                
                // Writes the info out to the log.
                isContext.logEvent(this,
                                "DNF_INFORMATION",
                                new StringBuffer().append("Found local ").append(localWmq.getProductName()).append(", version ")
                                        .append(localWmq.getFormattedVersion()).append(", in ").append(localWmq.getInstallationDir())
                                        .toString());
                
                
                // If its product name is not what we're looking for, show an error.
                if (localWmq.getProductName().compareTo(tmpWmq5.getProductName()) != 0)
                {
                    // Message arguments: local name and version, then the required version 5 name
                    // and version, then the required version 6 name and version.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongWmqVersionInfo, " +
                                    localWmq.getProductName() + ", " +
                                    localWmq.getFormattedVersion() + ", " +
                                    tmpWmq5.getProductName() + ", " +
                                    tmpWmq5.getFormattedVersion() + ", " +
                                    tmpWmq6.getProductName() + ", " +
                                    tmpWmq6.getFormattedVersion() +")"));
                }
                else if (StringUtil.versionCompareTo(localWmq.getFormattedVersion(), tmpWmq5.getFormattedVersion(), '.') < 0)
                {                   
                    // The version 5 entry is compared only against the version 5 minimum.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongWmqVersionInfo, " +
                                    localWmq.getProductName() + ", " +
                                    localWmq.getFormattedVersion() + ", " +
                                    tmpWmq5.getProductName() + ", " +
                                    tmpWmq5.getFormattedVersion() + ", " +
                                    tmpWmq6.getProductName() + ", " +
                                    tmpWmq6.getFormattedVersion() +")"));
                } 
                else 
                {
                    //This is the product and present version information existent in the current machine
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedWmqInfo, " +
                                    localWmq.getProductName() + ", " +
                                    localWmq.getFormattedVersion() +")"));
                }
                
                                
            }
            else if (localWmq6 != null) 
            {
                
                // Writes the info out to the log.
                isContext.logEvent(this,
                                "DNF_INFORMATION",
                                new StringBuffer().append("Found local ").append(localWmq6.getProductName()).append(", version ")
                                        .append(localWmq6.getFormattedVersion()).append(", in ").append(localWmq6.getInstallationDir())
                                        .toString());
                
                
                // If its product name is not what we're looking for, show an error.
                if (localWmq6.getProductName().compareTo(tmpWmq6.getProductName()) != 0)
                    
                {                   
                    // Same message key and argument order as the version 5 branch. Only the local
                    // values come from localWmq6.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongWmqVersionInfo, " +
                                    localWmq6.getProductName() + ", " +
                                    localWmq6.getFormattedVersion() + ", " +
                                    tmpWmq5.getProductName() + ", " +
                                    tmpWmq5.getFormattedVersion() + ", " +
                                    tmpWmq6.getProductName() + ", " +
                                    tmpWmq6.getFormattedVersion() +")"));
                }
                else if (StringUtil.versionCompareTo(localWmq6.getFormattedVersion(), tmpWmq6.getFormattedVersion(), '.') < 0)
                {                   
                    // The version 6 entry is compared only against the version 6 minimum.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongWmqVersionInfo, " +
                                    localWmq6.getProductName() + ", " +
                                    localWmq6.getFormattedVersion() + ", " +
                                    tmpWmq5.getProductName() + ", " +
                                    tmpWmq5.getFormattedVersion() + ", " +
                                    tmpWmq6.getProductName() + ", " +
                                    tmpWmq6.getFormattedVersion() +")"));
                } 
                else 
                {
                    //This is the product and present version information existent in the current machine
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedWmqInfo, " +
                                    localWmq6.getProductName() + ", " +
                                    localWmq6.getFormattedVersion() +")"));
                }
                                    
            }
            /*  if wmq isn't installed */
            else 
            {   
                // Neither version is installed, or both lookups were dropped by the prefix checks
                // above. Lists both acceptable required versions.
                temp.append("\n\n\n").append(isContext
                        .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.noLocalWmqInstallation, " +                               
                                tmpWmq5.getProductName() + ", " +
                                tmpWmq5.getFormattedVersion() +", "+
                                tmpWmq6.getProductName() + ", " +
                                tmpWmq6.getFormattedVersion() +")"));
            }
            
            
            // check end WMQ prereq
            temp.append("\n\n\n").append(isContext
                    .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.endSentence)"));
            
            //check DB2 prereq. start ************************************
            
            RegistryObject tmpDB2 = (RegistryObject)regInfo.get("db2v8");

            // Look for a local installation of the required product
            localDB2 = rom.retrieveInstalledRegistry("db2v8");

            // Single-key check with the same three outcomes as the first group: wrong name, older
            // version, or installed.
            if (localDB2 != null) {
                
                // Writes the info out to the log.
                isContext.logEvent(this,                                                                  
                                "DNF_INFORMATION",                                              
                                new StringBuffer().append("Found local ").append(localDB2.getProductName())
                                        .append(", version ").append(localDB2.getFormattedVersion())
                                        .append(", in ").append(localDB2.getInstallationDir())
                                        .toString());
                
                
                // If its product name is not what we're looking for, show an error.
                if (localDB2.getProductName().compareTo(tmpDB2.getProductName()) != 0)
                {                   
                    // Name mismatch: reports local and required name and version with the
                    // DB2-specific wrong-version key.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongDB2VersionInfo, " +
                                    localDB2.getProductName() + ", " +
                                    localDB2.getFormattedVersion() + ", " +
                                    tmpDB2.getProductName() + ", " +
                                    tmpDB2.getFormattedVersion() +")"));
                }
                else if (StringUtil.versionCompareTo(localDB2.getFormattedVersion(), tmpDB2.getFormattedVersion(), '.') < 0)
                {                   
                    // Local version below the required one by versionCompareTo: same message as a
                    // name mismatch.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongDB2VersionInfo, " +
                                    localDB2.getProductName() + ", " +
                                    localDB2.getFormattedVersion() + ", " +
                                    tmpDB2.getProductName() + ", " +
                                    tmpDB2.getFormattedVersion() +")"));
                } 
                else 
                {
                    // Installed and acceptable: shows the local name and version only.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedDB2Info, " +
                                    localDB2.getProductName() + ", " +
                                    localDB2.getFormattedVersion() +")"));
                }
                                                    
            }
            /*  if DB2 isn't installed */
            else 
            {   
                // Not found: shows the required name and version only.
                temp.append("\n\n\n").append(isContext
                        .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.noLocalDB2Installation, " +                               
                                tmpDB2.getProductName() + ", " +
                                tmpDB2.getFormattedVersion() +")"));
            }
            
            // check end DB2 prereq
            temp.append("\n\n\n").append(isContext
                    .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.endSentence)"));
            
            
            //check MQSI prereq start ************************************
            RegistryObject tmpMQSI5 = (RegistryObject)regInfo.get("wbimb5");
            // Required entries for version 5 and version 6 of this group. Both pairs appear in the
            // wrong-version and not-installed messages.
            RegistryObject tmpMQS6 = (RegistryObject)regInfo.get("wbimb6");

            // Look for a local installation of the required products, version 5 or 6
            localMQSI = rom.retrieveInstalledRegistry("wbimb5");
            // Unlike the wmq group, no version-prefix filtering is applied here. If both lookups
            // return an entry, the version 5 result is used.
            RegistryObject localMQSI6 = rom.retrieveInstalledRegistry("wbimb6");
            
            // The branch order gives version 5 precedence over version 6.
            if (localMQSI != null) {
                
                // Writes the info out to the log.
                isContext.logEvent(this,
                                "DNF_INFORMATION",
                                new StringBuffer().append("Found local ").append(localMQSI.getProductName()).append(", version ")
                                        .append(localMQSI.getFormattedVersion()).append(", in ").append(localMQSI.getInstallationDir())
                                        .toString());
                
                
                // If its product name is not what we're looking for, show an error.
                if (localMQSI.getProductName().compareTo(tmpMQSI5.getProductName()) != 0)
                {
                    // This group's messages also carry the local installation directory, as the
                    // third argument. It comes right after the local name and version.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongMqsiVersionInfo, " +                                  
                                    localMQSI.getProductName() + ", " +
                                    localMQSI.getFormattedVersion() + ", " +
                                    localMQSI.getInstallationDir() + ", " +    
                                    tmpMQSI5.getProductName() + ", " +
                                    tmpMQSI5.getFormattedVersion() + ", " +
                                    tmpMQS6.getProductName() + ", " +
                                    tmpMQS6.getFormattedVersion() +")"));
                }
                else if (StringUtil.versionCompareTo(localMQSI.getFormattedVersion(), tmpMQSI5.getFormattedVersion(), '.') < 0)
                {    
                    // Compared against the version 5 minimum only. A negative result gives the
                    // same message as a name mismatch.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongMqsiVersionInfo, " + 
                                    localMQSI.getProductName() + ", " +
                                    localMQSI.getFormattedVersion() + ", " +
                                    localMQSI.getInstallationDir() + ", " +          
                                    tmpMQSI5.getProductName() + ", " +
                                    tmpMQSI5.getFormattedVersion() + ", " +
                                    tmpMQS6.getProductName() + ", " +
                                    tmpMQS6.getFormattedVersion() +")"));
                } 
                else 
                {
                    //This is the product and present version information existent in the current machine
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedMqsiInfo, " +
                                    localMQSI.getProductName() + ", " +
                                    localMQSI.getFormattedVersion() + ", "+
                                    localMQSI.getInstallationDir() +")"));
                }
                
                                
            }
            else if (localMQSI6 != null) 
            {
                
                // Writes the info out to the log.
                isContext.logEvent(this,
                                "DNF_INFORMATION",
                                new StringBuffer().append("Found local ").append(localMQSI6.getProductName()).append(", version ")
                                        .append(localMQSI6.getFormattedVersion()).append(", in ").append(localMQSI6.getInstallationDir())
                                        .toString());
                
                
                // If its product name is not what we're looking for, show an error.
                if (localMQSI6.getProductName().compareTo(tmpMQS6.getProductName()) != 0)
                {                   
                    // Same key and argument order as the version 5 branch, with the local values
                    // taken from localMQSI6.
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongMqsiVersionInfo, " +
                                    localMQSI6.getProductName() + ", " +               
                                    localMQSI6.getFormattedVersion() + ", " +
                                    localMQSI6.getInstallationDir() + ", " +
                                    tmpMQSI5.getProductName() + ", " +
                                    tmpMQSI5.getFormattedVersion() + ", " +
                                    tmpMQS6.getProductName() + ", " +
                                    tmpMQS6.getFormattedVersion() +")"));
                }
                else if (StringUtil.versionCompareTo(localMQSI6.getFormattedVersion(), tmpMQS6.getFormattedVersion(), '.') < 0)
                {                   
                    // Compared against the version 6 minimum only.
                    temp.append("\n\n\n").append( isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongMqsiVersionInfo, " +
                                    localMQSI6.getProductName() + ", " +
                                    localMQSI6.getFormattedVersion() + ", " +  
                                    localMQSI6.getInstallationDir() + ", " +
                                    tmpMQSI5.getProductName() + ", " +
                                    tmpMQSI5.getFormattedVersion() + ", " +
                                    tmpMQS6.getProductName() + ", " +
                                    tmpMQS6.getFormattedVersion() +")"));
                } 
                else 
                {
                    //This is the product and present version information existent in the current machine
                    temp.append("\n\n\n").append(isContext
                            .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedMqsiInfo, " +
                                    localMQSI6.getProductName() + ", " +
                                    localMQSI6.getFormattedVersion() + ", " +
                                    localMQSI6.getInstallationDir() +")"));
                }
                
                                    
            }
            /*  if MQSI isn't installed */
            else 
            {   
                // Neither lookup found an entry. Lists both acceptable required versions.
                temp.append("\n\n\n").append(isContext
                        .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.noLocalMqsiInstallation, " +                               
                                tmpMQSI5.getProductName() + ", " +
                                tmpMQSI5.getFormattedVersion() +", "+
                                tmpMQS6.getProductName() + ", " +
                                tmpMQS6.getFormattedVersion() +")"));
            }
            
            
            // check end MQSI prereq
            temp.append("\n\n\n").append(isContext
                    .resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.endSentence)"));
            

            // Convert from StringBuffer to String
            prereqText = new String(temp);
        }catch(Exception e){
            // The error is logged first, then the full stack trace is logged as a second entry.
            isContext.logEvent(this, "DNF_ERROR", "A ServiceException occured with the following stack trace:");
            // The stack trace is captured in memory so that it can both be logged and shown on the
            // panel.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintWriter writer = new PrintWriter(out);
            e.printStackTrace(writer);
            // Flushing before toByteArray makes sure the PrintWriter's buffered trace text has
            // reached the byte stream.
            writer.flush();
            writer.close();
            // Decodes the bytes with the platform default charset.
            String tmp = new String(out.toByteArray());
            isContext.logEvent(this, "DNF_ERROR",tmp);
            
            // Only a dialog context has a panel. With a plain ISContext the error is only logged,
            // and the caller just receives "".
            if (isContext instanceof ISDialogContext)
            {
                ISDialogContext dialogContext = (ISDialogContext)isContext;
                // The error text, including the stack trace as a message argument, is written to
                // the control with id "Panel_PreviousRelease", not to the control that
                // initializeUIPrerequisiteSoftCheck fills.
                dialogContext.getISPanel().getISHtmlControl("Panel_PreviousRelease")
                        .setText(isContext.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.exceptionInfo, " + tmp + ")"));
            }
            
            //can't allow the installation to proceed, an unspecified error has occurred
                IS_INSTALLATION = FORBID_INSTALLATION;
        }

        // Either the full text of all four groups, or "" if anything threw.
        return prereqText;
    }
    
    
}
