package com.ibm.dnp.nlsutil;

import java.util.Locale;
import java.util.logging.Level;

/**
 * Common view of a localizable message: a MessageConst, its arguments, and formatting by code type
 * and locale.
 */
public interface LocMessage
//----------------------------------------------------------------------------
{
public static final String COPYRIGHT = "\n"
+" Licensed materials - Property of Example\n"
+"\n"
+" 5655-FIN\n"
+" 5724-D96\n"
+"\n"
+" (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n"
+"\n"
+" US Government Users Restricted Rights - Use, duplication\n"
+" or disclosure restricted by GSA ADP Schedule Contract\n"
+" with Example Corp.\n"
;
//----------------------------------------------------------------------------

/**
 * Return the MessageConst passed in.
 */
public MessageConst     getMessageConst();

/**
 * Get the log-level for the specified code-type.
 */
public Level            getLevel(MessageConst.CodeType code_type);

/**
 * Return the message argument array.
 */
public Object[]         getArguments();

/**
 * Format the message for the specified code-type in the specified locale.
 */
public String           format(MessageConst.CodeType code_type, Locale l);


/**
 * Format the message for the specified code-type in the default locale.
 */
public String           format(MessageConst.CodeType code_type);


/**
 * Create the string representation.
 */
public String   toString();
//----------------------------------------------------------------------------
}//end
