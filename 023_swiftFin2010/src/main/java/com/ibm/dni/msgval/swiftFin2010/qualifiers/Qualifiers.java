/*
 * Static entry points that find the qualifier tables for a message type and either run them or
 * query them. Every call fetches the tree of Message, Sequence, Field and Table objects through
 * the API under packageName + "/tables/qualifiers". checkMessage picks the Message by its type and
 * walks it. getAdditionalCodeWordTest turns a full field reference into one relative to the
 * message, goes down to the field's Table and searches it.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Qualifiers
{
    private static final String CLS = Qualifiers.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    private static final String MTHgetTableForReference = "getTableForReference";



    public static CodeWordTest getAdditionalCodeWordTest( final MessageEditingAndValidationApi api, final String packageName, final String messageType, final String subfield, final String reference ) throws LocException
    {
        final Table table = getTableForReference(api, packageName, messageType, reference);
        // The subfield must be decimal, or parseInt throws NumberFormatException. A missing table
        // throws LocException and does not return null.
        return table.getAdditionalCodeWordTest(api, reference, Integer.parseInt(subfield));
    }


    public static void checkMessage( final MessageEditingAndValidationApi api, final String packageName, final String reference, final List<ValidationError> errorList, final String mt ) throws LocException
    {
        final StringBuilder ref = new StringBuilder(reference);

        // Removes every run of two double quotes followed by a colon before the reference becomes
        // the parent of all child references.
        int i = ref.indexOf("\"\":");
        while ( i != -1 )
        {
            ref.delete(i, i+3);
            i = ref.indexOf("\"\":");
        }

        final String reference2 = ref.toString();

        String messageType = "MT" + mt;

        // The two 574 variants are stored under short names, so "574_IRSLST" looks up "MT574I".
        // Every other type gets a plain "MT" prefix, so "540" becomes "MT540".
        if ( mt.equals("574_IRSLST") )
            messageType = "MT574I";
        else if ( mt.equals("574_W8BENO") )
            messageType = "MT574W";

        final List<Message> messages = loadMessages(api, packageName);

        for ( i = 0; i < messages.size(); i++ )
        {
            final Message message = messages.get(i);

            // Only the first Message with that name is checked. If no message matches, the method
            // returns without adding an error.
            if ( message.name.equals(messageType) )
            {
                message.checkMessage(api, reference2, errorList);
                return;
            }
        }
    }
    


    private static Table getTableForReference( final MessageEditingAndValidationApi api, final String packageName, final String mt, final String reference ) throws LocException
    {
        final List<Message> messages = loadMessages(api, packageName);

        int index;
        String tableMt = mt;
        // In this method the variants arrive with a dot, as in "574.IRSLST", while the reference
        // names the node with an underscore.
        if ( tableMt.equals("574.IRSLST") )
        {
            tableMt = "574I";
            index = reference.lastIndexOf("MT574_IRSLST");
        }
        else if ( tableMt.equals("574.W8BENO") )
        {
            tableMt = "574W";
            index = reference.lastIndexOf("MT574_W8BENO");
        }
        else
            index = reference.lastIndexOf("MT" + mt);

        // The relative reference starts after the first slash that follows the last occurrence of
        // the marker, so "r/MT540/SeqA[1]/F22a" gives "SeqA[1]/F22a".
        index = reference.indexOf('/', index);

        final String referenceRelativeToMessage = reference.substring(index + 1, reference.length());

        for ( int i = 0; i < messages.size(); i++ )
        {
            final Message message = messages.get(i);

            // The first message with the right name decides the result: a null table from it is
            // logged and thrown, and later messages are not tried.
            if ( message.name.equals("MT" + tableMt) )
            {
                final Table table = message.getTableForReference(referenceRelativeToMessage);
                if (table != null)
                    return table;
                else
                {
                    final Object[] errorValues = new Object[]{"Generic Qualifier Table not found for field " + reference};
                    LOGGER.logp(Level.SEVERE, CLS, MTHgetTableForReference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
                    throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
                }
            }
        }

        final Object[] errorValues = new Object[]{"Generic Qualifier Table not found for field " + reference};
        LOGGER.logp(Level.SEVERE, CLS, MTHgetTableForReference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
        throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }


    @SuppressWarnings("unchecked")
    public static List<Message> loadMessages(final MessageEditingAndValidationApi api, final String packageName) throws LocException
    {
        return (List<Message>)api.getObject(packageName + "/tables/qualifiers");
    }


    public static void splitReference(final String reference, final StringBuilder name, final StringBuilder remaining) throws LocException
    {
        // Everything after the first slash goes to remaining; when there is no slash, the whole
        // reference goes there, since -1 + 1 is 0. The name runs from the last colon to the last
        // bracket before that slash, so "x:F22a[2]/y" gives "F22a" and "y". Both builders are
        // appended to, so callers pass empty ones.
        final int indexOfSlash = reference.indexOf('/');
        remaining.append(reference.substring(indexOfSlash + 1, reference.length()));

        final int nameEnd = indexOfSlash == -1 ? reference.length() : indexOfSlash;
        final int indexOfColon = reference.lastIndexOf(':', nameEnd);
        int end = reference.lastIndexOf('[', nameEnd);
        if ( end == -1 )
            end = nameEnd;

        name.append(reference.substring(indexOfColon + 1, end));
    }
}
