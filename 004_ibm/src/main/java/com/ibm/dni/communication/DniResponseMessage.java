/*
 * Reads the first name value folder of an RFH2-formatted MQ message as a UTF-8 string and caches
 * it on the instance. The read starts at the message's current read position, so the cursor must
 * sit at the start of the message data.
 */
package com.ibm.dni.communication;

import com.ibm.mq.MQMessage;

import java.io.IOException;

/**
 * MQ message whose RFH2 name value folder can be read as a string.
 */
public class DniResponseMessage extends MQMessage
{
  static final String copyright = 
"\n"+
"* Licensed materials - Property of Example Corp\n"+
"*\n"+
"* SupportPac: WebSphere BI for FN Command Center\n"+
"*\n"+
"* (C) Copyright Example Corp. 2003\n"+
"*\n"+
"* All rights reserved.\n"+
"* Example Corp provides the code AS IS without any warranty or liability.\n"+
"* These programs have not been thoroughly tested under all conditions.\n"+
"* Example Corp therefore, cannot guarantee or imply reliability, serviceability\n"+
"* or function of these programs.\n"+
"*\n"+
"* US Government Users Restricted Rights - Use, duplication\n"+
"* or disclosure restricted by GSA ADP Schedule Contract\n"+
"* with Example Corp.\n";

  /**
   * Cached folder text; stays null until a read succeeds, so a non-RFH2 message or a failed read
   * returns null.
   */
  protected String dniRfh2 = null;

  public String getDniRFH2Folder()
  {
    if (dniRfh2 == null)
    {
      if (format.equals("MQHRF2  "))
      {
        try
        {
          byte[] barray;
          // Skip the 36-byte fixed part of the RFH2 header, which comes before the first folder's
          // length field.
          barray = new byte[36];      
          this.readFully(barray);
          int length = readInt4();
          // A length beyond the bytes still to be read would only make readFully fail, so it is
          // rejected up front with its own IOException.
          if (length < 0 || length > getDataLength())
          {
            throw new IOException("invalid name value length in RFH2: " + length);
          }
          barray = new byte[length];
          this.readFully(barray);
          
          // strip trailing zero padding of the folder
          for(;(length > 0) && (barray[length - 1] == 0);length--);
          
          // Example: a 6-character folder padded to 8 bytes loses its two trailing zeros, so 6
          // bytes are decoded.
          dniRfh2 = new String (barray, 0, length, "UTF-8");
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        System.err.println(getClass().getName()+".getDniRFH2Folder(): no RFH2 found, format: "+format);
      }
    }
    return dniRfh2;
  }
}
