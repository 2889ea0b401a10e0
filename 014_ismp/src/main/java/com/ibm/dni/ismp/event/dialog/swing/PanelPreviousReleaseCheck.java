/*
 * Works out whether this product may be installed over what the registries already hold, and
 * builds the localized panel text that explains why. generatePreviousReleaseData reads the version
 * key of the product being installed. It then queries the registry and legacy registry services
 * for three registry objects and appends one message per case. It sets IS_INSTALLATION to
 * FORBID_INSTALLATION whenever installation must stop. initializeUIPreviousReleaseCheck runs that
 * generation first and only then reads the flag. The flag is per-instance state that starts at
 * ALLOW_INSTALLATION and is only ever set to FORBID_INSTALLATION, so once forbidden it stays
 * forbidden for that instance.
 */
package com.ibm.dni.ismp.event.dialog.swing;

import com.ibm.dni.ismp.beans.ppk.RegistryObject;
import com.ibm.dni.ismp.beans.ppk.RegistryObjectManager;
import com.installshield.event.ISContext;
import com.installshield.event.ISSilentContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.legacyregistry.LegacyRegistryService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.ui.controls.ISButton;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * This class is used to check which previous level of the Denali Product is
 * installed on the current system.
 */
public class PanelPreviousReleaseCheck
{
  /**
   * Wizard bean that is deactivated when an installed level's location is reused, so the user
   * cannot pick another destination.
   */
  private String   destinationPanelBeanId = "Destination";
  /**
   * Product bean whose "key" property supplies both the version being installed and the UID used
   * to find installed copies of it.
   */
  private String   productBeanId = "overallProductBean";
  /**
   * Frame button name that is disabled when installation is forbidden.
   */
  private final String NEXT_BUTTON = "next";

  protected final int ALLOW_INSTALLATION = 0;
  protected final int FORBID_INSTALLATION = 1;  
  /**
   * Starts as allowed; generatePreviousReleaseData only ever assigns FORBID_INSTALLATION, never
   * resets it.
   */
  protected int IS_INSTALLATION = ALLOW_INSTALLATION;


  /**
   * Fills the Panel_PreviousRelease control and disables Next when a blocking condition is found.
   */
  public void initializeUIPreviousReleaseCheck(ISDialogContext ctx) {
     ISButton nextButton = ctx.getISFrame().getButton(NEXT_BUTTON);
     String content = generatePreviousReleaseData(ctx);
     // An empty result leaves the control's current text untouched.
     if (content.length() > 0)
        ctx.getISPanel().getISHtmlControl("Panel_PreviousRelease").setText(content);
     // Must be read after generatePreviousReleaseData, because that call is the only place the
     // flag changes.
     if (IS_INSTALLATION == FORBID_INSTALLATION){
        nextButton.setEnabled(false);
     }
     
     return;
  }



  /**
   * Builds the message in a StringBuffer while checking, in order, the old release in both
   * registries, the dni2100 release, and this product's own UID. It returns the joined text, and
   * sets the forbid flag as a side effect.
   */
  public String generatePreviousReleaseData(ISContext ctx){

    String currProductInfo = "";
    SoftwareObjectKey key = null;
    StringBuffer sbCurrProductInfo = new StringBuffer();
    
    try{
        // The registry and legacy services below are looked up by literal names, while the log
        // lines record the NAME constants.
        ProductService ps = (ProductService) ctx.getService(ProductService.NAME);
        ctx.logEvent(this, "DNI_INFORMATION", "ProductService.NAME='" + ProductService.NAME + "'");
        
        RegistryService registryS = (RegistryService) ctx.getService("registryService");
        ctx.logEvent(this, "DNI_INFORMATION", "RegistryService.NAME='" + RegistryService.NAME + "'");
        
        LegacyRegistryService legacyRegistryS = (LegacyRegistryService) ctx.getService("legacyregistryService");
        ctx.logEvent(this, "DNI_INFORMATION", "LegacyRegistryService.NAME='" + LegacyRegistryService.NAME + "'");
        
        // A null key fails at the version read below; the catch block then forbids installation.
        key = (SoftwareObjectKey)ps.getProductBeanProperty(ps.DEFAULT_PRODUCT_SOURCE, productBeanId, "key");
        
        ctx.logEvent(this, "DNI_INFORMATION", "ProductService.DEFAULT_PRODUCT_SOURCE='" + ps.DEFAULT_PRODUCT_SOURCE + "'");
        
        // currProductInfo first holds the version string being installed and is later replaced by
        // the full message.
        currProductInfo = key.getVersion().toString();
        ctx.logEvent(this, "DNI_INFORMATION", "Starting the installation of WBIFN v." + currProductInfo + ".");
        
        RegistryObjectManager registryObjectManager = new RegistryObjectManager(ctx);
        // The table is expected to hold "dni1200", "dni2100" and "dni2200"; a missing entry gives
        // null and a NullPointerException, which ends in the catch block.
        Hashtable registryObjects = registryObjectManager.getRequiredRegistryObjects();
        
        // Boolean parsing yields true only for "true" in any letter case; an unset or other value
        // means not a patch.
        boolean patch = new Boolean(ctx.resolveString("$P(overallProductBean.patch)")).booleanValue();
        
        //Get the Dni1200 Object information
        RegistryObject dniV2_1Obj = (RegistryObject)registryObjects.get("dni1200");
        //	Check customization of Denali 1200 Release
        
        SoftwareObject denali21Object = registryS.getNewestSoftwareObject(dniV2_1Obj.getPackageName());
        
        // Both registries are queried, but the legacy result is used only when the current
        // registry has no match.
        LegacySoftwareObject denali21ObjectLegacy = legacyRegistryS.getNewestSoftwareObject(dniV2_1Obj.getPackageName());
        // Either registry holding the old release blocks installation; the user must uninstall it
        // first.
        if (denali21Object != null)
        {
            SoftwareVersion version = denali21Object.getKey().getVersion();
            //write in the Operation message area.
            ctx.logEvent(this, "DNI_ERROR",
            "The InstallShield wizard cannot overwrite the level that is already installed because it was installed using an old InstallShield release. " +
            "Before you can install a new level of the WBIFN, you must first uninstall the currently installed level of the WBIFN.");
            //write in text area
            sbCurrProductInfo.append(ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.foundIsmp45DenaliInstallation, " +
                version.toString() + ", " + denali21Object.getInstallLocation() + ", "  + currProductInfo + ")"));
            IS_INSTALLATION = FORBID_INSTALLATION;
        }
        else if (denali21ObjectLegacy != null)
        {
            SoftwareVersion version = denali21ObjectLegacy.getKey().getVersion();
            //write in the Operation message area.
            ctx.logEvent(this, "DNI_ERROR",
            "The InstallShield wizard cannot overwrite the level that is already installed because it was installed using an old InstallShield release. " +
            "Before you can install a new level of the WBIFN, you must first uninstall the currently installed level of the WBIFN.");
            //write in text area
            sbCurrProductInfo.append(ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.foundIsmp45DenaliInstallation, " +
                version.toString() + ", " + denali21ObjectLegacy.getInstallLocation() + ", "  + currProductInfo + ")"));
            IS_INSTALLATION = FORBID_INSTALLATION;
        }
       
        // Appended whether or not an old release was found.
        sbCurrProductInfo.append("\n\n\n" + ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.endSentence)"));
        
        //check for an ISMP denali installation
        RegistryObject dni2100Obj = (RegistryObject)registryObjects.get("dni2100");
        SoftwareObject denaliLocal = null;
        // Finding this release only adds an informational message; it never forbids installation.
        denaliLocal = registryS.getNewestSoftwareObject(dni2100Obj.getPackageName());

        if(denaliLocal != null){
          
           SoftwareVersion version = denaliLocal.getKey().getVersion();
           ctx.logEvent(this, "DNI_INFORMATION", "Found local " + denaliLocal.getName() + ", version " + version.toString() + ", in " +denaliLocal.getInstallLocation());
           sbCurrProductInfo.append(ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.foundIsmpDenaliInstallation, " +
              version.toString() + ", " + denaliLocal.getInstallLocation() + ", "  + currProductInfo + ", "  + version.toString() + ")"));
        }
        
        // Also appended unconditionally, so the text always carries two end sentences here.
        sbCurrProductInfo.append("\n\n\n" + ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.endSentence)"));

        //check for an installed level of this product
        RegistryObject dniObj = (RegistryObject)registryObjects.get("dni2200");
      
        SoftwareObject injectedWCIInstance = null;
      
        // Looks up installed copies of this very product by the UID of the key being installed.
        injectedWCIInstance = registryS.getNewestSoftwareObject(key.getUID());
      
        if(injectedWCIInstance != null){
      
           SoftwareVersion version = injectedWCIInstance.getKey().getVersion();
           ctx.logEvent(this, "DNI_INFORMATION", "WebSphere Business Integration Financial Network v" + version.toString() + " is already installed in " + injectedWCIInstance.getInstallLocation() + ".");
        
           //Compare the installed version with the version to be installed.
           if(version.compareTo(key.getVersion()) > 0){
        
              //The installed level is more recent than the one we are trying to install.
           
              ctx.logEvent(this, "DNI_ERROR", "The level that is already installed (v." + version.toString() + ") is more recent than the level to be installed (v." + currProductInfo +
                  "). Before you can install level " + currProductInfo + ", you must first uninstall level " + version.toString() + ".");
           
              // compareTo above 0 means the installed level is newer; for example, installed 2.3
              // against 2.2 being installed takes this branch, while equal or older levels fall
              // through to overwrite.
              sbCurrProductInfo.append(ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.foundNewerDenali, " +
                  version.toString() + ", " + injectedWCIInstance.getInstallLocation() + ", "  + currProductInfo + ")"));
              IS_INSTALLATION = FORBID_INSTALLATION;

           } else{
        
              if(patch){
                 
                 // check the matching of DNI version
                 if((version.toString().compareTo(dniObj.getFormattedVersion())!=0) &&
    				(version.toString().compareTo(currProductInfo)!=0)){
    			 	sbCurrProductInfo.append("\n\n\n" + ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongDniVersionInfo, " +
    					 injectedWCIInstance.getName() + ", " + version.toString() + ", " +
    					 dniObj.getProductName() + ", " + dniObj.getFormattedVersion() + ")"));
    				
    				IS_INSTALLATION = FORBID_INSTALLATION;
    			 } else {
                    // Matching level: the patch goes over the existing installation in place.
                    ctx.logEvent(this, "DNI_INFORMATION", "The level that is already installed will be overwritten.");
                    sbCurrProductInfo.append(ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedDenaliInfo, " +
                       version.toString() + ", " + injectedWCIInstance.getInstallLocation() + ")"));
                     

                    //Reuse the existing install location
                    ps.setProductBeanProperty(ps.DEFAULT_PRODUCT_SOURCE, ps.getProductTreeRoot(ps.DEFAULT_PRODUCT_SOURCE), "installLocation", injectedWCIInstance.getInstallLocation());                            

                    // Only dialog and silent contexts deactivate the Destination panel; any other
                    // context type leaves it active.
                    if(ctx instanceof ISDialogContext)
                       ((ISDialogContext)ctx).getWizard().getWizardTree().findWizardBean(destinationPanelBeanId).setActive(false);
         
                    else if(ctx instanceof ISSilentContext)
                       ((ISSilentContext)ctx).getWizard().getWizardTree().findWizardBean(destinationPanelBeanId).setActive(false);
                 }
              } else {
                 // A non-patch install overwrites any installed level that is not newer, with no
                 // version-match check.
                 ctx.logEvent(this, "DNI_INFORMATION", "The level that is already installed will be overwritten.");
                 sbCurrProductInfo.append(ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedDenaliInfo, " +
                     version.toString() + ", " + injectedWCIInstance.getInstallLocation() + ")"));
                      
                   //Reuse the existing install location
                   ps.setProductBeanProperty(ps.DEFAULT_PRODUCT_SOURCE, ps.getProductTreeRoot(ps.DEFAULT_PRODUCT_SOURCE), "installLocation", injectedWCIInstance.getInstallLocation());                            
                  
                   if(ctx instanceof ISDialogContext)
                      ((ISDialogContext)ctx).getWizard().getWizardTree().findWizardBean(destinationPanelBeanId).setActive(false);
         
                   else if(ctx instanceof ISSilentContext)
                      ((ISSilentContext)ctx).getWizard().getWizardTree().findWizardBean(destinationPanelBeanId).setActive(false);
              }
           }
        } else {
           // Nothing installed: the flag stays as the earlier checks left it.
           ctx.logEvent(this, "DNI_INFORMATION", "No WebSphere Business Integration Financial Network is currently installed.");
           sbCurrProductInfo.append(ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.noLocalDenaliInstallation)"));
        }

        // The built message replaces the version string that currProductInfo held until now.
        currProductInfo = new String(sbCurrProductInfo);
      
     } catch (Exception se){
          // Catches every Exception, including the NullPointerExceptions from missing keys or
          // registry objects.
          ctx.logEvent(this, "DNI_ERROR", "A ServiceException occured with the following stack trace:");

          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          // This ps is a PrintWriter; the ProductService variable of the try block is out of scope
          // here.
          PrintWriter ps = new PrintWriter(bos);
          se.printStackTrace(ps);
          ps.flush();
          ps.close();
          // The stack trace is captured into a string so it can be both logged and shown on the
          // panel.
          String stackTrace = new String(bos.toByteArray());
          ctx.logEvent(this, "DNI_ERROR", stackTrace);
          // Only a dialog context has a panel to show the trace; a silent install just logs it.
          if(ctx instanceof ISDialogContext)
             ((ISDialogContext)ctx).getISPanel().getISHtmlControl("Panel_PreviousRelease").setText( ctx.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.exceptionInfo, " + stackTrace + ")"));
          // Any failure forbids installation, so Next is disabled on the dialog path.
          IS_INSTALLATION = FORBID_INSTALLATION;
          currProductInfo = "";
     }
     
     // On any exception this is "", so the panel keeps the exception text; the built message is
     // returned only when the whole try block completes.
     return currProductInfo;
   }

}
