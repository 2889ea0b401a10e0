/*
 * Holds the qualifier groups for one field and the checks built on them. checkMessage counts which
 * group each occurrence's qualifier belongs to, across all occurrences of the field. It records at
 * most one error per call: an exceeded maximum, mixed qualifiers within a group, or a missing
 * mandatory group. getAdditionalCodeWordTest parses a qualifier and option out of a reference. It
 * then returns the first matching extra code-word test, checking table-level tests before group
 * ones.
 */
package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.swiftFin2013.SwiftValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Table implements Serializable {
	static final long serialVersionUID = 2L;

	boolean fGroupTest;
	List<Group> groups;
	List<CodeWordTest> additionalCodeWordTests;

	public Table(boolean fGroupTest, List<Group> groups, List<CodeWordTest> additionalCodeWordTests) {
		this.fGroupTest = fGroupTest;
		this.groups = groups;
		this.additionalCodeWordTests = additionalCodeWordTests;
	}
	
	public void checkMessage(MessageEditingAndValidationApi api,
			List<ValidationError> errorList, String parentReference, String field, String options, String preceding, String following) throws LocException {

		// Tables with the group test turned off add no errors.
		if (!fGroupTest) {
			return;
		}

		// per group: how often it occurs and the first qualifier seen from it
		List<DynamicInteger> foundGroups = new ArrayList<DynamicInteger>();
		List<StringBuilder> foundQualifierInGroups = new ArrayList<StringBuilder>();

		for (int i = 0; i < groups.size(); i++) {
			foundGroups.add(new DynamicInteger(0));
			foundQualifierInGroups.add(new StringBuilder());
		}
		
		int iNumberOf = api.numberOf(field, parentReference);
		for (int iFieldCounter = 1; iFieldCounter <= iNumberOf; iFieldCounter++) {
			String myReference = parentReference + "/" + field + "[" + Integer.toString(iFieldCounter) + "]";
			List<String> childNodes =  api.getNamesOfChildNodes(myReference);
			if (childNodes.size() > 0) {
				String childNode = childNodes.get(0);
				// The qualifier is the last four characters of the first child node's name;
				// occurrences without children are skipped.
				String qualifier = childNode.substring(childNode.length()-4, childNode.length());
				
				for (int i = 0; i < groups.size(); i++) {
					Group aGroup = groups.get(i);
					// A qualifier listed in several groups counts toward each of them.
					if (aGroup.isDefinitionFor(qualifier)) {
						DynamicInteger number = foundGroups.get(i);
						number.iValue++;
						// Example: for a group with maximum 1, the second occurrence of its
						// qualifier raises the count to 2, which adds a T89 error and ends the
						// check.
						if (number.iValue > aGroup.iMaximum) {
							Object[] errorValues = new Object[] {
									myReference, qualifier,
									Integer.toString(aGroup.iMaximum)
							};
							errorList.add(new ValidationError(
											SwiftValidationMessages.ERROR_FIN2013_QUALIFIER_EXCEEDS_MAX_3,
											errorValues, myReference, "T89"));
							return;
						} else {
							StringBuilder previousQualifierFromGroup =
									foundQualifierInGroups.get(i);
							// The first qualifier seen from a group is remembered. A later,
							// different qualifier from the same group adds a T13 error naming the
							// 1-based group number and ends the check.
							if (previousQualifierFromGroup.length() == 0) {
									previousQualifierFromGroup.append(qualifier);
							} else if (!qualifier.equals(previousQualifierFromGroup.toString())) {
								Object[] errorValues = new Object[] {
										parentReference + "/" + field + "/QUALIFIER",
										Integer.toString(i+1)
								};
								errorList.add(new ValidationError(
												SwiftValidationMessages.ERROR_FIN2013_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2,
												errorValues, parentReference + "/" + field + "/QUALIFIER", "T13"));
								return;
							}
						}
					}
				}
			}
		}

		// Reached only when no earlier error occurred; the first mandatory group that never
		// matched adds a T13 error.
		for (int i = 0; i < groups.size(); i++) {
			if (foundGroups.get(i).iValue == 0 && groups.get(i).fMandatory) {
				Object[] errorValues = new Object[] {
						parentReference + "/" + field,
						Integer.toString(i+1)
				};
				errorList.add(new ValidationError(
								SwiftValidationMessages.ERROR_FIN2013_NO_QUALIFIER_FOUND_2,
								errorValues, parentReference + "/" + field, "T13"));
				return;
			}
		}
	}

	public CodeWordTest getAdditionalCodeWordTest(MessageEditingAndValidationApi api, String reference, int iSubfield) throws LocException {
		// The qualifier is the four characters after the prefix of the second step following the
		// last "Seq" step. The option is the fourth character of the local name of the step after
		// that. Example: ".../mt:SeqA[1]/mt:F[1]/mt:ABCD[1]/mt:F22H[1]/..." gives qualifier "ABCD"
		// and option "H".
		int idxSeq = reference.lastIndexOf("Seq");
		int idx = reference.indexOf('/', idxSeq);
		int idxQual = reference.indexOf('/',idx+1);
		int idxOption = reference.indexOf('/',idxQual+1);
		idx = reference.lastIndexOf(':',idxOption); // Remove prefix from qualifier
		String qualifier = reference.substring(idx+1,idx+5);
		idx = reference.indexOf('/',idxOption+1);
		idx = reference.lastIndexOf(':',idx); // Remove prefix from option field
		String option = reference.substring(idx+4,idx+5);
		
		// Table-level tests match on option and subfield alone; the parsed qualifier matters only
		// for the group search that follows.
		if(additionalCodeWordTests != null) {
			for(int i = 0; i < additionalCodeWordTests.size(); i++) {
				CodeWordTest cwt = additionalCodeWordTests.get(i);
				if(cwt.isTestFor(option, iSubfield)) {
					return cwt;
				}
			}
		}

		for(int i = 0; i < groups.size(); i++) {
			CodeWordTest cwt = groups.get(i).getAdditionalCodeWordTest(qualifier, option, iSubfield);
			if(cwt != null) {
				return cwt;
			}
		}
		return null;
	}

}
