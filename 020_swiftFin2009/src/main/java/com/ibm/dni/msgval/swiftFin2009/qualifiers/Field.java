/*
 * Field is a leaf node of the qualifier tree that ties a field name and its options to a Table.
 * checkMessage derives the table name from the name and hands the rest of the check to that Table.
 * isDefinitionFor matches a path step by tag digits only.
 */
package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.Copyright;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public class Field extends SequenceField implements Serializable {

	private static final String COPYRIGHT = Copyright.NOTICE;
	
	public Field(String myName, String myOptions, Table myTable, String following, String preceding) {
		super();
		name = myName;
		options = myOptions;
		table = myTable;
		this.preceding=preceding;
		this.following=following;
	}

	public void checkMessage(MessageEditingAndValidationApi imicv, List DM, String path) throws LocException
	{
		// The table name is "F", the name's characters 2-3, then "a", then any characters after
		// index 4; e.g. a five-character name whose characters 2-3 are "59" and whose last is "F"
		// gives "F59aF".
		String tableName = "F"+name.substring(2,4)+"a";
		if (name.length()>4)
			tableName+=name.substring(4,name.length());
		
		table.checkMessage(imicv, DM, path, tableName, options, preceding, following);
	}
	
	public Table getTable() throws LocException
	{
		return table;
	}
	
	public boolean isDefinitionFor(String reference)
	{
		// Only the two tag digits are compared, reference characters 1-2 against name characters
		// 2-3, so option letters and instance suffixes such as "_2" are ignored; reference needs
		// at least 3 characters and name at least 4.
		String tagPart = reference.substring(1,3);
		
		if (!name.substring(2,4).equals(tagPart))
			return false;
		else
			return true;
	}

	String name;
	String options;
	Table table;
	String following;
	String preceding;
	
	static final long serialVersionUID = 1L;
	
}
