package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

/**
 * Lazily created holder for the single profile key used by the DniUser statements.
 */
class DniUser_SJProfileKeys {

    private Object[] keys;

    // loader for the profile instances
    private final Loader loader
		= RuntimeContext.getRuntime().getLoaderForClass(getClass());

    // the one and only instance of this class
    private static DniUser_SJProfileKeys inst = null;

    // Constructor
    private DniUser_SJProfileKeys()
      throws SQLException   {
        
        keys = new Object[1];
      
        // The profile name must match the profile resource on the class path, or the lookup throws
        // an SQLException.
        keys[0] = DefaultContext.getProfileKey(loader, 
            "com.ibm.dni.dbsp.usr.DniUser_SJProfile0");
    }

    // accessor for keys
    public static Object getKey(int n)
      throws SQLException   {
        // initialize if needed
        synchronized (DniUser_SJProfileKeys.class) {
            if (inst == null)
                inst = new DniUser_SJProfileKeys();
        }
        // Only index 0 exists; any other n throws ArrayIndexOutOfBoundsException.
        return inst.keys[n];
    }
}
