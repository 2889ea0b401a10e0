package com.ibm.dni.msgval.dom;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

/**
* This interface defines the MessageEditingAndValidationDom class.
* <br><br> This class provides the interface between the
* EditingAndValidationApi API's and the DOM implementation.
*/
public interface MessageEditingAndValidationDom
{
		// copyright
		public final static String COPYRIGHT =
		  "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n" +
		  " \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n" +
		  " US Government Users Restricted Rights - Use, duplication\n or disclosure" +
		  " restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";
	/**
	 * This method clears any hashtable or other popular scope.
	 *
	 * @exception LocException
	 */
	void clear() throws LocException;

	/**
	 * This method erases the node name associated to the hashtable name.
	 *
	 * @param eav The MessageEditingAndValidationApi implementation in use.
	 * @param fieldName The name of the hashtable entry to erase.
	 * @param editFieldValues The Field object used to edit and validate the value to use.
	 * @exception LocException
	 */
	void erase(MessageEditingAndValidationApi eav, String fieldName,
					   Field editFieldValues) throws LocException;

	/**
	 * This method returns a List of attribute names, candidate attribute
	 * names, of the node associated to the input hashtable entry that
	 * will change.  If there are none the returned List should have
	 * length of 0.
	 *
	 * @param eav The MessageEditingAndValidationApi implementation in use.
	 * @param value The value of the node being processed.
	 * @param editFieldValues The Field object used to edit and validate the value to use.
	 * @return The List of attribute names.
	 * @exception LocException
	 */
	List<String> getNamesOfAttributeNodes(MessageEditingAndValidationApi eav, String value,
								  Field editFieldValues)
		throws LocException;

	/**
	 * This method returns a list of candidate occurrence node names.
	 *
	 * @param eav The MessageEditingAndValidationApi implementation in use.
	 * @param value The value of the node being processed.
	 * @param editFieldValues The Field object used to edit and validate the value to use.
	 * @return The List of occurrence names.
	 * @exception LocException
	 */
	List<String> getNamesOfChildNodes(MessageEditingAndValidationApi eav, String value,
							  Field editFieldValues)
		throws LocException;

	/**
	 * This method returns boolean indicating whether or not the input
	 * object has occurs below.
	 *
	 * @param eav The MessageEditingAndValidationApi implementation in use.
	 * @param node MessagePositionObject to interrogate.
	 * @return The information indicating if the node has child nodes.
	 * @exception LocException
	 */
	boolean hasChildren(MessageEditingAndValidationApi eav, Object node) throws LocException;

	/**
	 * This method returns an occurrence number to edit and validate the
	 * node name.  The occurrence node name occurs below the DOM-node-like
	 * object.
	 *
	 * @param occurrenceName The name of the node to read.
	 * @param fullXmlNameList The semicolon-delimited input occurrence node name.
	 * @param containerNames The List of container names.
	 * @param containerOffset The containerOffset of the container occurrence.
	 * @param containerCount The occurrence requested.
	 * @param containerName The containerName previously written.
	 * @param namespaces The namespaces of the message.
	 * @return The displayOccurrence count.
	 * @exception LocException
	 */
	int getDisplayOccurrence(String occurrenceName,
							 List<String> fullXmlNameList,
							 List<String> containerNames,
							 int containerOffset,
							 int containerCount,
							 StringBuilder containerName,
							 Namespaces namespaces) throws LocException;

	/**
	 * This method locates all the occurrences of a node and returns the
	 * number matching input data.
	 *
	 * @param eav The MessageEditingAndValidationApi implementation in use.
	 * @param xmlNameForList The input XML field name.
	 * @param nodeName The name of the node to read for a value.
	 * @param editFieldValues The Field object used to edit and validate the value to use.
	 * @return The number of occurrences located.
	 * @exception LocException
	 */
	int numberOf(MessageEditingAndValidationApi eav, String xmlNameForList,
				 String nodeName, Field editFieldValues) throws LocException;

	/**
	 * This method reads the node represented by the input hashtable entry
	 * and returns its data.
	 *
	 * @param eav The MessageEditingAndValidationApi implementation in use.
	 * @param fieldName The name of the node or hashtable entry to read.
	 * @param editFieldValues The Field object used to edit and validate the value to use.
	 * @return The node data.
	 * @exception LocException
	 */
	String read(MessageEditingAndValidationApi eav,
				String fieldName, Field editFieldValues) throws LocException;

	/**
	 * This method locates the the hashtable entry matching the input data
	 * name and sets it on the specified occurrence of the node.
	 *
	 * @param fieldName The name of the node or hastable entry to position.
	 * @param namespaces The namespaces of the message.
	 * @exception LocException
	 */
	Object setPosition(String fieldName, Namespaces namespaces) throws LocException;

	/**
	 * This method locates the node matching the input data and set its
	 * position.
	 *
	 * @param fieldName The name of the hashtable entry to position.
	 * @param savedMessagePositionObject Prior MessagePositionObject to restore.
	 */
	void setPosition(String fieldName, Object savedMessagePositionObject);

	/**
	 * This method removes any existing hash table entry matching the
	 * input parameters prior to adding the new one.
	 *
	 * @param eav The MessageEditingAndValidationApi implementation in use.
	 * @param fieldName The name of the node or hash table entry to write.
	 * @param value The value of the node or hash table entry to write.
	 * @param editFieldValues The Field object used to edit and validate the value to use.
	 * @exception LocException
	 */
	void write(MessageEditingAndValidationApi eav,
				String fieldName, String value, Field editFieldValues) throws LocException;
}
