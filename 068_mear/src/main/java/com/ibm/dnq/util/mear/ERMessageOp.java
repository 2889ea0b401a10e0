package com.ibm.dnq.util.mear;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Defines keys for the different ways to create a new message. The key
 * identifiers shall not be exchanged between different software releases.
 */
public enum ERMessageOp
{
   //----------------------------------------------------------------------
   // enum values
   //----------------------------------------------------------------------
   CREATE_MESSAGE("crmsg"),
   CREATE_DRAFT("crdrf"),
   CREATE_TEMPLATE("crtpl");

   //----------------------------------------------------------------------
   // constants
   //----------------------------------------------------------------------
   private static final String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Built once from values(); keys must be unique or a later constant would silently replace an
    * earlier one in this map.
    */
   private static final Map<String, ERMessageOp> key_to_operation;

   static {
      Map<String, ERMessageOp> k2op = new HashMap<String, ERMessageOp>();
      for (ERMessageOp op : values()) {
         k2op.put(op.getKey(), op);
      }
      // Read-only so forKey can be called from many threads without locking.
      key_to_operation = Collections.unmodifiableMap(k2op);
   }

   //----------------------------------------------------------------------
   // fields
   //----------------------------------------------------------------------
   /** the key identifying this operation on a message */
   private final String operation_key;

   //----------------------------------------------------------------------
   // construction
   //----------------------------------------------------------------------
   /** Creates an operation type with given key */
   ERMessageOp(String key)
   {
      operation_key = key;
   }

   //----------------------------------------------------------------------
   // properties
   //----------------------------------------------------------------------
   /** Gets the key identifying this operation type. */
   public final String getKey()
   {
      return operation_key;
   }

   /** Gets the operation type for given key, or {@code null} if unknown. */
   public static final ERMessageOp forKey(String key)
   {
      // An unknown or null key gives null rather than an exception, which callers use to ignore
      // unrecognized values.
      return key_to_operation.get(key);
   }
}
