package com.ibm.dnf.rma.common;

/**
 * An authorisation-related privileged action.
 */
public enum AuthorisationAction
implements ActionIf {
   ACCEPT("accept"),
   APPROVE("approve"),
   BREAK_LOCK("breakLock"),
   CREATE("create"),
   DELETE("delete"),
   DELETE_BOOTSTRAP("deleteBootstrap"),
   DELETE_IMPORT("deleteImport"),
   DELETE_STALE("deleteStale"),
   DISCARD("discard"),
   ENABLE("enable"),
   IMPORT("import"),
   REFUSE("refuse"),
   REJECT("reject"),
   RESEND("resend"),
   REVOKE("revoke"),
   SAVE_AS_DRAFT("saveAsDraft"),
   SET_MASTER_BICS("setMasterBics"),
   UPDATE("update");

   private String id;

   private AuthorisationAction(String id) {
      this.id = id;
   }

   /* (non-Javadoc)
    * @see com.ibm.dnf.rma.common.ActionIf#getId()
    */
   public String getId() {
      return id;
   }

   /* (non-Javadoc)
    * @see com.ibm.dnf.rma.common.ActionIf#toString()
    */
   @Override
   public String toString() {
      StringBuffer str = new StringBuffer();
      // This turns the constant name into a camel-cased display name, so BREAK_LOCK becomes
      // "BreakLock". That differs from the protocol id "breakLock".
      String[] parts = super.toString().split("_");
      for (String part : parts) {
         str.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
      }
      return str.toString();
   }

   /**
    * Gets the authorisation-related privileged action that corresponds to the
    * specified string.
    * 
    * @param value The string identifying the <code>AuthorisationAction</code>
    * required.
    * 
    * @return The <code>AuthorisationAction</code> corresponding to the
    * <code>value</code>, or <code>null</code> if there is no
    * <code>AuthorisationAction</code> corresponding to the <code>value</code>.
    */
   public static AuthorisationAction getValue(String value) {
      AuthorisationAction[] values = AuthorisationAction.values();
      boolean found = false;
      int index = 0;
      if (value == null) {
         return null;
      } else {
         // Only surrounding whitespace is forgiven. Unlike Authorisation.Type, the comparison is
         // case-sensitive, so "BreakLock" does not match "breakLock".
         value = value.trim();
      }
      while (!found && (index < values.length)) {
         found = values[index].getId().equals(value);
         index++;
      }
      if (found) {
         // The index was already incremented past the match, hence the step back by one.
         return values[index - 1];
      } else {
         return null;
      }
   }
}
