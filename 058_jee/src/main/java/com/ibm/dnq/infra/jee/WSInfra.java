/*
 * Publishes one shared service registry. Its properties source resolves each resource name through
 * the context class loader of the thread making the request. The lookup runs inside a privileged
 * action.
 */
package com.ibm.dnq.infra.jee;

import com.ibm.dnp.util.services.ServiceRegistry;
import com.ibm.dnp.util.services.misc.PropertiesSource;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Holds the service registry, which reads its resources
 * through the context class loader of the current thread.
 */
public final class WSInfra {

    private static final String COPYRIGHT =
        "Licensed materials - Property of IBM, 5655-FIN, 5724-D96,"
        + " (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved."
        + " US Government Users Restricted Rights"
        + " - Use, duplication or disclosure restricted by GSA ADP Schedule"
        + " Contract with IBM Corp.";

    /**
     * The registry is created once, when this class is initialized, and is shared by all callers.
     */
    public static final ServiceRegistry SERVICE_REGISTRY =
            new ServiceRegistry(null, new PropertiesSource() {
                public InputStream getResourceAsStream(final String resource) {
                    // The loader is read on each call, not captured once, so each lookup uses
                    // whatever loader is current on the calling thread.
                    final ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    // When a security manager is active, this makes the lookup use this code's own
                    // permissions rather than those of every caller on the stack.
                    InputStream result =
                      AccessController.doPrivileged(
                          new PrivilegedAction<InputStream>()
                          {
                              public InputStream run()
                              {
                                  // Returns null when the loader finds no such resource.
                                  return cl.getResourceAsStream(resource);
                              }
                          }
                      );
                    return result;
                }
            });

}
