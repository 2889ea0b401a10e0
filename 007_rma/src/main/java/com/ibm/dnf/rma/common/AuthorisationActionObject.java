package com.ibm.dnf.rma.common;

/**
 * An action authorisation object.
 */
public enum AuthorisationActionObject
implements ActionObjectIf {
   AUTHORISATION(1);
   
   private Integer id;
   
   private AuthorisationActionObject(Integer id) {
      this.id = id;
   }

   /* (non-Javadoc)
    * @see com.ibm.dnf.rma.common.ActionObjectIf#getId()
    */
   public Integer getId() {
      return id;
   }

   /* (non-Javadoc)
    * @see com.ibm.dnf.rma.common.ActionObjectIf#toString()
    */
   @Override
   public String toString() {
      StringBuffer str = new StringBuffer();
      // AUTHORISATION has no underscore, so this produces "Authorisation".
      String[] parts = super.toString().split("_");
      for (String part : parts) {
         str.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
      }
      return str.toString();
   }

   /**
    * Gets the action object that corresponds to the specified identifier.
    * 
    * @param value The identifier for the <code>ActionObject</code> required.
    * 
    * @return The <code>AuthorisationActionObject</code> corresponding to the
    * <code>value</code>, or <code>null</code> if there is no
    * <code>ActionObject</code> corresponding to the <code>value</code>.
    */
   public static AuthorisationActionObject getValue(int value) {
      AuthorisationActionObject[] values = AuthorisationActionObject.values();
      int index = 0;
      // The id is an Integer, so the comparison with the int parameter unboxes it. Any value other
      // than 1 returns null.
      while ((index < values.length) && (value != values[index].getId())) {
         index++;
      }
      if (index < values.length) {
         return values[index];
      } else {
         return null;
      }
   }   
}
