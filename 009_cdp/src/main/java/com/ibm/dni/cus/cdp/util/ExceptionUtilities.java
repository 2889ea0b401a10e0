/*
 * Reports caught throwables and dumps, for debugging, which definition bundles and OUs have a
 * database. handleException unwraps a SAXException to the exception it carries and writes the full
 * stack to the trace writer when one is open. Unless silent, it then prints a "FatalError"
 * message. checkDbInDefinition prints straight to stdout and does not go through the message or
 * trace writers.
 */
package com.ibm.dni.cus.cdp.util;

import com.ibm.dni.cus.cdp.model.definition.Definition;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.definition.DefinitionOu;
import com.ibm.dni.cus.cdp.model.definition.DefinitionSVB;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.Iterator;

import org.xml.sax.SAXException;

public class ExceptionUtilities {

  /** <b>About:</b><p>
   *
   * This method handles an Exception.<br>
   *
   * - e: The caught object.<br>
   * @param silent: Suppress writing the fatal error message.
   *
   * No return value.
   *
   **/
  public static void handleException(Throwable e, boolean silent) {
    Throwable ee = e;
    // A SAXException may wrap the real cause, such as a SAXParseException. It is replaced only
    // when that inner exception is non-null, so a plain SAX error is reported as itself.
    if (ee instanceof SAXException) {
      if (((SAXException)ee).getException() != null) {
        ee = ((SAXException)ee).getException();  // try to get the true SAXParseException ...
      }
    }
    // For internal use the whole stack is printed:
    if (TraceWriter.printWriter != null) ee.printStackTrace(TraceWriter.printWriter);
    if (!silent) {
      Object[] trans0 = {ee.getMessage()};
      Object[] trans1 = {ee.getClass().getName()};
      // An empty or null message would leave the placeholder blank, so the class name is passed
      // instead. For example, a NullPointerException without a message prints
      // "java.lang.NullPointerException".
      if (ee.getMessage() == null || ee.getMessage().length() == 0) {
        MessageWriter.print("FatalError", trans1);
      } else {
        MessageWriter.print("FatalError", trans0);
      }
    }
  }

  /**
   * Not silent, so the FatalError message is always printed.
   */
  public static void handleException(Throwable e) {
    handleException(e, false);
  }

  
  /**
   * For each definition element it lists that element's bundles, then every OU of the whole
   * definition. Each line shows the database's toString, or a "!!!" marker when the database is
   * null.
   */
  public static void checkDbInDefinition(Definition definition) {
	// ********************************* ****************************************************
	     // Investigate definition - trace for debugging:
		 for (Iterator<DefinitionElement>it = definition.getElements().values().iterator(); it.hasNext();) {
		 	DefinitionElement definitionElement = it.next();
			System.out.println("CustomizationTool.checkDBInDefinition: Element Key: " + definitionElement.key().toString());
		 	 // Suppose element tree exists and bundle tree too.
		 	for (Iterator<DefinitionSVB>it2 = definitionElement.getBundles().values().iterator(); it2.hasNext();) {
				DefinitionSVB definitionSvb = it2.next();
				System.out.println("  Investigate bundles tree: svb: " + definitionSvb.getCompleteName());
				if (definitionSvb.getDatabase() == null) {
				  System.out.println("!!!  ... it's Database is null !");
				}
				else {
				 System.out.println("      ... it's Database: " + definitionSvb.getDatabase().toString());
				}
	 	  } // end_for_all_bundles
	 	  // Suppose OU tree exists too.
	 	  for (Iterator<DefinitionOu>it2 = definition.getOus().values().iterator(); it2.hasNext();) {
	 		DefinitionOu definitionOu = it2.next();
	 		System.out.println("  Investigate ou tree: ou: " + definitionOu.getName());
			if (definitionOu.getDatabase() == null) {
				  System.out.println("!!!  ... it's Database is null !");
				}
				else {
				 System.out.println("      ... it's Database: " + definitionOu.getDatabase().toString());
			}
	 	  } // end_for_all_ous     
	 	} // end_for_all_tree_elements	
		// ********************************* ****************************************************
  }


}
