package com.ibm.dni.cus.cdp.nls;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.BreakIterator;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class DescriptorResource
        implements CDPConstants {
    /**
     * Class Name
     **/
    private static final String sourceClazz = DescriptorResource.class.getName();

    /**
     * Name of the descriptor resource bundle.
     */
    private static final String resFileName = "com.ibm.dni.cus.cdp.i18n.dniczdsc";

    /**
     * A resource bundle to get descriptors.
     */
    private static final ResourceBundle descriptors = loadResource(resFileName);

    /**
     * The open brace. The first character of a replacement parameter sequence.
     */
    private static final char openBrace = '{';

    /**
     * The close brace. The last character of a replacement parameter sequence.
     */
    private static final char closeBrace = '}';

    /**
     * The comma separator indicating that another parameter follows.
     */
    private static final char comma = ',';

    /**
     * The space default character for text formatting.
     */
    private static final char space = ' ';

    /**
     * Line separator, may be used for text formatting.
     */
    private static final String nl;

    static {
        // Determine the line separator, falling back to '\n'.
        String x = null;
        try {
            x = System.getProperty("line.separator");
            if (x == null) {
                x = "\n";
            }
        } catch (Throwable e) {
            x = "\n";
        }
        nl = x;
    }

    /**
     * The maximum number of characters per line to represent limited descriptor
     * strings.
     */
    public static final int MaxCharactersPerLine = 72;

    /**
     * Cache of the resource bundles loaded from external files, keyed by file name.
     */
    public static final TreeMap<String, ResourceBundle> ExternalResourceBundles =
            new TreeMap<String, ResourceBundle>();

    /**
     * This method replaces in a given text all parameter sequences of the form
     * {number} or {number,indent} by the values in the given array.
     *
     * @param text  The text to be formatted.
     * @param parms The replacement parameters.
     *              returns The formatted text.
     */
    public static String formatString(String text, Object[] parms) {
        try {
            StringBuffer sb = new StringBuffer(text);
            // Interpret the text for replacement sequences which look like:
            // {<number,indent>} or {<number>}
            // <number> Is a sequence of digits specifying the index of the replacement
            //          variable. This index shows which replacement string to take
            //          from the parms parameter.
            // <number, indent> This is optional. It gives the number of spaces
            //                  used to indent the lines of the replacement.
            //                  The default value for this is 0.
            // Sequences that cannot be resolved this way are passed to MessageFormat.
            int parser = 0;
            // Stays -1 until an open brace is seen; while parser is 1 it holds the index of the
            // pending open brace.
            int toParse = -1;
            int toEnd = -1;
            int number = 0;
            int spaces = 0;
            String key = "";
            String parmstring = "";

            // The buffer length changes as replacements are inserted, so the bound is re-read on
            // every pass instead of being cached.
            for (int i = 0; i < sb.length(); i++) {
                if (parser == 0) { // Not parsing for end of braces.
                    // A second open brace before a close brace is not treated specially, so
                    // "{a{0}" replaces the whole "{a{0}" span with parameter 0.
                    if (sb.charAt(i) == openBrace) {
                        // found a potential begin of a parameter substitution.
                        parser = 1;
                        toParse = i;
                    }
                } else { // Parsing {0,n}
                    if (sb.charAt(i) == closeBrace) {
                        // now the start and the end brace are known.
                        toEnd = i;
                        parser = 0;
                        // The key is everything between the braces, trimmed, so "{ 1 , 4 }" yields
                        // index 1 with an indent of 4.
                        key = sb.substring(toParse + 1, toEnd).trim();
                        int separator = key.indexOf(comma);
                        try {
                            if (separator < 0) {
                                // A non-numeric key such as "{name}" throws here; the catch sets
                                // number to -1, which routes the key to MessageFormat below.
                                number = (new Integer(key)).intValue();
                                spaces = 0;
                            } else {
                                number = (new Integer(key.substring(0, separator).trim())).intValue();
                                // A trailing comma as in "{2,}" leaves nothing after the
                                // separator, so the indent falls back to 0 instead of failing to
                                // parse.
                                if (((separator + 1) >= 0) && ((separator + 1) < key.length())) {
                                    spaces = (new Integer(key.substring(separator + 1).trim())).intValue();
                                } else {
                                    spaces = 0;
                                }
                            }
                        } catch (Throwable e) {
                            number = -1;
                            spaces = 0;
                        }
                        // A null parms array throws here and the outer catch returns the exception
                        // message in place of the text; callers pass an empty array instead.
                        if ((number >= 0) && (number < parms.length)) {
                            // The found substitution string is accessible
                            // in the parms[] array.
                            parmstring = parms[number].toString();
                            // indent the lines of the replacement if given.
                            parmstring = indentString(parmstring, spaces);
                        } else {
                            // the substitution string might be a name and it is possible
                            // to be formatted with MessageFormat
                            try {
                                // The braces are put back around the key so MessageFormat sees a
                                // complete format element; if it fails, the exception message is
                                // inserted as the replacement.
                                parmstring = MessageFormat.format(openBrace + key + closeBrace, parms);
                            } catch (Throwable ltv) {
                                parmstring = ltv.getMessage();
                            }
                        }
                        // The whole sequence, both braces included, is replaced; for "a{0}b" with
                        // parms {"X"} the result is "aXb".
                        sb.replace(toParse, toEnd + 1, parmstring);
                        // continue right behind the inserted replacement
                        i = toParse + parmstring.length() - 1;
                    }
                }
            }
            // An open brace with no closing brace is left unchanged in the output.
            return sb.toString();
        } catch (Throwable e) {
            return e.getMessage();
        }

    }

    /**
     * This method returns descriptor character for the given key.
     *
     * @param key            The key for which the descriptor character has to be retrieved.
     * @param descriptorBndl The input descriptor bundle.
     * returns the descriptor character.
     */
    public static char getDescriptorCharacter(String key, ResourceBundle descriptorBndl) {
        // Every failure path, including a missing bundle, missing key or empty value, yields '?'
        // so callers always get a printable character.
        if (descriptorBndl == null) {
            return '?';
        }
        try {
            String res = descriptorBndl.getString(key);
            if ((res == null) || (res.length() <= 0)) {
                return '?';
            } else {
                // $e represents an empty value and $b a blank ( = ' ' );
                // both result in a blank character.
                if (res.trim().equals("$e")) {
                    return ' ';
                }
                if (res.trim().equals("$b")) {
                    return ' ';
                }
                // Only the first character of a longer value is used, so "abc" gives 'a'.
                return res.charAt(0);
            }
        } catch (Exception e) {
            return '?';
        }
    }

    /**
     * This method returns descriptor character for the given key. It uses the getDescriptorCharacter with a 2 parms signature.
     *
     * @param key The key for which the descriptor character has to be retrieved.
     * returns the descriptor character.
     */
    public static char getDescriptorCharacter(String key) {
        return getDescriptorCharacter(key, descriptors);
    }

    /**
     * This method returns descriptor string for the given key.
     *
     * @param key            The key for which the descriptor string has to be retrieved.
     * @param descriptorBndl The input descriptor bundle.
     * returns the descriptor string.
     */
    public static String getDescriptorString(String key, ResourceBundle descriptorBndl) {
        // This message is the fallback result; it always names the default bundle even when
        // another bundle was passed in.
        String resStr = "Externalized string for key \"" + key
                + "\" not found in resource bundle \"" + resFileName + "\".";

        if (descriptorBndl == null) {
            return resStr;
        }

        try {
            String res = descriptorBndl.getString(key);
            if (res != null) {
                // perform trimming
                resStr = res.trim();
                // '$e' means "empty" and is removed, '$b' means blank and is
                // replaced by a space.
                StringBuffer sb = new StringBuffer(resStr);
                // The bound stops one short of the end, so a trailing lone '$' is kept; after "$e"
                // is removed i is not moved back, so the character that slides into position i is
                // never checked for a marker.
                for (int i = 0; i < sb.length() - 1; i++) {
                    if (sb.charAt(i) == '$') {
                        if (sb.charAt(i + 1) == 'e') {
                            // "$e" is removed completely, so "a$eb" becomes "ab", while "a$bb"
                            // becomes "a b".
                            sb.replace(i, i + 2, "");
                        } else if (sb.charAt(i + 1) == 'b') {
                            sb.replace(i, i + 2, " ");
                        }
                    }
                }
                resStr = sb.toString();
            }
        } catch (Exception e) {
            // key not found or internal error.
            // note: the default value as inited above is valid.
        }
        return resStr;
    }

    /**
     * This method returns descriptor string for the given key. It uses the getDescriptorString with a 2 parms signature.
     *
     * @param key The key for which the descriptor string has to be retrieved.
     * returns the descriptor string.
     */
    public static String getDescriptorString(String key) {
        return getDescriptorString(key, descriptors);
    }

    /**
     * This method returns descriptor string for the given key.
     *
     * @param key The key for which the descriptor string has to be retrieved.
     * @param descriptorBndl The input descriptor bundle.
     * @param args The replacement parameters for the descriptor string.
     * returns the descriptor string.
     */
    public static String getDescriptorString(String key, ResourceBundle descriptorBndl, Object[] args) {
        // first bring the object args to a String representation.
        Object[] strArgs = null;
        if (args != null) {
            strArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                // check if classname is "String"
                if (args[i] == null) {
                    // Null arguments are shown as the text "null" so that formatString never calls
                    // toString on null.
                    strArgs[i] = new String("null");
                } else if (args[i] instanceof String) {
                    strArgs[i] = args[i];
                } else {
                    // not a string, then use toString() for conversion.
                    strArgs[i] = args[i].toString();
                }
            }
        } else {
            // An empty array rather than null, because formatString reads parms.length.
            strArgs = new Object[0];
        }

        String res = null;
        try {
            res = formatString(getDescriptorString(key, descriptorBndl), strArgs);
        } catch (Exception ltex) {
            res = key;
        }
        return res;
    }

    /**
     * This method returns descriptor string for the given key.
     * It uses the getDescriptorString with a 3 parms signatur.
     *
     * @param key The key for which the descriptor string has to be retrieved.
     * @param args The replacement parameters for the descriptor string.
     * returns the descriptor string.
     */
    public static String getDescriptorString(String key, Object[] args) {
        return getDescriptorString(key, descriptors, args);
    }

    /**
     * This method indents all lines of a given string by a given number of spaces.
     * The string must be formatted and limited already as the method traverses
     * through the string and indents where '\n' occurs.
     *
     * @param str    The given string to be indented.
     * @param spaces The number of spaces.
     * returns The indented string.
     */
    public static String indentString(String str, int spaces) {
        // forward the call for convenience
        return indentString(str, spaces, spaces);
    }

    /**
     * This method indents a given string by a given number of spaces
     * for all lines and by a different number of spaces for the first line.
     * The string must be formatted and limited already as the method traverses
     * through the string and split it where '\n' occurs.
     *
     * @param str      The string to be indendet.
     * @param spaces    The number of spaces.
     * @param firstSpaces The number of spaces for the first line.
     * returns The intdented string.
     */
    public static String indentString(String str, int spaces, int firstSpaces) {
        try {
            if (str == null) {
                return str;
            }
            if (spaces <= 0) {
                // no need to indent.
                // However, still indent first line if desired.
                StringBuffer sb = new StringBuffer(str);
                // With spaces of 0 or less only the first line gets indented; a negative
                // firstSpaces adds no spaces because the loop does not run.
                for (int ii = 0; ii < firstSpaces; ii++) {
                    sb.insert(0, space);
                }
                return sb.toString();
            }
            if (firstSpaces < 0) {
                firstSpaces = 0;
            }
            StringBuffer sb = new StringBuffer(str);
            int i = 0;
            // i stays 0, so a leading newline is still found by the loop below and the following
            // line gets the normal indent.
            if ((sb.length() > 0) && (sb.charAt(0) == '\n')) {
                // skip indentation for first line if just a '\n' is there.
            } else {
                // insert spaces at the beginning
                for (int ii = 0; ii < firstSpaces; ii++) {
                    sb.insert(0, space);
                }
            }

            for (; i < sb.length(); i++) {
                // A newline that ends the string gets no spaces after it, so no trailing blanks
                // are produced.
                if ((sb.charAt(i) == '\n') && (i < sb.length() - 1)) {
                    // insert amount of spaces
                    for (int p = 0; p < spaces; p++) {
                        sb.insert(i + 1, space);
                        // i is moved past every inserted space so the newly inserted text is not
                        // scanned again.
                        i++;
                    }
                }
            }
            return sb.toString();
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    /**
     * This method limits a given string to the maximum set by a parameter.
     * Each line separated by '\n' is limited separately; the lines are joined
     * with the system line separator.
     *
     * @param str The string to be reformatted.
     * @param chars The maximum number of characters per line.
     * @param dontRemoveLeadingBlanks If set to "true", then leading and trailing
     *                                blanks are not removed from the lines of
     *                                the text.
     * returns The reformatted string.
     */
    public static String limitString(String str, int chars, boolean dontRemoveLeadingBlanks) {
        try {
            if (str == null) {
                return str;
            }
            // A width of 0 or less falls back to the default of 72 characters.
            if (chars <= 0) {
                chars = MaxCharactersPerLine;
            }
            int lineEnd = 0;
            int lineStart = 0;
            String rs = "";
            // The loop runs until no newline is left; each line is limited on its own and then
            // ended with the platform separator instead of '\n'.
            while ((lineEnd >= 0) && (lineStart < str.length())) {
                lineEnd = str.indexOf('\n', lineStart);
                if (lineEnd >= 0) {
                    rs += limitLine(str.substring(lineStart, lineEnd), chars, dontRemoveLeadingBlanks) + nl;
                    lineStart = lineEnd + 1;
                }
            }
            // the remaining text after the last '\n'
            if (lineStart < str.length()) {
                rs += limitLine(str.substring(lineStart), chars, dontRemoveLeadingBlanks);
            }
            return rs;
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    /**
     * This method loads the resource bundle with the desriptor with the given name.
     *
     * @param name The name of the resource bundle file.
     * returns The resource bundle.
     */
    public static ResourceBundle loadResource(String name) {
        try {
            // Any lookup failure is reported and null is returned; the static descriptors field
            // may therefore be null, and the lookup methods handle that.
            ResourceBundle result = ResourceBundle.getBundle(name);
            return result;
        } catch (Exception e) {
            ExceptionUtilities.handleException(e, true);
        }
        return null;
    }

    /**
     * This method retrieves the text of a key.
     *
     * @param key The key of the text. If the key has the prefix "%",
     *            the text is looked up in the external resource bundle
     *            file given by fileName. Otherwise the key itself is returned.
     * @param fileName The name of the external resource bundle file.
     * returns The desired text.
     */
    public static String getTextForKey(String key, String fileName) {
        String methodName = "getTextForKey";
        String value = null;
        boolean external = false;
        ResourceBundle res = null;
        //if the key starts with a '%', then the text is taken from an external
        //resource bundle file.
        if ((key != null) && (key.length() > 1) && (key.charAt(0) == '%')) {
            external = true;
            key = key.substring(1);
            // Bundles are cached by the unmodified file name, so each file is loaded at most once
            // for as long as loading succeeds.
            res = ExternalResourceBundles.get(fileName);
        }
        String baseName = null;
        if (external && (res == null)) {
            try {
                // Special characters are percent-encoded before the name is used in a file URL;
                // when trace is on, both forms are written out if they differ.
                baseName = handleSpecialChars(fileName);
                if (CustomizationToolParameters.isTraceOn()) {
                    if (!fileName.equals(baseName)) {
                        TraceWriter.trace("fileName(before handled):          ["
                                + fileName + "]", sourceClazz, methodName);
                        TraceWriter.trace("baseName(handled):          [" + baseName + "]",
                                sourceClazz, methodName);
                    }
                }
                //remove the file extension
                if ((baseName.lastIndexOf(".") > 0)
                        && (baseName.lastIndexOf(".") < baseName.length() - 1)) {
                    baseName = baseName.substring(0, baseName.lastIndexOf("."));
                }
                //build the file url of the directory
                String fileUrl = "file://";
                if (FileSystemUtilities.isWindows()) {
                    fileUrl += "/";
                }
                // The directory part, with its trailing separator, goes into the class loader URL
                // and only the file name stays as the bundle base name; a name without a directory
                // gives a URL that has no path.
                if ((baseName.lastIndexOf(File.separator) > 0)
                        && (baseName.lastIndexOf(File.separator) < baseName.length() - 1)) {
                    fileUrl += baseName.substring(0, baseName.lastIndexOf(File.separator)
                            + 1);
                    if (FileSystemUtilities.isWindows()) {
                        // Backslashes are turned into forward slashes so the Windows path is valid
                        // in a URL.
                        fileUrl = fileUrl.replace('\\', '/');
                    }
                    baseName = baseName.substring(baseName.lastIndexOf(File.separator)
                            + 1);
                }
                res = ResourceBundle.getBundle(baseName, Locale.getDefault(),
                        new URLClassLoader(new URL[] { new URL(fileUrl) }));
                if (res != null) {
                    ExternalResourceBundles.put(fileName, res);
                }
            } catch (Exception e) {
                ExceptionUtilities.handleException(e, true);
                // Loading failures are reported here; res stays null and the method returns null
                // for this key.
                MessageWriter.print("CannotGetKeyFromBundle", new Object[] { key, fileName });
            }
        }

        // A null key is only traced and null is returned; an empty key returns an empty string.
        if (key == null) {
            TraceWriter.trace("Key is null.", sourceClazz, methodName);
        } else if (key.length() == 0) {
            value = "";
        } else {
            if (!external) {
                value = key;
            } else if (res != null) {
                try {
                    value = res.getString(key);
                } catch (Exception e) {
                    ExceptionUtilities.handleException(e, true);
                }
            }
        }
        return value;
    }

    /**
     * Percent signs have to be encoded first; doing it later would encode the '%' of escapes that
     * were already added again.
     */
    public static String handleSpecialChars(String str) {
        //percent-encode characters of the file name that are used in the file url
        str = str.replaceAll("\\%", "%25");
        str = str.replaceAll("\\$", "%24");
        str = str.replaceAll("\\&", "%26");
        str = str.replaceAll("\\+", "%2B");
        str = str.replaceAll("\\@", "%40");
        str = str.replaceAll("\\#", "%23");
        str = str.replaceAll("\\{", "%7B");
        str = str.replaceAll("\\}", "%7D");
        str = str.replaceAll("\\^", "%5E");
        str = str.replaceAll("\\~", "%7E");
        str = str.replaceAll("\\[", "%5B");
        str = str.replaceAll("\\]", "%5D");
        return str;
    }

    /**
     * This method limits a given string line to the maximum set by a parameter.
     * Note: Newlines have to be removed from the input string and handled outside
     * this algorithm!
     * Lines are only broken at word boundaries accepted by isNotBreakPosition.
     *
     * @param str The string to be reformatted.
     * @param chars The maximum number of characters per line.
     * @param dontRemoveLeadingBlanks If set to "true", then leading and trailing
     *                                blanks are not removed from the lines of
     *                                the text.
     * returns The reformatted string.
     */
    private static String limitLine(String str, int chars, boolean dontRemoveLeadingBlanks) {
        try {
            // Word boundaries come from the default locale's word rules.
            BreakIterator literator = BreakIterator.getWordInstance();
            literator.setText(str);

            int pos = 0;
            int prevBrk = 0;
            int posOld = 0;
            String rs = "";

            while ((pos != -1) && (pos >= 0) && (pos < str.length())) {
                // move to the next word boundary where the line may be broken
                for (pos = literator.following(pos); (pos != -1) && isNotBreakPosition(str, pos);
                     pos = literator.following(pos)) {
                }
                if (pos != -1) {
                    // When the next boundary would go past the limit, the line is broken at the
                    // last allowed boundary; a single word longer than the limit is kept whole.
                    if (pos > (posOld + chars)) {
                        // the prospective line is longer than allowed!
                        if (prevBrk > posOld) {
                            // we found a word break in the middle which can now be used
                            // to split the line.
                            if (dontRemoveLeadingBlanks) {
                                rs += str.substring(posOld, prevBrk);
                            } else {
                                rs += str.substring(posOld, prevBrk).trim();
                            }
                            posOld = prevBrk;
                        } else {
                            // no word break found in this line, so
                            // we take the actual one.
                            if (dontRemoveLeadingBlanks) {
                                rs += str.substring(posOld, pos);
                            } else {
                                rs += str.substring(posOld, pos).trim();
                            }
                            // move old position also as we have finished the line.
                            posOld = pos;
                        }

                        // No separator is added once the input is used up, so the result never
                        // ends with a line break.
                        if (posOld < str.length()) // if str used up, we don't want to end
                        // with a linebreak.
                        {
                            rs += nl;
                        }
                    }

                    prevBrk = pos;
                }
            }

            // copy the trailing text
            if (dontRemoveLeadingBlanks) {
                rs += str.substring(posOld);
            } else {
                rs += str.substring(posOld).trim();
            }

            return rs;
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    /**
     * This helper function is used for the limitLine method.
     * A line must not be broken within the last two characters, before
     * ')', ']', '>', '}', '.', ',', ':', ';', '-' or after '(', '[', '<', '{'.
     *
     * @param str The string.
     * @param pos The position of character.
     * @return true if the line must not be broken at the position.
     */
    private static boolean isNotBreakPosition(String str, int pos) {
        boolean retval = false;

        if ((pos < str.length()) && (pos >= 0)) {
            // Positions within the last two characters count as non-breakable; for a 10-character
            // string these are positions 8 and 9.
            retval = retval || (pos > str.length() - 3) || (str.indexOf(')', pos) == pos)
                    || (str.indexOf(']', pos) == pos) || (str.indexOf('>', pos) == pos)
                    || (str.indexOf('}', pos) == pos) || (str.indexOf('.', pos) == pos)
                    || (str.indexOf(',', pos) == pos) || (str.indexOf(':', pos) == pos)
                    || (str.indexOf(';', pos) == pos) || (str.indexOf('-', pos) == pos);
        }

        if ((pos < str.length()) && (pos > 0)) {
            // Checks the character just before pos so a line never ends right after an opening
            // bracket.
            retval = retval || (str.indexOf('(', pos - 1) == pos - 1)
                    || (str.indexOf('[', pos - 1) == pos - 1)
                    || (str.indexOf('<', pos - 1) == pos - 1)
                    || (str.indexOf('{', pos - 1) == pos - 1);
        }

        return retval;
    }

    /**
     * Test method to check the functions of the methods in this class.
     */
    public static void main(String[] args) {
        try {
            String t = "{2}Ich\n{0, 7}\nnicht {1}";
            Object[] al = { "bin\nsoll sein\nxxx", "doof", "yyy" };
            String r = formatString(t, al);
            System.out.println(r);
            String t2 = " \npaula\nsusi und ich\nnimu\n";
            StringTokenizer lines = new StringTokenizer(t2, "\n");
            System.out.println("----");
            while (lines.hasMoreElements()) {
                String ltk = (String) lines.nextElement();
                System.out.println('+' + ltk + '+');

            }
            t2 = indentString(t2, 3);
            System.out.println("----");
            System.out.println(t2);
            System.out.println("----");
            t2 = "DNI0130E: The current customization definition is not available. See error messages during startup.";
            t2 = limitString(t2, 70, false);
            t2 = indentString(t2, 2);
            System.out.println("----");
            System.out.println(t2);
            System.out.println("----");
            System.out.println("----");
            t2 = "CO DnfSwiftLtSnffsm: BANKA.<ltname>.DnfFinApplicationQMSnfil(<applicationQM>)";
            t2 = limitString(t2, 70, true);
            t2 = indentString(t2, 2);
            System.out.println("----");
            System.out.println(t2);
            System.out.println("----");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
