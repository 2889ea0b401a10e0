/*
 * Wraps the JZOS ZFile class through reflection, so this code compiles without that class and
 * fails only when a call is made. The Class object is loaded on first need and shared by all
 * instances and by the static helpers getFullyQualifiedDSN and bpxwdyn. An instance is used in
 * order: the constructor resolves close and write, zFile(dsn, dsm) creates the ZFile object, write
 * sends records, and close releases it. Failures are printed to standard output rather than
 * thrown, and callers see them only as return values.
 */
package com.ibm.dnq.print;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Creates an instance of com.ibm.jzos.ZFile by reflection and invokes its
 * write and close methods to write output to the related dataset.
 */
public class DnqPrintZFile
{
   /**
    * cid prefixes each line this class prints.
    */
   static final String cname   = "DnqPrintZFile";
   static final String cid     = "PRT ";
   static final String cvers   = "1.0.6  11/11/2008";

   static final String csUTF8  = "UTF-8";
   static final String cs0500  = "IBM-500";
   static final String cs1047  = "IBM-1047";


   /**
    * Shared across instances; the static helpers look their Method up again on each call instead
    * of reusing these fields.
    */
   private static Class zFile                   = null;
   private static Method zFgetFullyQualifiedDSN = null;
   private static Method zFbpxwdyn              = null;

   /**
    * zFins stays null until zFile succeeds; write and close both check it first.
    */
   private Constructor zFcon    = null;
   private Object      zFins    = null;
   private Method      zFclose;
   private Method      zFwrite;

   /**
    * Argument arrays for the reflective calls; pvba and pvs2 are filled just before each invoke.
    */
   private Class  pt00[] = null;    // parameter types array with zero occ.
   private Class  ptba[] = null;    // parameter types array with byte[]
   private Class  pts2[] = null;    // parameter types array with two Strings

   private Object pv00[] = null;    // parameter values array with zero occ.
   private Object pvba[] = null;    // parameter values array with byte[]
   private Object pvs2[] = null;    // parameter values array with two Strings


   /**
    * Errors are printed, not thrown; fields resolved before a failure keep their values and the
    * rest stay null.
    */
   public DnqPrintZFile()
   {
      try
      { 
         if (zFile == null)
             zFile = Class.forName("com.ibm.jzos.ZFile");
         pt00 = new Class[0];
         ptba = new Class[1]; ptba[0]         = byte[].class;
         pts2 = new Class[2]; pts2[0] = pts2[1] = String.class;

         pv00 = new Object[0];
         pvba = new Object[1];
         pvs2 = new Object[2];

         zFclose = zFile.getMethod("close", pt00);
         zFwrite = zFile.getMethod("write", ptba);
      }
      catch (Throwable e)
      {
         printExceptionInfo(e, "DnqPrintZFile");
      }
   }


   /**
    * dsn and dsm go to the two-String constructor of ZFile. On failure the error is printed and
    * the earlier zFins is returned, which is null for a fresh object.
    */
   public Object zFile(String dsn, String dsm)
   {
      try
      { 
         pvs2[0] = dsn; 
         pvs2[1] = dsm;

         if (zFile == null)
             zFile = Class.forName("com.ibm.jzos.ZFile");
         zFcon = zFile.getConstructor(pts2);
         zFins = zFcon.newInstance(pvs2);
      }
      catch (Throwable e)
      {
         printExceptionInfo(e, "zFILE");
      }
      return(zFins);
   }


   /**
    * Invokes the static getFullyQualifiedDSN of ZFile and returns its result, or an empty string
    * if the call throws.
    */
   public static String getFullyQualifiedDSN(String dsn)
   {
      String ret = "";
      Class  pts[] = new Class[1];

      Object pvs[] = new Object[1];

      try
      { 
         if (zFile == null)
             zFile = Class.forName("com.ibm.jzos.ZFile");
         pts[0] = String.class;
         zFgetFullyQualifiedDSN = zFile.getMethod("getFullyQualifiedDSN", pts);

         pvs[0] = dsn;
         ret = (String)zFgetFullyQualifiedDSN.invoke(zFile, pvs);
      }
      catch (Throwable e)
      {
         printExceptionInfo(e, "getFullyQualifiedDSN");
      }
      return(ret); 
   }


   /*
    *  bpxwdyn
    */
   public static int bpxwdyn(String cmd)
   {
      // The invoked method's own result is discarded: 0 only means the call returned without
      // throwing. Otherwise the code comes from printExceptionInfo, which is -8 unless the cause
      // text carries an RC= or errno= number.
      int ret = 0;
      Class  pts[] = new Class[1];

      Object pvs[] = new Object[1];

      try
      { 
         if (zFile == null)
             zFile = Class.forName("com.ibm.jzos.ZFile");
         pts[0] = String.class;
         zFbpxwdyn = zFile.getMethod("bpxwdyn", pts);

         pvs[0] = cmd;
         // zFile is passed as the receiver, which reflection ignores for a static method.
         zFbpxwdyn.invoke(zFile, pvs);
      }
      catch (Throwable e)
      {
         ret = printExceptionInfo(e, "bpxwdyn");
      }
      return(ret); 
   }


   public void close()
   {
      if (zFins == null) return;  // this can happen regularly
      
      try
      {
         zFclose.invoke(zFins, pv00);
      }
      catch (Throwable e)
      {
         printExceptionInfo(e, "close");
      }
      
      return;
   }


   /**
    * Returns 0 on success, -1 without a ZFile instance and -8 if the write throws; with lf set,
    * the caller's array is changed in place before writing.
    */
   public int write(byte[] ba, boolean lf)  // RecFmt byte[] checking for 0x15 if lf is true
   {
      if (zFins == null) return(-1);
      pvba[0] = ba;
      
      try
      {
         if (lf)
         {
            for (int i = 0; i < ba.length; i++)
              if (ba[i] == (byte)0x15)
                  ba[i] = (byte)0x25; // replace EBCDIC nl by EBCDIC lf
         }

         zFwrite.invoke(zFins, pvba);
      }
      catch (Throwable e)
      {
         printExceptionInfo(e, "writeB");
         return(-8);
      }
      return(0);
   }


   /**
    * The chars are encoded with cs1047 before the same byte replacement; returns -2 if that
    * charset is unavailable, and otherwise the same codes as the byte version.
    */
   public int write(char[] ca, boolean lf)  // RecFmt char[] with conversion to EBCDIC
   {
      String cs = new String(ca);
      
      if (zFins == null) return(-1);

      try
      { 
         byte [] ba = cs.getBytes(cs1047);

         pvba[0] = ba;

         if (lf)
         {
            for (int i = 0; i < ba.length; i++)
              if (ba[i] == (byte)0x15)
                  ba[i] = (byte)0x25; // replace EBCDIC nl by EBCDIC lf
         }

         zFwrite.invoke(zFins, pvba);
      }
      catch (UnsupportedEncodingException ue)
      {
         System.out.println(cid+"UnsupportedEncodingException "+ue);
         return(-2);
      }
      catch (Throwable e)
      {
         printExceptionInfo(e, "writeC");
         return(-8);
      }
      
      return(0);
   }
   

   /**
    * Prints the exception text, message and cause, tagged with cid and the caller name or. It then
    * derives a code from the cause text: -8 by default, replaced by the number after RC= and then
    * by the number after errno= when present. For a cause reading "x RC=12 errno=92" the result
    * goes from -8 to 12 to 92, and the 92 case also prints the space hint.
    */
   public static int printExceptionInfo(Throwable e, String or)
   {
      int ret = -8;
      String tx = e.toString();
      String tm = e.getMessage();
      Throwable tc = e.getCause();

      if (tx != null)
         System.out.println(cid+or+" TX: "+tx);
      if (tm != null)
         System.out.println(cid+or+" TM: "+tm);
      if (tc != null)
      {
         String xcm = tc.toString();
         System.out.println(cid+or+" TC: "+xcm); // look for RC=n.. and extract the n of RC
         // A match at index 0 is ignored because of the >0 test. The number ends at the first
         // character that is not a digit.
         int rco = xcm.indexOf("RC=");
         if (rco > 0)
         {
            ret     = leadingInt(xcm, rco+3, ret);
         }
         int eno = xcm.indexOf("errno=");
         if (eno > 0)
         {
            ret     = leadingInt(xcm, eno+6, ret);
            if (ret == 92)
                System.out.println(cid+"Output dataset space allocation may be too small");
         }
      }  
      return(ret);
   }


   /**
    * Reads an optional minus sign and the digits starting at from. It returns dflt when no digits
    * follow, when the digits run straight into a letter, or when the number overflows int. For
    * "RC=-4," read from just after RC= this gives -4; in "RC=0x1C" the 0 is followed by x, so dflt
    * comes back.
    */
   private static int leadingInt(String s, int from, int dflt)
   {
      int end = from;
      if (end < s.length() && s.charAt(end) == '-') end++;
      while (end < s.length() && Character.isDigit(s.charAt(end))) end++;
      if (end < s.length() && Character.isLetter(s.charAt(end))) return(dflt);  // e.g. 0x1C
      try
      {
         return(Integer.parseInt(s.substring(from, end)));
      }
      catch (NumberFormatException nfe)
      {
         return(dflt);
      }
   }


}
