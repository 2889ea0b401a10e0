package com.ibm.dni.cus.cdp.nls;

import com.ibm.dni.cus.cdp.util.ExceptionUtilities;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class MessageResource {
    private String fileName = "";

    /**
     * A resource bundle to get messages.
     */
    private ResourceBundle messages = null;

    /**
     * Loads the message resource bundle with the given name.
     */
    private MessageResource(String name) {
        fileName = name;
        // A missing bundle throws here; since defMsg is created in a static field, that makes
        // class initialization fail.
        messages = ResourceBundle.getBundle(fileName);
    }

    private static String getMessage(String key, ResourceBundle messages) {
        String retval;
        String retstr;
        try {
            // The "_id" entry is looked up first, so a key without an id is reported as an unknown
            // message.
            retstr = messages.getString(key + "_id");
            if (retstr == null) {
                retstr = "";
            }
            String keystr = key;
            if (key == null) {
                keystr = "null";
            } else if (key.equals("")) { // for key = "", create "" as str
                keystr = "\"\"";
            }
            retval = messages.getString(keystr);
            if (retval == null) {
                retval = "null";
            }
            if (retstr.length() > 0) {
                // The result has the form "id: text" when an id exists and is just the text when
                // the id is empty.
                retstr = retstr + ": " + retval;
            } else {
                retstr = retval;
            }
        } catch (Exception e) {
            String keystr = key;
            if (key == null) {
                keystr = "null";
            } else if (key.equals("")) { // for key = "", create "" strings
                keystr = "\"\"";
            }
            retstr = "Unknown message: " + keystr;
            ExceptionUtilities.handleException(e, true);
        }
        return retstr;
    }

    private static String findMessage(String id, ResourceBundle messages) {
        String retval = null;
        // Find if message with given id exists in bundle.
        id = id.toUpperCase();
        // The lookup only runs for ids such as up to four letters, four digits and an optional
        // letter; anything else returns null without searching.
        if (id.matches("[A-Z]{0,4}[0-9]{4}[A-Z]{0,1}")) {
            Enumeration<String> enumer = messages.getKeys();
            while ((retval == null) && enumer.hasMoreElements()) {
                String checkbund = enumer.nextElement();
                int pos = checkbund.lastIndexOf("_id");
                if ((pos >= 0) && (pos == (checkbund.length() - 3))) {
                    // This is a substring match, so an id can also match a longer id value that
                    // contains it; the first key found in enumeration order wins.
                    if (messages.getString(checkbund).indexOf(id) >= 0) {
                        retval = checkbund.substring(0, pos);
                    }
                }
            }
        }
        return retval;
    }

    public static String getDefMessage(String key) {
        return defMsg.getMessage(key);
    }

    public static String findDefMessage(String id) {
        return defMsg.findMessage(id);
    }

    public static String getDefMessage(String key, Object[] args) {
        return defMsg.getMessage(key, args);
    }

    public static String getDefMessageHelp(String key) {
        return defMsg.getMessageHelp(key);
    }

    public static String getDefMessageWithParms(String key) {
        return defMsg.getMessageWithParms(key);
    }

    public static String getDefMessageHelp(String key, Object[] args) {
        return defMsg.getMessageHelp(key, args);
    }

    /**
     * This method returns full string (msg id & text) for the given key.
     *
     * @param key The key for which the MessageResource has to be retrieved.
     * @param strBndl The resource bundle.
     * @param args The replacement parameters for the MessageResource.
     * returns the MessageResource.
     */
    private static String getMessage(String key, ResourceBundle strBndl, Object[] args) {
        // first bring the object args to a String representation.
        Object[] strArgs = null;
        String retstr = "";

        try {
            retstr = MessageResource.getMessage(key, strBndl);
            // The text is passed through formatString only when args are given, so a null args
            // array leaves braces in the message unchanged.
            if (args != null) {
                strArgs = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // check if classname is "String"
                    if (args[i] == null) {
                        strArgs[i] = new String("null");
                    } else if (args[i] instanceof String) {
                        strArgs[i] = args[i];
                    } else {
                        // not a string, then use toString() for conversion.
                        strArgs[i] = args[i].toString();
                    }
                }
                retstr = DescriptorResource.formatString(retstr, strArgs);
            }
        } catch (Exception ltex) {
            retstr = key;
        }
        return retstr;
    }

    /**
     * This method provides help for a message
     * @return The help text from the resource bundle, loaded in the class.
     * @param key The message ID
     */

    private String getMessageHelp(String key, ResourceBundle strBndl) {
        String res = "";
        try {
            if (key == null) {
                return "null";
            }
            if (key.equals("")) {
                return "\"\"";
            }
            res = strBndl.getString(key + "_ex");
            if ((res == null) || res.equals("")) {
                // Missing help falls back to the "NoHelpText" entry of this instance's bundle, not
                // of strBndl.
                res = DescriptorResource.getDescriptorString("NoHelpText", messages);
            } else {
                res = DescriptorResource.indentString(res, 0);
            }
        } catch (Exception e) {
            res = DescriptorResource.getDescriptorString("NoHelpText", messages);
        }
        return res;
    }

    /**
     * This method provides help for a message, including the typical parameters to be shown
     * @return The help text from the resource bundle, loaded in the class.
     * @param key The message ID
     */

    private String getMessageWithParms(String key, ResourceBundle strBndl) {
        String res = "";
        String parmstring = "";
        try {
            if (key == null) {
                return "null";
            }
            if (key.equals("")) {
                return "\"\"";
            }
            res = strBndl.getString(key);
            // The "_pa" and "_id" entries must both exist; if either is missing an exception is
            // thrown and the fallback help text is used.
            parmstring = strBndl.getString(key + "_pa");
            String idstr = strBndl.getString(key + "_id");
            if ((res == null) || res.equals("")) {
                res = DescriptorResource.getDescriptorString("NoHelpText", messages);
            } else {
                if ((idstr != null) && (idstr.length() > 0)) {
                    res = idstr + ": " + res;
                }
                if ((parmstring != null) && (parmstring.length() > 0)) {
                    StringTokenizer lines = new StringTokenizer(parmstring);
                    Object[] parms = new Object[lines.countTokens()];
                    int i = 0;
                    while (lines.hasMoreTokens()) {
                        parms[i] = "<" + lines.nextToken() + ">";
                        i++;
                    }
                    res = DescriptorResource.formatString(res, parms);
                }
                res = DescriptorResource.indentString(res, 0);
            }
        } catch (Exception e) {
            res = DescriptorResource.getDescriptorString("NoHelpText", messages);
        }
        return res;
    }

    /**
     * This method provides help for a message with parms
     * @return The help text from the resource bundle, loaded in the class.
     * @param key      The message ID
     * @param args     The replacement parameters for the message
     */

    private String getMessageHelp(String key, ResourceBundle strBndl, Object[] args) {
        String res = "";
        // first bring the object args to a String representation.
        Object[] strArgs = null;
        try {
            res = getMessageHelp(key, strBndl);
            if (args != null) {
                strArgs = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // check if classname is "String"
                    if (args[i] == null) {
                        strArgs[i] = new String("null");
                    } else if (args[i] instanceof String) {
                        strArgs[i] = args[i];
                    } else {
                        // not a string, then use toString() for conversion.
                        strArgs[i] = args[i].toString();
                    }
                }
                res = DescriptorResource.formatString(res, strArgs);
            }
        } catch (Exception ltx) {
            res = DescriptorResource.getDescriptorString("NoHelpText", messages);
        }
        return res;
    }

    /**
     * Default message resource, loads the default messages (dniczmsg).
     */
    private static final MessageResource defMsg = new MessageResource("com.ibm.dni.cus.cdp.i18n.dniczmsg");

    private String getMessage(String key) {
        return MessageResource.getMessage(key, messages);
    }

    private String findMessage(String id) {
        return MessageResource.findMessage(id, messages);
    }

    private String getMessage(String key, Object[] args) {
        return MessageResource.getMessage(key, messages, args);
    }

    private String getMessageHelp(String key) {
        return getMessageHelp(key, messages);
    }

    private String getMessageWithParms(String key) {
        return getMessageWithParms(key, messages);
    }

    private String getMessageHelp(String key, Object[] args) {
        return getMessageHelp(key, messages, args);
    }

}
