/*
 * Lists change states, each with a fixed integer id that getValue maps back to its constant.
 */
package com.ibm.dnf.rma.common;

/**
 * The status of a change to the RMA domain.
 */
public enum ChangeStatus {
   DRAFT(1),
   PENDING_APPROVAL1(2),
   PENDING_APPROVAL2(3),
   REFUSED(4);
   
   private int id;
   
   private ChangeStatus(int id) {
      this.id = id;
   }
   
   public int getId() {
      return id;
   }
   
   @Override
   public String toString() {
      StringBuffer str = new StringBuffer();
      // PENDING_APPROVAL1 splits into PENDING and APPROVAL1, giving PendingApproval1.
      String[] parts = super.toString().split("_");
      for (String part : parts) {
         str.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
      }
      return str.toString();
   }
   
   public static ChangeStatus getValue(int value) {
      ChangeStatus[] values = ChangeStatus.values();
      int index = 0;
      // The scan runs in declaration order, so getValue(3) stops at PENDING_APPROVAL2, while an
      // unknown id such as 0 runs off the end and returns null.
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
