/*
 * Turns a validated Definition into a layout of resource sets placed at instance, server, OU and
 * server-OU level, then compares two such layouts to build a Difference. mapFromDefinition fills
 * the maps in a fixed order: instance, servers, OUs, the server-by-OU cross product, bundle
 * resource sets through distributeSVBs and the assignTo methods, brokers, and finally unifyGroups,
 * which folds the temporary group maps into their first member and empties them. buildDifference
 * then reads the server, OU, server-OU and broker maps of a source (actual) and a target (new)
 * distribution and sorts resource sets into removed, created, changed and admin collections.
 * Resource sets taken from SVBs are stored by reference, so the CCS filters and difference steps
 * change objects that other holders see too. checkList prints, per server, the resource names of
 * each resource class with placeholder values filled in.
 */
package com.ibm.dni.cus.cdp.model.distribution;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationTool;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.ExecutionGroup;
import com.ibm.dni.cus.cdp.model.data.ResourceClass;
import com.ibm.dni.cus.cdp.model.data.SystemOu;
import com.ibm.dni.cus.cdp.model.definition.Definition;
import com.ibm.dni.cus.cdp.model.definition.DefinitionBroker;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.definition.DefinitionInstance;
import com.ibm.dni.cus.cdp.model.definition.DefinitionOu;
import com.ibm.dni.cus.cdp.model.definition.DefinitionSVB;
import com.ibm.dni.cus.cdp.model.definition.DefinitionServer;
import com.ibm.dni.cus.cdp.model.difference.Difference;
import com.ibm.dni.cus.cdp.model.difference.DifferenceBroker;
import com.ibm.dni.cus.cdp.model.difference.DifferenceInstance;
import com.ibm.dni.cus.cdp.model.difference.DifferenceObjectWithResources;
import com.ibm.dni.cus.cdp.model.difference.DifferenceOu;
import com.ibm.dni.cus.cdp.model.difference.DifferenceServer;
import com.ibm.dni.cus.cdp.model.difference.DifferenceServerOu;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TextWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.SystemUtilities;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Every map is a TreeMap keyed by the element's key(), so lookups between two distributions work
 * on equal keys and iteration follows key order. The five group maps are filled by the assignTo
 * methods during mapFromDefinition and emptied by unifyGroups before it returns.
 */
public class Distribution extends ClonableModelObject implements CDPConstants {

	private static final long serialVersionUID = -1735165556136486855L;

	/**
	 * Replaced by a fresh DistributionInstance in mapFromDefinition, so anything put here before
	 * that call is dropped.
	 */
	private DistributionInstance instance = new DistributionInstance();
	/**
	 * Keys come from DistributionServer.key(); distributeSVBs and unifyGroups look servers up with
	 * DistributionServer.provideKey(name), so both must yield the same key for a name.
	 */
	private TreeMap<Object,DistributionServer> servers = new TreeMap<Object,DistributionServer>();
	/**
	 * Temporary: each group gathers resource sets restricted to a server group until unifyGroups
	 * moves them to the group's first member server.
	 */
	private TreeMap<Object,DistributionServerGroup> serverGroups = new TreeMap<Object,DistributionServerGroup> ();
	/**
	 * Keyed like the servers; the entries set by mapFromDefinition also carry the products of the
	 * matching SystemOu.
	 */
	private TreeMap<Object,DistributionOu> ous = new TreeMap<Object,DistributionOu>();
	private TreeMap<Object,DistributionOuGroup> ouGroups = new TreeMap<Object,DistributionOuGroup>();
	/**
	 * Holds one entry per server and OU pair, keyed by DistributionServerOu.provideKey(server,
	 * ou).
	 */
	private TreeMap<Object,DistributionServerOu> serverOus= new TreeMap<Object,DistributionServerOu> ();
	private TreeMap<Object,DistributionServerOuServerGroup> serverOuServerGroups = new TreeMap<Object,DistributionServerOuServerGroup>();
	private TreeMap<Object,DistributionServerOuOuGroup> serverOuOuGroups = new TreeMap<Object,DistributionServerOuOuGroup>();
	private TreeMap<Object,DistributionServerOuServerOuGroup> serverOuServerOuGroups = new TreeMap<Object,DistributionServerOuServerOuGroup>();
	/**
	 * buildDifference matches the brokers of source and target on this key.
	 */
	private TreeMap<Object,DistributionBroker> brokers = new TreeMap<Object,DistributionBroker>();
	/**
	 * Merged from the definition in mapFromDefinition and used by buildDifference as the switch
	 * values that resource sets, placeholders and files are checked against.
	 */
	private HashMap<String,String> customizationControlSwitches = new HashMap<String,String>();
	/**
	 * Read by buildDifference for the system OUs; mapFromDefinition uses the definition's own
	 * database instead.
	 */
	private Database database = null;


	/**
	 * The database is kept as given; buildDifference calls getSystemOus() on it, so it must be
	 * non-null for a distribution that gets compared.
	 */
	public Distribution (Database database ){
		this.database = database;
	}


	/**
	 * Builds a multi-line dump used in trace output: the instance, then every server, OU,
	 * server-OU, server group, OU group, server-OU server group and server-OU OU group, each with
	 * placeholders as (completeName,value) and resource sets as
	 * (key,resourceclass,referencedPlaceholders). Maps are walked by index, turning the key set
	 * into an array on each step, so output follows key order. Brokers and server-OU server-OU
	 * groups do not appear in the text.
	 */
	public String toString () {
		String returnValue = "Instance: "+this.instance.getName() ;

		returnValue += "\n  placeholders[";
		for ( int i = 0 ; i < this.instance.getPlaceholders().size() ; i ++) {
			Placeholder ph = this.instance.getPlaceholders().get(this.instance.getPlaceholders().keySet().toArray()[i]);
			returnValue += "("+ph.getCompleteName()+","+ph.getValue()+")";
			// The comma goes between entries only, so three placeholders print as
			// "(a,1),(b,2),(c,3)" with nothing after the last one.
			if ( i < this.instance.getPlaceholders().size()-1){
				returnValue += ",";
			}
		}
		returnValue += "]";
		returnValue += "\n  resources[";
		for ( int i = 0 ; i < this.instance.getResourceSets().size() ; i ++) {
			ResourceSet rs = this.instance.getResourceSets().get(this.instance.getResourceSets().keySet().toArray()[i]);
			returnValue += "("+rs.key()+","+rs.getResourceclass()+","+rs.getReferencedPlaceholders()+")";
			if ( i < this.instance.getResourceSets().size()-1){
				returnValue += ",";
			}
		}
		returnValue += "]";

		for ( int i = 0 ; i < this.servers.size() ; i ++) {
			DistributionServer serv = this.servers.get(this.servers.keySet().toArray()[i]);
			returnValue += "\nServer: "+serv.getName()+" ("+serv.getType()+")";
			returnValue += "\n  placeholders[";
			for ( int j = 0 ; j < serv.getPlaceholders().size() ; j ++) {
				Placeholder ph = serv.getPlaceholders().get(serv.getPlaceholders().keySet().toArray()[j]);
				returnValue += "("+ph.getCompleteName()+","+ph.getValue()+")";
				if ( j < serv.getPlaceholders().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";

			returnValue += "\n  resources[";
			for ( int j = 0 ; j < serv.getResourceSets().size() ; j ++) {
				ResourceSet rs = serv.getResourceSets().get(serv.getResourceSets().keySet().toArray()[j]);
				returnValue += "("+rs.key()+","+rs.getResourceclass()+","+rs.getReferencedPlaceholders()+")";
				if ( j < serv.getResourceSets().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
		}
		for ( int i = 0 ; i < this.ous.size() ; i ++) {
			DistributionOu ou = this.ous.get(this.ous.keySet().toArray()[i]);
			returnValue += "\nOU: "+ou.getName();

			returnValue += "\n  placeholders[";
			for ( int j = 0 ; j < ou.getPlaceholders().size() ; j ++) {
				Placeholder ph = ou.getPlaceholders().get(ou.getPlaceholders().keySet().toArray()[j]);
				returnValue += "("+ph.getCompleteName()+","+ph.getValue()+")";
				if ( j < ou.getPlaceholders().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";

			returnValue += "\n  resources[";
			for ( int j = 0 ; j < ou.getResourceSets().size() ; j ++) {
				ResourceSet rs = ou.getResourceSets().get(ou.getResourceSets().keySet().toArray()[j]);
				returnValue += "("+rs.key()+","+rs.getResourceclass()+","+rs.getReferencedPlaceholders()+")";
				if ( j < ou.getResourceSets().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";

			// OUs also list the complete names of the bundles that distributeSVBs attached to
			// them.
			returnValue += "\n  bundles[";
			for ( int j = 0 ; j < ou.getBundles().size() ; j ++) {
				SVB bund = ou.getBundles().get(ou.getBundles().keySet().toArray()[j]);
				returnValue += bund.getCompleteName();
				if ( j < ou.getBundles().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
		}
		for ( int i = 0 ; i < this.serverOus.size() ; i ++) {
			DistributionServerOu ou = this.serverOus.get(this.serverOus.keySet().toArray()[i]);
			// Server-OUs are labelled by their server and OU names joined with a dot, for example
			// "Server.OU: S1.OU2".
			returnValue += "\nServer.OU: "+ou.getServer()+"."+ou.getOu();
			returnValue += "\n  placeholders[";
			for ( int j = 0 ; j < ou.getPlaceholders().size() ; j ++) {
				Placeholder ph = ou.getPlaceholders().get(ou.getPlaceholders().keySet().toArray()[j]);
				returnValue += "("+ph.getCompleteName()+","+ph.getValue()+")";
				if ( j < ou.getPlaceholders().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
			returnValue += "\n  resources[";
			for ( int j = 0 ; j < ou.getResourceSets().size() ; j ++) {
				ResourceSet rs = ou.getResourceSets().get(ou.getResourceSets().keySet().toArray()[j]);
				returnValue += "("+rs.key()+","+rs.getResourceclass()+","+rs.getReferencedPlaceholders()+")";
				if ( j < ou.getResourceSets().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
			returnValue += "\n  bundles[";
			for ( int j = 0 ; j < ou.getBundles().size() ; j ++) {
				SVB bund = ou.getBundles().get(ou.getBundles().keySet().toArray()[j]);
				returnValue += bund.getCompleteName();
				if ( j < ou.getBundles().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
		}
		for ( int i = 0 ; i < this.serverGroups.size() ; i ++) {
			DistributionServerGroup servGr = this.serverGroups.get(this.serverGroups.keySet().toArray()[i]);
			returnValue += "\nServerGroup: ("+servGr.getName()+","+servGr.getType()+")";
			returnValue += "\n  members[";
			// Member names are cast to String; the comma is written only while the iterator still
			// has members.
			for (Iterator iterator = servGr.getMembers().iterator() ; iterator.hasNext() ;  ) {
				String member = (String) iterator.next();
				returnValue += member;
				if ( iterator.hasNext()){
					returnValue += ",";
				}

			}
			returnValue += "]";

			returnValue += "\n  placeholders[";
			for ( int j = 0 ; j < servGr.getPlaceholders().size() ; j ++) {
				Placeholder ph = servGr.getPlaceholders().get(servGr.getPlaceholders().keySet().toArray()[j]);
				returnValue += "("+ph.getCompleteName()+","+ph.getValue()+")";
				if ( j < servGr.getPlaceholders().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";

			returnValue += "\n  resources[";
			for ( int j = 0 ; j < servGr.getResourceSets().size() ; j ++) {
				ResourceSet rs = servGr.getResourceSets().get(servGr.getResourceSets().keySet().toArray()[j]);
				returnValue += "("+rs.key()+","+rs.getResourceclass()+","+rs.getReferencedPlaceholders()+")";
				if ( j < servGr.getResourceSets().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
		}
		for ( int i = 0 ; i < this.ouGroups.size() ; i ++) {
			DistributionOuGroup ouGr = this.ouGroups.get(this.ouGroups.keySet().toArray()[i]);

			returnValue += "\nOUGroup: "+ouGr.getName();
			returnValue += "\n  members[";
			for (Iterator iterator = ouGr.getMembers().iterator() ; iterator.hasNext() ;  ) {
				String member = (String) iterator.next();
				returnValue += member;
				if ( iterator.hasNext()){
					returnValue += ",";
				}
			}
			returnValue += "]";

			returnValue += "\n  placeholders[";
			for ( int j = 0 ; j < ouGr.getPlaceholders().size() ; j ++) {
				Placeholder ph = ouGr.getPlaceholders().get(ouGr.getPlaceholders().keySet().toArray()[j]);
				returnValue += "("+ph.getCompleteName()+","+ph.getValue()+")";
				if ( j < ouGr.getPlaceholders().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
			returnValue += "\n  resources[";
			for ( int j = 0 ; j < ouGr.getResourceSets().size() ; j ++) {
				ResourceSet rs = ouGr.getResourceSets().get(ouGr.getResourceSets().keySet().toArray()[j]);
				returnValue += "("+rs.key()+","+rs.getResourceclass()+","+rs.getReferencedPlaceholders()+")";
				if ( j < ouGr.getResourceSets().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
		}
		for ( int i = 0 ; i < this.serverOuServerGroups.size() ; i ++) {
			DistributionServerOuServerGroup servGr = this.serverOuServerGroups.get(this.serverOuServerGroups.keySet().toArray()[i]);
			// Server-OU server groups also print the OU they are bound to.
			returnValue += "\nServerOuServerGroup: ("+servGr.getName()+","+servGr.getType()+","+servGr.getOu()+")";
			returnValue += "\n  members[";
			for ( int j = 0 ; j < servGr.getMembers().size() ; j ++) {
				// Members are read by index from a fresh array on each step, giving the same order
				// as iterating the collection.
				String member = (String)servGr.getMembers().toArray()[j];
				returnValue += member;
				if ( j < servGr.getMembers().size()-1){
					returnValue += ",";
				}

			}
			returnValue += "]";

			returnValue += "\n  placeholders[";
			for ( int j = 0 ; j < servGr.getPlaceholders().size() ; j ++) {
				Placeholder ph = servGr.getPlaceholders().get(servGr.getPlaceholders().keySet().toArray()[j]);
				returnValue += "("+ph.getCompleteName()+","+ph.getValue()+")";
				if ( j < servGr.getPlaceholders().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";

			returnValue += "\n  resources[";
			for ( int j = 0 ; j < servGr.getResourceSets().size() ; j ++) {
				ResourceSet rs = servGr.getResourceSets().get(servGr.getResourceSets().keySet().toArray()[j]);
				returnValue += "("+rs.key()+","+rs.getResourceclass()+","+rs.getReferencedPlaceholders()+")";
				if ( j < servGr.getResourceSets().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";

		}
		for ( int i = 0 ; i < this.serverOuOuGroups.size() ; i ++) {
			DistributionServerOuOuGroup ouGr = this.serverOuOuGroups.get(this.serverOuOuGroups.keySet().toArray()[i]);

			// Server-OU OU groups print the server they are bound to and their name.
			returnValue += "\nServerOuOuGroup: ("+ouGr.getServer()+","+ouGr.getName()+")";
			returnValue += "\n  members[";
			for ( int j = 0 ; j < ouGr.getMembers().size() ; j ++) {
				String member = (String)ouGr.getMembers().toArray()[j];
				returnValue += member;
				if ( j < ouGr.getMembers().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";

			returnValue += "\n  placeholders[";
			for ( int j = 0 ; j < ouGr.getPlaceholders().size() ; j ++) {
				Placeholder ph = ouGr.getPlaceholders().get(ouGr.getPlaceholders().keySet().toArray()[j]);
				returnValue += "("+ph.getCompleteName()+","+ph.getValue()+")";
				if ( j < ouGr.getPlaceholders().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
			returnValue += "\n  resources[";
			for ( int j = 0 ; j < ouGr.getResourceSets().size() ; j ++) {
				ResourceSet rs = ouGr.getResourceSets().get(ouGr.getResourceSets().keySet().toArray()[j]);
				returnValue += "("+rs.key()+","+rs.getResourceclass()+","+rs.getReferencedPlaceholders()+")";
				if ( j < ouGr.getResourceSets().size()-1){
					returnValue += ",";
				}
			}
			returnValue += "]";
		}
		return returnValue;
	}


	/**
	 * Same as the five-argument form with migration set to false, so unifyGroups does not record
	 * server groups in CustomizationTool.
	 */
	public boolean mapFromDefinition(Definition definition, boolean initial,boolean nodeletion, boolean standardCheck){
		return mapFromDefinition(definition,initial,nodeletion, standardCheck, false);
	}
	/**
	 * Rebuilds this distribution from the definition and returns false when the definition check
	 * fails or unifyGroups finds a placeholder conflict. Each step looks up what the step before
	 * created: distributeSVBs needs the servers, OUs and server-OUs to exist, and unifyGroups
	 * needs the groups that distributeSVBs filled. standardCheck reaches distributeSVBs, where it
	 * only silences the missing-placeholder message, and migration reaches unifyGroups as its
	 * autogenerationPrivileges flag.
	 */
	public boolean mapFromDefinition(Definition definition, boolean initial,boolean nodeletion, boolean standardCheck, boolean migration){
		// The switches are merged before the check, so they stay in this distribution even when
		// the method returns false; putAll overwrites keys already present with the definition's
		// values.
		customizationControlSwitches.putAll(definition.getCustomizationControlSwitches());
		// On failure nothing else is rebuilt: the instance and all maps keep what they held before
		// the call.
		if (!definition.check(initial,nodeletion,standardCheck)){
			MessageWriter.print("DistributionLayoutError", new Object []  {});
			return false;
		}
		// A new instance means instance-level placeholders and resource sets start empty on every
		// call.
		DistributionInstance instanceDist=new DistributionInstance();
		//instance
		instanceDist.setName(definition.getInstance().getName());
		this.setInstance(instanceDist);

		//servers
		TreeMap<Object,DistributionServer> servers = new TreeMap<Object,DistributionServer>() ;
		//loop through servers
		Collection<DefinitionServer> values = definition.getServers().values();
		for ( Iterator iterator = values.iterator(); iterator.hasNext();) {
			DefinitionServer definitionServer = (DefinitionServer)  iterator.next();
			DistributionServer distributionServer = new DistributionServer();

			distributionServer.setName(definitionServer.getName());
			distributionServer.setType(definitionServer.getType());
			distributionServer.setPrimaryServer(definitionServer.isPrimaryServer());
			// A later definition server with the same key replaces an earlier one in the map.
			servers.put(distributionServer.key(),distributionServer);
		}
		// The whole map is replaced, so servers from an earlier mapping do not survive.
		this.setServers(servers);

		//ous
		TreeMap<Object,DistributionOu> ous = new TreeMap<Object,DistributionOu>();
		TreeMap<Object,DistributionOu> initialOus = new TreeMap<Object,DistributionOu>();
		Collection<DefinitionOu> ouValues = definition.getOus().values();
		for ( Iterator ouIterator = ouValues.iterator(); ouIterator.hasNext();) {
			DefinitionOu definitionOu= (DefinitionOu)  ouIterator.next();
			DistributionOu distributionOu = new DistributionOu();
			distributionOu.setName(definitionOu.getName());
			// brings in the products of the matching SystemOu
			SystemOu systemOu = definition.getDatabase().systemOus.get(SystemOu.provideKey(definitionOu.getName()));
			if (systemOu!=null){
				String[] products= systemOu.getProducts().toArray(new String[0]);
				for ( int i=0;i<products.length;i++){
					// Products are stored as both key and value, so a product listed twice ends up
					// once.
					distributionOu.getSystemOuProducts().put(products[i], products[i]);
				}
			}
			ous.put(distributionOu.key(),distributionOu);
			DistributionOu distributionInitialOu = new DistributionOu(distributionOu.getName());
			initialOus.put(distributionInitialOu.key(),distributionInitialOu);
		}
		this.setOus(initialOus);
		// The OU map that carries the system-OU products becomes this distribution's OU map;
		// distributeSVBs and unifyGroups look OUs up in it.
		this.setOus(ous);


		// one server-ou per server and ou
		TreeMap<Object,DistributionServerOu> serverOus = new TreeMap<Object,DistributionServerOu>()	;
		Collection<DistributionServer> distributionServers = servers.values();

		for (Iterator iterator = distributionServers.iterator(); iterator.hasNext();) {
			DistributionServer server = (DistributionServer) iterator.next();
			for ( Iterator ouIt = ous.values().iterator() ; ouIt.hasNext() ;) {
				DistributionOu ou = (DistributionOu) ouIt.next();
				DistributionServerOu newSvrOu = new DistributionServerOu(server.getName(),ou.getName());
				serverOus.put(newSvrOu.key(),newSvrOu);
			}
		}
		this.setServerOus(serverOus);

		Collection<DefinitionElement> elements = definition.getElements().values();

		//bundles
		for ( Iterator elIt = elements.iterator() ; elIt.hasNext() ;) {
			DefinitionElement element = (DefinitionElement) elIt.next();
			Collection<DefinitionSVB> bundles = element.getBundles().values();
			for ( Iterator svbIt = bundles.iterator() ; svbIt.hasNext() ;) {
				DefinitionSVB svb = (DefinitionSVB) svbIt.next();
				// Each bundle of each element is placed using the element's server and OU names;
				// this has to run after the server, OU and server-OU maps are set, because
				// distributeSVBs looks its targets up there.
				distributeSVBs(definition,svb, element,standardCheck);
			}
		}

		//brokers
		TreeMap<Object, DistributionBroker> brokers = new TreeMap<Object, DistributionBroker>();
		for(DefinitionBroker vble: definition.getBrokers().values()){
			// Each definition broker becomes a distribution broker with action "none", carrying
			// its server name, execution groups, broker archives and placeholders.
			DistributionBroker distb = new DistributionBroker(vble.getName(),vble.getServername(),"none",vble.getExecutionGroups(),vble.getBrokerArchives(),vble.getPlaceholders());
			brokers.put(distb.key(),distb);
		}
		// The broker map is replaced as a whole, like the server map.
		this.setBrokers(brokers);

		// unifyGroups runs last so that every group created by distributeSVBs is folded into its
		// member and the group maps are empty when this returns.
		return unifyGroups(definition,migration);
	}

	/**
	 * Compares the actual layout (source) with the new one (target) and returns a Difference.
	 * Servers, OUs and server-OUs are matched by key: a source entry without a target twin is
	 * compared against an empty object, so all its resource sets count as removed, and a target
	 * entry without a source twin is compared the other way round, so all count as created.
	 * Brokers follow, and finally removed and created sets that are identical on any two servers,
	 * or any two server-OUs, cancel each other.
	 */
	public static Difference buildDifference (Distribution sourceDistribution,Distribution targetDistribution, Boolean migration){
		TraceWriter.trace("Entry * sourceDistribution ["+sourceDistribution.toString()+
				"] targetDistribution ["+targetDistribution.toString()+"] migration ["+String.valueOf(migration)+"]");
		Difference difference = new Difference();
		// When the instance names differ, only the broker comparison and the cancelling passes
		// run, and the Difference gets no instance, servers, OUs or server-OUs.
		boolean skipServerAndOUs = false;

		//instance
		if (!sourceDistribution.getInstance().getName().equals(targetDistribution.getInstance().getName())){
			Object[] params = new Object [] {
					sourceDistribution.getInstance().getName(),
					targetDistribution.getInstance().getName()};
			MessageWriter.print("LayoutInstanceError", params);
			skipServerAndOUs = true;
		}

		// The switches of both sides go into the Difference even when the instance names differ.
		difference.setSourceCustCtrlSw(sourceDistribution.getCustomizationControlSwitches());
		difference.setTargetCustCtrlSw(targetDistribution.getCustomizationControlSwitches());
		if (!skipServerAndOUs){
			difference.setInstance(new DifferenceInstance(sourceDistribution.getInstance().getName()));

			String msg = "*calculateResourceSetDifference for instance... ";
			TraceWriter.trace(msg);
			// Each such trace text is also echoed to standard output when
			// CustomizationToolParameters.showThis is set.
			if (CustomizationToolParameters.showThis) System.out.println(msg);

			// calculateResourceSetDifference can remove resource sets that fail the CCS check from
			// both instances before comparing, so this call changes both distributions.
			calculateResourceSetDifference(sourceDistribution.getInstance(),targetDistribution.getInstance(),difference.getInstance(),
					sourceDistribution.getCustomizationControlSwitches(),targetDistribution.getCustomizationControlSwitches(), migration);

			//servers
			Collection<DistributionServer> sourceDistributionServers = sourceDistribution.getServers().values();
			for ( Iterator iterator = sourceDistributionServers.iterator(); iterator.hasNext();) {
				DistributionServer sourceServer = (DistributionServer) iterator.next();
				DistributionServer targetServer = targetDistribution.getServers().get(sourceServer.key());
				if (targetServer==null){//removed or changed
					// A removed server gets an empty DistributionServer with the same name and
					// type, so every source resource set lands in the removed collection.
					targetServer=new DistributionServer();
					targetServer.setName(sourceServer.getName());
					targetServer.setType(sourceServer.getType());

				}
				// The DifferenceServer takes its primary flag from the target side.
				DifferenceServer differenceServer = new DifferenceServer(targetServer.isPrimaryServer(),targetServer.getName());
				differenceServer.setType(targetServer.getType());
				difference.getServers().put(differenceServer.key(),differenceServer );
				msg = "*calculateResourceSetDifference for removed/changed server:"+ differenceServer.getName();
				TraceWriter.trace(msg);
				if (CustomizationToolParameters.showThis) System.out.println(msg);

				calculateResourceSetDifference(sourceServer,targetServer,differenceServer, sourceDistribution.getCustomizationControlSwitches(),targetDistribution.getCustomizationControlSwitches(), migration);

				// The current primary server is taken from the source; if several source servers
				// are primary, the last one in key order wins.
				if (sourceServer.isPrimaryServer()) {
					difference.setCurrentPrimaryServer(sourceServer.getName());
				}

			}
			Collection<DistributionServer> targetDistributionServers = targetDistribution.getServers().values();
			for ( Iterator iterator = targetDistributionServers.iterator(); iterator.hasNext();) {
				DistributionServer targetServer =  (DistributionServer) iterator.next();
				DistributionServer sourceServer = sourceDistribution.getServers().get(targetServer.key());
				// Servers present on both sides were already compared in the loop above, so here
				// only added servers are compared, against an empty source, making all their
				// resource sets created.
				if (sourceServer==null){//added

					sourceServer=new DistributionServer();
					sourceServer.setName(targetServer.getName());
					sourceServer.setType(targetServer.getType());

					DifferenceServer differenceServer = new DifferenceServer(targetServer.isPrimaryServer(),targetServer.getName());
					differenceServer.setType(targetServer.getType());
					difference.getServers().put(differenceServer.key(),differenceServer );
					msg = "*calculateResourceSetDifference for added server:"+ differenceServer.getName();
					TraceWriter.trace(msg);
					if (CustomizationToolParameters.showThis) System.out.println(msg);

					calculateResourceSetDifference(sourceServer,targetServer,differenceServer, sourceDistribution.getCustomizationControlSwitches(),targetDistribution.getCustomizationControlSwitches(), migration);

				}
				// The target primary server is set for any primary target server, whether added or
				// already present; the last one in key order wins.
				if (targetServer.isPrimaryServer()) {
					difference.setTargetPrimaryServer(targetServer.getName());
				}

			}


			//ous
			Collection<DistributionOu> sourceDistributionOus = sourceDistribution.getOus().values();
			for ( Iterator iterator = sourceDistributionOus.iterator(); iterator.hasNext();) {
				DistributionOu sourceOu =  (DistributionOu) iterator.next();
				DistributionOu targetOu = targetDistribution.getOus().get(sourceOu.key());
				// Same scheme as for servers: a missing target OU is replaced by an empty OU named
				// like the source OU.
				if (targetOu==null){//removed or changed
					targetOu = new DistributionOu();
					targetOu.setName(sourceOu.getName());
				}

				DifferenceOu differenceOu = new DifferenceOu(targetOu.getName());
				difference.getOus().put(differenceOu.key(),differenceOu);

				msg = "*calculateResourceSetDifference for removed/changed OU:"+ differenceOu.getName();
				TraceWriter.trace(msg);
				if (CustomizationToolParameters.showThis) System.out.println(msg);

				calculateResourceSetDifference(sourceOu,targetOu,differenceOu, sourceDistribution.getCustomizationControlSwitches(),targetDistribution.getCustomizationControlSwitches(), migration);
			}
			Collection<DistributionOu> targetDistributionOus = targetDistribution.getOus().values();
			for ( Iterator iterator = targetDistributionOus.iterator(); iterator.hasNext();) {
				DistributionOu targetOu = (DistributionOu) iterator.next();
				DistributionOu sourceOu = sourceDistribution.getOus().get(targetOu.key());
				if (sourceOu==null){//added
					sourceOu = new DistributionOu();
					sourceOu.setName(targetOu.getName());
					DifferenceOu differenceOu = new DifferenceOu(targetOu.getName());
					difference.getOus().put(differenceOu.key(),differenceOu);

					msg = "*calculateResourceSetDifference for added OU:"+ differenceOu.getName();
					TraceWriter.trace(msg);
					if (CustomizationToolParameters.showThis) System.out.println(msg);

					calculateResourceSetDifference(sourceOu,targetOu,differenceOu, sourceDistribution.getCustomizationControlSwitches(),targetDistribution.getCustomizationControlSwitches(), migration);
				}
			}

			// Both databases must be non-null here, since getSystemOus() is called on each.
			difference.setSourceSystemOus(sourceDistribution.getDatabase().getSystemOus());
			difference.setTargetSystemOus(targetDistribution.getDatabase().getSystemOus());


			//server-ous
			Collection<DistributionServerOu> sourceDistributionServerOus = sourceDistribution.getServerOus().values();
			for ( Iterator iterator = sourceDistributionServerOus.iterator(); iterator.hasNext();) {
				DistributionServerOu sourceServerOu = (DistributionServerOu) iterator.next();
				DistributionServerOu targetServerOu = targetDistribution.getServerOus().get(sourceServerOu.key());
				// A server-OU missing in the target is rebuilt with the same server and OU names
				// and no resource sets.
				if (targetServerOu==null){//removed or changed
					targetServerOu = new DistributionServerOu();
					targetServerOu.setOu(sourceServerOu.getOu());
					targetServerOu.setServer(sourceServerOu.getServer());
				}

				DifferenceServerOu differenceServerOu = new DifferenceServerOu(targetServerOu.getServer(), targetServerOu.getOu());
				msg = "*calculateResourceSetDifference for removed and changed OU-server:"+ differenceServerOu.getServer()+"."+differenceServerOu.getOu();
				TraceWriter.trace(msg);
				if (CustomizationToolParameters.showThis) System.out.println(msg);

				calculateResourceSetDifference(sourceServerOu,targetServerOu,differenceServerOu,sourceDistribution.getCustomizationControlSwitches(),targetDistribution.getCustomizationControlSwitches(), migration);
				difference.getServerOus().put(differenceServerOu.key(), differenceServerOu);
			}
			Collection<DistributionServerOu> targetDistributionServerOus = targetDistribution.getServerOus().values();
			for ( Iterator iterator = targetDistributionServerOus.iterator(); iterator.hasNext();) {
				DistributionServerOu targetServerOu = (DistributionServerOu) iterator.next();
				DistributionServerOu sourceServerOu = sourceDistribution.getServerOus().get(targetServerOu.key());
				// Added server-OUs are compared against an empty source; unlike the other levels,
				// no trace line is written for them.
				if (sourceServerOu==null){//added
					sourceServerOu = new DistributionServerOu();
					sourceServerOu.setOu(targetServerOu.getOu());
					sourceServerOu.setServer(targetServerOu.getServer());
					DifferenceServerOu differenceServerOu = new DifferenceServerOu(targetServerOu.getServer(),targetServerOu.getOu());
					calculateResourceSetDifference(sourceServerOu,targetServerOu,differenceServerOu,sourceDistribution.getCustomizationControlSwitches(),targetDistribution.getCustomizationControlSwitches(), migration);
					difference.getServerOus().put(differenceServerOu.key(), differenceServerOu);
				}
			}


		}//difference for one instance
		//brokers
		for (DistributionBroker sourceBroker:sourceDistribution.getBrokers().values()){
			DistributionBroker targetBroker= targetDistribution.getBrokers().get(sourceBroker.key());
			if (targetBroker==null){//going to remove
				// The intermediate DistributionBroker carries the "remove" action; the
				// DifferenceBroker is built from its fields with the same action, and its overall
				// action is set to match.
				DistributionBroker removeBroker= new DistributionBroker(
						sourceBroker.getName(),sourceBroker.getServername(),"remove",sourceBroker.getExecutionGroups(),sourceBroker.getBrokerArchives(),sourceBroker.getPlaceholders());
				DifferenceBroker differenceBroker= new DifferenceBroker(
						removeBroker.getName(), removeBroker.getServername(),"remove",removeBroker.getExecutionGroups(),removeBroker.getBrokerArchives(), removeBroker.getPlaceholders());
				differenceBroker.setOverallAction("remove");
				difference.getBrokers().put(differenceBroker.key(),differenceBroker);
			}
		}
		for (DistributionBroker targetBroker:targetDistribution.getBrokers().values()){
			DistributionBroker sourceBroker= sourceDistribution.getBrokers().get(targetBroker.key());
			if (sourceBroker==null){//going to add
				// Mirror of the removal case with action "add", built from the target broker's
				// name, server name, execution groups, archives and placeholders.
				DistributionBroker addBroker= new DistributionBroker(
						targetBroker.getName(), targetBroker.getServername(),"add",targetBroker.getExecutionGroups(),targetBroker.getBrokerArchives(),targetBroker.getPlaceholders());
				DifferenceBroker differenceBroker= new DifferenceBroker(
						targetBroker.getName(),targetBroker.getServername(),"add",targetBroker.getExecutionGroups(),targetBroker.getBrokerArchives(),targetBroker.getPlaceholders());
				differenceBroker.setOverallAction("add");
				difference.getBrokers().put(differenceBroker.key(),differenceBroker);
			}
		}
		for (DistributionBroker sourceBroker:sourceDistribution.getBrokers().values()){
			DistributionBroker targetBroker= targetDistribution.getBrokers().get(sourceBroker.key());
			if (targetBroker!=null){
				boolean chgAction=false;
				//first check changed
				if (sourceBroker.getServername().equals(targetBroker.getServername())){
					if (!sourceBroker.getName().equals(targetBroker.getName())){
						chgAction=true;
					}
				}
				if (sourceBroker.getName().equals(targetBroker.getName())){
					chgAction=true;
				}
				if (chgAction){

					// The source name and server name given here are replaced by the target's
					// inside calculateBrokersDifference.
					DifferenceBroker differenceBroker= new DifferenceBroker(
							sourceBroker.getName(), sourceBroker.getServername(),sourceBroker.getBrokerArchives());
					calculateBrokersDifference(sourceBroker,targetBroker,differenceBroker);
					// The overall action is copied from the action calculateBrokersDifference
					// settled on, which is "modify" when any execution group or placeholder
					// differs and "none" otherwise.
					differenceBroker.setOverallAction(differenceBroker.getAction());
					difference.getBrokers().put(differenceBroker.key(),differenceBroker);
					// Only archives whose own action is "modify" (additional instances, commit
					// count or commit interval changed) are handled below; added or removed
					// archives are left as they are.
					if ("modify".equals(differenceBroker.getAction())){
						for (ExecutionGroup execgr: differenceBroker.getExecutionGroups().values()){
							if ("modify".equals(execgr.getAction())){
								for (BrokerArchive barBar: execgr.getBrokerArchives().values()){
									if ("modify".equals(barBar.getAction())){
										// BAR attributes changed (additional instances, commit count or commit interval):
										// copy the placeholder values of the difference broker to the resource set
										for(Placeholder phrs : barBar.getResourceSet().getReferencedPlaceholders().values()){
											// Every placeholder referenced by the archive's
											// resource set must exist under the same key in the
											// difference broker, because the lookup result is
											// dereferenced; its value then overwrites the resource
											// set's value.
											phrs.setValue(differenceBroker.getPlaceholders().get(phrs.key()).getValue());
										}
										// remove the resource files which are not to be created
										TreeMap<Object,ResourceFile> rFilesResourceSetTree = new TreeMap <Object,ResourceFile>();
										for(ResourceFile rfLista :barBar.getResourceSet().getFiles().values()){
											if (!"create".equals(rfLista.getPurpose())){
												rFilesResourceSetTree.put(rfLista.key(), rfLista);
											}
										}
										for (int i = 0; i < rFilesResourceSetTree.size(); i++) {
											ResourceFile rfLista = rFilesResourceSetTree.get(rFilesResourceSetTree.keySet().toArray()[i]);
											barBar.getResourceSet().getFiles().remove(rfLista.key());
											String tracemsg = "Resource file "+ rfLista.getCompleteFilePath() + " " + rfLista.getPurpose() +
													" removed from difference server for broker[" + differenceBroker.getName() + "] BAR attribute changed.";
											TraceWriter.trace(tracemsg);
											if (CustomizationToolParameters.showThis) System.out.println(tracemsg);
										}

										// register the resource set as changed unless it is already created
										if (!(difference.getServers().get(differenceBroker.key()).getResourceSetsCreated().containsKey(
												barBar.getResourceSet().key()))){
											// The same resource set object is stored as both the
											// changed target and the changed source.
											difference.getServers().get(differenceBroker.key()).getResourceSetsChangedTarget().put(
													barBar.getResourceSet().key(), barBar.getResourceSet());
											difference.getServers().get(differenceBroker.key()).getResourceSetsChangedSource().put(
													barBar.getResourceSet().key(), barBar.getResourceSet());
											String tracemsg = "Change of BrokerArchive attributes of BAR:" + barBar.getName() +
													". Add resource set <" + barBar.getResourceSet().getName() +
													"> with resource class <" + barBar.getResourceSet().getResourceclass().getCompleteName() +
													"> to collection of changed resource sets";
											TraceWriter.trace(tracemsg);
											if (CustomizationToolParameters.showThis) System.out.println(tracemsg);
										}
										else {
											String tracemsg = "Change of BrokerArchive attributes of BAR:" + barBar.getName() +
													". Resource set <" + barBar.getResourceSet().getName() +
													"> with resource class <" + barBar.getResourceSet().getResourceclass().getCompleteName() +
													"> exists already in collection of changed resource sets";
											TraceWriter.trace(tracemsg);
											if (CustomizationToolParameters.showThis) System.out.println(tracemsg);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		//match added and removed rsets for servers
		//and reduce both sets
		for ( int i = 0 ; i < difference.getServers().size() ; i ++) {
			DifferenceServer diffserver= difference.getServers().get(difference.getServers().keySet().toArray()[i]);

			Iterator iterrs = diffserver.getResourceSetsRemoved().values().iterator();

			while (iterrs.hasNext()){
				ResourceSet removedRS = (ResourceSet) iterrs.next();

				//search for an identical added rset on any server
				for (Iterator addRsIt = difference.getServers().values().iterator(); addRsIt.hasNext();){
					DifferenceServer difpServer = (DifferenceServer) addRsIt.next();
					ResourceSet addedRS = difpServer.getResourceSetsCreated().get(removedRS.key());

					if (addedRS !=null && ResourceSet.isRSetIdentical(removedRS, addedRS)) {
						TraceWriter.trace("Remove RS from removedRs "+diffserver.getName()+" "+removedRS.getName());
						// Removing through the values iterator deletes the entry from the removed
						// map without breaking the iteration.
						iterrs.remove();
						TraceWriter.trace("Remove RS from createdRs "+difpServer.getName()+" "+addedRS.getName());
						difpServer.getResourceSetsCreated().remove(addedRS.key());
						break;
					}
				}
			}
		}


		//match added and removed rsets for ou-servers
		//and reduce both sets
		for ( int i = 0 ; i < difference.getServerOus().size() ; i ++) {
			DifferenceServerOu disOUserver= difference.getServerOus().get(difference.getServerOus().keySet().toArray()[i]);

			Iterator iterrs = disOUserver.getResourceSetsRemoved().values().iterator();

			while (iterrs.hasNext()){
				ResourceSet removedRS = (ResourceSet) iterrs.next();

				//search for an identical added rset on any ou-server
				for (Iterator addRsIt = difference.getServerOus().values().iterator(); addRsIt.hasNext();){
					DifferenceServerOu dis2OUserver = (DifferenceServerOu) addRsIt.next();
					ResourceSet addedRS = dis2OUserver.getResourceSetsCreated().get(removedRS.key());

					if (addedRS !=null && ResourceSet.isRSetIdentical(removedRS, addedRS)) {
						TraceWriter.trace("Remove RS from removedRs "+disOUserver.key().toString()+" "+removedRS.getName());
						iterrs.remove();
						TraceWriter.trace("Remove RS from createdRs "+dis2OUserver.key().toString()+" "+addedRS.getName());
						dis2OUserver.getResourceSetsCreated().remove(addedRS.key());
						break;
					}
				}
			}
		}

		TraceWriter.trace("Exit * difference ["+(difference==null? "null":difference.toString())+"]",0);

		return difference;
	}


	/**
	 * @return Returns the servers.
	 */
	public TreeMap<Object, DistributionServer> getServers() {
		// Returns the field itself, not a copy; buildDifference reaches the servers' resource sets
		// through it, and the CCS filtering changes them.
		return servers;
	}
	/**
	 * @param servers The   servers to set.
	 */
	public void setServers(TreeMap<Object, DistributionServer>  servers) {
		// Replaces the whole map; mapFromDefinition uses this to drop servers from an earlier
		// mapping.
		this.servers = servers;
	}


	/**
	 * @return the serverGroups
	 */
	public TreeMap<Object, DistributionServerGroup> getServerGroups() {
		// Returns the field itself, which assignToServerGroup fills and unifyGroups clears.
		return serverGroups;
	}


	/**
	 * @param serverGroups the serverGroups to set
	 */
	public void setServerGroups(
			TreeMap<Object, DistributionServerGroup> serverGroups) {
		this.serverGroups = serverGroups;
	}


	/**
	 * @return the ouGroups
	 */
	public TreeMap<Object, DistributionOuGroup> getOuGroups() {
		return ouGroups;
	}


	/**
	 * @param ouGroups the ouGroups to set
	 */
	public void setOuGroups(TreeMap<Object, DistributionOuGroup> ouGroups) {
		this.ouGroups = ouGroups;
	}


	/**
	 * @return the serverOuServerGroups
	 */
	public TreeMap<Object, DistributionServerOuServerGroup> getServerOuServerGroups() {
		return serverOuServerGroups;
	}


	/**
	 * @param serverOuServerGroups the serverOuServerGroups to set
	 */
	public void setServerOuServerGroups(
			TreeMap<Object, DistributionServerOuServerGroup> serverOuServerGroups) {
		this.serverOuServerGroups = serverOuServerGroups;
	}




	/**
	 * @return Returns the instance.
	 */
	public DistributionInstance getInstance() {
		return instance;
	}

	/**
	 * @return Returns the ous.
	 */
	public TreeMap<Object, DistributionOu> getOus() {
		// Returns the field itself; distributeSVBs and unifyGroups look OUs up and change them
		// through it.
		return ous;
	}
	/**
	 * @param instance The   instance to set.
	 */
	public void setInstance(DistributionInstance instance) {
		this.instance = instance;
	}
	/**
	 * @param ous The   ous to set.
	 */
	public void setOus(TreeMap<Object, DistributionOu>  ous) {
		this.ous = ous;
	}
	/**
	 * @return Returns the serverOus.
	 */
	public TreeMap<Object, DistributionServerOu> getServerOus() {
		return serverOus;
	}
	/**
	 * @param serverOus The   serverOus to set.
	 */
	public void setServerOus(TreeMap<Object, DistributionServerOu>  serverOus) {
		this.serverOus = serverOus;
	}
	/**
	 * @return the serverOuOuGroups
	 */
	public TreeMap<Object, DistributionServerOuOuGroup> getServerOuOuGroups() {
		return serverOuOuGroups;
	}


	/**
	 * @param serverOuOuGroups the serverOuOuGroups to set
	 */
	public void setServerOuOuGroups(
			TreeMap<Object, DistributionServerOuOuGroup> serverOuOuGroups) {
		this.serverOuOuGroups = serverOuOuGroups;
	}


	/**
	 * Prints, for every server and every resource class of the database, the resource names that
	 * server gets in that class, and returns true if at least one name was printed. Classes are
	 * walked with getFirstResourceclass and getNextResourceclass of actDatabase, or of newDatabase
	 * when actDatabase is null, so at least one of the two must be non-null. The activity
	 * indicator is driven only when output goes somewhere other than System.out.
	 */
	public boolean checkList(PrintStream out, Database actDatabase, Database newDatabase) {
		boolean differencesFound = false;
		// This object is overwritten before its first use.
		ResourceClass rc = new ResourceClass();
		if (out != System.out) {
			TextWriter.startActivity();
		}
		for (Iterator iinstances = servers.values().iterator(); iinstances.hasNext();) {
			boolean printed = false;
			DistributionServer ds = (DistributionServer) iinstances.next();

			// The class walk restarts from the first class for every server.
			if(actDatabase != null) {
				rc = actDatabase.getFirstResourceclass();
			}
			else {
				rc = newDatabase.getFirstResourceclass();
			}
			// The walk ends when getNextResourceclass returns null after the last class.
			for(; rc!=null;){
				Vector<String> resList = new Vector<String>();
				// A fresh list per class, filled by provideSequenceOfResources with names whose
				// placeholders are already replaced.
				provideSequenceOfResources(resList,rc,ds);
				if (resList.size()>0){
					differencesFound = true;
					Object[] params = new Object [] {
							ds.getName(),
							rc.getCompleteName()
					};

					TextWriter.println(out, '=', 2);
					// The header names the server and the class, and is printed only for classes
					// that produced at least one name.
					TextWriter.println(out, DescriptorResource.getDescriptorString("ResourcesOnSubsystem",params), 2);
					TextWriter.println(out, '=', 2);

					for(int i=0; i<resList.size(); i++){
						TextWriter.println(out, false, "# " + resList.elementAt(i), 4, 2);
						if (out != System.out) {
							// The indicator advances for names 0, 5, 10 and so on, so once per
							// five printed names.
							if ((i % 5) == 0) {
								TextWriter.indicateActivity();
							}
						}
					}
					printed = true;
				}

				if(actDatabase != null) {
					rc = actDatabase.getNextResourceclass(rc.getCompleteName());
				}
				else {
					rc = newDatabase.getNextResourceclass(rc.getCompleteName());
				}
			}

			// A server with no names in any class gets a single "None" line.
			if (!printed) {
				TextWriter.println(out, DescriptorResource.getDescriptorString("None"), 4);
			}


		}
		if (out != System.out) {
			TextWriter.stopActivity();
		}
		// With nothing found, the NoResourceChangesFound message replaces the closing rule.
		if (!differencesFound) {
			MessageWriter.print("NoResourceChangesFound", null);
		}
		else {
			TextWriter.println(out, '=', 2);
		}
		return differencesFound;
	}


	/**
	 * @return the database
	 */
	public Database getDatabase() {
		// Returns the database given to the constructor; buildDifference reads its system OUs.
		return database;
	}


	/**
	 * @return the serverOuServerOuGroups
	 */
	public TreeMap<Object, DistributionServerOuServerOuGroup> getServerOuServerOuGroups() {
		return serverOuServerOuGroups;
	}


	/**
	 * @param serverOuServerOuGroups the serverOuServerOuGroups to set
	 */
	public void setServerOuServerOuGroups(
			TreeMap<Object, DistributionServerOuServerOuGroup> serverOuServerOuGroups) {
		this.serverOuServerOuGroups = serverOuServerOuGroups;
	}


	/**
	 * @return the brokers
	 */
	public TreeMap<Object, DistributionBroker> getBrokers() {
		// Returns the field itself; buildDifference matches the brokers of two distributions
		// through it.
		return brokers;
	}


	/**
	 * @param brokers the brokers to set
	 */
	public void setBrokers(TreeMap<Object, DistributionBroker> brokers) {
		this.brokers = brokers;
	}


	/**
	 * @return the customizationControlSwitches
	 */
	public HashMap<String, String> getCustomizationControlSwitches() {
		// Returns the field itself; buildDifference passes it to the CCS filters and stores it in
		// the Difference.
		return customizationControlSwitches;
	}


	/**
	 * @param customizationControlSwitches the customizationControlSwitches to set
	 */
	public void setCustomizationControlSwitches(HashMap<String, String> customizationControlSwitches) {
		this.customizationControlSwitches = customizationControlSwitches;
	}


	/**
	 * Demo entry: maps an empty definition, prints the result, then runs updateResourceName on a
	 * sample string with two placeholders.
	 */
	public static void main(String[] args) {
		Distribution distribution = new Distribution(new Database());
		distribution.mapFromDefinition(new Definition("", new Database()), true, false, false);
		System.out.println(distribution.toString());
		TreeMap<Object,Placeholder> props = new TreeMap<Object,Placeholder>();
		Placeholder ph1 = new Placeholder("ibm.com","<xxx>","*ph1*");
		ph1.setScope("instance");
		ph1.setExplanation("sample");
		Placeholder ph2 = new Placeholder("ibm.com","<yyy>","*ph2*");
		ph2.setScope("instance");
		ph2.setExplanation("sample");
		props.put("<xxx>", ph1);
		props.put("<YYY>", ph2);
		System.out.println(updateResourceName("abc<xxx>def<yyy>ghj<xxx>uuu", props));
	}


	/**
	 * Places the resource sets of one bundle of a definition element. The bundle is looked up by
	 * complete name in the definition database's SVB set; if none matches, nothing happens. Each
	 * resource set is routed by scope and restriction type: with no restriction it goes straight
	 * to the instance, OU, server or server-OU entry, otherwise to a group through one of the
	 * assignTo methods. Then the bundle's used placeholders are pushed into instance, server and
	 * OU, and the bundle is attached to its OU and server-OU. autogenerationPrivileges only
	 * suppresses the DistributionPropsError message.
	 */
	private  void distributeSVBs(Definition definition, DefinitionSVB definitionsvb,
			DefinitionElement definitionelement, boolean autogenerationPrivileges) {

		SVB svb=definition.getDatabase().getSvbSet().provideMatchingSVBComplete(definitionsvb.getCompleteName());
		String distributionServer=(definitionelement.getServer());
		String distributionOu=(definitionelement.getOu());
		DefinitionInstance definitionInstance= definition.getInstance();
		DefinitionOu definitionou= definition.getOus().get(DefinitionOu.provideKey(distributionOu));
		DefinitionServer definitionserver = definition.getServers().get(DefinitionServer.provideKey(distributionServer));
		// The definition server and OU may be missing; their placeholder maps then default to
		// empty maps for the availability check below.
		TreeMap<Object,Placeholder> instanceProps=definitionInstance.getPlaceholders();
		TreeMap<Object,Placeholder> serverProps=new TreeMap<Object,Placeholder>();
		if(definitionserver!=null)  serverProps= definitionserver.getPlaceholders();
		TreeMap<Object,Placeholder> ouProps=new TreeMap<Object,Placeholder>();
		if(definitionou!=null)  ouProps= definitionou.getPlaceholders();

		if(svb!=null){
			// These are the maps built earlier in mapFromDefinition; a name with no entry yields
			// null here.
			DistributionOu distributionou= this.getOus().get(DistributionOu.provideKey(distributionOu));
			DistributionServer distributionserver = this.getServers().get(DistributionServer.provideKey(distributionServer));
			DistributionServerOu distributionouserver = this.getServerOus().get(DistributionServerOu.provideKey(distributionServer,distributionOu));
			//resource sets
			ResourceSet rs;
			Collection<ResourceSet> values = svb.getResourceSets().values();
			for ( Iterator iterator = values.iterator(); iterator.hasNext();) {
				rs = (ResourceSet) iterator.next();
				// The resource set object belongs to the SVB, so the bundle id is set on that
				// shared object, and the same object is stored below.
				rs.setBundleId(definitionsvb.getPureId());
				// Only the scopes instance, ou, server and ou-server are handled; a resource set
				// with any other scope, or with a restriction type not listed for its scope, is
				// not placed anywhere.
				if (rs.getScope().equals("instance")) {
					this. getInstance().getResourceSets().put(rs.key(),rs);

				}else if (rs.getScope().equals("ou")) {
					// An empty restriction type means no group, so the set goes to the element's
					// OU, which must exist in the OU map.
					if (rs.getRestriction().getType().length()==0) {
						//no restriction
						distributionou.getResourceSets().put(rs.key(),rs);
					}else if (rs.getRestriction().getType().equals("ou")){
						//ou-group
						assignToOuGroup(definitionou,rs,svb);
					}
				}

				else if (rs.getScope().equals("server")) {
					// Likewise, the element's server must exist in the server map for an
					// unrestricted server-scope set.
					if (rs.getRestriction().getType().length()==0) {
						//no restriction
						distributionserver.getResourceSets().put(rs.key(),rs);
					}else if (rs.getRestriction().getType().equals("server")){
						//server-group
						assignToServerGroup (definitionserver,rs,svb);
					}
				}else if (rs.getScope().equals("ou-server")) {
					// For ou-server scope the restriction type picks the group kind: server groups
					// are bound to this OU, OU groups to this server, and ou-server groups to
					// both. The ou-server case calls getName() on the definition OU, so that OU
					// must exist.
					if (rs.getRestriction().getType().length()==0) {
						//no restriction
						distributionouserver.getResourceSets().put(rs.key(),rs);
					}else if (rs.getRestriction().getType().equals("server")){
						//ou-server server-group
						assignToServerOuServerGroup(definitionserver,rs,distributionOu,svb);
					}else if (rs.getRestriction().getType().equals("ou")){
						//ou-server ou-group
						assignToServerOuOuGroup(definitionou,rs,distributionServer,svb );
					}else if (rs.getRestriction().getType().equals("ou-server")){
						//ou-server ou-server-group
						assignToServerOuServerOuGroup(definitionou,rs,definitionserver,definitionou.getName(),svb );
					}

				}

			}
			// The used placeholders are collected once and shared by all updates below.
			Placeholder[] usedPlaceholders=svb.getUsedPlaceholders();
			//get required props

			this.getInstance().updateProperties(usedPlaceholders, definitionInstance);
			// This repeats the earlier server lookup and dereferences it, so the element's server
			// must be in the server map even when no resource set needed it; the same holds for
			// the OU just after.
			DistributionServer distributionServerDistributionImpl=this.getServers().get(DistributionServer.provideKey(distributionServer));
			distributionServerDistributionImpl.updateProperties(usedPlaceholders, definitionserver);
			DistributionOu distributionOuDistributionImpl=this.getOus().get(DistributionOu.provideKey(distributionOu));
			distributionOuDistributionImpl.updateProperties(usedPlaceholders,definitionou);
			definitionsvb.updatePlaceholders(usedPlaceholders,definitionsvb);

			if (distributionou!=null) {
				distributionou.getBundles().put(svb.key(),svb);
			}
			if (distributionouserver!=null) {
				distributionouserver.getBundles().put(svb.key(),svb);
				distributionouserver.updateProperties(usedPlaceholders,definitionelement);
				// The availability check combines instance, server, OU, element and bundle
				// placeholders and runs only when the server-OU exists; a failure is reported only
				// when autogenerationPrivileges is false, and it never stops the mapping.
				if (!svb.usedPlaceholdersAreAvailable(instanceProps,serverProps,ouProps,definitionelement.getPlaceholders(),definitionsvb.getPlaceholders())) {
					// error because of instance server and ou properties
					if (!autogenerationPrivileges) {
						MessageWriter.print("DistributionPropsError", new Object [] {svb.getCompleteName()});
					}
				}
			}

			svb.updateUsedPlaceholders(usedPlaceholders);

		}

	}


	/**
	 * Assigns the resource set to a matching server-ou server-ou group or creates a new one.
	 */
	private  void assignToServerOuServerOuGroup(DefinitionOu definitionou,
			ResourceSet rs, DefinitionServer definitionserver, String name, SVB svb) {
		// Groups a resource set restricted to server-OU pairs. The set's group placeholders must
		// include a server-scope placeholder the definition server accepts and an OU-scope one the
		// definition OU accepts; each accepted match also pushes the group placeholders into that
		// definition object. When both hold, the first existing group whose belongsTo accepts the
		// server type and placeholders is reused, or a new one is created, and the pair becomes a
		// member.
		boolean serverOk= false;
		boolean ouOk = false;

		DistributionServerOuServerOuGroup groupServerOuServerOu = null;
		String serverName="";
		String serverType="";
		if (definitionserver !=null) {
			serverName=definitionserver.getName();
			serverType=definitionserver.getType();
		}

		TreeMap<Object,Placeholder> props = rs.getGroupPlaceholders();
		rs.getGroupPlaceholders().putAll(props);
		Collection<Placeholder> propsItemsCollection = props.values();

		Iterator<Placeholder> propItemsIt = propsItemsCollection.iterator();
		// Both flags are set independently, so placeholder order does not matter; one match of
		// each scope is enough.
		while (propItemsIt.hasNext()){	//through all props of ph compare to ph of server and ou
			Placeholder propsItem = propItemsIt.next();
			if (propsItem.getScope().equals("server")){
				if (definitionserver!=null)
					if (definitionserver.belongsToPhs(propsItem)) {
						definitionserver.updatePlaceholders(props);
						serverOk = true;
					}
			}else if (propsItem.getScope().equals("ou")){
				if (definitionou!=null)
					if (definitionou.belongsToPhs(propsItem)){
						definitionou.updatePlaceholders(props);
						ouOk = true;
					}
			}
		}
		if (serverOk&&ouOk){

			boolean gotIt = false;
			Iterator itSerOuOuGroups =  this.getServerOuServerOuGroups().values().iterator() ;
			// The loop stops at the first group that accepts, so among several candidates the
			// earliest in key order is used.
			while (gotIt==false && itSerOuOuGroups.hasNext() ) {

				groupServerOuServerOu =(DistributionServerOuServerOuGroup) itSerOuOuGroups.next();
				if (groupServerOuServerOu.belongsTo(definitionserver.getType(),props))  {
					gotIt = true;
				}
			}
			if ( gotIt==false) {
				// A new group records the server type, the server name and the OU name given by
				// the caller.
				groupServerOuServerOu = new DistributionServerOuServerOuGroup (serverType, serverName,name);
				this.getServerOuServerOuGroups().put(groupServerOuServerOu.key(),groupServerOuServerOu );
			}

			// Members are stored as server and OU joined by a dot, for example "S1.OU2".
			groupServerOuServerOu.getMembers().add(definitionserver.getName()+"."+definitionou.getName());

			DistributionServerOuServerOuGroup distributionGr = groupServerOuServerOu;

			// The group's placeholders are updated from the resource set's group placeholders
			// before the set is stored in the group.
			distributionGr.updateGroupProperties(rs.getGroupPlaceholders(),definitionserver,definitionou);

			distributionGr.getResourceSets().put(rs.key(),rs);

		}else {
			// When either scope has no match, the resource set is only traced and is not placed in
			// any map.
			TraceWriter.trace("DistributionServerOuGroupError"+definitionserver.getName()+" "+definitionou.getName()+" "+svb.getCompleteName());
		}
	}

	/**
	 * Assigns the resource set to a matching server group or creates a new one.
	 */
	private  void assignToServerGroup(DefinitionServer definitionserver, ResourceSet rs, SVB svb) {

		// Groups a resource set restricted to servers. The definition server must exist and
		// belongsToSubset must accept the set's group placeholders; then the first server group
		// whose belongsTo accepts the server type and placeholders is reused, or a new group for
		// that type is created, and the server name is added as member. Otherwise the set is only
		// traced and stays unplaced.
		DistributionServerGroup groupServer = null;
		String serverType="";
		if (definitionserver !=null) {
			serverType=definitionserver.getType();
		}

		TreeMap<Object,Placeholder> props = rs.getGroupPlaceholders();
		rs.getGroupPlaceholders().putAll(props);
		// belongsToSubset runs before updatePlaceholders, so the server's placeholders change only
		// when it accepts the group.
		if (definitionserver!=null&&definitionserver.belongsToSubset(props)){
		definitionserver.updatePlaceholders(props);

		boolean gotIt = false;
		Iterator itSerGroups =  this.getServerGroups().values().iterator() ;
		while (gotIt==false && itSerGroups.hasNext() ) {

			groupServer =(DistributionServerGroup) itSerGroups.next();
			if (groupServer.belongsTo(definitionserver.getType(),props))  {
				gotIt = true;
			}
		}
		if ( gotIt==false) {
			groupServer = new DistributionServerGroup (serverType);
			this.getServerGroups().put(groupServer.key(),groupServer );
		}

		// unifyGroups later hands the group's sets to the first member only.
		groupServer.getMembers().add(definitionserver.getName());

		DistributionServerGroup distributionGr = groupServer;

		distributionGr.updateGroupProperties(rs.getGroupPlaceholders(),definitionserver);

		distributionGr.getResourceSets().put(rs.key(),rs);
		}else{
			TraceWriter.trace("DistributionServerGroupError"+definitionserver.getName()+" "+svb.getCompleteName());
		}
	}

	/**
	 * Assigns the resource set to a matching server-ou server group or creates a new one.
	 * @param name the ou set for a newly created group
	 */
	private  void assignToServerOuServerGroup(DefinitionServer definitionserver, ResourceSet rs, String name, SVB svb) {

		// Works like assignToServerGroup but on the server-OU server-group map, and a new group is
		// bound to the OU name passed in, so unifyGroups later targets the server-OU of the first
		// member server and that OU.
		DistributionServerOuServerGroup groupServerOu = null;
		String serverType="";
		if (definitionserver !=null) {
			serverType=definitionserver.getType();
		}

		TreeMap<Object,Placeholder> props = rs.getGroupPlaceholders();
		rs.getGroupPlaceholders().putAll(props);
		if (definitionserver!=null&&definitionserver.belongsToSubset(props)){
			definitionserver.updatePlaceholders(props);

			boolean gotIt = false;
			Iterator itSerGroups =  this.getServerOuServerGroups().values().iterator() ;
			while (gotIt==false && itSerGroups.hasNext() ) {

				groupServerOu =(DistributionServerOuServerGroup) itSerGroups.next();
				if (groupServerOu.belongsTo(definitionserver.getType(),props))  {
					gotIt = true;
				}
			}
			if ( gotIt==false) {
				groupServerOu = new DistributionServerOuServerGroup (serverType, name);
				this.getServerOuServerGroups().put(groupServerOu.key(),groupServerOu );
			}

			groupServerOu.getMembers().add(definitionserver.getName());

			DistributionServerOuServerGroup distributionGr = groupServerOu;

			distributionGr.updateGroupProperties(rs.getGroupPlaceholders(),definitionserver);

			distributionGr.getResourceSets().put(rs.key(),rs);

		}else{
			TraceWriter.trace("DistributionServerGroupError"+definitionserver.getName()+" "+svb.getCompleteName());
		}
	}
	/**
	 * Assigns the resource set to a matching server-ou ou group or creates a new one.
	 * @param name the server set for a newly created group
	 */
	private  void assignToServerOuOuGroup(DefinitionOu definitionou, ResourceSet rs, String name, SVB svb) {

		// Groups a resource set restricted to OUs within one server. The definition OU must accept
		// the group placeholders; groups are matched on the placeholders alone, a new group is
		// bound to the server name passed in, and the OU name becomes a member.
		DistributionServerOuOuGroup groupServerOu = null;

		TreeMap<Object,Placeholder> props = rs.getGroupPlaceholders();
		rs.getGroupPlaceholders().putAll(props);
		if (definitionou!=null&&definitionou.belongsToSubset(props)){
			definitionou.updatePlaceholders(props);

			boolean gotIt = false;
			Iterator itSerOuGroups =  this.getServerOuOuGroups().values().iterator() ;
			while (gotIt==false && itSerOuGroups.hasNext() ) {

				groupServerOu =(DistributionServerOuOuGroup) itSerOuGroups.next();
				if (groupServerOu.belongsTo(props))  {
					gotIt = true;
				}
			}
			if ( gotIt==false) {
				// The server name given here is what unifyGroups pairs with the first member OU to
				// find the server-OU.
				groupServerOu = new DistributionServerOuOuGroup (name);
				this.getServerOuOuGroups().put(groupServerOu.key(),groupServerOu );
			}

			groupServerOu.getMembers().add(definitionou.getName());

			DistributionServerOuOuGroup distributionGr = groupServerOu;

			distributionGr.updateGroupProperties(rs.getGroupPlaceholders(),definitionou);

			distributionGr.getResourceSets().put(rs.key(),rs);

		}else{
			TraceWriter.trace("DistributionOuGroupError"+definitionou.getName()+" "+svb.getCompleteName());
		}
	}

	/**
	 * Assigns the resource set to a matching ou group or creates a new one.
	 */
	private  void assignToOuGroup(DefinitionOu definitionou, ResourceSet rs, SVB svb) {
		// Groups a resource set restricted to OUs. The definition OU must exist and accept the
		// set's group placeholders; the first OU group whose belongsTo accepts them is reused, or
		// a new one is created, and the OU name is added as member. A refused set is only traced.
		DistributionOuGroup groupOu=null;

		TreeMap<Object,Placeholder> props = rs.getGroupPlaceholders();
		rs.getGroupPlaceholders().putAll(props);
		if (definitionou!=null&&definitionou.belongsToSubset(props)){
			// check if an ou group for this ou already exists
			definitionou.updatePlaceholders(props);
			boolean gotIt = false;
			Iterator itOuGroups =  this.getOuGroups().values().iterator() ;
			while (gotIt==false && itOuGroups.hasNext() ) {

				groupOu =(DistributionOuGroup) itOuGroups.next();
				if (groupOu.belongsTo(props))  {
					gotIt = true;
				}
			}
			if ( gotIt==false) {
				groupOu = new DistributionOuGroup ();
				this.getOuGroups().put(groupOu.key(),groupOu );
			}


			groupOu.getMembers().add(definitionou.getName());

			DistributionOuGroup distributionGr = groupOu;

			distributionGr.updateGroupProperties(rs.getGroupPlaceholders(),definitionou);

			distributionGr.getResourceSets().put(rs.key(),rs);

		}else{
			TraceWriter.trace("DistributionOuGroupError"+definitionou.getName()+" "+svb.getCompleteName());
		}
	}

	/**
	 *
	 * For all server-groups check that the placeholder values of the group fit to the first member server.
	 * Move the placeholders and resource sets of the group to that server.
	 * Do the same for the ou, server-ou server, server-ou ou and server-ou server-ou groups.
	 * @param definition
	 * @param autogenerationPrivileges
	 * @return false if a placeholder value of a server group differs from the value of its server
	 */


	private  boolean unifyGroups(Definition definition, boolean autogenerationPrivileges){
		Boolean returnCode =true;

		//SERVER-GROUPS
		Iterator<DistributionServerGroup> svrGrIt = this.getServerGroups().values().iterator() ;
		// The loop stops at the first conflicting server group, so later server groups are neither
		// checked nor copied.
		while (svrGrIt.hasNext() && returnCode) {// through all server groups
			DistributionServerGroup svrGr =svrGrIt.next();
			DistributionServer distSvr  =null;
			String candidate_server = null;
			if (svrGr.getMembers().size()>0) {
				if (!autogenerationPrivileges&&CustomizationTool.getCurrentServerGroups().size()>0){
					for (DistributionServerGroup distSvrGr : CustomizationTool.getCurrentServerGroups().values()){
						for (ResourceSet resourceSet : distSvrGr.getResourceSets().values()){
							if (svrGr.getResourceSets().containsKey(resourceSet.key())
									&& ResourceSet.areRSetsIdentical(svrGr.getResourceSets(), distSvrGr.getResourceSets())) {
							}
						}
					}
				}
				// The first member is the only server that receives the group's sets; the other
				// members get nothing from this group.
				if (candidate_server==null) {// first member
					candidate_server=svrGr.getMembers().first();
				}
			}
			if (candidate_server!=null) {
				distSvr =this.getServers().get(DistributionServer.provideKey(candidate_server));
				if (distSvr!=null) {
					Iterator<ResourceSet> rsGrIt = svrGr.getResourceSets().values().iterator() ;
					while (rsGrIt.hasNext() && returnCode ) {
						ResourceSet rsGrobj = rsGrIt.next();
						//check properties
						for (Placeholder ph : rsGrobj.getReferencedPlaceholders().values()){
							// Placeholders are matched by namespace and pure name; a placeholder
							// the server lacks is not a conflict.
							String key = (String) Placeholder.provideKey(ph.getNameSpace(),ph.getPureName());
							Placeholder phs =distSvr.getPlaceholders().get(key);
							// Example: the group refers to a placeholder with value 10 while the
							// server holds 20, so DistributionLayoutError1 is printed with the
							// name, the members and both values, and the method returns false. The
							// group's value must be non-null, since equals is called on it.
							if ( phs!=null && !ph.getValue().equals(phs.getValue())) {
								returnCode = false;
								Object [] params = new Object [] {
										ph.getPureName(),svrGr.getMembers().toString(), ph.getValue(), phs.getValue()  };
								MessageWriter.print("DistributionLayoutError1", params);
							}
						}
					}
					if (returnCode) {
						// overwrites phs and resourceSets after above checks only
						distSvr.getPlaceholders().putAll(svrGr.getPlaceholders());
						distSvr.getResourceSets().putAll(svrGr.getResourceSets());
					}
				}	// is distServer existant?
			}
		}
		// With autogenerationPrivileges set, the server groups are passed to CustomizationTool
		// before the map is emptied below.
		if (autogenerationPrivileges)
			CustomizationTool.addCurrentServerGroups(this.serverGroups);
		//remove all groups
		this.getServerGroups().clear();
		DistributionServerGroup.resetId();



		//OU-GROUPS
		Iterator<DistributionOuGroup> ouGrIt = this.getOuGroups().values().iterator() ;
		while (ouGrIt.hasNext()) {// through all ou groups
			DistributionOuGroup ouGr =ouGrIt.next();
			String candidate_ou = null;
			DistributionOu distOu  =null;
			// For OU groups only the first member OU receives the group's placeholders and
			// resource sets; with members OU1 and OU3, only OU1 gets them.
			if (candidate_ou==null&&ouGr.getMembers().size()>0) // first member
				candidate_ou=ouGr.getMembers().first();
			if (candidate_ou!=null) {
				distOu =this.getOus().get(DistributionOu.provideKey(candidate_ou));
				if (distOu!=null){
					distOu.getPlaceholders().putAll(ouGr.getPlaceholders());
					distOu.getResourceSets().putAll(ouGr.getResourceSets());
				}
			}
		}
		this.getOuGroups().clear();
		DistributionOuGroup.resetId();
		//SERVER-OU-SERVER-GROUPS
		Iterator<DistributionServerOuServerGroup> svrOuGrIt = this.getServerOuServerGroups().values().iterator() ;
		while (svrOuGrIt.hasNext()) {// through all server-ou server groups
			DistributionServerOuServerGroup svrOuGr =svrOuGrIt.next();
			String candidate_svrOu = null;
			DistributionServerOu distsvrOu  =null;
			if (candidate_svrOu==null&&svrOuGr.getMembers().size()>0) // first member
				candidate_svrOu=svrOuGr.getMembers().first();
			if (candidate_svrOu!=null) {
				// The server-OU is found from the first member server and the OU the group was
				// bound to when created.
				distsvrOu =this.getServerOus().get(DistributionServerOu.provideKey(candidate_svrOu,svrOuGr.getOu()));
				if (distsvrOu!=null){
					distsvrOu.getPlaceholders().putAll(svrOuGr.getPlaceholders());
					distsvrOu.getResourceSets().putAll(svrOuGr.getResourceSets());
				}
			}
		}
		this.getServerOuServerGroups().clear();
		DistributionServerOuServerGroup.resetId();
		//SERVER-OU-OU-GROUPS
		Iterator<DistributionServerOuOuGroup> svrOuGrOuIt = this.getServerOuOuGroups().values().iterator() ;
		while (svrOuGrOuIt.hasNext()) {// through all server-ou ou groups
			DistributionServerOuOuGroup svrOuGrOu =svrOuGrOuIt.next();
			String candidate_svrOu = null;
			DistributionServerOu distsvrOu  =null;
			if (candidate_svrOu==null&&svrOuGrOu.getMembers().size()>0) // first member
				candidate_svrOu=svrOuGrOu.getMembers().first();
			if (candidate_svrOu!=null) {
				// Here the group supplies the server and the first member supplies the OU.
				distsvrOu =this.getServerOus().get(DistributionServerOu.provideKey(svrOuGrOu.getServer(),candidate_svrOu));
				if (distsvrOu!=null){
					distsvrOu.getPlaceholders().putAll(svrOuGrOu.getPlaceholders());
					distsvrOu.getResourceSets().putAll(svrOuGrOu.getResourceSets());
				}
			}
		}
		this.getServerOuOuGroups().clear();
		DistributionServerOuOuGroup.resetId();
		//SERVER-OU-SERVER-OU-GROUPS
		Iterator<DistributionServerOuServerOuGroup> svrOuSvrOuGrIt = this.getServerOuServerOuGroups().values().iterator() ;
		while (svrOuSvrOuGrIt.hasNext()) {// through all server-ou server-ou groups
			DistributionServerOuServerOuGroup svrOuSvrOuGr =svrOuSvrOuGrIt.next();
			String candidate_svrOu = null;
			DistributionServerOu distsvrOu  =null;
			if (candidate_svrOu==null&&svrOuSvrOuGr.getMembers().size()>0) // first member
				candidate_svrOu=svrOuSvrOuGr.getMembers().first();
			if (candidate_svrOu!=null) {
				// Server and OU both come from the group itself; the members only serve to skip a
				// group that has none.
				distsvrOu =this.getServerOus().get(DistributionServerOu.provideKey(svrOuSvrOuGr.getServer(),svrOuSvrOuGr.getOu()));
				if (distsvrOu!=null){
					distsvrOu.getPlaceholders().putAll(svrOuSvrOuGr.getPlaceholders());
					distsvrOu.getResourceSets().putAll(svrOuSvrOuGr.getResourceSets());
				}
			}
		}
		this.getServerOuServerOuGroups().clear();
		DistributionServerOuServerOuGroup.resetId();
		// True only if no server group conflict was found; the other group kinds cannot make it
		// false.
		return returnCode;
	}



	/**
	 * Replaces every occurrence of each placeholder's pure name in the given name with its value.
	 * Placeholders are taken in the order sortPlaceholdersByLength returns, and those whose
	 * checkValueSet is false are skipped, so their names stay in the text. For example, a
	 * placeholder with pure name "<a>" and value "X" turns "p<a>q<a>" into "pXqX".
	 */
	private static String updateResourceName (String resourceName ,TreeMap<Object,Placeholder> props ){
		SortedMap<Object,Placeholder> sContent = Placeholder.sortPlaceholdersByLength(props);

		Placeholder currentPlaceholder=null;
		StringBuffer result = new StringBuffer(resourceName);
		int pos=-1;
		Iterator<Placeholder> resourceSetphsIt =sContent.values().iterator();
		while (resourceSetphsIt.hasNext() ){
			currentPlaceholder=resourceSetphsIt.next();
			if (!currentPlaceholder.checkValueSet()){
				continue;
			}//Replace placeholders within resourceSet
			// Each pass searches from the start again, so a value containing its own pure name
			// would be found again; the loop ends only once no occurrence is left.
			while ((pos = result.indexOf(currentPlaceholder.getPureName()))>=0) {
				result.delete(pos, pos+currentPlaceholder.getPureName().length());
				result.insert(pos, currentPlaceholder.getValue());
			}
		}
		return result.toString();
	}//updateResourceName
	/**
	 * Appends the resource names of class rc that a server gets, with placeholders filled in from
	 * each resource set's referenced placeholders. The primary server also receives every instance
	 * set and every OU set of that class; every server receives its own server sets and the sets
	 * of the server-OUs whose server name equals its name. Names are appended as found, so the
	 * same name can appear more than once.
	 */
	private void provideSequenceOfResources(Vector<String> returnList,ResourceClass rc,DistributionServer dsrv){

		// if current svr is primary than we have to put all instance and ou resources
		if (dsrv.isPrimaryServer()){
			//get all instance resourcesets
			Collection<ResourceSet> resSets = this.instance.getResourceSets().values();
			Iterator<ResourceSet> it = resSets.iterator();
			while (it.hasNext()) {
				ResourceSet set =it.next();

				// The class test relies on ResourceClass.equals.
				if (set.getResourceclass().equals(rc)){

					Collection<String> resourceFiles=set.getResourceNames().values();
					for (Iterator iterator = resourceFiles.iterator(); iterator.hasNext();) {

						String resName = (String) iterator.next();
						resName = updateResourceName(resName, set.getReferencedPlaceholders());
						returnList.add(resName);
					}
				}

			}
			//get all ou resourcesets
			Iterator<DistributionOu> ouIt = this.ous.values().iterator();
			while (ouIt.hasNext()) {
				DistributionOu currentOu =ouIt.next();
				Collection<ResourceSet> currentOuResources = currentOu.getResourceSets().values();
				Iterator<ResourceSet> iterResource = currentOuResources.iterator();
				while (iterResource.hasNext()) {
					ResourceSet set = iterResource.next();
					if (set.getResourceclass().equals(rc)){
						Collection<String> resourceFiles=set.getResourceNames().values();
						for (Iterator iterator = resourceFiles.iterator(); iterator.hasNext();) {
							String resName = (String) iterator.next();
							resName = updateResourceName(resName, set.getReferencedPlaceholders());
							returnList.add(resName);
						}
					}
				}

			}

		}
		//now all sets either primary or not
		//get server resourcesets
		{
			Collection<ResourceSet> serverResources = dsrv.getResourceSets().values();
			Iterator<ResourceSet> iterResource = serverResources.iterator();
			while (iterResource.hasNext()){
				ResourceSet set = iterResource.next();
				if (set.getResourceclass().equals(rc)){
					Collection<String> resourceFiles=set.getResourceNames().values();
					for (Iterator iterator = resourceFiles.iterator(); iterator.hasNext();) {
						String resName = (String) iterator.next();
						resName = updateResourceName(resName, set.getReferencedPlaceholders());
						returnList.add(resName);
					}
				}

			}

		}
		//get server/ou resourcesets
		{
			Iterator<DistributionServerOu> svrOuIt = this.serverOus.values().iterator();
			while (svrOuIt.hasNext()) {
				DistributionServerOu currentOu =svrOuIt.next();
				// Server-OUs are matched to the server by name, not by key.
				if (currentOu.getServer().equals(dsrv.getName())) {
					Collection<ResourceSet> currentOuResources = currentOu.getResourceSets().values();
					Iterator<ResourceSet> iterResource = currentOuResources.iterator();
					while (iterResource.hasNext()){
						ResourceSet set = iterResource.next();
						if (set.getResourceclass().equals(rc)){
							Collection<String> resourceFiles=set.getResourceNames().values();
							for (Iterator iterator = resourceFiles.iterator(); iterator.hasNext();) {
								String resName = (String) iterator.next();
								resName = updateResourceName(resName, set.getReferencedPlaceholders());
								returnList.add(resName);
							}
						}
					}


				}
			}
		}
	}

	/**
	 * Sorts the resource sets of one layout element into the removed, created, changed and admin
	 * collections of difObject. Source sets without a target twin are removed, target sets without
	 * a source twin are created, and pairs whose properties or version differ are changed.
	 * Full-deploy resource classes widen each category: a removed full-deploy set turns every
	 * full-deploy target set into a removed one, and a created or changed full-deploy set pulls in
	 * every target set of the same class. Sets whose class ignores purpose are also recorded as
	 * admin sets.
	 */
	private static void calculateResourceSetDifference(DistributionObjectWithResourceSets srDistObj,DistributionObjectWithResourceSets trDistObj,DifferenceObjectWithResources difObject, HashMap<String, String> srCcs, HashMap<String, String> trCcs, Boolean migrate){

		// Only the first 32 characters of the source object's text go into the trace.
		TraceWriter.trace("Entry * "+(srDistObj.toString().length()<32?srDistObj.toString():srDistObj.toString().substring(0, 32))+
				"] migrate["+String.valueOf(migrate)+"]");
		String msg="";
		// do CCS check only if any rset contains CCS
		if (srDistObj.containsCCS() || trDistObj.containsCCS()){
			msg=" CCSCheck for Source ResourceSet";
			if (CustomizationToolParameters.showThis) System.out.println(msg);
			TraceWriter.trace(msg);
			adjustResourcesToCcs(srDistObj,srCcs);
			msg= " CCSCheck for Target ResourceSet";
			if (CustomizationToolParameters.showThis) System.out.println(msg);
			TraceWriter.trace(msg);
			adjustResourcesToCcs(trDistObj,trCcs);
		}
		TreeMap<Object, ResourceSet> sourceResourceSets=srDistObj.getResourceSets(); //of source
		TreeMap<Object, ResourceSet> targetResourceSets=trDistObj.getResourceSets(); //of target
		Iterator<ResourceSet> sourceIt = sourceResourceSets.values().iterator();// source
		/*
		 * find removed= in actual not in new.
		 * A removed full-deploy resource set gets an empty applist file and
		 * turns all full-deploy resource sets of the target into removed ones.
		 */
		boolean removedFullDeploy=false;
		while (sourceIt.hasNext()) {
			ResourceSet apset =  sourceIt.next();
			if  (targetResourceSets.get(apset.key())==null) {
				if (apset.getResourceclass().isFullDeploy()) {
					removedFullDeploy=true;
					// For a removed full-deploy set, "_empty" files are written through
					// FileSystemUtilities.writeFileBinary and the last one is added to the source
					// set under its key; if a write fails nothing is added.
					ResourceFile appFile = createEmptyApplistResourceFile(apset);
					if (appFile!=null) {
						TraceWriter.trace("Create an empty applist file:"+appFile.getCompleteFilePath()+" with purpose "+appFile.getPurpose()+"["+
								appFile.toString()+"]",0);
						apset.getFiles().put(appFile.key(), appFile);
					}

				}
				difObject.getResourceSetsRemoved().put(apset.key(),apset);
				msg="Add resource set <"+apset.getName()+"> with resource class <"+apset.getResourceclass().getCompleteName()+"> to collection of removed resource sets";
				TraceWriter.trace( msg);
				if (CustomizationToolParameters.showThis) System.out.println(msg);

				SVB bund = apset.getBundle();
				// The set's bundle must be non-null. The sets that the bundle's
				// dependentResourcesOf returns for the removed set's name are also marked removed
				// when the source holds them.
				Collection<ResourceSet> col = bund.dependentResourcesOf(apset.getName()).values();
				for ( Iterator ds= col.iterator();ds.hasNext();) {
					ResourceSet depset = (ResourceSet) ds.next();
					ResourceSet rs = sourceResourceSets.get(depset.key());
					if (rs !=null	){
						difObject.getResourceSetsRemoved().put(rs.key(),rs);
						msg="Add dependend resource set <"+apset.getName()+"> with resource class <"+apset.getResourceclass().getCompleteName()+"> to collection of removed resource sets";
						TraceWriter.trace( msg);
					}
				}
			}
		}

		// Every full-deploy target set is marked removed and each of its files gets purpose
		// "remove"; these are the target's own objects, so the change is visible wherever they are
		// held.
		if (removedFullDeploy){
			Collection<ResourceSet> values = targetResourceSets.values();
			for ( Iterator iterator = values.iterator(); iterator.hasNext();) {
				ResourceSet resourceSet = (ResourceSet) iterator.next();
				if (resourceSet.getResourceclass().isFullDeploy()){
					Collection<ResourceFile> files = resourceSet.getFiles().values();
					for ( Iterator resourceFiles = files.iterator(); resourceFiles.hasNext();) {
						ResourceFile fileResource= (ResourceFile) resourceFiles.next();
						fileResource.setPurpose("remove");
						msg="Purpose for resource file "+fileResource.getCompleteFilePath()+"changed to "+fileResource.getPurpose();
						TraceWriter.trace( msg );
						if (CustomizationToolParameters.showThis) System.out.println(msg);

					}
					difObject.getResourceSetsRemoved().put(resourceSet.key(),resourceSet);
					msg="Add resource set <"+resourceSet.getName()+"> with resource class <"+resourceSet.getResourceclass().getCompleteName()+"> to collection of removed resource sets";
					TraceWriter.trace( msg);
					if (CustomizationToolParameters.showThis) System.out.println(msg);

				}
			}
		}


		//find created= in new not in actual
		ResourceSet targetResourceSet2=null;

		ArrayList<ResourceClass> listFullDeploy = new ArrayList<ResourceClass>();
		Iterator<ResourceSet> targetIt = targetResourceSets.values().iterator();
		while (targetIt.hasNext()) {
			targetResourceSet2=targetIt.next();
			// Target sets missing from the source are created; full-deploy classes are remembered
			// for the widening step that follows.
			if (sourceResourceSets.get(targetResourceSet2.key())==null){
				difObject.getResourceSetsCreated().put(targetResourceSet2.key(),targetResourceSet2);
				msg="Add resource set <"+targetResourceSet2.getName()+"> with resource class <"+targetResourceSet2.getResourceclass().getCompleteName()+"> to collection of created resource sets";
				TraceWriter.trace( msg);
				if (targetResourceSet2.getResourceclass().isFullDeploy()){
					listFullDeploy.add(targetResourceSet2.getResourceclass());
				}
			}
		}
		// Every target set of a remembered class is added to created, even one that also exists in
		// the source.
		if (listFullDeploy.size()>0){
			for ( Iterator fdrIt=listFullDeploy.iterator(); fdrIt.hasNext();) {
				ResourceClass actFDRR=(ResourceClass) fdrIt.next();
				for ( Iterator targetRES=targetResourceSets.values().iterator(); targetRES.hasNext();) {
					targetResourceSet2= (ResourceSet) targetRES.next();
					if (targetResourceSet2.getResourceclass().equals(actFDRR)){
						difObject.getResourceSetsCreated().put(targetResourceSet2.key(),targetResourceSet2);
						msg="Add resource set <"+targetResourceSet2.getName()+"> with resource class <"+targetResourceSet2.getResourceclass().getCompleteName()+"> to collection of created resource sets";
						TraceWriter.trace( msg);	
						if (CustomizationToolParameters.showThis) System.out.println(msg);
					}
				}
			}
		}
		// The list is reused for the changed step.
		listFullDeploy.clear();
		//find changed= in new and in actual with different version or properties
		ResourceSet twin =null;
		boolean changed = false;
		targetIt = targetResourceSets.values().iterator();
		while (targetIt.hasNext()) {
			changed = false;
			targetResourceSet2=targetIt.next();
			twin = sourceResourceSets.get(targetResourceSet2.key());
			if (twin!=null	){
				// A set is changed when propertiesChanged reports a difference, given the
				// difference object's changed-placeholder map, or when the versions differ; a set
				// without a source twin stays unchanged here.
				changed = (targetResourceSet2.propertiesChanged(twin,difObject.getPhChangedWithChangedValueDesc()) || !targetResourceSet2.getVersion().equals(twin.getVersion()));
			}
			if (changed) {
				// twin is non-null here because changed can only become true when a twin was
				// found.
				difObject.getResourceSetsChangedTarget().put(targetResourceSet2.key(),targetResourceSet2);
				difObject.getResourceSetsChangedSource().put(twin.key(),twin);
				msg="Add resource set <"+targetResourceSet2.getName()+"> with resource class <"+targetResourceSet2.getResourceclass().getCompleteName()+"> to collection of changed resource sets";
				TraceWriter.trace( msg);
				if (targetResourceSet2.getResourceclass().isFullDeploy()){
					listFullDeploy.add(targetResourceSet2.getResourceclass());
				}
			}
		}
		// For a changed full-deploy class, every target set of that class with a source twin is
		// marked changed together with its twin.
		if (listFullDeploy.size()>0){
			for ( Iterator fdrIt=listFullDeploy.iterator(); fdrIt.hasNext();) {
				ResourceClass actFDRR=(ResourceClass) fdrIt.next();
				for ( Iterator targetRES=targetResourceSets.values().iterator(); targetRES.hasNext();) {
					targetResourceSet2= (ResourceSet) targetRES.next();
					twin = sourceResourceSets.get(targetResourceSet2.key());
					if (twin!=null && targetResourceSet2.getResourceclass().equals(actFDRR)){
						difObject.getResourceSetsChangedTarget().put(targetResourceSet2.key(),targetResourceSet2);
						difObject.getResourceSetsChangedSource().put(twin.key(),twin);
						msg="Add resource set <"+targetResourceSet2.getName()+"> with resource class <"+targetResourceSet2.getResourceclass().getCompleteName()+"> to collection of changed resource sets";
						TraceWriter.trace( msg);	
						if (CustomizationToolParameters.showThis) System.out.println(msg);
					}
				}
			}
		}
		//distribute all targetResources to ADMIN if they are from a ResourceClass with ignorePurpose=T
		targetIt = targetResourceSets.values().iterator();
		// This is independent of the steps above, so an ignorePurpose set can also sit in removed,
		// created or changed.
		while (targetIt.hasNext()) {
		   targetResourceSet2=targetIt.next();
		   if (targetResourceSet2.getResourceclass().isIgnorePurpose()){
			difObject.getResourceSetsAdmin().put(targetResourceSet2.key(),targetResourceSet2);
			msg="Add resource set <"+targetResourceSet2.getName()+"> with resource class <"+targetResourceSet2.getResourceclass().getCompleteName()+"> to collection of ADMIN resource sets";
			TraceWriter.trace( msg);
			} 
		}

		TraceWriter.trace("Exit * ");
		return ;

	}

	/**
	 * sourceBroker  is the actual DistributionBroker ---snapshot---
	 * targetBroker  is the new DistributionBroker----actualization---
	 */
	private static void  calculateBrokersDifference(DistributionBroker sourceBroker, DistributionBroker targetBroker, DifferenceBroker differenceBroker)
	{
		String overallAction = "none";

		differenceBroker.setName(targetBroker.getName());
		differenceBroker.setServername(targetBroker.getServername());
		TraceWriter.trace("calculateBrokersDifference for server.broker "+ differenceBroker.getServername() + "." + differenceBroker.getName());
		// execution groups
		TreeMap<Object,ExecutionGroup> sourceExecGroups = sourceBroker.getExecutionGroups();
		TreeMap<Object,ExecutionGroup> targetExecGroups = targetBroker.getExecutionGroups();
		// additional groups
		Set<Object> commonGroupsOnly = targetExecGroups.keySet();
		for (Iterator<Object> itegs = commonGroupsOnly.iterator(); itegs.hasNext(); ) {
			String groupName = (String) itegs.next();
			if (!(sourceExecGroups.containsKey(groupName))){
				ExecutionGroup pending = targetExecGroups.get(groupName);
				ExecutionGroup exGrCopy = new ExecutionGroup(pending.getName(),pending.getBrokerArchives(),"add");
				TraceWriter.trace("Added ExecutionGroup: " + groupName + " " + targetExecGroups.get(groupName).toString());
				exGrCopy.setOverallAction("add");
				differenceBroker.getExecutionGroups().put(exGrCopy.key(),exGrCopy);
				overallAction = "modify"; //groups are new
			}
		}

		// less executionGroups
		commonGroupsOnly = sourceExecGroups.keySet();
		for (Iterator<Object> itegs = commonGroupsOnly.iterator(); itegs.hasNext(); ) {
			String groupName = (String) itegs.next();
			if (!(targetExecGroups.containsKey(groupName))){
				ExecutionGroup pending = sourceExecGroups.get(groupName);
				ExecutionGroup exGrCopy = new ExecutionGroup(pending.getName(),pending.getBrokerArchives(),"remove");
				TraceWriter.trace("Removed ExecutionGroup: " + groupName );
				exGrCopy.setOverallAction("remove");
				differenceBroker.getExecutionGroups().put(exGrCopy.key(),exGrCopy);
				overallAction = "modify";
			}
			else {
				// compare considering the brokerArchiv objects within the groups
				boolean chgGroup = false;
				ExecutionGroup actualEG = targetExecGroups.get(groupName);
				// The compared group is built from the target group's name and archives; the add,
				// remove and modify marks below are made on the archive map it returns.
				ExecutionGroup execGr = new ExecutionGroup(actualEG.getName(),actualEG.getBrokerArchives());
				TreeMap<Object,BrokerArchive> pendingBars = sourceExecGroups.get(groupName).getBrokerArchives();					// source group
				TreeMap<Object,BrokerArchive> actualBars = execGr.getBrokerArchives();					// target group
				// added bars
				Collection<BrokerArchive> pending = actualBars.values();										// target
				for (Iterator<BrokerArchive> itegs1 = pending.iterator(); itegs1.hasNext(); ) {
					BrokerArchive toDoBar = itegs1.next();
					// An archive in the target but not in the source is marked "add".
					if (!(pendingBars.containsKey(toDoBar.key()))){
						toDoBar.setAction("add");
						chgGroup = true;
						TraceWriter.trace("Added BAR: " + toDoBar.key() + " " + toDoBar.toString());
					}
				}

				// removed bars
				Collection<BrokerArchive> actual = pendingBars.values();									// source
				for (Iterator<BrokerArchive> itegs1 = actual.iterator(); itegs1.hasNext(); ) {
					BrokerArchive toDoBar = itegs1.next();
					if (!(actualBars.containsKey(toDoBar.key()))){
						// An archive only in the source is copied with all its attributes and put
						// into the compared group's archive map with action "remove".
						BrokerArchive copyToDo = new BrokerArchive(toDoBar.getName(),toDoBar.getResourceSet()
								,toDoBar.getExecutionGroup(), toDoBar.getAdditionalInstances(), toDoBar.getCommitCount(), toDoBar.getCommitInterval(), toDoBar.getAction());
						copyToDo.setAction("remove");
						actualBars.put(copyToDo.key(), copyToDo);
						chgGroup = true;
						TraceWriter.trace("removed BAR: " + copyToDo.key() + " " + copyToDo.toString());
					}
					else {
						BrokerArchive existingBar = actualBars.get(toDoBar.key());	// Bar parameter check
						// An archive on both sides becomes "modify" if its additional instances,
						// commit count or commit interval differ; the target's values must be
						// non-null, since equals is called on them. Example: commit count 10 in
						// the source and 20 in the target marks the archive and the group
						// "modify".
						if (!(existingBar.getAdditionalInstances().equals(toDoBar.getAdditionalInstances()))){
							chgGroup = true;
							existingBar.setAction("modify");
							TraceWriter.trace("BAR " + toDoBar.key() + " AddInst changed from " + toDoBar.getAdditionalInstances() + " to " + existingBar.getAdditionalInstances() + " " + existingBar.getAction());
						}
						if (!(existingBar.getCommitCount().equals(toDoBar.getCommitCount()))){
							chgGroup = true;
							existingBar.setAction("modify");
							TraceWriter.trace("BAR " + toDoBar.key() + " CommitCount changed from " + toDoBar.getCommitCount() + " to " + existingBar.getCommitCount() + " " + existingBar.getAction());
						}
						if (!(existingBar.getCommitInterval().equals(toDoBar.getCommitInterval()))){
							chgGroup = true;
							existingBar.setAction("modify");
							TraceWriter.trace("BAR " + toDoBar.key() + " CommitInterval changed from " + toDoBar.getCommitInterval() + " to " + existingBar.getCommitInterval() + " " + existingBar.getAction());
						}
						if (!(existingBar.getAdditionalInstances().equals(toDoBar.getAdditionalInstances()))){
							chgGroup = true;
							existingBar.setAction("modify");
							TraceWriter.trace("BAR " + toDoBar.key() + " AddInst changed from " + toDoBar.getAdditionalInstances() + " to " + existingBar.getAdditionalInstances() + " " + existingBar.getAction());
						}
					}
				}

				if (chgGroup) {
					execGr.setAction("modify");
					overallAction = "modify";
					TraceWriter.trace("Changed EG: " + groupName);
				} else {
					execGr.setAction("none");
				}
				// The broker action is set after each common group and again after the loop, so it
				// reflects added and removed groups even when no group is common.
				differenceBroker.getExecutionGroups().put(execGr.key(),execGr);
				differenceBroker.setAction(overallAction);
			}
		}
		differenceBroker.setAction(overallAction);

		// placeholders
		TreeMap<Object,Placeholder> sourcePlaceholders = sourceBroker.getPlaceholders();
		TreeMap<Object,Placeholder> targetPlaceholders = targetBroker.getPlaceholders();

		// added placeholders
		Set<Object> additionalPlaceholders = targetPlaceholders.keySet();
		for (Iterator<Object> itegs = additionalPlaceholders.iterator(); itegs.hasNext(); ) {
			String onePH = (String) itegs.next();
			if (!(sourcePlaceholders.containsKey(onePH))){
				Placeholder phCopy = targetPlaceholders.get(onePH);
				// If clone throws, the exception is ignored and the original placeholder is used,
				// so setAction then changes the target broker's own object.
				try {phCopy = (Placeholder) phCopy.clone();} catch (Exception e) { }
				phCopy.setAction("add");
				TraceWriter.trace("Added placeholder " + phCopy.key() + " " + phCopy.getValue());
				differenceBroker.getPlaceholders().put(phCopy.key(), phCopy);
				differenceBroker.setAction("modify");
			}
		}

		// less placeholders
		additionalPlaceholders = sourcePlaceholders.keySet();
		for (Iterator<Object> itegs = additionalPlaceholders.iterator(); itegs.hasNext(); ) {
			String onePH = (String) itegs.next();
			if (!(targetPlaceholders.containsKey(onePH))){
				// Removed placeholders are cloned from the source side and marked "remove".
				Placeholder phCopy = sourcePlaceholders.get(onePH);
				try {phCopy = (Placeholder) phCopy.clone();} catch (Exception e) { }
				phCopy.setAction("remove");
				TraceWriter.trace("Removed placeholder " + phCopy.key() + " " + phCopy.getValue());
				differenceBroker.getPlaceholders().put(phCopy.key(), phCopy);
				differenceBroker.setAction("modify");
			}
			else {
				//  Change in the value
				Placeholder pendingPh = sourcePlaceholders.get(onePH);
				Placeholder actualPh = targetPlaceholders.get(onePH);
				// The source value must be non-null. An equal value stores the target's own
				// placeholder object with no action set here; a different value stores a clone
				// marked "modify" that carries the target's value.
				if (pendingPh.getValue().equals(actualPh.getValue()))
				{
					differenceBroker.getPlaceholders().put(actualPh.key(), actualPh);
				}
				else {
					Placeholder phCopy = actualPh;
					try {phCopy = (Placeholder) actualPh.clone();} catch (Exception e) { }
					phCopy.setAction("modify");
					TraceWriter.trace("Changed placeholder " + phCopy.key() + " " + phCopy.getValue());
					differenceBroker.getPlaceholders().put(phCopy.key(), phCopy);
					differenceBroker.setAction("modify");
				}
			}
		}

	}

	/**
	 * Writes an empty "_empty" copy of every file of the resource set.
	 * @param srDistObj
	 * @return the last created resource file, null if writing a file failed
	 */
	private static ResourceFile createEmptyApplistResourceFile(
			ResourceSet srDistObj) {

		ResourceFile appFile = null;
		Collection<ResourceFile> x = srDistObj.getFiles().values();
		for ( Iterator i= x.iterator();i.hasNext();) {
			ResourceFile file = (ResourceFile) i.next();

			appFile = new ResourceFile(file.getResource());
			appFile.setCcsid(file.getCcsid());
			appFile.setFileDir(file.getFileDir());
			appFile.setFileName(file.getFileName()+"_empty");
			appFile.setFinalOrder(file.getFinalOrder());
			appFile.setOrder(file.getOrder());
			appFile.setOu(file.getOu());
			appFile.setPurpose("remove");
			appFile.setReadOrder(file.getReadOrder());
			appFile.setServer(file.getServer());
			appFile.setStep(file.getType(), file.getStep());
			appFile.setSystemOus(file.getSystemOus());
			appFile.setType(file.getType());

			//write empty file

			String fpath = appFile.getCompleteFilePath();
			byte[] before = Blank.getBytes();

			try {
				boolean rcNeu = FileSystemUtilities.writeFileBinary(fpath,before,Blank.getBytes(),"770",false);
				if ( !rcNeu) {
					TraceWriter.trace("Exception when create an empty applist file"+fpath); 
					return null;
				}

			}catch (Exception writeEx) {
				TraceWriter.trace("Exception when create an empty applist file"+fpath+ writeEx.getMessage()); 
				return null;
			}
		}
		return appFile;
	}


	/**
	 * Filters one layout element's resource sets against the switch values. A set without switches
	 * is kept; a set with switches is kept only when SystemUtilities.checkCCS passes. Kept sets
	 * then have their placeholders and files filtered too. Failing keys are collected first and
	 * removed after the loop, because removing from the TreeMap during iteration would throw
	 * ConcurrentModificationException.
	 */
	private static void adjustResourcesToCcs(DistributionObjectWithResourceSets srDistObj,	HashMap<String,String> ccsControlSwitches) {
		String msg = "";
		boolean ccsPassed=false;
		// Iterate all ResourceSet 
		TreeMap<Object, ResourceSet> sourceResourceSets=srDistObj.getResourceSets(); 
		ResourceSet sourceResourceSet=null;

		Iterator<ResourceSet> sourceIt = sourceResourceSets.values().iterator();// source
		ArrayList<Object> toRemoves = new ArrayList<Object>();
		while (sourceIt.hasNext()) {
			sourceResourceSet =  sourceIt.next();
			if(sourceResourceSet.getCustomizationControlSwitches().isEmpty()){
				// ResourceSet does not contain CCSs, means it can always be installed
				// Carry out CCS check of Placeholders and ResourceFiles within the ResourceSet
				adjustRefPlaceHoldersToCcs(sourceResourceSet,ccsControlSwitches);
				adjustResourceFilesToCcs(sourceResourceSet,ccsControlSwitches);
			}else{
				ccsPassed=SystemUtilities.checkCCS(ccsControlSwitches, sourceResourceSet.getCustomizationControlSwitches());
				if (ccsPassed){// ResourceSet passed CCS
					msg="CCSCheck passed["+String.valueOf(ccsPassed)+"] for ResourceSet ["+sourceResourceSet.getName()+"]";
					TraceWriter.trace( msg);
					//Carry out CCS check of Placeholders and ResourceFiles within the ResourceSet
					adjustRefPlaceHoldersToCcs(sourceResourceSet,ccsControlSwitches);
					adjustResourceFilesToCcs(sourceResourceSet,ccsControlSwitches);
					if (CustomizationToolParameters.showThis) {
                        System.out.println("************   ResourceSet after adjustResourceFilesToCcs:");
                        System.out.println(sourceResourceSet.toStringFormatted());
                    }
				}
				else {// ResourceSet  did not pass CCS Check, remove from this ResourceSet collection
					msg="CCSCheck not passed["+String.valueOf(ccsPassed)+"] Remove sourceResourceSet ["+sourceResourceSet.getName()+"]";
					toRemoves.add(sourceResourceSet.key());
					if (CustomizationToolParameters.showThis) System.out.println(msg);
					TraceWriter.trace( msg);
				}
			}
		}
		// remove resource sets which do not pass CCS Check
		for (int i=0;i<toRemoves.size();i++){
			sourceResourceSets.remove(toRemoves.get(i));
			msg="Remove resource set ["+ toRemoves.get(i).toString()+"] from Distrbution object.";
			if (CustomizationToolParameters.showThis) System.out.println(msg);
			TraceWriter.trace( msg);
		}
	}


	/**
	 * Removes those referenced placeholders of a resource set whose own switches fail checkCCS;
	 * placeholders without switches are kept unchecked. Keys are collected during the loop and
	 * removed afterwards, for the same iteration reason as in adjustResourcesToCcs.
	 */
	private static void adjustRefPlaceHoldersToCcs(
			ResourceSet sourceResourceSet,
			HashMap<String, String> ccsControlSwitches) {
		String msg ="";
		boolean ccsPassed;

		ArrayList<Object> toRemoves = new ArrayList<Object>();
		TreeMap<Object,Placeholder> phs = sourceResourceSet.getReferencedPlaceholders();
		for (Placeholder ph : phs.values()){   	
			if (ph.getCustomizationControlSwitches().size()>0){
				ccsPassed=SystemUtilities.checkCCS(ccsControlSwitches, ph.getCustomizationControlSwitches());
				if (ccsPassed){// Placeholder passed CCS
					msg="CCSCheck passed["+String.valueOf(ccsPassed)+"] for Placeholder ["+ph.getName()+"] of  ResourceSet ["+sourceResourceSet.getName()+"]";
					TraceWriter.trace( msg);
				}
				else {// Placeholder did not pass CCS Check, remove from this ResourceSet collection
					toRemoves.add(ph.key());
					msg="CCSCheck not passed["+String.valueOf(ccsPassed)+"] Place holder ["+ph.getName()+"]";
					if (CustomizationToolParameters.showThis) System.out.println(msg);
					TraceWriter.trace(msg);
				}
			}
		}
		for (int i=0;i<toRemoves.size();i++){
			sourceResourceSet.getReferencedPlaceholders().remove(toRemoves.get(i));
			msg="Remove placeholder ["+toRemoves.get(i).toString()+"] from ResourceSet ["+sourceResourceSet.getName()+"]";
			if (CustomizationToolParameters.showThis)  System.out.println(msg);
			TraceWriter.trace(msg);
		}

	}


	/**
	 * Removes the files of a resource set that fail checkCCS. Unlike placeholders, every file is
	 * checked, even one with an empty switch map, so checkCCS alone decides whether such a file
	 * stays.
	 */
	private static void adjustResourceFilesToCcs(
			ResourceSet sourceResourceSet,
			HashMap<String, String> ccsControlSwitches) {
		String msg ="";
		boolean ccsPassed;

		ArrayList<Object> toRemoves = new ArrayList<Object>();
		TreeMap<Object,ResourceFile> rFiles = sourceResourceSet.getFiles();
		for (ResourceFile rf : rFiles.values()){    	//ResourceFile		
			ccsPassed=SystemUtilities.checkCCS(ccsControlSwitches, rf.getCustomizationControlSwitches());
			if (ccsPassed){// ResourceFile passed CCS
				msg="CCSCheck passed["+String.valueOf(ccsPassed)+"] for resourceFile ["+rf.getFileName()+"] of  ResourceSet ["+sourceResourceSet.getName()+"]";
				if (CustomizationToolParameters.showThis) System.out.println(msg);
				TraceWriter.trace( msg);
			}
			else {// ResourceFile did not pass CCS Check, remove from this ResourceSet collection
				toRemoves.add(rf.key());
				msg="CCSCheck not passed["+String.valueOf(ccsPassed)+"] ResourceFile ["+rf.getFileName()+"]";
				if (CustomizationToolParameters.showThis) System.out.println(msg);
				TraceWriter.trace( msg);

			}
		}//end iterating ResourceFiles
		for (int i=0;i<toRemoves.size();i++){
			sourceResourceSet.getFiles().remove(toRemoves.get(i));
			msg="Remove resourcefile ["+toRemoves.get(i).toString()+"] from ResourceSet ["+sourceResourceSet.getName()+"]";
			if (CustomizationToolParameters.showThis) System.out.println(msg);
			TraceWriter.trace( msg);
		}

	}	//	adjustResourceFilesToCcs

}
