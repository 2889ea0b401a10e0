/*
 * Holds one resource set of a bundle: its scope, resource class, resource names, referenced
 * placeholders, prerequisites, files and ordering numbers. Setters for scope and resource class
 * accept only known values and report the result as a boolean. check() validates the whole set
 * against the bundle's database: the scope against the restriction type, the restriction's
 * placeholders, each referenced placeholder's existence and scope (via the scope table), the
 * resource class and every file. It prints a message for each problem rather than stopping at the
 * first. propertiesChanged compares the set with a shadow copy and records placeholders whose
 * values differ. The bundle is reached through the constructor argument, so key(), getDatabase(),
 * check() and getGroupPlaceholders() all need it to be non-null.
 */
package com.ibm.dni.cus.cdp.model.bundle;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.ResourceClass;
import com.ibm.dni.cus.cdp.model.data.Version;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * <p>
 * The class ResourceSet holds the data of a resource set of a bundle.
 */
public class ResourceSet extends ClonableModelObject implements CDPConstants {
    private static final long serialVersionUID = -4876912333120322101L;

    /**
     * setScope accepts only these values; the initial empty scope matches none of them, so check()
     * skips its scope test and matchesPlaceholderScope finds no row until a valid scope is set.
     */
    private static final String[] AllowedScopes = {"instance", "server", "ou", "ou-server"};
    /* first entry: resource set scope, following entries: placeholder scopes allowed for it */
    private static final String[][] MatchingPlaceholderScopes = {
        {"instance", "instance"},
        {"server", "server", "instance", "bundle"},
        {"ou", "ou", "instance", "bundle"},
        {"ou-server", "server", "ou", "instance", "ou-server", "bundle"}
    };

    private String name = "";
    private String scope = "";
    private ResourceClass resourceclass = null;
    private String description = "";
    /**
     * Each TreeMap here iterates in key order, and the toString methods list entries in that
     * order.
     */
    private TreeMap<Object, String> resourceNames = new TreeMap<Object, String>();
    private TreeMap<Object, Placeholder> referencedPlaceholders = new TreeMap<Object, Placeholder>();
    /**
     * Filled by propertiesChanged with placeholders whose value differs from the shadow and that
     * have no value change description; nothing in this class clears it.
     */
    private TreeMap<Object, Placeholder> phValueChanged = new TreeMap<Object, Placeholder>();
    private TreeMap<Object, BrokerArchive> brokerArchiveDefinitions = new TreeMap<Object, BrokerArchive>();
    /**
     * Created with a back reference to this set; the restriction looks its placeholders up through
     * this set's bundle.
     */
    private ResourceSetScopeRestriction restriction = new ResourceSetScopeRestriction(this);
    private TreeMap<Object, String> prerequisiteResources = new TreeMap<Object, String>();
    private SVB bundle = null;
    /**
     * Empty by default, in which case provideKey leaves the id segment out of the key.
     */
    private String bundleId = "";
    private TreeMap<Object, ResourceFile> files = new TreeMap<Object, ResourceFile>();
    private long dependencyOrder = 0;
    private long prerequisiteOrder = 0;
    private Version version = new Version("0");
    /**
     * A negative value marks the count as not yet computed; getMaxResourceFileOrder computes it
     * once and then keeps the first result.
     */
    private long maxResourceFileOrder = -1;
    private long readOrder = 0;
    private long resourceFileReadOrder = 0;

    private HashMap<String, String> customizationControlSwitches = new HashMap<String, String>();

    /**
     * The bundle supplies the product, pure name and database used by key(), check() and the
     * placeholder lookups, so it must be set before those are called.
     */
    public ResourceSet(SVB bundle) {
        this.bundle = bundle;
    }

    /**
     * Resolves each restriction placeholder against the bundle database by namespace and pure
     * name, and returns the database instances keyed by their own key. Unresolved names are
     * dropped, and an empty restriction gives an empty map.
     */
    public TreeMap<Object, Placeholder> getGroupPlaceholders() {
        TreeMap<Object, Placeholder> phxs = restriction.getPlaceholders();
        TreeMap<Object, Placeholder> result = new TreeMap<Object, Placeholder>();

        for (int i = 0; i < phxs.size(); i++) {
            // Indexing into a freshly built key array visits the entries in key order.
            Placeholder ph = phxs.get(phxs.keySet().toArray()[i]);
            Placeholder rPh = bundle.getDatabase().getPlaceholder(ph.getNameSpace(), ph.getPureName());

            if (rPh != null) {
                result.put(rPh.key(), rPh);
            }
        }
        return result;
    }

    public boolean referencedPlaceholdersAreAvailable(TreeMap<Object, Placeholder> instancePlaceholders,
            TreeMap<Object, Placeholder> serverPlaceholders, TreeMap<Object, Placeholder> ouPlaceholders,
            TreeMap<Object, Placeholder> ouServerPlaceholders, TreeMap<Object, Placeholder> bundlePlaceholders) {

        // Delegates with null for domain and parameters.
        return referencedPlaceholdersAreAvailable(instancePlaceholders, serverPlaceholders, ouPlaceholders,
                ouServerPlaceholders, bundlePlaceholders, null, null);
    }

    /**
     * Looks up each mandatory referenced placeholder, by key, in the map for its own scope and
     * requires it to be present with a value set. The loop stops at the first failure.
     * Non-mandatory ones are skipped, and an empty reference map gives true. A scope outside the
     * five listed leaves currentPh null, so it fails. Example: a mandatory "server" placeholder
     * absent from serverPlaceholders returns false and traces "not ok: null".
     */
    public boolean referencedPlaceholdersAreAvailable(TreeMap<Object, Placeholder> instancePlaceholders,
            TreeMap<Object, Placeholder> serverPlaceholders, TreeMap<Object, Placeholder> ouPlaceholders,
            TreeMap<Object, Placeholder> ouServerPlaceholders, TreeMap<Object, Placeholder> bundlePlaceholders, String domain, Object[] parameters) {
        boolean ok = true;

        for (int i = 0; ok && i < getReferencedPlaceholders().size(); i++) {
            Placeholder ph = getReferencedPlaceholders().get(getReferencedPlaceholders().keySet().toArray()[i]);
            Placeholder currentPh = null;

            if (!ph.isMandatory())
                continue; /*
                           * when the placeholder is not mandatory, we do not
                           * check it here.
                           */

            if (ph.getScope().equals("instance"))
                currentPh = instancePlaceholders.get(ph.key());
            else if (ph.getScope().equals("server"))
                currentPh = serverPlaceholders.get(ph.key());
            else if (ph.getScope().equals("ou"))
                currentPh = ouPlaceholders.get(ph.key());
            else if (ph.getScope().equals("ou-server"))
                currentPh = ouServerPlaceholders.get(ph.key());
            else if (ph.getScope().equals("bundle"))
                currentPh = bundlePlaceholders.get(ph.key());

            // A placeholder that is present but whose checkValueSet returns false counts the same
            // as a missing one.
            if ((currentPh == null) || (!currentPh.checkValueSet())) {
                ok = false;
                if (currentPh == null)
                    TraceWriter.trace("not ok: null");
                else
                    TraceWriter.trace("not ok: " + currentPh.getCompleteName());
            } else {
                TraceWriter.trace("ok: " + currentPh.getCompleteName());
            }
        }
        return ok;
    }

    /**
     * bundleId must be non-null. Example: product "P", pureBundleName "B", bundleId "" and name
     * "rs1" give "P.B.rs1"; with bundleId "7" the result is "P.B.7.rs1".
     */
    public static Object provideKey(String product, String pureBundleName, String bundleId, String name) {
        if (bundleId.length() > 0) {
            return product + "." + pureBundleName + "." + bundleId + "." + name;
        }
        return product + "." + pureBundleName + "." + name;
    }

    /**
     * The key depends on name and bundleId, so changing either after the set is stored in a map
     * under key() leaves it under the old key.
     */
    public Object key() {
        return provideKey(bundle.getProduct(), bundle.getPureName(), getBundleId(), name);
    }

    /**
     * A null shadow counts as a change at once, and the !changed guards keep both loops from
     * touching it. Placeholders added or removed relative to the shadow are only traced and never
     * count as a change. A differing value goes to placeholdersRestricted if it has a value change
     * description. Otherwise it goes to phValueChanged and counts as a change unless the database
     * marks it as a tool placeholder. Both loops end at the first counted change, so later
     * differences are not recorded.
     */
    public boolean propertiesChanged(ResourceSet shadow, TreeMap<Object, Placeholder> placeholdersRestricted) {
        boolean changed = false;

        if (shadow == null)
            changed = true;

        for (int i = 0; !changed && i < referencedPlaceholders.size(); i++) {
            Placeholder ph = referencedPlaceholders.get(referencedPlaceholders.keySet().toArray()[i]);
            Placeholder shadowPh = shadow.getReferencedPlaceholders().get(ph.key());

            if (shadowPh == null) {
                String s = "added:" + ph.toString();
                TraceWriter.trace(s);
                if (CustomizationToolParameters.showThis)
                    System.out.println(s);
            } else if (!ph.getValue().equals(shadowPh.getValue())) {
                String s = shadow.getName() + " ph value changed:" + ph.toString() + " <-> " + shadowPh.toString();
                TraceWriter.trace(s);

                // The database entry, not either referenced copy, decides through isToolPh whether
                // a plain value change counts.
                Placeholder dbPh = shadow.getDatabase().getPlaceholder(ph.getNameSpace(), ph.getName());

                if (CustomizationToolParameters.showThis) {
                    System.out.println(s);
                    System.out.println("prop:" + ph.getName() + ph.isToolPh());
                    System.out.println("prop1:" + shadowPh.getName() + shadowPh.isToolPh());
                    System.out.println("prop(db):" + dbPh.toString() + " toolPh:" + dbPh.isToolPh());
                }

                // Example: a placeholder whose value moved from "a" to "b" and that has a
                // description keeps "a" as its old value. It goes to the caller's map without
                // marking the set as changed.
                if (ph.getValueChangeDescription().length() > 0) {
                    TraceWriter.trace("Place holder with value change description.");
                    ph.setOldValue(shadowPh.getValue());
                    placeholdersRestricted.put(ph.key(), ph);
                } else {
                    phValueChanged.put(ph.key(), ph);
                    TraceWriter.trace("Keep this in resource sets collection of place holder with value changed:" + ph.toString());
                    if (!dbPh.isToolPh())
                        changed = true;
                }
            }
        }

        // Runs only when the first loop found no counted change, and it only traces removals, so
        // it never changes the result.
        for (int i = 0; !changed && i < shadow.getReferencedPlaceholders().size(); i++) {
            Placeholder shadowPh = shadow.getReferencedPlaceholders().get(
                    shadow.getReferencedPlaceholders().keySet().toArray()[i]);
            Placeholder ph = referencedPlaceholders.get(shadowPh.key());

            if (ph == null) {
                String s = "removed:" + shadowPh.getCompleteName();
                TraceWriter.trace(s);
                if (CustomizationToolParameters.showThis)
                    System.out.println(s);
            }
        }
        return changed;
    }

    @Override
    public String toString() {
        // Produces name(scope,restriction,class,version) followed by bracketed lists of resource
        // names, (placeholder,mandatory,value) triples, prerequisites and files.
        String s = getName();

        s = s + "(" + scope + "," + restriction + "," + resourceclass + "," + version + ")";
        s = s + "[";

        for (int i = 0; i < resourceNames.size(); i++) {
            String oneRes = resourceNames.get(resourceNames.keySet().toArray()[i]);
            s = s + oneRes;
            if (i < (resourceNames.size() - 1))
                s = s + ",";
        }
        s = s + "][";

        for (int i = 0; i < referencedPlaceholders.size(); i++) {
            Placeholder ph = referencedPlaceholders.get(referencedPlaceholders.keySet().toArray()[i]);
            s = s + "(" + ph.getCompleteName() + "," + ph.isMandatory() + "," + ph.getValue() + ")";
            if (i < (referencedPlaceholders.size() - 1))
                s = s + ",";
        }
        s = s + "][";

        for (int i = 0; i < prerequisiteResources.size(); i++) {
            String oneRes = prerequisiteResources.get(prerequisiteResources.keySet().toArray()[i]);
            s = s + oneRes;
            if (i < (prerequisiteResources.size() - 1))
                s = s + ",";
        }
        s = s + "][";

        for (int i = 0; i < files.size(); i++) {
            ResourceFile oneFile = files.get(files.keySet().toArray()[i]);
            s = s + oneFile.toString();
            if (i < (files.size() - 1))
                s = s + ",";
        }
        s = s + "]";

        return s;
    }

    public String toStringDiff() {
        // Gives the key followed by the complete names of the referenced placeholders, without
        // their values.
        String s = key().toString();
        s = s + "[";

        for (int i = 0; i < referencedPlaceholders.size(); i++) {
            Placeholder ph = referencedPlaceholders.get(referencedPlaceholders.keySet().toArray()[i]);
            s = s + ph.getCompleteName();
            if (i < (referencedPlaceholders.size() - 1))
                s = s + ",";
        }

        s = s + "]";

        return s;
    }

    public String toStringFormatted() {
        // Puts one item per line; placeholders and files are indented by two spaces, while
        // resource names and prerequisites are not.
        String s = getName() + CDPConstants.NewLine;

        s = s + "(" + scope + "," + restriction + "," + resourceclass + "," + version + ")" + CDPConstants.NewLine;

        for (int i = 0; i < resourceNames.size(); i++) {
            String oneRes = resourceNames.get(resourceNames.keySet().toArray()[i]) + CDPConstants.NewLine;
            s = s + oneRes;
        }

        for (int i = 0; i < referencedPlaceholders.size(); i++) {
            Placeholder ph = referencedPlaceholders.get(referencedPlaceholders.keySet().toArray()[i]);
            s = s + "  " + "(" + ph.getCompleteName() + "," + ph.isMandatory() + "," + ph.getValue() + ")" + CDPConstants.NewLine;
        }

        for (int i = 0; i < prerequisiteResources.size(); i++) {
            String oneRes = prerequisiteResources.get(prerequisiteResources.keySet().toArray()[i]) + CDPConstants.NewLine;
            s = s + oneRes;
        }

        for (int i = 0; i < files.size(); i++) {
            ResourceFile oneFile = files.get(files.keySet().toArray()[i]);
            s = s + "  " + oneFile.toString() + CDPConstants.NewLine;
        }

        return s;
    }

    public String getName() {
        return name;
    }

    public String getScope() {
        return scope;
    }

    public SVB getBundle() {
        return bundle;
    }

    public TreeMap<Object, ResourceFile> getFiles() {
        return files;
    }

    public ResourceClass getResourceclass() {
        return resourceclass;
    }

    public void setFiles(TreeMap<Object, ResourceFile> files) {
        this.files = files;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An unknown value such as "cluster" returns false and keeps the previous scope; a null
     * argument throws on equals.
     */
    public boolean setScope(String scope) {
        boolean found = false;

        for (int i = 0; !found && i < AllowedScopes.length; i++) {
            if (scope.equals(AllowedScopes[i]))
                found = true;
        }
        if (found)
            this.scope = scope;
        return found;
    }

    public boolean setResourceclass(Database db, ResourceClass resourceclass) {
        // The class must already be registered in the database under its key. A clone is stored,
        // and the argument itself is kept only if clone throws.
        boolean found = (db.resourceclasses.get(resourceclass.key()) != null);

        if (found) {
            try {
                this.resourceclass = (ResourceClass) resourceclass.clone();
            } catch (Exception e) {
                this.resourceclass = resourceclass;
            }
        }
        return found;
    }

    /**
     * Finds the table row whose first entry equals this set's scope, then looks for the argument
     * among the rest of that row. Example: an "ou" set accepts "ou", "instance" and "bundle" but
     * not "server".
     */
    public boolean matchesPlaceholderScope(String scope) {
        boolean found = false;

        for (int i = 0; !found && (i < MatchingPlaceholderScopes.length); i++) {
            if (MatchingPlaceholderScopes[i].length > 0)
                if (MatchingPlaceholderScopes[i][0].equals(getScope())) {
                    for (int j = 1; !found && (j < MatchingPlaceholderScopes[i].length); j++) {
                        if (MatchingPlaceholderScopes[i][j].equals(scope))
                            found = true;
                    }
                }
        }
        return found;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TreeMap<Object, String> getResourceNames() {
        return resourceNames;
    }

    public void setResourceNames(TreeMap<Object, String> resourceNames) {
        this.resourceNames = resourceNames;
    }

    public ResourceSetScopeRestriction getRestriction() {
        return restriction;
    }

    public void setRestriction(ResourceSetScopeRestriction restriction) {
        this.restriction = restriction;
    }

    public TreeMap<Object, Placeholder> getReferencedPlaceholders() {
        return referencedPlaceholders;
    }

    public void setReferencedPlaceholders(TreeMap<Object, Placeholder> referencedPlaceholders) {
        this.referencedPlaceholders = referencedPlaceholders;
    }

    /**
     * Runs every section even after a failure, so each problem gets its own message. The section
     * results are combined into ok.
     */
    public boolean check() {
        boolean ok = true;
        boolean sok = true;

        // Compatible restriction types: instance allows none, server only server, ou only ou, and
        // ou-server any of the three; an empty type is accepted for the last three.
        if (scope.equals("instance")) {
            if (restriction.getType().length() != 0)
                sok = false;
        } else if (scope.equals("server")) {
            if ((restriction.getType().length() != 0) && (!restriction.getType().equals("server")))
                sok = false;
        } else if (scope.equals("ou")) {
            if ((restriction.getType().length() != 0) && (!restriction.getType().equals("ou")))
                sok = false;
        } else if (scope.equals("ou-server")) {
            if ((restriction.getType().length() != 0) && (!restriction.getType().equals("server")) && (!restriction.getType().equals("ou")) && (!restriction.getType().equals("ou-server")))
                sok = false;
        }

        if (!sok) {
            MessageWriter.print("ResourceScopeIncompatible", new Object[] {scope, restriction.getType(), name});
            ok = false;
        }

        if (!restriction.check(this))
            ok = false;

        // sok is reset before each section so a failure in one section does not print or count
        // against the next.
        sok = true;
        for (int i = 0; i < referencedPlaceholders.size(); i++) {
            Placeholder ph = referencedPlaceholders.get(referencedPlaceholders.keySet().toArray()[i]);
            Placeholder p = bundle.getDatabase().getPlaceholder(ph.getNameSpace(), ph.getPureName());

            if (p == null) {
                MessageWriter.print("ResourcePlaceholderMissing", new Object[] {ph.getCompleteName(), name});
                sok = false;
            } else if (!p.getScope().equals("bundle")) {
                if (!matchesPlaceholderScope(p.getScope())) {
                    MessageWriter.print("PlaceholderScopeError", new Object[] {p.getCompleteName(), name});
                    sok = false;
                }
            }
        }

        if (!sok)
            ok = false;

        sok = true;
        // resourceclass must have been set through setResourceclass first, otherwise
        // getCompleteName is called on null.
        if (getDatabase().getResourceclassForCompleteName(resourceclass.getCompleteName()) == null) {
            MessageWriter.print("ResourceSubsystemMissing", new Object[] {resourceclass, name});
            sok = false;
        }

        if (!sok)
            ok = false;

        sok = true;
        // Each file is checked with this set's name, so its messages can name the set.
        for (int i = 0; i < files.size(); i++) {
            if (!files.get(files.keySet().toArray()[i]).check(name))
                sok = false;
        }

        if (!sok)
            ok = false;

        return ok;
    }

    /**
     * Compares the placeholder values of the previous resource sets with those of the current ones.
     * 
     * @param previousRs the previous resource sets
     * @param currentRs the current resource sets
     * @return the result of the comparison
     */
    public static boolean areRSetsIdentical(TreeMap<Object, ResourceSet> previousRs, TreeMap<Object, ResourceSet> currentRs) {
        // Every previous set must exist in the current map under the same key and pass
        // isRSetIdentical. Sets only in the current map are ignored, and an empty previous map
        // gives true.
        boolean identical = true;

        for (ResourceSet rs : previousRs.values()) {
            ResourceSet rsCurrentBundle = currentRs.get(rs.key());
            if (rsCurrentBundle == null || !isRSetIdentical(rs, rsCurrentBundle))
                identical = false;
        }
        return identical;
    }

    public static boolean isRSetIdentical(ResourceSet rs, ResourceSet rsCurrentBundle) {
        // Starts false and becomes true once a placeholder present in both sets has an equal
        // value; the first differing value makes it false and ends the loop. Sets sharing no
        // referenced placeholders therefore count as different. Example: previous A=1 and B=2
        // against current A=1 and B=3 gives true after A, then false at B.
        boolean identical = false;

        placeholders: for (Placeholder ph : rs.getReferencedPlaceholders().values()) {
            Placeholder phCurrent = rsCurrentBundle.getReferencedPlaceholders().get(ph.key());

            if (phCurrent == null) {
                continue; // no longer referenced
            }
            if (!ph.getValue().equals(phCurrent.getValue())) {
                identical = false;
                break placeholders;
            }
            identical = true;
        }
        return identical;
    }

    public TreeMap<Object, String> getPrerequisiteResources() {
        return prerequisiteResources;
    }

    public void setPrerequisiteResources(TreeMap<Object, String> prerequisiteResources) {
        this.prerequisiteResources = prerequisiteResources;
    }

    public long getPrerequisiteOrder() {
        return prerequisiteOrder;
    }

    public long getDependencyOrder() {
        return dependencyOrder;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    /**
     * The database belongs to the bundle, so setDatabase sets it on the bundle rather than on this
     * set.
     */
    public Database getDatabase() {
        return bundle.getDatabase();
    }

    public void setDatabase(Database database) {
        bundle.setDatabase(database);
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * Example: three files of which one has purpose "migrate" give 3. A later setFiles call does
     * not recompute this value.
     */
    public long getMaxResourceFileOrder() {
        /* computed once: 2 plus one for each file with purpose "migrate" */
        if (maxResourceFileOrder < 0) {
            maxResourceFileOrder = 2;

            for (ResourceFile f : files.values()) {
                if (f.getPurpose().equals("migrate"))
                    maxResourceFileOrder++;
            }
        }
        return maxResourceFileOrder;
    }

    public void setDependencyOrder(long dependencyOrder) {
        this.dependencyOrder = dependencyOrder;
    }

    public void setPrerequisiteOrder(long prerequisiteOrder) {
        this.prerequisiteOrder = prerequisiteOrder;
    }

    public long getResourceFileReadOrder() {
        return resourceFileReadOrder;
    }

    /**
     * Sets the resource-file read order, which is separate from readOrder despite the parameter
     * name.
     */
    public void setResourceFileReadOrder(long readOrder) {
        this.resourceFileReadOrder = readOrder;
    }

    public long getReadOrder() {
        return readOrder;
    }

    public void setReadOrder(long readOrder) {
        this.readOrder = readOrder;
    }

    public TreeMap<Object, BrokerArchive> getBrokerArchiveDefinitions() {
        return brokerArchiveDefinitions;
    }

    public void setBrokerArchiveDefinitions(TreeMap<Object, BrokerArchive> brokerArchiveDefinitions) {
        this.brokerArchiveDefinitions = brokerArchiveDefinitions;
    }

    public void setBundle(SVB bundle) {
        this.bundle = bundle;
    }

    public HashMap<String, String> getCustomizationControlSwitches() {
        return customizationControlSwitches;
    }

    public void setCustomizationControlSwitches(HashMap<String, String> customizationControlSwitches) {
        this.customizationControlSwitches = customizationControlSwitches;
    }

    public TreeMap<Object, Placeholder> getPhValueChanged() {
        return phValueChanged;
    }

    public void setPhValueChanged(TreeMap<Object, Placeholder> phValueChanged) {
        this.phValueChanged = phValueChanged;
    }

}
