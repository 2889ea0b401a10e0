/*
 * Defines shared message constants for the print code. Each numbered code is built from the same
 * bundle name and this class's loader, then wrapped by a named constant that callers use. Fields
 * are initialized top to bottom, so each code exists before the constant that wraps it.
 */
package com.ibm.dnq.print;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

public final class PrintMessages {
   /**
    * The private constructor keeps the class a holder of static constants with no instances.
    */
   private PrintMessages() {}


   private static final String COPYRIGHT =
   "\n Licensed materials - Property of Examplesoft\n" +
   "\n 5655-FIN\n 5724-D96\n" +
   "\n \u00a9 Copyright Examplesoft Ltd. 2002, 2009  All Rights Reserved.\n" +
   "\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract" +
   "\n with Examplesoft Ltd.\n";


   /**
    * Every code below passes this same bundle name, so all of them share one bundle name and one
    * loader.
    */
   public static final String BUNDLE_NAME = "com.ibm.dnq.print.nls.PrintMessages";
      /**
       * Must stay above the codes that use it: a static field cannot be read by simple name in an
       * initializer that comes before its declaration.
       */
      private static final ClassLoader CLASS_LOADER = PrintMessages.class.getClassLoader();


				/**
				 * The same string is passed as the first and third argument, and every code that
				 * follows keeps this pattern.
				 */
				public static final MessageCode DNQP1150E = new MessageCode(
   					"DNQP1150E",
   					PrintMessages.BUNDLE_NAME,
   					"DNQP1150E",
					CLASS_LOADER,
					false,
   					null);
					
				/**
				 * Wraps the code declared directly above it, and its name string matches the field
				 * name, as every constant here does.
				 */
				public static final MessageConst UNKNOWN_ERROR_1 = new MessageConst(
   					DNQP1150E,
   					null,
 					"UNKNOWN_ERROR_1");
				public static final MessageCode DNQP1151I = new MessageCode(
   					"DNQP1151I",
   					PrintMessages.BUNDLE_NAME,
   					"DNQP1151I",
					CLASS_LOADER,
					false,
   					null);
					
				public static final MessageConst FORMATTING_ERROR_LINE = new MessageConst(
   					DNQP1151I,
   					null,
 					"FORMATTING_ERROR_LINE");
				public static final MessageCode DNQP1152I = new MessageCode(
   					"DNQP1152I",
   					PrintMessages.BUNDLE_NAME,
   					"DNQP1152I",
					CLASS_LOADER,
					false,
   					null);
					
				public static final MessageConst NO_VALID_DOMAIN_FOUND = new MessageConst(
   					DNQP1152I,
   					null,
 					"NO_VALID_DOMAIN_FOUND");
				public static final MessageCode DNQP1153I = new MessageCode(
   					"DNQP1153I",
   					PrintMessages.BUNDLE_NAME,
   					"DNQP1153I",
					CLASS_LOADER,
					false,
   					null);
					
				public static final MessageConst NO_VALID_DEFSET_FOUND = new MessageConst(
   					DNQP1153I,
   					null,
 					"NO_VALID_DEFSET_FOUND");
				public static final MessageCode DNQP1154E = new MessageCode(
   					"DNQP1154E",
   					PrintMessages.BUNDLE_NAME,
   					"DNQP1154E",
					CLASS_LOADER,
					false,
   					null);
					
				public static final MessageConst IO_ERROR = new MessageConst(
   					DNQP1154E,
   					null,
 					"IO_ERROR");
				public static final MessageCode DNQP1155I = new MessageCode(
   					"DNQP1155I",
   					PrintMessages.BUNDLE_NAME,
   					"DNQP1155I",
					CLASS_LOADER,
					false,
   					null);
					
				public static final MessageConst IMPORTING_ERROR = new MessageConst(
   					DNQP1155I,
   					null,
 					"IMPORTING_ERROR");
				public static final MessageCode DNQP1156I = new MessageCode(
   					"DNQP1156I",
   					PrintMessages.BUNDLE_NAME,
   					"DNQP1156I",
					CLASS_LOADER,
					false,
   					null);
					
				public static final MessageConst EXPORTING_ERROR = new MessageConst(
   					DNQP1156I,
   					null,
 					"EXPORTING_ERROR");
								public static final MessageCode DNQP1157E = new MessageCode(
   					"DNQP1157E",
   					PrintMessages.BUNDLE_NAME,
   					"DNQP1157E",
					CLASS_LOADER,
					false,
   					null);
					
				/**
				 * To add a message, declare a new code first and then a constant that wraps it, in
				 * that order.
				 */
				public static final MessageConst ENVIRONMENT_ERROR = new MessageConst(
   					DNQP1157E,
   					null,
 					"ENVIRONMENT_ERROR");
}
