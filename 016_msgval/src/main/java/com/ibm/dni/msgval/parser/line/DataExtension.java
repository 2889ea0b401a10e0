/*
 * Holds two values, an ordered list of ExtractBy steps and a LengthTest, in one serializable
 * object. The constructor stores both references exactly as given, so the caller's list is shared
 * rather than copied.
 */
package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.check.datatest.LengthTest;

import java.io.Serializable;
import java.util.ArrayList;

public class DataExtension implements Serializable {

private static final String COPYRIGHT = 
"\n Licensed materials - Property of ExampleCo\n\n 5655-FIN\n " +
"5724-D96\n\n \u00A9 Copyright ExampleCo 2002, 2009 " +
" All Rights Reserved.\n\n" +
" US Government Users Restricted Rights - Use, duplication\n" +
" or disclosure restricted by GSA ADP Schedule Contract\n" +
" with ExampleCo\n"; 


static final long serialVersionUID = 1L;

/**
 * The ExtractBy steps, in order.
 */
ArrayList<ExtractBy> extractBy;
LengthTest lengthTest;

/**
 * Either argument may be null, because nothing here checks them.
 */
public DataExtension(ArrayList<ExtractBy> aExtractBy, LengthTest aLengthTest) {

this.extractBy = aExtractBy;
this.lengthTest = aLengthTest;

}

}
