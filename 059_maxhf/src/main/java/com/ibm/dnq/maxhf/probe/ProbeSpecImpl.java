package com.ibm.dnq.maxhf.probe;

/**
 * Implementation of {@link ProbeSpec}.
 * 
 * @see ProbeSpec
 */
public class ProbeSpecImpl implements ProbeSpec
{
    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";
    
    
    // ---member variables---
    
    /** See {@link #getProbeName()}. */
    protected String probe_name;
    
    /** See {@link #getSource()}. */
    protected ProbeSource probe_source;
    
    /** See {@link #getPath()}. */
    protected String probe_path;
    
    /** See {@link #getCondition()}. */
    protected ProbeCondition probe_condition;

    /** See {@link #getPicker()}. */
    protected ProbePicker<?,?> probe_picker;

    /** See {@link #getUpdater()}. */
    protected Updater<?> outline_updater;
    
    
    /**
     * Creates a new <code>ProbeSpecImpl</code> instance.
     * 
     * @see ProbeSpec
     */
    public ProbeSpecImpl (
        String pname, ProbeSource source, String path,
        ProbeCondition cond, ProbePicker<?,?> picker, Updater<?> updtr)
    {
        // Fields are stored as given, without null checks; the parser ensures name, source, path,
        // condition, picker and updater are set.
        super();

        probe_name = pname;
        probe_source = source;
        probe_path = path;
        probe_condition = cond;
        probe_picker = picker;
        outline_updater = updtr;
    }


    // ---implementation of com.ibm.dnq.maxhf.probe.ProbeSpec---

    /** {@inheritDoc} */
    public final String getProbeName ()
    { return (probe_name); }

    /** {@inheritDoc} */
    public final ProbeSource getSource ()
    { return (probe_source); }

    /** {@inheritDoc} */
    public final String getPath ()
    { return (probe_path); }

    /** {@inheritDoc} */
    public final ProbeCondition getCondition ()
    { return (probe_condition); }

    /** {@inheritDoc} */
    public final ProbePicker<?,?> getPicker ()
    { return (probe_picker); }

    /** {@inheritDoc} */
    public final Updater<?> getUpdater ()
    { return (outline_updater); }
    
    
    /**
     * Wraps common information in a human-readable string.
     */
    @Override
    public String toString ()
    {
        // Condition, picker and updater are left out so CONFIG log lines stay short.
        StringBuilder sb = new StringBuilder(200);
        sb.append(getClass().getName()).append(':')
          .append(probe_name).append(",").append(probe_source)
          .append(",Path=").append(probe_path);
        return (sb.toString());
    }
    
} // class com.ibm.dnq.maxhf.probe.ProbeSpecImpl
