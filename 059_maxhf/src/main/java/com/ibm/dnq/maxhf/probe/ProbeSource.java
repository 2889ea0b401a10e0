package com.ibm.dnq.maxhf.probe;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnq.maxhf.XProband;

/**
 * Selects the source to retrieve a value from for a {@link ProbeSpec}.
 * 
 * @see XProband
 * @see ProbeSpec
 * @see ProbePicker
 */
public enum ProbeSource
{
    /** The {@link XProband} is the source. */
    MESSAGE (XProband.class),

    /** The headers are the source. */
    HEADER (XProband.class),

    /** The {@link MessageEditingAndValidationApi} is the source. */
    INTERNAL (MessageEditingAndValidationApi.class);

    /**
     * The enum constants must come before any other member, so this field follows them.
     */
    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";

    
    // ---member variables---

    /** See {@link #getSourceType()}. */
    private final Class<?> source_type;

    
    /**
     * Creates a new <code>ProbeSource</code> instance.
     */
    private ProbeSource (Class<?> srccls)
    { source_type = srccls; }

    
    /**
     * Returns the type of the source object. Never returns <code>null</code>.
     */
    public final Class<?> getSourceType ()
    { return (source_type); }

} // enum com.ibm.dnq.maxhf.probe.ProbeSource
