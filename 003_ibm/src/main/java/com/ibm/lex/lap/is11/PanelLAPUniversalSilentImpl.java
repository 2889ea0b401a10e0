/*
 * Stops a silent install unless the install database variable licenseAccepted equals "true",
 * ignoring case; otherwise it prints and logs an error and exits the wizard with status 1.
 */
package com.ibm.lex.lap.is11;

import com.installshield.event.ISSilentContext;
import com.installshield.wizard.service.ServiceException;

public class PanelLAPUniversalSilentImpl {
    private static final String VARIABLELICENSEACCEPTED = "licenseAccepted";

	public void silentExecuteLAPUniversal(ISSilentContext context) {
		try {
	        // A null value throws here and reaches the generic handler, which also exits with 1.
	        if (!context.getServices().getISDatabase().getVariableValue(VARIABLELICENSEACCEPTED).equalsIgnoreCase("true")) {
	        	System.out.println(context.getServices().getISDatabase().getVariableValue(VARIABLELICENSEACCEPTED));
				System.out.println("License not accepted1");
				context.getServices().logEvent(this, "err", "License not accepted1");
				context.getWizard().exit(1);
	        }

        } catch (ServiceException se) {
			// This path only logs and never exits, so the wizard continues.
			System.out.println("Could not confirm license acceptance.");
			context.getServices().logEvent(this, "err", "Could not confirm license acceptance.");
        	se.printStackTrace();
        } catch (Exception e) {
        	System.out.println("License not accepted.");
        	context.getServices().logEvent(this, "err", "License not accepted");
    	    context.getWizard().exit(1);
        }
	}
}
