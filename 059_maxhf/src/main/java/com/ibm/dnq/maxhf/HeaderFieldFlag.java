package com.ibm.dnq.maxhf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Indicate the properties of header fields, namely
 * <b>EDITABLE</b>, <b>MANDATORY</b>, <b>INIT_SENDER</b>, and <b>REMOTE_ADDRESS</b>.
 */
public enum   HeaderFieldFlag
{
   /**
    * Indicates whether the field value can be edited.
    */
   EDITABLE ('e'),
   
   /**
    * Indicates that a non-empty value is required.
    */
   MANDATORY ('m'),
   
   /**
    * Denotes the method to obtain the sender's address.
    */
   INIT_SENDER ('s'),
   
   /**
    * Denotes the method to obtain the remote counter party address.
    */
   REMOTE_ADDRESS ('r');
   
   /**
    * @return the control letter associated with the flag in typical
    * HeaderFieldConfig descriptors.
    */
   public final char getKey()
   {
      return key_char;
   }
   
   /**
    * @return 'true' if the specified key matches this flag.
    */
   public final boolean matches (char key)
   {
      return (key_char == key);
   }
   
   /**
    * @return the instance of HeaderFieldFlag associated with the specified
    * key character. 'null' if no flag matches the key.
    */
   public static final HeaderFieldFlag forKey (char key)
   {
      // An unknown letter returns null because Character boxing finds no entry; callers skip such
      // letters.
      return key_to_flag.get (key);
   }

   //---------------------------------------------------------------------------
   private HeaderFieldFlag (char key)
   {
      this.key_char = key;
   }
   
   private final char key_char;
   
   private static final Map<Character, HeaderFieldFlag> key_to_flag;
   
   static
   {
      Map<Character, HeaderFieldFlag> k2f = new HashMap<Character, HeaderFieldFlag>();
      
      for (HeaderFieldFlag val : values())
      {
         // Duplicate key letters would silently keep only the last flag, so each constant needs a
         // distinct letter.
         k2f.put (val.getKey(), val);
      }
      // The map is read-only after class initialization, so concurrent forKey calls need no
      // locking.
      key_to_flag = Collections.unmodifiableMap (k2f);
   }
}
