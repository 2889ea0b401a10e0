package com.ibm.dni.cus.cdp.util;

import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.MessageResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * This class provides a set of utility functions which are of both S390 specific and general interest
 */
public class SystemUtilities {

  /**
   *
   * Result structure of an executed shell command.
   * rc: Retrn code.
   * msg: Message.
   *
   **/
  public static class ExecResult {
    public int rc = 0;
    public String msg = "";

    public ExecResult(int rc, String msg) {
      this.rc = rc;
      this.msg = msg;
    }
  }



  /**
   * This method executes a given shell command via the Runtime Object.
   */
  public static ExecResult execute(String[] command) {
    int rc = 0;
    java.lang.Process process = null;
    BufferedReader stdoutReader = null;
    BufferedReader stderrReader = null;
    InputStream stdoutStream = null;
    InputStream stderrStream = null;
    InputStreamReader stdoutInputStreamReader = null;
    InputStreamReader stderrInputStreamReader = null;
    String stdout = "";
    String stderr = "";
    String stdoutLine = "";

    String message = "";

    String execString = "";
    for (int i = 0; i < command.length; i++) {
      execString += command[i] + " ";
    }
    TraceWriter.trace("Executing shell command: " + execString);
    try {
      process = Runtime.getRuntime().exec(command);
      stdoutStream = process.getInputStream();
      stderrStream = process.getErrorStream();
      stdoutInputStreamReader = new InputStreamReader(stdoutStream);
      stderrInputStreamReader = new InputStreamReader(stderrStream);
      stdoutReader = new BufferedReader(stdoutInputStreamReader);
      stderrReader = new BufferedReader(stderrInputStreamReader);

      // Stderr is read in its own thread while stdout is read here, so neither pipe can fill up
      // and block the child. Line breaks are dropped when lines are joined.
      final BufferedReader errReader = stderrReader;
      final StringBuffer stderrBuffer = new StringBuffer();
      Thread stderrThread = new Thread() {
        public void run() {
          try {
            String line;
            while ((line = errReader.readLine()) != null) {
              stderrBuffer.append(line);
            }
          } catch (java.io.IOException e) {
          }
        }
      };
      stderrThread.start();
      while (stdoutLine != null) {
        stdoutLine = stdoutReader.readLine();
        if (stdoutLine != null) {
           stdout += stdoutLine;
        }
      }

      stderrThread.join();
      stderr = stderrBuffer.toString();
      process.waitFor();
      // The message has the form "Rc=<exit>. <stdout> <stderr>", trimmed below.
      message += "Rc=" + process.exitValue() + ". " + stdout + " " + stderr;
      rc = process.exitValue();
    }
    catch (Exception e) {
      // Any failure to start or read gives rc -1 with the exception message, or its class name if
      // there is none.
      rc = -1;
      if (e.getMessage() != null && e.getMessage().length() > 0) {
        message += e.getMessage();
      }
      else {
        message += e.getClass().getName();
      }
    }
    message = message.trim();
    TraceWriter.trace("Execution result (" + rc + "): " + message);
    ExecResult er = new ExecResult(rc, message);
    return er;
  } // end_execute



  /**
   * This method creates 3 timestamps ("yyyy-mm-dd-hh-mm-ss", "yyyy-mm-dd", "hh:mm:ss")
   * in a String array out of a Calendar object.
   */
  public static String[] createTimestamp(GregorianCalendar gc) {
    String[] dateComplete = new String[3];
    dateComplete[0] = 
        padNumber(gc.get(Calendar.YEAR), 4) + "-" +
        padNumber(gc.get(Calendar.MONTH)+1, 2) + "-" +
        padNumber(gc.get(Calendar.DAY_OF_MONTH), 2) + "-" +
        padNumber(gc.get(Calendar.HOUR_OF_DAY), 2) + "-" +
        padNumber(gc.get(Calendar.MINUTE), 2) + "-" +
        padNumber(gc.get(Calendar.SECOND), 2);
    dateComplete[1] = 
        padNumber(gc.get(Calendar.YEAR), 4) + "-" +
        padNumber(gc.get(Calendar.MONTH)+1, 2) + "-" +
        padNumber(gc.get(Calendar.DAY_OF_MONTH), 2);
    dateComplete[2] = 
        padNumber(gc.get(Calendar.HOUR_OF_DAY), 2) + ":" +
        padNumber(gc.get(Calendar.MINUTE), 2) + ":" +
        padNumber(gc.get(Calendar.SECOND), 2);
    return dateComplete;
  }



  /**
   * This method creates a dataset timestamp in the format D<yy><MM><dd>.T<hh><mm><ss>
   * out of a Calendar object.
   */
  public static String createDatasetTimestamp(GregorianCalendar gc) {
    // For example, year 2024 with Mar 5 at 14:07:09 gives "D240305.T140709".
    int year2 = gc.get(Calendar.YEAR)%100;
    String dateComplete =
        'D' +
        padNumber(year2, 2) +
        padNumber(gc.get(Calendar.MONTH)+1, 2) +
        padNumber(gc.get(Calendar.DAY_OF_MONTH), 2) +
        '.' +
        'T' +
        padNumber(gc.get(Calendar.HOUR_OF_DAY), 2) +
        padNumber(gc.get(Calendar.MINUTE), 2) + 
        padNumber(gc.get(Calendar.SECOND), 2);
    return dateComplete;
  }
  


  /**
   * This method creates a dataset shorttimestamp in the format <yearLabel><jjj><hh><mm>
   * out of a Calendar object. yearLable = 'A'+(year%10)
   */
  public static String createShortDatasetTimestamp(GregorianCalendar gc) {
    // Only the last digit of the year is used, so years ten apart get the same letter: 2024 gives
    // 'E'.
    char year = (char)('A'+gc.get(Calendar.YEAR)%10);
    String dateComplete =
        year +
        padNumber(gc.get(Calendar.DAY_OF_YEAR), 3) +        
        padNumber(gc.get(Calendar.HOUR_OF_DAY), 2) +
        padNumber(gc.get(Calendar.MINUTE), 2);
    return dateComplete;
  }



/**
 * This method takes a given String and enlarges it by a certain
 * character. The result is a String with the intended length with 
 * the given String in the center.
 * 
 * @param StringToPad The String which has to be padded.
 * @param Size The intended size of the String.
 * @param CharToPad The character that will be used to pad.
 * @return This method returns a padded String.
 */
public static String padCenteredString(String StringToPad, int Size, char CharToPad){
  StringBuffer sb = new StringBuffer(StringToPad);
  int extra = 0;
  int pad = 0;
  // A string already at or over Size is returned as it is, never cut.
  if (sb.length()<Size){
    pad = Size - sb.length();
    // An odd gap puts the extra character on the right: "ab" padded to 5 with '*' gives "*ab**".
    extra = pad%2;
    pad /= 2;
  }
  for (int i =0;i<pad;i++){
    sb.insert(i,CharToPad);
    sb.append(CharToPad);
  }
  if (extra > 0)
    sb.append(CharToPad);
  return sb.toString();
}



  public static String adjustString(String source, int size) {
    String result = source;
    // A size of 0 or less returns the source unchanged; otherwise spaces are added on the left up
    // to size.
    if (size <= 0) {
      size = source.length();
    }
    while (result.length() < size) {
      result = " " + result;
    }
    return result;
  }



  // timestamp format: locale date and time followed by the milliseconds
  public static String getTimeStamp() {
    GregorianCalendar gc = new GregorianCalendar();
    String millies = ""+gc.get(Calendar.MILLISECOND);
    // Milliseconds are padded to 3 digits, so 7 ms becomes "007".
    while (millies.length() < 3) {
      millies = "0"+millies;
    }
    String time = dateformat.format(gc.getTime()) + " " + millies;
    return time;
  } 



  private static String padNumber(int number, int padsize) {
    String padded = Integer.toString(number);
    while (padded.length() < padsize) {
      padded = '0' + padded;
    }
    return padded;
  }



  /** <b>About:</b><p>
   *
   *  This method does a search and replace in a given byte[].<br>
   *                               
   *  - text: The byte[].<br>
   *  - placeholders: Placeholders to be searched and replaced.<br> 
   *  - charset: The charset used to convert names and values to bytes.<br>
   **/  
  public static byte[] doSearchAndReplaceBinary(byte[] text, TreeMap<Object, Placeholder> placeholders, String charset) throws Exception {
    try {
      String converter = Database.getConverter(charset);

      byte[] toSearch;
      byte[] toReplace;
      String key;
      int pos = 0;
      int status = 0;
      int pos1 = -1;

	  for (Iterator<Placeholder> it = Placeholder.sortPlaceholdersByLength(placeholders).values().iterator(); it.hasNext();) {
	    Placeholder placeholder = it.next();
	    if (placeholder.checkValueSet()) {
		  key = placeholder.getPureName();
		  if (placeholder.getAlias().length() > 0 ) {
		    key = placeholder.getAlias();
		  }
		  if (converter != null) {	    
		    toSearch = key.getBytes(converter);
		    toReplace = placeholder.getValue().getBytes(converter);
		  } else {
		    toSearch = key.getBytes();
		    toReplace = placeholder.getValue().getBytes();
		  }
		  status = 0;
		  pos = 0;
		  pos1 = -1;

		  // pos runs one past the end, so a match that ends at the last byte still reaches state
		  // 2.
		  while (pos <= text.length) {
			switch (status) {
			  case 0:
				// Look for search text:
				if (pos < text.length) {
		        	if (text[pos] == toSearch[0]) {
			          pos1 = 1;
			          status = 1;
		        	}
		      	}
		      	pos++;
				break;
			  case 1:
			    // Compare following buffer with key string:
			    if (pos1 == toSearch.length) {
				  status = 2;
		          break;
		        } else if (pos < text.length) {
		          if (text[pos] != toSearch[pos1]) {
		            // Start comparing from the beginning of the key, if no further match:
		            pos -= pos1;
		            pos1 = 0;
		            status = 0;
				  }
				  else {
		            pos1++;
				  }
				}
		        pos++;
			    break;
			  case 2:
				// Do replacement:
				byte[] textReworked = new byte[text.length - toSearch.length + toReplace.length];
				// pos is just past the match, so the match starts at pos minus the key length.
				System.arraycopy(text, 0, textReworked, 0, pos-toSearch.length);
				System.arraycopy(toReplace, 0, textReworked, pos - toSearch.length, toReplace.length);
				System.arraycopy(text, pos, textReworked, (pos - toSearch.length) + toReplace.length, text.length - pos);
				text = textReworked;
				Object rv = null;
				status = 0;
				// Scanning goes on after the new value, so the new value is never searched again.
				pos = pos-toSearch.length + toReplace.length;
				break;
		    }
		  }
	    }
	  } // end_while_replacements
      return text;
    } catch (UnsupportedEncodingException e) {
      ExceptionUtilities.handleException(e);
      Object[] trans1 = {charset};
      MessageWriter.print("LoadResourceTemplateCCSID", trans1);
      throw new Exception(MessageResource.getDefMessage("LoadResourceTemplateCCSID", trans1));
  	}
  } // end_doSearchAndReplace



  /**
   * Check code page resources and possible installed ones and return the check result:
   * true, if each requested entry is contained in the resources with the same value.
   */
  public static boolean checkCCS(HashMap<String, String> resources, HashMap<String, String> request) {
    boolean stateOK = true;
    for (int i = 0; stateOK && i < request.size(); i++) {
      // The key set is turned into an array for each key, so this costs time that grows with the
      // square of the request size.
      String key = (String)request.keySet().toArray()[i];
      if (resources.containsKey(key)) {
        String value = request.get(key);
        if (resources.get(key) != null) {
          if (value.equals(resources.get(key))) {
            stateOK = true;
          }
          else {
            stateOK = false;
          }
        }
        else {
          stateOK = false;
        }
      }
      else { // resource is not delivered
        stateOK = false;
      }
    }
    return stateOK;
  } // end_checkCCS



  /**
   * Uses the default locale's date and time style, so getTimeStamp output depends on the locale.
   */
  private static final DateFormat dateformat = java.text.DateFormat.getDateTimeInstance();



}// end_SystemUtilities
