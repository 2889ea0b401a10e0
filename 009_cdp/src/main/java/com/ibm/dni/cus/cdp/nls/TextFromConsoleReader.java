package com.ibm.dni.cus.cdp.nls;

import com.ibm.dni.cus.cdp.appl.CDPConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextFromConsoleReader {

  public TextFromConsoleReader() {
  }

  /**
   * Reads input for a console prompt from the given BufferedReader,
   * after writing a text with the applied arguments via
   * @see System.out.print
   * After reading the input, a new line is printed.
   * Exceptions while reading are handled as empty strings; at the end of
   * the input null is returned.
   */
  public static String readBuffered(BufferedReader reader, String key, Object[] args) {
    return readBuffered(reader, key, args, 2);
  }
  /**
   * Prompts at the given indent and returns the raw line; an empty string means the read failed,
   * null means the input has ended.
   */
  public static String readBuffered(BufferedReader reader, String key, Object[] args, int indent) {
    String msg = DescriptorResource.getDescriptorString(key, args);
    msg = DescriptorResource.indentString(msg, indent);
    TraceWriter.trace("text:[" + msg + "]");
    LogWriter.log(msg);
    System.out.print(msg);
    // Starts as "" so a failed read is told apart from end of input, which readLine reports as
    // null.
    String read = "";
    try {
      read = reader.readLine();
      // Printed only after a successful read, so a failed read leaves the cursor on the prompt
      // line.
      System.out.println();
    }
    catch (IOException e) {
      TraceWriter.trace("java.io.IOException:" + e.getMessage());
    }
    catch (Exception e) {
      TraceWriter.trace("Exception:" + e.getMessage());
    }
    TraceWriter.trace("Read from console: [" + read + "]");
    if (read == null) {
      TraceWriter.trace("Result is null.");
    }
    return read;
  }

  /**
   * Returns true only for an exact match of the "AnswerYes" text; "AnswerNo" and end of input both
   * give false.
   */
  public static boolean handleOverWriteDialog(BufferedReader reader) {
    String read = "";
    String answerYes = DescriptorResource.getDescriptorString("AnswerYes");
    String answerNo = DescriptorResource.getDescriptorString("AnswerNo");
    // Ask until yes or no is answered or the input ends:
    while (read != null && !read.equals(answerNo)
                            && !read.equals(answerYes)) {
      // Each round prints the prompt again, so every invalid answer is answered with one more
      // prompt.
      read = TextFromConsoleReader.readBuffered(reader, "PressYesNo", null);
      if (read == null) {
        String text = DescriptorResource.indentString(DescriptorResource.getDescriptorString("UnexpectedAnswer",(Object[])null), 2);
        System.out.println(text + " <null>" + CDPConstants.NewLine);
        TraceWriter.trace("text:[" + text + "]");
        LogWriter.log("text:[" + text + "]");
      }
      else if (read != null && !read.equals(answerNo)
               && !read.equals(answerYes)) {
        String text = DescriptorResource.indentString(DescriptorResource.getDescriptorString("UnexpectedAnswer",(Object[])null), 2);
        System.out.println(text + " <" + read + ">" + CDPConstants.NewLine);
        TraceWriter.trace("text:[" + text + "]");
        LogWriter.log("text:[" + text + "]");
      }
    } // end_while_result
    // End of input is turned into "" so the log line and the compare below need no null check.
    if (read == null) read = "";
    LogWriter.log("Answer is:[" + read + "]");
    if (read.equals(answerYes)) {
      return true;
    }
    else {
      return false;
    }
  }

  /* Test read from console. */
  public static void main(String args[]) {
    BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
    Object[] trans = {new Integer(37), "XXX", "Error message"};
    String value = TextFromConsoleReader.readBuffered(reader, "Test", trans);
    System.out.println("Value: " + value);
  }
}
