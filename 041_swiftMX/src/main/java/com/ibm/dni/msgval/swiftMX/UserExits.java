package com.ibm.dni.msgval.swiftMX;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * User exits for SWIFT MX messages. Only the "XML" and "XML_BEAUTIFIED" parser names are accepted.
 */
public class UserExits extends MessageEditingAndValidationUserExits
{

  private static final String CLS = UserExits.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHgetParser = "getParser";

  public MessageEditingAndValidationParser getParser(String p) throws LocException
  {
    // 'XML' gives the plain XML parser, 'XML_BEAUTIFIED' the formatted one
    if (p.equals("XML"))
    {
      return new SwiftMxXMLParserForW3Dom(api, this, false, packageName);
    }
    else if (p.equals("XML_BEAUTIFIED"))
    {
      return new SwiftMxXMLParserForW3Dom(api, this, true, packageName);
    }
    else
    {
      Object[] arguments =
      { p };
      // Logs the unknown parser name before throwing, so it is recorded even if the caller
      // swallows the exception.
      LOGGER.logp(Level.SEVERE, CLS, MTHgetParser, ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(), arguments);
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, arguments);
    }
  }

  /**
   * Gets a list of prompts, they will differ depending on what you are prompting for.
   * @param promptIdentfier 1 for currencies, 2 for country codes, anything else is handled by the superclass
   * @param userString
   * @param path
   * @return A list of prompts
   * @throws LocException
   */
  @Override
  public List<CodeWord> getPrompts(int promptIdentfier, String userString, String path) throws LocException
  {
    List<CodeWord> prompts = null;

    switch (promptIdentfier)
    {
      case 1:
        prompts = GetCurrency.getPrompts(api, userString);
        break;
      case 2:
        prompts = GetCountryCode.getPrompts(api);
        break;
      // Any other identifier falls back to the superclass prompts.
      default:
        prompts = super.getPrompts(promptIdentfier, userString, path);
    }

    return prompts;
  }

  public boolean isFormattedViewSupported()
  {
    return true;
  }
  
  /**
   * Return the package name for 1 of the packages of the 2 recognised XML parsers to parse a MX MessageObject.
   * @param expandedMessage
   * @return always "XML_BEAUTIFIED"
   */
  public static String isPackageForMessage(String expandedMessage)
  {
	  // Since we have 2 parsers to handle the MessageObject (XML and Formatted XML) we return the formatted XML.

	  return "XML_BEAUTIFIED";
  }
  
  public void tidyUpErrorArgument(ValidationError ve)
  {
// Note this method is return void because the arguments array of the error is changed in place.
	// Overall approach to formatting the arguments is:
	// 1. Remove the namespace prefixes.
	// 2. Remove every '[1]'.
	// 3. Remove the path segments containing 'Nodeless' as they are of no use.

    if (ve.getMessageConst().equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2))
    {
      // Errors for maximum fraction length are reported under the "CurrencyAndAmount" rule.
      ve.setRuleName("CurrencyAndAmount");
    }

    Object[] args = ve.getArguments();
    if (args == null)
    	return;
    
    for (int i=0; i < args.length; i++)
    {
      // Non-String arguments are left untouched.
      if (args[i] instanceof String)
      {
    	// Namespace prefixes are stripped before the "[1]" and "Nodeless" passes, so both work on
    	// the unprefixed path.
    	StringBuilder argument = new StringBuilder(Reference.removePrefixFromArgument((String)args[i],api.getNamespaces()));
    	
        // Remove the [1], in this case we should be safe removing it ALWAYS, note to do this we need the args as StringBuilders.
        int index = argument.indexOf("[1]");

        while (index != -1) 
        {
          argument.delete(index, index + 3);
          // Resumes at the same index because the deletion moved the following text left, so
          // "x[1][1]" becomes "x".
          index = argument.indexOf("[1]", index);
        }

        index = argument.indexOf("Nodeless");

		while (index != -1) 
        {
          // Remove from the first '/' BEFORE the 'Nodeless' up to the next '/' after the 'Nodeless'
          int sIndex = argument.lastIndexOf("/", index);
          // Deletes from the '/' before "Nodeless" up to, but not including, the next '/', so
          // "/a/bNodeless/c" becomes "/a/c" and the path stays well formed.
          int eIndex = argument.indexOf("/", sIndex+1);
          
          // When the "Nodeless" segment is the last one, there is no closing '/'. It is left in
          // place and the loop stops, which avoids searching for the same match forever.
          if (eIndex == -1)
          {
        	  // end of string
        	  index = -1;
          }
          else
          {
            // Cut out the section, and start all over again
        	argument.delete(sIndex, eIndex);
            // Searches again from the start because the deletion shifted every later character.
            index = argument.indexOf("Nodeless");          
          } 
        }  
    	
    	// The cleaned text replaces the original in the arguments array.
    	args[i] = argument.toString();	
    		
      }
    }

    return;
  }


}
