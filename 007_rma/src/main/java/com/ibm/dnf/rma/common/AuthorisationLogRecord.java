package com.ibm.dnf.rma.common;

import java.util.EnumSet;

/**
 * An authorisation change log record.
 */
public class AuthorisationLogRecord extends AbstractLogRecord {
   
   private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

   /**
    * The type of authorisation that is affected by this log record.
    */
   protected Authorisation.Type type;
   
   /**
    * The new authorisation properties that will apply to the authorisation if
    * the change request is approved.
    */
   protected AuthorisationProps properties;
   
   /**
    * The update indicators for the properties for this log record.
    */
   protected EnumSet<AuthorisationUpdateIndicator> updateIndicatorSet = EnumSet.noneOf(AuthorisationUpdateIndicator.class);

   /**
    * Sets the type of authorisation that is affected by this log record.
    * 
    * @param type The type of authorisation that is affected by this log record.
    */
   public void setType(Authorisation.Type type) {
      this.type = type;
   }
   
   /**
    * Sets the new authorisation properties that will apply to the authorisation
    * if the change request is approved.
    * 
    * @param properties The new authorisation properties that will apply to the
    * authorisation if the change request is approved.
    */
   public void setProperties(AuthorisationProps properties) {
      this.properties = properties;
   }
   
   /**
    * Sets the update indicators for the properties for this log record.
    * 
    * @param updateIndicatorSet The update indicators for the properties for
    * this log record.
    */
   public void setUpdateIndicatorSet(EnumSet<AuthorisationUpdateIndicator> updateIndicatorSet) {
      // The caller's set is stored as given, so later changes the caller makes to that set show in
      // this record.
      this.updateIndicatorSet = updateIndicatorSet;
   }

   /**
    * Gets the type of authorisation that is affected by this log record.
    * 
    * @return The type of authorisation that is affected by this log record.
    */
   public Authorisation.Type getType() {
      return type;
   }
   
   /**
    * Gets the new authorisation properties that will apply to the authorisation
    * if the change request is approved.
    * 
    * @return The new authorisation properties that will apply to the
    * authorisation if the change request is approved.
    */
   public AuthorisationProps getProperties() {
      return properties;
   }
   
   /**
    * Gets the update indicators for the properties for this log record.
    * 
    * @return The update indicators for the properties for this log record.
    */
   public EnumSet<AuthorisationUpdateIndicator> getUpdateIndicatorSet() {
      // The live set is returned, so callers that add to it change this record.
      return updateIndicatorSet;
   }

   @Override
   public String toString() {
      StringBuilder str = new StringBuilder();
      String base = super.toString();
      // The parent's text is assumed to end in '}'. The closing brace is removed and re-added
      // after this class's fields. A parent text without '}' makes substring throw.
      str.append(base.substring(0, base.lastIndexOf('}')));
      str.append(",Type=").append(StringUtil.toString(type));
      str.append(",Properties=").append(StringUtil.toString(properties));
      str.append(",UpdateIndicatorSet=").append(StringUtil.toString(updateIndicatorSet));
      str.append("}");
      return str.toString();
   }   
}
