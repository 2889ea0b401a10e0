package com.ibm.dni.msgval.general;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * FixedValue provides for a single value which is just a fixed value and is not
 * referencing any other message value. This is a specific version of the Value
 * class.
 */
public class FixedValue extends Value implements Serializable {
   static final long serialVersionUID = 3L;

   /**
    * value of this fixed value
    */
   private String value;

   /**
    * Create a new FixedValue object.
    * 
    * @param value
    *           value for this fixed value
    */
   public FixedValue(String value) {
      this.value = value;
   }

   /**
    * The message API and the passed variables are ignored; the stored value is always returned
    * unchanged.
    */
   @Override
   public String getValue(MessageEditingAndValidationApi msgval, Hashtable<String, PassedVariable> passedVariables)
                                                                                                                   throws LocException {
      return value;
   }

}
