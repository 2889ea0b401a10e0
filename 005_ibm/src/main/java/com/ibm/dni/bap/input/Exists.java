package com.ibm.dni.bap.input;

/**
 * Indicates if the Path in question should exist
 *
 */
public enum Exists {
    /**
     * Only must, can and warn_if_not_exists are handled by path checks; must_not throws a
     * RuntimeException there.
     */
    must,                   //exception if non-exists
    must_not,               //exception if exists
    can,                    //ignored if non-exists
    warn_if_not_exists      //warning printed if non-exists
}
