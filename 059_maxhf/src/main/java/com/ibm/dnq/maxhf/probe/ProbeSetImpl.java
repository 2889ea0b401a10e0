package com.ibm.dnq.maxhf.probe;

import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Implementation of {@link ProbeSet}.
 * 
 * @see ProbeSet
 */
public class ProbeSetImpl implements ProbeSet
{
    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";
    

    // ---member variables---

    /** See {@link #getTypePattern()}. */
    protected Pattern type_pattern;

    /** See {@link #getProbeNames()} and {@link #getProbeSpec(String)}. */
    protected Map<String,ProbeSpec> probe_specs;


    /**
     * Creates a new <code>ProbeSetImpl</code> instance.
     */
    public ProbeSetImpl (
        Pattern mtpattern, Map<String,ProbeSpec> probes)
    {
        // Argument checks follow the super() call because super() must come first.
        super();

        // Fails fast on null arguments; the map itself is not copied, so later changes to it show
        // through.
        mtpattern.getClass(); probes.getClass();  // NPE check

        type_pattern = mtpattern;
        probe_specs = probes;
    }

    
    // ---implementation of com.ibm.dnq.maxhf.probe.ProbeSet---

    /** {@inheritDoc} */
    public final Pattern getTypePattern ()
    { return (type_pattern); }

    /** {@inheritDoc} */
    public final Set<String> getProbeNames ()
    { return (probe_specs.keySet()); }

    /** {@inheritDoc} */
    public final ProbeSpec getProbeSpec (String name)
    { return (probe_specs.get(name)); }

} // class com.ibm.dnq.maxhf.probe.ProbeSetImpl
