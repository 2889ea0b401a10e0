package com.ibm.dni.cus.cdp.nls;

public class MessageWriter {
    /**
     * This method writes the message to output.
     *
     * @param key The key to be looked up in the message i18n properties.
     *            The message is formatted, logged, limited, indented,
     *            written to stdout and traced.
     * @param parms The array of message parms.
     * @param writelog Boolean that indicates if the message may be logged.
     * @param indent How many spaces to indent the text with
     * @param dontRemoveLeadingBlanks Input to limitString
     * @param sourceClazz The source class for tracing.
     * @param sourceMethod The source method for tracing.
     * returns The shown text prefixed by "Message shown: ".
     */
    public static String print(String key, Object[] parms, boolean writelog,
                               int indent, boolean dontRemoveLeadingBlanks,
                               String sourceClazz, String sourceMethod) {

        String retstr = MessageResource.getDefMessage(key, parms);
        if (writelog) {
            // Log the message first before limiting it to fit into command line.
            LogWriter.log(retstr);
        }
        // The width is 72 minus the indent, so the indented lines still fit into 72 columns.
        retstr = DescriptorResource.limitString(retstr, 72 - indent, dontRemoveLeadingBlanks);
        retstr = DescriptorResource.indentString(retstr, indent);
        // This is called before printing so that any activity display on stdout does not mix with
        // the message.
        TextWriter.disturbActivity(System.out);
        System.out.println(retstr);
        // The returned text has the prefix and is already limited and indented, unlike the text
        // written to the log.
        retstr = "Message shown: " + retstr;
        TraceWriter.trace(retstr, sourceClazz, sourceMethod);
        return retstr;
    }

    /**
     * Shortened method without possibility to trace messages.
     *
     * @param key 		The key of the message to be shown.
     * @param parms The array of message parms.
     * @param indent    How many spaces to indent the text with
     */
    public static String print(String key, Object[] parms, int indent) {
        return print(key, parms, true, indent, false, null, null);
    }

    /**
     * Another shortened method.
     *
     * @param key 		The key of the message to be shown.
     * @param parms The array of message parms.
     * @param sourceClazz The source object that generated the message.
     * @param sourceMethod The source method that generated the message.
     */
    public static String print(String key, Object[] parms, String sourceClazz, String sourceMethod) {
        return print(key, parms, true, 2, false, sourceClazz, sourceMethod);
    }

    /**
     * Another shortened method.
     *
     * @param key 		The key of the message to be shown.
     * @param parms The array of message parms.
     */
    public static String print(String key, Object[] parms) {
        return print(key, parms, true, 2, false, null, null);
    }

    /**
     * Another shortened method.
     *
     * @param key 		The key of the message to be shown.
     * @param parms The array of message parms.
     * @param writeLog   Parameter to prevent writing the message to the log.
     */
    public static String print(String key, Object[] parms, boolean writeLog) {
        return print(key, parms, writeLog, 2, false, null, null);
    }

    /**
     * Another shortened method.
     *
     * @param key 		The key of the message to be shown.
     */
    public static String print(String key) {
        return print(key, null, true, 2, false, null, null);
    }

    /**
     * Test method to check the functions of the methods in this class.
     */
    public static void main(String[] args) {
        Object[] tp = { 37, "XXX", "Error message" };
        MessageWriter.print("ParseException", tp);
    }
}
