package com.ibm.dnp.util.services.misc;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface which allows embeddings using different codepaths
 * (such as web applications) to provide a uniform implementation
 * for loading resources from packages using this API.
 */
public interface PropertiesSource {

    InputStream getResourceAsStream(String resname)
            throws IOException;

    /**
     * Loads resources through the given class loader, or through the
     * current thread's context class loader if none was given.
     */
    public final class Default implements PropertiesSource {
        private final ClassLoader class_loader;

        public Default(ClassLoader cl) {
            class_loader = cl;
        }

        public InputStream getResourceAsStream(String resname) {
            // Calling getClass forces a NullPointerException here when resname is null, before any
            // class loader is consulted.
            resname.getClass();
            ClassLoader cl = class_loader;
            // A null loader is resolved on every call, so the context loader of the calling thread
            // is used, not the one at construction.
            if (cl == null) {
                cl = Thread.currentThread().getContextClassLoader();
            }
            return cl.getResourceAsStream(resname);
        }
    }
}
