package com.ibm.dnf.rma.common;

import java.util.Date;

/**
 * An authorisation.
 */
public class Authorisation extends AbstractRmaObject {
   
   private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

   /**
    * An authorisation type.
    */
   public enum Type {
      TO_SND("toSnd"),
      TO_RCV("toRcv");
      
      private String id;
      
      private Type(String id) {
         this.id = id;
      }

      public String getId() {
         return id;
      }

      @Override
      public String toString() {
         StringBuilder str = new StringBuilder();
         // The constant name is split on underscores and each part keeps its first letter and
         // lower-cases the rest, so TO_SND becomes "ToSnd". This is not the same as getId(), which
         // returns "toSnd".
         String[] parts = super.toString().split("_");
         for (String part : parts) {
            str.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
         }
         return str.toString();
      }
      
      /**
       * The match ignores case and surrounding whitespace, so " TOSND " resolves to TO_SND. A null
       * or unmatched value returns null rather than throwing.
       */
      public static Type getValue(String value) {
         Type[] values = Type.values();
         boolean found = false;
         int index = 0;
         if (value == null) {
            return null;
         } else {
            value = value.trim();
         }
         // The index is incremented after the matching element has been tested, which is why the
         // match is read back as values[index - 1].
         while (!found && (index < values.length)) {
            found = value.equalsIgnoreCase(values[index].getId());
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
    * The authorisation QnA status.
    */
   public enum QnAStatus {
      NO_ACTION_REQUIRED(1),
      ACTION_REQUIRED(2);
      
      private int id;
      
      private QnAStatus(int id) {
         this.id = id;
      }
      
      public int getId() {
         return id;
      }
      
      @Override
      public String toString() {
         StringBuffer str = new StringBuffer();
         // This builds the same camel-cased name as Type.toString(), so ACTION_REQUIRED becomes
         // "ActionRequired". It is a display name, not the numeric id.
         String[] parts = super.toString().split("_");
         for (String part : parts) {
            str.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
         }
         return str.toString();
      }
      
      /**
       * This is a linear search on the numeric id. Any id other than 1 or 2 returns null.
       */
      public static QnAStatus getValue(int value) {
         QnAStatus[] values = QnAStatus.values();
         int index = 0;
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

   /**
    * The type of authorisation.
    */
   protected Type type;

   /**
    * The properties that currently apply to this authorisation.
    */
   protected AuthorisationProps current;

   /**
    * The properties that will apply to this authorisation once the pending
    * change has been approved.
    */
   protected AuthorisationProps pending;
   
   /**
    * The authorisation QnA status.
    */
   protected QnAStatus qnaStatus;

   /**
    * The date on which this authorisation was imported.
    */
   protected Date importedDate;
   
   /**
    * Constructs an (empty) authorisation.
    */
   public Authorisation() {
      
   } 
   
   /**
    * Constructs an authorisation as a copy of another.
    * 
    * @param authorisation The other authorisation.
    */
   public Authorisation(Authorisation authorisation) {
      // Copy constructor. The nested property objects are copied, so later changes to this copy's
      // current or pending properties do not reach the source. Type, status and the Date instance
      // are shared with the source.
      super(authorisation);
      this.type = authorisation.type;
      // Either property set may be null, for example on an authorisation that has no pending
      // change, and the copy preserves that null.
      if (authorisation.getCurrent() != null) {
         this.current = new AuthorisationProps(authorisation.getCurrent());
      }
      if (authorisation.getPending() != null) {
         this.pending = new AuthorisationProps(authorisation.getPending());
      }
      this.qnaStatus = authorisation.getQnAStatus();
      // The same Date instance is shared with the source authorisation, so mutating it through
      // either object affects both.
      this.importedDate = authorisation.getImportedDate();
   }
   
   /**
    * Sets the type of authorisation.
    * 
    * @param type The type of authorisation.
    */
   public void setType(Type type) {
      this.type = type;
   }
   
   /**
    * Sets the properties that currently apply to this authorisation.
    * 
    * @param current The properties that currently apply to this authorisation.
    */
   public void setCurrent(AuthorisationProps current) {
      this.current = current;
   }
   
   /**
    * Sets the properties that will apply to this authorisation once the pending
    * change has been approved.
    * 
    * @param pending The properties that can be updated for an authorisation.
    */
   public void setPending(AuthorisationProps pending) {
      this.pending = pending;
   }
   
   /**
    * Sets the authorisation QnA status.
    * 
    * @param qnaStatus The authorisation QnA status.
    */
   public void setQnAStatus(QnAStatus qnaStatus) {
      this.qnaStatus = qnaStatus;
   }
   
   /**
    * Sets the date on which this authorisation was imported.
    * 
    * @param importedDate The date on which this authorisation was imported.
    */
   public void setImportedDate(Date importedDate) {
      this.importedDate = importedDate;
   }

   /**
    * Gets the type of authorisation.
    * 
    * @return The type of authorisation.
    */
   public Type getType() {
      return type;
   }
   
   /**
    * Gets the properties that currently apply to this authorisation.
    * 
    * @return The properties that currently apply to this authorisation.
    */
   public AuthorisationProps getCurrent() {
      return current;
   }
   
   /**
    * Gets the properties that will apply to this authorisation once the pending
    * change has been approved.
    * 
    * @return The properties that can be updated for an authorisation.
    */
   public AuthorisationProps getPending() {
      return pending;
   }
   
   /**
    * Gets the authorisation QnA status.
    * 
    * @return The authorisation QnA status.
    */
   public QnAStatus getQnAStatus() {
      return qnaStatus;
   }

   /**
    * Gets the date on which this authorisation was imported.
    * 
    * @return The date on which this authorisation was imported.
    */
   public Date getImportedDate() {
      return importedDate;
   }
   
   @Override
   public String toString() {
      StringBuilder str = new StringBuilder();
      String base = super.toString();
      // The parent's text is assumed to end in '}'. That brace is cut off so the fields below land
      // inside the same braces. If the parent's text contains no '}', lastIndexOf returns -1 and
      // substring throws.
      str.append(base.substring(0, base.lastIndexOf('}')));
      str.append(",Type=").append(StringUtil.toString(type));
      str.append(",CurrentProperties=").append(StringUtil.toString(current));
      str.append(",PendingProperties=").append(StringUtil.toString(pending));
      str.append(",QnAStatus=").append(StringUtil.toString(qnaStatus));
      str.append(",ImportedDate=").append(StringUtil.toString(importedDate));
      // lastUpdateDate is an inherited field that this class does not declare.
      str.append(",LastUpdateDate=").append(StringUtil.toString(lastUpdateDate));
      str.append("}");
      return str.toString();
   }   
}
