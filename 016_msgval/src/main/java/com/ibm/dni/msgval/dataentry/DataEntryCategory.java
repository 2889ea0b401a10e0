package com.ibm.dni.msgval.dataentry;

import com.ibm.dni.msgval.general.LiteralKey;

import java.io.Serializable;
import java.util.List;

/**
* An object that represents information about a "group" of editing and
* validation actions.
*/
public class DataEntryCategory implements Serializable
{
	// copyright
	private final static String COPYRIGHT = 
	  "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n" +
	  " \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n" +
	  " US Government Users Restricted Rights - Use, duplication\n or disclosure" +
	  " restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";
	  
	/**
	 * Fixed at 1; field changes need a new value or older serialized forms may no longer load.
	 */
	static final long serialVersionUID = 1L;
	private LiteralKey titleKey;
	/**
	 * Kept as the caller's list, not a copy; changes made by the caller afterwards are visible
	 * here.
	 */
	private List messages;

	/**
	 * Constructor.
	 *
	 * @param	titleKey The Literalkey for the object's title.
	 * @param	messages The object's list of messages on the panel/screen.
	 */
	public DataEntryCategory(LiteralKey titleKey, List messages)
	{
		this.titleKey = titleKey;
		this.messages = messages;
	}

	/**
	 * Returns the list of messages.
	 *
	 * @return The List of DataEntryMessage objects.
	 */
	public List getMessages()
	{
		// Returns the stored list itself, not a copy, so callers share it with this object.
		return messages;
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
