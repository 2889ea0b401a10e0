/*
 * Builds a trace file path once, in the constructor, from the JVM working directory and a
 * timestamp, and both getters return that same string.
 */
package com.ibm.dnp.rdu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is used to format the name of the trace file.
 */

public class TraceFileName
{
    public static final String COPYRIGHT = "\n"
            + " Licensed materials - Property of Acme Holdings\n"
            + "\n"
            + " 5655-FIN\n"
            + " 5724-D96\n" + "\n"
            + " (C) Copyright Acme Holdings 2002, 2011  All Rights Reserved.\n"
            + "\n"
            + " US Government Users Restricted Rights - Use, duplication\n"
            + " or disclosure restricted by GSA ADP Schedule Contract\n"
            + " with Acme Holdings\n";

    private String name = "";

    public TraceFileName(Date date)
    {
        String userdir = System.getProperty("user.dir");
        // The pattern gives a stamp down to the millisecond in the default time zone, so two names
        // collide only within the same millisecond. The result is user.dir, the platform
        // separator, RDU_, the stamp and .trc.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String day = sdf.format(date);
        String slash = File.separator;

        name = userdir + slash + "RDU_" + day + ".trc";
    }
    
    public String getNameAsString()
    {
        return name;
    }
    
    /**
     * Returns the same string as getNameAsString.
     */
    public String getAbsoluteFile()
    {
        return name;
    }
}
