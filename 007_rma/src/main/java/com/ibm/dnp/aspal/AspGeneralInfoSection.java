package com.ibm.dnp.aspal;

/**
 * The general information of a service profile.
 */
public class AspGeneralInfoSection {

	/**
	 * Stored as passed in, not copied, so the caller and this section share the list.
	 */
	private final AspTypeSpecificList requestTypeList;

	public AspGeneralInfoSection(AspTypeSpecificList requestTypeList) {
		this.requestTypeList = requestTypeList;
	}

	/**
	 * Returns the request types of the service.
	 */
	public AspTypeSpecificList getRequestTypeList() {
		return requestTypeList;
	}
}
