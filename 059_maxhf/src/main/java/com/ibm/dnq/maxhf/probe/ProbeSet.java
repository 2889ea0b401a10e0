package com.ibm.dnq.maxhf.probe;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * Provides read-only access to a group of probes which are identified by their
 * names and specs. The names are specific to the specified
 * {@link #getTypePattern() type pattern}.
 */
public interface ProbeSet
{
    /**
     * Implicitly static and final like every interface field; it adds nothing to the contract.
     */
    public static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";
    
    /**
     * Returns a pattern that matches the message types to which
     * <code>this</code> ProbeSet applies.
     */
    Pattern getTypePattern ();
    
    /**
     * Returns the set of relevant probe names.
     */
    Set<String> getProbeNames ();
    
    /**
     * Returns the probe spec for the specified name.
     */
    ProbeSpec getProbeSpec (String name);
    
} // interface com.ibm.dnq.maxhf.probe.ProbeSet
