package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

/**
 * Lazily created holder for the single profile key that the DniRole statements register with.
 */
class DniRole_SJProfileKeys {

    private Object[] keys;

    // loader for the profile instances
    private final Loader loader
		= RuntimeContext.getRuntime().getLoaderForClass(getClass());

    // the one and only instance of this class
    private static DniRole_SJProfileKeys inst = null;

    // Constructor
    private DniRole_SJProfileKeys()
      throws SQLException   {
        
        keys = new Object[1];
      
        // The profile name must match the profile resource on the class path, or the lookup fails
        // with an SQLException.
        keys[0] = DefaultContext.getProfileKey(loader, 
            "com.ibm.dni.dbsp.usr.DniRole_SJProfile0");
    }

    // accessor for keys
    public static Object getKey(int n)
      throws SQLException   {
        // initialize if needed
        synchronized (DniRole_SJProfileKeys.class) {
            if (inst == null)
                inst = new DniRole_SJProfileKeys();
        }
        // Only index 0 exists; any other n throws ArrayIndexOutOfBoundsException.
        return inst.keys[n];
    }
}
