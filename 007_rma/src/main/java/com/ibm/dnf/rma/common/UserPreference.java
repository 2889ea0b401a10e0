package com.ibm.dnf.rma.common;

import java.util.Date;


/**
 * One named preference value for a user, with a scope and type; every field is a string apart from
 * the update date.
 */
public class UserPreference {

    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of Examplesoft\n" +
    "\n" +
    " 5655-FIN\n" +
    " 5724-D96\n" +
    "\n" +
    " (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplesoft.\n" ;

    protected String id;
    protected String userId;
    protected String scope;
    protected String type;
    protected String name;
    protected String description;
    protected String value;
    protected Date   lastUpdateDate;
    
  public UserPreference() {
  }

  /**
   * 
   * @param props the preference to copy
   */
  public UserPreference( UserPreference props)
  {
    this.id = props.id;
    this.userId = props.userId;
    this.scope = props.scope;
    this.type = props.type;
    this.name = props.name;
    this.description = props.description;
    this.value = props.value;
    this.lastUpdateDate = props.lastUpdateDate;
  }
  
  /**
    * @param id   the id to set
    */
   public void setId( String id)
   {
       this.id = id;
   }

   /**
    * @param userId   the userId to set
    */
   public void setUserId( String userId)
   {
       this.userId = userId;
   }

   /**
    * @param scope   the scope to set
    */
   public void setScope( String scope)
   {
       this.scope = scope;
   }

   /**
    * @param type   the type to set
    */
   public void setType( String type)
   {
       this.type = type;
   }

   /**
    * @param name    the name to set
    */
   public void setName( String name)
   {
       this.name = name;
   }

   /**
    * @param description   the description to set
    */
   public void setDescription( String description)
   {
       this.description = description;
   }

   /**
    * @param value   the value to set
    */
   public void setValue( String value)
   {
       this.value = value;
   }

   /**
    * @param lastUpdateDate   the lastUpdateDate to set
    */
   public void setLastUpdateDate( Date lastUpdateDate)
   {
       this.lastUpdateDate = lastUpdateDate;
   }

   /**
    * @return  String id
    */
   public String getId()
   {
     return this.id;
   }

   /**
    * @return  String userId
    */
   public String getUserId()
   {
     return this.userId;
   }

   /**
    * @return  String scope
    */
   public String getScope()
   {
     return this.scope;
   }

   /**
    * @return  String type
    */
   public String getType()
   {
     return this.type;
   }

   /**
    * @return  String name
    */
   public String getName()
   {
      return this.name;
   }

   /**
    * @return  String description
    */
   public String getDescription()
   {
     return this.description;
   }

   /**
    * @return  String value
    */
   public String getValue()
   {
     return this.value;
   }

   /**
    * @return   lastUpdateDate
    */
   public Date getLastUpdateDate()
   {
     return this.lastUpdateDate;
   }

  /**
   * Every field except the date is quoted; null fields print as null.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{ID=");
      sb.append(StringUtil.toString(id));
    sb.append(",UserId=");
      sb.append(StringUtil.toString(userId));
    sb.append(",Scope=");
      sb.append(StringUtil.toString(scope));
    sb.append(",Type=");
      sb.append(StringUtil.toString(type));
    sb.append(",Name=");
      sb.append(StringUtil.toString(name));
    sb.append(",Description=");
      sb.append(StringUtil.toString(description));
    sb.append(",Value=");
      sb.append(StringUtil.toString(value));
    sb.append(",LastUpdateDate=");
      sb.append(StringUtil.toString(lastUpdateDate));
    sb.append("}");
    return sb.toString();
  }

}
