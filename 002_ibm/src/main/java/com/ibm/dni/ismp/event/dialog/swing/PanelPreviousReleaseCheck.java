package com.ibm.dni.ismp.event.dialog.swing;

import com.ibm.dni.ismp.beans.ppk.RegistryObject;
import com.ibm.dni.ismp.beans.ppk.RegistryObjectManager;
import com.installshield.event.ISContext;
import com.installshield.event.ISSilentContext;
import com.installshield.event.ui.ISDialogContext;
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
 * Handler for the previous-release panel. IS_INSTALLATION carries the verdict from
 * generatePreviousReleaseData to the panel; each failing check sets it to FORBID_INSTALLATION, and
 * nothing in this class sets it back to ALLOW_INSTALLATION.
 */
public class PanelPreviousReleaseCheck {
    private String destinationPanelBeanId      = "Destination";
    private String productBeanId               = "overallProductBean";

    private final String NEXT_BUTTON           = "next";
    protected final int ALLOW_INSTALLATION     = 0;
    protected final int FORBID_INSTALLATION    = 1;
    /**
     * Starts as ALLOW_INSTALLATION (0); the checks only ever move it to FORBID_INSTALLATION (1).
     */
    protected int IS_INSTALLATION              = 0;

    /*
     * This method is called before the panel containing information
     * about the previous release install will be displayed.
     */
    public void initializeUIPreviousReleaseCheck(ISDialogContext context){
        /* Deactivate the 'Next' button if necessary */
        ISButton nextButton = context.getISFrame().getButton(NEXT_BUTTON);

        /* get the service for the check and display information in the html page*/
        String previousData = generatePreviousReleaseData(context);
        // The text has to be generated before the check below, because generating it is what sets
        // IS_INSTALLATION.
        if (previousData.length() > 0)
            context.getISPanel().getISHtmlControl("Panel_PreviousRelease").setText(previousData);

        /* If forbidden install turn off the 'next' button. */
        if (IS_INSTALLATION == FORBID_INSTALLATION )
            nextButton.setEnabled(false);
    }

    /*
     * Builds the panel text describing previous DNI and DNF installations
     * and decides whether the installation may go on.
     */
    public String generatePreviousReleaseData(ISContext context){
        // Returned empty when any step throws, since only the last step of the try assigns it.
        String previousInstall = "";
        Object service = null;
        StringBuffer panelData = new StringBuffer();

        try{
            // A missing service or a failed cast goes to the catch block, which forbids the
            // installation.
            ProductService ps = (ProductService)context.getService(ProductService.NAME);
            context.logEvent(this, "DNF_INFORMATION", "ProductService.NAME='" + ProductService.NAME + "'");

            RegistryService rs = (RegistryService) context.getService(RegistryService.NAME);
            context.logEvent(this, "DNF_INFORMATION", "RegistryService.NAME='" + RegistryService.NAME + "'");

            LegacyRegistryService lrs = (LegacyRegistryService) context.getService(LegacyRegistryService.NAME);
            context.logEvent(this, "DNF_INFORMATION", "LegacyRegistryService.NAME='" + LegacyRegistryService.NAME + "'");

            // Get the key of the binary installable object
            SoftwareObjectKey object_key = (SoftwareObjectKey)ps.getProductBeanProperty(ProductService.DEFAULT_PRODUCT_SOURCE, productBeanId, "key");
            context.logEvent(this, "DNF_INFORMATION", "ProductService.DEFAULT_PRODUCT_SOURCE='" + ProductService.DEFAULT_PRODUCT_SOURCE + "'");
            // object_key is the key of the product being installed; its version is the level
            // compared with any installed level further down.
            String productVersionString = object_key.getVersion().toString();
            context.logEvent(this, "DNF_INFORMATION", "Starting the installation of WBIFN v." + productVersionString + ".");

            /* Load the Registry Objects required by DNI */
            RegistryObjectManager rom = new RegistryObjectManager(context);
            // The "dni2203" and "dnf2201" entries are read from this table. A missing "dni2203"
            // entry makes its first use throw, and the catch then forbids the installation.
            Hashtable requiredRegistryObjects = rom.getRequiredRegistryObjects();
            // Boolean parsing gives true only for "true" in any case, so any other resolved text
            // counts as no patch.
            boolean includePatch=new Boolean(context.resolveString("$P(" + productBeanId + ".patch)")).booleanValue();

            /*
             * Check if previous DNI Installation exists?
             */
            RegistryObject reg_dni2203 = (RegistryObject)requiredRegistryObjects.get("dni2203");
            // Null means the prerequisite package is not registered, and the else branch forbids
            // the installation.
            SoftwareObject dni = rs.getNewestSoftwareObject(reg_dni2203.getPackageName());
            if (dni != null){
                SoftwareVersion dni_version = dni.getKey().getVersion();
                context.logEvent(this, "DNF_INFORMATION", "Found local " + dni.getName() + ", version " + dni_version.toString() + ", in " + dni.getInstallLocation());

                // Check for the required version of DNI.
                SoftwareVersion requiredDniVersion = new SoftwareVersion(reg_dni2203.getFormattedVersion());
                // Use compareTo method to see the order of the version.
                if (dni_version.compareTo(requiredDniVersion) < 0) {
                    String previousDNIInfo = context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongDniVersionInfo, " + dni.getName() + ", " + dni_version.toString() + ", " + reg_dni2203.getProductName() +", " + reg_dni2203.getFormattedVersion() + ")");
                    panelData.append("\n\n\n" + previousDNIInfo);
                    IS_INSTALLATION = FORBID_INSTALLATION;
                }
                else {
                    String DNIinfo = context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedDniInfo, " + dni.getName() + ", " + dni_version.toString() + ", " + dni.getInstallLocation() + ")");
                    panelData.append("\n\n\n" + DNIinfo);
                }
            }
            else {
                String noDNIinfo = context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.noLocalDniInstallation, " + reg_dni2203.getProductName() +", " + reg_dni2203.getFormattedVersion() + ")");
                panelData.append("\n\n\n" + noDNIinfo);
                IS_INSTALLATION = FORBID_INSTALLATION;
            }

            /* Transition to display the second part of the panel data */
            String secondPartData = context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.endSentence)");
            // Appended whatever the prerequisite outcome, so the panel always shows both parts.
            panelData.append("\n\n\n" + secondPartData);

            /* get info about any previous DNF installations */
            dni = rs.getNewestSoftwareObject(object_key.getUID());
            if (dni != null){
                SoftwareVersion dnf_version = dni.getKey().getVersion();
                context.logEvent(this, "DNF_INFORMATION", "WebSphere Business Integration for Financial Networks Enhanced Support for SWIFTNet FileAct v" + dnf_version.toString() + " is already installed in " + dni.getInstallLocation() + ".");

                /* Get the DNF Registry Object */
                RegistryObject reg_dnf2201 = (RegistryObject)requiredRegistryObjects.get("dnf2201");

                /*
                 * Forbid the installation if the installed level of DNF is
                 * more recent than the level to be installed.
                 */
                if ((reg_dnf2201 != null) && (dnf_version.compareTo(object_key.getVersion()) > 0)) {
                    context.logEvent(this, "DNF_ERROR",
                            "The level that is already installed (v." + dnf_version.toString() +
                            ") is more recent than the level to be installed (v." + productVersionString + ")." +
                            " Before you can install level " + productVersionString +
                            ", you must first uninstall level " + dnf_version.toString() + ".");

                    /* Get the message. */
                    String previousDNFInfo = context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.foundNewerDenali, " + dnf_version.toString() + ", " + dni.getInstallLocation() + ", " + productVersionString +")");

                    /* Set the message in the panel. */
                    panelData.append(previousDNFInfo);

                    /* Forbid the installation. */
                    IS_INSTALLATION = FORBID_INSTALLATION;
                }

                /*
                 * If the patch is included in this installation, check the
                 * installed version against the required DNF version.
                 */
                else if (includePatch) {
                    /* Get the message */
                    String previousDNFInfo = null;

                    /* If the installed level is older than required and is not this level, forbid the installation. */
                    if ((dnf_version.compareTo(new SoftwareVersion(reg_dnf2201.getFormattedVersion())) < 0) && (!(dnf_version.toString().compareTo(productVersionString) == 0))) {
                        /* Get the message. */
                        previousDNFInfo = context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.wrongDnfVersionInfo, " + dni.getName() + ", " + dnf_version.toString() + ", " + reg_dnf2201.getProductName() +", " + reg_dnf2201.getFormattedVersion() +")");

                        /* Set the message in the panel. */
                        panelData.append("\n\n\n" + previousDNFInfo);

                        /* Forbid the installation. */
                        IS_INSTALLATION = FORBID_INSTALLATION;
                    }
                    else{
                        // Overwrite path: the product install location becomes the existing
                        // location and the Destination panel is deactivated, so the user cannot
                        // choose another directory.
                        context.logEvent(this, "DNF_INFORMATION", "The level that is already installed will be overwritten.");
                        previousDNFInfo = "$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedDenaliInfo, " + dnf_version.toString() + ", " + dni.getInstallLocation() + ")";
                        panelData.append(context.resolveString(previousDNFInfo));

                        /* Set the overallProductBean property installlocation to the existing DNF home dir. */
                        ps.setProductBeanProperty(ProductService.DEFAULT_PRODUCT_SOURCE, ps.getProductTreeRoot(ProductService.DEFAULT_PRODUCT_SOURCE), "installLocation", dni.getInstallLocation());

                        // Skip the destination panel
                        if (context instanceof ISDialogContext) {
                            ((ISDialogContext)context).getWizard().getWizardTree().findWizardBean(destinationPanelBeanId).setActive(false);
                        } else if (context instanceof ISSilentContext) {
                            ((ISSilentContext)context).getWizard().getWizardTree().findWizardBean(destinationPanelBeanId).setActive(false);
                        } /* end if */
                    }
                }
                /* The patch is not included - reuse the existing installation location. */
                else {
                    // Same overwrite path as in the patch branch, taken without any check against
                    // the required level.
                    context.logEvent(this, "DNF_INFORMATION", "The level that is already installed will be overwritten.");

                    /* Get the message */
                    String previousDNFInfo = "$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.installedDenaliInfo, " + dnf_version.toString() + ", " + dni.getInstallLocation() + ")";
                    panelData.append(context.resolveString(previousDNFInfo));

                    /* Set the overallProductBean property installlocation to the existing DNF home dir. */
                    ps.setProductBeanProperty(ProductService.DEFAULT_PRODUCT_SOURCE, ps.getProductTreeRoot(ProductService.DEFAULT_PRODUCT_SOURCE), "installLocation", dni.getInstallLocation());

                    // Skip the destination panel
                    if (context instanceof ISDialogContext) {
                        ((ISDialogContext)context).getWizard().getWizardTree().findWizardBean(destinationPanelBeanId).setActive(false);
                    } else if (context instanceof ISSilentContext) {
                        ((ISSilentContext)context).getWizard().getWizardTree().findWizardBean(destinationPanelBeanId).setActive(false);
                    } /* end if */
                }
            }
            else{
                // With no installed level, nothing is forbidden and the Destination panel stays
                // active.
                context.logEvent(this, "DNF_INFORMATION", "No WebSphere Business Integration for Financial Networks Enhanced Support for SWIFTNet FileAct is currently installed.");
                panelData.append(context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.noLocalDenaliInstallation)"));
            }

            previousInstall = new String(panelData);
        } catch (Exception e){
            // Any exception lands here, not only service ones; the installation is always
            // forbidden afterwards.
            context.logEvent(this, "DNF_ERROR", "A ServiceException occured with the following stack trace:");

            // dump the stack trace to a string
            ByteArrayOutputStream errorBytes = new ByteArrayOutputStream();
            // The trace is printed to an in-memory buffer so it can be logged and shown. The flush
            // before the bytes are read is needed because PrintWriter buffers its output.
            PrintWriter errorStream = new PrintWriter(errorBytes);
            e.printStackTrace(errorStream);
            errorStream.flush();
            errorStream.close();

            // log and display the exception
            String exceptionString = new String(errorBytes.toByteArray());
            context.logEvent(this, "DNF_ERROR", exceptionString);
            // Only a dialog context has a panel to show the trace in; a silent run only logs it.
            if (context instanceof ISDialogContext) {
                String exception = context.resolveString("$L(com.ibm.dni.ismp.event.dialog.i18n.DenaliInstallationResources, SystemInfoPanel.exceptionInfo, "+exceptionString+")");
                ((ISDialogContext)context).getISPanel().getISHtmlControl("Panel_PreviousRelease").setText(exception);
            } /* end if */
            IS_INSTALLATION = FORBID_INSTALLATION;
        }
        return previousInstall;
    }
}
