package com.ibm.dnp.aspal;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The RMA section of a service profile: whether the service uses RMA and from when on.
 */
public class AspRMAAuthorisationSection {

	private final boolean rmaFeatureUsed;
	/**
	 * May be null; getStartExchangeDateString then returns null as well.
	 */
	private final Date startExchangeDate;

	public AspRMAAuthorisationSection(boolean rmaFeatureUsed, Date startExchangeDate) {
		this.rmaFeatureUsed = rmaFeatureUsed;
		this.startExchangeDate = startExchangeDate;
	}

	public boolean getRMAFeatureUsed() {
		return rmaFeatureUsed;
	}

	public Date getStartExchangeDate() {
		return startExchangeDate;
	}

	/**
	 * Returns the start exchange date as yyyy-MM-dd, or null if there is none.
	 */
	public String getStartExchangeDateString() {
		// A new formatter per call, since SimpleDateFormat isn't thread-safe; it formats in the
		// default time zone.
		return startExchangeDate == null ? null
			: new SimpleDateFormat("yyyy-MM-dd").format(startExchangeDate);
	}
}
