package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;

/**
 * A probe picker retrieves a value (e.g. a string, a date, a monetary amount)
 * from a source object and returns it.
 * <p />
 * ProbePickers must have a public no-arg constructor.
 * <p />
 * After construction but before usage, the
 * {@link #init(ProbeSpec) init(ProbeSpec)} method is called once.
 */
public interface ProbePicker<S,R>
{
    /**
     * Interface constants are implicitly public, static and final, so every implementing class
     * inherits this field.
     */
    public static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Returns the generic type of the source from which values
     * can be retrieved via a generic <code>pick</code> method in
     * <code>this</code> ProbePicker. May be <code>null</code>.
     */
    Class<S> getSourceType ();

    /**
     * Returns the generic type of the result object(s) that can be delivered
     * via a generic <code>pick</code> method of <code>this</code>
     * ProbePicker. May be <code>null</code>.
     */
    Class<R> getResultType ();


    /**
     * Initializes <code>this</code> ProbePicker with the specified probe spec.
     */
    void init (ProbeSpec probe) throws LocException;


    /**
     * Returns a result object (or values) from the specified source message.
     */
    R pick (S message) throws LocException;

    /**
     * Returns a result object (or values) from the specified source message,
     * which is not checked for its type at compile time.
     */
    R pickUnchecked (Object message) throws LocException;

} // interface com.ibm.dnq.maxhf.probe.ProbePicker
