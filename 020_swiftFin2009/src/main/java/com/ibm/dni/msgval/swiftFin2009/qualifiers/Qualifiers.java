/*
 * Static entry points into the qualifier tables, which are loaded per version through the API
 * object as a List of Message trees. checkMessage validates a whole message type against its tree.
 * getAdditionalCodeWordTest first finds the Table for one field path by walking Message, Sequence
 * and Field with splitReference. When no table is found it logs SEVERE and throws a LocException
 * rather than returning null.
 */
package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.Copyright;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Qualifiers {
	
	private static final String COPYRIGHT = Copyright.NOTICE;
	
	private static final String CLS = Qualifiers.class.getName();
	
	private static final Logger LOGGER = Logger.getLogger(CLS);
	
	private static final String MTHgetTableForReference = "getTableForReference";
	
	public static CodeWordTest getAdditionalCodeWordTest(
			MessageEditingAndValidationApi imicv
			, String version
			, String messageType
			, String subFieldNumber
			, String path)
			throws LocException
	{
		// getTableForReference throws instead of returning null, so table is never null here;
		// subFieldNumber must be a decimal integer or parseInt throws NumberFormatException.
		Table table = getTableForReference(imicv,version, messageType,path);
		return table.getAdditionalCodeWordTest(imicv, path, Integer.parseInt(subFieldNumber));
	}
	
	public static void checkMessage(
			MessageEditingAndValidationApi imicv
			, String version
			, String path
			, List DM
			, String messageType)
			throws LocException
	{
		// Removes every occurrence of the three characters "": and rescans after each deletion;
		// e.g. a"":b"":c becomes abc.
		StringBuilder pathSB = new StringBuilder(path);
		int i = pathSB.indexOf("\"\":");
		while (i != -1)
		{
			pathSB.delete(i, i+3);
			i = pathSB.indexOf("\"\":");
		}
		path = pathSB.toString();
		
		// The 574 variants arrive here with underscores but in getTableForReference with dots;
		// both forms map to MT574I and MT574W.
		String mt = "MT"+messageType;
		if (messageType.equals("574_IRSLST"))
			mt = "MT574I";
		else
			if (messageType.equals("574_W8BENO"))
				mt = "MT574W";
		
		List messages = loadMessages(imicv, version);
		// Only the first message with the mapped name is checked; if none has it, nothing is
		// checked and no error is raised.
		for (int j = 0; j < messages.size(); j++)
		{
			Message message = (Message) messages.get(j);
			if (message.name.equals(mt))
			{
				message.checkMessage(imicv, path, DM);
				break;
			}
		}
	}
	
	private static Table getTableForReference(
		MessageEditingAndValidationApi imicv
		,String version
		, String messageType
		, String path) throws LocException
	{
		List qualifiers = loadMessages(imicv, version);
		
		// special case for the 574 message variants
		String mt;
		int firstSlashAfterMT;
		// For the 574 variants the path is searched for the variant's own element name instead of
		// "MT" plus the message type.
		if (messageType.equals("574.IRSLST"))
		{
			mt = "574I";
			firstSlashAfterMT = path.lastIndexOf("MT574_IRSLST");
		}
		else if (messageType.equals("574.W8BENO"))
		{
			mt = "574W";
			firstSlashAfterMT = path.lastIndexOf("MT574_W8BENO");
		}
		else
		{
			mt = messageType;
			firstSlashAfterMT = path.lastIndexOf("MT"+messageType);
		}
		
		// The path after the first '/' following the last MT element is resolved; e.g. type "103"
		// and path doc/MT103/SeqA/F20a give SeqA/F20a.
		String remainingPath = path.substring(path.indexOf('/',firstSlashAfterMT) + 1, path.length());
		
		for (int i = 0; i < qualifiers.size(); i++)
		{
			Message message = (Message) qualifiers.get(i);
			if (message.name.equals("MT" + mt))
			{
				// The first message with the matching name decides the result; if it cannot
				// resolve the path, later entries are not tried.
				Table table = message.getTableForReference(remainingPath);
				if (table != null)
					return table;
				else
				{
					Object[] parms = new Object[]{
						"Generic Qualifier Table not found for field " + path
					};
					LOGGER.logp(Level.SEVERE, CLS, MTHgetTableForReference, 
							ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg()
							, parms);
					throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, parms);
				}
			} 
		}
		// Reached only when no loaded message has the name "MT" plus mt.
		Object[] parms = new Object[]{
				"Generic Qualifier Table not found for field " + path
			};
			LOGGER.logp(Level.SEVERE, CLS, MTHgetTableForReference, 
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg()
					, parms);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, parms);
	}
	
	public static List loadMessages(
		MessageEditingAndValidationApi imicv
		, String version) 
	throws LocException
	{
		// The resource key is the version followed by /tables/qualifiers, and the object returned
		// is cast to a List of Message.
		String resource = version + "/tables/qualifiers";
		return (List) imicv.getObject(resource);
	}
	
	/**
	 * Splits a path into its first step and the rest; e.g. "ns:SeqA[2]/F20a" gives newPath "F20a"
	 * and itemName "SeqA", with the namespace prefix and index removed.
	 */
	public static void splitReference(String reference, StringBuilder itemName, StringBuilder newPath) throws LocException
	{
		int i;
		
		// With no '/', i is -1, so newPath receives the whole reference and the item name runs to
		// its end.
		i = reference.indexOf('/');
		String sub = reference.substring(i+1, reference.length());
		newPath.append(sub);
		if (i == -1)
			i = reference.length();
		
		// Both searches run backward from the end of the first step, so only a ':' or '[' inside
		// that step trims the item name.
		int k = reference.lastIndexOf(':', i);
		
		int p = reference.lastIndexOf('[', i);
		if (p == -1)
			p = i;
		
		sub = reference.substring(k+1, p);
		itemName.append(sub);
	}
}
