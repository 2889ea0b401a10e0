package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.swiftFin2009.SwiftValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/**
 * This class is used to keep the information of a Qualifier Table made of a
 * list of Groups.
 *
 * There is one code word test that only applies to this class: checking that
 * 1. No two different qualifiers must be used from the same group 2. There must
 * be at least one qualifer from each mandatory group.
 *
 * This tests are applied to every message instance of the body element on which
 * the table is applied.
 */
public class Table implements Serializable {

  private static final String COPYRIGHT =
      "\n Licensed materials - Property of Example Corp.\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

  static final long serialVersionUID = 1L;

  /**
   * A flag telling if the group code word test is needed.
   */
  boolean fGroupTest;

  /**
   * The list of groups that compose the table.
   */
  List groups;

  /**
   * A list of additional code word tests applicable for the qualifiers of this
   * table.
   */
  List additionalCodeWordTests;

  /**
   * Builds a new table with all its attributes
   *
   * @param fGroupTest A boolean value telling if the group test should be
   *    performed. If true then all the mandatory groups must have at least one
   *    qualifier, no group may exceed its maximum and no group may mix
   *    different qualifiers. If false, no test will be performed.
   *
   * @param groups The groups that compose the table, all of them being of type
   *    Group.
   *
   * @param additionalCodeWordTests The additional code word tests of the table,
   *    may be null.
   */
  public Table(boolean fGroupTest, List groups, List additionalCodeWordTests) {
    // The lists are stored as given, not copied. groups must hold only Group objects and
    // additionalCodeWordTests only CodeWordTest objects, or the casts in the methods fail.
    this.fGroupTest = fGroupTest;
    this.groups = groups;
    this.additionalCodeWordTests = additionalCodeWordTests;
  }

  /**
   * Checks the validity of the table on the body of a message where it is
   * applied. Each mandatory group has to have at least one qualifier, no group
   * may exceed its maximum and no two different qualifiers can be from the same
   * group. Only the first error found is reported.
   *
   * @param apith The API used to access the message.
   * @param errs The list of any error message encountered during the test.
   *
   * @param parentPath Parent path of the node instances.
   * @param nodeName Name of the node instances.
   * @param codePath Not used by this test.
   * @param validationContext Not used by this test.
   * @param nodeNameHint Not used by this test.
   */
  public void checkMessage(MessageEditingAndValidationApi apith, List errs, String parentPath, String nodeName,
      String codePath, String validationContext, String nodeNameHint) throws LocException {
    // If there is no need to test, then return directly
    if (!fGroupTest)
      return;

    // Create the lists of counters and first qualifiers, one per group, all of
    // which are integers = 0, or StringBuilders empty.
    List counters = new ArrayList();

    // List of the first qualifier found, empty if no qualifiers have been
    // encountered in this group.
    List qualifiers2 = new ArrayList();
    // counters and qualifiers2 are parallel to groups. Index j in each refers to the same group,
    // so all three must keep the same order and size.
    for (int i = 0; i < groups.size(); i++) {
      counters.add(new DynamicInteger(0));
      qualifiers2.add(new StringBuilder());
    }

    // Traverse all message instances checking for the occurrences of the
    // qualifiers. When finding a qualifier check if it is different from
    // the first one found in its group, if so, report an error.
    // As soon as an error is encountered exit.
    int num = apith.numberOf(nodeName, parentPath);
    // Message instances are addressed 1-based in the path, so the loop runs from 1 through num
    // inclusive.
    for (int i = 1; i <= num; i++) {

      // Obtain the tag of the message instance being checked
      String p = parentPath + "/" + nodeName + "[" + Integer.toString(i) + "]";
      List tags = apith.getNamesOfChildNodes(p);
      String tag2 = null;
      // An instance with no child nodes is skipped. It counts toward no group and cannot set a
      // group's first qualifier.
      if (tags.size() > 0) {
        tag2 = (String) tags.get(0);
        // Keep the last four characters of the child node name
        int length = tag2.length();
        // Assumes the child name has at least four characters; a shorter one throws
        // StringIndexOutOfBoundsException. For "ABC:DEAG" this keeps "DEAG".
        tag2 = tag2.substring(length - 4, length);

        // Check the current qualifier against all the groups and update every
        // group it belongs to.
        for (int j = 0; j < groups.size(); j++) {
          Group group = (Group) groups.get(j);
          // A qualifier may belong to several groups, so the loop goes on after a match and counts
          // it in every group that defines it.
          if (group.isDefinitionFor(tag2)) {
            // Increase the counter
            DynamicInteger counter = (DynamicInteger) counters.get(j);
            // The counter is raised before the maximum check. With iMaximum = 1, the second
            // instance brings it to 2 and triggers the error.
            counter.iValue++;

            // Check that the counter is less or equal than the maximum.
            if (counter.iValue > group.iMaximum) {
              Object args[] =
                  {p, tag2, Integer.toString(group.iMaximum),};
              errs.add(new ValidationError(SwiftValidationMessages.ERROR_FIN2009_QUALIFIER_EXCEEDS_MAX_3, args, p));
              // If this test fails return here and stop evaluation, not adding
              // other errors for the code word validation.
              return;
            }

            // Id it matches, check that it is being used the same one as the
            // first qualifier.
            StringBuilder sb = (StringBuilder) qualifiers2.get(j);
            // An empty builder means this group has not been seen yet. The first qualifier found
            // becomes the one every later instance of the group must equal.
            if (sb.length() == 0) {
              sb.append(tag2);
            } else {
              // Equal repetitions of the same qualifier pass here and are limited only by iMaximum
              // above.
              if (!tag2.equals(sb.toString())) {
                // The group is reported by its 1-based position in the table, not by its code.
                Object args[] = {parentPath + "/" + nodeName + "/QUALIFIER", Integer.toString(j + 1),};
                errs.add(new ValidationError(SwiftValidationMessages.ERROR_FIN2009_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2, args, parentPath
                    + "/" + nodeName + "/QUALIFIER"));
                // Only the first error is reported. The mandatory-group check below never runs
                // once a group error has been added.
                return;
              }
            }
          }
        }
      }
    }

    // If survived the previous test then check that there are no groups that
    // have counter = 0 and are mandatory. If this happens add an error and
    // stop.
    for (int i = 0; i < groups.size(); i++) {
      DynamicInteger counter = (DynamicInteger) counters.get(i);
      Group group = (Group) groups.get(i);
      // Runs only after every instance has been scanned. A mandatory group whose counter is still
      // 0 is reported with its 1-based group number.
      if (counter.iValue == 0 && group.fMandatory) {
        Object args[] = {parentPath + "/" + nodeName, Integer.toString(i + 1),};
        errs.add(new ValidationError(SwiftValidationMessages.ERROR_FIN2009_NO_QUALIFIER_FOUND_2, args, parentPath + "/" + nodeName));
        return;
      }
    }
  }

  /**
   * Searches for the additional code word test applicable to the qualifier
   * indicated by the given path. If it exists, then it is returned, null is
   * returned if there is no test for this qualifier.
   *
   * The table's own tests are searched first, then each of its groups.
   *
   * @param apith The API used to access the message.
   * @param codePath The path from which the group code and qualifier are taken.
   * @param pointerQualifier The qualifier for which the test is looked.
   */
  public CodeWordTest getAdditionalCodeWordTest(MessageEditingAndValidationApi apith, String codePath, int pointerQualifier) throws LocException {
    // Obtain group code and qualifier from the pool path
    int iIndexFirstSequence, iIndexNextSequence, iIndexOfColon, iIndexNextPoundSign;
    // The search starts at the last "Seq", so an earlier sequence in the path is ignored. If there
    // is no "Seq", the slashes are counted from the start of the path.
    iIndexFirstSequence = codePath.lastIndexOf("Seq");
    iIndexFirstSequence = codePath.indexOf('/', iIndexFirstSequence);
    iIndexNextSequence = codePath.indexOf('/', iIndexFirstSequence + 1);
    // After this, iIndexNextSequence points at the second slash after the one that closes the
    // sequence segment.
    iIndexNextSequence = codePath.indexOf('/', iIndexNextSequence + 1);

    // Obtain the group code after the last colon before the third slash
    // following the sequence
    iIndexOfColon = codePath.lastIndexOf(':', iIndexNextSequence);
    // Takes the four characters right after the colon. For "...:SETP/..." the group code is
    // "SETP". If no colon is found the index is -1 and the first four characters of the path are
    // taken instead.
    String groupCode = codePath.substring(iIndexOfColon + 1, iIndexOfColon + 5);

    // Obtain the qualifier from the last colon before the next slash
    iIndexNextPoundSign = codePath.lastIndexOf(':', codePath.indexOf('/', iIndexNextSequence + 1));
    // Takes only the one character four past that colon. For a segment ":xyz7/" this keeps "7", so
    // a path with fewer than five characters after the colon throws.
    String qualifierStr = codePath.substring(iIndexNextPoundSign + 4, iIndexNextPoundSign + 5);

    // First look if there is an additional code word test for the qualifier
    // and refernece itself in the table
    if (additionalCodeWordTests != null) {
      // Tests held by the table take priority over those in the groups. The first match found in
      // list order is returned.
      for (int i = 0; i < additionalCodeWordTests.size(); i++) {
        CodeWordTest test = (CodeWordTest) additionalCodeWordTests.get(i);
        if (test.isTestFor(qualifierStr, pointerQualifier)) {
          // If it pressent here then return.
          return test;
        }
      }
    }

    // Search through all groups to find the tests applicable where this
    // repetition of the qualifier can be found. If they exist then return the
    // one. If not then return null.
    for (int i = 0; i < groups.size(); i++) {
      // Groups are searched in table order and the first non-null test wins, so a test defined in
      // an earlier group hides one in a later group.
      CodeWordTest test = ((Group) groups.get(i)).getAdditionalCodeWordTest(groupCode, qualifierStr, pointerQualifier);
      if (test != null)
        return test;
    }

    // Returned both when no table or group test matches and when the table has no groups.
    return null;
  }

  /**
   * Adds to the set of qualifiers already passed, the codes of all the
   * qualifiers that can be used together with the one specified.
   *
   * @param qualifierCode The qualifier that has been used and for which others
   *    are to be added to the usage.
   *
   * @param qualifiers A set with Strings, each one representing a qualifier.
   *    This set has to be added all qualifiers in all groups that can be used
   *    as a consequence of the one indicated.
   */
  public void getQualifiersForReference(String qualifierCode, SortedSet qualifiers) throws LocException {
    // Traverse through all groups asking for the list of qualifiers for each
    // group and adding them to the received ones.
    for (int j = 0; j < groups.size(); j++)
      ((Group) groups.get(j)).getQualifiersForReference(qualifierCode, qualifiers);
  }
}
