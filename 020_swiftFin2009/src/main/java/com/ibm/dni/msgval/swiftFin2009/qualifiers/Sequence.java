/*
 * Sequence is a tree node named by a sequence letter whose children are Fields and nested
 * Sequences. checkMessage visits every instance of the sequence in the message and runs all
 * children on each instance path. getTableForReference peels one step per level and descends into
 * a nested sequence. At a field it picks the n-th matching field, where n comes from the suffix of
 * the step.
 */
package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.Copyright;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public class Sequence extends SequenceField implements Serializable {

	private static final String COPYRIGHT = Copyright.NOTICE;
	
	public Sequence(String myName, List myChildren)
	{
		super();
		name = myName;
		children = myChildren;
	}

	public void checkMessage(MessageEditingAndValidationApi imicv, List DM, String path) throws LocException
	{
		// Instances are numbered from 1 in the path; e.g. path P, name A and two instances give
		// P/SeqA[1] and P/SeqA[2].
		int countInstances = imicv.numberOf("Seq"+name, path);
		
		for (int i = 1; i <= countInstances; i++)
		{
			String instancePath = path+"/Seq"+name+"["+Integer.toString(i)+"]"; 
			for (int j = 0; j < children.size(); j++)
			{
				SequenceField child = (SequenceField) children.get(j);
				child.checkMessage(imicv, DM, instancePath);
			}
		}
	}
	
	public Table getTableForReference(String reference) throws LocException	{

		StringBuilder itemName = new StringBuilder();
		StringBuilder newReference = new StringBuilder();
		
		Qualifiers.splitReference(reference, itemName, newReference);
		
		int reqdInstance = 0;
		int currentInstances = 0;
		for (int j = 0; j < children.size(); j++) {
			SequenceField sequenceField = (SequenceField) children.get(j);
			if (sequenceField.isDefinitionFor(itemName.toString())) {
				// A nested sequence takes over the remaining path, and its result, null included,
				// is returned without trying later children.
				if (sequenceField instanceof Sequence) {
					Table table = ((Sequence) sequenceField).getTableForReference(newReference.toString());
					return table;
				} else {
					if (reqdInstance == 0) {
						// the required instance is the number after the last '_' of the item name
						int k = reference.indexOf('/');
						int p = reference.indexOf('[');
						if (p != -1 && p < k)
							k = p;
						p = reference.lastIndexOf('_', k);
						if (p == -1)
							reqdInstance = 1;
						else
							reqdInstance = Integer.parseInt(reference.substring(p + 1, k));
					}

					// Each matching Field counts in child order, so for "_2" the second field with
					// the same tag digits is returned.
					currentInstances++;
					if (currentInstances == reqdInstance) {
						Table table = ((Field) sequenceField).getTable();
						return table;
					}
				}
			}
		}
		
		// Null means no child matched or there were fewer matching fields than the instance asked
		// for.
		return null;
	}

	String name;
	List children;
	public boolean isDefinitionFor(String reference)
	{
		// A path step matches only as the exact text "Seq" followed by the sequence name, with no
		// index suffix.
		String defName = "Seq"+name;
		if (!reference.equals(defName))
			return false;
		return true;
	}
	
	static final long serialVersionUID = 1L;
}
