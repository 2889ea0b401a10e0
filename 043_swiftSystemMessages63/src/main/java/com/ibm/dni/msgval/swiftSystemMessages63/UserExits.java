/*
 * Connects the SWIFT xsys system messages to the generic editing and validation framework by
 * overriding its user-exit hooks. The static isPackageForMessage recognises a message from its raw
 * text and returns a parser type, and getParser turns that type into an XMLParser. checkVariable
 * runs field checks selected by a numeric check type. It returns a Result that carries either
 * success or a SwiftValidationMessages constant with its substitution values. Check types, prompt
 * kinds and embedded-message types that are not handled here fall through to the superclass.
 */
package com.ibm.dni.msgval.swiftSystemMessages63;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserExits extends MessageEditingAndValidationUserExits
{

    private static final String CLS = UserExits.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    private static final String MTHgetParser = "getParser";

    private static final String MTHgetVariable = "getVariable";

    public UserExits()
    {
        // Adds the SwiftValidationMessages constants to the inherited lookup, so the constants
        // that checkVariable returns are known to it.
        messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true); // For message lookup
    }

    /**
     * value must not be null, because every branch calls a method on it. The method returns
     * success as the two-argument Result, and failure as the four-argument Result carrying the
     * error constant and its substitution values. In cases 1 to 3 the first substitution value is
     * variableRef.
     */
    public Result checkVariable(String messageName,
                                int checkType,
                                String parentPath,
                                String variableName,
                                String variableRef,
                                Hashtable variables,
                                String value)
            throws LocException
    {
        List substVals = new ArrayList();
        substVals.add(variableRef);
        switch (checkType)
        {
        // Accepts the exact text "RT", or exactly five digits; any other length or any non-digit
        // fails.
        case 1: // "RT" or HHHMM
        {
            boolean found = true;
            if (!value.equals("RT"))
            {
                if (value.length() != 5)
                    found = false;
                else
                {
                    for (int l = 0; l < 5 && found; ++l)
                    {
                        if (Character.isDigit(value.charAt(l)))
                        {
                            // Index 3 holds the tens digit of the last two digits, and it is
                            // limited to 0 to 5. For example, "12359" passes, while "12360" fails
                            // because 6 > 5.
                            if (l == 3 && Integer.parseInt(value.substring(l, l + 1)) > 5)
                                found = false;
                        }
                        else
                            found = false;
                    }
                }

            }
            if (found)
                return new Result(messageName, variableName);
            else
                return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_MUST_BE_RT_OR_HHHMM_1, substVals.toArray());
        }
        case 2: // comma separated distinguished name segments
        {
            // The length is checked before splitting. The substitutions added after variableRef
            // are the minimum 1 and the maximum 100.
            if (value.length() > 100)
            {
                substVals.add("1");
                substVals.add("100");
                return new Result(messageName, variableName, ValidationMessages.ERROR_LENGTH_3, substVals.toArray());
            }
            List segs = new ArrayList();
            StringBuilder seg = new StringBuilder();
            // Splits on every comma and keeps empty segments. For example, "cn=a," yields "cn=a"
            // and "", and the empty segment then fails the '=' test as segment 2. Lower-casing
            // makes the node-name comparison case-insensitive.
            for (int l = 0; l < value.length(); ++l)
            {
                char c = value.charAt(l);
                if (value.charAt(l) != ',')
                    seg.append(c);
                else
                {
                    segs.add(seg.toString().toLowerCase());
                    seg = new StringBuilder();
                }
            }
            segs.add(seg.toString().toLowerCase());
            // Fewer than 2 or more than 10 segments is rejected before any segment content is
            // examined.
            if (segs.size() < 2 || segs.size() > 10)
                return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_NUMBER_OF_SEGMENTS_1, substVals.toArray());
            for (int l = 0; l < segs.size(); ++l)
            {
                seg = new StringBuilder((String) segs.get(l));
                String segLC = seg.toString().trim();
                //Check if allowable wildcard
                if (segLC.equals("*"))
                {
                    // A bare "*" is accepted only as the first segment. The added substitution is
                    // the 1-based segment position, as it is for every segment error below.
                    if (l > 0)
                    {
                        substVals.add(Integer.toString(l + 1));
                        return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_2, substVals.toArray());
                    }
                }
                else
                {
                    //Segment should be of the form cn=, o= or ou=
                    int equal = segLC.indexOf('=');
                    // The segment needs exactly one '=' with something after it. "cn=" and
                    // "cn=a=b" are both rejected as invalid segments.
                    if (equal == -1 || equal + 1 == segLC.length() || segLC.indexOf('=', equal + 1) != -1)
                    {
                        substVals.add(Integer.toString(l + 1));
                        return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_SEGMENT_2, substVals.toArray());
                    }
                    else
                    {
                        String node = segLC.substring(0, equal).trim();
                        if (node.equals("cn") || node.equals("o") || node.equals("ou"))
                        {
                            int star = segLC.indexOf('*');
                            if (star != -1)
                            {
                                // A '*' is allowed only in a cn or ou node, only as the segment's
                                // last character, and only in the first segment. "cn=ab*,o=x"
                                // passes; "ou=a*b,o=x", "o=*,o=x" and "o=x,cn=*" fail.
                                if (node.equals("o") || star + 1 != segLC.length() || l > 0)
                                {
                                    substVals.add(Integer.toString(l + 1));
                                    return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_2, substVals.toArray());
                                }
                            }
                        }
                        else
                        {
                            substVals.add(Integer.toString(l + 1));
                            return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_NODE_2, substVals.toArray());
                        }
                    }
                }
            }
            return new Result(messageName, variableName);
        }
        case 3: // domain_name with optional '!' suffix part
        {
            boolean found = true;
            int underscore = value.indexOf('_');
            // The value needs exactly one '_', and it must not be the last character. An optional
            // single '!' may follow the underscore but must not end the value.
            if (underscore == -1 || underscore + 1 == value.length())
                found = false;
            else if (value.indexOf('_', underscore + 1) != -1)
                found = false;
            else
            {
                int exclamation = value.indexOf('!');
                if (exclamation != -1 && (exclamation < underscore || exclamation + 1 == value.length() || value.indexOf('!', exclamation + 1) != -1))
                    found = false;
            }
            if (!found)
                return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_PATTERN_1, substVals.toArray());
            else
            {
                // The underscore must sit at index 8, so the prefix has eight characters. The
                // first six are checked against "AlphabeticLower" and the last two against
                // "AlphaNumericLower" with the inherited characterSetCheck. For example,
                // "abcdefg1_x" has the right shape.
                if (underscore != 8)
                    found = false;
                else
                {
                    if (!characterSetCheck(value.substring(0, 6), "AlphabeticLower") ||
                        !characterSetCheck(value.substring(6, 8), "AlphaNumericLower"))
                        found = false;
                }
                if (!found)
                    return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_DOMAIN_1, substVals.toArray());
                else
                {
                    // Errors are reported in a fixed order: pattern, then domain, then wildcard,
                    // then length. A '*' is allowed only as the final character, and the
                    // 30-character limit is checked only after that.
                    int star = value.indexOf('*');
                    if (star != -1 && star + 1 < value.length())
                        return new Result(messageName, variableName, SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_1, substVals.toArray());
                    else if (value.length() > 30)
                    {
                        substVals.add("1");
                        substVals.add("30");
                        return new Result(messageName, variableName, ValidationMessages.ERROR_LENGTH_3, substVals.toArray());
                    }
                }
            }
            return new Result(messageName, variableName);
        }
        case 4: // full wildcard distinguished name
        {
            // Reuses case 2 by a recursive call with check type 2 and an empty parent path, then
            // also requires the first non-blank character to be '*'. "*,o=bank" passes, while
            // "cn=*,o=bank" passes case 2 but fails here. Any failure, including a case 2 error,
            // is replaced by a programming-error result whose only substitution is the fixed text.
            if (checkVariable(messageName, 2, "", variableName, variableRef, variables, value).fResult)
                if (value.trim().charAt(0) == '*')
                    return new Result(messageName, variableName);
            substVals.clear();
            substVals.add("Not a full wildcard");
            return new Result(messageName, variableName, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, substVals.toArray());

        }
        default:
            // Check types other than 1 to 4 are handled by the superclass.
            return super.checkVariable(messageName, checkType, parentPath, variableName, variableRef, variables, value);
        }
    }


    public void defaultSetting(String messageType,
                               String defaultType)
            throws LocException
    {
        super.defaultSetting(messageType, defaultType);
    }
    
    /**
     * Maps the type names that isPackageForMessage returns to parsers; the boolean selects
     * beautified output. parserType must not be null.
     */
    public MessageEditingAndValidationParser getParser(String parserType)
            throws LocException
    {
        String mthgetParser = "getParser";
        if (parserType.equals("XML"))
            return new XMLParser(api, false);
        else if (parserType.equals("XML_BEAUTIFIED"))
            return new XMLParser(api, true);
        Object[] substVals = new Object[] { parserType };
        // An unknown type is logged at SEVERE and then raised as a LocException with the same
        // substitution value.
        LOGGER.logp(Level.SEVERE, CLS, mthgetParser, ValidationMessages.ERROR_UNKNOWN_PARSER_1.getUserResponseCode().msg(), substVals);
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, substVals);
    }

   
    public List getPrompts(int requiredInfo,
                           String fieldName,
                           String schemeId)
            throws LocException
    {
        // Kind 1 returns currency prompts for the field and kind 2 returns country-code prompts;
        // any other kind goes to the superclass.
        switch (requiredInfo)
        {
        case 1: // currency prompts
            return GetCurrency.getPrompts(api, fieldName);
        case 2: // country code prompts
            return GetCountryCode.getPrompts(api);
        default:
            return super.getPrompts(requiredInfo, fieldName, schemeId);
        }
    }

   
    public String identifyImbeddedMessageName(int type,
                                              String path,
                                              String original,
                                              String originalPath,
                                              int originalIndex,
                                              String candidate)
            throws LocException
    {
        switch (type)
        {
        case 1: // embedded Date message
        {
            // Type 1 first reads the content at the original path. It names the package's Date
            // message when that content is longer than six characters and opens with a "<Date"
            // tag, either with attributes or without.
            String nodeName = api.read(original);
            if (nodeName != null && nodeName.length() > 6)
                if (nodeName.substring(0, 6).equals("<Date ") || nodeName.substring(0, 6).equals("<Date>"))
                {
                    return packageName + "/Date";
                }
            // Otherwise the candidate text is searched for the literal "":Date marker. If neither
            // test matches, null signals that there is no embedded Date message.
            if (candidate != null && candidate.indexOf("\"\":Date") != -1)
                return packageName + "/Date";
            return null;
        }
        default:
            return super.identifyImbeddedMessageName(type, path, original, originalPath, originalIndex, candidate);
        }
    }

    
    public void init() throws LocException
    {
        super.init();
        // Takes the first child definition under the root definition's path and writes a null
        // entry for it beneath /Document. get(0) throws if the definition has no children. This
        // step runs only after the inherited init has completed.
        Field f = api.getDefinition();
        Field top = (Field) f.getChildDefinitions(api, "/" + f.getName()).get(0);
        api.write("/Document/" + top.getName(), null);
    }

   
    public boolean isFormattedViewSupported()
    {
        return true;
    }

    // Skips processing instructions and comments; returns the position of the next '<' or -1
    private static int findPositionOfNextNode(String xml,
                                              int startTagPosition)
    {
        // After indexOf lands on the start of a "?>" or "-->" terminator, the loop's ++l steps
        // past it, and the terminator's '>' is never taken for a tag. If a terminator is missing,
        // l becomes -1 and the method returns -1.
        for (int l = startTagPosition; l < xml.length(); ++l)
        {
            if (xml.startsWith("<?", l))
            {
                l = xml.indexOf("?>", l);
            }
            else if (xml.startsWith("<!--", l))
            {
                l = xml.indexOf("-->", l);
            }
            else if (xml.startsWith("<", l))
                return l;
            if (l == -1)
                return -1;
        }
        return -1;
    }

    private static final String getNodeName(String xml,
                                            int startTag)
    {
        // The tag name ends at the first space or the first '>', whichever comes first. If neither
        // follows startTag, end stays -1 and substring throws.
        int end = xml.indexOf(' ', startTag);
        int close = xml.indexOf('>', startTag);
        if (end == -1 || (close < end && close != -1))
            end = close;
        String name = xml.substring(startTag + 1, end);
        // Everything up to the first ':' is dropped, and a trailing '/' of a self-closing tag is
        // removed. For example, "<ns:Document xmlns=..." gives "Document" and "<Document/>" gives
        // "Document".
        int prefix = name.indexOf(':');
        if (prefix != -1)
        {
            name = name.substring(prefix + 1, name.length());
        }
        if (name.charAt(name.length() - 1) == '/')
        {
            return name.substring(0, name.length() - 1);
        }
        else
        {
            return name;
        }
    }

    /** Checks whether a message belongs to this package.
     * 
     * @param xml The text of the message.
     * @return <code>null</code> if this is not a message of the form
     * &lt;Document&gt;&lt;xsys.001.001.01&gt; (up to xsys.010.001.01),
     * otherwise the parser type to use.
     */
    public static String isPackageForMessage(String xml)
    {
        // Takes the first real tag and requires its local name to be Document, ignoring any
        // prefix. It then looks at the next real tag after that tag's first '>'. Because the
        // method is static, a message can be matched to this package before any UserExits instance
        // exists.
        int docNode = findPositionOfNextNode(xml, 0);
        if (docNode == -1)
        {
            return null;
        }
        String documentNodeName = "Document";
        if (!getNodeName(xml, docNode).equals(documentNodeName))
        {
            return null;
        }
        int childStart = xml.indexOf('>', docNode);
        if (childStart == -1)
        {
            return null;
        }
        int pos = findPositionOfNextNode(xml, childStart);
        if (pos == -1)
        {
            return null;
        }
        String name = getNodeName(xml, pos);
        // Each of the ten accepted names returns the same type string, which getParser maps to a
        // beautified XMLParser.
        if (name.equals("xsys.001.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.002.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.003.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.004.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.005.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.006.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.007.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.008.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.009.001.01"))
            return "XML_BEAUTIFIED";
        else if (name.equals("xsys.010.001.01"))
            return "XML_BEAUTIFIED";
        else
        	return null;

    }
}
