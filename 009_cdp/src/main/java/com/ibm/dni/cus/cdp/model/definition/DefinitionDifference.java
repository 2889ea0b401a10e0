/*
 * Computes and reports the differences between a current and a target layout definition. The
 * static buildDifference compares instance placeholders, servers, OUs, server-OU elements with
 * their bundles, and brokers with their execution groups and BARs. It sorts each kind into
 * removed, added and changed TreeMaps, and calculatePlaceholdersDifference,
 * calculateBundlesDifference and calculateBrokersDifference fill the nested maps. toString and
 * toExtString then walk those maps in a fixed order to build an indented text report, plain or
 * localized, looking up system OUs and bundle visibility in the two Database objects given to the
 * constructor. Those databases are transient, so they must be set again after deserialization
 * before either report is built.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.ExecutionGroup;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Layout difference. Given two related layout definitions (current and
 * target), instances of this class contain the differences between them.
 */
public class DefinitionDifference extends ClonableModelObject implements
		CDPConstants {
	/**
	 * Pins the serialization version of this class. Changing it makes previously serialized
	 * differences fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6087650743190857230L;

	/**
	 * Three public labels for the kinds of change. The report methods below write their own header
	 * strings and do not read these constants.
	 */
	public static final String Created = "added";
	public static final String Removed = "removed";
	public static final String Changed = "changed";

	/**
	 * Holds the instance name and the instance-level placeholder differences. It starts as a fresh
	 * object, so toString and toExtString can call its getters on a difference that
	 * buildDifference never filled. buildDifference replaces it only when the two definitions name
	 * the same instance.
	 */
	private DefinitionDifferenceInstance instance = new DefinitionDifferenceInstance();

	/**
	 * Each following triple splits one kind of object into removed (only in current), added (only
	 * in target) and changed (in both, with a detected difference). Because they are TreeMaps,
	 * entries are kept sorted by their key objects, and that order decides the order of lines in
	 * both reports. Keys come from the key() method of the difference objects put in by
	 * buildDifference.
	 */
	private TreeMap<Object, DefinitionDifferenceServer> removedServers = new TreeMap<Object, DefinitionDifferenceServer>();
	private TreeMap<Object, DefinitionDifferenceServer> addedServers = new TreeMap<Object, DefinitionDifferenceServer>();
	/**
	 * A server present on both sides is stored here only when at least one of its placeholder maps
	 * is non-empty; identical servers appear in none of the three maps.
	 */
	private TreeMap<Object, DefinitionDifferenceServer> changedServers = new TreeMap<Object, DefinitionDifferenceServer>();

	/**
	 * OU triple, keyed by the OU difference's key(). As with servers, a shared OU lands in
	 * changedOus only when a placeholder difference was found.
	 */
	private TreeMap<Object, DefinitionDifferenceOu> removedOus = new TreeMap<Object, DefinitionDifferenceOu>();
	private TreeMap<Object, DefinitionDifferenceOu> addedOus = new TreeMap<Object, DefinitionDifferenceOu>();
	private TreeMap<Object, DefinitionDifferenceOu> changedOus = new TreeMap<Object, DefinitionDifferenceOu>();

	/**
	 * Server-OU combinations, built from the definitions' elements. Unlike servers and OUs they
	 * also carry removed, created and changed bundle maps, and a shared combination is kept as
	 * changed when any of its six placeholder or bundle maps is non-empty.
	 */
	private TreeMap<Object, DefinitionDifferenceServerOu> removedServerOus = new TreeMap<Object, DefinitionDifferenceServerOu>();
	private TreeMap<Object, DefinitionDifferenceServerOu> addedServerOus = new TreeMap<Object, DefinitionDifferenceServerOu>();
	private TreeMap<Object, DefinitionDifferenceServerOu> changedServerOus = new TreeMap<Object, DefinitionDifferenceServerOu>();

	/**
	 * Broker triple. A broker whose key matches on both sides but whose name differs is put in
	 * both removed and added, never in changed; changed brokers come only from
	 * calculateBrokersDifference reporting a difference.
	 */
	private TreeMap<Object, DefinitionDifferenceBroker> removedBrokers = new TreeMap<Object, DefinitionDifferenceBroker>();
	private TreeMap<Object, DefinitionDifferenceBroker> addedBrokers = new TreeMap<Object, DefinitionDifferenceBroker>();
	private TreeMap<Object, DefinitionDifferenceBroker> changedBrokers = new TreeMap<Object, DefinitionDifferenceBroker>();

	/**
	 * Used only while rendering reports. currentDatabase answers every SVB visibility lookup and,
	 * in toString, the system-OU lookup for added and removed OUs. targetDatabase answers the
	 * changed-OU lookup in toString and all OU lookups in toExtString. Both are transient, so they
	 * are null after deserialization until the setters at the end of the class are called, and the
	 * report methods dereference them whenever the OU or bundle lists are non-empty.
	 */
	private transient Database currentDatabase = null;
	private transient Database targetDatabase = null;

	/**
	 * buildDifference passes the databases of the current and the target definition. All twelve
	 * maps start empty, and the instance field holds the empty object it was initialized with.
	 */
	public DefinitionDifference(Database currentDatabase, Database targetDatabase) {
		this.currentDatabase = currentDatabase;
		this.targetDatabase = targetDatabase;
	}

	/**
	 * String representation of layout difference.
	 */
	@Override
	public String toString() {
		// Builds the plain-text report as five sections: instance placeholders, servers, OUs,
		// server-OU combinations and brokers. Each section collects text in its own string, and
		// its flag is cleared whenever a header is written. The flags alone decide whether any
		// text is returned. Most headers here are literal English strings; only the broker headers
		// come from DescriptorResource.
		boolean parametersEmpty = true;
		String parametersValue = "";
		Iterator placeholdersIterator;
		Placeholder placeholder;

		// Instance-level placeholders come first, in the order removed, added, changed. Each list
		// has a four-space header, and each placeholder's own toString is indented with INDENT6
		// and ends with a newline.
		if (instance.getPlaceholdersRemoved().size() > 0) {
			parametersValue += "    Removed placeholders:\n";
			placeholdersIterator = instance.getPlaceholdersRemoved().values()
					.iterator();
			while (placeholdersIterator.hasNext()) {
				placeholder = (Placeholder) placeholdersIterator.next();
				parametersValue += INDENT6 + placeholder.toString();
				parametersValue += "\n";
			}
			parametersEmpty = false;
		}

		if (instance.getPlaceholdersCreated().size() > 0) {
			parametersValue += "    Added placeholders:\n";
			placeholdersIterator = instance.getPlaceholdersCreated().values()
					.iterator();
			while (placeholdersIterator.hasNext()) {
				placeholder = (Placeholder) placeholdersIterator.next();
				parametersValue += INDENT6 + placeholder.toString();
				parametersValue += "\n";
			}
			parametersEmpty = false;
		}

		if (instance.getPlaceholdersChanged().size() > 0) {
			parametersValue += "    Changed placeholders:\n";
			placeholdersIterator = instance.getPlaceholdersChanged().values()
					.iterator();
			while (placeholdersIterator.hasNext()) {
				placeholder = (Placeholder) placeholdersIterator.next();
				parametersValue += INDENT6 + placeholder.toString();
				parametersValue += "\n";
			}
			parametersEmpty = false;
		}

		Iterator serverIterator;
		DefinitionDifferenceServer server;
		boolean serversEmpty = true;
		String serversValue = "";

		// The header is written only for a non-empty map, but the loop below runs either way and
		// adds nothing on an empty map. Servers are listed in the order changed, added, removed,
		// which is not the removed, added, changed order used for the placeholder lists.
		if (changedServers.size() > 0) {
			serversValue += "Changed servers\n";
			serversEmpty = false;
		}
		serverIterator = changedServers.values().iterator();
		while (serverIterator.hasNext()) {
			// Each server line reads two spaces, name, then type in parentheses, then the marker
			// if it is the primary server. Example: a primary server S1 of type T gives '  S1 (T)
			// [primary server]'. Up to three placeholder lists follow at four and six spaces.
			server = (DefinitionDifferenceServer) serverIterator.next();
			serversValue += "  " + server.getName() + " (" + server.getType()
					+ ")";
			if (server.isPrimaryServer()) {
				serversValue += " [primary server]";
			}
			serversValue += "\n";
			// For a changed server any of the three lists can appear, because buildDifference
			// compared the server's placeholders on both sides key by key.
			if (server.getPlaceholdersRemoved().size() > 0) {
				serversValue += "    Removed placeholders:\n";
				placeholdersIterator = server.getPlaceholdersRemoved().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
			if (server.getPlaceholdersCreated().size() > 0) {
				serversValue += "    Added placeholders:\n";
				placeholdersIterator = server.getPlaceholdersCreated().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
			if (server.getPlaceholdersChanged().size() > 0) {
				serversValue += "    Changed placeholders:\n";
				placeholdersIterator = server.getPlaceholdersChanged().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
		}
		if (addedServers.size() > 0) {
			serversValue += "Added servers\n";
			serversEmpty = false;
		}
		// For an added server, buildDifference called calculatePlaceholdersDifference with no
		// current object, so all its placeholders sit in the created map. For differences built
		// that way only the 'Added placeholders' list can be non-empty, and none appears when
		// skipCommonPlaceHolders was set.
		serverIterator = addedServers.values().iterator();
		while (serverIterator.hasNext()) {
			server = (DefinitionDifferenceServer) serverIterator.next();
			serversValue += "  " + server.getName() + " (" + server.getType()
					+ ")";
			if (server.isPrimaryServer()) {
				serversValue += " [primary server]";
			}
			serversValue += "\n";
			if (server.getPlaceholdersRemoved().size() > 0) {
				serversValue += "    Removed placeholders:\n";
				placeholdersIterator = server.getPlaceholdersRemoved().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
			if (server.getPlaceholdersCreated().size() > 0) {
				serversValue += "    Added placeholders:\n";
				placeholdersIterator = server.getPlaceholdersCreated().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
			if (server.getPlaceholdersChanged().size() > 0) {
				serversValue += "    Changed placeholders:\n";
				placeholdersIterator = server.getPlaceholdersChanged().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
		}
		if (removedServers.size() > 0) {
			serversValue += "Removed servers\n";
			serversEmpty = false;
		}
		// A removed server was compared against a null target, so every one of its placeholders
		// was put in the removed map. For differences built by buildDifference, 'Removed
		// placeholders' is the only list that can print here.
		serverIterator = removedServers.values().iterator();
		while (serverIterator.hasNext()) {
			server = (DefinitionDifferenceServer) serverIterator.next();
			serversValue += "  " + server.getName() + " (" + server.getType()
					+ ")";
			if (server.isPrimaryServer()) {
				serversValue += " [primary server]";
			}
			serversValue += "\n";
			if (server.getPlaceholdersRemoved().size() > 0) {
				serversValue += "    Removed placeholders:\n";
				placeholdersIterator = server.getPlaceholdersRemoved().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
			if (server.getPlaceholdersCreated().size() > 0) {
				serversValue += "    Added placeholders:\n";
				placeholdersIterator = server.getPlaceholdersCreated().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
			if (server.getPlaceholdersChanged().size() > 0) {
				serversValue += "    Changed placeholders:\n";
				placeholdersIterator = server.getPlaceholdersChanged().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serversValue += INDENT6 + placeholder.toString();
					serversValue += "\n";
				}
			}
		}

		// The OU section mirrors the server section: header per non-empty map, then each OU name
		// with an optional system-OU note and its three placeholder lists, in the order changed,
		// added, removed.
		Iterator ouIterator;
		DefinitionDifferenceOu ou;
		boolean ousEmpty = true;
		String ousValue = "";

		if (changedOus.size() > 0) {
			ousValue += "Changed OUs\n";
			ousEmpty = false;
		}
		ouIterator = changedOus.values().iterator();
		String systemOu = null;
		while (ouIterator.hasNext()) {
			ou = (DefinitionDifferenceOu) ouIterator.next();
			ousValue += "  " + ou.getName();
			// For changed OUs the system-OU check goes to targetDatabase. A non-null result is the
			// text printed after 'system OU of'; null means no note.
			systemOu = targetDatabase.isSystemOu(ou.getName());
			if (systemOu != null) {
				ousValue += " [system OU of " + systemOu + "]";
			}
			ousValue += "\n";
			if (ou.getPlaceholdersRemoved().size() > 0) {
				ousValue += "    Removed placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersRemoved().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
			if (ou.getPlaceholdersCreated().size() > 0) {
				ousValue += "    Added placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersCreated().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
			if (ou.getPlaceholdersChanged().size() > 0) {
				ousValue += "    Changed placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersChanged().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
		}
		if (addedOus.size() > 0) {
			ousValue += "Added OUs\n";
			ousEmpty = false;
		}
		ouIterator = addedOus.values().iterator();
		systemOu = null;
		while (ouIterator.hasNext()) {
			ou = (DefinitionDifferenceOu) ouIterator.next();
			ousValue += "  " + ou.getName();
			// Added OUs are checked against currentDatabase in this report, while toExtString
			// checks every OU list against targetDatabase. The two reports can therefore mark
			// different OUs as system OUs.
			systemOu = currentDatabase.isSystemOu(ou.getName());
			if (systemOu != null) {
				ousValue += " [system OU of " + systemOu + "]";
			}
			ousValue += "\n";
			if (ou.getPlaceholdersRemoved().size() > 0) {
				ousValue += "    Removed placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersRemoved().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
			if (ou.getPlaceholdersCreated().size() > 0) {
				ousValue += "    Added placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersCreated().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
			if (ou.getPlaceholdersChanged().size() > 0) {
				ousValue += "    Changed placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersChanged().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
		}
		if (removedOus.size() > 0) {
			ousValue += "Removed OUs\n";
			ousEmpty = false;
		}
		ouIterator = removedOus.values().iterator();
		systemOu = null;
		while (ouIterator.hasNext()) {
			ou = (DefinitionDifferenceOu) ouIterator.next();
			ousValue += "  " + ou.getName();
			// Removed OUs are also checked against currentDatabase here.
			systemOu = currentDatabase.isSystemOu(ou.getName());
			if (systemOu != null) {
				ousValue += " [system OU of " + systemOu + "]";
			}
			ousValue += "\n";
			if (ou.getPlaceholdersRemoved().size() > 0) {
				ousValue += "    Removed placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersRemoved().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
			if (ou.getPlaceholdersCreated().size() > 0) {
				ousValue += "    Added placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersCreated().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
			if (ou.getPlaceholdersChanged().size() > 0) {
				ousValue += "    Changed placeholders:\n";
				placeholdersIterator = ou.getPlaceholdersChanged().values()
						.iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					ousValue += INDENT6 + placeholder.toString();
					ousValue += "\n";
				}
			}
		}

		// Each server-OU combination is printed by its key() on one line. Then come its bundle
		// lists in the order removed, added, changed, and after those the combination's own
		// placeholder lists at four and six spaces. Each bundle line may be followed by its own
		// placeholder lists, indented one level deeper with an eight-space header and INDENT10
		// items.
		Iterator serverOuIterator;
		DefinitionDifferenceServerOu serverOu;
		boolean serverOusEmpty = true;
		String serverOusValue = "";

		if (changedServerOus.size() > 0) {
			serverOusValue += "Changed OU-server combinations\n";
			serverOusEmpty = false;
		}
		serverOuIterator = changedServerOus.values().iterator();
		while (serverOuIterator.hasNext()) {
			serverOu = (DefinitionDifferenceServerOu) serverOuIterator.next();
			// Shows the combination's key() as the only identifier; no separate OU or server name
			// is printed.
			serverOusValue += "  " + serverOu.key() + "\n";
			if (serverOu.getBundlesRemoved().size() > 0) {
				serverOusValue += "    Removed bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesRemoved().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					// Visibility is read from the current database's SVB set, matched by the
					// bundle's product and pure name. A match whose visibility equals 'private'
					// adds the marker; no match, or any other visibility, adds nothing. The same
					// lookup repeats for every bundle list in both reports.
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					// A bundle in a removed list had all of its placeholders copied into its
					// removed-placeholder map by calculateBundlesDifference. For differences built
					// by buildDifference, only this nested list can be non-empty for such a
					// bundle.
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			if (serverOu.getBundlesCreated().size() > 0) {
				serverOusValue += "    Added bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesCreated().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					// Added bundles carry their placeholders in the created map, filled with
					// putAll from the target bundle, so the nested 'Added placeholders' list is
					// the one that can print.
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			if (serverOu.getBundlesChanged().size() > 0) {
				serverOusValue += "    Changed bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesChanged().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					// A changed bundle had its placeholders compared between the current and
					// target bundle, so any of the three nested lists can appear. If isUnchanged
					// reported a change but the placeholders match, only the bundle id line is
					// printed.
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			// The combination's own placeholders follow its bundles, at the same indentation as
			// the server and OU placeholder lists.
			if (serverOu.getPlaceholdersRemoved().size() > 0) {
				serverOusValue += "    Removed placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersRemoved()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
			if (serverOu.getPlaceholdersCreated().size() > 0) {
				serverOusValue += "    Added placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersCreated()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
			if (serverOu.getPlaceholdersChanged().size() > 0) {
				serverOusValue += "    Changed placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersChanged()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
		}
		if (addedServerOus.size() > 0) {
			serverOusValue += "Added OU-server combinations\n";
			serverOusEmpty = false;
		}
		// Every combination in the added map was built with no current element, so
		// calculateBundlesDifference put all of its bundles in the created map. For such entries
		// the removed and changed bundle blocks below stay empty.
		serverOuIterator = addedServerOus.values().iterator();
		while (serverOuIterator.hasNext()) {
			serverOu = (DefinitionDifferenceServerOu) serverOuIterator.next();
			serverOusValue += "  " + serverOu.key() + "\n";
			if (serverOu.getBundlesRemoved().size() > 0) {
				serverOusValue += "    Removed bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesRemoved().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			if (serverOu.getBundlesCreated().size() > 0) {
				serverOusValue += "    Added bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesCreated().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			if (serverOu.getBundlesChanged().size() > 0) {
				serverOusValue += "    Changed bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesChanged().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			if (serverOu.getPlaceholdersRemoved().size() > 0) {
				serverOusValue += "    Removed placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersRemoved()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
			if (serverOu.getPlaceholdersCreated().size() > 0) {
				serverOusValue += "    Added placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersCreated()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
			if (serverOu.getPlaceholdersChanged().size() > 0) {
				serverOusValue += "    Changed placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersChanged()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
		}
		if (removedServerOus.size() > 0) {
			serverOusValue += "Removed OU-server combinations\n";
			serverOusEmpty = false;
		}
		// A removed combination was compared against a null target element, so all of its bundles
		// sit in the removed-bundles map, each with all of its placeholders in that bundle's
		// removed-placeholder map.
		serverOuIterator = removedServerOus.values().iterator();
		while (serverOuIterator.hasNext()) {
			serverOu = (DefinitionDifferenceServerOu) serverOuIterator.next();
			serverOusValue += "  " + serverOu.key() + "\n";
			if (serverOu.getBundlesRemoved().size() > 0) {
				serverOusValue += "    Removed bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesRemoved().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			if (serverOu.getBundlesCreated().size() > 0) {
				serverOusValue += "    Added bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesCreated().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			if (serverOu.getBundlesChanged().size() > 0) {
				serverOusValue += "    Changed bundles:\n";
				Iterator bundleIterator = serverOu.getBundlesChanged().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						serverOusValue += "        Removed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersRemoved().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						serverOusValue += "        Added placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersCreated().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						serverOusValue += "        Changed placeholders:\n";
						placeholdersIterator = bundle
								.getPlaceholdersChanged().values().iterator();
						while (placeholdersIterator.hasNext()) {
							placeholder = (Placeholder) placeholdersIterator
									.next();
							serverOusValue += INDENT10
									+ placeholder.toString();
							serverOusValue += "\n";
						}
					}
				}
			}
			if (serverOu.getPlaceholdersRemoved().size() > 0) {
				serverOusValue += "    Removed placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersRemoved()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
			if (serverOu.getPlaceholdersCreated().size() > 0) {
				serverOusValue += "    Added placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersCreated()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
			if (serverOu.getPlaceholdersChanged().size() > 0) {
				serverOusValue += "    Changed placeholders:\n";
				placeholdersIterator = serverOu.getPlaceholdersChanged()
						.values().iterator();
				while (placeholdersIterator.hasNext()) {
					placeholder = (Placeholder) placeholdersIterator.next();
					serverOusValue += INDENT6 + placeholder.toString();
					serverOusValue += "\n";
				}
			}
		}

		// Broker headers, and the 'ExecutionGroupsHeader' line, are fetched from
		// DescriptorResource by key. Each broker line is its name followed by its server name in
		// parentheses.
		Iterator brokerIterator;
		DefinitionDifferenceBroker broker;
		boolean brokersEmpty = true;
		String brokersValue = "";

		if (changedBrokers.size() > 0) {
			brokersValue += DescriptorResource
					.getDescriptorString("ChangedBrokersHeader") + "\n";
			brokersEmpty = false;
		}
		brokerIterator = changedBrokers.values().iterator();
		while (brokerIterator.hasNext()) {
			broker = (DefinitionDifferenceBroker) brokerIterator.next();
			brokersValue += ("  " + broker.getName() + " (" + broker
					.getServername()) + ")\n";
			// The execution-group block is written only for brokers with at least one group. Each
			// group line shows the group name, a space and the group's action.
			if (broker.getExecutionGroups().size() > 0) {
				brokersValue += "    "
						+ DescriptorResource
								.getDescriptorString("ExecutionGroupsHeader")
						+ "\n";
				// Keys of the execution-group map are cast to String, so that map must be keyed by
				// strings. Example: a group EG1 that calculateBrokersDifference rebuilt because a
				// BAR changed prints as 'EG1 modify'.
				Iterator executionGroupsIter = broker.getExecutionGroups()
						.keySet().iterator();
				String executionGroupName;
				while (executionGroupsIter.hasNext()) {
					executionGroupName = (String) executionGroupsIter.next();
					brokersValue += INDENT6 + executionGroupName + " "
							+ broker.getExecutionGroups()
									.get(executionGroupName).getAction();
					brokersValue += "\n";

					// Each BAR of the group is rendered with BrokerArchive.toExtString at INDENT8.
					// This code adds no newline after an archive, so line breaks between archives
					// depend only on what that method returns.
					Iterator archivesIterator = broker.getExecutionGroups()
							.get(executionGroupName).getBrokerArchives()
							.values().iterator();
					BrokerArchive archive;
					while (archivesIterator.hasNext()) {
						archive = (BrokerArchive) archivesIterator.next();
						brokersValue += INDENT8 + archive.toExtString();
					}
				}
			}
		}
		if (addedBrokers.size() > 0) {
			brokersValue += DescriptorResource
					.getDescriptorString("AddedBrokersHeader") + "\n";
			brokersEmpty = false;
		}
		// An added broker holds every execution group of the target broker, copied in with putAll
		// by buildDifference, so each group prints with whatever action its group object already
		// holds.
		brokerIterator = addedBrokers.values().iterator();
		while (brokerIterator.hasNext()) {
			broker = (DefinitionDifferenceBroker) brokerIterator.next();
			brokersValue += ("  " + broker.getName() + " (" + broker
					.getServername()) + ")\n";
			if (broker.getExecutionGroups().size() > 0) {
				brokersValue += "    "
						+ DescriptorResource
								.getDescriptorString("ExecutionGroupsHeader")
						+ "\n";
				Iterator executionGroupsIter = broker.getExecutionGroups()
						.keySet().iterator();
				String executionGroupName;
				while (executionGroupsIter.hasNext()) {
					executionGroupName = (String) executionGroupsIter.next();
					brokersValue += INDENT6 + executionGroupName + " "
							+ broker.getExecutionGroups()
									.get(executionGroupName).getAction();
					brokersValue += "\n";

					Iterator archivesIterator = broker.getExecutionGroups()
							.get(executionGroupName).getBrokerArchives()
							.values().iterator();
					BrokerArchive archive;
					while (archivesIterator.hasNext()) {
						archive = (BrokerArchive) archivesIterator.next();
						brokersValue += INDENT8 + archive.toExtString();
					}
				}
			}
		}
		if (removedBrokers.size() > 0) {
			brokersValue += DescriptorResource
					.getDescriptorString("RemovedBrokersHeader") + "\n";
			brokersEmpty = false;
		}
		brokerIterator = removedBrokers.values().iterator();
		while (brokerIterator.hasNext()) {
			broker = (DefinitionDifferenceBroker) brokerIterator.next();
			brokersValue += ("  " + broker.getName() + " (" + broker
					.getServername()) + ")\n";
			// Removed brokers list their groups without the 'ExecutionGroupsHeader' line and
			// without the size check used for the other two broker lists; an empty group map
			// simply prints nothing below the broker line.
			Iterator executionGroupsIter = broker.getExecutionGroups().keySet()
					.iterator();
			String executionGroupName;
			while (executionGroupsIter.hasNext()) {
				executionGroupName = (String) executionGroupsIter.next();
				brokersValue += INDENT6 + executionGroupName + " "
						+ broker.getExecutionGroups().get(executionGroupName)
								.getAction();
				brokersValue += "\n";

				Iterator archivesIterator = broker.getExecutionGroups()
						.get(executionGroupName).getBrokerArchives().values()
						.iterator();
				BrokerArchive archive;
				while (archivesIterator.hasNext()) {
					archive = (BrokerArchive) archivesIterator.next();
					brokersValue += INDENT8 + archive.toExtString();
				}
			}
		}

		String difference = "";
		// The 'Instance' title and the instance name are written only when at least one of the
		// five flags was cleared. When none was cleared, the result is the empty string and no
		// title is emitted.
		if (!parametersEmpty || !serversEmpty || !ousEmpty || !serverOusEmpty
				|| !brokersEmpty) {
			difference += "Instance\n  " + instance.getName() + "\n"
					+ parametersValue + serversValue + ousValue
					+ serverOusValue + brokersValue;
		}
		// Strips exactly one trailing newline. Example: with only an added, non-primary server S1
		// of type T on instance X, the text is 'Instance\n  X\nAdded servers\n  S1 (T)\n', and the
		// final newline is removed.
		if ((difference.length() > 0)
				&& (difference.charAt(difference.length() - 1) == '\n')) {
			difference = difference.substring(0, difference.length() - 1);
		}
		return difference;
	}

	/**
	 * Builds the same five-section report as toString, in the same section and list order.
	 * Headers, the primary-server marker, the system-OU label and the instance title here come
	 * from DescriptorResource, and placeholder lists are rendered by Placeholder.phsToExtString.
	 * Broker group lines also differ: an action of 'none' is omitted and any other action is shown
	 * as 'action:' plus its value. The private-bundle marker stays a literal.
	 */
	public String toExtString() {
		boolean parametersEmpty = true;
		String parametersValue = "";
		String placeholdersValue;

		if (instance.getPlaceholdersRemoved().size() > 0) {
			// Each placeholder list is built in two steps. First the header line is built here
			// from an indent, the localized header and a newline. Then phsToExtString receives the
			// map, that header and the item indent, and its return value is appended to the
			// section string.
			placeholdersValue = INDENT4
					+ DescriptorResource
							.getDescriptorString("RemovedPlaceholdersHeader")
					+ "\n";
			parametersValue += Placeholder.phsToExtString(
					instance.getPlaceholdersRemoved(), placeholdersValue,
					INDENT6);
			parametersEmpty = false;
		}
		if (instance.getPlaceholdersCreated().size() > 0) {
			placeholdersValue = INDENT4
					+ DescriptorResource
							.getDescriptorString("AddedPlaceholdersHeader")
					+ "\n";
			parametersValue += Placeholder.phsToExtString(
					instance.getPlaceholdersCreated(), placeholdersValue,
					INDENT6);
			parametersEmpty = false;
		}
		if (instance.getPlaceholdersChanged().size() > 0) {
			placeholdersValue = INDENT4
					+ DescriptorResource
							.getDescriptorString("ChangedPlaceholdersHeader")
					+ "\n";
			parametersValue += Placeholder.phsToExtString(
					instance.getPlaceholdersChanged(), placeholdersValue,
					INDENT6);
			parametersEmpty = false;
		}

		boolean serversEmpty = true;
		String serversValue = "";

		// Servers again run in the order changed, added, removed. INDENT2 replaces the two literal
		// spaces used in toString, and the section flag is cleared only when a header is written.
		if (changedServers.size() > 0) {
			serversValue += DescriptorResource
					.getDescriptorString("ChangedServersHeader") + "\n";
			serversEmpty = false;
		}
		for (DefinitionDifferenceServer server : changedServers.values()) {
			serversValue += INDENT2 + server.getName() + " ("
					+ server.getType() + ")";
			// The primary-server marker text comes from the 'PrimaryServer' descriptor, wrapped in
			// square brackets.
			if (server.isPrimaryServer()) {
				serversValue += " ["
						+ DescriptorResource
								.getDescriptorString("PrimaryServer") + "]";
			}
			serversValue += "\n";
			if (server.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedPlaceholdersHeader")
						+ "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersRemoved(), placeholdersValue,
						INDENT6);
			}
			if (server.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4 + 
						DescriptorResource.getDescriptorString("AddedPlaceholdersHeader")+ "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersCreated(), placeholdersValue,
						INDENT6);
			}
			if (server.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4 + 
						DescriptorResource.getDescriptorString("ChangedPlaceholdersHeader")+ "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersChanged(), placeholdersValue,
						INDENT6);
			}
		}
		if (addedServers.size() > 0) {
			serversValue += DescriptorResource.getDescriptorString("AddedServersHeader") + "\n";
			serversEmpty = false;
		}
		// Added servers normally print at most the added-placeholder list, since buildDifference
		// compared them against a null current server.
		for (DefinitionDifferenceServer server : addedServers.values()) {
			serversValue += INDENT2 + server.getName() + " ("
					+ server.getType() + ")";
			if (server.isPrimaryServer()) {
				serversValue += " ["
						+ DescriptorResource
								.getDescriptorString("PrimaryServer") + "]";
			}
			serversValue += "\n";
			if (server.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4 + DescriptorResource
						.getDescriptorString("RemovedPlaceholdersHeader") + "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersRemoved(), placeholdersValue,
						INDENT6);
			}
			if (server.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedPlaceholdersHeader")
						+ "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersCreated(), placeholdersValue,
						INDENT6);
			}
			if (server.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedPlaceholdersHeader")
						+ "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersChanged(), placeholdersValue,
						INDENT6);
			}
		}
		if (removedServers.size() > 0) {
			serversValue += DescriptorResource
					.getDescriptorString("RemovedServersHeader") + "\n";
			serversEmpty = false;
		}
		// Removed servers normally print at most the removed-placeholder list, since
		// buildDifference compared them against a null target server.
		for (DefinitionDifferenceServer server : removedServers.values()) {
			serversValue += INDENT2 + server.getName() + " ("
					+ server.getType() + ")";
			if (server.isPrimaryServer()) {
				serversValue += " ["
						+ DescriptorResource
								.getDescriptorString("PrimaryServer") + "]";
			}
			serversValue += "\n";
			if (server.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedPlaceholdersHeader")
						+ "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersRemoved(), placeholdersValue,
						INDENT6);
			}
			if (server.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4 + DescriptorResource
						.getDescriptorString("AddedPlaceholdersHeader") + "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersCreated(), placeholdersValue,
						INDENT6);
			}
			if (server.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4 + 
						DescriptorResource.getDescriptorString("ChangedPlaceholdersHeader")+ "\n";
				serversValue += Placeholder.phsToExtString(
						server.getPlaceholdersChanged(), placeholdersValue,
						INDENT6);
			}
		}

		boolean ousEmpty = true;
		String ousValue = "";

		// The OU section is localized in the same way. The system-OU note is the 'SystemOuOf'
		// descriptor, a space and the name returned by isSystemOu, inside square brackets.
		if (changedOus.size() > 0) {
			ousValue += DescriptorResource
					.getDescriptorString("ChangedOusHeader") + "\n";
			ousEmpty = false;
		}
		String systemOu = null;
		for (DefinitionDifferenceOu ou : changedOus.values()) {
			ousValue += INDENT2 + ou.getName();
			// In this report the system-OU check for changed, added and removed OUs always goes to
			// targetDatabase.
			systemOu = targetDatabase.isSystemOu(ou.getName());
			if (systemOu != null) {
				ousValue += " ["
						+ DescriptorResource
								.getDescriptorString("SystemOuOf") + " "
						+ systemOu + "]";
			}
			ousValue += "\n";
			if (ou.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersRemoved(), placeholdersValue, INDENT6);
			}
			if (ou.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersCreated(), placeholdersValue, INDENT6);
			}
			if (ou.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersChanged(), placeholdersValue, INDENT6);
			}
		}
		if (addedOus.size() > 0) {
			ousValue += DescriptorResource.getDescriptorString("AddedOusHeader") + "\n";
			ousEmpty = false;
		}
		for (DefinitionDifferenceOu ou : addedOus.values()) {
			// Added OU names here start with two literal spaces, which only matches INDENT2 if
			// that constant is two spaces.
			ousValue += "  " + ou.getName();
			systemOu = targetDatabase.isSystemOu(ou.getName());
			if (systemOu != null) {
				ousValue += " ["
						+ DescriptorResource
								.getDescriptorString("SystemOuOf") + " "
						+ systemOu + "]";
			}
			ousValue += "\n";
			if (ou.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersRemoved(), placeholdersValue, INDENT6);
			}
			if (ou.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersCreated(), placeholdersValue, INDENT6);
			}
			if (ou.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersChanged(), placeholdersValue, INDENT6);
			}
		}
		if (removedOus.size() > 0) {
			ousValue += DescriptorResource
					.getDescriptorString("RemovedOusHeader") + "\n";
			ousEmpty = false;
		}
		for (DefinitionDifferenceOu ou : removedOus.values()) {
			ousValue += INDENT2 + ou.getName();
			systemOu = targetDatabase.isSystemOu(ou.getName());
			if (systemOu != null) {
				ousValue += " ["
						+ DescriptorResource.getDescriptorString("SystemOuOf")
						+ " " + systemOu + "]";
			}
			ousValue += "\n";
			if (ou.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersRemoved(), placeholdersValue, INDENT6);
			}
			if (ou.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersCreated(), placeholdersValue, INDENT6);
			}
			if (ou.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedPlaceholdersHeader")
						+ "\n";
				ousValue += Placeholder.phsToExtString(
						ou.getPlaceholdersChanged(), placeholdersValue, INDENT6);
			}
		}

		boolean serverOusEmpty = true;
		String serverOusValue = "";

		// Server-OU combinations follow the same layout as in toString. The bundle headers come
		// from 'RemovedBundlesHeader', 'AddedBundlesHeader' and 'ChangedBundlesHeader' at INDENT4,
		// and each bundle id is at INDENT6.
		if (changedServerOus.size() > 0) {
			serverOusValue += DescriptorResource
					.getDescriptorString("ChangedServerOusHeader") + "\n";
			serverOusEmpty = false;
		}
		for (DefinitionDifferenceServerOu serverOu : changedServerOus.values()) {
			serverOusValue += INDENT2 + serverOu.key() + "\n";
			if (serverOu.getBundlesRemoved().size() > 0) {
				serverOusValue += INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedBundlesHeader")
						+ "\n";
				Iterator bundleIterator = serverOu.getBundlesRemoved().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						// Bundle-level placeholder lists sit one level deeper than
						// combination-level ones: header at INDENT8, items at INDENT10.
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("RemovedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersRemoved(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("AddedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersCreated(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			if (serverOu.getBundlesCreated().size() > 0) {
				serverOusValue += INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedBundlesHeader")
						+ "\n";
				Iterator bundleIterator = serverOu.getBundlesCreated().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("RemovedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersRemoved(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("AddedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersCreated(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			if (serverOu.getBundlesChanged().size() > 0) {
				serverOusValue += INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedBundlesHeader")
						+ "\n";
				Iterator bundleIterator = serverOu.getBundlesChanged().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("RemovedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersRemoved(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("AddedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersCreated(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			// The combination's own placeholder lists come after all bundle lists, at INDENT4 for
			// the header and INDENT6 for the items.
			if (serverOu.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedPlaceholdersHeader")
						+ "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersRemoved(), placeholdersValue,
						INDENT6);
			}
			if (serverOu.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedPlaceholdersHeader")
						+ "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersCreated(), placeholdersValue,
						INDENT6);
			}
			if (serverOu.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedPlaceholdersHeader")
						+ "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersChanged(), placeholdersValue,
						INDENT6);
			}
		}
		if (addedServerOus.size() > 0) {
			serverOusValue += DescriptorResource.getDescriptorString("AddedServerOusHeader") + "\n";
			serverOusEmpty = false;
		}
		// As in toString, an added combination built by buildDifference can only have added
		// bundles, whose placeholders sit in their created maps.
		for (DefinitionDifferenceServerOu serverOu : addedServerOus.values()) {
			serverOusValue += INDENT2 + serverOu.key() + "\n";
			if (serverOu.getBundlesRemoved().size() > 0) {
				serverOusValue += INDENT4 + DescriptorResource.getDescriptorString("RemovedBundlesHeader") + "\n";
				Iterator bundleIterator = serverOu.getBundlesRemoved().values().iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(bundle.getProduct(), bundle.getPureName());
					if (svb != null && svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						placeholdersValue = INDENT8 + DescriptorResource.getDescriptorString("RemovedPlaceholdersHeader") + "\n";
						serverOusValue += Placeholder.phsToExtString(bundle.getPlaceholdersRemoved(), placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8 + DescriptorResource.getDescriptorString("AddedPlaceholdersHeader") + "\n";
						serverOusValue += Placeholder.phsToExtString(bundle.getPlaceholdersCreated(), placeholdersValue,	INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			if (serverOu.getBundlesCreated().size() > 0) {
				serverOusValue += INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedBundlesHeader") + "\n";
				Iterator bundleIterator = serverOu.getBundlesCreated().values().iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(bundle.getProduct(), bundle.getPureName());
					if (svb != null	&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("RemovedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersRemoved(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("AddedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersCreated(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			if (serverOu.getBundlesChanged().size() > 0) {
				serverOusValue += INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedBundlesHeader")
						+ "\n";
				Iterator bundleIterator = serverOu.getBundlesChanged().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("RemovedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersRemoved(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("AddedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersCreated(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			if (serverOu.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedPlaceholdersHeader")
						+ "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersRemoved(), placeholdersValue,
						INDENT6);
			}
			if (serverOu.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4 + 
						DescriptorResource.getDescriptorString("AddedPlaceholdersHeader") + "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersCreated(), placeholdersValue,
						INDENT6);
			}
			if (serverOu.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4 + DescriptorResource
						.getDescriptorString("ChangedPlaceholdersHeader") + "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersChanged(), placeholdersValue,
						INDENT6);
			}
		}
		if (removedServerOus.size() > 0) {
			serverOusValue += DescriptorResource
					.getDescriptorString("RemovedServerOusHeader") + "\n";
			serverOusEmpty = false;
		}

		// A removed combination built by buildDifference can only have removed bundles, whose
		// placeholders sit in their removed maps.
		for (DefinitionDifferenceServerOu serverOu : removedServerOus.values()) {
			serverOusValue += INDENT2 + serverOu.key() + "\n";
			if (serverOu.getBundlesRemoved().size() > 0) {
				serverOusValue += INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedBundlesHeader")
						+ "\n";
				Iterator bundleIterator = serverOu.getBundlesRemoved().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("RemovedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersRemoved(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("AddedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersCreated(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			if (serverOu.getBundlesCreated().size() > 0) {
				serverOusValue += INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedBundlesHeader")
						+ "\n";
				Iterator bundleIterator = serverOu.getBundlesCreated().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("RemovedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersRemoved(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("AddedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersCreated(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			if (serverOu.getBundlesChanged().size() > 0) {
				serverOusValue += INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedBundlesHeader")
						+ "\n";
				Iterator bundleIterator = serverOu.getBundlesChanged().values()
						.iterator();
				DefinitionDifferenceSVB bundle;
				while (bundleIterator.hasNext()) {
					bundle = (DefinitionDifferenceSVB) bundleIterator.next();
					serverOusValue += INDENT6 + bundle.getCompleteId();
					SVB svb = currentDatabase.getSvbSet().provideMatchingSVB(
							bundle.getProduct(), bundle.getPureName());
					if (svb != null
							&& svb.getVisibility().equals("private")) {
						serverOusValue += " [private]";
					}
					serverOusValue += "\n";
					if (bundle.getPlaceholdersRemoved().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("RemovedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersRemoved(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersCreated().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("AddedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersCreated(),
								placeholdersValue, INDENT10);
					}
					if (bundle.getPlaceholdersChanged().size() > 0) {
						placeholdersValue = INDENT8
								+ DescriptorResource
										.getDescriptorString("ChangedPlaceholdersHeader")
								+ "\n";
						serverOusValue += Placeholder.phsToExtString(
								bundle.getPlaceholdersChanged(),
								placeholdersValue, INDENT10);
					}
				}
			}
			if (serverOu.getPlaceholdersRemoved().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("RemovedPlaceholdersHeader")
						+ "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersRemoved(), placeholdersValue,
						INDENT6);
			}
			if (serverOu.getPlaceholdersCreated().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("AddedPlaceholdersHeader")
						+ "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersCreated(), placeholdersValue,
						INDENT6);
			}
			if (serverOu.getPlaceholdersChanged().size() > 0) {
				placeholdersValue = INDENT4
						+ DescriptorResource
								.getDescriptorString("ChangedPlaceholdersHeader")
						+ "\n";
				serverOusValue += Placeholder.phsToExtString(
						serverOu.getPlaceholdersChanged(), placeholdersValue,
						INDENT6);
			}
		}

		boolean brokersEmpty = true;
		String brokersValue = "";

		if (changedBrokers.size() > 0) {
			brokersValue += DescriptorResource
					.getDescriptorString("ChangedBrokersHeader") + "\n";
			brokersEmpty = false;
		}
		// Changed brokers hold only the groups that calculateBrokersDifference found added,
		// removed or modified, not every group of the broker.
		for (DefinitionDifferenceBroker broker : changedBrokers.values()) {
			brokersValue += (INDENT2 + broker.getName() + " (" + broker
					.getServername()) + ")\n";
			if (broker.getExecutionGroups().size() > 0) {
				brokersValue += INDENT4 + DescriptorResource.getDescriptorString("ExecutionGroupsHeader") + "\n";
				Iterator executionGroupsIter = broker.getExecutionGroups().keySet().iterator();
				String executionGroupName;
				while (executionGroupsIter.hasNext()) {
					executionGroupName = (String) executionGroupsIter.next();
					// A group whose action equals 'none' prints only its name; any other action is
					// appended as ' action:' and its value. Example: a group EG1 present only in
					// the target broker was marked 'add', so it prints as 'EG1 action:add' at
					// INDENT6.
					if (broker.getExecutionGroups().get(executionGroupName).getAction().equals("none")) {
						brokersValue += INDENT6 + executionGroupName;
					}
					else {
						brokersValue += INDENT6 + executionGroupName + " action:"
								+ broker.getExecutionGroups()
										.get(executionGroupName).getAction();
					}
					brokersValue += "\n";

					Iterator archivesIterator = broker.getExecutionGroups()
							.get(executionGroupName).getBrokerArchives()
							.values().iterator();
					BrokerArchive archive;
					while (archivesIterator.hasNext()) {
						archive = (BrokerArchive) archivesIterator.next();
						brokersValue += INDENT8 + archive.toExtString();
					}
				}
			}
		}
		if (addedBrokers.size() > 0) {
			brokersValue += DescriptorResource
					.getDescriptorString("AddedBrokersHeader") + "\n";
			brokersEmpty = false;
		}
		// Added brokers carry all of the target broker's groups, copied by buildDifference, so
		// each group shows its own stored action.
		for (DefinitionDifferenceBroker broker : addedBrokers.values()) {
			brokersValue += (INDENT2 + broker.getName() + " (" + broker
					.getServername()) + ")\n";
			if (broker.getExecutionGroups().size() > 0) {
				brokersValue += INDENT4 + DescriptorResource.getDescriptorString("ExecutionGroupsHeader") +"\n";
				Iterator executionGroupsIter = broker.getExecutionGroups()
						.keySet().iterator();
				String executionGroupName;
				while (executionGroupsIter.hasNext()) {
					executionGroupName = (String) executionGroupsIter.next();
					// Only this list tests the action for null before calling equals. A null
					// action then takes the else branch, and string concatenation prints it as
					// 'action:null'.
					if ((broker.getExecutionGroups().get(executionGroupName).getAction() != null)
							&& (broker.getExecutionGroups()
									.get(executionGroupName).getAction()
									.equals("none"))) {
						brokersValue += INDENT6 + executionGroupName;
					}
					else {
						brokersValue += INDENT6 + executionGroupName + " action:"
								+ broker.getExecutionGroups()
										.get(executionGroupName).getAction();
					}
					brokersValue += "\n";

					Iterator archivesIterator = broker.getExecutionGroups()
							.get(executionGroupName).getBrokerArchives()
							.values().iterator();
					BrokerArchive archive;
					while (archivesIterator.hasNext()) {
						archive = (BrokerArchive) archivesIterator.next();
						brokersValue += INDENT8 + archive.toExtString();
					}
				}
			}
		}
		if (removedBrokers.size() > 0) {
			brokersValue += DescriptorResource
					.getDescriptorString("RemovedBrokersHeader") + "\n";
			brokersEmpty = false;
		}
		for (DefinitionDifferenceBroker broker : removedBrokers.values()) {
			brokersValue += (INDENT2 + broker.getName() + " (" + broker
					.getServername()) + ")\n";
			// Removed brokers skip the 'ExecutionGroupsHeader' line, so their group lines follow
			// the broker line directly.
			if (broker.getExecutionGroups().size() > 0) {
				Iterator executionGroupsIter = broker.getExecutionGroups()
						.keySet().iterator();
				String executionGroupName;
				while (executionGroupsIter.hasNext()) {
					executionGroupName = (String) executionGroupsIter.next();
					if (broker.getExecutionGroups().get(executionGroupName).getAction().equals("none")) {
						brokersValue += INDENT6 + executionGroupName;
					}
					else {
						brokersValue += INDENT6 + executionGroupName + " action:"
								+ broker.getExecutionGroups()
										.get(executionGroupName).getAction();
					}
					brokersValue += "\n";

					Iterator archivesIterator = broker.getExecutionGroups()
							.get(executionGroupName).getBrokerArchives()
							.values().iterator();
					BrokerArchive archive;
					while (archivesIterator.hasNext()) {
						archive = (BrokerArchive) archivesIterator.next();
						brokersValue += INDENT8 + archive.toExtString();
					}
				}
			}
		}

		String difference = "";
		if (!parametersEmpty || !serversEmpty || !ousEmpty || !serverOusEmpty
				|| !brokersEmpty) {
			// Same assembly as in toString, but the title comes from the 'Instance' descriptor. It
			// is followed by a newline, two spaces and the instance name, then the five sections
			// in fixed order.
			difference += DescriptorResource
					.getDescriptorString("Instance")
					+ "\n  "
					+ instance.getName()
					+ "\n"
					+ parametersValue
					+ serversValue
					+ ousValue
					+ serverOusValue
					+ brokersValue;
		}
		// Again exactly one trailing newline is removed, so a non-empty report never ends in a
		// line break.
		if ((difference.length() > 0)
				&& (difference.charAt(difference.length() - 1) == '\n')) {
			difference = difference.substring(0, difference.length() - 1);
		}
		return difference;
	}

	/**
	 * Accessors method for Instance member.
	 * 
	 * @return The Instance member.
	 */
	public DefinitionDifferenceInstance getInstance() {
		// Returns the live field, so changes made through the returned object alter this
		// difference and both reports.
		return instance;
	}

	/**
	 * Set-accessor method for Instance member.
	 * 
	 * @param instance
	 *            The instance to set.
	 */
	public void setInstance(DefinitionDifferenceInstance instance) {
		this.instance = instance;
	}

	/**
	 * Accessors method for AddedOus member.
	 * 
	 * @return The AddedOus member.
	 */
	public TreeMap<Object, DefinitionDifferenceOu> getAddedOus() {
		// Like the other map getters, this returns the live TreeMap rather than a copy;
		// buildDifference fills the maps through these getters.
		return addedOus;
	}

	/**
	 * Accessors method for RemovedOus member.
	 * 
	 * @return The RemovedOus member.
	 */
	public TreeMap<Object, DefinitionDifferenceOu> getRemovedOus() {
		return removedOus;
	}

	/**
	 * Accessors method for ChangedOus member.
	 * 
	 * @return The ChangedOus member.
	 */
	public TreeMap<Object, DefinitionDifferenceOu> getChangedOus() {
		return changedOus;
	}

	/**
	 * Accessors method for ChangedServerOus member.
	 * 
	 * @return The ChangedServerOus member.
	 */
	public TreeMap<Object, DefinitionDifferenceServerOu> getChangedServerOus() {
		return changedServerOus;
	}

	/**
	 * Accessors method for AddedServerOus member.
	 * 
	 * @return The AddedServerOus member.
	 */
	public TreeMap<Object, DefinitionDifferenceServerOu> getAddedServerOus() {
		return addedServerOus;
	}

	/**
	 * Accessors method for RemovedServerOus member.
	 * 
	 * @return The RemovedServerOus member.
	 */
	public TreeMap<Object, DefinitionDifferenceServerOu> getRemovedServerOus() {
		return removedServerOus;
	}

	/**
	 * Accessors method for RemovedServers member.
	 * 
	 * @return The RemovedServers member.
	 */
	public TreeMap<Object, DefinitionDifferenceServer> getRemovedServers() {
		return removedServers;
	}

	/**
	 * Accessors method for AddedServers member.
	 * 
	 * @return The AddedServers member.
	 */
	public TreeMap<Object, DefinitionDifferenceServer> getAddedServers() {
		return addedServers;
	}

	/**
	 * Accessors method for ChangedServers member.
	 * 
	 * @return The ChangedServers member.
	 */
	public TreeMap<Object, DefinitionDifferenceServer> getChangedServers() {
		return changedServers;
	}

	/**
	 * The setters replace a whole map. The replacement must not be null, because both report
	 * methods call size and values on every map.
	 */
	public void setAddedOus(TreeMap<Object, DefinitionDifferenceOu> addedOus) {
		this.addedOus = addedOus;
	}

	public void setRemovedOus(TreeMap<Object, DefinitionDifferenceOu> removedOus) {
		this.removedOus = removedOus;
	}

	public void setChangedOus(TreeMap<Object, DefinitionDifferenceOu> changedOus) {
		this.changedOus = changedOus;
	}

	public void setChangedServerOus(TreeMap<Object, DefinitionDifferenceServerOu> changedServerOus) {
		this.changedServerOus = changedServerOus;
	}

	public void setAddedServerOus(TreeMap<Object, DefinitionDifferenceServerOu> addedServerOus) {
		this.addedServerOus = addedServerOus;
	}

	public void setRemovedServerOus(
			TreeMap<Object, DefinitionDifferenceServerOu> removedServerOus) {
		this.removedServerOus = removedServerOus;
	}

	public void setRemovedServers(TreeMap<Object, DefinitionDifferenceServer> removedServers) {
		this.removedServers = removedServers;
	}

	public void setAddedServers(TreeMap<Object, DefinitionDifferenceServer> addedServers) {
		this.addedServers = addedServers;
	}

	public void setChangedServers(TreeMap<Object, DefinitionDifferenceServer> changedServers) {
		this.changedServers = changedServers;
	}

	/**
	 * Calculates difference between placeholders
	 * 
	 * @param current
	 *            current object (may be null)
	 * @param target
	 *            target object (may be null)
	 * @param difference
	 *            output difference
	 */
	private static void calculatePlaceholdersDifference(
			DefinitionObjectWithPlaceholders current,
			DefinitionObjectWithPlaceholders target,
			DefinitionDifferenceObjectWithPlaceholders difference) {
		// A null side is treated as an empty map. With current null, every target placeholder
		// becomes created; with target null, every current placeholder becomes removed. The two
		// input maps are only read here; results go into the three maps of the difference
		// argument, added to anything already there.
		TreeMap<Object, Placeholder> currentPhs = new TreeMap<Object, Placeholder>();
		if (current != null) {
			currentPhs = current.getPlaceholders();
		}

		TreeMap<Object, Placeholder> targetPhs = new TreeMap<Object, Placeholder>();
		if (target != null) {
			targetPhs = target.getPlaceholders();
		}

		// Placeholders removed
		Iterator<Placeholder> iterator = currentPhs.values().iterator();
		Placeholder placeholder;
		// Placeholders are matched by key(), not by value. A current key with no entry in the
		// target map puts the current placeholder object into the removed map under that key.
		while (iterator.hasNext()) {
			placeholder = iterator.next();
			if (targetPhs.get(placeholder.key()) == null) {
				difference.getPlaceholdersRemoved().put(placeholder.key(),
						placeholder);
			}
		}

		// Placeholders created
		iterator = targetPhs.values().iterator();
		// The mirror pass: a target key absent from the current map puts the target placeholder
		// into the created map.
		while (iterator.hasNext()) {
			placeholder = iterator.next();
			if (currentPhs.get(placeholder.key()) == null) {
				difference.getPlaceholdersCreated().put(placeholder.key(),
						placeholder);
			}
		}

		// Placeholders changed
		iterator = targetPhs.values().iterator();
		// Only keys present on both sides are compared, by equality of getValue, and the target
		// placeholder, carrying the new value, is stored. Example: current P with value 1 and
		// target P with value 2 gives changed P with value 2; value 1 on both sides records
		// nothing.
		while (iterator.hasNext()) {
			placeholder = iterator.next();
			Placeholder phValue = currentPhs.get(placeholder
					.key());
			if ((phValue != null)
					&& (!placeholder.getValue().equals(phValue.getValue()))) {
				difference.getPlaceholdersChanged().put(placeholder.key(),
						placeholder);
			}
		}

	}

	/**
	 * Calculates difference between bundles
	 * 
	 * @param current
	 *            current object (may be null)
	 * @param target
	 *            target object (may be null)
	 * @param difference
	 *            output difference
	 */
	private static void calculateBundlesDifference(
			DefinitionObjectWithBundles current,
			DefinitionObjectWithBundles target,
			DefinitionDifferenceObjectWithBundles difference) {
		// Missing sides are again treated as empty maps, so a null current element makes every
		// target bundle created and a null target element makes every current bundle removed.
		TreeMap<Object, DefinitionSVB> currentBundles = new TreeMap<Object, DefinitionSVB>();
		if (current != null) {
			currentBundles = current.getBundles();
		}

		TreeMap<Object, DefinitionSVB> targetBundles = new TreeMap<Object, DefinitionSVB>();
		if (target != null) {
			targetBundles = target.getBundles();
		}

		// Bundles removed
		Iterator<DefinitionSVB> iterator = currentBundles.values().iterator();
		DefinitionSVB bundle;
		DefinitionDifferenceSVB differenceSVB;
		// A removed bundle gets a new difference object with all of its placeholders copied into
		// the removed-placeholder map, keyed by the difference object's own key().
		while (iterator.hasNext()) {
			bundle = iterator.next();
			if (targetBundles.get(bundle.key()) == null) {
				differenceSVB = new DefinitionDifferenceSVB(bundle);
				differenceSVB.getPlaceholdersRemoved().putAll(
						bundle.getPlaceholders());
				difference.getBundlesRemoved().put(differenceSVB.key(),
						differenceSVB);
			}
		}

		// Bundles created
		iterator = targetBundles.values().iterator();
		// An added bundle likewise gets all of its placeholders in the created-placeholder map. No
		// placeholder comparison is run for added or removed bundles, so the skip flag of
		// buildDifference does not affect them.
		while (iterator.hasNext()) {
			bundle = iterator.next();
			if (currentBundles.get(bundle.key()) == null) {
				differenceSVB = new DefinitionDifferenceSVB(bundle);
				differenceSVB.getPlaceholdersCreated().putAll(
						bundle.getPlaceholders());
				difference.getBundlesCreated().put(differenceSVB.key(),
						differenceSVB);
			}
		}

		// Bundles changed
		DefinitionSVB targetBundle;
		DefinitionSVB currentBundle;
		// Bundles present on both sides are first tested with isUnchanged. Only a bundle it
		// reports as changed gets a difference object, built from the current bundle, and a
		// placeholder comparison between the two bundles. This placeholder comparison runs even
		// when buildDifference was told to skip placeholders.
		iterator = targetBundles.values().iterator();
		while (iterator.hasNext()) {
			targetBundle = iterator.next();
			currentBundle = currentBundles.get(targetBundle.key());
			if ((currentBundle != null) && (targetBundle != null)) {
				if (!currentBundle.isUnchanged(targetBundle)) {
					differenceSVB = new DefinitionDifferenceSVB(currentBundle);
					calculatePlaceholdersDifference(currentBundle,
							targetBundle, differenceSVB);
					difference.getBundlesChanged().put(differenceSVB.key(),
							differenceSVB);
				}
			}
		}
	}
	
	/**
	 * Calculates difference between brokers
	 * 
	 * @param current
	 *            current broker
	 * @param target
	 *            target broker
	 * @param difference
	 *            output difference
	 * @return true if any execution group differs
	 */
	private static boolean calculateBrokersDifference(DefinitionBroker current, DefinitionBroker target,
			DefinitionDifferenceBroker difference) {
		// The difference takes the target's name, which equals the current name because
		// buildDifference calls this only for name matches, and the target's server name. Its
		// group map collects one entry per added, removed or modified group.
		boolean changed = false;

		difference.setName(target.getName());
		difference.setServername(target.getServername());
		TreeMap<Object, ExecutionGroup> currentExecutionGroups = current.getExecutionGroups();
		TreeMap<Object, ExecutionGroup> targetExecutionGroups = target.getExecutionGroups();

		// Executions groups added
		Iterator<Object> executionGroupIterator = targetExecutionGroups.keySet().iterator();
		String targetExecutionGroupKey;
		// Execution-group keys are cast to String, so both group maps must be keyed by strings.
		while (executionGroupIterator.hasNext()) {
			targetExecutionGroupKey = (String) executionGroupIterator.next();
			// A group only in the target is stored in the difference under the same key and marked
			// with action 'add'.
			if (currentExecutionGroups.containsKey(targetExecutionGroupKey) == false) {
				difference.getExecutionGroups().put(targetExecutionGroupKey,
						targetExecutionGroups.get(targetExecutionGroupKey));
				difference.getExecutionGroups().get(targetExecutionGroupKey).setAction("add");
				changed = true;
			}
		}

		// Executions groups removed
		executionGroupIterator = currentExecutionGroups.keySet().iterator();
		String currentExecutionGroupKey;
		while (executionGroupIterator.hasNext()) {
			currentExecutionGroupKey = (String) executionGroupIterator.next();
			// A group only in the current definition is stored and marked 'remove'. Groups on both
			// sides go to the else branch, which compares their BARs.
			if (targetExecutionGroups.containsKey(currentExecutionGroupKey) == false) {
				difference.getExecutionGroups().put(currentExecutionGroupKey,
						currentExecutionGroups.get(currentExecutionGroupKey));
				difference.getExecutionGroups().get(currentExecutionGroupKey).setAction("remove");
				changed = true;
			}
			else {
				// BAR changed
				Boolean executionGroupChanged = false;
				ExecutionGroup group = null;
				// BARs are matched by key() between the two groups. barsDifference collects only
				// the BARs that differ, and the group is reported only if it ends up non-empty.
				TreeMap currentBars = currentExecutionGroups.get(currentExecutionGroupKey).getBrokerArchives();
				TreeMap targetBars = targetExecutionGroups.get(currentExecutionGroupKey).getBrokerArchives();
				TreeMap<Object, BrokerArchive> barsDifference = new TreeMap<Object, BrokerArchive>();
				Iterator<BrokerArchive> barsIter = targetBars.values().iterator();
				BrokerArchive bar = null;
				BrokerArchive difBar = null;
				// BARs added
				while (barsIter.hasNext()) {
					// A BAR only in the target is copied field by field with action 'add'. The
					// addition is written to the trace, and also to standard output when
					// CustomizationToolParameters.showThis is set.
					bar = barsIter.next();
					if (currentBars.containsKey(bar.key()) == false) {
						difBar = new BrokerArchive(bar.getName(), bar.getResourceSet(),
								bar.getExecutionGroup(), bar.getAdditionalInstances(), 
								bar.getCommitCount(), bar.getCommitInterval(), "add");
						barsDifference.put(difBar.key(), difBar);
						executionGroupChanged = true;
						
						String message = "calculateBrokersDiff:added BAR: " + 
						bar.key() + " " + bar.toString();
						TraceWriter.trace(message);
						if (CustomizationToolParameters.showThis) {
							System.out.println(message);
						}
					}
				}
				// BARs removed
				barsIter = currentBars.values().iterator();
				while (barsIter.hasNext()) {
					// A BAR only in the current group is copied with its own action, which is then
					// overwritten with 'remove'.
					bar = barsIter.next();
					if (targetBars.containsKey(bar.key()) == false) {
						difBar = new BrokerArchive(bar.getName(), bar.getResourceSet(),
								bar.getExecutionGroup(), bar.getAdditionalInstances(), 
								bar.getCommitCount(), bar.getCommitInterval(), bar.getAction());
						difBar.setAction("remove");
						barsDifference.put(difBar.key(), difBar);
						executionGroupChanged = true;
					}
					else {
						// BAR modified
						Boolean barChanged = false;
						difBar = null;
						// A BAR on both sides counts as modified when additional instances, commit
						// count or commit interval differ by equals; name, resource set and
						// execution group are not compared. These getters on the target BAR must
						// return non-null values, since equals is called on them.
						BrokerArchive targetBar = (BrokerArchive) targetBars.get(bar.key());
						if (targetBar.getAdditionalInstances().equals(bar.getAdditionalInstances()) == false) {
							barChanged = true;
						}
						if (targetBar.getCommitCount().equals(bar.getCommitCount()) == false) {
							barChanged = true;
						}
						if (targetBar.getCommitInterval().equals(bar.getCommitInterval()) == false) {
							barChanged = true;
						}
						if (targetBar.getAdditionalInstances().equals(bar.getAdditionalInstances()) == false) {
							barChanged = true;
						}
						if (barChanged) {
							// note that we add the complete BAR definition (not just changes)
							executionGroupChanged = true;
							// The copy takes every field from the target BAR, and its action is
							// then set to 'modify' whatever the target BAR held.
							difBar = new BrokerArchive(targetBar.getName(), targetBar.getResourceSet(),
									targetBar.getExecutionGroup(), targetBar.getAdditionalInstances(), 
									targetBar.getCommitCount(), targetBar.getCommitInterval(), targetBar.getAction());
							difBar.setAction("modify");
							barsDifference.put(difBar.key(), difBar);	
						}
					}
				}
				if (executionGroupChanged) {
					// The reported group is a new ExecutionGroup named by the current key, holding
					// only the differing BARs, with action 'modify'. It is stored under that
					// group's key().
					group = new ExecutionGroup(currentExecutionGroupKey, barsDifference, "modify");
					difference.getExecutionGroups().put(group.key(), group);
					changed = true;
				}
			}
		}

		// True when any group was added, removed or had BAR differences. buildDifference adds the
		// broker to changedBrokers only in that case.
		return changed;
	}
	
	/**
	 * build difference between two layouts
	 * 
	 * @param current
	 *            pre modification definition
	 * @param target
	 *            final definition
	 * @return layout difference
	 */
	public static DefinitionDifference buildDifference(Definition current,
			Definition target) {
		// Placeholders are compared as well; same as calling the three-argument form with false.
		return buildDifference(current, target, false);
	}

	/**
	 * build difference between two layouts, optionally without comparing
	 * placeholders
	 * 
	 * @param current
	 *            pre-modification definition
	 * @param target
	 *            final definition
	 * @param skipCommonPlaceHolders
	 *            if true, placeholder differences are not calculated
	 * @return layout difference
	 */
	public static DefinitionDifference buildDifference(Definition current,
			Definition target, boolean skipCommonPlaceHolders) {
		// The result is created before the instance check, so a name mismatch still returns a
		// DefinitionDifference, with all twelve maps empty and the initial instance object.
		DefinitionDifference difference = new DefinitionDifference(current
				.getDatabase(), target.getDatabase());

		boolean fail = false;
		// Definitions of different instances are not compared. The mismatch is reported through
		// MessageWriter with both instance names, and every comparison below is skipped.
		if (!current.getInstance().getName().equals(target.getInstance().getName())) {
			MessageWriter.print("LayoutInstanceError",
					new Object[] { current.getInstance().getName(),
							target.getInstance().getName()
					});
			fail = true;
		}

		if (!fail) {
			// Instance parameters
			difference.setInstance(new DefinitionDifferenceInstance());
			difference.getInstance().setName(current.getInstance().getName());
			// With skipCommonPlaceHolders set, no server, OU, element or instance placeholder maps
			// are filled. Servers and OUs can then only be added or removed, never changed.
			// Combinations can still change through bundles, bundle placeholders are still
			// compared inside calculateBundlesDifference, and brokers are unaffected.
			if (!skipCommonPlaceHolders) {
				calculatePlaceholdersDifference(current.getInstance(), target
						.getInstance(), difference.getInstance());
			}

			// Servers
			Iterator<DefinitionServer> serverIterator;
			DefinitionServer server;
			DefinitionServer serverMatch;
			DefinitionDifferenceServer serverDifference;

			// Servers are matched by key(). A current server with no target match becomes removed,
			// and comparing it with a null target moves all its placeholders into the removed map.
			// Name, type and primary flag come from the current server.
			serverIterator = current.getServers().values().iterator();
			while (serverIterator.hasNext()) {
				server = serverIterator.next();
				serverMatch = target.getServers().get(
						server.key());
				if (serverMatch == null) {
					serverDifference = new DefinitionDifferenceServer();
					serverDifference.setName(server.getName());
					serverDifference.setType(server.getType());
					serverDifference.setPrimaryServer(server
							.isPrimaryServer());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(server, serverMatch,
								serverDifference);
					}
					difference.getRemovedServers().put(
							serverDifference.key(), serverDifference);
				}
			}

			// A target server with no current match becomes added, with all its placeholders in
			// the created map and its name, type and primary flag taken from the target server.
			serverIterator = target.getServers().values().iterator();
			while (serverIterator.hasNext()) {
				server = serverIterator.next();
				serverMatch = current.getServers().get(
						server.key());
				if (serverMatch == null) {
					serverDifference = new DefinitionDifferenceServer();
					serverDifference.setName(server.getName());
					serverDifference.setType(server.getType());
					serverDifference.setPrimaryServer(server
							.isPrimaryServer());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(serverMatch, server,
								serverDifference);
					}
					difference.getAddedServers().put(serverDifference.key(),
							serverDifference);
				}
			}

			// Every server on both sides gets a difference object with name, type and primary flag
			// from the target server. The object is kept only if a placeholder map is non-empty,
			// so changes in type or primary flag alone are not reported.
			serverIterator = current.getServers().values().iterator();
			while (serverIterator.hasNext()) {
				server = serverIterator.next();
				serverMatch = target.getServers().get(
						server.key());
				if (serverMatch != null) {
					serverDifference = new DefinitionDifferenceServer();
					serverDifference.setName(serverMatch.getName());
					serverDifference.setType(serverMatch.getType());
					serverDifference.setPrimaryServer(serverMatch
							.isPrimaryServer());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(server, serverMatch,
								serverDifference);
					}
					if ((serverDifference.getPlaceholdersCreated().size() > 0)
							|| (serverDifference.getPlaceholdersChanged()
									.size() > 0)
							|| (serverDifference.getPlaceholdersRemoved()
									.size() > 0)) {
						difference.getChangedServers().put(
								serverDifference.key(), serverDifference);
					}
				}
			}

			// Office units
			Iterator<DefinitionOu> ouIterator;
			DefinitionOu ou;
			DefinitionOu ouMatch;
			DefinitionDifferenceOu ouDifference;

			// OUs go through the same three passes as servers, matched by key() and carrying only
			// a name and placeholder maps.
			ouIterator = current.getOus().values().iterator();
			while (ouIterator.hasNext()) {
				ou = ouIterator.next();
				ouMatch = target.getOus().get(ou.key());
				if (ouMatch == null) {
					ouDifference = new DefinitionDifferenceOu();
					ouDifference.setName(ou.getName());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(ou, ouMatch,
								ouDifference);
					}
					difference.getRemovedOus().put(ouDifference.key(),
							ouDifference);
				}
			}

			ouIterator = target.getOus().values().iterator();
			while (ouIterator.hasNext()) {
				ou = ouIterator.next();
				ouMatch = current.getOus().get(ou.key());
				if (ouMatch == null) {
					ouDifference = new DefinitionDifferenceOu();
					ouDifference.setName(ou.getName());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(ouMatch, ou,
								ouDifference);
					}
					difference.getAddedOus()
							.put(ouDifference.key(), ouDifference);
				}
			}

			// A shared OU is named after the target OU and kept only when some placeholder
			// differs.
			ouIterator = current.getOus().values().iterator();
			while (ouIterator.hasNext()) {
				ou = ouIterator.next();
				ouMatch = target.getOus().get(ou.key());
				if (ouMatch != null) {
					ouDifference = new DefinitionDifferenceOu();
					ouDifference.setName(ouMatch.getName());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(ou, ouMatch,
								ouDifference);
					}
					if ((ouDifference.getPlaceholdersCreated().size() > 0)
							|| (ouDifference.getPlaceholdersChanged().size() > 0)
							|| (ouDifference.getPlaceholdersRemoved().size() > 0)) {
						difference.getChangedOus().put(ouDifference.key(),
								ouDifference);
					}
				}
			}

			// Server-office unit elements
			Iterator<DefinitionElement> elementIterator;
			DefinitionElement element;
			DefinitionElement elementMatch;
			DefinitionDifferenceServerOu elementDifference;

			// Elements are matched by key(). A current element with no target match becomes a
			// removed combination, with ou and server from that element. Its bundles are compared
			// against nothing, so all of them land in the removed-bundles map.
			elementIterator = current.getElements().values().iterator();
			while (elementIterator.hasNext()) {
				element = elementIterator.next();
				elementMatch = target.getElements().get(
						element.key());
				if (elementMatch == null) {
					elementDifference = new DefinitionDifferenceServerOu();
					elementDifference.setOu(element.getOu());
					elementDifference.setServer(element
							.getServer());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(element, elementMatch,
								elementDifference);
					}
					calculateBundlesDifference(element, elementMatch,
							elementDifference);
					difference.getRemovedServerOus().put(
							elementDifference.key(), elementDifference);
				}
			}

			// A target element with no current match becomes an added combination;
			// calculateBundlesDifference then puts all its bundles in the created-bundles map.
			elementIterator = target.getElements().values().iterator();
			while (elementIterator.hasNext()) {
				element = elementIterator.next();
				elementMatch = current.getElements().get(
						element.key());
				if (elementMatch == null) {
					elementDifference = new DefinitionDifferenceServerOu();
					elementDifference.setOu(element.getOu());
					elementDifference.setServer(element
							.getServer());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(elementMatch, element,
								elementDifference);
					}
					calculateBundlesDifference(elementMatch, element,
							elementDifference);
					difference.getAddedServerOus().put(
							elementDifference.key(), elementDifference);
				}
			}

			// A shared element takes ou and server from the target element. Its bundles are always
			// compared, and it is kept as changed if any of its six placeholder or bundle maps is
			// non-empty.
			elementIterator = current.getElements().values().iterator();
			while (elementIterator.hasNext()) {
				element = elementIterator.next();
				elementMatch = target.getElements().get(
						element.key());
				if (elementMatch != null) {
					elementDifference = new DefinitionDifferenceServerOu();
					elementDifference.setOu(elementMatch.getOu());
					elementDifference
							.setServer(elementMatch.getServer());
					if (!skipCommonPlaceHolders) {
						calculatePlaceholdersDifference(element, elementMatch,
								elementDifference);
					}
					calculateBundlesDifference(element, elementMatch,
							elementDifference);

					if ((elementDifference.getPlaceholdersCreated().size() > 0)
							|| (elementDifference.getPlaceholdersChanged()
									.size() > 0)
							|| (elementDifference.getPlaceholdersRemoved()
									.size() > 0)
							|| (elementDifference.getBundlesCreated().size() > 0)
							|| (elementDifference.getBundlesChanged().size() > 0)
							|| (elementDifference.getBundlesRemoved().size() > 0)) {
						difference.getChangedServerOus().put(
								elementDifference.key(), elementDifference);
					}
				}
			}
			
			// brokers
			Iterator<DefinitionBroker> brokerIterator;
			DefinitionBroker broker;
			DefinitionBroker brokerMatch;
			DefinitionDifferenceBroker brokerDifference;

			// brokers removed
			brokerIterator = current.getBrokers().values().iterator();
			// A broker counts as removed when the target has no broker under its key, or has one
			// with a different name. All groups of the current broker are copied in with putAll,
			// and the broker difference is marked 'remove'. Example: key K named B1 in current and
			// B2 in target gives a removed B1 here and an added B2 in the next pass.
			while (brokerIterator.hasNext()) {
				broker = brokerIterator.next();
				brokerMatch = target.getBrokers().get(broker.key());
				if ((brokerMatch == null) || !broker.getName().equals(brokerMatch.getName())) {
					brokerDifference = new DefinitionDifferenceBroker(
							broker.getName(), broker.getServername(), "remove");
					brokerDifference.getExecutionGroups().putAll(broker.getExecutionGroups());
					difference.getRemovedBrokers().put(brokerDifference.key(), brokerDifference);
				}
			}

			//brokers added
			brokerIterator = target.getBrokers().values().iterator();
			// The mirror pass marks target brokers 'add' under the same rule and copies all of the
			// target broker's groups.
			while (brokerIterator.hasNext()) {
				broker = brokerIterator.next();
				brokerMatch = current.getBrokers().get(broker.key());
				if ((brokerMatch == null) || !broker.getName().equals(brokerMatch.getName())) {
					brokerDifference = new DefinitionDifferenceBroker(broker.getName(),
							broker.getServername(), "add");
					brokerDifference.getExecutionGroups().putAll(broker.getExecutionGroups());
					difference.getAddedBrokers()
							.put(brokerDifference.key(), brokerDifference);
				}
			}

			//brokers modified
			brokerIterator = current.getBrokers().values().iterator();
			// Only brokers matching on both key and name reach calculateBrokersDifference. The
			// 'modify' difference is kept only when that method returns true.
			while (brokerIterator.hasNext()) {
				broker = brokerIterator.next();
				brokerMatch = target.getBrokers().get(broker.key());
				if ((brokerMatch != null) && broker.getName().equals(brokerMatch.getName())) {
					brokerDifference = new DefinitionDifferenceBroker(broker.getName(),
						broker.getServername(), "modify");
					if (calculateBrokersDifference(broker, brokerMatch, brokerDifference)) {
						difference.getChangedBrokers().put(brokerDifference.key(),
							brokerDifference);
					}
				}
			}
		} // !fail

		// The same object is returned whether or not the instance check failed; a caller cannot
		// tell the two cases apart from the return value alone.
		return difference;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to ClonableModelObject's clone; no map or field of this class is copied here.
		return super.clone();
	}

	/**
	 * Needed after deserialization, because both database fields are transient and the report
	 * methods dereference them.
	 */
	public void setTargetDatabase(Database targetDatabase) {
		this.targetDatabase = targetDatabase;
		
	}
	
	public void setCurrentDatabase(Database currentDatabase) {
		this.currentDatabase = currentDatabase;
		
	}

	public Database getTargetDatabase() {
		return targetDatabase;
	}

	public Database getCurrentDatabase() {
		return currentDatabase;
	}

	/**
	 * Returns the live map that buildDifference fills; the same holds for the other broker
	 * getters.
	 */
	public TreeMap<Object, DefinitionDifferenceBroker> getRemovedBrokers() {
		return removedBrokers;
	}

	/**
	 * Replaces the whole map; the replacement must not be null, since both reports call size and
	 * values on it.
	 */
	public void setRemovedBrokers(
			TreeMap<Object, DefinitionDifferenceBroker> removedBrokers) {
		this.removedBrokers = removedBrokers;
	}

	public TreeMap<Object, DefinitionDifferenceBroker> getAddedBrokers() {
		return addedBrokers;
	}

	public void setAddedBrokers(
			TreeMap<Object, DefinitionDifferenceBroker> addedBrokers) {
		this.addedBrokers = addedBrokers;
	}

	public TreeMap<Object, DefinitionDifferenceBroker> getChangedBrokers() {
		return changedBrokers;
	}

	public void setChangedBrokers(
			TreeMap<Object, DefinitionDifferenceBroker> changedBrokers) {
		this.changedBrokers = changedBrokers;
	}

}
