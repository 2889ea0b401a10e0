package com.ibm.dni.msgval.swiftFin2010;

/**
 * Holds the serialisation version value.
 */
public final class SerialVersionUID {
    /**
     * The value 1 is the single serialisation version for the package.
     */
    public static final long serialVersionUID = 1L;
}
