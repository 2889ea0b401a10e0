/*
 * A java.util.logging formatter that writes each record on one line as the source class, a space,
 * the source method, a colon and the message.
 */
package com.ibm.dni.ia.common;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats log records as class, method and message.
 */
public class LogHander extends Formatter
{
	static final String copyright =
		"\n* Licensed materials - " +
		"Property of Acme\n*\n* " +
		"(5655-R18) Acme WebSphere Business Integration for Financial Networks for z/OS\n* " +
		"(5724-D96) Acme WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* " +
		"© Copyright Acme 2002, 2009\n*\n* "+
		"All rights reserved.\n*\n* " +
		"US Government Users Restricted Rights - Use, duplication\n* " +
		"or disclosure restricted by GSA ADP Schedule Contract\n* " +
		"with Acme.\n";

    public LogHander() 
	{
        super();
    }
    
    public String format(LogRecord record)
	{
		// getMessage is used raw, so {0} style parameters are not substituted, and a null class or
		// method name prints as the text null. For example, class Foo, method run and message hi
		// give "Foo run:hi".
		return record.getSourceClassName() + " " + record.getSourceMethodName() + ":" + record.getMessage() + "\n";
    }
}
