package com.ibm.dni.msgval.dataentry;

import com.ibm.dni.msgval.general.LiteralKey;

import java.io.Serializable;

/**
* An object that represents information about a message.
*/
public class DataEntryMessage implements Serializable
{
	// copyright
	private final static String COPYRIGHT = 
	  "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n" +
	  " \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n" +
	  " US Government Users Restricted Rights - Use, duplication\n or disclosure" +
	  " restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";
	  
	/**
	 * Fixed at 1; changing the field set without changing this can break reading of older
	 * serialized messages.
	 */
	static final long serialVersionUID = 1L;
	private String type;
	private LiteralKey titleKey;
	private String file;
	private String parameter;

	/**
	 * Constructor.
	 *
	 * @param	type The type of message.
	 * @param	titleKey The Literalkey for the object's title.
	 * @param	file The file name.
	 * @param	parameter The parameter.
	 */
	public DataEntryMessage(String type, LiteralKey titleKey, String file, String parameter)
	{
		// No argument is checked, so any of the four values may be null and each getter then
		// returns null.
		this.type = type;
		this.titleKey = titleKey;
		this.file = file;
		this.parameter = parameter;
	}

	/**
	 * Returns the file name.
	 *
	 * @return The file name.
	 */
	public String getFile()
	{
		return file;
	}

	/**
	 * Returns the parameter.
	 *
	 * @return The parameter.
	 */
	public String getParameter()
	{
		return parameter;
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

	/**
	 * Returns the type of message.
	 *
	 * @return The type of message.
	 */
	public String getType()
	{
		return type;
	}
}
