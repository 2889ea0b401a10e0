/*
 * Runs as a message-flow compute node that removes the output of a failed print order. evaluate
 * reads the queue parameters under Variables/ComIbmDnqPrint in the global environment and turns
 * them into a DnqpQueue. It hands that queue to printPostProcFAIL, which either deletes a spool
 * file from the working directory or, for a zOS printer, frees the output DD and the OUTDES
 * through DnqPrintZFile.bpxwdyn. The outcome is written as a Response child beside the queue data.
 * The message is then propagated to the out terminal, even when the lookup or the clean-up throws,
 * because propagation sits after the catch.
 */
package com.ibm.dnq.print;

import com.ibm.broker.javacompute.MbJavaComputeNode;
import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;

import java.io.File;
import java.io.IOException;

/**
 * Cleans up after a failed print job: deletes the spool file from the
 * file system, or frees and deletes the allocated output dataset on zOS.
 */
public class DnqPrintFreeDel extends MbJavaComputeNode
{

   /**
    * Result codes placed in the Response element; this node sets only PRINT_OK or PRINT_ERROR.
    */
   public static final int PRINT_OK      = 0;
   public static final int PRINT_WARNING = 1;
   public static final int PRINT_ERROR   = 2;

   /**
    * Compared with the queue's Platform value to choose the zOS branch; the comparison is
    * case-sensitive, so a printer with platform "zos" takes the file-delete path.
    */
   private static final String PLATFORM_ZOS = "ZOS";

   /**
    * FS joins the working directory to the spool file name; NL only spaces out debug output.
    */
   private static final String NL = System.getProperty("line.separator");
   private static final String FS = System.getProperty("file.separator");

   /**
    * Gates console tracing: above 0 logs the deleted file, and above 1 also logs each bpxwdyn call
    * and its return code.
    */
   private static int debug = 0;  // 0:no 1:some 2:max

   public void evaluate(MbMessageAssembly assembly)
          throws MbException
   {
      MbMessageAssembly outAssembly = null;

      // Response is added under this message, and this same object is passed as the environment of
      // the outgoing assembly.
      MbMessage env = new MbMessage(assembly.getGlobalEnvironment());
      int currentResult = PRINT_OK;

      try
      {
         MbElement dnqPrint = env.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint");

         MbElement response = dnqPrint.createElementAsLastChild(MbElement.TYPE_NAME_VALUE,
                                                                "Response",
                                                                Integer.valueOf(currentResult));

         // getDnqpQueue returns null when the Parameter element is absent; any exception that
         // follows from this is handled by the outer catch.
         DnqpQueue queue = getDnqpQueue(dnqPrint.getFirstElementByPath("Queue/Parameter"));

         try
         {
            printPostProcFAIL(queue);
         }
         catch (IOException ie)
         {
            // Only IOException maps to PRINT_ERROR; it is raised when a bpxwdyn call returns
            // non-zero.
            currentResult = PRINT_ERROR;
         }

         response.setValue(currentResult);
      }
      catch (Exception e)
      {
         // exception in Variables element, response not set
      }
         // The original message and exception list are passed on as received, and only the
         // environment is replaced.
         outAssembly = new MbMessageAssembly(assembly,
                                             env,
                                             assembly.getExceptionList(),
                                             assembly.getMessage());
         getOutputTerminal("out").propagate(outAssembly);

   }

   /**
    * Removes the output of a failed print job.
    */
   public void printPostProcFAIL(DnqpQueue queue)
          throws IOException
   {
      // Takes the file path for FILE devices on any platform and for printers off zOS; the
      // zOS-printer branch below covers exactly the remaining printer case, so at most one branch
      // runs. Platform must be non-null for printers, since equals is called on it.
      if (   (queue.getPrintDeviceType() == DnqpQueue.DEVICE_TYPE_FILE) ||
           ((queue.getPrintDeviceType() == DnqpQueue.DEVICE_TYPE_PRINTER) &&
           (! queue.getPlatform().equals(DnqPrintFreeDel.PLATFORM_ZOS)))   )
      {
         // print type is 'FILE' or platform is not zOS: delete the spool file in the working directory
         String wdFileName = new String(queue.getWorkingDirectory() + 
                                        DnqPrintFreeDel.FS + 
                                        queue.getName() + 
                                        "_" + 
                                        queue.getOrderSN() + 
                                        ".prt");

         File delFile = new File(wdFileName);
         // A false result from delete, such as for a file that no longer exists, raises no
         // exception, so Response stays PRINT_OK.
         delFile.delete();

         if (debug > 0)
         {
            System.out.println("    deleted output '" + wdFileName + "'");
         }
      }

      if (   (queue.getPrintDeviceType() == DnqpQueue.DEVICE_TYPE_PRINTER) &&
             (queue.getPlatform().equals(DnqPrintFreeDel.PLATFORM_ZOS))      )
      {
         // print device is a printer on zOS
         String outputDD = queue.getOrderDDName();

         String outdesDD = queue.getPrintOptions(); // also outdes-name
         String param = "";
         int    iRet  = 0;

           // free the output dataset and delete it
         param = new String("FREE FI("+outputDD+") DELETE");
         if (debug > 1)
            System.out.println(NL + "DEBUG: calling DnqPrintZFile.bpxwdyn( " + param + " )");
         // bpxwdyn returns 0 when the reflective call completes; otherwise it returns the code
         // from DnqPrintZFile.printExceptionInfo, -8 or a parsed RC or errno.
         iRet = DnqPrintZFile.bpxwdyn(param);
         if (debug > 1)
            System.out.println("DEBUG:         returns: " + iRet);
         // Throwing here leaves the method, so the OUTDES free below is attempted only after the
         // DD was freed.
         if (iRet != 0)
         {
            throw new IOException("printPostProcFAIL: FREE FI DELETE dynamic deallocation was not successful. bpxwdyn rc=" + iRet);
         }

         param = new String("FREE OUTDES("+outdesDD+")");
         if (debug > 1)
            System.out.println(NL + "DEBUG: calling DnqPrintZFile.bpxwdyn( " + param + " )");
         iRet = DnqPrintZFile.bpxwdyn(param);
         if (debug > 1)
            System.out.println("DEBUG:         returns: " + iRet);
         if (iRet != 0)
         {
            throw new IOException("printPostProcFAIL: FREE OUTDES dynamic deallocation was not successful. bpxwdyn rc="
                   + iRet);
         }

      }

   }

   /**
    *  get queue config out of msgElement
    */
   private DnqpQueue getDnqpQueue(MbElement msgElement)
           throws MbException
   {
      // Only an element actually named Parameter is accepted; the caller passes the result of a
      // path lookup, which can be null.
      if (   (msgElement == null) || (! msgElement.getName().equals("Parameter"))   )
      {
         return(null);
      }
      else 
      {
         DnqpQueue queue = new DnqpQueue();
         // Each child's name and value go to DnqpQueue.setProperty, which ignores unknown names; a
         // non-numeric value for an integer property throws NumberFormatException out of this
         // loop.
         for (MbElement e=msgElement.getFirstChild(); e!=null; e=e.getNextSibling())
         {
            queue.setProperty(e.getName(), e.getValue());
         }
         return(queue);
      }
   }

}
