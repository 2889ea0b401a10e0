/*
 * Captures a one-time snapshot of JVM heap figures at a named code point. The constructor records
 * the values, and showMemoryUsage or toString render them as one line. The setters allow the
 * fields to be overwritten afterwards.
 */
package com.ibm.dni.cus.cdp.util;

public class MemoryUsageTrace {

  private String timeStamp; 
  private String codePoint;
  /**
   * Free bytes in the currently allocated heap at construction time. Used memory is totalMemory
   * minus this, e.g. 64000000 − 20000000 = 44000000 bytes.
   */
  private long freeMemory;
  private long totalMemory;
  
  public String getTimeStamp() {
    return timeStamp;
  }
  
  public void setTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
  }

  public String getCodePoint() {
    return codePoint;
  }

  public void setCodePoint(String codePoint) {
    this.codePoint = codePoint;
  }

  public long getFreeMemory() {
    return freeMemory;
  }

  public void setFreeMemory(long freeMemory) {
    this.freeMemory = freeMemory;
  }

  public long getTotalMemory() {
    return totalMemory;
  }

  public void setTotalMemory(long totalMemory) {
    this.totalMemory = totalMemory;
  }

  /**
   * Records the current memory usage at the given code point.
   */
  public MemoryUsageTrace(String codePoint) {    
    // The timestamp is taken first, then total and then free memory. They are read at slightly
    // different moments, so the figures can be off by allocations in between.
    this.setTimeStamp(SystemUtilities.getTimeStamp());
    this.setCodePoint(codePoint);
    this.setTotalMemory(Runtime.getRuntime().totalMemory());
    this.setFreeMemory(Runtime.getRuntime().freeMemory());
  }
  
  /**
   * Prints the recorded memory usage to stdout.
   */
  public void showMemoryUsage() {
    System.out.println("TimeStamp:" + this.getTimeStamp() + " Total:" + this.getTotalMemory() + " Free:" + this.getFreeMemory() + " Code Point:" + this.getCodePoint());
  }
  
  public String toString() {
    return "TimeStamp:" + this.getTimeStamp() + "Total:" + this.getTotalMemory() + " Free:" + this.getFreeMemory() + " Code Point:" + this.getCodePoint();
  }

}
