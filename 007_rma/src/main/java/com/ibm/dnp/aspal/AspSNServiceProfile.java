package com.ibm.dnp.aspal;

/**
 * The profile of a SWIFTNet service: its general information and its RMA section.
 */
public class AspSNServiceProfile {

	private final AspGeneralInfoSection generalInfo;
	/**
	 * Null when the profile has no RMA section; check it before reading the RMA flag or start
	 * date.
	 */
	private final AspRMAAuthorisationSection rmaAuthorisation;

	public AspSNServiceProfile(AspGeneralInfoSection generalInfo,
			AspRMAAuthorisationSection rmaAuthorisation) {
		this.generalInfo = generalInfo;
		this.rmaAuthorisation = rmaAuthorisation;
	}

	public AspGeneralInfoSection getGeneralInfo() {
		return generalInfo;
	}

	/**
	 * Returns the RMA section, or null if the profile has none.
	 */
	public AspRMAAuthorisationSection getRMAAuthorisation() {
		return rmaAuthorisation;
	}
}
