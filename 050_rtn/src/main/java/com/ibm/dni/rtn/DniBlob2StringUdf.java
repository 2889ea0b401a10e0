package com.ibm.dni.rtn;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * Static entry points for a user defined function that decodes a BLOB in a given CCSID. The 2, 3
 * and 4 parameter forms differ only in which error options the caller supplies.
 */
public class DniBlob2StringUdf
{

/**------------------------------------------------------------------------
Constant that holds the copyright notice
------------------------------------------------------------------------*/
static final String COPYRIGHT =
    "\n Licensed materials - Property of Example Corp.\n\n " +
    "5655-FIN\n " +
    "5724-D96\n\n " +
    "© Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n " +
    "US Government Users Restricted Rights - Use, duplication\n " +
    "or disclosure restricted by GSA ADP Schedule Contract\n " +
    "with Example Corp.\n";


/*---------------------------------------------------------------------+
| sqlcodes to be returned to the user                                  |
+---------------------------------------------------------------------*/
private static final int SQLCODE_ERROR = -1;

/*---------------------------------------------------------------------+
| The following 2 strings model possible error actions                 |
+---------------------------------------------------------------------*/
private static final String ERR_ACTION_REPORT  = "REPORT";
private static final String ERR_ACTION_REPLACE = "REPLACE";

public static void main (String[] args)
{
    System.out.println(COPYRIGHT);
    System.out.println(
        "\nThis class provides static methods for a User Defined Function which \n" +
        "converts character data stored in a BLOB column into a readable character\n" +
        "representation.");
}

/**------------------------------------------------------------------------
Converts a BLOB into a string.
@param  blb     - the java sql Blob instance to be converted
@param  codepg  - the code page (CCSID) to be used
@return         - the string value
------------------------------------------------------------------------*/
public static String dniBlob2String_2p(Blob blb, int codepg)
    throws SQLException, Exception
{
    // The two parameter form always reports coding errors and never replaces.
    final String ERR_ACTION_output = "REPORT";
    final String replace_with = null;
    return convertBlob2String(blb, codepg, ERR_ACTION_output, replace_with);           
}

/**------------------------------------------------------------------------
Converts a BLOB into a string.
@param  blb     - the java sql Blob instance to be converted
@param  codepg  - the code page (CCSID) to be used
@param  ERR_ACTION_input - the action to be performed on encoding error
@return         - the string value
------------------------------------------------------------------------*/
public static String dniBlob2String_3p(Blob blb, int codepg, String ERR_ACTION_input)
    throws SQLException, Exception
{
    // A null action causes a NullPointerException here instead of an SQLException. The non short
    // circuit & still evaluates both tests, which is harmless because equals has no side effects.
    if(  !(ERR_ACTION_input.equals(ERR_ACTION_REPORT)  ) & 
         !(ERR_ACTION_input.equals(ERR_ACTION_REPLACE))   )
    {
        // ERR_ACTION is undefined
        throw new SQLException(
                "Invalid 'ERR_ACTION'.",
                "38W06",
                SQLCODE_ERROR);
    }    
    // With no replacement given, REPLACE uses the decoder's default replacement string.
    final String replace_with = null;
    return convertBlob2String(blb, codepg, ERR_ACTION_input, replace_with);   	
}

/**------------------------------------------------------------------------
Converts a BLOB into a string.
@param  blb     - the java sql Blob instance to be converted
@param  codepg  - the code page (CCSID) to be used
@param  ERR_ACTION_input - the action to be performed on encoding error
@param  replace_with     - the char to be used in case of encoding error
@return         - the string value
------------------------------------------------------------------------*/
public static String dniBlob2String_4p(Blob blb, int codepg
    , String ERR_ACTION_input, String replace_with)
    throws SQLException, Exception
{
    if(  !(ERR_ACTION_input.equals(ERR_ACTION_REPORT)  ) & 
         !(ERR_ACTION_input.equals(ERR_ACTION_REPLACE))   )
    {
        // ERR_ACTION is undefined
        throw new SQLException(
                "Invalid 'errAction'.",
                "38W06",
                SQLCODE_ERROR);
    }

    // Exactly one character is required; a null replacement fails here with a NullPointerException
    // before any decoding happens.
    if( replace_with.length() != 1 )
    {
        // only one single char allowed for replacement
        throw new SQLException(
            "Invalid 'replacement'.",
                "38W06", 
                SQLCODE_ERROR);
    }  
    return convertBlob2String(blb, codepg, ERR_ACTION_input, replace_with);  
}

/**------------------------------------------------------------------------
Converts a BLOB into a string.
@param  blb     - the java sql Blob instance to be converted
@param  codepg  - the code page (CCSID) to be used
@param  ERR_ACTION_input - the action to be performed on encoding error
@param  replace_with     - the char to be used in case of encoding error
@return         - the string value
------------------------------------------------------------------------*/
private static String convertBlob2String(Blob blb, int codepg
    , String ERR_ACTION_input, String replace_with)
    throws SQLException, Exception
{
    String out_string = null;
    // The charset is resolved before any BLOB data is read, so an unsupported CCSID fails without
    // touching the BLOB.
    String charsetName = determineCharsetName(codepg);
    out_string = decodeBlob(blb, charsetName,
                            ERR_ACTION_input, replace_with);

    // make sure it's not too long
    int length = out_string.length();
    // The limit is counted in Java chars after decoding. A 40000 byte single byte BLOB decodes to
    // 40000 chars and is rejected with 38W07, even though the whole BLOB has already been read
    // into memory.
    if (length > 32672)
    {
        // Length exceeds limit.
        throw new SQLException(
            "Length " + length + " exceeds limit.",
            "38W07",
            SQLCODE_ERROR);
    }
    return out_string;
}

/**------------------------------------------------------------------------
decodeBLOB
    private utility method used by the decoding method
@param  blb             - java sql Blob 
@param  charSetCODESET  - the codeset to be used to decode blob into string
@param  ERR_ACTION_input - the action to be performed on encoding error
@param  replace_with     - the char to be used in case of encoding error
@return                 - the decoded string to be returned
@throws SQLException    -  in case of error
------------------------------------------------------------------------*/
private static String decodeBlob(Blob blb,
    String charSetCODESET, String ERR_ACTION_input, String replace_with)
    throws SQLException, Exception
{
    try {
        // An unknown or unsupported charset name from the properties raises an unchecked exception
        // here, which the CharacterCodingException handler below does not catch.
        CharsetDecoder decoder =
            Charset.forName(charSetCODESET).newDecoder();

        if( ERR_ACTION_input.equals(ERR_ACTION_REPLACE) )
        {     
            decoder.onMalformedInput(CodingErrorAction.REPLACE);
            decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
            if( replace_with != null )
            {
                // replaceWith rejects a replacement that is not legal for this decoder by throwing
                // IllegalArgumentException.
                decoder.replaceWith(replace_with);
            }     
        }
        else
        {
            // With REPORT, any malformed or unmappable input makes decode throw, which is mapped
            // below to state 38W05.
            decoder.onMalformedInput(CodingErrorAction.REPORT);
            decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        }

        /*-----------------------------------------------+
        | DB2 application Blobs are read through their   |
        | input stream, other Blobs through getBytes     |
        +-----------------------------------------------*/
        InputStream    in = null;
        if (blb instanceof COM.ibm.db2.app.Blob)
        {
            in = ((COM.ibm.db2.app.Blob)blb).getInputStream();
            // The size is cast to int, so this path only works for BLOBs under 2 GB; the same
            // applies to length() on the other path.
            byte binary[] = new byte[(int)((COM.ibm.db2.app.Blob)blb).size()];
            int off = 0;
            // A single read may return fewer bytes than requested, so the loop keeps reading until
            // the buffer is full or the stream ends.
            while (off < binary.length)
            {
                int n = in.read(binary, off, binary.length - off);
                if (n < 0)
                {
                    // If the stream ends early, the unread tail stays zero bytes and is decoded
                    // along with the rest.
                    break;
                }
                off += n;
            }
            return decoder.decode(ByteBuffer.wrap(binary)).toString();
        }
        else
        {
            // JDBC Blob positions start at 1, so this reads the whole BLOB.
            return decoder.decode(
                ByteBuffer.wrap(
                    blb.getBytes(1,(int)blb.length()))).toString();
        }
    }
    catch (CharacterCodingException e) {
        throw new SQLException(
            "Unmappable code points.",
            "38W05",
            SQLCODE_ERROR);
    }
}

/**------------------------------------------------------------------------
Returns the character set name from the properties object.
@return     - java.lang.String representing the java character set name
@param  codepg - integer code page id (CCSID)
------------------------------------------------------------------------*/
private static String determineCharsetName(int codepg)
    throws SQLException
{
    // The CCSID is turned into its decimal string form, for example 1208 becomes "1208", to match
    // the property keys.
    return  CcsidProperties.getInstance().getCharsetName(
                new Integer(codepg).toString());
}
}
