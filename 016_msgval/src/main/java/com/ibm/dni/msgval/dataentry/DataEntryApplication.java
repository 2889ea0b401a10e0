package com.ibm.dni.msgval.dataentry;

import com.ibm.dni.msgval.general.LiteralKey;

import java.io.Serializable;
import java.util.List;

/**
* An object that represents information about a "group" of editing
* and validation applications.
*/
public class DataEntryApplication implements Serializable
{
	// copyright
	private final static String COPYRIGHT = 
	  "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n" +
	  " \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n" +
	  " US Government Users Restricted Rights - Use, duplication\n or disclosure" +
	  " restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";
	  
	/**
	 * Fixed at 1; changing the fields without changing this breaks reading of objects serialized
	 * earlier.
	 */
	static final long serialVersionUID = 1L;
	private LiteralKey titleKey;
	/**
	 * The list is stored as given and not copied, so later changes by the caller show through
	 * getCategories.
	 */
	private List categories;

	/**
	 * Constructor.
	 *
	 * @param	titleKey The Literalkey for the object's title.
	 * @param	categories The object's list of categories on the panel/screen.
	 */
	public DataEntryApplication(LiteralKey titleKey, List categories)
	{
		this.titleKey = titleKey;
		this.categories = categories;
	}

	/**
	 * Returns the list of categories.
	 *
	 * @return The List of DataEntryCategory objects.
	 */
	public List getCategories()
	{
		// Returns the stored list itself, so callers can modify this object's categories through
		// it.
		return categories;
	}

	/**
	 * Returns the LiteralKey for the object's title literal.
	 *
	 * @return The LiteralKey for the object's title literal.
	 */
	public LiteralKey getTitleKey()
	{
		return titleKey;
	}
}
