/*
 * Reads a whitespace-separated key/value configuration, either from a supplied Reader or from a
 * file (by default /etc/dni.conf), into a map that getValue queries. read must be called before
 * getValue, because the map is only created there.
 */
package com.ibm.dni.trc;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class DnigDniConf
{
	static final String 	copyright 			= "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	public static final String DEFAULT_FILE_NAME	= "/etc/dni.conf";

	protected String			fileName			= null;
	protected Reader			reader				= null;

	protected Map<String, String>	keyMap;

	public DnigDniConf()
	{
		super();
		fileName = DEFAULT_FILE_NAME;

	}


	public DnigDniConf(String aFileName)
	{
		super();
		fileName = aFileName;
	}


	/**
	 * A supplied Reader takes precedence over the file name in read, and read closes it
	 * afterwards.
	 */
	public DnigDniConf(Reader aReader)
	{
		super();
		reader = aReader;
	}


	public void read()
	{
		LineNumberReader lnReader = null;

		keyMap = new HashMap<String, String>();
		
		// Any exception while opening or reading stops parsing silently, leaving the entries
		// already stored.
		try
		{
			if (reader != null)
			{
				lnReader = new LineNumberReader(reader);
			}
			else
			{
				lnReader = new LineNumberReader(new FileReader(fileName));
			}
			String line = lnReader.readLine().trim();

			while( line != null)
			{
				//skip empty lines and comment lines
				if ( line.length() > 0)
				{
					if ( ! line.startsWith("#") )
					{
						// look for key and value
						int whiteSpaceIndex = -1;
						
						// The key ends at the first whitespace character. For example, "level
						// debug" gives key "level" and value "debug". A later duplicate key
						// replaces the earlier value, and a line with no whitespace is skipped.
						for(int i = 0 ; i < line.length() ; i++)
						{
							char c = line.charAt(i);
							if ( Character.isWhitespace( c ) )
							{
								whiteSpaceIndex = i;
								break;
							}
						}
						
						if ( whiteSpaceIndex > 0)
						{
							String key = line.substring(0, whiteSpaceIndex);
							String value = line.substring( whiteSpaceIndex + 1 ).trim();
							keyMap.put(key, value);
						}
					}
				}
				
				line = lnReader.readLine().trim();
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			if (lnReader != null)
			{
				try
				{
					lnReader.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}


	public String getValue(String key)
	{
		return keyMap.get(key);
	}


}
