package com.ibm.dnf.rma.common;

import java.util.Date;

/**
 * Property values for an authorisation. Instances are held by Authorisation as either the current
 * or the pending set, and by AuthorisationLogRecord as the proposed change.
 */
public class AuthorisationProps extends AbstractRmaObjectProps {
   
   private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

   /**
    * The status of the authorisation.
    */
   public enum Status {
      NEW("New"),
      PENDING_ACCEPTANCE("PendAcc"),
      ENABLED("Enabled"),
      REJECTED("Rejected"),
      REVOKED("Revoked"),
      PENDING_DELETION("PendDel"),
      DELETED("Deleted");

      private String id;
      
      private Status(String id) {
         this.id = id;
      }
      
      public String getId() {
         return id;
      }
      
      @Override
      public String toString() {
         StringBuilder str = new StringBuilder();
         // The constant name is camel-cased, so PENDING_ACCEPTANCE becomes "PendingAcceptance".
         // This is not the stored id "PendAcc".
         String[] parts = super.toString().split("_");
         for (String part : parts) {
            str.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
         }
         return str.toString();
      }
      
      /**
       * The value is trimmed, then compared case-sensitively against the short ids such as
       * "PendAcc". Null or an unknown id returns null.
       */
      public static Status getValue(String value) {
         Status[] values = Status.values();
         boolean found = false;
         int index = 0;
         if (value == null) {
            return null;
         } else {
            value = value.trim();
         }
         while (!found && (index < values.length)) {
            found = values[index].getId().equals(value);
            index++;
         }
         if (found) {
            return values[index - 1];
         } else {
            return null;
         }
      }
   }

   /**
    * The reject code of a rejected authorisation.
    */
   public enum RejectCode {
      /**
       * Every id has the form "xrma.003." followed by a number. UNDEFINED uses 99 rather than 8,
       * so the numbers are not contiguous.
       */
      NO_BUSINESS_RELATION("xrma.003.1"),
      INVALID_DTTM_ISSUED("xrma.003.2"),
      UNEXPECTED_PERMISSION("xrma.003.3"),
      DELETED("xrma.003.4"),
      INVALID_VALIDITY("xrma.003.5"),
      INVALID_DIGEST("xrma.003.6"),
      DUPLICATE_PERMISSION_VALUE("xrma.003.7"),
      UNDEFINED("xrma.003.99");
      
      private String id;
      
      private RejectCode(String id) {
         this.id = id;
      }
      
      public String getId() {
         return id;
      }
      
      @Override
      public String toString() {
         StringBuilder str = new StringBuilder();
         // The constant name is camel-cased for display, so INVALID_DTTM_ISSUED becomes
         // "InvalidDttmIssued".
         String[] parts = super.toString().split("_");
         for (String part : parts) {
            str.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
         }
         return str.toString();
      }
      
      /**
       * This matches on the dotted id, for example "xrma.003.7" gives DUPLICATE_PERMISSION_VALUE.
       * The comparison is trimmed and case-sensitive, and an unknown code returns null, not
       * UNDEFINED.
       */
      public static RejectCode getValue(String value) {
         RejectCode[] values = RejectCode.values();
         boolean found = false;
         int index = 0;
         if (value == null) {
            return null;
         } else {
            value = value.trim();
         }
         while (!found && (index < values.length)) {
            found = values[index].getId().equals(value);
            index++;
         }
         if (found) {
            return values[index - 1];
         } else {
            return null;
         }
      }
   }

   /**
    * The status of the authorisation.
    */
   protected Status status;

   /**
    * The bootstrap authorisation flag.
    */
   protected Boolean bootstrap;

   /**
    * The date and time on which the authorisation was issued.
    */
   protected Date issuedDate;

   /**
    * The first date on which the authorisation is valid.
    */
   protected Date validityStart;

   /**
    * The last date on which the authorisation is valid.
    */
   protected Date validityEnd;

   /**
    * The list of trade partner BICs with whom messages may be exchanged (either
    * sent or received). This may be null, in which case no trade partners are
    * permitted.
    * <p>
    * The valid format for this field is: <code>[!]pat[...][;pat[...]]</code>
    * <p>
    * A BIC from the list may be prefixed with ‘<code>!</code>’ to signify that
    * this BIC is denied, and must NOT be included in the message processing. If
    * the BIC appears in the list but without a leading ‘<code>!</code>’ then
    * the BIC is explicitly allowed, and messages are permitted to be exchanged
    * with this BIC.
    * <p>
    * A wildcard ‘<code>?</code>’ can be used to substitute BIC characters in
    * the list entries. Any ‘<code>!</code>’ or ‘<code>?</code>’ not located at
    * the first position of an entry is not a special character; that is, it is
    * treated as a normal BIC character.
    */
   protected String permissions;

   /**
    * The reject code. Applicable only when status = <code>REJECTED</code>.
    */
   protected RejectCode rejectCode;

   /**
    * The explanatory text in case of rejection or revocation.
    */
   protected String rejectReason;

   /**
    * The security seal or other authorisation signature; an opaque value, which
    * the Master is responsible for including in the authorisation. If the
    * content of this field is invalid, the authorisation is recorded as
    * rejected.
    */
   protected String signature;

   /**
    * When this flag is not present or set to <code>false</code>, message
    * delivery notifications are not to be sent for messages conveyed by this
    * authorisation. If set to <code>true</code>, delivery notifications are to
    * be sent for these messages.
    */
   protected Boolean requestDelivNotif;
   
   /**
    * Constructs an authorisation properties object.
    */
   public AuthorisationProps() {
      
   } 
   
   /**
    * Constructs a copy of an authorisation properties object.
    * 
    * @param props The authorisation properties to copy.
    */
   public AuthorisationProps(AuthorisationProps props) {
      // This is a field-by-field shallow copy. The Date fields are shared with the source object,
      // so mutating a date through the copy also alters the original.
      super(props);
      this.status = props.status;
      this.bootstrap = props.bootstrap;
      this.issuedDate = props.issuedDate;
      this.validityStart = props.validityStart;
      this.validityEnd = props.validityEnd;
      this.permissions = props.permissions;
      this.rejectCode = props.rejectCode;
      this.rejectReason = props.rejectReason;
      this.signature = props.signature;
      this.requestDelivNotif = props.requestDelivNotif;
   }
   
   /**
    * Constructs an authorisation properties object.
    * 
    * @param status The status of the authorisation.
    */
   public AuthorisationProps(Status status) {
      // Every other field is left null, including bootstrap and requestDelivNotif, which are
      // Boolean objects rather than primitives.
      this.status = status;
   } 
   
   /**
    * Sets the status of the authorisation.
    * 
    * @param status The status of the authorisation.
    */
   public void setStatus(Status status) {
      this.status = status;
   }
   
   /**
    * Sets the bootstrap authorisation flag.
    * 
    * @param bootstrap The bootstrap authorisation flag.
    */
   public void setBootstrap(Boolean bootstrap) {
      this.bootstrap = bootstrap;
   }

   /**
    * Sets the date and time on which the authorisation was issued.
    * 
    * @param issuedDate The date and time on which the authorisation was issued.
    */
   public void setIssuedDate(Date issuedDate) {
      this.issuedDate = issuedDate;
   }
   
   /**
    * Sets the first date on which the authorisation is valid.
    * 
    * @param validityStart The first date on which the authorisation is valid.
    */
   public void setValidityStart(Date validityStart) {
      this.validityStart = validityStart;
   }
   
   /**
    * Sets the last date on which the authorisation is valid.
    * 
    * @param validityEnd The last date on which the authorisation is valid.
    */
   public void setValidityEnd(Date validityEnd) {
      this.validityEnd = validityEnd;
   }

   /**
    * Sets the list of trade partner BICs with whom messages may be exchanged
    * (either sent or received). This may be null, in which case no trade
    * partners are permitted.
    * <p>
    * The valid format for this field is: <code>[!]pat[...][;pat[...]]</code>
    * <p>
    * A BIC from the list may be prefixed with ‘<code>!</code>’ to signify that
    * this BIC is denied, and must NOT be included in the message processing. If
    * the BIC appears in the list but without a leading ‘<code>!</code>’ then
    * the BIC is explicitly allowed, and messages are permitted to be exchanged
    * with this BIC.
    * <p>
    * A wildcard ‘<code>?</code>’ can be used to substitute BIC characters in
    * the list entries. Any ‘<code>!</code>’ or ‘<code>?</code>’ not located at
    * the first position of an entry is not a special character; that is, it is
    * treated as a normal BIC character.
    * 
    * @param permissions The list of trade partner BICs with whom messages may
    * be exchanged (either sent or received).
    */
   public void setPermissions(String permissions) {
      this.permissions = permissions;
   }

   /**
    * Sets the reject code. This is applicable only when the status is
    * <code>REJECTED</code>.
    * 
    * @param rejectCode The reject code.
    */
   public void setRejectCode(RejectCode rejectCode) {
      this.rejectCode = rejectCode;
   }

   /**
    * Sets the explanatory text in case of rejection or revocation.
    * 
    * @param rejectReason The explanatory text in case of rejection or
    * revocation.
    */
   public void setRejectReason(String rejectReason) {
      this.rejectReason = rejectReason;
   }

   /**
    * Sets the security seal or other authorisation signature; an opaque value,
    * which the Master is responsible for including in the authorisation. If the
    * content of this field is invalid, the authorisation is recorded as
    * rejected.
    * 
    * @param signature The security seal or other authorisation signature.
    */
   public void setSignature(String signature) {
      this.signature = signature;
   }

   /**
    * Sets the flag that controls the sending of message delivery notifications
    * for messages conveyed by this authorisation. When the flag is not present
    * or set to <code>false</code>, message delivery notifications are not to be
    * sent for messages. If set to <code>true</code>, delivery notifications are
    * to be sent for these messages.
    * 
    * @param requestDelivNotif The flag that controls the sending of message
    * delivery notifications for messages conveyed by this authorisation.
    */
   public void setRequestDelivNotif(Boolean requestDelivNotif) {
      this.requestDelivNotif = requestDelivNotif;
   }

   /**
    * Gets the status of the authorisation.
    * 
    * @return The status of the authorisation.
    */
   public Status getStatus() {
      return status;
   }

   /**
    * Gets the bootstrap authorisation flag.
    * 
    * @return The bootstrap authorisation flag.
    */
   public Boolean getBootstrap() {
      return bootstrap;
   }

   /**
    * Gets the date and time on which the authorisation was issued.
    * 
    * @return The date and time on which the authorisation was issued.
    */
   public Date getIssuedDate() {
      return issuedDate;
   }
      
   /**
    * Gets the first date on which the authorisation is valid.
    * 
    * @return The first date on which the authorisation is valid.
    */
   public Date getValidityStart() {
      return validityStart;
   }
      
   /**
    * Gets the last date on which the authorisation is valid.
    * 
    * @return The last date on which the authorisation is valid.
    */
   public Date getValidityEnd() {
      return validityEnd;
   }

   /**
    * Gets the list of trade partner BICs with whom messages may be exchanged
    * (either sent or received). This may be null, in which case no trade
    * partners are permitted.
    * <p>
    * The valid format for this field is: <code>[!]pat[...][;pat[...]]</code>
    * <p>
    * A BIC from the list may be prefixed with ‘<code>!</code>’ to signify that
    * this BIC is denied, and must NOT be included in the message processing. If
    * the BIC appears in the list but without a leading ‘<code>!</code>’ then
    * the BIC is explicitly allowed, and messages are permitted to be exchanged
    * with this BIC.
    * <p>
    * A wildcard ‘<code>?</code>’ can be used to substitute BIC characters in
    * the list entries. Any ‘<code>!</code>’ or ‘<code>?</code>’ not located at
    * the first position of an entry is not a special character; that is, it is
    * treated as a normal BIC character.
    * 
    * @return The list of trade partner BICs with whom messages may be exchanged
    * (either sent or received).
    */
   public String getPermissions() {
      return permissions;
   }

   /**
    * Gets the reject code. This is applicable only when the status is
    * <code>REJECTED</code>.
    * 
    * @return The reject code.
    */
   public RejectCode getRejectCode() {
      return rejectCode;
   }

   /**
    * Gets the explanatory text in case of rejection or revocation.
    * 
    * @return The explanatory text in case of rejection or revocation.
    */
   public String getRejectReason() {
      return rejectReason;
   }

   /**
    * Gets the security seal or other authorisation signature; an opaque value,
    * which the Master is responsible for including in the authorisation. If the
    * content of this field is invalid, the authorisation is recorded as
    * rejected.
    * 
    * @return The security seal or other authorisation signature.
    */
   public String getSignature() {
      return signature;
   }

   /**
    * Gets the flag that controls the sending of message delivery notifications
    * for messages conveyed by this authorisation. When the flag is not present
    * or set to <code>false</code>, message delivery notifications are not to be
    * sent for messages. If set to <code>true</code>, delivery notifications are
    * to be sent for these messages.
    * 
    * @return The flag that controls the sending of message delivery
    * notifications for messages conveyed by this authorisation. 
    */
   public Boolean getRequestDelivNotif() {
      return requestDelivNotif;
   }

   @Override
   public String toString() {
      StringBuilder str = new StringBuilder();
      String base = super.toString();
      // The parent's text is assumed to end in '}'. This class's fields are appended inside the
      // same braces, and a parent text without '}' makes substring throw.
      str.append(base.substring(0, base.lastIndexOf('}')));
      str.append(",Status=").append(StringUtil.toString(status));
      str.append(",Bootstrap=").append(StringUtil.toString(bootstrap));
      str.append(",IssuedDate=").append(StringUtil.toString(issuedDate));
      str.append(",ValidityStart=").append(StringUtil.toString(validityStart));
      str.append(",ValidityEnd=").append(StringUtil.toString(validityEnd));
      str.append(",Permissions=").append(StringUtil.toString(permissions));
      str.append(",RejectCode=").append(StringUtil.toString(rejectCode));
      str.append(",RejectReason=").append(StringUtil.toString(rejectReason));
      // The signature value is written into this text as it is.
      str.append(",Signature=").append(StringUtil.toString(signature));
      str.append(",RequestDelivNotif=").append(StringUtil.toString(requestDelivNotif));
      str.append("}");
      return str.toString();
   }   
}
