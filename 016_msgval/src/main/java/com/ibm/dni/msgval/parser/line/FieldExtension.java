/*
 * Bundles a set of settings into one serializable value. These are a presence code, start-tag and
 * end-tag exit numbers with their control-data strings, two sibling-related flags, an int for when
 * next siblings are absent, and an identify group made of variables, conditions and an expression.
 * The constructor only assigns its arguments to package-private fields and performs no validation.
 */
package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.check.Variables;
import com.ibm.dni.msgval.check.expression.Expression;

import java.io.Serializable;

public class FieldExtension implements Serializable {

private static final String COPYRIGHT = 
"\n Licensed materials - Property of ExampleCo\n\n 5655-FIN\n " +
"5724-D96\n\n \u00A9 Copyright ExampleCo 2002, 2009 " +
" All Rights Reserved.\n\n" +
" US Government Users Restricted Rights - Use, duplication\n" +
" or disclosure restricted by GSA ADP Schedule Contract\n" +
" with ExampleCo\n"; 


static final long serialVersionUID = 1L;

/**
 * These four getters return the fixed codes 0, 1, 2 and 3. Because they are methods rather than
 * static final constants, callers read the value at run time instead of having it compiled into
 * their own class.
 */
public static int getNotInNetworkIfEmpty() {return 0;}

public static int getNotInNetworkIfEmptyAndNoHigherSibling() {return 1;}

public static int getInNetworkWhenMandatoryOrPresent() {return 2;}

public static int getAlwaysInNetwork() {return 3;}

/**
 * Stored as given, so the constructor does not check it against the 0 to 3 codes above.
 */
int presence;

int iStartTagExitNumber;

String startTagExitControlData;

boolean beforeFirstOccurrenceOnly;

int iEndTagExitNumber;

String endTagExitControlData;

boolean endTagIsSiblingOnly;

int presentWhenNextSiblingsAbsent;

/**
 * These three identify members are kept as references, so later changes to those objects are
 * visible through this instance.
 */
Variables identifyVariables;
Conditions identifyConditions;
Expression identifyExpression;

/**
 * The arguments map one-to-one, in order, onto the fields above, so swapping two ints or two
 * booleans at a call site compiles without error.
 */
public FieldExtension( int aPresence ,
                       int aStartTagExitNumber ,
                       String aStartTagExitControlData ,
                       boolean aBeforeFirstOccurrenceOnly ,
                       int anEndTagExitNumber ,
                       String anEndTagExitControlData ,
                       boolean anEndTagIsSiblingOnly ,
                       int aPresentWhenNextSiblingsAbsent ,
                       Variables aIdentifyVariables ,
                       Conditions aIdentifyConditionSet ,
                       Expression aIdentifyExpression ) {

this.presence = aPresence;
this.iStartTagExitNumber = aStartTagExitNumber;
this.startTagExitControlData = aStartTagExitControlData;
this.beforeFirstOccurrenceOnly = aBeforeFirstOccurrenceOnly;
this.iEndTagExitNumber = anEndTagExitNumber;
this.endTagExitControlData = anEndTagExitControlData;
this.endTagIsSiblingOnly = anEndTagIsSiblingOnly;
this.presentWhenNextSiblingsAbsent = aPresentWhenNextSiblingsAbsent;

this.identifyVariables = aIdentifyVariables;
this.identifyConditions = aIdentifyConditionSet;
this.identifyExpression = aIdentifyExpression;

}

}
