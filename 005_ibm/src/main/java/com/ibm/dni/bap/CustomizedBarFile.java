package com.ibm.dni.bap;

import java.io.File;

/**
 * helper class representing a BAR file which was already customized
 * as a side effect:
 * - contains access to BTDD info of the owning broker, exec group and bar object
 * - contains access to shipped BAR file which is source of the customized BAR file
 * 
 */
public final class CustomizedBarFile {
	
	/**
	 * defines BAR file which is written with customized data
	 * initially not customized !!!
	 */
	public File fCustomizedBarFile = null;
	
	/**
	 *  references BTDD information of BAR to be customized
	 *  including BTDD of broker/EG where BAR will be deployed to
	 */
	public BTDD.Btdd_BarFile btddInfo = null;
	
	/**
	 * references shipped BAR file as unmodified source for all customizations.
	 * Accessible also by btddInfo.uncustomizedBar !!!
	 */
	public ShippedBarFile shippedBAR = null;

	public CustomizedBarFile(BTDD.Btdd_BarFile aBoi, File outputFolder) {
		btddInfo = aBoi;		
		
		// The name is broker.eg.bar, for example B1.EG1.x.bar. The prefix is dropped if either the
		// broker or the group is "n/a", compared without regard to case.
		if (aBoi.eg.brk.name.equalsIgnoreCase("n/a") || aBoi.eg.name.equalsIgnoreCase("n/a") ) {
			// no broker or EG given: use plain BAR file name
			fCustomizedBarFile = new File(outputFolder, aBoi.name);
		}
		else {
			fCustomizedBarFile = new File(outputFolder, aBoi.eg.brk.name + "." + aBoi.eg.name +"." + aBoi.name);
		}
		shippedBAR = aBoi.uncustomizedBar;
	}
	
	public final String getCustBarFullFileName() {
		return fCustomizedBarFile.getAbsolutePath();
	}

	public final String getCustBarFileName() {
		return fCustomizedBarFile.getName();
	}
	
	public final String getBroker() {
		return btddInfo.eg.brk.name;
	}
	
	public final String getEG() {
		return btddInfo.eg.name;
	}
}
