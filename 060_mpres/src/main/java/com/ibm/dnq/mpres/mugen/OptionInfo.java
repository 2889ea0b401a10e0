package com.ibm.dnq.mpres.mugen;

/**
 * Option info class that describes a single option: its id, its
 * title key and whether it is omitted.
 */
public final class OptionInfo {
	
	private static final String COPYRIGHT =
		"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
		"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
		"All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	private final String option_id; // option "name"
	private final String title_key;
	private final boolean is_omitted;

	public OptionInfo( String optid, String titlekey, boolean omitted) {
		this.option_id = optid;
		this.title_key = titlekey;
		this.is_omitted = omitted;
	}
	
	public final String getOptionID() {
		return option_id;
	}

	public final String getTitleKey() {
		return title_key;
	}

	public final boolean getOmitted() {
		return is_omitted;
	}
}
