/*
 * Enumerates the icons the package uses, each bound to an image file name given in its constant;
 * getFilename returns that bare name, for example "Closed.gif" for SECTION_CLOSED, with no
 * directory attached.
 */
package com.ibm.dnq.mpres.mugen;

/**
 * The icons we use
 */
public enum Icons {
	SECTION_OPENED("Opened.gif"),
	SECTION_CLOSED("Closed.gif"),
	NEW("New.gif"),
	DELETE("Delete.gif"),
	REFRESH("Refresh.gif"),
	WARNING("Warn.gif"),
	CODEWORDS("CodeWords.gif");

	private static final String COPYRIGHT =
		"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
		"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
		"All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	private final String file_name;

	Icons( String fname) {
		file_name = fname;
	}

	public final String getFilename() {
		return file_name;
	}

}
