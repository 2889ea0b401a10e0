/*
 * Checks what is already installed before this product is installed, and decides whether
 * installation may go ahead. initializeUIPreviousReleaseCheck calls generatePreviousReleaseData.
 * That method opens the product, registry and legacy registry services and reads the product key
 * from product.xml. It then runs four checks in a fixed order: the DNI prerequisite, an
 * earlier-release install of dnf1200, an install of dnf2100, and a previous install of this
 * product. Each check appends a localized message to one buffer, and any check that finds a
 * blocking condition sets the shared IS_INSTALLATION field to FORBID_INSTALLATION. The dialog
 * method then shows the text and disables the next button if installation is forbidden.
 */
package com.ibm.dni.ismp.event.dialog.swing;

import com.ibm.dni.ia.common.RegistryObject;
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

public class PanelPreviousReleaseCheck
{
	/**
	 * Wizard bean that is deactivated when an existing install location is reused, so the user is
	 * not asked for a destination again.
	 */
	private String destinationPanelBeanId = "Destination";
	/**
	 * Only the product.xml key lookup uses this field; the patch flag below is resolved from a
	 * literal "$P(overallProductBean.patch)" string, so changing this field does not change that
	 * lookup.
	 */
	private String productBeanId = "overallProductBean";
	private final String NEXT_BUTTON = "next";
	
	/**
	 * IS_INSTALLATION starts as ALLOW_INSTALLATION and is only ever assigned FORBID_INSTALLATION
	 * in this class, so one forbidding result persists for every later call on the same instance.
	 */
	protected final int ALLOW_INSTALLATION = 0;
	protected final int FORBID_INSTALLATION = 1;
	protected int IS_INSTALLATION = ALLOW_INSTALLATION;
	
    /**
     * The button is fetched before the checks run, but the decision below reads IS_INSTALLATION
     * only after generatePreviousReleaseData has updated it.
     */
    public void initializeUIPreviousReleaseCheck(ISDialogContext context)
    {
    		ISButton toggle = context.getISFrame().getButton(NEXT_BUTTON);
    		String result = generatePreviousReleaseData(context);
    		// On failure, generatePreviousReleaseData has already put the exception text into this
    		// control. The control is only set here when that method returns text.
    		if (result.length() > 0)
    			context.getISPanel().getISHtmlControl("Panel_PreviousRelease").setText(result);

    		// Block the next button when the installation is forbidden
    		if (IS_INSTALLATION == FORBID_INSTALLATION){
    			// The button is only disabled here; nothing in this class enables it again.
    			toggle.setEnabled(false);
    		}
    }
    
    // This method attempts to acquire information about the already installed version of the wbifn and dni
    public String generatePreviousReleaseData(ISContext context)
    {
    		String result = "";
		SoftwareObject existingObject = null;
		StringBuffer resultBuffer = new StringBuffer();
		
		// open the services
		try
		{
			// A failed lookup, or a null service that is used later, ends in an exception that the
			// catch block turns into an error log and a forbidden installation.
			ProductService productService = (ProductService) context.getService( "productService" );
			context.logEvent(this, "DNF_INFORMATION", "ProductService.NAME='productService'");
			
			RegistryService registryService = (RegistryService) context.getService( "registryService" );
			context.logEvent(this, "DNF_INFORMATION", "RegistryService.NAME='registryService'");
			
			LegacyRegistryService legacyRegistryService = (LegacyRegistryService) context.getService( "legacyregistryService" );
			context.logEvent(this, "DNF_INFORMATION", "LegacyRegistryService.NAME='legacyregistryService'");
			
			// The version of this key is the version being installed. Its string form is used in
			// messages and in the patch equality test, and its UID identifies a previous install
			// of the same product.
			SoftwareObjectKey softwareKey = (SoftwareObjectKey)productService.getProductBeanProperty( "/product.xml", productBeanId, "key" );
			context.logEvent(this, "DNF_INFORMATION", "ProductService.DEFAULT_PRODUCT_SOURCE='/product.xml'");
			String requiredWbifnVer = softwareKey.getVersion().toString();

			context.logEvent(this, "DNF_INFORMATION", "Starting the installation of " +
							 "WBIFN" + " v." + requiredWbifnVer + ".");
			
			// Get the required registry objects
			Hashtable registryObjects = null;
			// The map is read with the keys "dni2204", "dnf1200", "dnf2100" and "dnf2205". A
			// missing entry gives null, and the NullPointerException from the first call on it is
			// caught below.
			registryObjects =  new RegistryObjectManager(context).getRequiredRegistryObjects();
			// Boolean parsing yields true only for "true" in any letter case; any other resolved
			// text, including an empty one, counts as not a patch.
			boolean isPatch = new Boolean(context.resolveString("$P(overallProductBean.patch)")).booleanValue();
			
			// Existing DNI
			RegistryObject requiredDni = (RegistryObject)registryObjects.get("dni2204");
			// Only the newest registered object for the DNI package is compared against the
			// required DNI version.
			existingObject = registryService.getNewestSoftwareObject( requiredDni.getPackageName() );
			if( existingObject != null ){
				SoftwareVersion installedDniVer = existingObject.getKey().getVersion();
				context.logEvent(this, "DNF_INFORMATION", "Found local " + existingObject.getName() + ", version " + 
							installedDniVer.toString() + ", in " + existingObject.getInstallLocation());
				// An installed DNI older than the required one forbids installation. For example,
				// installed 1.0 against required 1.1 gives a negative compareTo.
				if(installedDniVer.compareTo(new SoftwareVersion(requiredDni.getFormattedVersion())) < 0){
					resultBuffer.append(
							"\n\n" + "\n" +
							context.resolveString(
									"$L(" +
									"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
									", " +
									"SystemInfoPanel.wrongDniVersionInfo" +
									", " +
									existingObject.getName() +
									", " +
									installedDniVer.toString() +
									", " +
									requiredDni.getProductName() +
									", " +
									requiredDni.getFormattedVersion() +
									")"
									)
									);
					IS_INSTALLATION = FORBID_INSTALLATION;
				}
				else{
					resultBuffer.append(
							"\n\n" + "\n" +
							context.resolveString(
									"$L(" +
									"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
									", " +
									"SystemInfoPanel.installedDniInfo" +
									", " +
									existingObject.getName() +
									", " +
									installedDniVer.toString() +
									", " +
									existingObject.getInstallLocation() +
									")"
									)
									);
				}
			}
			else{
				// A missing DNI also forbids installation, because it is a prerequisite rather
				// than something to overwrite.
				resultBuffer.append(
						"\n\n" + "\n" +
						context.resolveString(
								"$L(" +
								"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
								", " +
								"SystemInfoPanel.noLocalDniInstallation" +
								", " +
								requiredDni.getProductName() +
								", " + 
								requiredDni.getFormattedVersion() +
								")"
								)
								);
				IS_INSTALLATION = FORBID_INSTALLATION;				
			}
			// Each check section ends with the same closing sentence, whether or not the check
			// found anything.
			resultBuffer.append(
					"\n\n" + "\n" +
					context.resolveString(
							"$L(" +
							"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
							", " +
							"SystemInfoPanel.endSentence" +
							")"
							)
							);
			
			// Detect a level installed with an old InstallShield release
			RegistryObject ismp45Dnf = (RegistryObject)registryObjects.get("dnf1200");
			// Both the current registry and the legacy registry are searched. The current registry
			// wins if both have an entry, and both branches produce the same forbidding message.
			existingObject = registryService.getNewestSoftwareObject( ismp45Dnf.getPackageName() );
			LegacySoftwareObject legacyObject = legacyRegistryService.getNewestSoftwareObject( ismp45Dnf.getPackageName() );

			if( existingObject != null )
			{
				SoftwareVersion detectedDenaliVer = existingObject.getKey().getVersion();
				context.logEvent(this, "DNF_ERROR", "The InstallShield wizard cannot overwrite the level that is already installed because it was installed using an old InstallShield release. Before you can install a new level of the WBIFN, you must first uninstall the currently installed level of the WBIFN.");
				
				resultBuffer.append(
					   context.resolveString(
					   "$L(" +
					   "com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
					   ", " +
					   "SystemInfoPanel.foundIsmp45DenaliInstallation" +
					   ", " +
					   detectedDenaliVer.toString() +
					   ", " +
					   existingObject.getInstallLocation() +
					   ", " +
					   requiredWbifnVer +
					   ")"
					   ) );
					IS_INSTALLATION = FORBID_INSTALLATION;
			}
			else if( legacyObject != null )	
			{
					SoftwareVersion detectedDenaliVer = legacyObject.getKey().getVersion();
					context.logEvent(this, "DNF_ERROR", "The InstallShield wizard cannot overwrite the level that is already installed because it was installed using an old InstallShield release. Before you can install a new level of the WBIFN, you must first uninstall the currently installed level of the WBIFN.");
					
					resultBuffer.append(
						   context.resolveString(
						   "$L(" +
						   "com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
						   ", " +
						   "SystemInfoPanel.foundIsmp45DenaliInstallation" +
						   ", " +
						   detectedDenaliVer.toString() +
						   ", " +
						   legacyObject.getInstallLocation() +
						   ", " +
						   requiredWbifnVer +
						   ")"
						   ) );
						IS_INSTALLATION = FORBID_INSTALLATION;					
			}
			
			
			// Closing sentence for the dnf1200 section.
			resultBuffer.append(
					"\n\n" + "\n" +
					context.resolveString(
							"$L(" +
							"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
							", " +
							"SystemInfoPanel.endSentence" +
							")"
							)
							);

			// Detect an existing installation of the dnf2100 package
			RegistryObject ovverridenDnf = (RegistryObject)registryObjects.get("dnf2100");
			// Unlike the earlier checks, finding dnf2100 only adds an informational message and
			// does not forbid installation.
			existingObject = registryService.getNewestSoftwareObject( ovverridenDnf.getPackageName() );

			if( existingObject != null )
			{
				SoftwareVersion detectedDenaliVer = existingObject.getKey().getVersion();
					context.logEvent(this, "DNF_INFORMATION", "Found local " + existingObject.getName() + ", version " +
							detectedDenaliVer.toString() + ", in " + existingObject.getInstallLocation());
					
					resultBuffer.append(
							context.resolveString(
					   "$L(" +
					   "com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
					   ", " +
					   "SystemInfoPanel.foundIsmpDenaliInstallation" +
					   ", " +
					   detectedDenaliVer.toString() +
					   ", " +
					   existingObject.getInstallLocation() +
					   ", " +
					   requiredWbifnVer +
					   ", " +
					   detectedDenaliVer.toString() +
					   ")"
					   ) );	
			}
			resultBuffer.append(
					"\n\n" + "\n" +
					context.resolveString(
							"$L(" +
							"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
							", " +
							"SystemInfoPanel.endSentence" +
							")"
							)
							);			
			
			// Detect previous WBIFN
			existingObject = registryService.getNewestSoftwareObject( softwareKey.getUID() );
			// The remaining branches decide between blocking, overwriting the existing install, or
			// a fresh install.
			if( existingObject != null )
			{
				SoftwareVersion detectedDenaliVer = existingObject.getKey().getVersion();
				context.logEvent(this, "DNF_INFORMATION", "WebSphere Business Integration Financial Network" + " v"+detectedDenaliVer.toString() + " is already installed in " + existingObject.getInstallLocation() + ".");
				// The minimum version from dnf2205 is consulted only in the patch branch.
				RegistryObject minDnfVersion = (RegistryObject)registryObjects.get("dnf2205");
				// A newer installed level always blocks, even for a patch. For example, installed
				// 2.3 against 2.2 being installed gives a positive compareTo.
				if ( detectedDenaliVer.compareTo(softwareKey.getVersion()) > 0 ){
					context.logEvent(this, "DNF_ERROR", "The level that is already installed (v." + detectedDenaliVer.toString() + ") is more recent than the level to be installed (v." + requiredWbifnVer + "). Before you can install level " + requiredWbifnVer + ", you must first uninstall level " + detectedDenaliVer.toString() + ".");
						resultBuffer.append(
								context.resolveString(
									"$L(" +
									"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
									", " +
									"SystemInfoPanel.foundNewerDenali" +
									", " +
									detectedDenaliVer.toString() +
									", " +
									existingObject.getInstallLocation() +
									", " +
									requiredWbifnVer +
									")"
									)
									);
					IS_INSTALLATION = FORBID_INSTALLATION;						
				}
				else if(isPatch){
					// This compares the versions as SoftwareVersion values, so the ordering is
					// numeric per component. For example, "2.2.10" sorts
					// after "2.2.5".
					int compareResult = detectedDenaliVer.compareTo(new SoftwareVersion(minDnfVersion.getFormattedVersion()));
				  	// A patch is refused only when the installed level is below the dnf2205
				  	// minimum and its text differs from the version being installed. For example,
				  	// installed 2.2.0 with minimum 2.2.5 and target 2.2.6 is refused, while an
				  	// installed 2.2.6 passes the equality test even if it is below the minimum.
				  	if( compareResult < 0 && !detectedDenaliVer.toString().equals(requiredWbifnVer) ){
						resultBuffer.append(
								"\n\n" + "\n" +
								context.resolveString(
										"$L(" +
										"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
										", " +
										"SystemInfoPanel.wrongDnfVersionInfo" +
										", " +
										existingObject.getName() +
										", " +
										detectedDenaliVer.toString() +
										", " +
										minDnfVersion.getProductName() +
										", " +
										minDnfVersion.getFormattedVersion() +
										")"
										)
										); 	
							IS_INSTALLATION = FORBID_INSTALLATION;				
					}
					else{
						context.logEvent(this, "DNF_INFORMATION", "The level that is already installed will be overwritten.");
						resultBuffer.append(
								context.resolveString(
										"$L(" +
										"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
										", " +
										"SystemInfoPanel.installedDenaliInfo" +
										", " +
										detectedDenaliVer.toString() +
										", " +
										existingObject.getInstallLocation() +
										")"
										)
										);
						// The overwrite reuses the existing directory: installLocation is set on
						// the product tree root, and the destination panel is turned off so no
						// other path can be chosen.
						productService.setProductBeanProperty( "/product.xml",
								productService.getProductTreeRoot( "/product.xml" ),
								"installLocation",
								existingObject.getInstallLocation() );
						// Only dialog and silent contexts are handled; with any other context type
						// the destination panel stays active.
						if (context instanceof ISDialogContext)
							((ISDialogContext)context).getWizard().getWizardTree().findWizardBean( destinationPanelBeanId ).setActive( false );
						else if (context instanceof ISSilentContext)
							((ISSilentContext)context).getWizard().getWizardTree().findWizardBean( destinationPanelBeanId ).setActive( false );
					}
				}
				else{
					// A non-patch install overwrites any installed level that is not newer, with
					// no minimum-version check.
					context.logEvent(this, "DNF_INFORMATION", "The level that is already installed will be overwritten.");
					resultBuffer.append(
							context.resolveString(
									"$L(" +
									"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
									", " +
									"SystemInfoPanel.installedDenaliInfo" +
									", " +
									detectedDenaliVer.toString() +
									", " +
									existingObject.getInstallLocation() +
									")"
									)
									);					
					productService.setProductBeanProperty( "/product.xml",
							productService.getProductTreeRoot( "/product.xml" ),
							"installLocation",
							existingObject.getInstallLocation() );
					if (context instanceof ISDialogContext)
						((ISDialogContext)context).getWizard().getWizardTree().findWizardBean( destinationPanelBeanId ).setActive( false );
					else if (context instanceof ISSilentContext)
						((ISSilentContext)context).getWizard().getWizardTree().findWizardBean( destinationPanelBeanId ).setActive( false );
				}
					
			}else
			{
				// With no previous install, nothing is forbidden here and the destination panel
				// stays active.
				context.logEvent(this, "DNF_INFORMATION", "No WebSphere Business Integration Financial Network is currently installed.");
					resultBuffer.append(
							context.resolveString(
									"$L(" +
									"com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" +
									", " +
									"SystemInfoPanel.noLocalDenaliInstallation" +
									")"
									)
									);				
			}
			
			// result is assigned only at this point, so any exception leaves it as the initial
			// empty string.
			result = new String(resultBuffer);
		}
		
		catch ( Exception e )
		{
			context.logEvent(this, "DNF_ERROR", "A ServiceException occured with the following stack trace:");
			// The PrintWriter must be flushed before the byte array is read, otherwise buffered
			// trace text would be lost.
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(ba);
			e.printStackTrace(pw);
			pw.flush();
			pw.close();
			String stackTrace = new String(ba.toByteArray());
			context.logEvent(this, "DNF_ERROR", stackTrace);
			// Only a dialog context shows the trace on the panel; a silent context only logs it.
			if (context instanceof ISDialogContext)
				((ISDialogContext)context).getISPanel().getISHtmlControl("Panel_PreviousRelease").setText(
					context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources" + ", " + "SystemInfoPanel.exceptionInfo" + ", " + stackTrace +	")"));
			// Any failure during the checks is treated as a reason to block installation.
			IS_INSTALLATION = FORBID_INSTALLATION;
		}
		
		return result;

    }
}
