package com.ibm.dnq.security.impl;

/**
 * Contains prefixes and identifiers for rights
 * 
 * This class defines prefixes for a number of different rights
 *
 * It is declared final as it is not to be extended.
 */
final public class Constants {

  
  /** Prefix for message rights; the message domain is appended to it. */
  public static final String ct_MsgRightPrefix = "DnqERMessageRights";
  
  /** OU specific rights - determine what a user can do within an OU */ 
  public static final String ct_OuRight = "DnqEROURights";
  /** View right for OU objects.*/
  public static final String ct_OuRight_VIEW = "VIEW";
  /** RetryRouting right for OU objects. */
  public static final String ct_OuRight_RETRYROUTING = "RETRYROUTING";
  
  /** Queue specific rights */
  public static final String ct_Q_Right = "DnqERQueue";
  /** Local address rights */
  public static final String ct_L_Add = "DnqERLocalAddress"; 
    
  
  /** DnIFin message domain identifier. */
  public static final String er_Msg_Domain_FIN = "DNIFIN";
  /** Unknown message domain identifier. */
  public static final String er_Msg_Domain_UNKNOWN = "UNKNOWN";
  /** "Unparseable" message type identifier. */
  public static final String er_Msg_Type_UNPARSEABLE = "UNPARSEABLE";
  /** "Address" local address attribute name. */
  public static final String er_Att_Address_Name= "Address";
  /** "MAIN" queue type identifier. */
  public static final String er_qType_MAIN= "MAIN";
  

  /** ALL rights symbol. */
  public static final String all = "ALL";
  /** Wildcard symbol. */
  public static final String asterix = "*";
  /** Colon delimiter. */
  public static final String colon = ":";
  
/**
* TEMPLATEADMIN queue right
*/
public static final String templateAdmin = "TEMPLATEADMIN";
/**
 * USE queue right; getRightsForQueue matches attributes against QueueRight.USE.name(), so this
 * value and the enum constant name must stay equal.
 */
public static final String use = "USE";


// System line separator 
public static final String newline = System.getProperty("line.separator");

  /**
   * The OU right values below are the attribute strings getRightsForOu looks for under the
   * DnqEROURights:ALL key. VIEW and RETRYROUTING repeat ct_OuRight_VIEW and
   * ct_OuRight_RETRYROUTING, so both pairs must keep the same text.
   */
  public static final String ct_OURights_VIEW = "VIEW";
  public static final String ct_OURights_VIEWHISTORY = "VIEWHISTORY";
  public static final String ct_OURights_MOVE = "MOVE";
  public static final String ct_OURights_COPY = "COPY";
  public static final String ct_OURights_DELETE = "DELETE";
  public static final String ct_OURights_RETRYROUTING = "RETRYROUTING";
  /**
   * Renaming any of these values means the matching right will no longer be granted, since the
   * attribute strings coming back from the configuration service are compared by exact string
   * equality.
   */
  public static final String ct_OURights_UNLOCK = "UNLOCK";
}
