/*
 * Declares two callbacks, each selected by an exit number and given a control-data string and the
 * current line, and each allowed to throw LocException. One returns an int length for a span of
 * the line, and the other returns a tag string.
 */
package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.LocException;

public interface LineParserExits {

public static final String COPYRIGHT = 
"\n Licensed materials - Property of ExampleCo\n\n 5655-FIN\n " +
"5724-D96\n\n \u00A9 Copyright ExampleCo 2002, 2009 " +
" All Rights Reserved.\n\n" +
" US Government Users Restricted Rights - Use, duplication\n" +
" or disclosure restricted by GSA ADP Schedule Contract\n" +
" with ExampleCo\n"; 


/**
 * The span is given as a start and an end-plus-one position.
 */
public int findLength( int exitNumber ,
                       String controlData ,
                       String line ,
                       int startPosition ,
                       int endPositionPlusOne ) throws LocException;


/**
 * Unlike findLength, it receives the API object, a sibling flag and a tag name, but only a start
 * position.
 */
public String getTag( MessageEditingAndValidationApi apiAPI ,
                      int exitNumber ,
                      String controlData ,
                      String line ,
                      boolean asSibling ,
                      String nameOfTag ,
                      int startPosition ) throws LocException;

}
