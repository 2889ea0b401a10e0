/*
 * Reads serialized objects but resolves every class named in the stream through one class loader
 * fixed at construction, instead of the stream's default lookup. Loading the class logs its own
 * loader chain at FINE, and each construction logs the stream and the anchor loader's ancestry at
 * FINER, both through traceClassLoader.
 */
package com.ibm.dni.msgval.general;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A variant of ObjectInputStream that resolves classes through a given anchor
 * class loader instead of the normal class loader.
 */
public class AnchoredObjectInputStream extends ObjectInputStream {
   private static final String CLS = AnchoredObjectInputStream.class.getName();

   private static final Logger LOGGER = Logger.getLogger(CLS);

   static {
      try {
         traceClassLoader(Level.FINE, "class AnchoredObjectInputStream loaded at...", AnchoredObjectInputStream.class.getClassLoader());
      } catch (SecurityException sx) {
         // ignore
      }
   }

   protected final ClassLoader anchorClassLoader;

   public AnchoredObjectInputStream(InputStream in, ClassLoader cl) throws IOException {
      super(in);

      // The super constructor has already read the stream header by now, so a null loader fails
      // only after input was consumed.
      if (cl == null) {
         throw new NullPointerException("ClassLoader");
      }
      this.anchorClassLoader = cl;
      if (LOGGER.isLoggable(Level.FINER)) {
         LOGGER.logp(Level.FINER, CLS, "<cons>", "InputStream " + in);
         traceClassLoader(Level.FINER, "class loader ancestors...", cl);
      }
   }

   @Override
   protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
      LOGGER.entering(CLS, "resolveClass", desc);
      // Passing false loads the class without running its static initializers during
      // deserialization.
      Class<?> result = Class.forName(desc.getName(), false, anchorClassLoader);
      LOGGER.exiting(CLS, "resolveClass", result);
      return result;
   }

   /**
    * Logs one line per loader, walking getParent until null: index 0 is cl itself, so a null cl
    * logs just "0: null". A null level falls back to FINEST.
    */
   public static final void traceClassLoader(Level lvl, String msg, ClassLoader cl) {
      if (lvl == null) {
         lvl = Level.FINEST;
      }
      if (!LOGGER.isLoggable(lvl)) {
         return;
      }
      if (msg != null) {
         LOGGER.logp(lvl, CLS, "traceClassLoader", msg);
      }
      try {
         int i = 0;
         do {
            LOGGER.logp(lvl, CLS, "traceClassLoader", String.valueOf(i) + ": " + cl);
            i++;
            if (cl != null) {
               cl = cl.getParent();
            }
         } while (cl != null);
      } catch (SecurityException sx) {
         // A SecurityException from getParent ends the walk early; the lines logged so far remain.
         LOGGER.logp(lvl, CLS, "traceClassLoader", "unable to trace class loader chain", sx);
      }
   }
}
