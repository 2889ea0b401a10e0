package com.ibm.dni.msgval.swiftSystemMessages70;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.datatest.DateTest;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is the user exit class
 */
public class UserExits
  extends MessageEditingAndValidationUserExits
{
////////////////////////////////////////////////////////////////////////////////
//// Start of common code
////////////////////////////////////////////////////////////////////////////////
  private static final String CLS = UserExits.class.getName();
  private static final Logger LOGGER = Logger.getLogger( CLS ) ;
////////////////////////////////////////////////////////////////////////////////
//// End of common code
////////////////////////////////////////////////////////////////////////////////

  private static final String MTHgetParser = "getParser" ;

  /**
   * Construct the class
   */
  public UserExits()
  {
    super() ;

////////////////////////////////////////////////////////////////////////////////
//// Start of common code
////////////////////////////////////////////////////////////////////////////////
    messageConstLookup.addMessageConstants( SwiftValidationMessages.class, true ) ;
////////////////////////////////////////////////////////////////////////////////
//// End of common code
////////////////////////////////////////////////////////////////////////////////
  }

  /**
   * Do all checks on Period
   * @param iNumber Identifier for the user exit
   * @param controlData String containing any control data
   * @param id Message check identifier
   * @param reference XPath of current item to check
   * @param displayReference String containing a reference for displaying
   * @param passedVariables List of variables created during validation that
   * are passed from the message to the category level, in this method - no
   * variables are added and so this is not used
   * @param value Value of current item to check
   * @param iCurrentPosition Current character offset in the value
   * @return Result of the check
   * @throws LocException If a programming error occurs
   */
  public Result checkUser( int iNumber, String controlData, String id, String reference, String displayReference, Hashtable<String, PassedVariable> passedVariables, String value, int iCurrentPosition )
    throws LocException
  {
    Result result ;

    switch ( iNumber )
    {
      case 1 :
        try
        {
          boolean test = true ;
          String fromTime = api.read( reference + "/FrTm" ) ;
          if ( fromTime == null )
          {
            test = false ;
          }
          else
          {
            // Both times are first run through date check 6, so a missing or non-Zulu value fails
            // the pair check and skips the ordering rules.
            result = checkVariable( "00", 6, "", reference, displayReference, new Hashtable<String, PassedVariable>(), fromTime ) ;
            if ( ! result.fResult )
            {
              test = false ;
            }
          }

          String toTime = api.read( reference + "/ToTm" ) ;
          if ( toTime == null )
          {
            test = false ;
          }
          else
          {
            result = checkVariable( "00", 6, "", reference, displayReference, new Hashtable<String, PassedVariable>(), toTime ) ;
            if ( ! result.fResult )
            {
              test = false ;
            }
          }

          if ( test )
          {
            // Only the first 19 characters (yyyy-MM-ddTHH:mm:ss) are used and a literal Z is
            // appended, so fractional seconds and a trailing "Z" or "+00:00" are dropped before
            // parsing; for example "2020-01-01T10:00:00.5Z" parses as "2020-01-01T10:00:00Z".
            SimpleDateFormat parser = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'" ) ;
            // The parser uses the default time zone for both values, which is acceptable because
            // only their difference is compared.
            Date from = parser.parse( fromTime.substring( 0, 19 ) + "Z" ) ;
            Date to = parser.parse( toTime.substring( 0, 19 ) + "Z" ) ;
            long f = from.getTime() ;
            long t = to.getTime() ;
            if ( t < f )
            {
              String ruleName ;

              // References containing xsys.013 report under Rule[4] and all others under Rule[5],
              // so renaming that message alters which rule is cited.
              if ( reference.indexOf( "xsys.013" ) != - 1 )
              {
                ruleName = "Rule[4]" ;
              }
              else
              {
                ruleName = "Rule[5]" ;
              }

              Object[] errorValues =
                {
                  reference,
                  "ToTm",
                  "FrTm"
                } ;

              return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_TOTIME_GT_FROMTIME_3, errorValues, ruleName ) ) ;
            }

            // For xsys.013 the range may be at most one hour, 60 * 60 * 1000 = 3,600,000 ms;
            // exactly one hour passes and one hour plus one second fails.
            if ( reference.indexOf( "xsys.013" ) != - 1 && t - f > 60 * 60 * 1000 )
            {
              Object[] errorValues =
                {
                  reference,
                } ;

              return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_TIME_RANGE_LIMIT_1, errorValues, "Rule[4]" ) ) ;
            }
          }
        }
        catch ( Exception e )
        {
          // Any failure here is ignored and the check passes
        }

        // This is reached when either time is missing or invalid, when the range is acceptable, or
        // when parsing throws, and all of these count as a pass for this exit.
        return ( new Result( id, reference.toString() ) ) ;

      default :

////////////////////////////////////////////////////////////////////////////////
//// Start of common code
////////////////////////////////////////////////////////////////////////////////
        return ( super.checkUser( iNumber, controlData, id, reference, displayReference, passedVariables, value, iCurrentPosition ) ) ;
////////////////////////////////////////////////////////////////////////////////
//// End of common code
////////////////////////////////////////////////////////////////////////////////
    }
  }

////////////////////////////////////////////////////////////////////////////////
//// Start of common code
////////////////////////////////////////////////////////////////////////////////
  /**
   * Do all checks on variable values
   * @param id Message check identifier
   * @param iNumber Identifier for the user exit
   * @param controlData String containing any control data
   * @param reference XPath of current item to check
   * @param displayReference String containing a reference for displaying
   * @param passedVariables List of variables created during validation that
   * are passed from the message to the category level
   * @param value Value of current item to check
   * @return a Result
   * @throws LocException If a programming error occurs
   */
  public Result checkVariable( String id, int iNumber, String controlData, String reference, String displayReference, Hashtable<String, PassedVariable> passedVariables, String value )
    throws LocException
  {
    Result result ;

    List<String> errorValues = new ArrayList<>() ;
    errorValues.add( displayReference ) ;

    switch ( iNumber )
    {
      // Accepts either the literal "RT" or exactly five digits whose fourth digit is 0 to 5, so
      // "01259" passes and "01260" fails on the 6.
      case 1 :
      {
        boolean rc = true ;

        if ( !value.equals( "RT" ) )
        {
          if ( value.length() != 5 )
          {
            rc = false ;
          }
          else
          {
            for ( int i = 0 ; i < 5 && rc ; i++ )
            {
              char c = value.charAt( i ) ;
              if ( Character.isDigit( c ) )
              {
                // Only the fourth character is range checked; the other four digits may be any
                // digit.
                if ( i == 3 && Integer.parseInt( value.substring( i, i + 1 ) ) > 5 )
                {
                  rc = false ;
                }
              }
              else
              {
                rc = false ;
              }
            }
          }
        }

        if ( rc )
        {
          return ( new Result( id, reference ) ) ;
        }

        return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_MUST_BE_RT_OR_HHHMM_1, errorValues.toArray() ) ) ;
      }

      // Validates a comma separated list of 2 to 10 segments, each "*" or name=value with name cn,
      // o or ou; matching is case-insensitive because every segment is lowercased.
      case 2 :
      {
        // The length limit is applied to the raw value before splitting, so spaces around segments
        // count toward the 100 characters.
        if ( value.length() > 100 )
        {
          errorValues.add( "1" ) ;
          errorValues.add( "100" ) ;
          return ( new Result( id, reference, ValidationMessages.ERROR_LENGTH_3, errorValues.toArray() ) ) ;
        }

        List<String> segments = new ArrayList<>() ;

        StringBuilder s = new StringBuilder() ;

        for ( int i = 0 ; i < value.length() ; i++ )
        {
          char c = value.charAt( i ) ;
          if ( value.charAt( i ) == ',' ) 
          {
            segments.add( s.toString().toLowerCase() ) ;
            s = new StringBuilder() ;
          }
          else
          {
            s.append( c ) ;
          }
        }

        // The text after the last comma is always added, so "a,b," yields three segments with an
        // empty last one, and that empty segment then fails as having no '='.
        segments.add( s.toString().toLowerCase() ) ;

        if ( segments.size() < 2 || segments.size() > 10 )
        {
          return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_NUMBER_OF_SEGMENTS_1, errorValues.toArray() ) ) ;
        }

        for ( int i = 0 ; i < segments.size() ; i++ )
        {
          int position ;

          String segment = segments.get( i ).trim() ;
          if ( segment.equals( "*" ) )
          {
            // A bare "*" is allowed only as the first segment; later positions are reported with a
            // one-based index, so the second segment reports 2.
            if ( i > 0 )
            {
              errorValues.add( Integer.toString( i + 1 ) ) ;
              return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_2, errorValues.toArray() ) ) ;
            }
          }
          else
          {
            position = segment.indexOf( '=' ) ;
            // A segment needs exactly one '=' with something after it; "cn=" and "cn=a=b" are both
            // rejected.
            if ( position == - 1 || position + 1 == segment.length() || segment.indexOf( '=', position + 1 ) != - 1 )
            {
              errorValues.add( Integer.toString( i + 1 ) ) ;
              return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_SEGMENT_2, errorValues.toArray() ) ) ;
            }

            String prefix = segment.substring( 0, position ).trim() ;
            if ( ! prefix.equals( "cn" ) && ! prefix.equals( "o" ) && ! prefix.equals( "ou" ) )
            {
              errorValues.add( Integer.toString( i + 1 ) ) ;
              return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_NODE_2, errorValues.toArray() ) ) ;
            }

            position = segment.indexOf( '*' ) ;
            // A '*' inside a named segment is allowed only at the very end, only in the first
            // segment, and never for an "o" node, so "cn=abc*" passes as the first segment.
            if ( position != - 1 && ( prefix.equals( "o" ) || position + 1 != segment.length() || i > 0 ) )
            {
              errorValues.add( Integer.toString( i + 1 ) ) ;
              return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_2, errorValues.toArray() ) ) ;
            }
          }
        }

        return ( new Result( id, reference ) ) ;
      }

      // Expects eight lower-case characters (six letters then two alphanumerics), one underscore,
      // then optionally one '!' after the underscore, for example "abcdef12_x!y"; structure errors
      // are reported before domain errors.
      case 3 :
      {
        boolean rc = true ;

        int position ;
        int underscorePosition = value.indexOf( '_' ) ;
        int markPosition = - 1 ;

        if ( underscorePosition == - 1 || underscorePosition + 1 == value.length() )
        {
          rc = false ;
        }
        else if ( value.indexOf( '_', underscorePosition + 1 ) != - 1 )
        {
          rc = false ;
        }
        else
        {
          markPosition = value.indexOf( '!' ) ;
          // The '!' may appear at most once, must follow the underscore and must not be last.
          if ( markPosition != - 1 && ( markPosition < underscorePosition || markPosition + 1 == value.length() || value.indexOf( '!', markPosition + 1 ) != - 1 ) )
          {
            rc = false ;
          }
        }

        if ( ! rc )
        {
          return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_PATTERN_1, errorValues.toArray() ) ) ;
        }

        if ( underscorePosition != 8 )
        {
          rc = false ;
        }
        else if ( !characterSetCheck( value.substring( 0, 6 ), "AlphabeticLower" ) || !characterSetCheck( value.substring( 6, 8 ), "AlphaNumericLower" ) )
        {
          rc = false ;
        }

        if ( ! rc )
        {
          return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_DOMAIN_1, errorValues.toArray() ) ) ;
        }

        position = value.indexOf( '*' ) ;
        // A '*' is accepted only as the final character.
        if ( position != - 1 && position + 1 < value.length() )
        {
          return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_1, errorValues.toArray() ) ) ;
        }

        // Length is checked last, so a value over 30 characters that also breaks the pattern
        // reports the pattern error instead.
        if ( value.length() > 30 )
        {
          errorValues.add( "1" ) ;
          errorValues.add( "30" ) ;
          return ( new Result( id, reference, ValidationMessages.ERROR_LENGTH_3, errorValues.toArray() ) ) ;
        }

        return ( new Result( id, reference ) ) ;
      }

      // Accepts only a valid exit 2 list whose first non-blank character is '*'; on any failure it
      // returns a programming error result instead of exit 2's own message.
      case 4 :

        result = checkVariable( id, 2, "", reference, displayReference, passedVariables, value ) ;
        // Safe charAt because a list that passes exit 2 has at least two segments and so is never
        // blank after trimming.
        if ( result.fResult && value.trim().charAt( 0 ) == '*' )
        {
          return ( new Result( id, reference ) ) ;
        }

        errorValues.clear() ;
        errorValues.add( "Not a full wildcard" ) ;

        return ( new Result( id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues.toArray() ) ) ;

      case 5 :
      {
        // Leading zeros are stripped, so "1", "01" and "002" pass while "0", "" and "12" fail.
        StringBuilder s = new StringBuilder( value ) ;

        while ( s.length() > 0 && s.charAt( 0 ) == '0' )
        {
          s.delete( 0, 1 ) ;
        }

        if ( s.length() == 1 && ( s.charAt( 0 ) == '1' || s.charAt( 0 ) == '2' ) )
        {
          return ( new Result( id, reference ) ) ;
        }
        else
        {
          return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_REPORT_VERSION_1, errorValues.toArray() ) ) ;
        }
      }

      case 6 :
      {
        // Parses as xs:dateTime first; only a value that passes is then checked for its offset.
        DateTest dateTest = new DateTest( 0, 0, 0, false, "xs:dateTime" ) ;
        result = dateTest.check( "00", api, this, reference, displayReference, passedVariables, value, 0 ) ;
        if ( result.fResult )
        {
          int i = value.indexOf( 'T' ) ;
          // Searching from the 'T' skips the date hyphens, so only an offset sign after the time
          // is found; an index of -1 makes the search start at 0.
          int j = value.indexOf( '-', i ) ;
          int k = value.indexOf( '+', i ) ;
          // Any explicit offset must be "00:00", so "+00:00" and "-00:00" are allowed, "+01:00" is
          // rejected, and a "Z" suffix or no zone passes.
          if ( ( j != - 1 || k != - 1 ) && ! value.substring( value.length() - 5, value.length() ).equals( "00:00" ) )
          {
            result.fResult = false ;
          }
        }

        if ( ! result.fResult )
        {
          return ( new Result( id, reference, SwiftValidationMessages.ERROR_SYSTEMMESSAGES70_XML_ZULU_DATETIME_1, errorValues.toArray() ) ) ;
        }
        else
        {
          return new Result( id, reference ) ;
        }
      }

      default :

////////////////////////////////////////////////////////////////////////////////
//// Start of common code
////////////////////////////////////////////////////////////////////////////////
        return ( super.checkVariable( id, iNumber, controlData, reference, displayReference, passedVariables, value ) ) ;
////////////////////////////////////////////////////////////////////////////////
//// End of common code
////////////////////////////////////////////////////////////////////////////////
    }
  }

  /**
   * Default settings for prologue of parser
   * @param fileName Name of definitions file
   * @param parm Passed parameter
   * @param type Type of definition file i.e. general, or international text
   * @throws LocException If an error occurs
   */
  public void defaultSetting( String fileName, String parm, String type )
    throws LocException
  {
    super.defaultSetting( fileName, parm, type ) ;
  }

  /**
   * Get a parser as required
   * @param formatName Format of the parser
   * @return the parser
   * @throws LocException If the formatName is not valid
   */
  public MessageEditingAndValidationParser getParser( String formatName )
    throws LocException
  {
    // Format names are matched case-sensitively, and both names give the same parser class
    // differing only in beautification.
    if ( formatName.equals( "XML" ) )
    {
      return ( new XMLParser( api, this, false ) ) ;
    }
    else if ( formatName.equals( "XML_BEAUTIFIED" ) )
    {
      return ( new XMLParser( api, this, true ) ) ;
    }
    else
    {
      Object[] errorValues =
        {
          formatName
        } ;
      // The unknown name is logged before throwing so the failure is recorded even if the caller
      // swallows the exception.
      LOGGER.logp( Level.SEVERE, CLS, MTHgetParser, ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode( null ).msg(), errorValues ) ;
      throw new LocException( ValidationMessages.ERROR_UNKNOWN_PARSER_1, errorValues ) ;
    }
  }

  /**
   * Obtain a list of prompts relevant to the user exit
   * @param iNumber Identifier for exit e.g. &lt;UserExit 1 = xxx /&gt; is exit
   * 1
   * @param defaultRules Default rules for this prompt
   * @param reference XPath to current item
   * @return A list of prompts
   * @throws LocException If an error occurs
   */
  public List<CodeWord> getPrompts( int iNumber, String defaultRules, String reference )
    throws LocException
  {
    switch ( iNumber )
    {
      case 1 :

        return ( GetCurrency.getPrompts( api, defaultRules ) ) ;

      case 2 :

        return ( GetCountryCode.getPrompts( api ) ) ;

      default :

////////////////////////////////////////////////////////////////////////////////
//// Start of common code
////////////////////////////////////////////////////////////////////////////////
        return ( super.getPrompts( iNumber, defaultRules, reference ) ) ;
////////////////////////////////////////////////////////////////////////////////
//// End of common code
////////////////////////////////////////////////////////////////////////////////
    }
  }

  /**
   * Identify an embedded definition e.g name
   * @param iNumber Identifier for the user exit (number contained in the
   * %identify/ user tag)
   * @param defaultRules String containing any required rules
   * @param reference XPath of the current item
   * @param input String containing the input message
   * @param iCurrentPosition Current character offset in the input message
   * @param operationForReference Operation stored against the reference in
   * original parameter list, may be null if none exists
   * @return Location of definition as a String, or null if no definition
   * is found
   * @throws LocException If an error occurs
   */
  public String identifyImbeddedMessageName( int iNumber, String defaultRules, String reference, String input, int iCurrentPosition, String operationForReference )
    throws LocException
  {
    switch ( iNumber )
    {
      case 1 :

        String s = api.read( reference ) ;
        // The test needs more than six characters so that the six character prefix read is in
        // range, and matches a Date element with attributes or without.
        if ( s != null && s.length() > 6 && ( s.substring( 0, 6 ).equals( "<Date " ) || s.substring( 0, 6 ).equals( "<Date>" ) ) )
        {
          return ( packageName + "/" + "Date" ) ;
        }

        // This is a fallback that finds Date from the stored operation text when the value itself
        // does not start with a Date tag.
        if ( operationForReference != null && operationForReference.indexOf( "\"\":Date" ) != - 1 )
        {
          return ( packageName + "/" + "Date" ) ;
        }

        return ( null ) ;

      default :

////////////////////////////////////////////////////////////////////////////////
//// Start of common code
////////////////////////////////////////////////////////////////////////////////
        return ( super.identifyImbeddedMessageName( iNumber, defaultRules, reference, input, iCurrentPosition, operationForReference ) ) ;
////////////////////////////////////////////////////////////////////////////////
//// End of common code
////////////////////////////////////////////////////////////////////////////////
    }
  }

  /**
   * Check whether formatted view should be available on the menu
   * @return True if the formatted view option should be available
   */
  public boolean isFormattedViewSupported()
  {
    return ( true ) ;
  }

  /**
   * Find the position of the next node, skipping processing instructions and
   * comments.
   * @param message Message to be searched
   * @param currentPosition Current position within the message
   * @return int Position of the next node in the message or - 1 if no more
   * nodes are present
   */
  private static int findPositionOfNextNode( String message, int currentPosition )
  {
    while ( currentPosition < message.length() )
    {
      if ( message.startsWith( "<?", currentPosition ) )
      {
        // Jumps to the end marker of a processing instruction; if it is unterminated indexOf gives
        // -1 and the search ends below.
        currentPosition = message.indexOf( "?>", currentPosition ) ;
      }
      else if ( message.startsWith( "<!--", currentPosition ) )
      {
        currentPosition = message.indexOf( "-->", currentPosition ) ;
      }
      else if ( message.startsWith( "<", currentPosition ) )
      {
        return ( currentPosition ) ;
      }

      if ( currentPosition == - 1 )
      {
        return ( - 1 ) ;
      }

      // Advances past the '>' of a skipped construct, or past an ordinary character such as
      // whitespace or text.
      currentPosition++ ;
    }

    return ( - 1 ) ;
  }

  /**
   * Get the name of the node at the specified position (without the prefix if
   * it has one)
   * @param message String containing the message
   * @param currentPosition Current position within the String (i.e. it is
   * assumed the currentPosition is on the opening &lt; of a node).
   * @return String Name of the node with any prefix removed
   */
  private static String getNodeName( String message, int currentPosition )
  {
    int position = message.indexOf( ' ', currentPosition ) ;
    int close = message.indexOf( '>', currentPosition ) ;

    // The name ends at the first space or '>', whichever comes first; with neither, position stays
    // -1 and substring throws.
    if ( position == - 1 || ( close < position && close != - 1 ) )
    {
      position = close ;
    }

    String name = message.substring( currentPosition + 1, position ) ;
    position = name.indexOf( ':' ) ;
    if ( position != - 1 )
    {
      name = name.substring( position + 1, name.length() ) ;
    }

    // Trims the '/' of an empty element written without a space, so "<a:Doc/>" gives "Doc"; an
    // empty name such as "<>" makes charAt throw.
    if ( name.charAt( name.length() - 1 ) == '/' )
    {
      return ( name.substring( 0, name.length() - 1 ) ) ;
    }
    else
    {
      return ( name ) ;
    }
  }

  /**
   * Identify if the message is for the package
   * @param message The message
   * @return The format name of the parser to use if the message is one of the
   * supported messages, otherwise null
   */
  public static String isPackageForMessage( String message )
  {
    /**
     * Try and identify the message via the name of the node below Document
     */
    int nodePosition = findPositionOfNextNode( message, 0 ) ;
    if ( nodePosition == - 1 )
    {
      return ( null ) ;
    }

    String nodeName = getNodeName( message, nodePosition ) ;
    // Only documents whose first element, ignoring prefix, is Document are recognised.
    if ( ! nodeName.equals( "Document" ) )
    {
      return ( null ) ;
    }

    // Find the end of the Document start tag then move to the next node
    nodePosition = message.indexOf( '>', nodePosition ) ;

    if ( nodePosition == - 1 )
    {
      return ( null ) ;
    }

    // Starting at the '>' of the Document tag finds the first child element, skipping any comments
    // in between.
    nodePosition = findPositionOfNextNode( message, nodePosition ) ;

    if ( nodePosition == - 1 )
    {
      return ( null ) ;
    }

    nodeName = getNodeName( message, nodePosition ) ;

    // Every recognised message name uses the beautified XML parser; the list must be kept in step
    // with the one in XMLParser.
    if ( nodeName.equals( "xsys.001.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.002.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.003.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.004.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.005.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.005.002.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.006.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.007.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.008.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.008.001.02" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.009.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.009.001.02" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.010.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.010.001.02" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.011.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.011.001.02" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.012.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.012.001.02" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.013.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.014.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.015.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.016.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.018.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.019.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.026.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.027.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    if ( nodeName.equals( "xsys.028.001.01" ) )
    {
      return ( "XML_BEAUTIFIED" ) ;
    }

    return ( null ) ;
  }

  /**
   * Tidy up the arguments of an error
   * @param error Details of the error
   */
  public void tidyUpErrorArgument( ValidationError error )
  {
    // Amount fraction errors are cited under the CurrencyAndAmount rule rather than whatever rule
    // raised them.
    if ( error.getMessageConst().equals( ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2 ) )
    {
      error.setRuleName( "CurrencyAndAmount" ) ;
    }

    Object[] arguments = error.getArguments() ;
    if ( arguments != null )
    {
      for ( int i = 0 ; i < arguments.length ; i++ )
      {
        // Only string arguments are rewritten; other argument types are passed through unchanged.
        if ( arguments[ i ] instanceof java.lang.String )
        {
          StringBuilder argument = new StringBuilder( Reference.removePrefixFromArgument( ( String ) arguments[ i ], api.getNamespaces() ) ) ;

          // Every "[1]" index is removed so that paths read without first occurrence predicates;
          // the search resumes at the deletion point.
          int j = argument.indexOf( "[1]" ) ;
          while ( j != - 1 )
          {
            argument.delete( j, j + 3 ) ;
            j = argument.indexOf( "[1]", j ) ;
          }

          j = argument.indexOf( "Nodeless" ) ;
          while ( j != - 1 )
          {
            // Removes the whole path step containing "Nodeless", from the preceding '/' up to the
            // next one; a final step with no following '/' stops the loop and is left in place.
            j = argument.lastIndexOf( "/", j ) ;
            int end = argument.indexOf( "/", j + 1 ) ;
            if ( end == - 1 )
            {
              j = - 1 ;
            }
            else
            {
              argument.delete( j, end ) ;
              j = argument.indexOf( "Nodeless" ) ;
            }
          }

          arguments[ i ] = argument.toString() ;
        }
      }
    }
  }
}
