package com.ibm.dni.communication;

import com.ibm.mq.MQMessage;

import java.io.IOException;

/**
 * MQ message carrying an RFH2 header built from the given name value folders.
 */
public class DniRequestMessage extends MQMessage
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
   * Builds a complete RFH2 header followed by the folders, so the length written in the header
   * must equal the bytes written below: 36 fixed bytes plus, per folder, 4 length bytes and the
   * padded text.
   */
  public DniRequestMessage(String[] nameValues) throws IOException
  {
    // nameValueLens: length of each name value, padded to a multiple of 4
    int[] nameValuesLens = new int[nameValues.length];
    
    // fixed part of the RFH2 header
    int length = 36;
    
    for (int i = 0; i < nameValues.length; i++)
    {
      // Character count is used as the byte count, so each char becomes one byte; text outside the
      // single-byte range would not match the length.
      nameValuesLens[i] = nameValues[i].length();
      // Rounds up to a multiple of 4, e.g. a 13-character folder takes 16 bytes and adds 20 to the
      // header length.
      while ((nameValuesLens[i]%4) != 0)
      {
        nameValuesLens[i]++;
      }
      // Sum the length of the name value plus the 4 bytes for the length information
      length += 4 + nameValuesLens[i];  
    }
    
    // encoding of the message data
    encoding = 2;
    
    // format of the message data in the message descriptor
    format = "MQHRF2  ";
    
    // The header must start at the beginning of the message body, so any earlier content is
    // cleared first.
    clearMessage();
    writeByte('R');
    writeByte('F');
    writeByte('H');
    writeByte(' ');
    writeInt4(2);                                                    // version
    // Must match the total computed above, or readers will skip to the wrong place in the body.
    writeInt4(length);
    writeInt4(546);                                                  // encoding
    writeInt4(437);                                                  // characterset used to encode
    writeByte(' ');                                                  // format    
    writeByte(' ');                                                  //      .
    writeByte(' ');                                                  //      .
    writeByte(' ');                                                  //      .
    writeByte(' ');                                                  //      .
    writeByte(' ');                                                  //      .
    writeByte(' ');                                                  //      .
    writeByte(' ');                                                  //      .
    writeInt4(0);                                                    // flags;
    writeInt4(1208);                                                 // NameValueCCSID encoding
    
    for (int i = 0; i < nameValues.length; i++)
    {
      // write name value pair length
      writeInt4(nameValuesLens[i]);
      // Pads every folder with zero bytes up to its rounded length.
      for (int j = 0; j < nameValuesLens[i]; j++)
      {
        if (j < nameValues[i].length())
        {
          writeByte(nameValues[i].charAt(j));
        }
        else
        {
          writeByte(0);
        }
      }
    }
  }
}
