package com.ibm.dni.msgval;

import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.Arrays;

/**
 * Each instance of this class represents one validation error that was detected
 * by the Message Editing and Validation API.  The values are set in the MessageEditingAndValidationImpl
 * class and a reference to this class is usually obtained by calling the getErrors method
 * of com.ibm.dni.msgval.MessageEditingAndValidationApi.
 *
 */
public class ValidationError extends LocMessageImpl
{

  private String   reference = null;                       // The reference of the XML Message element that caused the error.
  private String   ruleName  = "";                         // The name of the validation rule that was executed when this error occurred. An empty string inidcates a basic validation rule, such as AlphaNumeric, was executed. 

  /**
    * This is the constructor for the ValidationError. It formats the message and sets the member variables.
    * It is called with the Message Builder generates the code to check a message. It is also called by 
    * the com.ibm.dni.msgval.msgdefs.Field class and validation rule code to report errors.
    * 
    */
  public ValidationError( MessageConst message_const, Object[] message_args, String reference )
  {
    super( message_const, message_args );

    this.reference = reference;

    //==========================================================
    // Remove empty namespace prefixes and "any::" segments
    // from reference arguments, if they are present.
    //==========================================================
    if ( message_args == null )
    {
      return;
    }

    // The loop walks the arguments as stored by the superclass; each one is cast to String, so a
    // non-String argument throws ClassCastException here.
    int length = this.message_args.length;

    for (int i=0; i<length; i++)
    {
      String argument       = (String)this.message_args[i];

      StringBuilder sb     = new StringBuilder(argument);

      // Only arguments that start with '/' are treated as references and rewritten; every other
      // argument is left exactly as passed.
      if (sb.length() > 0 && sb.charAt(0) == '/')
      {
        // An empty namespace prefix looks like /"": before an element name; the loop removes the
        // three characters "": after each slash, so /"":a/"":b becomes /a/b.
        int index1    = sb.indexOf("/\"\":");

        if ( index1 != -1 )
        {
          do
          {
            sb.delete(index1+1, index1+4);
            index1 = sb.indexOf("/\"\":");
          }
          while (index1 != -1);
        }

        // Only the first "/any::" segment is removed, from its slash up to the next slash, so
        // /x/any::y/z becomes /x/z. A segment with no following slash is kept.
        index1    = sb.indexOf("/any::");

        if (index1 != -1)
        {
          int index2 = sb.indexOf("/", index1 + 1);

          if ( index2 != -1 )
            sb.delete(index1,index2);
        }

        // The array slot is replaced only when the text changed, which leaves unchanged arguments
        // as the same object.
        if ( !sb.toString().equals(argument) )
          this.message_args[i] = sb.toString();
      }
    }
  }

  /**  
  * This is the constructor for the ValidationError. It formats the message and sets the member variables.
  * It is called with the Message Builder generates the code to check a message. It is also called by 
  * the com.ibm.dni.msgval.msgdefs.Field class and validation rule code to report errors.
  *    
  */
  public ValidationError( MessageConst message_const, Object[] message_args, String reference, String ruleName )
  {
    // Same normalisation as the three-argument constructor, and it also records the rule name; an
    // edit to one copy of the loop must be made to the other.
    super( message_const, message_args );

    this.reference = reference;
    this.ruleName  = ruleName;

    //==========================================================
    // Remove empty namespace prefixes and "any::" segments
    // from reference arguments, if they are present.
    //==========================================================
    if ( message_args == null )
    {
      return;
    }

    int length = this.message_args.length;

    for (int i=0; i<length; i++)
    {
      String argument       = (String)this.message_args[i];

      StringBuilder sb     = new StringBuilder(argument);  

      if (sb.length() > 0 && sb.charAt(0) == '/')
      {
        int index1      = sb.indexOf("/\"\":");

        if ( index1 != -1 )
        {
          do
          {
            sb.delete(index1+1, index1+4);
            index1 = sb.indexOf("/\"\":");
          }
          while (index1 != -1);
        }

        index1      = sb.indexOf("/any::");

        if (index1 != -1)
        {
          int index2 = sb.indexOf("/", index1 + 1);

          if ( index2 != -1 )
            sb.delete(index1,index2);
        }
        
        if ( !sb.toString().equals(argument) )
          this.message_args[i] = sb.toString();        
      }
    }
  }

  /** 
    * This method returns true when ValidationError objects represent the same error and returns false otherwise.
    * The error is the same if the reference, the name of the validation rule, the message id, and message arguments
    * are all the same.
    *
    * @param   obj Object    The ValidationError object containing the information to compare.
    * 
    * @return  boolean True when ValidationError objects represent the same error and and false when they don't represent the same error.
    *
    */
  public boolean equals(Object obj)
  {
    if ( obj == null || ! (obj instanceof ValidationError) )
    {
      return false;
    }
    else
    {
      ValidationError ve = (ValidationError)obj;

      // Both references must be non-null, because a null reference here throws
      // NullPointerException.
      if ( !this.reference.equals( ve.reference ) )
        return false;

      if ( !this.ruleName.equals( ve.ruleName ) )
        return false;

      if ( !this.message_const.equals( ve.message_const ) )
        return false;

      // Compares the arguments after normalisation, so two errors whose paths differed only by
      // empty prefixes or an any:: segment are equal. hashCode is not overridden to match.
      return Arrays.equals(this.getArguments(), ve.getArguments());
    }
  }  

  /** 
  * This method returns the reference for the XML element that caused the validation error.
  *
  * @return String The reference of the XML element that caused the error.
  *
  */
    public String getReference()
    {
        return reference;
    }
    
  /** 
  * This method returns the name of the validation rule that generated this error. 
  * An empty String is returned for errors generated by basic validation rules, such as AlphaNumeric or numberOf.
  *
  *
  * @return String The name of the advanced validation rule that generated this error, and an empty String if one did not generate the error.
  *
  */
    public String getRuleName()
    {
        return ruleName;
    }
  
  /**
  * This method returns the reference for the XML element that caused the validation error in XPath format.
  * 
  * @param MessageEditingAndValidationApi api the API object.
  *
  * 
  * @return String The reference of the XML element that caused the error.
  * 
  */
  public String getXPathReference(MessageEditingAndValidationApi api)
  {
    // A null reference makes this constructor throw NullPointerException.
    StringBuffer buf = new StringBuffer( reference );

    // Everything from the first "/#text" to the end is dropped, so /a/b/#text becomes /a/b.
    int index = buf.indexOf("/#text");

    if ( index != -1 )
      buf.delete( index, buf.length() );

    boolean nodelessRef = false;

    index = buf.indexOf("Nodeless");

    if (index == -1)
      return buf.toString();

    // Looks at every segment that contains "Nodeless". Any occurrence index above 1 on such a
    // segment makes the whole result null, because such a node cannot be expressed as a plain
    // path.
    do
    {
      int end1 = buf.indexOf("/",index);

      if (end1 == -1)
        end1 = buf.length();

      int end2 = buf.indexOf("[",index);

      if ( end2 != -1 && end2 < end1 )
      {
        int end = buf.indexOf("]",index);

        // An index that does not parse, or a missing ']', leaves the path returned as it is, with
        // the Nodeless segments still in it.
        try
        {
          String i = buf.substring(end2+1,end);

          int occurrence = Integer.parseInt(i);

          if (occurrence > 1)
            nodelessRef = true;
        }
        catch (Exception e)
        {
          return buf.toString();
        }
      }

      index = buf.indexOf("Nodeless",index+1);
    }
    while ( index != -1);

    if (nodelessRef == false)
    {
      // Only the first NodelessChoice segment and the first NodelessSequence1 segment are removed,
      // together with their leading slash; later ones stay in the path.
      index = buf.indexOf("NodelessChoice");

      if (index != -1)
      {
        int start = buf.lastIndexOf("/",index);

        int end = buf.indexOf("/",index);

        if (end == -1)
          end = buf.length();

        buf.delete(start,end);

        index = buf.indexOf("NodelessChoice");
      }

      index = buf.indexOf("NodelessSequence1");

      if (index != -1)
      {
        int start = buf.lastIndexOf("/",index);

        int end = buf.indexOf("/",index);

        if (end == -1)
          end = buf.length();

        buf.delete(start,end);

        index = buf.indexOf("NodelessSequence1");
      }    
    }
    else
      return null;

    return buf.toString();
  }
  
  public void setReference( String reference )
  {
    this.reference = reference;
  }
  
 /**
  * This method returns the message string for this error, formatted
  * with its message values.
  *
  * @return  String
  * Message string.
  */
  public final String getMessage()
  {
    // Formats with the normalised arguments, so reference paths appear in the message without
    // empty prefixes or any:: segments.
    return message_const.getMessageCode(null).format( message_args );
  }

  /**
   * This method sets the rule name.
   * @param ruleName for this validation error.
   */
  public void setRuleName( String ruleName )
  {
    this.ruleName = ruleName;
  }
  

}
