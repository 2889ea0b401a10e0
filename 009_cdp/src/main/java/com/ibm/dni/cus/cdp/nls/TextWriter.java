package com.ibm.dni.cus.cdp.nls;

import java.io.PrintStream;

public class TextWriter {

  // Indentions used to print text.

  public final static int defaultIndent  = 2;
  public final static int defaultIndent2 = 4;
  public final static int defaultIndent3 = 6;
  public final static int defaultIndent4 = 8;
  public final static int defaultIndent5 = 10;
 
  /** Dots for showing activities: */
  private static final String indDot = generateDot(defaultIndent);
  private static final String dot    = generateDot(0);
  /** Number of dots printed in the current line. */
  private static int activityDotCount = 0;
  /** Timestamp of last dot printed. Used to decide about printing the next dot. */
  private static long activityMillis = 0;
  /** Signs whether an activity indication has been started. */
  public static boolean activityStarted = false;



  /**
   * Prints text to the given stream with right indention and also logs the text.
   * @param key The descriptor key.
   * @param args The translations for replacing placeholders in the
   * descriptor string value.
   */
  public static String println(PrintStream out, String key, Object[] args, int indent, int backup, boolean ellipse) {
    // The untruncated text goes to the log; only the console copy is cut to fit the line.
    String text = DescriptorResource.getDescriptorString(key, args);
    LogWriter.log(text);
    // Width is 72 minus the larger indent, so with indent 2 and backup 4 the text is cut to 68
    // characters.
    text = DescriptorResource.indentString(DescriptorResource.limitString(text, (72 - (indent > backup ? indent : backup)), ellipse), indent, backup);
    // Ends any running dot line first, so the text starts on its own line.
    disturbActivity(out);
    out.println(text);
	  TraceWriter.trace("Text printed:\n" + text, 0);
	  return text;
  }
  
  /**
   * Same as the other keyed println, but the log write happens only when force2println is true.
   */
  public static String println(PrintStream out, String key, Object[] args, boolean force2println, int indent, int backup, boolean ellipse) {
    String text = DescriptorResource.getDescriptorString(key, args);
    if (force2println) {
      LogWriter.log(text);
    }
    text = DescriptorResource.indentString(DescriptorResource.limitString(text, (72 - (indent > backup ? indent : backup)), ellipse), indent, backup);
    disturbActivity(out);
    out.println(text);
	  TraceWriter.trace("Text printed:\n" + text, 0);
	  return text;
  }
  
  /* Both indentions are set to indent. */
  public static String println(PrintStream out, String key, Object[] args, int indent) {
    return println(out, key, args, indent, indent, true);
  }

  /* The indentions are set to 0. */
  public static void println(PrintStream out, String key, Object[] args) {
    println(out, key, args, 0);
  }

  /**
   * Takes the text as it is, with no descriptor lookup; it is logged only when force2log is true.
   */
  public static void println(PrintStream out, boolean force2log, String text, int indent, int backup, boolean ellipse) {
    if (force2log) LogWriter.log(text);
    text = DescriptorResource.indentString(DescriptorResource.limitString(text, (72 - (indent > backup ? indent : backup)), ellipse), indent, backup);
    disturbActivity(out);
    out.println(text);
	  TraceWriter.trace("Text printed:\n" + text);
  }



  public static void println(PrintStream out, String text, int indent) {
  	println(out, false, text, indent);
  }

  /**
   * Prints text to the given stream with right indention and optionally logs the text.
   * @param text The text to write.
   */
  public static void println(PrintStream out, boolean force2log, String text, int indent, int backup) {
    println(out, force2log, text, indent, backup, true);
  }
  
  public static void println(PrintStream out, boolean force2log, String text, int indent) {
    println(out, force2log, text, indent, indent);
  }

  public static void println(PrintStream out, char identChar, int indent) {
    println(out, false, identChar, indent);
  }

  /**
   * Draws a rule of 72 minus indent copies of c, so with indent 2 the printed line is 72 wide.
   * Running activity dots are not ended here.
   */
  public static void println(PrintStream out, boolean force2log, char c, int indent) {
    String text = "";
    // Builds the rule by joining strings, so the cost grows with the square of the width.
    for (int i=0; i < (72 - indent); i++) {
      text += c;
    }
    if (force2log) LogWriter.log(text);
    text = DescriptorResource.indentString(text, indent);
    out.println(text);
  	TraceWriter.trace("Text printed:\n" + text);
  }



  /**
   * Inits the activity indication: resets the dot count and stores the
   * current time as the timestamp of the last dot.
   */
  public static void startActivity() {
  	activityDotCount = 0;
  	activityMillis = System.currentTimeMillis();
  }

  /**
   * Stops the activity and sets everything back to zero. It can only be
   * begun again with startActivity() ...
   */
  public static void stopActivity() {
    // Ends an unfinished dot line so the next output starts in column 0.
    if (activityDotCount > 0) System.out.println();
  	activityDotCount = 0;
  	activityMillis = 0;
    activityStarted = false;
  }

  /**
   * If more than 500 ms have passed since the last dot, a '.' is written on the console.
   * If more than 70 dots have been written, a newline is generated.
   */
  public static void indicateActivity() {
    long msNow = System.currentTimeMillis();
    
    if (activityMillis > 0 && ((msNow - activityMillis) > 500)) {
      activityMillis = msNow;
      // A line holds 71 dots. The 72nd dot starts a new line, which begins with the indented dot
      // again.
      if (activityDotCount > 70) {
        activityDotCount = 0;
        System.out.println();
        activityStarted = false;
      }
      if (activityDotCount == 0) {
      	System.out.print(indDot);
      } else {
        System.out.print(dot);        
      }
      activityStarted = true;
      activityDotCount++;
    }
  }

  /**
   * Adds a linebreak to stdout, if current activity is stdout.
   */
  public static void disturbActivity(PrintStream out) {
    // Only System.out carries dots; text sent to other streams leaves the dot count alone.
    if (out == System.out) {
      if (activityStarted) {
        System.out.println();
      }
      activityDotCount = 0;
    }
  }



  /**
   * Returns the dot with indent spaces in front, so indent 2 gives "  ." and 0 gives ".".
   */
  private static String generateDot(int indent) {
    String done = ".";
    while (done.length() < (indent + 1)) {done = " " + done;}
    return done;
  }



  /* Test print to console. */
  public static void main(String args[]) {
    Object[] trans = {new Integer(37), "XXX", "Error message"};
    TextWriter.println(System.out, "ParseException", trans);
  }



}
