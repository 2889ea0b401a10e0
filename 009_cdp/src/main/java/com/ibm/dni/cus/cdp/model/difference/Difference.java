/*
 * Holds the differences between a current and a target configuration and turns them into
 * deployment material. The differences come as one instance-level part plus per-server, per-OU,
 * per-server-OU and per-broker parts. prepareDeployment drives the work: it calls
 * describeDeployment once per server in a remove pass and then in a create pass. Each call gathers
 * the resource files of one server in a fixed order, writes them singly or appended into
 * aggregated files with placeholders replaced, generates tool scripts and prints deployment
 * instructions to a stream. Name counters, data set records, bar flags and header flags are fields
 * shared across these calls, so prepareDeployment resets the counters and describeDeployment
 * resets the header flags for each server. Afterwards writeBTDD writes the broker definitions as
 * XML, and checkList separately lists created, removed and changed resource names.
 */
package com.ibm.dni.cus.cdp.model.difference;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.Tree;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.DeploymentTool;
import com.ibm.dni.cus.cdp.model.data.ExecutionGroup;
import com.ibm.dni.cus.cdp.model.data.FileType;
import com.ibm.dni.cus.cdp.model.data.ResourceClass;
import com.ibm.dni.cus.cdp.model.data.Step;
import com.ibm.dni.cus.cdp.model.data.SystemOu;
import com.ibm.dni.cus.cdp.model.data.Version;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TextWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.MemoryUsageTrace;
import com.ibm.dni.cus.cdp.util.SystemUtilities;
import com.ibm.dni.cus.cdp.util.XMLErrorHandler;
import com.ibm.dni.cus.cdp.util.XMLInitializer;

import java.io.File;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * prepareDeployment, describeDeployment and the helpers they call read and write the mutable
 * fields below without synchronisation, so calls on the same object must not overlap.
 */
public class Difference extends ClonableModelObject implements CDPConstants
{
  
	private static final long serialVersionUID = -4303398881530091741L;


	/**
	 * Sort key for resource files in the sorted maps built while collecting files: the computed
	 * final order decides first, then an id string. The id is built by provideResourceFileKey from
	 * server, OU, bundle, resource and file name, so keys with equal order stay distinct.
	 */
	private static class OrderKey implements Comparable<Object>
	{
		/**
		 * Final order of the file, computed by provideResourceFileDependencyOrder or
		 * provideResourceFilePrerequisiteOrder before the key is built.
		 */
		private long order=0;
		/**
		 * Dotted path that identifies the file; it only matters when two orders are equal.
		 */
		private String id="";
		public OrderKey(long o, String s)
		{
			order = o; 
			id=s;
		}
		
		/**
		 * Equal orders with different ids are ordered by id, so the result for two such keys
		 * reverses with the order of comparison. Within a TreeMap this keeps both entries; their
		 * relative position then follows the id.
		 */
		public int compareTo(Object k)
		{
			if (k instanceof OrderKey)
			{
				OrderKey ok = (OrderKey) k;
				if (order>ok.order)
				{
					return 1;
				}
				else if (order<ok.order)
				{
					return -1;
				}
				else
				{
					// An equal order and an equal id give 0, so a TreeMap treats the two keys as
					// one entry; provideRegularFiles relies on this to skip a file it has already
					// placed.
					if (id.equals(ok.id))
					{
						return 0;
					}
					else
					{
						return id.compareTo(ok.id);
					}
				}
			}
			else 
			{
				return -5;
			}
		}
		
		/**
		 * Delegates to compareTo, so two keys are equal exactly when both order and id match.
		 */
		public boolean equals(Object k)
		{
			if (k instanceof OrderKey)
			{
				return compareTo((OrderKey)k)==0;
			}
			else
			{
				return false;
			}
		}
		
		public String toString()
		{
			// For example, OrderKey(23,"abc") prints as "(23)abc".
			return "("+order+")"+id;
		}

	}
	
   /**
    * Counters for generated aggregated file names, keyed by the resource class complete name
    * followed by the server name. They are cleared at the start of prepareDeployment, so numbering
    * restarts at zero on each run.
    */
   private java.util.TreeMap<Object, Integer> aggregatedFileNames = new java.util.TreeMap<Object, Integer>(); 

   /**
    * Counters for generated tool script names, with the same key form as aggregatedFileNames but
    * counted separately, so tools and aggregated files number independently.
    */
   private java.util.TreeMap<Object, Integer> toolFileNames = new java.util.TreeMap<Object, Integer>(); 

   /**
    * Data set names already allocated during this run, with key and value both the name. An entry
    * is stored even when the allocation failed, so later tools for the same data set do not
    * allocate again.
    */
   private java.util.TreeMap<String, String> toolDatasets = new java.util.TreeMap<String, String>(); 

   /**
    * Instance-level differences; toString, isEmpty, the headers and the primary-server file
    * collection dereference it, so it must be set before those are used.
    */
   private DifferenceInstance instance             = null;

   /**
    * Server differences, looked up by server name; iteration order is the map's key order, which
    * is also the order of the non-primary servers in both deployment passes.
    */
   private java.util.TreeMap<Object, DifferenceServer> servers  = new java.util.TreeMap<Object, DifferenceServer>();

   /**
    * OU differences; describeDeployment looks them up by SystemOu key and by their own key when it
    * builds the ordered OU list.
    */
   private java.util.TreeMap<Object, DifferenceOu>   ous      = new java.util.TreeMap<Object, DifferenceOu>();

   /**
    * System OUs of the current side; describeDeployment orders OUs by them in the remove pass, and
    * commit/deploy collection checks file OUs against them.
    */
   private java.util.TreeMap<Object,SystemOu> sourceSystemOus = new java.util.TreeMap<Object, SystemOu>();

   /**
    * System OUs of the target side, used to order OUs in the create pass.
    */
   private java.util.TreeMap<Object,SystemOu> targetSystemOus = new java.util.TreeMap<Object, SystemOu>();

   /**
    * Server-OU differences; each belongs to the server whose name equals its getServer value.
    */
   private java.util.TreeMap<Object, DifferenceServerOu> serverOus 
                                                    = new java.util.TreeMap<Object, DifferenceServerOu>();

   /**
    * Instance-scoped broker placeholders, filled by extractBrokerInstancePlaceholders and written
    * as the top-level PlaceholderList of the broker XML file.
    */
   private java.util.TreeMap<Object, Placeholder> brokerPhInstanceScoped 
                                                    = new java.util.TreeMap<Object, Placeholder>();

   /**
    * Broker differences; a broker whose action is "none" counts as unchanged in isEmpty and
    * toExtString.
    */
   private java.util.TreeMap<Object, DifferenceBroker> brokers
                                                    = new java.util.TreeMap<Object, DifferenceBroker>();

  /**
   * Control switches of the current database; handleCSSTextFile gets them for files whose purpose
   * is "remove".
   */
  private HashMap<String,String> sourceCustCtrlSw = new HashMap<String,String>();
  
  /**
   * Control switches of the target database; handleCSSTextFile gets them for every file that is
   * not a remove file.
   */
  private HashMap<String,String> targetCustCtrlSw = new HashMap<String,String>();

   /**
    * Name of the primary server on the current side; in the remove pass only this server also
    * collects instance-level and OU-level files, and it runs after all other servers.
    */
   private String currentPrimaryServer             = null;

   /**
    * Name of the primary server on the target side; in the create pass only this server also
    * collects instance-level and OU-level files, and it runs before all other servers.
    */
   private String targetPrimaryServer              = null;
   
   /**
    * True until the first instruction of a server prints; printHeaders then prints the server
    * header once. Reset by describeDeployment for each server.
    */
   private boolean firstServerOutput    = true;

   /**
    * True until the first instruction of a pass for a server prints; printHeaders then prints the
    * remove or create section header once.
    */
   private boolean firstSectionOutput   = true;

   /**
    * True until the first instruction of a resource class prints; reset for each class in
    * describeDeployment.
    */
   private boolean firstResClassOutput  = true;

   /**
    * Unpadded name of the last class header printed; a new class header prints only when the name
    * changes, so child classes sharing a parent share one header.
    */
   private String lastPrintedResClass  = "";

   /**
    * Set to false by describeDeployment as soon as any resource file is found for any server. No
    * method here sets it back to true, so it stays false for later calls on the same object.
    */
   private boolean nothingToPrepare     = true;

   /**
    * Whether the class header includes the resource file directory; printDeploymentInstruction
    * sets it from the file type's transfer flag before headers print.
    */
   private boolean printResFileDir      = true;

   /**
    * True until the resource file directory of the current class has been printed; reset per class
    * in describeDeployment.
    */
   private boolean firstResDirOutput    = true;
   
   /**
    * Set once a resource set with broker archive definitions has supplied files for the current
    * server. While it is true, provideOrderedSequenceOfResourceFiles skips collecting broker
    * archive files; describeDeployment resets it per server.
    */
   private boolean barDeployCreated = false;

   /**
    * Keys of servers for which bar deployment tools and instructions have already been produced in
    * this run. It is cleared once in prepareDeployment, so each server gets such material at most
    * once per run.
    */
   private List<Object> barCallCreated = new ArrayList<Object>();
   /**
     *    Constructor <b>Difference</b>:
     */
    public Difference( )
    {
    	super();
    }

   /**
     *    Method <b>toString</b>:
     *    
     *    @return String
     */
    public String toString()
    {
       // instance must be set; each map below is listed in its key order.
       String out = instance.toString();

       out += "\n currentPrimaryServer: [" + currentPrimaryServer + "]";
       out += ", targetPrimaryServer: [" + targetPrimaryServer + "]";

       // Each pass rebuilds the key array to look up entry i; the result is the same as iterating
       // values in key order.
       for (int i=0; i<servers.size(); i++)
       {
          DifferenceServer s = servers.get(servers.keySet().toArray()[i]);
          out += "\nServer: " + s.getName() + " (" + s.getType() + ")\n";
          out += s.toString();
       }

       for (int i=0; i<ous.size(); i++)
       {
          DifferenceOu r = ous.get(ous.keySet().toArray()[i]);
          out += "\nOU: " + r.getName() + "\n";
          out += r.toString();
       }

       for (int i=0; i<serverOus.size(); i++)
       {
          DifferenceServerOu r = serverOus.get(serverOus.keySet().toArray()[i]);
          out += "\nServer.OU: " + r.key() + "\n";
          out += r.toString();
       }
       
       // This list stays empty until extractBrokerInstancePlaceholders has run near the end of
       // prepareDeployment.
       out += "\nBroker relevant instance Placeholders: [\n";
       for (Placeholder ph : brokerPhInstanceScoped.values())
       {
          out += ph.toString()+NewLine;
       }
       out += "]\n";
       
       // Every broker is listed here, including those with action "none", unlike toExtString.
       out += "  Brokers: [";
       for (int i=0; i<brokers.size(); i++)
       {
          DifferenceBroker r = brokers.get(brokers.keySet().toArray()[i]);
          out += r.toString()+NewLine;
       }
       out += "]";
       
       return out;
    }

   /**
     *    Method <b>toExtString</b>: Return extended information on the Difference object
     *    with horizontal line separators for recognition purpose to the console.
     *     
     *    @return String
     */
    public String toExtString()
    {
      return toExtString(false);
    }
    
   /**
    *    Method <b>toExtString</b>: 
    *    Displays descriptor keys instead of the resolved text
    *    for debugging purposes if requested. 
    *    
    *    @return String
    */
   public String toExtString(boolean isFormatStringIncluded)
   {
      // Each part formats itself; the flag is passed through unchanged to every part.
      String out = instance.toStringFormatted(isFormatStringIncluded);

      out += "Current primary server: [" + currentPrimaryServer + "]";
      out += ", Target primary server: [" + targetPrimaryServer + "]\n";

      for (int i=0; i<servers.size(); i++)
      {
         DifferenceServer s = servers.get(servers.keySet().toArray()[i]);
         out += s.toStringFormatted(isFormatStringIncluded);
      }

      for (int i=0; i<ous.size(); i++)
      {
         DifferenceOu r = ous.get(ous.keySet().toArray()[i]);
         out += r.toStringFormatted(isFormatStringIncluded);
      }

      for (int i=0; i<serverOus.size(); i++)
      {
         DifferenceServerOu r = serverOus.get(serverOus.keySet().toArray()[i]);
         out += r.toStringFormatted(isFormatStringIncluded);
      }
      
      for (int i=0; i<brokers.size(); i++)
      {
          DifferenceBroker r = brokers.get(brokers.keySet().toArray()[i]);
          // Brokers whose action is "none" are left out, matching isEmpty, which treats them as no
          // difference.
          if (!r.getAction().equals("none"))
          {
             out += r.toExtString()+NewLine;
          }
       }       

      return out;
   }

    /**
     *    Method <b>getInstance</b>:
     *
     *    @return DifferenceInstance
     */
    public DifferenceInstance getInstance()
    {
       return instance;
    }

    /**
     *    Method <b>setInstance</b>:
     *
     *    @param DifferenceInstance
     */
    public void setInstance(DifferenceInstance instance)
    {
       this.instance = instance;
    } 

    /**
     *    Method <b>getServers</b>:
     *
     *    @return TreeMap
     */
    public java.util.TreeMap<Object,DifferenceServer> getServers()
    {
       // Returns the live map, so entries added or removed through it change this object.
       return servers;
    }

    /**
     *    Method <b>setServers</b>:
     *
     *    @param TreeMap
     */
    public void setServers(java.util.TreeMap<Object,DifferenceServer> servers)
    {
       // Stores the given map itself; later changes to that map show here.
       this.servers = servers;
    } 

    /**
     *    Method <b>getOus</b>:
     *
     *    @return TreeMap
     */
    public java.util.TreeMap<Object,DifferenceOu> getOus()
    {
       return ous;
    }

    /**
     *    Method <b>setOus</b>:
     *
     *    @param TreeMap
     */
    public void setOus(java.util.TreeMap<Object,DifferenceOu> ous)
    {
       this.ous = ous;
    } 

    /**
     *    Method <b>getServerOus</b>:
     *
     *    @return TreeMap
     */
    public java.util.TreeMap<Object,DifferenceServerOu> getServerOus()
    {
       return serverOus;
    }

    /**
     *    Method <b>setServerOus</b>:
     *
     *    @param TreeMap
     */
    public void setServerOus(java.util.TreeMap<Object,DifferenceServerOu> serverOus)
    {
       this.serverOus = serverOus;
    } 

    /**
     *    Method <b>getBrokers</b>:
     *
     *    @return TreeMap
     */
    public java.util.TreeMap<Object,DifferenceBroker> getBrokers()
    {
       return brokers;
    }

    /**
     *    Method <b>setBrokers</b>:
     *
     *    @param TreeMap
     */
    public void setBrokers(java.util.TreeMap<Object,DifferenceBroker> brokers)
    {
       this.brokers = brokers;
    } 

    /**
     *    Method <b>getTargetSystemOus</b>:
     *
     *    @return java.util.TreeMap<Object,SystemOu>
     */
    public java.util.TreeMap<Object,SystemOu> getTargetSystemOus()
    {
       // The create pass of describeDeployment orders OUs by these target system OUs.
       return targetSystemOus;
    }

    /**
     *    Method <b>setTargetSystemOus</b>:
     *
     *    @param java.util.TreeMap<Object,SystemOu>
     */
    public void setTargetSystemOus(java.util.TreeMap<Object,SystemOu> targetSystemOus)
    {
       // Replaces the target system OU map used for OU ordering in the create pass.
       this.targetSystemOus = targetSystemOus;
    } 

    /**
     *    Method <b>getBrokerPhInstanceScoped</b>:
     *
     *    @return java.util.TreeMap<Object,Placeholder>
     */
    public java.util.TreeMap<Object,Placeholder> getBrokerPhInstanceScoped()
    {
       // Returns the live map that buildBTDDSection writes into the broker file.
       return brokerPhInstanceScoped;
    }

    /**
     *    Method <b>setBrokerPhInstanceScoped</b>:
     *
     *    @param java.util.TreeMap<Object,Placeholder>
     */
    public void setBrokerPhInstanceScoped(java.util.TreeMap<Object,Placeholder> brokerPhInstanceScoped)
    {
       this.brokerPhInstanceScoped = brokerPhInstanceScoped;
    } 

    /**
     *    Method <b>getTargetPrimaryServer</b>:
     *
     *    @return String
     */
    public String getTargetPrimaryServer()
    {
       // Name that prepareDeployment uses to pick the first server of the create pass.
       return targetPrimaryServer;
    }

    /**
     *    Method <b>setTargetPrimaryServer</b>:
     *
     *    @param String
     */
    public void setTargetPrimaryServer(String targetPrimaryServer)
    {
       // The name must match a key of servers. Null or an unknown name leaves no primary server in
       // the create pass, so no server collects instance-level or OU-level create files.
       this.targetPrimaryServer = targetPrimaryServer;
    } 

    /**
     *    Method <b>getSourceSystemOus</b>:
     *
     *    @return TreeMap
     */
    public java.util.TreeMap<Object,SystemOu> getSourceSystemOus()
    {
       return sourceSystemOus;
    }

    /**
     *    Method <b>setSourceSystemOus</b>:
     *
     *    @param TreeMap
     */
    public void setSourceSystemOus(java.util.TreeMap<Object,SystemOu> sourceSystemOus)
    {
       this.sourceSystemOus = sourceSystemOus;
    } 

    /**
     *    Method <b>getCurrentPrimaryServer</b>:
     *
     *    @return String
     */
    public String getCurrentPrimaryServer()
    {
       // Name that prepareDeployment uses to pick the last server of the remove pass.
       return currentPrimaryServer;
    }

    /**
     *    Method <b>setCurrentPrimaryServer</b>:
     *
     *    @param String
     */
    public void setCurrentPrimaryServer(String currentPrimaryServer)
    {
       // The name must match a key of servers. Null or an unknown name skips the separate primary
       // call, and no server collects instance-level or OU-level remove files.
       this.currentPrimaryServer = currentPrimaryServer;
    } 

    /**
     *    Method <b>getSourceCustCtrlSw</b>: Control switches from current DB
     *
     *    @return HashMap<String,String>
     */
    public HashMap<String,String> getSourceCustCtrlSw()
    {
       // Returned live; prepareResourceFile and aggregateResourceFiles pass it to
       // handleCSSTextFile for remove files.
       return sourceCustCtrlSw;
    }

    /**
     *    Method <b>setSourceCustCtrlSw</b>: Control switches from current DB
     *
     *    @param HashMap<String,String>
     */
    public void setSourceCustCtrlSw(HashMap<String,String> sourceCustCtrlSw)
    {
       // Replaces the switch map by reference; no copy is made.
       this.sourceCustCtrlSw = sourceCustCtrlSw;
    } 

    /**
     *    Method <b>getTargetCustCtrlSw</b>: Control switches from target DB
     *
     *    @return HashMap<String,String>
     */
    public HashMap<String,String> getTargetCustCtrlSw()
    {
       return targetCustCtrlSw;
    }

    /**
     *    Method <b>setTargetCustCtrlSw</b>: Control switches from target DB
     *
     *    @param HashMap<String,String>
     */
    public void setTargetCustCtrlSw(HashMap<String,String> targetCustCtrlSw)
    {
       this.targetCustCtrlSw = targetCustCtrlSw;
    } 
    
    /*
     * Method isEmpty returns true if the Difference 
     * object does not contain differences, otherwise false 
     */
    public boolean isEmpty()
    {
        // instance must not be null. The first part that is not empty ends the check with false,
        // so later parts are not inspected.
        if(instance.isEmpty() == false)
        { return false; } 
    
        for (DifferenceServer server : servers.values())
        {
         if (server.isEmpty() == false)
         { return false; }
        }
        for (DifferenceOu ou : ous.values())
        {
         if (ou.isEmpty() == false)
         { return false; }
        }
        for (DifferenceServerOu serverOu : serverOus.values())
        {
         if (serverOu.isEmpty() == false)
         { return false; }
        }
        for (DifferenceBroker broker : brokers.values())
        {
         // Brokers have no emptiness test of their own here; any action other than "none" counts
         // as a difference and is traced by name.
         if (broker.getAction().equals("none") == false)
         { 
            TraceWriter.trace("Differences detected: Broker: " + broker.getName());
            return false; }
        }

        return true;
    }
    
   public static void main (String[] a)
   {
   	// Small demonstration of OrderKey in a TreeMap: order 23 sorts before 24, so the loop prints
   	// "** abc" and then "** def".
   	OrderKey k1 = new OrderKey(23,"abc");
   	OrderKey k2 = new OrderKey(24,"abc");
   	java.util.SortedMap<Object,String> sm = new java.util.TreeMap<Object,String>();
   	
   	sm.put(k1,"abc");
   	sm.put(k2,"def");

   	java.util.Iterator<String> i = sm.values().iterator();
   	
   	while (i.hasNext())
   	{
   	System.out.println("** "+i.next());
   	}
 }  	

   /***
    * Prepares the deployment data and writes the deployment instructions.
    */
   public boolean prepareDeployment(Database targetDbDiff,
                                    Database dbDiff, 
                                    PrintStream stream, 
                                    File depDataFile, 
                                    String depDataFileDir,
                                    String adminComponentDir,
                                    boolean aggregatedMode,
                                    TreeMap<String,Object> production,
                                    CustomizationToolParameters parms, 
                                    String instanceFilter,
                                    String[] defReadable, 
                                    boolean toInstance)
   {
      TraceWriter.trace("Entry * ");
       DifferenceServer aServerOld     = null;

       DifferenceServer aServerNew     = null;

       // A name that is not a key of servers leaves the local server null, and the matching
       // primary pass below is skipped.
       if (currentPrimaryServer != null)
       {
          aServerOld = servers.get(currentPrimaryServer);
       }

       if (targetPrimaryServer != null)
       {
          aServerNew = servers.get(targetPrimaryServer);
       }

      boolean result = true;

      int j = 0; 

      // Per-run state is reset so file and tool names number from zero again and every data set
      // may be allocated once more.
      aggregatedFileNames.clear();

      toolFileNames.clear();

      toolDatasets.clear();

      // Unlike barDeployCreated, which describeDeployment resets per server, this list is cleared
      // only once per run, so bar material per server is produced at most once across both passes.
      barCallCreated.clear();
      String barCallClearedMessage = "barCallCreated cleared (instance level).";        
      TraceWriter.trace(barCallClearedMessage);
      if (CustomizationToolParameters.showThis) System.out.println(barCallClearedMessage);
      
      //
      // scan resource classes in normal and reverse order
      //
      int rcmax = dbDiff.resourceclasses.size();
      
      // Arrays sized to the class count. getOrderedResourceclasses fills the first in database
      // order and the second in reverse, so the remove pass handles classes in the opposite order
      // to the create pass. Example: classes A, B, C give [A,B,C] and [C,B,A].
      ResourceClass[] oldrcl = new ResourceClass[rcmax];
      ResourceClass[] revoldrcl = new ResourceClass[rcmax];
      getOrderedResourceclasses(dbDiff,oldrcl,revoldrcl,rcmax);
      
      String traceMessage = "Resource Classes from Array in normal order (Current DB)";
      TraceWriter.trace(traceMessage);
      if (CustomizationToolParameters.showThis) System.out.println(traceMessage);
      for (int u = 0; u < oldrcl.length; u++)
      {
         traceMessage = " i: "+u+" - "+oldrcl[u].getCompleteName();
         TraceWriter.trace(traceMessage);
         if (CustomizationToolParameters.showThis) System.out.println(traceMessage);
      }
      traceMessage = "Resource Classes from Array in reverse order (Current DB)";
      TraceWriter.trace(traceMessage);
      if (CustomizationToolParameters.showThis) System.out.println(traceMessage);
      for (int u = 0; u < revoldrcl.length; u++)
      {
         traceMessage = " i: "+u+" - "+revoldrcl[u].getCompleteName();
         TraceWriter.trace(traceMessage);
         if (CustomizationToolParameters.showThis) System.out.println(traceMessage);
      }
      
      ResourceClass newrcl[] = null;
      ResourceClass revnewrcl[] = null;
      // Without a target database, newrcl stays null and the create pass below uses the current
      // database's order instead.
      if (targetDbDiff != null)
      {
         // scan resource classes in reverse order
         //
         int rcmaxNew = targetDbDiff.resourceclasses.size();
         
         newrcl = new ResourceClass[rcmaxNew];
         revnewrcl = new ResourceClass[rcmaxNew];
         getOrderedResourceclasses(targetDbDiff,newrcl,revnewrcl,rcmaxNew);
         traceMessage = "Resource Classes from Array in reverse order (Target DB)";
         TraceWriter.trace(traceMessage);
         if (CustomizationToolParameters.showThis) System.out.println(traceMessage);
         for (int u = 0; u < revnewrcl.length; u++)
         {
            traceMessage = " i: "+u+" - "+revnewrcl[u].getCompleteName();
            TraceWriter.trace(traceMessage);
            if (CustomizationToolParameters.showThis) System.out.println(traceMessage);
         }
      }      
          
      // The instance header and the changed-placeholder descriptions print before any server
      // section, so they head the instruction output.
      printInstanceHeader(stream, depDataFileDir, parms, instanceFilter, defReadable, toInstance);
      handlePlaceholderChangedValueDescription(stream,toInstance);
      // Activity indication runs only when toInstance is false, that is when printLine does not
      // also echo every line to System.out.
      if (toInstance==false)
      {
         TextWriter.startActivity();
      }
      // Remove pass: with removeSteps true, describeDeployment collects removal files and walks
      // each class's files backwards.
      boolean removeSteps = true;
      Iterator<DifferenceServer> serverIt = servers.values().iterator();
      DifferenceServer ds = null;
      // Every server except the current primary goes first, in key order; the primary follows
      // after the loop. Only the primary collects instance-level and OU-level removals, so those
      // come last. The loop stops at the first failure.
      while (serverIt.hasNext() && result)
      {
         ds = serverIt.next();
         if (!ds.getName().equals(currentPrimaryServer))
         {
            result = describeDeployment(stream, depDataFile, ds, revoldrcl, depDataFileDir, adminComponentDir, aggregatedMode, production, parms, instanceFilter, defReadable, removeSteps, toInstance);
            if (result==false)
            {
               // A failed server removes the deployment directory; because result stays false, no
               // further server is processed.
               FileSystemUtilities.removeDir(depDataFileDir,false);
            }
         }
      }
      
      if (aServerOld != null && result)
      {
         // The primary server's remove pass runs only when the loop above did not fail.
         result = describeDeployment(stream, depDataFile, aServerOld, revoldrcl, depDataFileDir, adminComponentDir, aggregatedMode, production, parms, instanceFilter, defReadable, removeSteps, toInstance);
      }

      // Covers a failure of the primary remove call as well.
      if (result==false)
      {
         FileSystemUtilities.removeDir(depDataFileDir, false);
      }

      if (toInstance==false)
      {
         TextWriter.startActivity();
      }
      // Create pass: removeSteps false. The target primary runs first, so instance-level and
      // OU-level creations come before those of the other servers.
      removeSteps = false;


      if (aServerNew != null && result)
      {
         // Target database classes are used when a target exists; otherwise the current database's
         // normal order.
         if (targetDbDiff != null)
         {
            result = describeDeployment(stream, depDataFile, aServerNew, newrcl, depDataFileDir, adminComponentDir, aggregatedMode, production, parms, instanceFilter, defReadable, removeSteps, toInstance);
         }
         else
         {
            result = describeDeployment(stream, depDataFile, aServerNew, oldrcl, depDataFileDir, adminComponentDir, aggregatedMode, production, parms, instanceFilter, defReadable, removeSteps, toInstance);
         }
      }

      if (result==false)
      {
         FileSystemUtilities.removeDir(depDataFileDir);
      }

      // Remaining servers in key order, skipping the target primary that was handled above.
      serverIt = servers.values().iterator();
      ds = null;
      while (serverIt.hasNext() && result)
      {
         ds = serverIt.next();
         if (!ds.getName().equals(targetPrimaryServer))
         {
            if (targetDbDiff != null)
            {
               result = describeDeployment(stream, depDataFile, ds, newrcl, depDataFileDir, adminComponentDir, aggregatedMode, production, parms, instanceFilter, defReadable, removeSteps, toInstance);
            }
            else
            {
               result = describeDeployment(stream, depDataFile, ds, oldrcl, depDataFileDir, adminComponentDir, aggregatedMode, production, parms, instanceFilter, defReadable, removeSteps, toInstance);
            }
            if (result==false)
            {
               FileSystemUtilities.removeDir(depDataFileDir);
            }            
         }
      } 

      // nothingToPrepare is still true only if no describeDeployment call found any resource file,
      // so a single "None" line stands for all servers.
      if (nothingToPrepare)
      {
         printLine(stream,DescriptorResource.getDescriptorString("None"),2,toInstance);
      }

      if (toInstance==false)
      {
         TextWriter.stopActivity();
      }      

      // The completion message names the directory. When FileSystemUtilities.isMvs() is true it
      // also names the data set prefix, built as the deployment high-level qualifier, a dot and
      // instanceFilter.
      if (result && nothingToPrepare==false)
      {
         if (FileSystemUtilities.isMvs())
         {
            MessageWriter.print("DeploymentDataPreparedzOS",new Object[]{depDataFileDir,parms.getDeploymentDSHlq()+"."+instanceFilter});
         }
         else
         {
            MessageWriter.print("DeploymentDataPreparedMp",new Object[]{depDataFileDir});
         }
      }
      
      if (nothingToPrepare)
      {
         MessageWriter.print("DeploymentDataNotPrepared",null);
      }else{
         if(result)
         {  
            // The broker file is written only when brokers exist. Instance placeholders are
            // gathered first because buildBTDDSection writes them. With a target database,
            // archives whose set versions changed are marked modify before writing.
            if (brokers.size() > 0)
            {
               //extract and use broker relevant instance scoped placeholders
               //for the broker definition file
               extractBrokerInstancePlaceholders();
               
               if(targetDbDiff != null)
               {
                 setBARsToMigrate();
               }
               // The broker file result becomes the return value, so a write error there fails the
               // method even though the instructions have been written.
               result = writeBTDD(true, parms, depDataFileDir);
            }else
            {    
               if (CustomizationToolParameters.showThis) System.out.println(" No Differences in brokers - do not write BTDD");
            }
         }
      }
      TraceWriter.trace("Exit * ");
      return result;
   }
   

   /***
    * Describes the deployment of one server for the given resource classes.
    */
   public boolean describeDeployment(PrintStream stream,
                                      File depDataFile, 
                                      DifferenceServer s, 
                                      ResourceClass[] aRcl, 
                                      String depDataFileDir, 
                                      String adminComponentDir,
                                      boolean aggregatedMode,
                                      TreeMap<String,Object> production,
                                      CustomizationToolParameters parms,
                                      String instanceFilter, 
                                      String[] defReadable,
                                      boolean removeSteps,
                                      boolean toInstance)
   {
      boolean result = true;

      // aRcl.toString() prints the array's identity, not the names of its classes.
      TraceWriter.trace("Entry * Srv[" + s.getName() + "] Rcl:[" + aRcl.toString() + "]");
      showThis("#### BEGIN of describeDeployment for server["+s.getName()+"] provideRemove is set to "+String.valueOf(removeSteps));
      
      // Header and bar flags are per server, so headers print again for each server and broker
      // archive files may be collected again for it.
      this.firstServerOutput    = true;
      this.firstSectionOutput   = true;
      this.lastPrintedResClass  = "";
      barDeployCreated            = false; //Reset barDeployCreated flag (server level)
      trcShow("Boolean barDeployCreated set to false.");

      // OUs to commit and OUs whose deploy files are already generated
      java.util.Vector<String> commitFileOuList = new java.util.Vector<String>();
      // OUs whose deploy file has been collected since the last flush, so a system OU gets only
      // one deploy file per group.
      java.util.Vector<String> deployFileOuList = new java.util.Vector<String>();
      // commit and deploy files to append
      java.util.Vector<ResourceFile> filesToAggregateCommDepInfo4C = new java.util.Vector<ResourceFile>(); 
      // Per-OU deploy file copies waiting to be appended; they are filled in step with the commit
      // copies in filesToAggregateCommDepInfo4C.
      java.util.Vector<ResourceFile> filesToAggregateCommDepInfo4D = new java.util.Vector<ResourceFile>(); 
      // Target names of the aggregated commit (4C) and deploy (4D) files; an empty string means
      // nothing is pending.
      String aggregatedFileNameCommitDeploy4C = "";         
      String aggregatedFileNameCommitDeploy4D = "";     
      // Tool placeholders of the files that started commit/deploy collection; the deploy file's
      // tool scripts are generated from them, and the map is cleared after each deploy flush.
      java.util.TreeMap<Object, Placeholder> phOnCommDepInfo = new TreeMap<Object, Placeholder>();

      //
      // sort OUs: system OUs of the product first, then the other system OUs, then the rest
      //
      java.util.Vector<DifferenceOu> sortedOus = new java.util.Vector<DifferenceOu>();
      // The remove pass orders OUs by the current side's system OUs and the create pass by the
      // target side's, matching the database each pass reads.
      java.util.TreeMap<Object, SystemOu> systemOus;
      if (removeSteps == true)
      {
         systemOus = this.sourceSystemOus;
      }
      else
      {
         systemOus = targetSystemOus;
      }
      // First loop: system OUs whose product list contains the fixed product name tested here, in
      // the map's key order.
      for (SystemOu so : systemOus.values())
      {
         if (so.getProducts().contains("com.ibm.dni") && ous.get(so.key()) != null && !sortedOus.contains(so.key()))
         {
            // As in the second loop, a product system OU without a DifferenceOu is skipped.
            sortedOus.add(ous.get(so.key()));
         }
      }
      // Second loop: the remaining system OUs that have differences, in key order.
      for (SystemOu so : systemOus.values())
      {
         if (!so.getProducts().contains("com.ibm.dni") && ous.get(so.key()) != null && !sortedOus.contains(so.key()))
         {
            sortedOus.add(ous.get(so.key()));
         }
      }
      // OUs with differences that are not system OUs on this side come last, in key order.
      for (DifferenceOu dou : ous.values())
      {
         if (!systemOus.containsKey(dou.key()) && !sortedOus.contains(dou.key()))
         {
            sortedOus.add(dou);
         }
      }
      trcShow(s.getName() + " - sorted OUs:[" + sortedOus.toString() + "]");

      // One iteration per resource class; aRcl is already in create or reverse order as chosen by
      // prepareDeployment.
      for (int i = 0; i < aRcl.length; i++)
      {
         // Reset per class so the class header and the class directory print once for each class.
         this.firstResClassOutput  = true;
         this.firstResDirOutput    = true;
         trcShow(s.getName() + " - " + aRcl[i].getName() + " - provRemoveSteps:" + String.valueOf(removeSteps));

         // Classes marked isIgnorePurpose write into the admin component directory; all others
         // into the deployment directory.
         String toDir = null;
         if (aRcl[i].isIgnorePurpose() == true)
         {
            toDir = adminComponentDir;
         }
         else
         {
            toDir = depDataFileDir;
         }

         // Parent class looked up in the current database; printDeploymentInstruction and
         // printResourceClassHeader accept it as null and then use aRcl[i] itself.
         ResourceClass arc = parms.getCurrentDatabase().getResourceclass(aRcl[i].getProduct(), aRcl[i].getParentResourceClass());
         // rfv receives the ordered files; rfvRemove is the sequence actually processed, either
         // reversed or the same vector.
         Vector<ResourceFile> rfv = new Vector<ResourceFile>();
         Vector<ResourceFile> rfvRemove = new Vector<ResourceFile>();
         String lastFt = "";
         String lastSt = "";
         String lastCc = "";
         FileType ldt = null;
         Step lastStep = null;
         // Files of the group being aggregated, and the name of the file they will be appended to;
         // an empty name means no group is open.
         Vector<ResourceFile> filesToAggregate = new Vector<ResourceFile>();
         String aggregatedFileName = "";

         // Cumulated MOD Placeholder values will be checked
         // to find last value to avoid duplicates on aggregation break
         java.util.TreeMap<Object, Placeholder> lastToolPlaceholders = new TreeMap<Object, Placeholder>();

         // Marks the first file of the class in aggregated mode; until it is cleared, the
         // last-file values are taken from the current file.
         boolean firstFile = true;

         // The files come back sorted ascending by OrderKey, that is by final order and then id. A
         // false result means the class has nothing for this server and pass.
         if (provideOrderedSequenceOfResourceFiles(rfv, aRcl[i], s, sortedOus, removeSteps) == true)
         {
            nothingToPrepare = false;

            // The remove pass walks the list backwards, so files are removed in the reverse of
            // their creation order. Example: create order f1, f2, f3 becomes removal order f3, f2,
            // f1.
            if (removeSteps==true)
            {
               for (int k = 0; k < rfv.size(); k++)
               {
                  rfvRemove.add(rfv.elementAt(rfv.size()-1-k));
               }
            }
            else
            {
               rfvRemove = rfv;
            }

            // Traces the final sequence with order, purpose, bundle, resource, file and step.
            tracePoint01(rfvRemove);

            // Each file either joins the open aggregation group or closes it (an aggregation
            // break) before starting a new one.
            for (int k = 0; k < rfvRemove.size(); k++)
            {
               ResourceFile f = rfvRemove.elementAt(k);

               String ft = f.getType().getCompleteName();

               String st = f.getStep();

               String cc = f.getCcsid();

               // dt can be null when the database has no file type of that name. A null type
               // counts as aggregatable below, and its group gets a name ending in ".unknown".
               FileType dt = f.getResource().getDatabase().getFileTypeForCompleteName(ft);

               Step sp = f.getResource().getDatabase().getStep(dt, st);

               // These two compare with the previous file's step and CCSID. They are computed
               // before the first-file initialisation below, so the first file compares with the
               // initial empty strings and normally takes the break branch while nothing is
               // pending.
               boolean sameStepFt = lastSt.equals(st);

               boolean sameCcsid = lastCc.equals(cc);

               showThis("*** Process resource file #" + String.valueOf(k) + " " + f.getFileName());

               // Outside aggregated mode firstFile is never cleared. Every file therefore sets the
               // last values to its own, and ldt and lastStep passed to printing below describe
               // the current file.
               if (firstFile)
               {
                  lastFt = ft;

                  lastSt = st;

                  lastCc = cc;

                  ldt = dt;

                  lastStep = sp;
               }

               // 1 means steps of a production file type were merged, so the instruction is
               // printed without a step.
               int aggregStep = 0;
                 
               // A file type that is a key of production merges its steps into one group, so a
               // step change alone is no break. Example: two files of that type with steps S1 then
               // S2 give sameStepFt true and aggregStep 1.
               if (lastFt.equals(ft) && sameStepFt == false && production.get(lastFt) != null)
               {
                  sameStepFt = true;

                  aggregStep = 1;
                  trcShow("Aggregate all steps for file type:" + lastFt);
               }
               
               tracePoint02(f,removeSteps,ft,st,cc,dt,firstFile,aggregatedMode,sp);

               // Check if cumulated MOD values of toolPlaceholders are different
               // from last entry. If something differs, it is an aggregation 
               // break at this point.
               TreeMap<Object, Placeholder> thisRFifToolPh = f.getToolPlaceholders();
               // Only in aggregated mode can a tool placeholder value that differs from the
               // collected one force a break, because one tool script is generated per group from
               // one set of values.
               boolean toolPhChanged = aggregatedMode && checkToolPlaceholdersChanged(lastToolPlaceholders,
                                                                                thisRFifToolPh);
               showThis("Method checkToolPlaceholdersChanged returns :"+String.valueOf(toolPhChanged));
               // No break while file type, step (or merged step) and CCSID match, the type
               // aggregates or is unknown, and tool placeholders are unchanged. A type that does
               // not aggregate therefore breaks on every file.
               if ((lastFt.equals(ft) && sameStepFt && sameCcsid 
                      && (dt == null || dt.isAggregated()))
                   && toolPhChanged == false )
               {
                  // no aggregation break
                  showThis("*** No aggregation break");
               }
               else
               {
                  tracePoint03(lastFt,ft,lastSt,st,sameStepFt,sameCcsid,lastCc,cc,dt,toolPhChanged, filesToAggregateCommDepInfo4C,filesToAggregateCommDepInfo4D);

                  // In aggregated mode, the pending group is written and described before the next
                  // group starts.
                  if (aggregatedMode == true)
                  {
                     showThis("*** Aggregate is true");
                     // An empty name means no group is open, as for the first file.
                     if (aggregatedFileName.length() > 0)
                     {
                        // there is a file to be written:
                        // write aggregated file and
                        // print deployment instruction for this file
                        showThis("*** filesToBeAggregated contains  " + filesToAggregate.size() + " files");

                        // Bar handling: if any file of the group belongs to a resource set with
                        // broker archive definitions, tools and instructions are produced at most
                        // once per server per run.
                        boolean containsBar = false;
                        for (ResourceFile af : filesToAggregate)
                        {
                           if (af.getResource().getBrokerArchiveDefinitions().size() > 0)
                           {
                              containsBar = true;
                           }
                        }

                        // Appends every collected file into one file and returns its path. Null
                        // means a write error: the instruction file is closed and deleted, and the
                        // method fails.
                        String deploy_file = aggregateResourceFiles(filesToAggregate, 
                        		                                      aggregatedFileName, 
                        		                                      toDir,
                        		                                      aRcl[i].isIgnorePurpose(),
                        		                                      aRcl[i].getCompleteName(),
                        		                                      s.getName());

                        if (deploy_file == null)
                        {
                           removeDepData(depDataFile, stream);

                           return false;
                        }

                        Vector<String> paths = new Vector<String>();
                        Vector<String> expls = new Vector<String>();
                        Vector<String> types = new Vector<String>();

                        // The step is named in the instruction only when a step exists and the
                        // steps were not merged for a production type.
                        boolean containsStep = lastStep != null && aggregStep == 0;

                        showThis("*** printDeploymentInstruction for " + aggregatedFileName);

                        // For a second bar-carrying group on the same server, tools and
                        // instruction are skipped; the aggregated file itself was still written
                        // above.
                        if (containsBar && barCallCreated.contains(s.key()))
                        {
                           trcShow("barCallCreated already set for this server. Srv:"+s.key().toString()+", don't create Deployment material.");         
                        }else
                        {                      
                           if (containsBar)
                           {
                              barCallCreated.add(s.key());
                              trcShow("Srv:"+s.key().toString()+"is added to barCallCreated.");
                           }
                           // Generates the tool scripts for the group's file type from the last
                           // collected tool placeholders. paths, expls and types are filled in
                           // parallel, one entry per tool; any failure ends the method with false.
                           if (handleDeploymentTools(ldt, 
                        		                        deploy_file, 
                        		                        toDir,
                        		                        aRcl[i].isIgnorePurpose(),
                                                      parms, 
                                                      s.getName(),
                                                      lastToolPlaceholders,
                                                      lastCc,
                                                      aRcl[i],
                                                      instanceFilter, 
                                                      paths,
                                                      expls,
                                                      types) == false)
                           {
                              removeDepData(depDataFile, stream);
                              return false;
                           }
                         
                           // f is passed as null because the aggregated branch of
                           // printDeploymentInstruction works from the file name and the file type
                           // alone.
                           printDeploymentInstruction(stream, 
                               			                       containsStep, 
                        		                                 ldt, 
                        		                                 lastStep, 
                        		                                 aggregatedMode, 
                        		                                 aggregatedFileName, 
                        		                                 toDir, 
                        		                                 s.getName(),
                        		                                 aRcl[i], 
                        		                                 arc, 
                        		                                 filesToAggregate.size(),
                        		                                 lastCc, 
                        		                                 paths, 
                        		                                 expls, 
                        		                                 types, 
                        		                                 null, 
                        		                                 lastToolPlaceholders, 
                        		                                 parms, 
                        		                                 instanceFilter, 
                        		                                 defReadable, 
                        		                                 removeSteps,
                        		                                 toInstance);                        	
                        }
                        
                        // Activity is indicated once per printed group when the output is not
                        // echoed to the console.
                        if (toInstance==false)
                        {
                           TextWriter.indicateActivity();
                        }
                        // Reset so the next file opens a new group under a new name, starting from
                        // an empty tool placeholder set.
                        aggregatedFileName = "";
                        filesToAggregate = new Vector<ResourceFile>();
                        lastToolPlaceholders.clear();
                     }
                  }

                  //
                  // if there is anything collected, commit and deploy should be put now, 
                  // before setting the filetype, step and rcl to the next value
                  //
                  if (filesToAggregateCommDepInfo4C.size() > 0 )
                  {
                	  // A clone of the class is used for the commit and deploy files, which keeps
                	  // them under the same class directory name. If cloning fails,
                	  // cloneResourceClass returns the original class.
                	  ResourceClass aRcl4CommitDeploy = cloneResourceClass(aRcl[i]);

                	  trcShow("Append to file(1): "+aggregatedFileNameCommitDeploy4C 
                			     + " rcl: "
                			     + aRcl4CommitDeploy
                			     + " trgDir:" + toDir);
                	  // Commit copies are appended to the 4C name, which was the group's
                	  // aggregated file name at collection time. Because the group was written
                	  // just above, their content follows the resource content.
                	  if (aggregateResourceFiles(filesToAggregateCommDepInfo4C,aggregatedFileNameCommitDeploy4C, toDir, false, 
                			                     aRcl4CommitDeploy.getCompleteName(),s.getName()) == null)
                      {
                         removeDepData(depDataFile, stream);
                         return false;
                      }
                      // Deploy copies are collected together with commit copies, so this is only
                      // reached when commit copies were appended successfully.
                      if (filesToAggregateCommDepInfo4D.size() > 0 )
                      {
                    	trcShow("Append to file(1): "+aggregatedFileNameCommitDeploy4D 
                    			     + " rcl: "
                    			     + aRcl4CommitDeploy
                    			     + " trgDir:" + toDir); 
                    	
                    	String dud = aggregateResourceFiles(filesToAggregateCommDepInfo4D,aggregatedFileNameCommitDeploy4D, toDir, false, 
                    			                                  aRcl4CommitDeploy.getCompleteName(),s.getName());
                    		  
                  	    if (dud == null)
                        {
                           removeDepData(depDataFile, stream);
                           return false;
                        }
                        //now write the instructions to the main instruction file
                        FileType comAppFileType = filesToAggregateCommDepInfo4D.elementAt(0).getType();
                        // The deploy instruction uses the step that the first deploy copy names
                        // within its own file type.
                        Step comDepStep =  comAppFileType.getSteps().get(filesToAggregateCommDepInfo4D.elementAt(0).getStep());
                        Vector<String> comPaths = new Vector<String>();
                        Vector<String> comExpls = new Vector<String>();
                        Vector<String> comTypes = new Vector<String>();                  
                        // Tool scripts for the deploy file use the placeholders of the files that
                        // triggered collection, not the group's tool placeholders.
                        if (handleDeploymentTools(comAppFileType, 
 								                  dud, 
 								                  toDir,
 								                  false,
 								                  parms, 
 		                                          s.getName(),
 		                                          phOnCommDepInfo,
 		                                          lastCc,
 		                                          aRcl4CommitDeploy,
 		                                          instanceFilter, 
 		                                          comPaths,
 		                                          comExpls,
 								                  comTypes) == false)
                        {
                           removeDepData(depDataFile, stream);
                           return false;
                        }                                
                        // The step's deploy usage description replaces its usage description
                        // before printing, so the deploy text appears. This changes the Step
                        // object itself for every later use.
                        comDepStep.setUsageDescription(comDepStep.getDepUsageDescription());
                        // useThisStepOnly is true and the first deploy copy is passed as f, so the
                        // instruction names the step and the file.
                        printDeploymentInstruction(stream,true,comAppFileType,comDepStep,aggregatedMode,aggregatedFileNameCommitDeploy4D,
  	 	                                           toDir,s.getName(),aRcl4CommitDeploy, arc, filesToAggregateCommDepInfo4D.size(), lastCc ,
  	 	                                           comPaths, comExpls, comTypes, filesToAggregateCommDepInfo4D.elementAt(0), phOnCommDepInfo, 
  	 	                                           parms, instanceFilter, defReadable, removeSteps,toInstance);
                        if (toInstance==false)
                        {
                           TextWriter.indicateActivity();
                        }
                        // Cleared so the next deploy file's tools start from its own triggering
                        // files.
                        phOnCommDepInfo.clear();
                      }
                      // Pending names are cleared and the per-OU copies are deleted, since their
                      // content now sits in the aggregated files; both OU lists restart for the
                      // next group.
                      aggregatedFileNameCommitDeploy4C = "";
                      aggregatedFileNameCommitDeploy4D = "";
                      clearFilesToAppend(filesToAggregateCommDepInfo4C);
                      clearFilesToAppend(filesToAggregateCommDepInfo4D);
                      commitFileOuList.clear();       
                      deployFileOuList.clear();
                  }
                  showThis("*** End of aggregation break");
               }

               if (aggregatedMode == true)
               {
                  showThis("*** Aggregate file names ...");
                  // A group name is chosen only when no group is open; later files of the same
                  // group reuse it.
                  if (aggregatedFileName.length() == 0)
                  {
                     if (dt != null)
                     {
                        if (dt.isAggregated() == false)
                        {
                           // A type that does not aggregate keeps the file's own name. For ou or
                           // ou-server scope the OU is prefixed, for example OU1_deploy.txt, so
                           // copies for different OUs do not collide.
                           if (!f.getResource().getScope().equals("ou")
                               && !f.getResource().getScope().equals("ou-server"))
                           {
                              aggregatedFileName = f.getFileName();
                           }
                           else
                           {
                              aggregatedFileName = f.getOu() + "_" + f.getFileName();
                           }
                        }
                        else
                        {
                           // An aggregating type gets a generated name: the class name prefix and
                           // a counter followed by the type's default extension, for example
                           // DATAB000 plus that extension.
                           aggregatedFileName = generateAggregatedFileName(aRcl[i], s.getName(), dt.getDefaultExtension());
                        }
                     }
                     else
                     {
                        // An unknown type still gets a generated name, ending in ".unknown".
                        aggregatedFileName = generateAggregatedFileName(aRcl[i], s.getName(), ".unknown");
                     }
                  }
                  // The file joins the group; tool placeholders are merged so the first value seen
                  // for each key is kept.
                  filesToAggregate.add(f);
                  addNewToolPlaceholders(lastToolPlaceholders, thisRFifToolPh);
                  showThis(" *** File :" + f.getFileName() + " added to aggregation File : " + aggregatedFileName);

                  // commit and deploy information is collected for steps with an append commit file
                  boolean ouCollected = false;
                  // Only steps that define an append commit file collect commit and deploy copies.
                  if (sp != null && sp.getAppendCommitFile() != null)
                  {
                     showThis("*** Collect infos for commit & approve, deploy");
                     // A file with its own OU that is not a source system OU contributes just that
                     // OU. Otherwise every source system OU named in the file's system OU list is
                     // used, or every source system OU when the list is null.
                     if (f.getOu() != null && !getSourceSystemOus().containsKey(f.getOu()))
                     {
                        // commitFileOuList keeps an OU from being collected twice within a group.
                        if (!commitFileOuList.contains(f.getOu()))
                        {
                           commitFileOuList.add(f.getOu());
                           trcShow("Collect OUs to commit from ResourceFile: OU: " + f.getOu());
                           ouCollected = true;
                        }
                     }
                     else
                     {
                        for (Object sysOu : getSourceSystemOus().keySet())
                        {
                           String ouName = String.valueOf(sysOu);
                           // A null system OU list means the file applies to all source system
                           // OUs.
                           if ((f.getSystemOus() == null || f.getSystemOus().contains(ouName))
                               && !commitFileOuList.contains(ouName))
                           {
                              commitFileOuList.add(ouName);
                              trcShow("Collect OUs to commit from SystemOUs: OU: " + ouName);
                              ouCollected = true;
                           }
                        }
                     }
                     // Copies are made only when at least one OU was newly added by this file.
                     if (ouCollected)
                     {
                        // Later files overwrite equal keys, so the most recent triggering file's
                        // values win for deploy tools.
                        phOnCommDepInfo.putAll(thisRFifToolPh);
                        // Commit copies go into the same aggregated file as the resource files of
                        // this group.
                        aggregatedFileNameCommitDeploy4C = aggregatedFileName;
                        ResourceFile commonDepFile = f;
                        // A file with its own OU gets one commit copy for that OU; otherwise one
                        // copy per collected OU.
                        if (f.getOu() != null && !getSourceSystemOus().containsKey(f.getOu()))
                        {
                           collectComDepFiles(true, f, sp, parms.getCurrentDefDir(), f.getOu(),
                                              aggregatedFileNameCommitDeploy4C, filesToAggregateCommDepInfo4C);
                        }
                        else
                        {
                           // OUs that already received a deploy copy since the last flush are
                           // skipped here as well.
                           for (String ouName : commitFileOuList)
                           {
                              if (!deployFileOuList.contains(ouName))
                              {
                                 showThis("*** and now to commit OU:" + ouName);
                                 collectComDepFiles(true, f, sp, parms.getCurrentDefDir(), ouName,
                                                    aggregatedFileNameCommitDeploy4C, filesToAggregateCommDepInfo4C);
                              }
                              else
                              {
                                 showThis("*** and not for OU (already generated):" + ouName);
                              }
                           }
                        }
                        // The deploy file name is fixed once per group.
                        if (aggregatedFileNameCommitDeploy4D.length() == 0)
                        {
                           // Without merged steps, the name is generated from the class with the
                           // first triggering file's default extension.
                           if (aggregStep == 0)
                           {
                              aggregatedFileNameCommitDeploy4D = generateAggregatedFileName(aRcl[i], s.getName(),
                                                                    commonDepFile.getType().getDefaultExtension());
                           }
                           else
                           {
                              // With merged steps, deploy copies append to the aggregated file
                              // itself, so 4C and 4D name the same file.
                              aggregatedFileNameCommitDeploy4D = aggregatedFileName;
                           }
                        }
                        // Deploy copies follow the same OU rule as the commit copies above.
                        if (f.getOu() != null && !getSourceSystemOus().containsKey(f.getOu()))
                        {
                           collectComDepFiles(false, f, sp, parms.getCurrentDefDir(), f.getOu(),
                                              aggregatedFileNameCommitDeploy4D, filesToAggregateCommDepInfo4D);
                        }
                        else
                        {
                           for (String ouName : commitFileOuList)
                           {
                              if (!deployFileOuList.contains(ouName))
                              {
                                 showThis("*** and now to deploy OU:" + ouName);
                                 collectComDepFiles(false, f, sp, parms.getCurrentDefDir(), ouName,
                                                    aggregatedFileNameCommitDeploy4D, filesToAggregateCommDepInfo4D);
                                 // Recording the OU stops further deploy copies for it until the
                                 // next flush.
                                 deployFileOuList.add(ouName);
                              }
                              else
                              {
                                 showThis("*** and not for OU (already generated):" + ouName);
                              }
                           }
                        }
                     }
                  }
               }
               else
               {
                  // Non-aggregated mode: each file is written on its own, and its tools and
                  // instruction follow immediately.
                  showThis("*** aggregate is " + String.valueOf(aggregatedMode) + "*** prepareResourceFile"
                           + f.getFileName());
                  // Returns the written path, or null after a rollback message on failure.
                  String deploy_file = prepareResourceFile(f, toDir);
                  if (deploy_file == null)
                  {
                     removeDepData(depDataFile, stream);
                     return false;
                  }
                  // aggregStep is 0 only when no production merge applied to this file.
                  boolean containsStep = lastStep != null && aggregStep == 0;
                  showThis("*** printDeploymentInstruction for " + aggregatedFileName);
                  // Bar detection works per file here, with the same once-per-server rule as for
                  // groups.
                  boolean containsBar = f.getResource().getBrokerArchiveDefinitions().size() > 0;
                  // A later bar file on the same server skips tools and instruction.
                  if (containsBar && barCallCreated.contains(s.key()))
                  {
                     trcShow("barCallCreated already set for this server. Srv:"+s.key().toString()+", don't create Deployment material.");
                  }
                  else
                  {
                     if (containsBar)
                     {
                        barCallCreated.add(s.key());
                        trcShow("Srv:"+s.key().toString()+"is added to barCallCreated.");
                     }
                     Vector<String> paths = new Vector<String>();
                     Vector<String> expls = new Vector<String>();
                     Vector<String> types = new Vector<String>();
                     if (handleDeploymentTools(ldt,
                                               deploy_file,
                                               toDir,
                                               aRcl[i].isIgnorePurpose(),
                                               parms,
                                               s.getName(),
                                               thisRFifToolPh,
                                               lastCc,
                                               aRcl[i],
                                               instanceFilter,
                                               paths,
                                               expls,
                                               types) == false)
                     {
                        removeDepData(depDataFile, stream);
                        return false;
                     }
                     // aggregatedFileName is empty in this mode; the instruction is built from f
                     // instead.
                     printDeploymentInstruction(stream,
                                                containsStep,
                                                ldt,
                                                lastStep,
                                                aggregatedMode,
                                                aggregatedFileName,
                                                toDir,
                                                s.getName(),
                                                aRcl[i],
                                                arc,
                                                filesToAggregate.size(),
                                                lastCc,
                                                paths,
                                                expls,
                                                types,
                                                f,
                                                thisRFifToolPh,
                                                parms,
                                                instanceFilter,
                                                defReadable,
                                                removeSteps,
                                                toInstance);
                  }
                  if (toInstance==false)
                  {
                     TextWriter.indicateActivity();
                  }
               }

               // Only aggregated mode clears the first-file flag.
               if (aggregatedMode == true)
               {
                  firstFile = false;
               }
               // The last values are taken from this file for the comparison with the next one.
               lastFt = ft;
               lastCc = cc;
               lastSt = st;
               ldt    = dt;
               lastStep = sp;
            }
         }

         // When tracing is on, memory use is recorded per class under this label.
         if (CustomizationToolParameters.isTraceOn())
         {
            MemoryUsageTrace mut = new MemoryUsageTrace("CDP_difference_decribeDeployment_01");
            parms.getMemoryUsage().put(mut.getTimeStamp(), mut);
            TraceWriter.trace(mut.toString());   
         }

         // after the loop: aggregation break
         if (filesToAggregate.size() > 0)
         {
            // End of class: the last open group is written and described just as at a break.
            boolean containsBar = false;
            for (ResourceFile af : filesToAggregate)
            {
               if (af.getResource().getBrokerArchiveDefinitions().size() > 0)
               {
                  containsBar = true;
               }
            }

            // Same write as at a break; null fails the method after the instruction file is
            // removed.
            String deploy_file = aggregateResourceFiles(filesToAggregate, 
            		                                       aggregatedFileName, 
            		                                       toDir,
            		                                       aRcl[i].isIgnorePurpose(),
            		                                       aRcl[i].getCompleteName(),
            		                                       s.getName());

            if (deploy_file == null)
            {
               removeDepData(depDataFile, stream);
               return false;
            }

            // With an unknown file type, no tools or instruction are generated; an "unknown" line
            // and the group file name are printed instead.
            if (ldt != null)
            {
               // Here the step is dropped when the last file type is a production key, which
               // matches the merged-step case of aggregStep.
               boolean containsStep = lastStep != null && production.get(lastFt) == null;

               // The once-per-server bar rule applies to the final group too.
               if (containsBar && barCallCreated.contains(s.key()))
               {
                  trcShow("barCallCreated already set for this server. Srv:"+s.key().toString()+", don't create Deployment material.");         
               }else
               {                      
                  if (containsBar)
                  {
                     barCallCreated.add(s.key());
                     trcShow("Srv:"+s.key().toString()+"is added to barCallCreated.");
                  }
                  if (CustomizationToolParameters.showThis) System.out.println("*** Print deployment instruction for " + aggregatedFileName);

                  Vector<String> paths = new Vector<String>();
                  Vector<String> expls = new Vector<String>();
                  Vector<String> types = new Vector<String>();

                  if (handleDeploymentTools(ldt, 
                		                    deploy_file, 
                		                    toDir,
                		                    aRcl[i].isIgnorePurpose(),
                                            parms, 
                                            s.getName(),
                                            lastToolPlaceholders,
                                            lastCc,
                                            aRcl[i],
                                            instanceFilter, 
                                            paths,
                                            expls,
                                            types) == false)
                  {
                     removeDepData(depDataFile, stream);
                     return false;
                  }
                 
                  printDeploymentInstruction(stream, 
                                             containsStep, 
                      		                 ldt, 
                      		                 lastStep, 
                      		                 aggregatedMode, 
                      		                 aggregatedFileName, 
                      		                 toDir, 
                      		                 s.getName(),
                                             aRcl[i], 
                                             arc, 
                                             filesToAggregate.size(),
                                             lastCc, 
                                             paths, 
                                             expls, 
                                             types, 
                                             null, 
                                             lastToolPlaceholders, 
                                             parms, 
                                             instanceFilter, 
                                             defReadable, 
                                             removeSteps,
                                             toInstance);                        	
               }

               if (toInstance==false)
               {
                  TextWriter.indicateActivity();
               }
            }
            else
            {
               printLine(stream, "***   File type unknown (unknown) Step unknown (unknown)", 2, toInstance);
               // Passing true as removeSteps makes getNotTransferredResFile return only the name
               // rather than read and delete the file.
               printLine(stream,
                         "Resource file: "
                         + getNotTransferredResFile(aggregatedFileName, toDir, s.getName(), aRcl[i].getCompleteName(), true, lastCc),
                         2, toInstance);
               printLine(stream, '-', 2, toInstance);
            }

            // Reset so the next class starts without an open group.
            aggregatedFileName = "";
            filesToAggregate   = new Vector<ResourceFile>();
         }

         if (filesToAggregateCommDepInfo4C.size() > 0 )
         {
       	    // Same cloned class handling as in the mid-loop flush.
       	    ResourceClass aRcl4CommitDeploy = cloneResourceClass(aRcl[i]);

       	    trcShow("Append to file(2): "+aggregatedFileNameCommitDeploy4C 
       			     + " rcl: "
       			     + aRcl4CommitDeploy
       			     + " trgDir:" + toDir);
       	    // Commit copies still pending at the end of the class are appended now.
       	    if (aggregateResourceFiles(filesToAggregateCommDepInfo4C,aggregatedFileNameCommitDeploy4C, toDir, false, 
       			                       aRcl4CommitDeploy.getCompleteName(),s.getName()) == null)
            {
               removeDepData(depDataFile, stream);
               return false;
            }
            // Pending deploy copies are appended and described.
            if (filesToAggregateCommDepInfo4D.size() > 0 )
            {
           	   trcShow("Append to file(2): "+aggregatedFileNameCommitDeploy4D 
           			     + " rcl: "
           			     + aRcl4CommitDeploy
           			     + " trgDir:" + toDir); 
           	
           	   // Deploy copies are appended to 4D; null fails the method.
           	   String dud = aggregateResourceFiles(filesToAggregateCommDepInfo4D,aggregatedFileNameCommitDeploy4D, toDir, false, 
           			                                  aRcl4CommitDeploy.getCompleteName(),s.getName());
           		  
               if (dud == null)
               {
                  removeDepData(depDataFile, stream);
                  return false;
               }
               FileType comAppFileType = filesToAggregateCommDepInfo4D.elementAt(0).getType();
               Step comDepStep =  comAppFileType.getSteps().get(filesToAggregateCommDepInfo4D.elementAt(0).getStep());
               // When 4C and 4D are the same file (merged steps), the deploy content went into the
               // group file already described, so no separate instruction is printed.
               if (!aggregatedFileNameCommitDeploy4C.equals(aggregatedFileNameCommitDeploy4D))
               {
                  Vector<String> comPaths = new Vector<String>();
                  Vector<String> comExpls = new Vector<String>();
                  Vector<String> comTypes = new Vector<String>();                  
                  if (handleDeploymentTools(comAppFileType, 
					                        dud, 
					                        toDir,
					                        false,
					                        parms, 
			                                s.getName(),
			                                phOnCommDepInfo,
			                                lastCc,
			                                aRcl4CommitDeploy,
			                                instanceFilter, 
			                                comPaths,
			                                comExpls,
					                        comTypes) == false)
                  {
                     removeDepData(depDataFile, stream);
                     return false;
                  }
                  showThis("*** printDeploymentInstruction for " + aggregatedFileName);
                  comDepStep.setUsageDescription(comDepStep.getDepUsageDescription());
                  printDeploymentInstruction(stream,true,comAppFileType,comDepStep,aggregatedMode,aggregatedFileNameCommitDeploy4D,
                                             toDir,s.getName(),aRcl4CommitDeploy, arc, filesToAggregateCommDepInfo4D.size(), lastCc ,
                                             comPaths, comExpls, comTypes, filesToAggregateCommDepInfo4D.elementAt(0), phOnCommDepInfo, 
                                             parms, instanceFilter, defReadable, removeSteps,toInstance);
               }
               if (toInstance==false)
               {
                  TextWriter.indicateActivity();
               }
               // Cleared so the next class starts with no triggering placeholders.
               phOnCommDepInfo.clear();
            }
            // Same cleanup as in the mid-loop flush: names cleared, per-OU copies deleted, OU
            // lists reset.
            aggregatedFileNameCommitDeploy4C = "";
            aggregatedFileNameCommitDeploy4D = "";
            showThis("*** clear data for commit and deploy files");
            clearFilesToAppend(filesToAggregateCommDepInfo4C);
            clearFilesToAppend(filesToAggregateCommDepInfo4D);
            commitFileOuList.clear();       
            deployFileOuList.clear();
         }
      }

      // Final memory record for the server when tracing is on.
      if (CustomizationToolParameters.isTraceOn())
      {
         MemoryUsageTrace mut = new MemoryUsageTrace("CDP_difference_decribeDeployment_02");
         parms.getMemoryUsage().put(mut.getTimeStamp(), mut);
         TraceWriter.trace(mut.toString());   
      }

      TraceWriter.trace("Exit * result[" + String.valueOf(result) + "]");

      return result;
   }

   /***
    * checkList
    * @param stream
    * @param dbDiff
    * @param newDbDiff
    * @return
    */
   public boolean checkList(PrintStream stream, Database dbDiff, Database newDbDiff)
   {
      //
      // make sure to send content to file if the target is a
      // file and not any of the console streams 
      //

      if (stream != System.out)
      {
         // Activity indication is only used when the listing goes to a file stream.
         TextWriter.startActivity();
      }

      // Becomes true once any section prints a name; false leads to the NoResourcesFound message.
      boolean res = false;
      
      // first marks whether the server and class banner has printed for the current class. i
      // counts printed blocks, so the opening '=' line appears only before the very first banner.
      boolean first = false;
      int i = 0;
      ResourceClass aRcl = new ResourceClass();
      for (DifferenceServer s : servers.values())
      {
         if (dbDiff != null)
         {
             // Classes come from dbDiff, or from newDbDiff when dbDiff is null, so the two must
             // not both be null.
             aRcl = dbDiff.getFirstResourceclass();
         }
         else
         {
          aRcl = newDbDiff.getFirstResourceclass();   
         }     
           
         while (aRcl != null)
         {
            // The banner prints again for each class that has names.
            first = false;
             // Each class is listed in three sections, in this order: created, removed, changed.
             String[] sections = {"created","removed","changed"};
            for (int j = 0; j < sections.length; j++)
            {
               int counter = 0;
               Vector<String> rcnl = new Vector<String>();
               // Collects the names for this section, class and server. For the primary server
               // these include instance-level and OU-level names.
               provideSequenceOfResources(sections[j], rcnl, aRcl, s);
               if (rcnl.size() > 0)
               {
                  if (first == false)
                  {
                     first = true;
                     // The banner shows the server name and the class complete name.
                     Object[] rap = {s.getName(), aRcl.getCompleteName()};
                     if (i == 0)
                     {
                        TextWriter.println(stream,'=',2);
                     }
                     TextWriter.println(stream,
                                        DescriptorResource.getDescriptorString("ResourcesOnSubsystem", rap),
                                        2);                    
                     
                     TextWriter.println(stream,'=',2);
                     i++;
                  }
                  if (counter == 0)
                  {
                     counter++;
                     if (i == 0)
	                  {
	                     TextWriter.println(stream,'-',2);
	                  }
                     // The section header text is chosen by the section name.
                     if (sections[j].equals("created"))
                     {
                        TextWriter.println(stream,
                                           DescriptorResource.getDescriptorString("AddedResourcesHeader"),
                                           2);                    
                     }
                     else if (sections[j].equals("removed"))
                     {
                        TextWriter.println(stream,
                                           DescriptorResource.getDescriptorString("RemovedResourcesHeader"),
                                           2);
                     }
                     else
                     {
                        TextWriter.println(stream,
                                           DescriptorResource.getDescriptorString("ChangedResourcesHeader"),
                                           2);
                     }
                     TextWriter.println(stream,'-',2);
                  }
                  
                  for (int k = 0; k < rcnl.size(); k++)
                  {
                     // Each resource name is printed with a "# " prefix.
                     TextWriter.println(stream,false,"# " + rcnl.elementAt(k), 4, 2);
                     
                     // indicate activity not for each entry and not on the console
                     if (stream != System.out)
                     {
                        // Activity is shown for entries 0, 5, 10 and so on, not for every name.
                        if (k % 5 == 0)
                        {
                           TextWriter.indicateActivity();
                        }
                     }
                  }
                  TextWriter.println(stream,'=',2);
                  i++;
                  res = true;
               } 
            }
            if (dbDiff != null)
            {
                // The next class is found by the current class's complete name in the same
                // database.
                aRcl = dbDiff.getNextResourceclass(aRcl.getCompleteName());   
            }
            else
            {
             aRcl = newDbDiff.getNextResourceclass(aRcl.getCompleteName());    
            }        
         }
         
      }

      if (stream != System.out)
      {
         TextWriter.stopActivity();
      }

      // Printed once for the whole listing when no server or class had any names.
      if (res == false)
      {
         MessageWriter.print("NoResourcesFound", null);
      }

      return res;
   }

   /**
    * create data set names
    * 
    * @param aHlq
    * @param aNumber
    * @param serverName
    * @return
    */
   public static String provideDataSetName(String aHlq,
                                           String aNumber,
                                           String serverName)
   {
      // Joins the three parts with dots; for example "HLQ", "A1" and "SRV1" give "HLQ.A1.SRV1".
      // prepareDeployment and the headers use the same form, with instanceFilter as the number.
      return aHlq + "." + aNumber + "." + serverName;
   }

   /***
    * 
    * @param section
    * @param parms
    * @param depDataFileDir
    * @return
    */
   public boolean writeBTDD(boolean section, CustomizationToolParameters parms, String depDataFileDir)
   {
      TextWriter.startActivity();
      boolean hasErrors = false;
      // The factory comes from XMLInitializer, and the builder reports errors under the broker
      // file name.
      DocumentBuilderFactory factory = XMLInitializer.initializeFactory();

      try
      {
         DocumentBuilder builder = factory.newDocumentBuilder();
         builder.setErrorHandler(new XMLErrorHandler(parms.getBTDDFileName()));
         Document doc = builder.newDocument();
         
         // Builds the XML into doc, then writes it to depDataFileDir under the configured broker
         // file name.
         buildBTDDSection(doc, parms, section);
         FileSystemUtilities.writeBTDDFile(doc,                                           
             FileSystemUtilities.mountFilePath(new String[] {depDataFileDir}, parms.getBTDDFileName()),
             section);                                           
  
      }
      catch (Exception e)
      {
         // Any exception during building or writing is reported and makes the method return false.
         ExceptionUtilities.handleException(e);
         hasErrors = true;
         
      }
      TextWriter.stopActivity();
      return hasErrors == false;
   }
   
   /**
    * Collects into fv, in ascending OrderKey order, the resource files one server must handle for
    * one class in the remove or create pass, and returns whether any were found. The pass's
    * primary server also takes instance-level sets and the OU-level sets of diffOUs. Every server
    * takes its own sets and its server-OU sets, and its broker archive files while
    * barDeployCreated is false. The provide methods set server, OU, order and final order on the
    * ResourceFile objects themselves.
    */
   private boolean provideOrderedSequenceOfResourceFiles(Vector<ResourceFile> fv,
                                                         ResourceClass rcl,
                                                         DifferenceServer diffSrv,
                                                         Vector<DifferenceOu> diffOUs,
                                                         boolean removeSteps)
   {
      // provideRegularFiles keeps the first file for a key. putAll from a temporary map replaces
      // an existing entry with an equal key instead.
      java.util.SortedMap<OrderKey, ResourceFile> fmap = new java.util.TreeMap<OrderKey, ResourceFile>();

      // True only for the primary server of the current pass, which alone adds instance-level and
      // OU-level files.
      boolean putANYWAY = false;

      if (removeSteps == true)
      {
         if (diffSrv.getName().equals(currentPrimaryServer))
         {
             putANYWAY = true;
         }
      }
      if (removeSteps == false)
      {
         if (diffSrv.getName().equals(targetPrimaryServer))
         {
            putANYWAY = true;
         }
      }

      if (putANYWAY == true)
      {
         
         if (removeSteps == true)
         {
             // Instance-level sets removed from this class contribute all their remove files.
             Iterator<ResourceSet> rsIter = instance.getResourceSetsRemoved().values().iterator();
            
            while (rsIter.hasNext())
            {
               ResourceSet rs = rsIter.next();
               if (rs.getResourceclass().equals(rcl))
               {
                  provideRemoveFiles(diffSrv.getName(), 
                                    rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                    rs, 
                                    fmap);
               }
            }

            // Classes that are not fully redeployed handle changed sets with equal versions here.
            // Their modify files are preferred; when none apply, the old source set's remove files
            // are taken, and the create pass then recreates the set from its create files.
            if (rcl.isFullDeploy() == false)
            {
               Iterator<ResourceSet> rsIter3 = instance.getResourceSetsChangedTarget().values().iterator();
               while (rsIter3.hasNext())
               {
                  ResourceSet rs = rsIter3.next();
                  if (rs.getResourceclass().equals(rcl))
                  {
                     ResourceSet rs2 = instance.getResourceSetsChangedSource().get(rs.key());
                     // Only same-version changes are handled in the remove pass; version changes
                     // are handled by migration in the create pass.
                     if (rs2 != null && (rs.getVersion().equals(rs2.getVersion())) == true)
                     {
                        java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                        provideModifyFiles(diffSrv.getName(), 
                                           rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                           rs, 
                                           fmap2);
                        tracePoint04("Remove for Instance: " , fmap2 , rs); 
                        // An empty modify map means no changed placeholder matched a modify file.
                        if (fmap2.size() == 0)
                        {
                           provideRemoveFiles(diffSrv.getName(), 
                                              rs2.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                              rs2, 
                                              fmap);
                        }
                     }
                  }
               }
            }
         }
         else
         {
           // Create pass at instance level: created sets contribute their create files.
           Iterator<ResourceSet> rsIter1 = instance.getResourceSetsCreated().values().iterator();
            while (rsIter1.hasNext())
            {
               ResourceSet rs = rsIter1.next();
               if (rs.getResourceclass().equals(rcl))
               {
                  provideCreateFiles(diffSrv.getName(), 
                                    rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                    rs, 
                                    fmap);
               }
            }

            Iterator<ResourceSet> rsIter2 = instance.getResourceSetsChangedTarget().values().iterator();
            while (rsIter2.hasNext())
            {
               ResourceSet rs = rsIter2.next();
               if (rs.getResourceclass().equals(rcl))
               {
                  ResourceSet rs2 = instance.getResourceSetsChangedSource().get(rs.key());
                  if (rs2 != null)
                  {
                     // A version change means migration; an equal version tries modify files
                     // first.
                     boolean migrate = (rs.getVersion().equals(rs2.getVersion())) == false;
                     boolean created = false;
                     if (migrate == false)
                     { 
                        java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                        provideModifyFiles(diffSrv.getName(), 
                                           rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                           rs, 
                                           fmap2);
                        tracePoint04("Create for Instance: " , fmap2 , rs); 
                        // Modify files found for an equal version replace a full recreation.
                        if (fmap2.size() > 0)
                        {
                           created = true;
                           fmap.putAll(fmap2);
                        }
                     }
                     else
                     {
                        java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                        if (CustomizationToolParameters.showThis) System.out.println("Calling provideMigrationFiles for instance.getResourceSetsChangedTarget, removeSteps=false");
                        provideMigrationFiles(diffSrv.getName(), 
                                              rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                              rs, 
                                              rs2, 
                                              fmap2);
                        if (fmap2.isEmpty() == false)
                        {
                           created = true;
                           fmap.putAll(fmap2);
                        }
                     }
                     // If neither modify nor migration produced files, all create files of the new
                     // set are used.
                     if (created == false)
                     {
                        provideCreateFiles(diffSrv.getName(), 
                                          rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                          rs, 
                                          fmap);
                     }
                  }
               }
            }

            // Admin sets always contribute their create files in the create pass.
            Iterator<ResourceSet> rsIterX = instance.getResourceSetsAdmin().values().iterator();
            while (rsIterX.hasNext())
            {
               ResourceSet rs = rsIterX.next();
               if (rs.getResourceclass().equals(rcl))
               {
                  provideCreateFiles(diffSrv.getName(), 
                                    rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                    rs, 
                                    fmap);
               }
            }
         }
         
         // OU-level files for the sorted OUs. The sorted map decides the final sequence, so this
         // order only matters when two files share a key.
         for (int ol = 0; ol < diffOUs.size(); ol++)
         {
            DifferenceOu diffOU = diffOUs.elementAt(ol);
            if (CustomizationToolParameters.showThis) System.out.println(" OUs sorted #: "+ol+" OU: "+diffOUs.elementAt(ol).getName()+" Calling getOuResourceFiles...");
            getOuResourceFiles(diffOU, rcl, diffSrv, fmap, removeSteps);
         }
      }

      //
      // server level
      //

      if (removeSteps == true)
      {
         // Server level, remove pass: removed sets, then the same-version changes as at instance
         // level.
         Iterator<ResourceSet> rsIter = diffSrv.getResourceSetsRemoved().values().iterator();
         while (rsIter.hasNext())
         {
            ResourceSet rs = rsIter.next();
            if (rs.getResourceclass().equals(rcl))
            {
               provideRemoveFiles(diffSrv.getName(), 
                              rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                              rs, 
                              fmap);
            }
         }

         if (rcl.isFullDeploy() == false)
         {
            Iterator<ResourceSet> rsIter3 = diffSrv.getResourceSetsChangedTarget().values().iterator();
            while (rsIter3.hasNext())
            {
               ResourceSet rs = rsIter3.next();
               if (rs.getResourceclass().equals(rcl))
               {
                  ResourceSet rs2 = diffSrv.getResourceSetsChangedSource().get(rs.key());
                  if (rs2 != null && (rs.getVersion().equals(rs2.getVersion())) == true)
                  {
                     java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                     provideModifyFiles(diffSrv.getName(), 
                                       rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                       rs, 
                                       fmap2);
                     tracePoint05("Remove for Server: " , diffSrv , fmap2 , rs); 
                     // Same fallback as at instance level, but with rs2's own database and bundle
                     // for the system OU.
                     if (fmap2.size() == 0)
                     {
                        provideRemoveFiles(diffSrv.getName(), 
                                          rs2.getDatabase().getSystemOu(rs2.getBundle().getProduct()), 
                                          rs2, 
                                          fmap);
                     }
                  }
               }
            }
         }
      }
      else
      {
         // Server level, create pass: created, changed and admin sets, with the same modify,
         // migration and create rules as at instance level.
         Iterator<ResourceSet> rsIter1 = diffSrv.getResourceSetsCreated().values().iterator();
         while (rsIter1.hasNext())
         {
            ResourceSet rs = rsIter1.next();
            if (rs.getResourceclass().equals(rcl))
            {
               provideCreateFiles(diffSrv.getName(),
                                 rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                 rs, 
                                 fmap);
            }
         }

         Iterator<ResourceSet> rsIter2 = diffSrv.getResourceSetsChangedTarget().values().iterator();
         while (rsIter2.hasNext())
         {
            ResourceSet rs = rsIter2.next();
            if (rs.getResourceclass().equals(rcl))
            {
               ResourceSet rs2 = diffSrv.getResourceSetsChangedSource().get(rs.key());
               if (rs2 != null)
               {
                  boolean migrate = (rs.getVersion().equals(rs2.getVersion())) == false;
                  boolean created = false;
                  if (migrate == false)
                  { 
                     java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                     provideModifyFiles(diffSrv.getName(), 
                                       rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                       rs, 
                                       fmap2);
                     tracePoint05("Create for Server: " , diffSrv , fmap2 , rs); 
                     if (fmap2.size() > 0)
                     {
                        created = true;
                        if (CustomizationToolParameters.showThis)
                        {
                           Iterator<ResourceFile> it4 = fmap2.values().iterator();
                           while (it4.hasNext())
                           {
                              ResourceFile ra = it4.next();
                              System.out.println( "ModifyFile to put:" + ra.getFileName());
                           }
                        }
                        fmap.putAll(fmap2);
                     }
                  }
                  else
                  {
                     java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                     if (CustomizationToolParameters.showThis) System.out.println("Calling provideMigrationFiles for srv("+diffSrv.getName()+").getResourceSetsChangedTarget, removeSteps="+String.valueOf(removeSteps));
                     provideMigrationFiles(diffSrv.getName(), 
                                          rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                          rs, 
                                          rs2, 
                                          fmap2);
                     if (fmap2.isEmpty() == false)
                     {
                        if (CustomizationToolParameters.showThis)
                        {
                           Iterator<ResourceFile> it4 = fmap2.values().iterator();
                           while (it4.hasNext())
                           {
                              ResourceFile ra = it4.next();
                              System.out.println( "MigFile to put:" + ra.getFileName());
                           }
                        }                        
                        created = true;
                        fmap.putAll(fmap2);
                     }
                  }
                  if (created == false)
                  {
                     provideCreateFiles(diffSrv.getName(), 
                                       rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                       rs, 
                                       fmap);
                  }
               }
            }
         }

         Iterator<ResourceSet> rsIterX = diffSrv.getResourceSetsAdmin().values().iterator();
         while (rsIterX.hasNext())
         {
            ResourceSet rs = rsIterX.next();
            if (rs.getResourceclass().equals(rcl))
            {
               provideCreateFiles(diffSrv.getName(), 
                     rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                     rs, 
                     fmap);
            }
         }
      }


      //
      // server OU level
      //

      Iterator<DifferenceServerOu> sousIter = serverOus.values().iterator();

      // Server-OU level: only entries whose server equals this server, with the entry's OU as the
      // files' OU.
      while (sousIter.hasNext())
      {
         DifferenceServerOu sou = sousIter.next();

         if (sou.getServer().equals(diffSrv.getName()) == true)
         {
            if (removeSteps == true)
            {
               Iterator<ResourceSet> rsIter = sou.getResourceSetsRemoved().values().iterator();

               while (rsIter.hasNext())
               {
                  ResourceSet rs = rsIter.next();
                  if (rs.getResourceclass().equals(rcl))
                  {
                     provideRemoveFiles(diffSrv.getName(), sou.getOu(), rs, fmap);
                  }
               }

               if (rcl.isFullDeploy() == false)
               {
                  Iterator<ResourceSet> rsIter3 = sou.getResourceSetsChangedTarget().values().iterator();

                  while (rsIter3.hasNext())
                  {
                     ResourceSet rs = rsIter3.next();
                     if (rs.getResourceclass().equals(rcl))
                     {
                        ResourceSet rs2 = sou.getResourceSetsChangedSource().get(rs.key());
                        if (rs2 != null && (rs.getVersion().equals(rs2.getVersion())) == true)
                        {
                           java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                           provideModifyFiles(diffSrv.getName(), sou.getOu(), rs, fmap2);
                           tracePoint06("Remove for Server-OU: " , sou , fmap2 , rs);  
                           // Same-version fallback to the old set's remove files, as at the other
                           // levels.
                           if (rcl.isFullDeploy() == false && fmap2.size() == 0)
                           {
                              provideRemoveFiles(diffSrv.getName(), sou.getOu(), rs2, fmap);
                           }
                        }
                     }
                  }
               }
            }
            else
            {
               Iterator<ResourceSet> rsIter1 = sou.getResourceSetsCreated().values().iterator();
               while (rsIter1.hasNext())
               {
                  ResourceSet rs = rsIter1.next();
                  if (rs.getResourceclass().equals(rcl))
                  {
                     // sou.getServer() equals diffSrv's name here, because of the check above.
                     provideCreateFiles(sou.getServer(), sou.getOu(), rs, fmap);
                  }
               }

               Iterator<ResourceSet> rsIter2 = sou.getResourceSetsChangedTarget().values().iterator();
               while (rsIter2.hasNext())
               {
                  ResourceSet rs = rsIter2.next();
                  if (rs.getResourceclass().equals(rcl))
                  {
                     ResourceSet rs2 = sou.getResourceSetsChangedSource().get(rs.key());
                     if (rs2 != null)
                     {
                        boolean migrate = (rs.getVersion().equals(rs2.getVersion())) == false;
                        boolean created = false;
                        if (migrate == false)
                        { 
                           java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                           provideModifyFiles(diffSrv.getName(), sou.getOu(), rs, fmap2);
                           tracePoint06("Create for Server-OU: " , sou , fmap2 , rs); 
                           if (fmap2.size() > 0)
                           {
                              created = true;
                              fmap.putAll(fmap2);
                           }
                        }
                        else
                        {
                           java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                           if (CustomizationToolParameters.showThis) System.out.println("Calling provideMigrationFiles for sou("+sou.getServer()+"."+sou.getOu()+").getResourceSetsChangedTarget, removeSteps="+String.valueOf(removeSteps));
                           // Migration at server-OU level for a version change, with the entry's
                           // OU.
                           provideMigrationFiles(diffSrv.getName(), sou.getOu(), rs, rs2, fmap2);
                           if (fmap2.isEmpty() == false)
                           {
                              created = true;
                              fmap.putAll(fmap2);
                           }
                        }
                        if (created == false)
                        {
                           provideCreateFiles(diffSrv.getName(), sou.getOu(), rs, fmap);
                        }
                     }
                  }
               }

               // Server-OU admin sets contribute their create files like the other levels.
               Iterator<ResourceSet> rsIterX = sou.getResourceSetsAdmin().values().iterator();
               while (rsIterX.hasNext())
               {
                  ResourceSet rs = rsIterX.next();
                  if (rs.getResourceclass().equals(rcl))
                  {
                     provideCreateFiles(sou.getServer(), sou.getOu(), rs, fmap);
                  }
               }
            }
         }
      }

   
      // Broker archive files are taken only while no bar file has been collected for this server
      // in this describeDeployment call. provideRegularFiles also sets the flag whenever a set
      // with broker archive definitions supplies a file.
      if (barDeployCreated==false)
      {
          Iterator<DifferenceBroker> dbrkIter = brokers.values().iterator();
          while (dbrkIter.hasNext())
          {
             DifferenceBroker dbrk = dbrkIter.next();
             // Brokers are matched to the server by their server name.
             if (diffSrv.getName().equals(dbrk.getServername()) == true)
             {
                // Only brokers marked modify, and only their execution groups whose action is not
                // "none", are looked at.
                if (dbrk.getAction().equals("modify"))
                { 
                Iterator<ExecutionGroup> exGr = dbrk.getExecutionGroups().values().iterator(); 
                while (exGr.hasNext())
                {
                   ExecutionGroup egr = exGr.next();
                   if ( egr.getAction().equals("none") == false )
                   {
                      Iterator<BrokerArchive> brIter = egr.getBrokerArchives().values().iterator();
                      while (brIter.hasNext())
                      {
                         BrokerArchive ba = brIter.next();
                         ResourceSet rs = ba.getResourceSet();
                         // The archive's set must belong to a class with the same name as rcl; the
                         // name is compared, not the class object.
                         if (rs != null && rs.getResourceclass().getName().equals(rcl.getName()))
                         {
                              java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                              // All three archive actions are handled only in the create pass,
                              // even "remove"; nothing is added in the remove pass.
                              if (ba.getAction().equals("add") == true && removeSteps == false)
                              {
                                 String traceS = "provOrdSeqOfResourceFiles: DiffBroker: Add: "+dbrk.getName()+" bar:"+ba.getName()+" "+ba.getAction()+" RS: "+rs.getName();
                                 TraceWriter.trace(traceS);
                                 if (CustomizationToolParameters.showThis) System.out.println(traceS);                        
                                 provideCreateFiles(dbrk.getServername(), 
                                                    rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                                    rs, 
                                                    fmap2);                       
                              }
                              if (ba.getAction().equals("remove") == true && removeSteps == false)
                              {
                                 String traceS = "provOrdSeqOfResorceFiles: DiffBroker: REMOVE: "+dbrk.getName()+" bar:"+ba.getName()+" "+ba.getAction()+" RS: "+rs.getName();
                                 TraceWriter.trace(traceS);
                                 if (CustomizationToolParameters.showThis) System.out.println(traceS);   
                                 provideRemoveFiles(dbrk.getServername(), 
                                                    rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                                    rs, 
                                                    fmap2);                       
                              }
                              if (ba.getAction().equals("modify") == true && removeSteps == false )
                              {
                                 String traceS = "provOrdSeqOfResorceFiles: DiffBroker: MODIFY: "+dbrk.getName()+" bar:"+ba.getName()+" "+ba.getAction()+" RS: "+rs.getName();
                                 TraceWriter.trace(traceS);
                                 if (CustomizationToolParameters.showThis) System.out.println(traceS);
                                 provideModifyFiles(dbrk.getServername(), 
                                                    rs.getDatabase().getSystemOu(rs.getBundle().getProduct()), 
                                                    rs, 
                                                    fmap2);                       
                                 tracePoint07("Remove for Server-OU: " , fmap2 , dbrk); 
                              }
                          
                              // After collection, each file's referenced placeholders are checked
                              // before the files are merged into fmap.
                              Iterator<ResourceFile> rsIterRF = fmap2.values().iterator();
                              while (rsIterRF.hasNext())
                              {  
                                 ResourceFile rsRF = rsIterRF.next();
                                 //check if any placeholders has not been set
                                 Iterator<Placeholder> cpIt = rsRF.getResource().getReferencedPlaceholders().values().iterator();
                                 while (cpIt.hasNext())
                                 {
                                    Placeholder cp = cpIt.next();
                                    // A placeholder without a value takes the value the broker
                                    // holds under the same key. This changes the shared
                                    // Placeholder object, so later users of that resource see the
                                    // value too.
                                    if (cp.checkValueSet()==false)
                                    {
                                       //now get the persisted value from the placeholder list
                                       //which was stored for the difference broker (changes or creates) 
                                       String brkPHval = dbrk.getPlaceholders().get(cp.key()).getValue();
                                       if (CustomizationToolParameters.showThis) System.out.println("Ph taken from DiffBrk "+cp.getName()+"("+cp.getValue()+")"+" to new value("+brkPHval+") for file "+rsRF.getFileName());
                                       cp.setValue(brkPHval);
                                    }
                                 }
                              }
                              // Non-empty results are merged and mark bar files as collected for
                              // this server.
                              if (fmap2.size() > 0)
                              {
							    if (CustomizationToolParameters.showThis)
                                 {
 							       System.out.println( "Put resource files for diffBroker("+dbrk.getServername()+").bar.getAction"+String.valueOf(ba.getAction())+", removeSteps="+String.valueOf(removeSteps));
                                   Iterator<ResourceFile> it4 = fmap2.values().iterator();
							       while (it4.hasNext())
							       {
							          ResourceFile ra = it4.next();
							          System.out.println( "ResourceFile to put:" + ra.getFileName());
							       }
							    }
                                 fmap.putAll(fmap2);
                                 barDeployCreated = true;
                                 String traceS = "barDeployCreated set to " + String.valueOf(barDeployCreated);
                                 TraceWriter.trace(traceS);
                                 if (CustomizationToolParameters.showThis) System.out.println(traceS);
                              }
                            }
                         }
                      }
                   }
                }
             }
          }
       }
        
      // The map's values are already in key order, so fv ends up sorted.
      Iterator<ResourceFile> rfiter = fmap.values().iterator();

      while (rfiter.hasNext())
      {
          ResourceFile rf = rfiter.next();
          fv.add(rf);
      }

      // True when at least one file was added by this call or was already in fv.
      return fv.size() > 0;
   }

   /***
    * Collects the resource files of an OU.
    * @param sous
    * @param rcl
    * @param diffServ
    * @param fmap
    * @param removeSteps
    */
   private void getOuResourceFiles(DifferenceOu sous, 
                                   ResourceClass rcl, 
                                   DifferenceServer diffServ,
                                   java.util.SortedMap<OrderKey, ResourceFile> fmap, 
                                   boolean removeSteps)
   {
      // Same rules as the server level of provideOrderedSequenceOfResourceFiles, with the OU's own
      // name as the files' OU: the remove pass takes removed sets and same-version fallbacks, the
      // create pass created, changed and admin sets.
      if (removeSteps == true)
      {
    	  Iterator<ResourceSet> rsIter = sous.getResourceSetsRemoved().values().iterator();

    	  while (rsIter.hasNext())
          {
    		  ResourceSet rs = rsIter.next();
             if (rs.getResourceclass().equals(rcl))
             {
                // Each removed set of this class contributes its remove files for this OU.
                provideRemoveFiles(diffServ.getName(), sous.getName(), rs, fmap);
             }
          }

          // Only classes that are not fully redeployed look at changed sets in the remove pass.
          if (rcl.isFullDeploy() == false)
          {
        	  Iterator<ResourceSet> rsIter3 = sous.getResourceSetsChangedTarget().values().iterator();

        	  while (rsIter3.hasNext())
            {
               ResourceSet rs = rsIter3.next();
               if (rs.getResourceclass().equals(rcl))
               {
            	   ResourceSet rs2 = sous.getResourceSetsChangedSource().get(rs.key());
            	   // Version changes are left to the create pass.
            	   if (rs2 != null && (rs.getVersion().equals(rs2.getVersion())) == true)
            	   {
            		   java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
            		   provideModifyFiles(diffServ.getName(), sous.getName(), rs, fmap2);
            		   tracePoint08("Remove for OU: " , fmap2 , sous); 
            		   // No modify files for this change, so the old set's remove files are taken,
            		   // and the create pass recreates the set.
            		   if (fmap2.size() == 0)
            		   {
                       provideRemoveFiles(diffServ.getName(), sous.getName(), rs2, fmap);
            		   }
                  }
               }
            }
         }
      }
      else
      {
    	  // Create pass: created sets contribute their create files.
    	  Iterator<ResourceSet> rsIter1 = sous.getResourceSetsCreated().values().iterator();

    	  while (rsIter1.hasNext())
         {
            ResourceSet rs = rsIter1.next();
            if (rs.getResourceclass().equals(rcl))
            {
               provideCreateFiles(diffServ.getName(), sous.getName(), rs, fmap);
            }
         }

    	  Iterator<ResourceSet> rsIter2 = sous.getResourceSetsChangedTarget().values().iterator();

    	  while (rsIter2.hasNext())
         {
            ResourceSet rs = rsIter2.next();
            if (rs.getResourceclass().equals(rcl))
            {
            	ResourceSet rs2 = sous.getResourceSetsChangedSource().get(rs.key());
               if (rs2 != null)
               {
            	   // A version change tries migration; an equal version tries modify files.
            	   boolean migrate = (rs.getVersion().equals(rs2.getVersion())) == false;
                   boolean created = false;
                   if (migrate == false)
                   { 
                     java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                     provideModifyFiles(diffServ.getName(), sous.getName(), rs, fmap2);
                     tracePoint08("Create for OU: " , fmap2 , sous); 
                     if (fmap2.size() > 0)
                     {
                        created = true;
                        fmap.putAll(fmap2);
                     }
                   }
                   else
                   {
                      java.util.SortedMap<OrderKey, ResourceFile> fmap2 = new java.util.TreeMap<OrderKey, ResourceFile>();
                      provideMigrationFiles(diffServ.getName(), sous.getName(), rs, rs2, fmap2);
                      if (fmap2.isEmpty() == false)
                      {
                          created = true;
                          fmap.putAll(fmap2);
                      }
                      
                   }
                   // No modify or migration files means a full create of the new set.
                   if (created == false)
                   {
                      provideCreateFiles(diffServ.getName(), sous.getName(), rs, fmap);
                   }
            	 }
            }
         }

    	  // Admin sets always contribute their create files.
    	  Iterator<ResourceSet> rsIterX = sous.getResourceSetsAdmin().values().iterator();

    	  while (rsIterX.hasNext())
         {
            ResourceSet rs = rsIterX.next();
            if (rs.getResourceclass().equals(rcl))
            {
               provideCreateFiles(diffServ.getName(), sous.getName(), rs, fmap);
            }
         }
     }
   }

   /**
    * Returns what the instructions show for a single file. With removeSteps false, the prepared
    * file's content is read, the file and its directory are removed, and the content is returned;
    * with true, only the path. Callers pass the file type's isTransfered value, so only types that
    * are not transferred get their content inlined.
    */
   private String getNotTransferredResFile(ResourceFile f,
                                           String depDataDir, 
                                           boolean removeSteps)
   {
      ResourceSet rs = f.getResource();

      // Directory layout written by prepareResourceFile: deployment dir, server, OU, bundle
      // complete name, and the bundle id when that is not empty.
      String[] dirLayer = {depDataDir, 
                           f.getServer(), 
                           f.getOu(), 
                           rs.getBundle().getCompleteName()};
      String[] dirLayer2 = {depDataDir, 
                           f.getServer(), 
                           f.getOu(), 
                           rs.getBundle().getCompleteName(), 
                           rs.getBundleId()};
      String[] d = null;
      if (rs.getBundleId().length() > 0)
      {
          d = dirLayer2;
      }
      else
      {
          d = dirLayer;
      }

      String dirname = FileSystemUtilities.mountDirPath(d);

      String filename = FileSystemUtilities.mountFilePath(d, f.getFileName());

      if (removeSteps == false)
      {
         try
         {
            byte[] content = FileSystemUtilities.readBinaryTemplate(filename);

            FileSystemUtilities.deleteFile(filename);
            
            // removeDir returning 0 counts as success; any other value makes the method return
            // null.
            if (FileSystemUtilities.removeDir(dirname, true) == 0)
            {
               // The content is decoded with the converter for the file's CCSID when one exists,
               // otherwise with the platform's default charset.
               String conv = Database.getConverter(f.getCcsid());

               if (conv != null)
               {
                  return new String(content, conv);
               }
               else
               {
                  return new String(content);
               }

            }
            else
            {
               return null;
            }
            
         }
         catch(Exception e)
         {
            // On error, the exception message itself is returned and printed in place of the
            // content.
            ExceptionUtilities.handleException(e);

            return e.getMessage();
         }
      }
      else
      {
         // Remove case: only the path is printed.
         return filename;
      }
   }

   /**
    * Variant for aggregated files, which aggregateResourceFiles places under deployment dir,
    * server and class name. With removeSteps true it returns the name as given.
    */
   private String getNotTransferredResFile(String f,
                                           String depDataDir,
                                           String server,
                                           String rcl, 
                                           boolean removeSteps, 
                                           String ccsid)
   {
      // Must match the directory layout of aggregateResourceFiles for classes without
      // isIgnorePurpose.
      String[] dirLayer = {depDataDir, 
                           server, 
                           rcl};
       
      String dirname = FileSystemUtilities.mountDirPath(dirLayer);

      String filename = FileSystemUtilities.mountFilePath(dirLayer, f);

      if (removeSteps == false)
      {
         try
         {
            byte[] content = FileSystemUtilities.readBinaryTemplate(filename);

            FileSystemUtilities.deleteFile(filename);
            
            // 0 from removeDir counts as success; the directory is removed only if that call
            // succeeds.
            if (FileSystemUtilities.removeDir(dirname, true) == 0)
            {
               String conv = Database.getConverter(ccsid);

               if (conv != null)
               {
                  return new String(content, conv);
               }
               else
               {
                  return new String(content);
               }

            }
            else
            {
               return null;
            }
            
         }
         catch(Exception e)
         {
            ExceptionUtilities.handleException(e);

            return e.getMessage();
         }
      }
      else
      {
         // Remove case or type that is transferred: only the given name is returned.
         return f;
      }
   }

   /***
    * Writes the resource file with replaced placeholders to the deployment directory.
    * @param f
    * @param depDataDir
    * @return the written file name or null on error
    */
   private String prepareResourceFile(ResourceFile f,
                                      String depDataDir)
   {
      // Writes one resource file with its set's referenced placeholders replaced, and returns the
      // written path or null on any failure.
      String filename = "";

      ResourceSet rs = f.getResource();

      String[] dirLayer = {depDataDir, 
                           f.getServer(), 
                           f.getOu(), 
                           rs.getBundle().getCompleteName()};
      String[] dirLayer2 = {depDataDir, 
                            f.getServer(), 
                            f.getOu(), 
                            rs.getBundle().getCompleteName(), 
                            rs.getBundleId()};
      String[] d = null;
      // A non-empty bundle id adds one more directory level, for example dir/S1/OU1/bundle/2.
      if (rs.getBundleId().length() > 0)
      {
          d = dirLayer2;
      }
      else
      {
          d = dirLayer;
      }

      String dirname = FileSystemUtilities.mountDirPath(d);

      filename = FileSystemUtilities.mountFilePath(new String[]{dirname}, f.getFileName());

      // A null placeholder map becomes an empty one, so the content is copied unchanged.
      java.util.TreeMap<Object, Placeholder> placeholders = rs.getReferencedPlaceholders();
     
      if(placeholders == null)
      { placeholders = new java.util.TreeMap<Object,Placeholder>(); }

     // The source file is read from f.getCompleteFilePath(), replaced in the file's CCSID, and
     // written to the computed directory.
     try
     {
         // f.getCompleteFilePath() is the source file

         byte[] content = SystemUtilities.doSearchAndReplaceBinary(FileSystemUtilities.readBinaryTemplate(f.getCompleteFilePath()), 
                                                                   placeholders, 
                                                                   f.getCcsid());

         /* target directory exists? */

         if (new File(dirname).exists() == false)
         {
            /* target directory can be created successfully? */

            if (FileSystemUtilities.makeDir(dirname, "770") != 0)
            {
               // A failed directory creation returns null without a rollback message.
               return null;
            }
         }

         /* file prepared from resource file content (binary) */

         if (FileSystemUtilities.writeFileBinary(filename, 
                                           content, 
                                           null, 
                                           "770", 
                                           false) == false)
         { 
            // A failed write is turned into an exception so the catch below prints the rollback
            // message.
            Object[] t = {filename};

            throw new Exception(MessageResource.getDefMessage("ResourceFileWriteError", t));
         }
         
         // Remove files are processed with the current side's control switches, all other files
         // with the target side's. A failure here is only traced and does not fail the file.
         if(f.getPurpose().equals("remove"))
         {
           if(FileSystemUtilities.handleCSSTextFile(filename,
                                                    getSourceCustCtrlSw(),
                                                    f.getCompleteFilePath()) == false)
           {  
             String traceString = "Error in handleCSSTextFile for resourceFile: " 
                                   + f.getFileName();
             TraceWriter.trace(traceString);
             if (CustomizationToolParameters.showThis) 
             { System.out.println(traceString); }           
           }
         }else
         {
           if(FileSystemUtilities.handleCSSTextFile(filename,
                                                    getTargetCustCtrlSw(),
                                                    f.getCompleteFilePath()) == false)
           {
             String traceString = "Error in handleCSSTextFile for resourceFile: " 
                                   + f.getFileName();
             TraceWriter.trace(traceString);
             if (CustomizationToolParameters.showThis) 
             { System.out.println(traceString); }           
           }
         }
   
      }
      catch(Exception e)
      {

         //
         // roll back changes
         //

         ExceptionUtilities.handleException(e, true);

         // The rollback message shows the exception message, or the exception class name when the
         // message is missing or empty.
         if (e.getMessage() != null && e.getMessage().length() > 0)
         {
            MessageWriter.print("RollbackDeployment", new Object[]{depDataDir, e.getMessage()});
         }
         else
         {
            MessageWriter.print("RollbackDeployment", new Object[]{depDataDir, e.getClass().getName()});
         }

         return null;
      }

      // Reached only after a successful write.
      return filename;
   }

   /***
    * 
    * @param vector
    * @param aggregFileName
    * @param depDataFileDir
    * @param ignoreDepDataFileDir
    * @param rclName
    * @param serverName
    * @return
    */
   private String aggregateResourceFiles(Vector<ResourceFile> vector,
                                         String aggregFileName,
                                         String depDataFileDir,
                                         boolean ignoreDepDataFileDir,
                                         String rclName,
                                         String serverName)
   {
	  // Appends each file, with its set's placeholders replaced, to one file and returns that
	  // file's path, or null on the first failure. An empty vector writes nothing but still
	  // returns the path. Files already appended stay in place when a later one fails.
	  String traceString = "Server:" + serverName + " Rcl:" + rclName + " ResourceFiles to aggregate:[";
      if (CustomizationToolParameters.isTraceOn())
      {
         Iterator<ResourceFile> it = vector.iterator();
         while (it.hasNext())
         {
            ResourceFile rf = it.next();
            traceString += "<"+rf.toString()+">";
         }   
         traceString += " "+aggregFileName+" "+depDataFileDir; 
         TraceWriter.trace(traceString);
         if (CustomizationToolParameters.showThis) System.out.println(traceString);
      }

      String[] dirLayer = { depDataFileDir,
                            serverName,
                            rclName };
      String[] dirLayer2 = { depDataFileDir };
                                                              

      String dirname = null;
      
      // Admin classes write directly into their directory; others into directory/server/class
      // name, the layout used by the string variant of getNotTransferredResFile.
      if (ignoreDepDataFileDir == true)
      {
          dirname = FileSystemUtilities.mountDirPath(dirLayer2);
      }
      else
      {
          dirname = FileSystemUtilities.mountDirPath(dirLayer);
      }
      
      byte[] lf = Blank.getBytes();
      
      // The target path is computed once; every file is appended to it with append mode true.
      String filename = FileSystemUtilities.mountFilePath(new String[]{dirname}, aggregFileName);

      for (int i=0; i<vector.size(); i++)
      {
         ResourceFile f = vector.elementAt(i);
         ResourceSet rs = f.getResource();

         java.util.TreeMap<Object, Placeholder> placeholders = rs.getReferencedPlaceholders();

         if(placeholders == null)
         { placeholders = new java.util.TreeMap<Object,Placeholder>(); }

         try
         {
             // f.getCompleteFilePath() is the name of the source file
            
             byte[] content = FileSystemUtilities.readBinaryTemplate(f.getCompleteFilePath());
             // Non-empty content is followed by a line separator in the file's encoding; empty
             // content gets Blank's bytes as separator.
             byte[] nl      = Blank.getBytes(); 
             if (content.length > 0)
             {
                 content = SystemUtilities.doSearchAndReplaceBinary(content, placeholders, f.getCcsid());
                 
                 // No converter for the CCSID means the separator uses the platform default
                 // charset.
                 String conv = Database.getConverter(f.getCcsid());

                 if (conv != null)
                 {
                     nl = NewLine.getBytes(conv);
                 }   
                 else
                 {
                     nl = NewLine.getBytes();
                 }
             }

             // The directory is created on first need with mode 770; failure returns null without
             // a rollback message.
             if (new File(dirname).exists() == false)
             {
                 if (FileSystemUtilities.makeDir(dirname, "770") != 0)
                 {
                     TraceWriter.trace("Exit * ");
                     return null;
                 }
             }
             
             /* aggregation: append to the file */
             
             if (FileSystemUtilities.writeFileBinary(filename, 
                                               content, 
                                               nl, 
                                               "770", 
                                               true) == false)
             { 
                 // The trace line is written before the exception so the trace shows the exit.
                 TraceWriter.trace("Exit * ");
                 Object[] t = {filename};
                 throw new Exception(MessageResource.getDefMessage("ResourceFileWriteError", t));
             }
             
             // handleCSSTextFile runs on the whole target file after each append, with switches
             // chosen by this file's purpose.
             if(f.getPurpose().equals("remove"))
             {
              if(FileSystemUtilities.handleCSSTextFile(filename,
                                                       getSourceCustCtrlSw(),
                                                       f.getCompleteFilePath()) == false)
              {
                String cssTraceString = "Error in handleCSSTextFile for resourceFile: " 
                                      + f.getFileName();
                TraceWriter.trace(cssTraceString);
                if (CustomizationToolParameters.showThis) { System.out.println(cssTraceString); }           
              }
             }else
             {
              if(FileSystemUtilities.handleCSSTextFile(filename,
                                                       getTargetCustCtrlSw(),
                                                       f.getCompleteFilePath()) == false)
              {
                String cssTraceString = "Error in handleCSSTextFile for resourceFile: " 
                                      + f.getFileName();
                TraceWriter.trace(cssTraceString);
                if (CustomizationToolParameters.showThis) { System.out.println(cssTraceString); }           
              }
             }
          
         }
         catch(Exception e)
         {

            //
            // roll back changes
            //

            ExceptionUtilities.handleException(e, true);

            // Same rollback message as in prepareResourceFile, naming the deployment directory.
            if (e.getMessage() != null && e.getMessage().length() > 0)
            {
               MessageWriter.print("RollbackDeployment", new Object[]{depDataFileDir, e.getMessage()});
            }
            else
            {
               MessageWriter.print("RollbackDeployment", new Object[]{depDataFileDir, e.getClass().getName()});
            }
            TraceWriter.trace("Exit * ");
            return null;
         }
      }
      // filename is never null here, so the trace always shows a path.
      String sTrc = "Exit * " + ((filename == null) ? "null":filename);
      TraceWriter.trace(sTrc);
      return filename;
   }
   
   /**
    * Writes a commit or deploy file with the OU placeholder replaced into the target directory.
    * @param f
    * @param targetDir
    * @param cliOperatingMode
    */
   private void prepareFile4CLIClosing(ResourceFile f,
                                            String targetDir,
                                            Placeholder cliOperatingMode)
   {
      // Writes a copy of a commit or deploy template with only the OU placeholder replaced. f is
      // changed to point at the new file in targetDir, named with a dot and the OU value as
      // suffix; for example commit.txt and OU1 give commit.txt.OU1. Errors are reported but not
      // returned, so the caller still adds f.
      byte[] nl      = Blank.getBytes(); 
      TreeMap<Object, Placeholder> tm = new TreeMap<Object, Placeholder>();
      tm.put(cliOperatingMode.key(), cliOperatingMode);
      try
      {
         // f.getCompleteFilePath() is the name of the source file
         byte[] content = FileSystemUtilities.readBinaryTemplate(f.getCompleteFilePath());
         
         if (content.length > 0)
         {
            // tm always holds the single OU placeholder, so this test always passes.
            if (tm.size()>0)
            {   
               content = SystemUtilities.doSearchAndReplaceBinary(content, tm, f.getCcsid());
               
               String conv = Database.getConverter(f.getCcsid());
      
               if (conv != null)
               {
                  nl = NewLine.getBytes(conv);
               }   
               else
               {
                  nl = NewLine.getBytes();
               }
            }
         }
         else
         {
            // Empty templates get Blank's bytes as the separator instead of a line separator.
            nl      = Blank.getBytes(); 
         }
      
         // the file name gets the OU value as suffix
         f.setFileName(f.getFileName()+"."+cliOperatingMode.getValue());
         // The directory is changed too, so f's complete path now names the copy.
         f.setFileDir(targetDir);

         trcShow("Prepare Com/Dep File: write file: "+f.getCompleteFilePath());
         if (FileSystemUtilities.writeFileBinary(f.getCompleteFilePath(), 
                                                 content, 
                                                 nl, 
                                                 "770", 
                                                 false) == false)
         { 
             Object[] t = {f.getCompleteFilePath()};
             throw new Exception(MessageResource.getDefMessage("ResourceFileWriteError", t));
         }      
      }
      catch(Exception e)
      {

         //
         // roll back changes
         //

         ExceptionUtilities.handleException(e, true);

         // The rollback message names the copy's path rather than the deployment directory.
         if (e.getMessage() != null && e.getMessage().length() > 0)
         {
            MessageWriter.print("RollbackDeployment", new Object[]{f.getCompleteFilePath(), e.getMessage()});
         }
         else
         {
         MessageWriter.print("RollbackDeployment", new Object[]{f.getCompleteFilePath(), e.getClass().getName()});
         }
      }
   }

   
   /***
    * Writes the deployment tool for the given file and returns its path or null on error.
    * @param ft
    * @param depTool
    * @param aggregatedFileName
    * @param depDataFileDir
    * @param ignoreDepDataFileDir
    * @param parms
    * @param serverName
    * @param lastActualPlaceholders
    * @param ccsid
    * @param rcl
    * @param aNumber
    * @return
    */
   private String provideDeploymentTool(FileType ft,
                                        DeploymentTool depTool,
                                        String aggregatedFileName,
                                        String depDataFileDir,
                                        boolean ignoreDepDataFileDir,
                                        CustomizationToolParameters parms,
                                        String serverName,
                                        java.util.TreeMap<Object, Placeholder> lastActualPlaceholders,
                                        String ccsid,
                                        ResourceClass rcl,
                                        String aNumber)
   {
      // Creates one tool script from a tool template for a written deployment file and returns the
      // script path, or null on failure. rc keeps code 0 and an empty message unless an external
      // command runs, and that message is printed on failure.
      SystemUtilities.ExecResult rc = new SystemUtilities.ExecResult(0, "");

      String result = null;

      // An empty tool path returns null without a message; handleDeploymentTools only calls with a
      // non-empty path.
      if (depTool.getPath().length() > 0)
      {
         // Tool names come from their own counter, for example the class prefix followed by 000
         // for the first tool of a class on a server.
         String toolName = generateToolFileName(rcl, serverName);

         String file;

         // Jobs keep the bare name; other tool types get ".sh" appended. Both go into dir/server,
         // or dir alone for admin classes.
         if (depTool.getType().equals("job") == true)
         {
            String[] dl = {depDataFileDir, serverName};
            String[] dl2 = {depDataFileDir};

            if (ignoreDepDataFileDir == true)
            {
               file = FileSystemUtilities.mountFilePath(dl2, toolName);
            }
            else
            {
               file = FileSystemUtilities.mountFilePath(dl, toolName);
            }
         }
         else
         {
            String[] dl = {depDataFileDir, serverName};
            String[] dl2 = {depDataFileDir};

            if (ignoreDepDataFileDir == true)
            {
                file = FileSystemUtilities.mountFilePath(dl2, toolName);
            }
            else
            {
                file = FileSystemUtilities.mountFilePath(dl, toolName);
            }

            file += ".sh";
         }

         result = file;
         try
         {
            byte[] template = FileSystemUtilities.readBinaryTemplate(depTool.getPath());

            java.util.TreeMap<Object, Placeholder> placeholders = new java.util.TreeMap<Object, Placeholder>();
         
            String path1 = depDataFileDir;

            String path2 = aggregatedFileName;

            String pref = depDataFileDir;

            // The deployment directory prefix is stripped. For example, directory "/d" and file
            // "/d/S1/RC/X" give "/S1/RC/X".
            if (path2.indexOf(pref) == 0)
            {
               path2 = path2.substring(pref.length());   
            }
         
            Placeholder p = null;

            // Each variable name configured on the tool becomes a placeholder: the script name,
            // the deployment directory, the relative file path and, optionally, the whole file
            // content.
            if (depTool.getNameVar().length() > 0)
            {
               p = new Placeholder("",depTool.getNameVar(),toolName);

               placeholders.put(p.key(), p);
            }

            if (depTool.getPath1Var().length() > 0)
            {
               p = new Placeholder("",depTool.getPath1Var(),path1);
         
               placeholders.put(p.key(), p);
            }
 
            if (depTool.getPath2Var().length() > 0)
            {
               p = new Placeholder("",depTool.getPath2Var(),path2);

               placeholders.put(p.key(), p);
            } 
 
            // The deployed file is read in its CCSID and inserted as the value; a read error ends
            // with a rollback message and null.
            if (depTool.getContentVar().length() > 0)
            {
               try
               {
                  String content = FileSystemUtilities.readTemplate(aggregatedFileName, ccsid);    

                  p = new Placeholder("",depTool.getContentVar(), content);

                  placeholders.put(p.key(), p);
               }
               catch (Exception e)
               {
                  ExceptionUtilities.handleException(e, true);
         
                  if (e.getMessage() != null && e.getMessage().length() > 0)
                  {
                     MessageWriter.print("RollbackDeployment", new Object[]{depDataFileDir, e.getMessage()});
                  }
                  else
                  {
                     MessageWriter.print("RollbackDeployment", new Object[]{depDataFileDir, e.getClass().getName()});
                  }
         
                  return null;
               }
            } 

 
            // Every placeholder the file type declares must be in the collected tool placeholders;
            // one missing placeholder aborts the script with RollbackDeploymentVar.
            Iterator<Placeholder> it = ft.getPlaceholders().values().iterator(); 
            while (it.hasNext())
            {
               p = it.next();
               Placeholder sp = lastActualPlaceholders.get(p.key());
               if (sp != null)
               {
                  // The file type's alias is copied onto the collected placeholder, which changes
                  // that shared object, so updateText later matches the alias too.
                  sp.setAlias(p.getAlias());
                  placeholders.put(sp.key(), sp);
               }
               else
               {
                  MessageWriter.print("RollbackDeploymentVar", new Object[]{depDataFileDir, p.getCompleteName ()});
                  return null;
               }
            }

            // Substitution uses the tool's own CCSID, not the deployed file's.
            byte[] tm = SystemUtilities.doSearchAndReplaceBinary(template, 
                                                                 placeholders, 
                                                                 depTool.getCcsid());
            
            if (FileSystemUtilities.writeFileBinary(file, 
                                              tm, 
                                              null, 
                                              "770", 
                                              false) == false)
            
            { 
                Object[] t = {file};

                throw new Exception(MessageResource.getDefMessage("ResourceFileWriteError", t));
            }

            // Jobs on a system where isMvs() is true are also copied into a partitioned data set
            // named hlq.aNumber.server.
            if (depTool.getType().equals("job") == true && FileSystemUtilities.isMvs())
            {
               /* find data set name */

               String toolDS = provideDataSetName(parms.getDeploymentDSHlq(), aNumber, serverName);

               // Each data set is allocated once per run; toolDatasets is cleared in
               // prepareDeployment.
               if (toolDatasets.get(toolDS) == null)
               {
                  /* allocate the data set once */

                  if (parms.getTsoAllocOperands().length() > 0)
                  {
                     // Configured allocation operands take precedence over the built space, record
                     // and block parameters.
                     String[] cmd = {"tso", "-t", "alloc da('" + toolDS + "') new keep " + 
                                                                  parms.getTsoAllocOperands()};

                     rc = SystemUtilities.execute(cmd);
                    MessageWriter.print("ProcessingTSOAlloc", new Object[]{cmd[0] + " " + cmd[1] + " " + cmd[2]});
                  }
                  else
                  {
                     String[] cmd = {"tso", "-t", "alloc da('" + toolDS + "') new keep space(" + 
                                                                  parms.getDeploymentDSprimary() + "," + 
                                                                  parms.getDeploymentDSsecondary() + ") lrecl(80) dsntype(pds) dsorg(po) recfm(f,b) blksize(" + 
                                                                  parms.getDeploymentDSblksize() + ") dir(" + 
                                                                  parms.getDeploymentDSdirblk() + ")"};
                     rc = SystemUtilities.execute(cmd);
                     MessageWriter.print("ProcessingTSOAlloc", new Object[]{cmd[0] + " " + cmd[1] + " " + cmd[2]});
                  }
                  
                  // A non-zero return code fails this tool, but the data set is still recorded so
                  // later tools skip the allocation.
                  if (rc.rc != 0)
                  {
                     result = null;
                  }
                  toolDatasets.put(toolDS, toolDS);
               }
         
               // The script is copied as a text member named after the tool into the data set.
               if (result != null)
               {
                  /* transfer data to data set */

                  rc = SystemUtilities.execute(new String[] 
                     {"tso", "-t", "oget '" + file + "' '" + toolDS + "(" + 
                                                                      toolName + ")' text"});

                  if (rc.rc != 0)
                  {
                     result = null;
                  }
               }
            }
         }
         catch (Exception e)
         {
            ExceptionUtilities.handleException(e, true);

            if (e.getMessage() != null && e.getMessage().length() > 0)
            {
               MessageWriter.print("RollbackDeployment", new Object[]{depDataFileDir, e.getMessage()});
            }
            else
            {
               MessageWriter.print("RollbackDeployment", new Object[]{depDataFileDir, e.getClass().getName()});
            }

            result = null;
         }

         // Any failure prints the last command message with the rollback text.
         if (result == null)
         {
            MessageWriter.print("RollbackDeployment", new Object[]{depDataFileDir, rc.msg});
         }

         return result;
      }
      
      return result;
   }

   /**
    * 
    * @param rcl
    * @param serverName
    * @param suffix
    * @return
    */
   private String generateAggregatedFileName(ResourceClass rcl,
                                             String serverName,
                                             String suffix)
   {
      // Generated name plus suffix; for example class "DATABASE" on its first call with extension
      // ".txt" gives "DATAB000.txt".
      String name = generateName(aggregatedFileNames, rcl, serverName);
      String endportname = name+ suffix ;
      return endportname;
   }
   
   /**
    * 
    * @param rcl
    * @param serverName
    * @return
    */
   private String generateToolFileName(ResourceClass rcl,
                                       String serverName)
   {
      // Same naming rule as aggregated files, but counted in toolFileNames.
      return generateName(toolFileNames, rcl, serverName);
   }
   
   /**
    * 
    * @param names
    * @param rcl
    * @param serverName
    * @return
    */
   private String generateName(java.util.TreeMap<Object, Integer> names,
                               ResourceClass rcl,
                               String serverName)
   {
      // Builds an eight-character name from the class name and a per-class-and-server counter, and
      // advances the counter.
      String name = rcl.getName();
      // The counter key is the complete class name followed by the server name; a missing key
      // starts at 0.
      Integer i = names.get(rcl.getCompleteName()+serverName); 

      if (i == null)
      {
         i = new Integer(0);
      }
            
      // Names longer than four characters are cut to five, so "DATABASE" becomes "DATAB" and
      // "ABCDE" stays as is.
      if (name.length() > 4)
      {
         name = name.substring(0, 5);
      }
      String n = i.toString();  
      // The counter is left-padded with zeros to fill eight characters: "DATAB" and 0 give
      // "DATAB000", "JCL" and 0 give "JCL00000". A counter wider than the space, such as 1000
      // after "DATAB", is not padded and makes a nine-character name.
      while(n.length() < 8 - name.length())
      {
         n = "0" + n;
      }
      name = name + n; 
      // The next call for the same class and server gets the next number.
      names.put(rcl.getCompleteName()+serverName, new Integer(i.intValue()+1));
      
      return name;
   }
 
   /***
    * checkToolPlaceholdersChanged
    * @param lastActualPlaceholders
    * @param toolPlaceholders
    * @return
    */
   private boolean checkToolPlaceholdersChanged(java.util.TreeMap<Object, Placeholder> lastActualPlaceholders,
                                                java.util.TreeMap<Object, Placeholder> toolPlaceholders)
   {
      // Returns true when any placeholder of the current file also exists in the collected set
      // with a different value. Keys missing from the collected set are only traced. Example:
      // collected {A=1,B=2} and current {A=1,C=3} give false; current {A=9} gives true.
      boolean changed = false;
      Iterator<Placeholder> lastIt = toolPlaceholders.values().iterator();
      while(lastIt.hasNext())
      {
         Placeholder currPlaceholder = lastIt.next();
         Placeholder lastPlHoder = lastActualPlaceholders.get(currPlaceholder.key());
         if (lastPlHoder != null)
         {
            // Values are compared as strings, so the placeholder values must not be null.
            if (lastPlHoder.getValue().equals(currPlaceholder.getValue())==false)
            {
               changed = true;
            }else
            {
               String traceStrings = "Place holder:" 
                                     + currPlaceholder.getCompleteName() 
                                     + " has same value:("
                                     + lastPlHoder.getValue();
               TraceWriter.trace(traceStrings);
            }   
         } else
         {
            String traceStrings = "Place holder:" 
                                  + currPlaceholder.getCompleteName() 
                                  + " does not exist in collection:("
                                  + currPlaceholder.getValue()
                                  + ")";
            TraceWriter.trace(traceStrings);
         }
      }
      return changed;
      
   }

   /**
    * addNewToolPlaceholders adds tool placeholder entries without
    * overwriting existing ones
    * @param lastActualPlaceholders
    * @param toolPlaceholders
    */
   private void addNewToolPlaceholders(java.util.TreeMap<Object, Placeholder> lastActualPlaceholders,
           java.util.TreeMap<Object, Placeholder> toolPlaceholders)
   {
   // Adds only keys not yet collected, so the first value seen for a key wins. Example: collected
   // {A=1} and new {A=9,B=2} give {A=1,B=2}.
   Placeholder lastPlHoder = null;
   java.util.TreeMap<Object, Placeholder> toAdd = new java.util.TreeMap<Object, Placeholder>();
   //put only ph-objects which do not exist with same key
   Iterator<Placeholder> lastIt = toolPlaceholders.values().iterator();
   while(lastIt.hasNext())
   {
   Placeholder currPlaceholder = lastIt.next();
   lastPlHoder = lastActualPlaceholders.get(currPlaceholder.key());
   if (lastPlHoder == null)
   {
   // New entries are staged in toAdd first and merged after the loop.
   toAdd.put(currPlaceholder.key(), currPlaceholder);
   }
   }
   //now add the collection to the actual placeholders map
   lastActualPlaceholders.putAll(toAdd);
   }
   
   /**
    * 
    * @param value
    * @param phs
    * @return
    */
   private static String updateText(String value, 
                                    java.util.TreeMap<Object, Placeholder> phs)
   {
      // Replaces each valued placeholder's pure name, or its alias when one is set, with its
      // value. Placeholders are taken in the order Placeholder.sortPlaceholdersByLength returns.
      StringBuffer text = new StringBuffer(value);

      java.util.SortedMap<Object, Placeholder> sm = Placeholder.sortPlaceholdersByLength (phs);

      Iterator<Placeholder> ci = sm.values().iterator();

      //
      // search all placeholders in the list
      //

      while(ci.hasNext())
      {
         Placeholder p = ci.next();

         // Placeholders without a value leave their name in the text.
         if (p.checkValueSet() == true)
         {
            String npn = p.getPureName();

            if (p.getAlias().length() > 0) 
            { npn = p.getAlias(); }

            // Example: pure name NAME with value abc turns "x NAME y NAME" into "x abc y abc".
            int counter = text.indexOf(npn);
            
            while (counter >= 0)
            {
               text = text.delete(counter, counter+npn.length()).insert(counter, p.getValue());
               // The search resumes after the inserted value, so a value that itself contains the
               // name is not replaced again.
               counter = text.indexOf(npn, counter + p.getValue().length());
            }
         }
      }

      return text.toString();
   }

   private void provideSequenceOfResources(String section, 
                                           Vector<String> rsNames, 
                                           ResourceClass rcl, 
                                           DifferenceServer diffSrv)
   {
      // Only the primary server's listing includes instance-level and OU-level names; every server
      // lists its own and its server-OU names.
      if (diffSrv.isPrimaryServer() == true)
      {
      //
      // instance level
      //

         if (section.equals("created") == true)
      {
         rsNames.addAll(provideResourceNamesCreated(instance, rcl));
      }
         else if (section.equals("removed") == true)
      {
         rsNames.addAll(provideResourceNamesRemoved(instance, rcl));
      }
      else
      {
         rsNames.addAll(provideResourceNamesChanged(instance, rcl));
      }

         // All OUs are listed, in key order, regardless of system OU ordering.
         Iterator<DifferenceOu> dOi = ous.values().iterator();
         
         while (dOi.hasNext())
         {
            DifferenceOu r = dOi.next();
            
            if (section.equals("created") == true)
            {
               rsNames.addAll(provideResourceNamesCreated(r, rcl));
            }
            else if (section.equals("removed") == true)
            {
               rsNames.addAll(provideResourceNamesRemoved(r, rcl));
            }
            else
            {
               rsNames.addAll(provideResourceNamesChanged(r, rcl));
            }
         }
      }

      //
      // server level
      //

      if (section.equals("created") == true)
      {
         rsNames.addAll(provideResourceNamesCreated(diffSrv, rcl));
      }
      else if (section.equals("removed") == true)
      {
         rsNames.addAll(provideResourceNamesRemoved(diffSrv, rcl));
      }
      else
      {
         rsNames.addAll(provideResourceNamesChanged(diffSrv, rcl));
      }

      // Server-OU entries count only for this server.
      Iterator<DifferenceServerOu> dsi = serverOus.values().iterator();
      
      while (dsi.hasNext())
      {
         DifferenceServerOu ds = dsi.next();
         if (ds.getServer().equals(diffSrv.getName()) == true)
         {
            if (section.equals("created") == true)
            {
               rsNames.addAll(provideResourceNamesCreated(ds, rcl));
            }
            else if (section.equals("removed") == true)
            {
               rsNames.addAll(provideResourceNamesRemoved(ds, rcl));
            }
            else
            {
               rsNames.addAll(provideResourceNamesChanged(ds, rcl));
            }
         }
      }
   }

   /***
    * 
    * @param stream
    * @param c
    * @param plus
    * @param toInstance
    */
   private void printLine(PrintStream stream, char c, int plus, boolean toInstance)
   {
      // Prints to stream, and also to System.out when toInstance is true.
      TextWriter.println(stream, c, plus);
      if (toInstance==true)
      {
	     TextWriter.println(System.out, c, plus);
      }
   }

   /***
    * 
    * @param stream
    * @param c
    * @param plus
    * @param toInstance
    * @param silent
    */
   private void printLine(PrintStream stream, char c, int plus, boolean toInstance, boolean silent)
   {
      // Prints only when the last flag is true. Callers pass isUsageDescriptionOn, so a
      // "NO_OUTPUT" description suppresses these lines.
      if (silent == true)
      {
         TextWriter.println(stream, c, plus);
         if (toInstance==true)
         {
            TextWriter.println(System.out, c, plus);
         }
      }
   }

   /***
    * 
    * @param stream
    * @param content
    * @param plus
    * @param toInstance
    */
   private void printLine(PrintStream stream, String content, int plus, boolean toInstance)
   {
   // Text variant of the unconditional printLine, echoing to System.out when toInstance is true.
   TextWriter.println(stream, content, plus);
   if (toInstance==true)
   {
      TextWriter.println(System.out, content, plus);
   }
   }
   /***
    * 
    * @param stream
    * @param content
    * @param plus
    * @param toInstance
    * @param silent
    */
   private void printLine(PrintStream stream, String content, int plus, boolean toInstance, boolean silent)
   {
      // Text variant that prints only when the last flag is true.
      if (silent == true)
      {
	      TextWriter.println(stream, content, plus);
	      if (toInstance==true)
	      {
	         TextWriter.println(System.out, content, plus);
	      }
      }
   }
   
   /***
    * createdNames
    * @param diffObj
    * @param rcl
    * @return
    */
   private static Vector<String> provideResourceNamesCreated(DifferenceObjectWithResources diffObj, ResourceClass rcl)
   {
      // Created names are all names of created sets, plus names in changed target sets that are
      // missing from the matching source set. A changed set without a source counterpart adds all
      // its names. Each name has its set's placeholders applied.
      Vector<String> rsNames = new Vector<String>();
      Iterator<ResourceSet> rsIter1 = diffObj.getResourceSetsCreated().values().iterator();
      
      while (rsIter1.hasNext())
      {
         ResourceSet rs = rsIter1.next();
         if (rs.getResourceclass().equals(rcl) == true)
         {
            Iterator<String> ri1 = rs.getResourceNames().values().iterator();
            while (ri1.hasNext())
            {
               String r = ri1.next();
               rsNames.add(updateText(r, rs.getReferencedPlaceholders()));
            }
         }
      }

      Iterator<ResourceSet> rsIter2 = diffObj.getResourceSetsChangedTarget().values().iterator();

      while (rsIter2.hasNext())
      {
         ResourceSet rs = rsIter2.next();
         if (rs.getResourceclass().equals(rcl) == true)
         {
            ResourceSet rs2 = diffObj.getResourceSetsChangedSource().get(rs.key());
            
            if (rs2 != null)
            {
               // The source counterpart must belong to the same class for the name-by-name
               // comparison.
               if (rs2.getResourceclass().equals(rcl) == true)
               {
                  Iterator<String> ri1 = rs.getResourceNames().values().iterator();     
                  while (ri1.hasNext())
                  {
                     String r = ri1.next();
                     // A name only present on the target side counts as created.
                     if (rs2.getResourceNames().get(r) == null)
                     {
                        rsNames.add(updateText(r, rs.getReferencedPlaceholders()));
                     }
                  }
               }
            }
            else
            {
                // No source counterpart: every name of the changed target set counts as created.
                Iterator<String> ri1 = rs.getResourceNames().values().iterator();
                while (ri1.hasNext())
                {
                   String r = ri1.next();
                   rsNames.add(updateText(r, rs.getReferencedPlaceholders()));
                }
            }
         }
      }
      
      return rsNames;
   }

   /***
    * removedNames
    * @param diffObj
    * @param rcl
    * @return
    */
   private static Vector<String> provideResourceNamesRemoved(DifferenceObjectWithResources diffObj, ResourceClass rcl)
   {
      // Mirror of the created listing: names of removed sets, plus names of changed source sets
      // missing from the target set, or all names when there is no target counterpart.
      Vector<String> rsNames = new Vector<String>();
      Iterator<ResourceSet> rsIter1 = diffObj.getResourceSetsRemoved().values().iterator();
      
      while (rsIter1.hasNext())
      {
         ResourceSet rs = rsIter1.next();
         if (rs.getResourceclass().equals(rcl) == true)
         {
            Iterator<String> ri1 = rs.getResourceNames().values().iterator();
            
            while (ri1.hasNext())
            {
               String r = ri1.next();
               rsNames.add(updateText(r, rs.getReferencedPlaceholders()));
            }
         }
      }

      Iterator<ResourceSet> rsIter2 = diffObj.getResourceSetsChangedSource().values().iterator();

      while (rsIter2.hasNext())
      {
         ResourceSet rs = rsIter2.next();
         if (rs.getResourceclass().equals(rcl) == true)
         {
            ResourceSet rs2 = diffObj.getResourceSetsChangedTarget().get(rs.key());
            
            if (rs2 != null)
            {
               if (rs2.getResourceclass().equals(rcl) == true)
               {
                  Iterator<String> ri = rs.getResourceNames().values().iterator();
               
                  while (ri.hasNext())
                  {
                     String r = ri.next();
                     // A name only present on the source side counts as removed.
                     if (rs2.getResourceNames().get(r) == null)
                     {
                        rsNames.add(updateText(r, rs.getReferencedPlaceholders()));
                     }
                  }
               }
            }
            else
            {
                Iterator<String> ri = rs.getResourceNames().values().iterator();
                while (ri.hasNext())
                {
                   String r = ri.next();
                   rsNames.add(updateText(r, rs.getReferencedPlaceholders()));
                }
            }
         }
      }

      return rsNames;
   }

   /***
    * changedNames
    * @param diffObj
    * @param rcl
    * @return
    */
   private static Vector<String> provideResourceNamesChanged(DifferenceObjectWithResources diffObj, ResourceClass rcl)
   {
      // Changed names are those present on both sides whose text, with each side's placeholders
      // applied, comes out equal. Example: "R_X" resolving to "R_1" on both sides is listed;
      // resolving to "R_1" and "R_2" is not listed here.
      Vector<String> rsNames = new Vector<String>();
      Iterator<ResourceSet> rsIter1 = diffObj.getResourceSetsChangedSource().values().iterator();

      while (rsIter1.hasNext())
      {
         ResourceSet rs = rsIter1.next();
         ResourceSet rs2 = diffObj.getResourceSetsChangedTarget().get(rs.key());

         // Both sides of the change must belong to the class.
         if (rs2 != null && rs2.getResourceclass().equals(rcl) == true && rs.getResourceclass().equals(rcl) == true)
         {
            Iterator<String> ri = rs.getResourceNames().values().iterator();
            
            while (ri.hasNext())
            {
               String r = ri.next();
               if (rs2.getResourceNames().get(r) != null)
               {
                  String nr1 = updateText(r, rs.getReferencedPlaceholders());
                  String nr2 = updateText(r, rs2.getReferencedPlaceholders());
   
                  // Only names whose resolved form is the same on both sides are kept.
                  if (nr1.equals(nr2) == true)
                  {
                     rsNames.add(nr1);             
                  }
               }
            }
         }
      }
      
      return rsNames;
   }


   private OrderKey provideResourceFileKey(ResourceFile f)
   {
      // Builds the id as server, OU, bundle complete name, optional bundle id, resource name and
      // file name joined by dots. Example: "S1.O1.bnd.2.res.f.txt". A null OU appears as the text
      // "null".
      String idx = f.getServer()+"."+f.getOu()+"."+f.getResource().getBundle().getCompleteName();
                   
      if (f.getResource().getBundleId().length() > 0)
      {
         idx += "."+f.getResource().getBundleId();
      }
      
      idx += "."+f.getResource().getName()+"."+f.getFileName();                          

      // The final order must already be set on f, so the key sorts by it first.
      OrderKey k = new OrderKey(f.getFinalOrder(), idx);

      return k;   	
   }
   
   /**
    * Order of a resource file taking the ResourceSet prerequisite orders.
    * @param f
    * @return
    */
   private long provideResourceFilePrerequisiteOrder(ResourceFile f)
   {
      // A missing step contributes 0.
      Step stepObject = f.getResource().getDatabase().getStep(f.getType(), f.getStep());
      long stOrder = 0;
      if (stepObject != null)
      {
         stOrder = stepObject.getOrder();
      }
      
      // Weighted sum using the bundle and set prerequisite orders; ProductOrderMultiple is added
      // once, not multiplied. Example with invented weights SVB 1000000, Res 10000, File 1000,
      // Step 100, ResSet 10 and product 0: bundle 2, set 3, file order 1, step 4, set read order
      // 5, file read order 6 give 2031456.
      long order =                   
                f.getResource().getDatabase().ProductOrderMultiple +
                   f.getResource().getBundle().getPrerequisiteOrder()      * f.getResource().getDatabase().SVBOrderMultiple +
                   f.getResource().getPrerequisiteOrder()  * f.getResource().getDatabase().ResOrderMultiple + 
                   f.getOrder()                     * f.getResource().getDatabase().FileOrderMultiple +
                   stOrder              * f.getResource().getDatabase().StepOrderMultiple + 
                   f.getResource().getReadOrder()          * f.getResource().getDatabase().ResSetOrderMultiple + 
                   f.getReadOrder();
      // The trace lists the step term before the file order term, the reverse of the sum's order;
      // the values are the same.
      String prerequOrdTraceString =                   
                "PrerequisiteOrder: Resource file :" + f.getFileName()+
                "   Order : " + f.getOrder() +"\n"+
                "                            "+ f.getResource().getDatabase().ProductOrderMultiple +"(ProductOrderMultiple)" + " + \n" +
                "SVB getPrereqOrder    : " + f.getResource().getBundle().getPrerequisiteOrder() +" * "+f.getResource().getDatabase().SVBOrderMultiple+ " (SVBOrderMultiple)" + " + \n" +
                "ResSet PrerequOrder   : " + f.getResource().getPrerequisiteOrder() +" * "+f.getResource().getDatabase().ResOrderMultiple + " (ResOrderMultiple)" + " + \n" +
                "Steps .getOrder       : "  + stOrder+ " * " +f.getResource().getDatabase().StepOrderMultiple+ " (StepOrderMultiple)" + " + \n" +
                "f.getOrder            : "  + f.getOrder()+           " * "+f.getResource().getDatabase().FileOrderMultiple + " (FileOrderMultiple)" + " + \n" +
                "ResourceSets.readOrder: " + f.getResource().getReadOrder ()+ " * "+f.getResource().getDatabase().ResSetOrderMultiple + " (ResSetOrderMultiple)" + " + \n" +
                "f.getReadOrder        : " + f.getReadOrder()+"         ==> Result: "+order;

      TraceWriter.trace(prerequOrdTraceString);
      if (CustomizationToolParameters.showThis) System.out.println(prerequOrdTraceString);
      
      return order;
   }
   
   /**
    * Order of a resource file taking the ResourceSet dependency orders.
    *  
    * @param f
    * @return
    */
   private long provideResourceFileDependencyOrder(ResourceFile f)
   {
      // A missing step contributes 0 here too.
      Step stepObject = f.getResource().getDatabase().getStep(f.getType(), f.getStep());
      long stOrder = 0;
      if (stepObject != null)
      {
         stOrder = stepObject.getOrder();
      }

      // Same weights as the prerequisite order but with dependency orders of bundle and set. A
      // create file (file order 1) therefore sorts after a remove or modify file (0) of the same
      // set and step, by one FileOrderMultiple.
      long order =                   
                f.getResource().getDatabase().ProductOrderMultiple +
                   f.getResource().getBundle().getDependencyOrder()      * f.getResource().getDatabase().SVBOrderMultiple +
                   f.getResource().getDependencyOrder() * f.getResource().getDatabase().ResOrderMultiple + 
                   f.getOrder()                     * f.getResource().getDatabase().FileOrderMultiple +
                   stOrder              * f.getResource().getDatabase().StepOrderMultiple + 
                   f.getResource().getReadOrder()          * f.getResource().getDatabase().ResSetOrderMultiple + 
                   f.getReadOrder();
                                        
      String deponhttxt =                   
                "DependencyOrder: Resource file:" + f.getFileName()+ 
                "   Order: " + f.getOrder()+" Step: "+ f.getStep()+"\n"+
                "                            "+ f.getResource().getDatabase().ProductOrderMultiple+" (ProductOrderMultiple)" + " + \n" +
                "SVB getDependencyOrd  : " + f.getResource().getBundle().getDependencyOrder()+" * "+f.getResource().getDatabase().SVBOrderMultiple+ " (SVBOrderMultiple)" + " + \n" +
                "ResSet getDependencyO : " + f.getResource().getDependencyOrder()+" * "+f.getResource().getDatabase().ResOrderMultiple + " (ResOrderMultiple)" + " + \n" +
                "Steps .getOrder       : "  + stOrder+ " * " +f.getResource().getDatabase().StepOrderMultiple+ " (StepOrderMultiple)" + " + \n" +
                "f.getOrder            : "  + f.getOrder()+           " * "+f.getResource().getDatabase().FileOrderMultiple + " (FileOrderMultiple)" + " + \n" +
                "ResourceSets.readOrder: " + f.getResource().getReadOrder ()+ " * "+f.getResource().getDatabase().ResSetOrderMultiple + " (ResSetOrderMultiple)" + " + \n" +
                "f.getReadOrder        : " + f.getReadOrder()+"           ==> Result: "+order;
      
      TraceWriter.trace(deponhttxt);
      if (CustomizationToolParameters.showThis) System.out.println(deponhttxt);
        
      return order;
   }

   /***
    * 
    * @param server
    * @param ou
    * @param rs
    * @param fmap
    */
   private void provideCreateFiles(String server,
                                   String ou,
                                   ResourceSet rs,
                                   java.util.SortedMap<OrderKey, ResourceFile> fmap)
   {
      // Create files get file order 1, placing them after remove and modify files with equal other
      // terms.
      provideRegularFiles("create", server, ou, rs, fmap, 1);
   }

   /***
    * 
    * @param server
    * @param ou
    * @param rs
    * @param fmap
    */
   private void provideRemoveFiles(String server,
                                   String ou,
                                   ResourceSet rs,
                                   java.util.SortedMap<OrderKey, ResourceFile> fmap)
   {
      // Remove files get file order 0.
      provideRegularFiles("remove", server, ou, rs, fmap, 0);
   }

   /***
    * provideModifyFiles
    * @param server
    * @param ou
    * @param rs
    * @param fmap
    */
   private void provideModifyFiles(String server,
								   String ou,
								   ResourceSet rs,
								   java.util.SortedMap<OrderKey, ResourceFile> fmap)
	{
		// Modify files get file order 0, and only those whose modify placeholder changed are
		// taken.
		provideRegularFiles("modify", server, ou, rs, fmap, 0);
	}

	/***
    * 
    * @param flag
    * @param server
    * @param ou
    * @param rs
    * @param fmap
    * @param order
    */
   private void provideRegularFiles(String flag,
		   String server,
		   String ou,
		   ResourceSet rs,
                                    java.util.SortedMap<OrderKey, ResourceFile> fmap, 
                                    int order)
   {
      // Adds every file of the set whose purpose matches flag. Modify files are added only when
      // their modify placeholder is among the set's changed placeholders.
      Iterator<ResourceFile> fiter = rs.getFiles().values().iterator();

      while(fiter.hasNext())
      {
         ResourceFile f = fiter.next();
         if (f.getPurpose().equals(flag)
             && (flag.equals("modify") == false || rs.getPhValueChanged().containsKey(f.getModifyPlaceholder().key())))
         {
        	if(flag.equals("modify") && rs.getPhValueChanged().containsKey(f.getModifyPlaceholder().key()))
        	{
        		trcShow("Ph:"+f.getModifyPlaceholder().key() 
        				+ " a resource file:"+f.getFileName()
        				+" ("+ f.getPurpose()+") has been found");
        	}
	            //only put files if AdminRcl and the file exists or not AdminRcl 
	            boolean putFileToProvide = true;
	            // For admin classes only files that exist on disk are provided; missing ones are
	            // only traced.
	            if (f.getResource().getResourceclass().isIgnorePurpose())
	            {
	              String fPath = 
	                 FileSystemUtilities.checkFilePath(f.getCompleteFilePath(),
	                                                   "File.name",
	                                                   0,
	                                                   true,
	                                                   true);
	              if (fPath == null )
	              {
	                putFileToProvide = false;
	                String traceString1 = "Admin file doesn't exist, don't provide:"
	                                      + f.getCompleteFilePath ();
	                TraceWriter.trace(traceString1);
	                if (CustomizationToolParameters.showThis) 
	                { System.out.println(traceString1); }
	              }
	              
	            }
	            
	           if (putFileToProvide)
	           {
	              // Server, OU and order are set on the file object itself, and the key built
	              // below uses them.
	              f.setServer(server);
	              f.setOu(ou);
	
	              f.setOrder(order);
	                                
	              // The dependency order becomes the final order used by OrderKey.
	              long fOrderKey      = provideResourceFileDependencyOrder(f);
	              f.setFinalOrder(fOrderKey);
	
	              OrderKey k = provideResourceFileKey(f);

	              if (CustomizationToolParameters.showThis) System.out.println("barDeployCreated is "+String.valueOf(barDeployCreated));
	              // A key already present keeps the first file; the second is skipped and only
	              // traced.
	              if(fmap.get(k)==null)
	              {
	                 fmap.put(k, f);
	              }else
	              {   
	                 if (CustomizationToolParameters.showThis) System.out.println("Put resourcefiles: ResourceFile is alreday in collection, don't put");
	              }
	              // Any set with broker archive definitions marks bar files as collected for this
	              // server, which stops the broker archive collection in
	              // provideOrderedSequenceOfResourceFiles.
	              if(rs.getBrokerArchiveDefinitions().size() > 0)
	              { 
	                barDeployCreated = true;
	                String traceString2 = "barDeployCreated is set to " + String.valueOf(barDeployCreated);
	                TraceWriter.trace(traceString2);
	                if (CustomizationToolParameters.showThis) { System.out.println(traceString2); }
	              }
	              String traceString = "   ProvideRegularFiles "+f.getResource().getName()+"."+f.getFileName()+" - "+f.getStep()+" Srv:"+server+" OU: "+ou+" Order: "+String.valueOf(fOrderKey)+" "+String.valueOf(f.getOrder());
	              TraceWriter.trace(traceString);
	              if (CustomizationToolParameters.showThis)
	              {
	                 if (f.getType().getName().equals("ADMFT")==false)
	                 {
	                 System.out.println(traceString);
	                 }
	              }
	           }
	      }
      }
   }
   
   /**
    * provideMigrationFiles
    * @param server
    * @param ou
    * @param rs
    * @param rs2
    * @param fmap
    */
   private void provideMigrationFiles(String server,
									  String ou,
									  ResourceSet rs,
									  ResourceSet rs2,
                                      java.util.SortedMap<OrderKey, ResourceFile> fmap)
   {
      // Builds, per step, a tree of migrate files. Root children start at the old version
      // rs2.getVersion(), and spanMigrationTree grows each chain. The shortest path to the new
      // version is then deployed. A step without any usable chain adds nothing; if no step
      // migrates, the old set is removed and the new one created.
      java.util.SortedMap<String, Tree> stepTrees = new java.util.TreeMap<String, Tree>();
      Iterator<ResourceFile> fiter1 = rs.getFiles().values().iterator();
      ResourceFile f = null;
      while (fiter1.hasNext())
      {
         f = fiter1.next();
         // A tree is made for every step seen, even steps whose files are not migrate files.
         Tree stepTree = stepTrees.get(f.getStep());
         if (stepTree == null)
         {
            stepTree = new Tree("root");
            stepTrees.put(f.getStep(), stepTree);
         }
         // Chains start at migrate files whose from versions include the old version.
         if (f.getPurpose().equals("migrate") && f.getFromVersions().containsValue(rs2.getVersion()) == true)
         {
            Tree t = new Tree(f);
            stepTree.addChild(t);
         }
      }
      //
      // build migration trees for each step (!!!)
      //
      Iterator<String> stepNames = stepTrees.keySet().iterator();
      // Becomes true as soon as any step finds a path.
      boolean typeMigrated = false;
      while (stepNames.hasNext())
      {
         String step = stepNames.next();
         Tree stepTree = stepTrees.get(step);
         Iterator<Tree> migLevelIter = stepTree.childrenIterator();
         while (migLevelIter.hasNext())
         {
            Tree migLevel = migLevelIter.next();
            spanMigrationTree(migLevel, rs.getFiles(), rs.getVersion(), step);
         }
         // Picks the start that reaches the new version in the fewest hops.
         Tree shortestPath = provideShortestMigrationPath(stepTree, rs.getVersion());
         //
         // put the files of the shortest path into the map
         //
         if (shortestPath.numberOfChildren() > 0)
         {
            typeMigrated = true;
            int numberOfFilesToDeploy = 0;
            // Walks the single chain of the chosen path, one file per level, until oneChild yields
            // null.
            Tree nextLevel = shortestPath.oneChild();
            while (nextLevel != null)
            {
               ResourceFile f1 = (ResourceFile) nextLevel.getRoot();
               f1.setServer(server);
               f1.setOu(ou);
               
               // The position in the path becomes the file order, so later migration steps sort
               // after earlier ones with equal other terms.
               f1.setOrder(numberOfFilesToDeploy);
          
               long fOrderKey1      = provideResourceFileDependencyOrder(f1);
               f1.setFinalOrder(fOrderKey1);
               
               OrderKey k = provideResourceFileKey(f1);
               
               fmap.put(k, f1);
               
               nextLevel = nextLevel.oneChild();
               numberOfFilesToDeploy++;
               //
               // reference files (if any)
               //
               Iterator<ResourceFile> fiter2 = rs.getFiles().values().iterator();
               // Other migrate files with the same from versions and to version as the path file
               // are added too, ordered by prerequisite order.
               while (fiter2.hasNext())
               {
                  ResourceFile f2 = fiter2.next();
                  if (f2.getFileName().equals(f1.getFileName()) == false)
                  {
                     if (f2.getPurpose().equals(f1.getPurpose()) == true)
                     {
                        if (f2.getFromVersions().equals(f1.getFromVersions()) == true)
                        {
                           if (f2.getToVersion().equals(f1.getToVersion()) == true)
                           {
                              f2.setServer(server);
                              f2.setOu(ou);
                              
                              f2.setOrder(numberOfFilesToDeploy);

                              // Companions get the next position number and the prerequisite
                              // order, not the dependency order.
                              long orderKey2      = provideResourceFilePrerequisiteOrder     (f2);
                              f2.setFinalOrder(orderKey2);
                              OrderKey k2 = provideResourceFileKey(f2);
                              
                              fmap.put(k2, f2);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      //
      // no migration path found: remove the old files and create the new ones
      //
      if (typeMigrated == false)
      {
         // Fallback when no step migrates: remove the old set's files and create the new set's
         // files in the same pass.
         provideRemoveFiles(server, ou, rs2, fmap);
         provideCreateFiles(server, ou, rs, fmap);
      }
   }
   
   /***
    * 
    * @param tree
    * @param rfs
    * @param target
    * @param step
    */
   private void spanMigrationTree(Tree tree,
                                  java.util.TreeMap<Object, ResourceFile> rfs,
                                  Version target,
                                  String step)
   {
      //
      // found at least one file, there might be more files with the same step, before or after this one, so 
      // build for each file its own tree
      //
      Version to = ((ResourceFile) tree.getRoot()).getToVersion();
      //
      // start span tree only, if target is NOT reached yet (!)
      //
      if (to.equals(target) == false)
      {
         // Every migrate file of the same step whose from versions include this node's to version
         // becomes a child and is spanned further. A node that already reaches the target gets no
         // children.
         Iterator<ResourceFile> fi = rfs.values().iterator();
         while (fi.hasNext())
         {
            ResourceFile f = fi.next();
            if (f.getPurpose().equals("migrate") == true)
            {
               if (f.getFromVersions().containsValue(to) == true)
               {
                  if (f.getStep().equals(step) == true)
                  {
                     Tree t = new Tree(f);
                     tree.addChild(t);
                     spanMigrationTree(t, rfs, target, step);
                  }
               }
            }
         }
      }
   }

   /**
	 * provide shortest migration path:
	 * 
	 * scan through the span tree and look for shortest path that leads to the
	 * target version
	 * 
	 * @param migTree
	 * @param to
	 * @return
	 */
	private Tree provideShortestMigrationPath(Tree migTree, Version to) {
		// Example: old version 1, target 3, files A 1→2, B 2→3 and C 1→3. The root children are A
		// and C; A spans to B. C reaches the target in 1 hop and A in 2, so the result is root→C.
		Iterator<Tree> children = migTree.childrenIterator();
		int minHops = Integer.MAX_VALUE;
		Tree shortestPath = new Tree("root");
		while (children.hasNext()) {
			Tree l = children.next();
			// create a resulting shortest path for each starting level
			Tree shortPathX = new Tree("root");
			int hops = investigateMigrationPath(l, to, shortPathX);
			// Only positive hop counts below the best so far win; dead ends return
			// Integer.MAX_VALUE, which never passes this test.
			if (hops > 0 && hops < minHops) {
				minHops = hops;
				shortestPath = shortPathX;
			}
		}
		return shortestPath;
	}

    /**
     * 
     * @param migTree
     * @param to
     * @param shortPath
     */
    private int investigateMigrationPath(Tree migTree, Version to, Tree shortPath)
   {
      // Returns the hop count to the target along the best chain below migTree and adds that chain
      // to shortPath; dead ends return Integer.MAX_VALUE.
      ResourceFile rf = (ResourceFile) migTree.getRoot();
      //
      // investigate has two tasks:
      // 1. find shortest PT to end
      // 2. accumulate all found (short) paths to build final resulting shortPath
      //
      if (rf.getToVersion().equals(to) == true)
      {
         //
         // i am leaf
         //
         shortPath.addChild(migTree);
         // A leaf is added with its own subtree, which holds no children because spanMigrationTree
         // stops at the target.
         return 1;
      }
      else
      {
         //
         // is inner node
         //
         if (migTree.numberOfChildren() > 0)
         {
            //
            // contains levels
            //
            int minHops = Integer.MAX_VALUE;
            Tree shortestPath = null;
            Iterator<Tree> children = migTree.childrenIterator();
            while (children.hasNext())
            {
               Tree l = children.next();
               // A new node holding this file is built for each child, so the result contains only
               // the chosen chain. Example: A→B yields root→A-copy→B.
               Tree shortPathX = new Tree(migTree.getRoot());
               int hops = investigateMigrationPath(l, to, shortPathX);
               if (hops > 0 && hops < minHops)
               {
                  minHops = hops;
                  shortestPath = shortPathX;
               }
            }
            // No child reaches the target, so this node is a dead end too.
            if (shortestPath == null)
            {
               return Integer.MAX_VALUE;
            }
            else
            {
               shortPath.addChild(shortestPath);
               // minHops is below Integer.MAX_VALUE here, so adding 1 cannot overflow.
               return 1 + minHops;
            }
         }
         else
         {
            //
            // i am dead end
            //
           return Integer.MAX_VALUE;
         }
      }
   }
   
   /***
    * Prints the deployment instruction for a (aggregated) resource file.
    */
   private void printDeploymentInstruction(PrintStream stream, 
                                           boolean useThisStepOnly,
                                           FileType depFileType,
                                           Step depStep, 
                                           boolean useThisStepOnlyOut,
                                           String fileName,
                                           String depDataFileDir,
                                           String serverName,
                                           ResourceClass rcl, 
                                           ResourceClass parentRcl, 
                                           int filesToReadSize,
                                           String ccsid,
                                           Vector<String> paths, 
                                           Vector<String> explanations, 
                                           Vector<String> types, 
                                           ResourceFile f, 
                                           java.util.TreeMap<Object, Placeholder> tph, 
                                           CustomizationToolParameters parms,
                                           String aNumber, 
                                           String[]defReadable, 
                                           boolean removeSteps,
                                           boolean toInstance)
   {
      // Prints one instruction block: headers, the tool lines, the usage description and the file
      // information. The aggregated branch works from fileName; the other from f. Lines passed
      // isUsageDescriptionOn are skipped when the description is "NO_OUTPUT".
      String trcStr = "";
      if (CustomizationToolParameters.isTraceOn())
      {
         trcStr = "Entry * FileType[" + depFileType.getName() + "] srvName[" + serverName + "] Rcl[" + rcl.getName() + "]" ;
         if (parentRcl != null)
         {
            trcStr += " parentResourceClass[" + parentRcl.getName() + "]";
         }
         TraceWriter.trace(trcStr);
      }
      boolean isTransfered = true;
      // A null file type prints only an error line.
      if (depFileType == null)
      {
    	  printLine(stream,DescriptorResource.getDescriptorString("DIFileTypeError"),2, toInstance);
      }
      else
      {
    	  // A space as first character of the separator descriptor is replaced by '?'; otherwise
    	  // that first character is used.
    	  char separatorChar = DescriptorResource.getDescriptorString("DIResFileSeparatorLine").toCharArray()[0];
    	  if ( separatorChar == ' ')
    		  {separatorChar = '?';} else
    		  {separatorChar = DescriptorResource.getDescriptorString("DIResFileSeparatorLine").toCharArray()[0];}
            
         String desc;

         // useThisStepOnly selects the step's usage description; otherwise the file type's, each
         // with tph's placeholders applied.
         if (useThisStepOnly == true)
         {
            desc = updateText(depStep.getUsageDescription(), tph);
         }
         else
         {
            desc = updateText(depFileType.getUsageDescription(), tph);
         }
         // The exact text "NO_OUTPUT" turns off the description-dependent lines.
         boolean isUsageDescriptionOn = !desc.equals("NO_OUTPUT");
         // Aggregated-mode branch: the file information comes from the aggregated file name.
         if (useThisStepOnlyOut == true)
         {
              // The directory line is dropped for a type that is not transferred unless the parent
              // class contains resources to transfer.
              if (depFileType.isTransfered() == false && (parentRcl == null || parentRcl.isContainsResourcesToTransfer() == false))
              {
                  printResFileDir = false;
                  if (CustomizationToolParameters.isTraceOn())
                  {
                     trcStr = "File type isTransfered[" + depFileType.isTransfered();
                     if (parentRcl != null)
                     {
                        trcStr += "] or parentRcl containsResourcesToTransfer[" + 
                                                            parentRcl.isContainsResourcesToTransfer();                  
                     }    
                     trcStr += "], printResFileDir is set to false.";
                  }
              }
              else
              {
                  printResFileDir = true;
                  if (CustomizationToolParameters.isTraceOn())
                  {
                     trcStr = "File type isTransfered[" + depFileType.isTransfered();
                     if (parentRcl != null)
                     {
                        trcStr += "] or parentRcl containsResourcesToTransfer[" + 
                                                            parentRcl.isContainsResourcesToTransfer();                  
                     }    
                     trcStr += "], printResFileDir is set to true.";
                  }
              }
              if (CustomizationToolParameters.isTraceOn())
              {
                 TraceWriter.trace(trcStr);
              }
              // Only tools with a non-empty explanation are printed. The first one gets the
              // separator line and the single- or multi-tool heading; later ones get the follow-up
              // heading.
              for (int i=0;i<paths.size(); i++)
              {            
                  String path = paths.elementAt(i);

                  String type = types.elementAt(i);
                     
                  if (explanations.elementAt(i).length() > 0)
                  {
                     Object[] la = {updateText(explanations.elementAt(i), tph)};

                     printHeaders(stream, 
                         serverName, 
                         rcl, 
                         parentRcl, 
                         depDataFileDir, 
                         parms, 
                         aNumber, 
                         defReadable, 
                         removeSteps, 
                         printResFileDir,
                         toInstance,
                         true);

                     if (i == 0)
                     {
                       printLine(stream,separatorChar,2, toInstance);

                        
                         if (paths.size() > 1)
                         {
                            printLine(stream,DescriptorResource.getDescriptorString("DIDeploymentTool1", la),2, toInstance);
                         }
                         else
                         {
                            printLine(stream,DescriptorResource.getDescriptorString("DIDeploymentTool", la),2, toInstance);
                         }
                        
                         printDiToolLines(stream,
                                          path,
                                          type,
                                          parms.getDeploymentDSHlq(),
                                          aNumber,
                                          instance.getName(),
                                          serverName,
                                          depDataFileDir,
                                          toInstance);
                     }
                     else
                     {
                         printLine(stream,DescriptorResource.getDescriptorString("DIDeploymentTool2", la),2, toInstance);
                        
                         printDiToolLines(stream,
                                          path,
                                          type,
                                          parms.getDeploymentDSHlq(),
                                          aNumber,
                                          instance.getName(),
                                          serverName,
                                          depDataFileDir,
                                          toInstance);
                     }
                  }
              }
      
              // A type that is not transferred inlines the aggregated file's content via
              // getNotTransferredResFile with false, which also deletes that file.
              if (depFileType.isTransfered() == false)
              {
                  printHeaders(stream, 
                      serverName, 
                      rcl, 
                      parentRcl, 
                      depDataFileDir, 
                      parms, 
                      aNumber, 
                      defReadable, 
                      removeSteps, 
                      printResFileDir,
                      toInstance,
                      isUsageDescriptionOn);
                  
                  if (desc.length() > 0)               
                  {
                      
                      printLine(stream, desc, 4 ,toInstance, isUsageDescriptionOn);
                  }
                  // The file type's transfer flag is passed as removeSteps, so only types that are
                  // not transferred get their content read here.
                  printLine(stream, getNotTransferredResFile(fileName, depDataFileDir, serverName, rcl.getCompleteName(), depFileType.isTransfered(), ccsid), 2, toInstance, isUsageDescriptionOn);
              }
              else
              {  
                  printHeaders(stream, 
                          serverName, 
                          rcl, 
                          parentRcl, 
                          depDataFileDir, 
                          parms, 
                          aNumber, 
                          defReadable, 
                          removeSteps, 
                          printResFileDir,
                          toInstance,
                          isUsageDescriptionOn);
               
                  // A transferred type shows only the description after the headers.
                  printDiLineAndText(stream, desc, toInstance, isUsageDescriptionOn);
              }

          }else
          {
              // Non-aggregated branch: the directory line depends only on the transfer flag.
              if (depFileType.isTransfered() == false)
              {
                  printResFileDir = false;
              }
              else
              {
                  printResFileDir = true;
              }
                 
              // The tool lines follow the same rules as in the aggregated branch.
              for (int i=0;i<paths.size(); i++)
              {            
                  String path = paths.elementAt(i);

                  String type = types.elementAt(i);
                     
                  if (explanations.elementAt(i).length() > 0)
                  {
                     Object[] la = {updateText(explanations.elementAt(i), tph)};

                     printHeaders(stream, 
                             serverName, 
                             rcl, 
                             parentRcl, 
                             depDataFileDir, 
                             parms, 
                             aNumber, 
                             defReadable, 
                             removeSteps, 
                             printResFileDir,
                             toInstance,
                             true);
                     
                     if (i == 0)
                     {
                        printLine(stream,separatorChar,2, toInstance);
                        
                        if (paths.size() > 1)
                        {
                           printLine(stream,DescriptorResource.getDescriptorString("DIDeploymentTool1", la),2, toInstance);
                        }
                        else
                        {
                           printLine(stream,DescriptorResource.getDescriptorString("DIDeploymentTool", la),2, toInstance);
                        }
                        
                        printDiToolLines(stream,
                                         path,
                                         type,
                                         parms.getDeploymentDSHlq(),
                                         aNumber,
                                         instance.getName(),
                                         serverName,
                                         depDataFileDir,
                                         toInstance);
                     }
                     else
                     {
                        printLine(stream,DescriptorResource.getDescriptorString("DIDeploymentTool2", la),2, toInstance);
                        
                        printDiToolLines(stream,
                                         path,
                                         type,
                                         parms.getDeploymentDSHlq(),
                                         aNumber,
                                         instance.getName(),
                                         serverName,
                                         depDataFileDir,
                                         toInstance);
                     }
                  }
              }
              // A type that is not transferred prints the single file's content, then the
              // description and a separator.
              if (depFileType.isTransfered() == false)
              {
                  //
                  // not transferred context
                  //
                  printHeaders(stream, 
                          serverName, 
                          rcl, 
                          parentRcl, 
                          depDataFileDir, 
                          parms, 
                          aNumber, 
                          defReadable, 
                          removeSteps, 
                          printResFileDir,
                          toInstance,
                          isUsageDescriptionOn);                 
                 // Passing false reads, deletes and returns the prepared file's content.
                 printLine(stream, getNotTransferredResFile(f, depDataFileDir, depFileType.isTransfered()), 2, toInstance, isUsageDescriptionOn);

                 printDiLineAndText(stream, desc, toInstance, isUsageDescriptionOn);

                 printLine(stream,separatorChar,2, toInstance, isUsageDescriptionOn);

              }

              // For transferred types that allow customer tools, the prepared file path is
              // printed, since passing true returns just the path.
              if (depFileType.isTransfered() == true && depFileType.isCustomerToolsAllowed() == true)
              {
                  printHeaders(stream, 
                          serverName, 
                          rcl, 
                          parentRcl, 
                          depDataFileDir, 
                          parms, 
                          aNumber, 
                          defReadable, 
                          removeSteps, 
                          printResFileDir,
                          toInstance,
                          true);
                  String strFileName = getNotTransferredResFile(f, depDataFileDir, true);
                  printLine(stream,DescriptorResource.getDescriptorString("DIResourceFile"),2, toInstance, isUsageDescriptionOn);
              	  printLine(stream,strFileName,4,toInstance,isUsageDescriptionOn);
              }
              
              // The file type line names the step only when useThisStepOnly is true.
              if (useThisStepOnly == true)
              {
                  printLine(stream,DescriptorResource.getDescriptorString("DIResourceFileWithStep", 
                                             new Object[]{"            ",depFileType.getCompleteName(), depStep.getName()}),
                  4,
                  toInstance, isUsageDescriptionOn);
              }
              else
              {
                     printLine(stream,DescriptorResource.getDescriptorString("DIResourceFileWithoutStep", 
                                                new Object[] {"             ", depFileType.getCompleteName()}),4,toInstance, isUsageDescriptionOn);                          
              }
      
              // A transferred type prints its description after the file type line.
              if (depFileType.isTransfered() == true)
              {
                  printDiLineAndText(stream, desc, toInstance, isUsageDescriptionOn);
              }   
          }
      }

      TraceWriter.trace("Exit * ");
   }

   /***
    * printResourceClassHeader
    * @param stream
    * @param depDataDir
    * @param serverName
    * @param rcl
    * @param parentRcl
    * @param printDir
    * @param toInstance
    */
   private void printResourceClassHeader(PrintStream stream, 
                                         String depDataDir, 
                                         String serverName,
                                         ResourceClass rcl, 
                                         ResourceClass parentRcl, 
                                         boolean printDir,
                                         boolean toInstance)
   {
      // Prints the class header when the class name changes, and the class directory once per
      // class when printDir is true. With a parent class, the parent's names are used.
      String desc = "";
      String name = "";
      String fullName = "";
      if (parentRcl == null)
      {
          desc = rcl.getName();
          name = rcl.getName();
          fullName = rcl.getCompleteName();
      }
      else  
      {
          desc = parentRcl.getName();
          name = parentRcl.getName();
          fullName = parentRcl.getCompleteName();
      }

      // Compared with the unpadded name, because lastPrintedResClass stores desc, not the padded
      // name.
      if (name.equals(this.lastPrintedResClass)== false)
      {
      // Padded to eight characters for the separator line.
      name = SystemUtilities.padCenteredString(name,8,' ');
    	  
    	  printLine(stream,DescriptorResource.getDescriptorString("DIResClassSeparatorLine1",
                                      new Object[]{name}),2, toInstance);
         printLine(stream,DescriptorResource.getDescriptorString("DIResClass", 
                                     new Object[]{desc,rcl.getProduct()+'.'+desc}),2, toInstance);
      }

      // firstResDirOutput is reset per class by describeDeployment, so the directory prints once
      // per class.
      if (this.firstResDirOutput && printDir)
      {
    	  printLine(stream,DescriptorResource.getDescriptorString("DIResFileDir"),2, toInstance);
         
         // Directory of aggregated files: deployment dir, server, full class name.
         String[] dirLayer = {depDataDir, 
                              serverName, 
                              fullName};
         
         printLine(stream,"'" + FileSystemUtilities.mountDirPath(dirLayer) + "'",4, toInstance);
         printLine(stream,' ',2, toInstance);

         this.firstResDirOutput = false;
      }

      // Recorded even when no header printed, so later calls compare with this class.
      this.lastPrintedResClass = desc;

   }

   /***
    *  printServerHeader
    * @param stream
    * @param serverName
    * @param deployDir
    * @param parms
    * @param aNumber
    * @param toInstance
    */
   private void printServerHeader(PrintStream stream, 
                                  String serverName, 
                                  String deployDir, 
                                  CustomizationToolParameters parms, 
                                  String aNumber,
                                  boolean toInstance)
   {
      // Server name centred in eight characters for the separator and server lines.
      String srvName = SystemUtilities.padCenteredString(serverName,8,' ');
      Object[] la = {srvName};
      printLine(stream,DescriptorResource.getDescriptorString("DIServerSeparatorLine", la),2, toInstance);      
      printLine(stream,DescriptorResource.getDescriptorString("DIServer", la),2, toInstance);
      printLine(stream,DescriptorResource.getDescriptorString("DIDeploymentToolDir"),2, toInstance);

      String[] dirLayer = {deployDir, serverName};
      
      printLine(stream,"'" + FileSystemUtilities.mountDirPath(dirLayer) + "'",4, toInstance);

      // When isMvs() is true, the tool data set for this server is printed as hlq.aNumber.server.
      if (FileSystemUtilities.isMvs())
      {
    	  printLine(stream,DescriptorResource.getDescriptorString("DIDeploymentToolDataSet"),2, toInstance);
          printLine(stream,"'" + parms.getDeploymentDSHlq() + "." + aNumber + "." + serverName + "'",4, toInstance);
          printLine(stream,' ',2, toInstance);
      }
   }
   
   /***
    *  printInstanceHeader
    * @param stream
    * @param deployDir
    * @param parms
    * @param aNumber
    * @param defReadable
    * @param toInstance
    */
   private void printInstanceHeader(PrintStream stream, 
                                  String deployDir, 
                                  CustomizationToolParameters parms, 
                                  String aNumber,
                                  String[] defReadable,
                                  boolean toInstance)
   {
      // defReadable must have at least three entries; elements 1 and 2 fill the generated line.
      printLine(stream,DescriptorResource.getDescriptorString("DIIntroduction"),2,toInstance);      
      printLine(stream,DescriptorResource.getDescriptorString("DIGenerated", 
    		  										new Object[] {defReadable[1],defReadable[2]}),2,toInstance);      

      // Instance name centred in eight characters.
      String instName = SystemUtilities.padCenteredString(instance.getName(),8,' ');
      Object[] la = {instName};
      printLine(stream,DescriptorResource.getDescriptorString("DIInstanceSeparatorLine", la),2, toInstance);      
      printLine(stream,DescriptorResource.getDescriptorString("DIInstance", la),2, toInstance);
      printLine(stream,DescriptorResource.getDescriptorString("DIInstanceDeploymentDir"),2, toInstance);

      String[] dirLayer = {deployDir};
      
      printLine(stream,"'" + FileSystemUtilities.mountDirPath(dirLayer) + "'",4, toInstance);
      
      if (FileSystemUtilities.isMvs())
      {
    	  printLine(stream,DescriptorResource.getDescriptorString("DIInstanceDeploymentDataSet"),2, toInstance);
          // The data set pattern covers all servers' tool data sets of this instance filter.
          printLine(stream,"'" + parms.getDeploymentDSHlq() + "." + aNumber + ".*'",4, toInstance);
      }
   }
   

   /***
    * 
    * @param stream
    * @param serverName
    * @param rcl
    * @param parentRcl
    * @param depDataDir
    * @param parms
    * @param aNumber
    * @param defReadable
    * @param removeSteps
    * @param printDir
    * @param toInstance
    * @param printOutputs
    */
   private void printHeaders(PrintStream stream, 
                                    String serverName, 
                                    ResourceClass rcl, 
                                    ResourceClass parentRcl, 
                                    String depDataDir, 
                                    CustomizationToolParameters parms, 
                                    String aNumber,
                                    String[] defReadable,  
                                    boolean removeSteps,
                                    boolean printDir,
                                    boolean toInstance,
                                    boolean printOutputs)
   {
      // With printOutputs false nothing prints and no flag changes, so the headers come with the
      // next instruction that does print.
      if (printOutputs == true)
      {
	      // Server header once per describeDeployment call.
	      if (this.firstServerOutput)
	      {
	         this.firstServerOutput = false;
	         printServerHeader(stream, serverName, depDataDir, parms, aNumber, toInstance);
	      }
	
	      if (this.firstSectionOutput)
	      {
	         this.firstSectionOutput = false;
	            // The section header says remove or create according to the pass.
	            if (removeSteps == true)
	            {
	            printLine(stream,DescriptorResource.getDescriptorString("DIRemoveSectionHeader"),2, toInstance);
	            }
	            else
	            {
	            printLine(stream,DescriptorResource.getDescriptorString("DICreateSectionHeader"),2, toInstance);
	            }
	         printLine(stream,' ',2, toInstance);
	      }
	
	      
	      // Class header once per class; printResourceClassHeader itself suppresses a repeated
	      // class name.
	      if (this.firstResClassOutput)
	      {
	         this.firstResClassOutput = false;
	         printResourceClassHeader(stream, depDataDir, serverName, rcl, parentRcl, printDir, toInstance);
	      }
       }
   }

   /***
    * 
    * @param stream
    * @param desc
    * @param toInstance
    * @param isUsageDescriptionOn
    */
   private void printDiLineAndText(PrintStream stream, String desc, boolean toInstance, boolean isUsageDescriptionOn)
   {
       // Empty descriptions print nothing; others are indented and subject to
       // isUsageDescriptionOn.
       if (desc.length() > 0)
       {
    	  printLine(stream, desc, 4, toInstance, isUsageDescriptionOn);
       }
   }


   /***
    * 
    * @param stream
    * @param object
    * @param type
    * @param hlq
    * @param number
    * @param instName
    * @param server
    * @param depDataDir
    * @param toInstance
    */
   private void printDiToolLines(PrintStream stream, 
                                            Object object, 
                                            String type, 
                                            String hlq,
                                            String number,
                                            String instName,
                                            String server,
                                            String depDataDir,
                                            boolean toInstance)
   {
      // object must be a String, the tool path returned by provideDeploymentTool.
      String out = (String) object;
      String out2 = "";
      // For jobs when isMvs() is true, the data set member is shown, for example
      // "HLQ.A1.S1(DATAB000)"; otherwise the file path.
      if (type.equals("job") && FileSystemUtilities.isMvs())
      {
          String dataSet = provideDataSetName(hlq, number, server);
          out2 += dataSet + "(" + FileSystemUtilities.getPureFileName(out) + ")";
      }
      else
      {
         out2 = out;
      }
      
	  printLine(stream,out2,4, toInstance);
   }

   /**
    * Builds the broker XML document: a creation comment, a BrokerList root, an optional top-level
    * PlaceholderList of instance placeholders, and one Broker element per broker with its
    * server-scoped placeholders and execution groups. Inside this method, the variables named
    * Placeholder, ExecutionGroup and BrokerArchive are DOM elements; in generic type arguments
    * those names still mean the model types.
    */
   private void buildBTDDSection(Document doc, CustomizationToolParameters parms, boolean section)
   {
      
      Calendar calendar = GregorianCalendar.getInstance();
      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
      DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
      
      // Comment arguments: local date and time in medium format, user id and operating system.
      Object[] messageArgPut = {dateFormat.format(calendar.getTime())
                                  + " "
                                  + timeFormat.format(calendar.getTime()),
                                parms.getUserid(),
                                parms.getOperatingSystem()};

      Element BrokerList = null;
      Element Broker = null;
      Element PlaceholderList = null;
      Element Placeholder = null;
      Element ExecutionGroupList = null;
      Element ExecutionGroup = null;
      Element BrokerArchive = null;
      Comment comment = null;
      String phName = "";
      String phValueOutput = "";
       String phNameSpaceOutput = "";
       
      comment = doc.createComment(" "
            + DescriptorResource.getDescriptorString("DefinitionCreated", messageArgPut)+" ");
      
      BrokerList = doc.createElement("BrokerList");
      // The comment is appended before the root, so it precedes BrokerList in the document.
      doc.appendChild(comment);
      doc.appendChild(BrokerList);
      
      // section only controls activity indication here.
      if (section == true)
      {
      TextWriter.indicateActivity();
      }

        // The top-level PlaceholderList is attached only once a first instance placeholder exists.
        boolean subjectFirst = true;
        
        PlaceholderList = doc.createElement("PlaceholderList");
        Iterator<Placeholder> bp = brokerPhInstanceScoped.values().iterator();
        while (bp.hasNext())
        {
            Placeholder ph = bp.next();

            phName = ph.getName();
            phValueOutput = ph.getValue();
            phNameSpaceOutput = ph.getNameSpace();
        
           //create placeholderlist element once
           if (subjectFirst) 
           { 
              subjectFirst = false;
              BrokerList.appendChild(PlaceholderList);
           }
           //create placeholder entry
           Placeholder   = doc.createElement("Placeholder");
           // Each placeholder is written with its name, namespace (as svbset) and value
           // attributes.
           Placeholder.setAttribute("name",    phName);
           Placeholder.setAttribute("svbset",  phNameSpaceOutput); 
           Placeholder.setAttribute("value",   phValueOutput);
           
          
           PlaceholderList.appendChild(Placeholder);
        }
       
        //iterate all brokers to build 
        Iterator<DifferenceBroker> bi = brokers.values().iterator();
      // Every broker is written, including those with action "none", whose action attribute is
      // then left out.
      while (bi.hasNext())
      {            
         DifferenceBroker br = bi.next();
         
         Broker = doc.createElement("Broker");
            Broker.setAttribute("name", br.getName());
            if (br.getAction().equals("none") == false)
            {
            Broker.setAttribute("action", br.getAction());
            }
            BrokerList.appendChild(Broker);
            
            
            // Per broker, the PlaceholderList is attached only once a server-scoped placeholder
            // exists.
            boolean brkFirst = true;
            //Create Elements for placeholders actual used by this broker
            PlaceholderList = doc.createElement("PlaceholderList");
            Iterator<Placeholder> cp = br.getPlaceholders().values().iterator();

            while (cp.hasNext())
            {
               Placeholder ph = cp.next();
               
               // Only server-scoped placeholders belong to a broker; instance-scoped ones are in
               // the top-level list.
               if (ph.getScope().equals("server"))
               {
                  phName = ph.getName();
                  phValueOutput = ph.getValue();
                  phNameSpaceOutput = ph.getNameSpace();
              
                  //create placeholderlist element once for this broker
                 if (brkFirst) 
                 { 
                    brkFirst = false;
                    Broker.appendChild(PlaceholderList);
                 }
                  //create placeholder entry
                 Placeholder   = doc.createElement("Placeholder");
                 Placeholder.setAttribute("name",    phName);
                 Placeholder.setAttribute("svbset",  phNameSpaceOutput); 
                 Placeholder.setAttribute("value",   phValueOutput);
                 
                
                 PlaceholderList.appendChild(Placeholder);              
               }
            }

            //create broker related execution groups
            
            ExecutionGroupList = doc.createElement("ExecutionGroupList");
            // The execution group list is always attached, even when empty.
            Broker.appendChild(ExecutionGroupList);
            Iterator<ExecutionGroup> eqgi = br.getExecutionGroups().values().iterator();
          while (eqgi.hasNext())
         {
               ExecutionGroup eqgr = eqgi.next();
            // Each group carries name and action, and holds its archives with instance, commit and
            // action attributes.
            ExecutionGroup   = doc.createElement("ExecutionGroup");
            ExecutionGroup.setAttribute("name", eqgr.getName());
            ExecutionGroup.setAttribute("action", eqgr.getAction());

            ExecutionGroupList.appendChild(ExecutionGroup);

            Iterator<BrokerArchive> eqa = eqgr.getBrokerArchives().values().iterator();
               while (eqa.hasNext())
                {
                  BrokerArchive brarc = eqa.next();
                  
                  BrokerArchive   = doc.createElement("BrokerArchive");
                  BrokerArchive.setAttribute("name", brarc.getName());
                  BrokerArchive.setAttribute("additionalinstances", brarc.getAdditionalInstances());
                  BrokerArchive.setAttribute("commitcount", brarc.getCommitCount());
                  BrokerArchive.setAttribute("commitinterval", brarc.getCommitInterval());
                  BrokerArchive.setAttribute("action", brarc.getAction());

                  ExecutionGroup.appendChild(BrokerArchive);
                    }
                 
               }
        // Activity is indicated once per broker when section is true.
        if (section == true)
        {
           TextWriter.indicateActivity();
          }
       }
   }
   
   /***
    * Collects the instance scoped placeholders of all brokers.
    */
   private void extractBrokerInstancePlaceholders()
   {
      // Collects instance-scoped placeholders from all brokers into brokerPhInstanceScoped. The
      // first placeholder per key wins; a later one with the same key is not stored, whether it is
      // equal or not.
      Iterator<DifferenceBroker> dbi = brokers.values().iterator();
      while ( dbi.hasNext() )
         {
         DifferenceBroker dBr = dbi.next();
         Iterator<Placeholder> dbri = dBr.getPlaceholders().values().iterator();
         while (dbri.hasNext())
         {
            Placeholder p = dbri.next();
            if (p.getScope().equals("instance"))
            {
               // A key already present is left unchanged.
               if ( brokerPhInstanceScoped.containsKey(p.key()) )
               {
                  if (brokerPhInstanceScoped.get(p.key()).equals((Object) p) == false)
                  {
                     //Error case - different entries for the same key
                  }
               }else
               {
                  brokerPhInstanceScoped.put(p.key(), p); 
               }
            }
         }
      }        
   }

   /***
    * handlePlaceholderChangedValueDescription
    * @param stream
    * @param toInstance
    */
   private void handlePlaceholderChangedValueDescription(PrintStream stream, boolean toInstance)
   {
      // Gathers placeholders with changed value descriptions by owner. Instance-scoped ones from
      // servers and OUs are moved to the instance's map. Then it prints three passes: instance
      // scope, server scope, OU scope.
      java.util.TreeMap<Object, Placeholder> phvcceInst = new java.util.TreeMap<Object, Placeholder>();
      HashMap<String,java.util.TreeMap<Object, Placeholder>> m = new HashMap<String,java.util.TreeMap<Object, Placeholder>>();
      // The instance's own placeholders go in first; later puts with the same key from servers or
      // OUs replace them.
      phvcceInst.putAll(instance.getPhChangedWithChangedValueDesc());
      
      Iterator<DifferenceServer> ds_it = servers.values().iterator();

      while ( ds_it.hasNext() )
      {
         java.util.TreeMap<Object, Placeholder> svrInterrelatedPhs = new java.util.TreeMap<Object, Placeholder>();
         DifferenceServer ds = ds_it.next();
         
         Iterator<Placeholder> dst_it = ds.getPhChangedWithChangedValueDesc().values().iterator();
         while ( dst_it.hasNext() )
         {
            Placeholder phDs = dst_it.next();
            // Instance-scoped placeholders found on a server move to the instance map; others stay
            // with the server.
            if (phDs.getScope().equals("instance"))
            {
               phvcceInst.put(phDs.key(), phDs);
            }else
            {   
               svrInterrelatedPhs.put(phDs.key(), phDs);
            }
         }
         // Maps are keyed by owner name; an OU with the same name as a server replaces that
         // server's map.
         m.put(ds.getName(), svrInterrelatedPhs);
      }

      Iterator<DifferenceOu> ou_it = ous.values().iterator();

      while ( ou_it.hasNext() )
      {
         java.util.TreeMap<Object, Placeholder> ouInterrelatedPhs = new java.util.TreeMap<Object, Placeholder>();
         DifferenceOu ou = ou_it.next();

         Iterator<Placeholder> ouh_it = ou.getPhChangedWithChangedValueDesc().values().iterator();
         while ( ouh_it.hasNext() )
         {
            Placeholder phOuh = ouh_it.next();
            if (phOuh.getScope().equals("instance"))
            {
               phvcceInst.put(phOuh.key(), phOuh);
            }else
            {   
               ouInterrelatedPhs.put(phOuh.key(), phOuh);
            }
         }
         m.put(ou.getName(), ouInterrelatedPhs);
      }
      
      // Stored last, so the instance's map replaces any server or OU map under the same name.
      m.put(instance.getName(), phvcceInst);
      Placeholder ph;
      //print all instance related placeholders with changed value description
      for (int i=0; i<m.size(); i++)
      {
         // HashMap key order is not defined, so owners within a pass print in no fixed order.
         String diffObjName = (String)m.keySet().toArray()[i];
         java.util.TreeMap<Object, Placeholder> phChangeEntries = m.get(diffObjName);
         Iterator<Placeholder> phIter = phChangeEntries.values().iterator();
         
         while(phIter.hasNext())
         {
            ph = phIter.next();
            // Each pass filters one scope, so instance lines come before server lines and those
            // before OU lines.
            if(ph.getScope().equals("instance"))
            {
               printPlaceholderChangedValueDescription(stream,ph,diffObjName,toInstance);
            }
         }
      }
      
      //print all server related placeholders with changed value description
      for (int i=0; i<m.size(); i++)
      {
         String diffObjName = (String)m.keySet().toArray()[i];
         java.util.TreeMap<Object, Placeholder> phChangeEntries = m.get(diffObjName);
         Iterator<Placeholder> phIter = phChangeEntries.values().iterator();
         
         while(phIter.hasNext())
         {
            ph = phIter.next();
            if(ph.getScope().equals("server"))
            {
               printPlaceholderChangedValueDescription(stream,ph,diffObjName,toInstance);
            }
         }
      }
      
      //print all OU related placeholders with changed value description
      for (int i=0; i<m.size(); i++)
      {
         String diffObjName = (String)m.keySet().toArray()[i];
         java.util.TreeMap<Object, Placeholder> phChangeEntries = m.get(diffObjName);
         Iterator<Placeholder> phIter = phChangeEntries.values().iterator();
         
         while(phIter.hasNext())
         {
            ph = phIter.next();
            if(ph.getScope().equals("ou"))
            {
               printPlaceholderChangedValueDescription(stream,ph,diffObjName,toInstance);
            }
         }
      }
   }

   /***
    * printPlaceholderChangedValueDescription
    * @param stream
    * @param ph
    * @param ownerName
    * @param toInstance
    */
   private void printPlaceholderChangedValueDescription(PrintStream stream,
                                                        Placeholder ph,
                                                        String ownerName,
                                                        boolean toInstance)
   {
      // A dash line, then the name, old and new value, scope and owner, then the description on
      // its own line.
      printLine(stream,'-',2,toInstance);
      printLine(stream,DescriptorResource.getDescriptorString("DIPlaceholderValueChange", 
                                   new Object[]{ph.getName(),
                       ph.getOldValue(),
                                                ph.getValue(),
                                                ph.getScope(),
                                            ownerName}), 2 ,toInstance);

      // The description goes through TextWriter directly, echoed to System.out when toInstance is
      // true.
      TextWriter.println(stream,NewLine+ph.getValueChangeDescription(), 2);

      if (toInstance==true)
      {
         TextWriter.println(System.out,NewLine+ph.getValueChangeDescription(), 2);
      }
      String traceMsg = "Placeholder with value change description printed into deployment instructions "+ownerName+" "+ph.toString();
      TraceWriter.trace(traceMsg);
   }

   //
   // here get the normal order resource classes and also the reverse order resource classes.
   //
   /***
    * 
    * @param dbDiff
    * @param rcl
    * @param revrcl
    * @param rcmax
    */
   private void getOrderedResourceclasses(Database dbDiff, ResourceClass[] rcl, ResourceClass[] revrcl, int rcmax)
   {
      // Walks the classes from first to next by complete name, storing each at k_it in rcl and at
      // rcmax-1-k_it in revrcl. rcmax must equal the number of classes.
      int k_it = 0;
      for (ResourceClass dd = dbDiff.getFirstResourceclass(); dd != null; dd = dbDiff.getNextResourceclass(dd.getCompleteName()))
      {
          rcl[k_it] = dd;             
          revrcl[rcmax-1-k_it] = dd;
          k_it++;
      }
   }
   
   /***
    * This method sets the action modify to the BAR archives of all brokers
    * where the same bar archive has a different version in this server's source.
    */
   private void setBARsToMigrate()
   {
      DifferenceServer serverX;
      ResourceSet SetX;
      ResourceSet targetSetX;
      BrokerArchive archS;
      BrokerArchive archd;

      // For each server, changed source sets with broker archive definitions whose version differs
      // from the target set mark the matching archives to be modified.
      Iterator<DifferenceServer> ou_it = servers.values().iterator();
      while(ou_it.hasNext())
      {
         serverX = ou_it.next();
         Iterator<ResourceSet> rs_it = serverX.getResourceSetsChangedSource().values().iterator();
         while (rs_it.hasNext())
         {
            SetX = rs_it.next();
            if (SetX.getBrokerArchiveDefinitions().size() > 0)
            {
               // Target and source sets are matched by the same key.
               targetSetX = serverX.getResourceSetsChangedTarget().get(SetX.key());   
                if ( targetSetX != null)
                {  
                   if ( (SetX.getVersion().equals(targetSetX.getVersion())) == false)
                   {
                     // Every archive definition of the set is looked up by key in every broker.
                     Iterator<BrokerArchive> ei = SetX.getBrokerArchiveDefinitions().values().iterator();
                     while (ei.hasNext())
                     {
                        archS = ei.next();
                        
                        Iterator<DifferenceBroker> dbi = brokers.values().iterator();
                        while (dbi.hasNext())
                        {
                           DifferenceBroker dBx = dbi.next();
                           // A broker holding the archive directly gets the archive and the broker
                           // set to modify.
                           archd = dBx.getBrokerArchives().get(archS.key());
                           if (archd !=null)
                           {                               
                              archd.setAction("modify");
                              dBx.setAction("modify");
                           String srcL = ("Server "+serverX.getName()+" Broker "+dBx.getName()+" BAR to modify : "+archd.getName());
                           TraceWriter.trace(srcL);
                           }
                           // The same key is looked up in each execution group; a match sets both
                           // the archive and the group to modify.
                           Iterator<ExecutionGroup> egti = dBx.getExecutionGroups().values().iterator();   
                           while (egti.hasNext())
                           {
                              ExecutionGroup egdX = egti.next();
                              archd = egdX.getBrokerArchives().get(archS.key());
                              if (archd !=null)
                              {                               
                                 archd.setAction("modify");
                                 egdX.setAction("modify");
                              String srcL = ("Server "+serverX.getName()+" Broker "+dBx.getName()+" Executiongroup: "+egdX.getName()+" BAR to modify : "+archd.getName());
                              TraceWriter.trace(srcL);
                              }                              
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }
   
   /***
    * 
    * @param rcnl
    */
   private void clearFilesToAppend(Vector<ResourceFile> rcnl)
   {
      // Deletes the per-OU copies written by prepareFile4CLIClosing once they have been appended.
      // A failed delete is reported but does not stop the loop.
      for (int i=0; i<rcnl.size();i++)
      {
         ResourceFile r = rcnl.elementAt(i);
         if(FileSystemUtilities.deleteFile( r.getCompleteFilePath()) == false)
         {
            MessageWriter.print("FileDeleteError", new Object[]{r.getCompleteFilePath()});
         }
      }
      // The vector is emptied even when some deletes failed.
      rcnl.clear();
   }

   /***
    * 
    * @param depDataFile
    * @param stream
    */
   private void removeDepData(File depDataFile, PrintStream stream)
   {
      // With a null file nothing happens and the stream stays open.
      if (depDataFile != null)
      {
         // The stream is closed before deleting so the instruction file can be removed; later
         // writes to this stream have no effect on the deleted file.
         stream.close();

         if (depDataFile.delete() == false)
         {
             MessageWriter.print("InstrFileDeleteError", new Object[]{depDataFile.getAbsolutePath()});
         }
      }
   }

   /***
    * 
    * @param ft
    * @param deploy_file
    * @param depDataFileDir
    * @param ignoreDepDataFileDir
    * @param parms
    * @param serverName
    * @param lastActualPlaceholders
    * @param lastCc
    * @param rcl
    * @param aNumber
    * @param paths
    * @param explanations
    * @param types
    * @return
    */
   private boolean handleDeploymentTools(FileType ft,
                                         String deploy_file,
                                         String depDataFileDir,
                                         boolean ignoreDepDataFileDir,
                                         CustomizationToolParameters parms,
                                         String serverName,
                                         java.util.TreeMap<Object, Placeholder> lastActualPlaceholders,
                                         String lastCc,
                                         ResourceClass rcl,
                                         String aNumber,
                                         Vector<String> paths,
                                         Vector<String> explanations,
                                         Vector<String> types)
   {
      // Runs provideDeploymentTool for each tool of ft with a non-empty path and fills paths,
      // explanations and types in parallel. The first failure returns false. A null ft returns
      // true with the vectors left empty.
      if (ft != null)
      {
         Iterator<DeploymentTool> it = ft.getDeploymentTools().values().iterator();

         while (it.hasNext())
         {
            DeploymentTool dt = it.next();

            if (dt.getPath().length() > 0)
            {
               String path = provideDeploymentTool(ft, 
                                                   dt, 
                                                   deploy_file, 
                                                   depDataFileDir,
                                                   ignoreDepDataFileDir,     
                                                   parms, 
                                                   serverName, 
                                                   lastActualPlaceholders, 
                                                   lastCc, 
                                                   rcl,
                                                   aNumber);
   
               if (path == null)
               {
                  return false;
               }
   
               // The three vectors stay index-aligned, which printDeploymentInstruction relies on.
               paths.add(path);
               
               explanations.add(dt.getExplanation());
               
               types.add(dt.getType());
            }
         }
      }
      
      return true;
   }
   
   /**
    * collectComDepFiles
    * @param commit
    * @param commonDepFile
    * @param depStep
    * @param targetDir
    * @param ou
    * @param fileName
    * @param filesToAggregateCommDepInfo
    */
   private void collectComDepFiles(boolean commit,
                                   ResourceFile commonDepFile, 
                                   Step depStep,
                                   String targetDir, 
                                   String ou, 
                                   String fileName, 
                                   Vector<ResourceFile> filesToAggregateCommDepInfo)
   {
      // Makes a per-OU copy of the step's append commit or deploy file and adds it to the given
      // vector. The OU value fills the OU placeholder and is added as the file name suffix.
      ResourceFile resFileOut = null; 
      String traceString = "";
      //create a ResourceFile entry for the OU file
      Placeholder ph = new Placeholder("com.ibm.dni","DNIvOU",ou);
      // The common file is cloned so renaming and moving the copy leaves the original ResourceFile
      // unchanged.
      try
      {
         resFileOut = (ResourceFile)commonDepFile.clone();
      } catch (CloneNotSupportedException e)
      {
      }
      String fType = "";
      // commit selects the append commit file, otherwise the append deploy file; the copy takes
      // its name and source directory.
      if(commit)
      {
         resFileOut.setFileName(depStep.getAppendCommitFile().getName());
         resFileOut.setFileDir(FileSystemUtilities.getPureDirName(depStep.getAppendCommitFile().getPath()));
         fType = "COMMIT:";
      }else 
      {
         resFileOut.setFileName(depStep.getAppendDeployFile().getName());
         resFileOut.setFileDir(FileSystemUtilities.getPureDirName(depStep.getAppendDeployFile().getPath()));
         fType = "DEPLOY:";
      }
      // Writes the copy into targetDir and points the clone at it; a write error is only reported.
      prepareFile4CLIClosing(resFileOut, targetDir, ph);

      traceString = "Create File for " + fType
                    + resFileOut.getCompleteFilePath() 
                    + " FinalOrder : " 
                    + resFileOut.getFinalOrder()
                    + " for OU: " 
                    + commonDepFile.getOu()  
                    + "aggregatedFileName: " 
                    + fileName;
      
      // The copy is added even after a write error.
      filesToAggregateCommDepInfo.add(resFileOut);
      trcShow(traceString + " added");
   }

   /**
    * 
    * @param rc Resource Class
    * @return Resource Class clone
    */
   private ResourceClass cloneResourceClass(ResourceClass rc)
   {
      // Returns a clone of the class, or the class itself when cloning is not supported.
      ResourceClass rclString = rc; 
      try
      {
         rclString = (ResourceClass)rc.clone();
      } catch (CloneNotSupportedException e)
      {
      }            
      showThis("*** Clone resource class:"+rclString.getName());
      return(rclString);
   }
   
   /**
    * Prints to the console only when the showThis switch is on, without tracing.
    */
   private void showThis(String msg)
   {
      if (CustomizationToolParameters.showThis) System.out.println(msg);
   }
   
   /**
    * Traces always, and also prints to the console when the showThis switch is on.
    */
   private void trcShow(String traceString)
   {
     TraceWriter.trace(traceString);
     if (CustomizationToolParameters.showThis) System.out.println(traceString);
   }

   /**
    * When tracing is on, writes one line per file in the sequence about to be processed; files of
    * type ADMFT are not echoed to the console.
    */
   private void tracePoint01(Vector<ResourceFile> p)
   {
      if (CustomizationToolParameters.isTraceOn())
      {
         String traceString = null;
         Iterator<ResourceFile> it = p.iterator();
         while (it.hasNext())
         {
            ResourceFile rf = it.next();
            // Example line form: "*" plus the final order padded to 12, purpose padded to 7, then
            // bundle, optional bundle id, resource, file and step, plus the OU for ou scope.
            traceString = "*"+ SystemUtilities.adjustString(String.valueOf(rf.getFinalOrder()),12)+" - "
                                 + SystemUtilities.adjustString(rf.getPurpose(),7)+" - "
                                 + rf.getResource().getBundle().getCompleteName(); 

            if (rf.getResource().getBundleId().length() > 0)
            {
               traceString += "."+ rf.getResource().getBundleId();   
            }
            traceString +=  "."+ rf.getResource().getName()+"."+rf.getFileName()+" - "+rf.getStep();
            if (rf.getResource().getScope().equals(("ou")))
            {
               traceString += "."+ rf.getOu();   
            }
            TraceWriter.trace(traceString);
            if (CustomizationToolParameters.showThis)
            {
               if (rf.getType().getName().equals("ADMFT")==false)
               {
                  System.out.println(traceString);
               }
            }
         }
      }
   }
   
   
   /**
    * A null file type is traced as "null".
    */
   private void tracePoint02(ResourceFile f, boolean removeSteps, String ft, String st, String cc, FileType dt, boolean initiated, boolean aggregated, Step sp )
   {
      // Traces the comparison inputs of one file, its OU, and its step's append files and system
      // OUs; only active when tracing is on.
      if (CustomizationToolParameters.isTraceOn())
      {
         String traceString = "CREATE";
         if (removeSteps == true) { traceString = "REMOVE"; }
         traceString += " File: "+f.getFileName()+" FinalOrder. "+f.getFinalOrder()+" ReadOrder."+f.getReadOrder()+" ft: "+ft+" st: "+st+" ccsid: "+cc+" fType: "+(dt == null ? "null" : dt.getName())+"\n initiated: "+initiated+" aggregate: "+aggregated;
         TraceWriter.trace(traceString);
         if (CustomizationToolParameters.showThis) 
         {
           if (f.getType().getName().equals("ADMFT")==false)
           {  
           System.out.println(traceString); 
           }
            traceString ="";
         }
         // The OU line is built afresh only after the console echo resets the text; without the
         // echo it is appended to the first trace line.
         if (f.getOu() == null)
         {
            traceString += " OU is null";
         }else
         { 
            traceString += " OU: "+f.getOu();
         }
         if (CustomizationToolParameters.showThis) 
         { System.out.println(traceString); }
         TraceWriter.trace(traceString);
         
         if (sp != null)
         {
            traceString = "Step: " + sp.getName();
            if (sp.getAppendCommitFile()!=null) { traceString +=" getAppendCommitFile: "+sp.getAppendCommitFile().getName(); }
            if (sp.getAppendDeployFile()!=null) { traceString +=" getAppendDeployFile: "+sp.getAppendDeployFile().getName();}
            if (CustomizationToolParameters.showThis) 
            { System.out.println(traceString); }
            TraceWriter.trace(traceString);
            if (f.getSystemOus() != null)
            {
               for (int i=0; i<f.getSystemOus().size();i++)
               {
                  traceString = " SystemOus for com/dep: "+f.getSystemOus().get(i);
                  TraceWriter.trace(traceString);
                  if (CustomizationToolParameters.showThis) 
                  { System.out.println(traceString); }
               }   
            }
         }
      }
   }

   
   /**
    * Traces why an aggregation break happened, including step, CCSID, aggregation flag and tool
    * placeholder changes, and lists the pending commit and deploy copies with their final orders.
    */
   private void tracePoint03(String ft, String ftNext, String st, String stNext, boolean sameStepFt, boolean sameCcsid, String cc, String ccNext, FileType dt,
                             boolean toolPhChanged, Vector<ResourceFile>filesToCollectCommitDeployInfos,Vector<ResourceFile>filesToAggregateCommDepInfo)
   {
      if (CustomizationToolParameters.isTraceOn())
      {
         String traceString = "";
         if ( ft.equals(ftNext) == false){traceString = "Aggregation Break: File type changed: "+ft+" <> "+ftNext;}
         if (sameStepFt == false){ 
            traceString = "Aggregation Break: Step changed : "+st+" <> "+stNext ; 
         TraceWriter.trace(traceString);
         if (CustomizationToolParameters.showThis) 
         { System.out.println(traceString); }
         }
         if (sameCcsid == false)
         {
            traceString = "Aggregation Break: CCSID changed : "+cc+" <> "+ccNext;
         TraceWriter.trace(traceString);
         if (CustomizationToolParameters.showThis) 
         { System.out.println(traceString); }
         }
         if (dt != null && (dt.isAggregated()==false)) 
         {
            traceString = "Aggregation Break: File type: "+dt.getName()+" is not null AND aggregate is false";
         TraceWriter.trace(traceString);
         if (CustomizationToolParameters.showThis) 
         {
            if (dt.getName().equals("ADMFT")==false)
            {    
            System.out.println(traceString); 
            }
         }
         }
         if (toolPhChanged == true)
         {  
            traceString = "Aggregation Break: Tool ph changed ! ";
         TraceWriter.trace(traceString);
         if (CustomizationToolParameters.showThis) 
         { System.out.println(traceString); }
         }
         if (filesToCollectCommitDeployInfos.size() > 0)
         {  
            ResourceFile rf1;
            for (int i = 0; i < filesToCollectCommitDeployInfos.size(); i++)
            {
               rf1 = filesToCollectCommitDeployInfos.elementAt(i) ; 
               traceString = "CommitFile #:"+i+" "+rf1.getFileName()+" "+rf1.getFinalOrder();
            TraceWriter.trace(traceString);
            if (CustomizationToolParameters.showThis) 
            { System.out.println(traceString); }
            }
         } 
         if (filesToAggregateCommDepInfo.size() > 0)
         {  
            ResourceFile rf1;
            for (int i = 0; i < filesToAggregateCommDepInfo.size(); i++)
            {
               rf1 = filesToAggregateCommDepInfo.elementAt(i) ; 
               traceString = "DeployFile #:"+i+" "+rf1.getFileName()+" "+rf1.getFinalOrder();
            TraceWriter.trace(traceString);
            if (CustomizationToolParameters.showThis) 
            { System.out.println(traceString); } 
            }
         } 
      }
   }

   /**
    * Console-only dump for instance-level modify decisions: the modify files found, the instance's
    * changed placeholders and the set's changed placeholders.
    */
   private void tracePoint04(String traceString,
                             java.util.SortedMap<OrderKey, ResourceFile> fmap2,
                             ResourceSet rs)
   {
      if (CustomizationToolParameters.showThis) 
      {
     	 ResourceFile ru;
         Iterator<ResourceFile> it4 = fmap2.values().iterator();
      	 while (it4.hasNext())
      	 {
          ru = it4.next();
          System.out.println( traceString + instance.getName() + "ModifyFile: "
                 + ru.getFileName() + " modPh:"
                 + ru.getModifyPlaceholder());
      	 }

      	Iterator<Placeholder> dpd = instance.getPhChangedWithChangedValueDesc().values().iterator();
      	 while ( dpd.hasNext() )
         {
            Placeholder dp = dpd.next();
      		   System.out.println( " DiffPhChanged:"
                    + dp.getName());
         }

      	Iterator<Placeholder> rsph = rs.getPhValueChanged().values().iterator();
      	while ( rsph.hasNext() )
         {
            Placeholder iph = rsph.next();
      		   System.out.println( " ResSPhChanged:"
                    + iph.getName());
         }
      }   
   }

   
   /**
    * Same dump as tracePoint04 for a server, listing the server's changed placeholders.
    */
   private void tracePoint05(String traceString,
                             DifferenceServer ds,
                             java.util.SortedMap<OrderKey, ResourceFile> fmap2,
                             ResourceSet rs)
   {
      if (CustomizationToolParameters.showThis) 
      {
     	 ResourceFile ru;
         Iterator<ResourceFile> it4 = fmap2.values().iterator();
      	 while (it4.hasNext())
      	 {
          ru = it4.next();
          System.out.println( traceString + instance.getName() + "ModifyFile: "
                 + ru.getFileName() + " modPh:"
                 + ru.getModifyPlaceholder());
      	 }

      	Iterator<Placeholder> dpd = ds.getPhChangedWithChangedValueDesc().values().iterator();
      	 while ( dpd.hasNext() )
         {
            Placeholder dp = dpd.next();
      		   System.out.println( " DiffPhChanged:"
                    + dp.getName());
         }

      	Iterator<Placeholder> rsph = rs.getPhValueChanged().values().iterator();
      	while ( rsph.hasNext() )
         {
            Placeholder iph = rsph.next();
      		   System.out.println( " ResSPhChanged:"
                    + iph.getName());
         }
      }   
   }

   /**
    * Same dump for a server-OU entry, listing its changed placeholders.
    */
   private void tracePoint06(String traceString,
                             DifferenceServerOu sou,
                             java.util.SortedMap<OrderKey, ResourceFile> fmap2,
                             ResourceSet rs)
   {
      if (CustomizationToolParameters.showThis) 
      {
     	 ResourceFile ru;
         Iterator<ResourceFile> it4 = fmap2.values().iterator();
      	 while (it4.hasNext())
      	 {
          ru = it4.next();
          System.out.println( traceString + instance.getName() + "ModifyFile: "
                 + ru.getFileName() + " modPh:"
                 + ru.getModifyPlaceholder());
      	 }

      	Iterator<Placeholder> dpd = sou.getPhChangedWithChangedValueDesc().values().iterator();
      	 while ( dpd.hasNext() )
         {
            Placeholder dp = dpd.next();
      		   System.out.println( " DiffPhChanged:"
                    + dp.getName());
         }

      	Iterator<Placeholder> rsph = rs.getPhValueChanged().values().iterator();
      	while ( rsph.hasNext() )
         {
            Placeholder iph = rsph.next();
      		   System.out.println( " ResSPhChanged:"
                    + iph.getName());
         }
      }   
   }

   /**
    * Console-only list of the broker's modify files and their modify placeholders.
    */
   private void tracePoint07(String traceString,
           java.util.SortedMap<OrderKey, ResourceFile> fmap2,
           DifferenceBroker dBr)
{
if (CustomizationToolParameters.showThis) 
{
ResourceFile ru;
Iterator<ResourceFile> it4 = fmap2.values().iterator();
	 while (it4.hasNext())
	 {
  ru = it4.next();
  System.out.println( traceString + dBr.getName() + "ModifyFile:"
	 + ru.getFileName()+ " modPh:"
	 + ru.getModifyPlaceholder());
	 }
}
}
   
   /**
    * Console-only list of an OU's modify files and their modify placeholders.
    */
   private void tracePoint08(String traceString,
           java.util.SortedMap<OrderKey, ResourceFile> fmap2,
           DifferenceOu rsou)
{
if (CustomizationToolParameters.showThis) 
{
ResourceFile ru;
Iterator<ResourceFile> it4 = fmap2.values().iterator();
	 while (it4.hasNext())
	 {
  ru = it4.next();
  System.out.println( traceString + rsou.getName() + "ModifyFile:"
	 + ru.getFileName()+ " modPh:"
	 + ru.getModifyPlaceholder());
	 }
}
}

}
