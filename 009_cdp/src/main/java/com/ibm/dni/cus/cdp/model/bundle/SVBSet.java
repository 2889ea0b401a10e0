package com.ibm.dni.cus.cdp.model.bundle;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.Tree;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.FileType;
import com.ibm.dni.cus.cdp.model.data.Product;
import com.ibm.dni.cus.cdp.model.data.ProductFile;
import com.ibm.dni.cus.cdp.model.data.ResourceClass;
import com.ibm.dni.cus.cdp.model.data.Version;
import com.ibm.dni.cus.cdp.model.definition.Definition;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.definition.DefinitionSVB;
import com.ibm.dni.cus.cdp.model.definition.DefinitionServer;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TextWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.XMLEntityResolver;
import com.ibm.dni.cus.cdp.util.XMLErrorHandler;
import com.ibm.dni.cus.cdp.util.XMLInitializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SVBSet extends ClonableModelObject implements CDPConstants {
  /**
   * The serialVersionUID is pinned, so serialized instances stay compatible across builds as long
   * as the serialized fields do not change.
   */
  private static final long serialVersionUID = -8409643167274393652l;

  /** Name of the schema file to be used for parsing definition files. */
  static final String SchemaFileName = "/com/ibm/dni/cus/cdp/xsd/dnicustsvbdef.xsd";
  /** Name of the schema file containing common structures. */
  static final String CommonSchema = "/com/ibm/dni/cus/cdp/xsd/dnicustcommon.xsd";

  /**
   * These are the largest ordering values over all bundles read. readServiceBundles starts them at
   * zero and raises them per bundle.
   */
  public class MaxValues {
    public long maxSVBOrder = 0;
    public long maxResOrder = 0;
    public long maxFileOrder = 0;
    public long maxResFileReadOrder = 0;
    public long maxResSetReadOrder = 0;

    public MaxValues(long mSVBO, long mResO, long mFileO, long mResFileReadO, long mResSetReadO) {
      this.maxSVBOrder = mSVBO;
      this.maxResOrder = mResO;
      this.maxFileOrder = mFileO;
      this.maxResFileReadOrder = mResFileReadO;
      this.maxResSetReadOrder = mResSetReadO;
    }
  }

  /** Set of service bundles for a product. */
  private TreeMap<Object, SVB> bundles = new TreeMap<Object, SVB>();

  /** Error during parsing of definition file was detected? */
  private static boolean parseError = false;
  /** Cache of already read and processed service bundles. */
  private static TreeMap<String, SVB> svbCache = new TreeMap<String, SVB>();

  /** Database which holds the customization data model (e.g. resource map). */
  private transient Database database = null;

  // Constructor of SVBSet:
  public SVBSet(Database database) {
    this.database = database;
  }

  /**
   * Return the service bundles registered for the products.
   * 
   * @return Service bundles.
   */
  public TreeMap<Object, SVB> getBundles() {
    return this.bundles;
  }

  /**
   * Return a string representation of the service bundles. <p>The service bundle objects are concatenated,
   * separated by commas, starting with a bracket.
   * 
   * @return String representation of the service bundles.
   */
  public String toString() {
    String result = "[";

    for (int i = 0; i < this.bundles.size(); i++) {
      // Bundles are listed in key order. The string has no closing bracket.
      result += (this.bundles.get(this.bundles.keySet().toArray()[i]));
      if (i < this.bundles.size() - 1) {
        result += ",";
      }
    }

    return result;
  }

  /**
   * Return a copy of a particular service bundle given by its namespace and name.
   * 
   * @param nameSpace Namespace (product) of the searched service bundle.
   * @param name Name of the searched service bundle.
   * 
   * @return Searched service bundle or null.
   */
  public SVB provideMatchingSVB(String nameSpace, String name) {
    return provideMatchingSVBComplete((nameSpace + "." + name));
  }

  /**
   * Return a copy of a particular service bundle identified by its complete name.
   * 
   * @param svbName Name of the searched SVB ( nameSpace.name )
   * 
   * @return Searched service bundle or null.
   */
  public SVB provideMatchingSVBComplete(String svbName) {
    SVB foundSVB = null;
    // This is a linear search, and keySet().toArray() is rebuilt on every pass, so the cost is
    // quadratic in the number of bundles. Only the first match is used.
    for (int i = 0; foundSVB == null && i < this.bundles.size(); i++) {
      SVB svb = (this.bundles.get(this.bundles.keySet().toArray()[i]));
      if (svb.getCompleteName().equals(svbName)) {
        // A copy is returned so callers cannot change the registered bundle. If cloning fails, the
        // original instance is returned instead.
        try {
          foundSVB = (SVB) svb.clone();
        } catch (Exception e) {
          ExceptionUtilities.handleException(e);
          foundSVB = svb;
        }
      }
    }
    TraceWriter.trace("Service bundle got: " + foundSVB);
    return foundSVB;
  }

  /**
   * Read the definition files of the service bundles of all products, checking the resource files.
   * 
   * @param database Reference to the data model.
   * @param migrating Migration mode now?
   * 
   * @return Maximum SVB references if correct, otherwise null.
   */
  public MaxValues readServiceBundles(Database database, boolean migrating) {
    return readServiceBundles(database, migrating, true);
  }

  /**
   * Read the definition files of the service bundles of all products.
   * 
   * @param database Reference to the data model.
   * @param migrating Migration mode now?
   * @param checkFiles Check the existence of the resource files?
   * 
   * @return Maximum SVB references if correct, otherwise null.
   */
  public MaxValues readServiceBundles(Database database, boolean migrating, boolean checkFiles) {
    MaxValues result = new MaxValues(0, 0, 0, 0, 0);
    boolean error = false;
    File defFile;
    long readIndex;
    SVB svb;

    try {
      Vector<ProductFile> svbProductFiles = new Vector<ProductFile>();
      Vector<String> inputProductDirs = new Vector<String>();
      Vector<String> migratingProductDirs = new Vector<String>();
      // The three vectors are filled in step, one entry per definition file, so index i in each
      // refers to the same file and its product's install and migration directories.
      for (Product product : this.database.getProducts().values()) {
        Iterator iter = product.getSvbDefinitionFiles().values().iterator();
        while (iter.hasNext()) {
          Object obj = iter.next();
          svbProductFiles.add((ProductFile) obj);
          inputProductDirs.add(product.getInstDir());
          migratingProductDirs.add(product.getMigDir());
        }
      }

      // Read and parse each definition file with its CCSID,
      // check the resulting bundle for existence by the same key in the set; if it exists, ignore the new one
      // and log a message.

      for (int i = 0; svbProductFiles != null && i < svbProductFiles.size(); i++) {
        ProductFile pf = svbProductFiles.elementAt(i);

        defFile = new File(pf.getPath());

        svb = readServiceBundle(defFile.getAbsolutePath(), database, inputProductDirs.elementAt(i),
            migratingProductDirs.elementAt(i), pf.getCcsid(), migrating, checkFiles);

        if (svb != null) {
          // The maxima are taken from every successfully parsed bundle, including one later
          // dropped as a duplicate key.
          if (svb.getMaxResourceSetOrder() > result.maxResOrder) {
            result.maxResOrder = svb.getMaxResourceSetOrder();
          }
          if (svb.getMaxResourceFileOrder() > result.maxFileOrder) {
            result.maxFileOrder = svb.getMaxResourceFileOrder();
          }
          if (svb.getMaxResFileReadOrder() > result.maxResFileReadOrder) {
            result.maxResFileReadOrder = svb.getMaxResFileReadOrder();
          }
          if (svb.getMaxResSetReadOrder() > result.maxResSetReadOrder) {
            result.maxResSetReadOrder = svb.getMaxResSetReadOrder();
          }
          svb.setDefinitionFile(defFile.getAbsolutePath());
          // The first bundle read under a key wins. Later ones with the same key are reported and
          // ignored.
          if (this.bundles.get(svb.key()) == null) {
            this.bundles.put(svb.key(), svb);
            TraceWriter.trace("Service bundle inserted: " + svb);
          } else {
            MessageWriter.print("SVBAlreadyExists", new Object[] {svb.getCompleteName()});
          }
        } else {
          error = true;
        }
      }

      // Check whether all prereq bundles are available
      for (int i = 0; i < this.bundles.size(); i++) {
        SVB svb2 = this.bundles.get(this.bundles.keySet().toArray()[i]);

        for (int j = 0; j < svb2.getPrerequisiteBundles().length; j++) {
          String prereq = svb2.getPrerequisiteBundles()[j];
          if (this.bundles.get(SVB.provideCompleteKey(prereq)) == null) {
            MessageWriter.print("SVBPrereqBundleMissing", new Object[] {(prereq)});
            error = true;
          }
        }
      }

      // Build up the dependency trees of the service bundles
      Tree dependencyTreeTop = null; // Tree-object for top-level tree-entry
      Tree dependencyTree = null; // Tree-Object for subsequent level (may become more than one Tree-Object)
      Iterator iter = this.bundles.values().iterator();

      // Create dependency trees containing all service bundles without prerequisites
      dependencyTreeTop = new Tree("Dependency Trees");
      // Trees are built and investigated only when no error occurred so far. The roots are the
      // bundles without prerequisites.
      while (!error && iter.hasNext()) {
        svb = (SVB) iter.next();
        if (svb.getPrerequisiteBundles().length == 0) {
          dependencyTreeTop.addChild(new Tree(svb));
        }
      }
      // Add additional tree nodes to each of the previous trees by iterating over all service bundles
      for (Iterator iter2 = dependencyTreeTop.childrenIterator(); !error && iter2.hasNext();) {
        dependencyTree = (Tree) iter2.next();
        error = !spanBundlesDependencyTree(dependencyTree, this.bundles, new TreeMap<Object, SVB>());
      }

      // investigate the dependency trees of the service bundles
      // by iterating over all sub trees and its components,
      // put the return value to the prerequisite order of each tree and leaf
      // and remember the max value
      result.maxSVBOrder = 0;
      for (Iterator iter2 = dependencyTreeTop.childrenIterator(); !error && iter2.hasNext();) {
        dependencyTree = (Tree) iter2.next();
        readIndex = investigateBundlesDependencyTree(dependencyTree, 0);
        if (readIndex > result.maxSVBOrder) {
          result.maxSVBOrder = readIndex;
        }
      }

    } catch (Exception e) {
      result = null;
      ExceptionUtilities.handleException(e);
    }

    // Any error, including one hit after the maxima were computed, discards the whole result. The
    // bundles already inserted stay in the map.
    if (error) {
      result = null;
    }

    return result;
  }

  /**
   * Collect all prerequisite service bundles of a service bundle, recursively.
   * 
   * @param svb Service bundle whose prerequisites are to be collected.
   * @param bundles Map to hold the collected service bundles.
   */
  public void collectPrereqBundles(SVB svb, TreeMap<Object, SVB> bundles) {
    String[] prereqBundleNames = svb.getPrerequisiteBundles();
    SVB prereqSvb;

    for (int i = 0; i < prereqBundleNames.length; i++) {
      prereqSvb = this.provideMatchingSVBComplete(prereqBundleNames[i]);
      // A prerequisite is followed only once, because the map membership check stops repeats. Its
      // own prerequisites are then gathered recursively, and unknown names are skipped. The map
      // holds clones, not the registered instances.
      if (prereqSvb != null && !prereqSvb.getCompleteName().equals(svb.getCompleteName()) && bundles.get(prereqSvb.key()) == null) {
        bundles.put(prereqSvb.key(), prereqSvb);
        collectPrereqBundles(prereqSvb, bundles); // recursive call !
      }
    }
  }

  /**
   * Collect all service bundles that depend on a service bundle, recursively.
   * 
   * @param svb Service bundle whose dependent bundles are to be collected.
   * @param deps Map to hold the collected service bundles.
   */
  public void collectDependentBundles(SVB svb, TreeMap<Object, SVB> deps) {
    SVB dependentSVB;

    for (int i = 0; i < this.bundles.size(); i++) {
      dependentSVB = this.bundles.get(this.bundles.keySet().toArray()[i]);
      // A bundle never counts as its own dependent. The recursion has no visited check and relies
      // on the prerequisite graph having no cycles, which readServiceBundles enforces.
      if (!dependentSVB.getCompleteName().equals(svb.getCompleteName())) {
        for (int j = 0; j < dependentSVB.getPrerequisiteBundles().length; j++) {
          if (svb.getCompleteName().equals(dependentSVB.getPrerequisiteBundles()[j])) {
            deps.put(dependentSVB.key(), dependentSVB);
            collectDependentBundles(dependentSVB, deps);
            break;
          }
        }
      }
    }
  }

  /**
   * Collect all mandatory service bundles for a given visibility and server type.
   * 
   * @param visibility Visibility for which all mandatory service bundles are to be retrieved.
   * @param destination Map to hold the collected service bundles.
   * @param serverType Server type for which the mandatory bundles are relevant.
   */
  public void collectMandatoryBundles(String visibility, TreeMap<Object, SVB> destination, String serverType) {
    boolean mandatory;

    for (int i = 0; i < this.bundles.size(); i++) {
      SVB svb = this.bundles.get(this.bundles.keySet().toArray()[i]);

      // Retrieve the mandatory flag for the given server type
      mandatory = false;
      // A bundle is mandatory for a server type only if that exact type name is listed with the
      // mandatory flag set.
      for (int j = 0; !mandatory && j < svb.getAllowedServerTypes().length; j++) {
        if (svb.getAllowedServerTypes()[j].getName().equals(serverType) && svb.getAllowedServerTypes()[j].isMandatory()) {
          mandatory = true;
        }
      }

      // Store the service bundle in the map if it is mandatory and has the requested visibility
      if (mandatory && svb.getVisibility().equals(visibility)) {
        destination.put(svb.key(), svb);
      }
    }
  }

  /**
   * Check whether the customization is consistent with the rules defined for the associated service bundles.
   * 
   * @param definition Customization definition containing ous, servers and elements.
   * 
   * @return True when all bundles used are consistent.
   */
  public boolean checkRules(Definition definition) {
    boolean ok = true;
    // These are copies of the definition's maps. objList stays empty for object types not handled
    // below, so the minimum check then has no objects to test.
    TreeMap ous = new TreeMap(definition.getOus()), servers = new TreeMap(definition.getServers()), elements = new TreeMap(
        definition.getElements()), objList = new TreeMap();
    DefinitionSVB bundle;
    SVB svb;
    TreeMap<Object, Integer> newMap;
    TreeMap<Object, TreeMap<Object, Integer>> map, ouMap, servMap, serverOUMap;
    Integer newCount, countAll;

    for (int i = 0; i < this.bundles.size(); i++) {
      svb = this.bundles.get(this.bundles.keySet().toArray()[i]);

      if (svb.getRule() != null) {

        ouMap = new TreeMap<Object, TreeMap<Object, Integer>>();
        servMap = new TreeMap<Object, TreeMap<Object, Integer>>();
        serverOUMap = new TreeMap<Object, TreeMap<Object, Integer>>();

        // In case the rule is defined for an object type not yet supported, raise an error!
        if (svb.getRule().getObjectType().equals("serverInstance") || svb.getRule().getObjectType().equals("serverInstance")
            || svb.getRule().getObjectType().equals("serverInstance")) {
          MessageWriter.print("SVBRuleViolation5", new Object[] {(svb.getRule().getObjectType()), svb.getCompleteName()});
          ok = false;
        } else {

          // Iterate over all elements and count the usage of the service bundle in each of them
          for (int j = 0; j < definition.getElements().size(); j++) {
            DefinitionElement element = definition.getElements().get(
                definition.getElements().keySet().toArray()[j]);

            // Usage is counted three ways per referenced bundle: per OU, per server, and per
            // "server.OU" pair. Each element that references the bundle adds 1 to each count.
            for (Iterator iter = svb.getReferencedBundles(element.getBundles()).values().iterator(); iter.hasNext();) {
              bundle = (DefinitionSVB) iter.next();

              // Count SVB usage per OU
              newMap = ouMap.get(bundle.key());
              if (newMap == null) {
                newMap = new TreeMap<Object, Integer>();
                ouMap.put(bundle.key(), newMap);
              }
              newCount = newMap.get(element.getOu());
              if (newCount == null) {
                newCount = new Integer(0);
              }
              newCount = new Integer(newCount.intValue() + 1);
              newMap.put(element.getOu(), newCount);

              // Count SVB usage per Server
              newMap = servMap.get(bundle.key());
              if (newMap == null) {
                newMap = new TreeMap<Object, Integer>();
                servMap.put(bundle.key(), newMap);
              }
              newCount = newMap.get(element.getServer());
              if (newCount == null) {
                newCount = new Integer(0);
              }
              newCount = new Integer(newCount.intValue() + 1);
              newMap.put(element.getServer(), newCount);

              // Count SVB usage for combinations of server and OU
              newMap = serverOUMap.get(bundle.key());
              if (newMap == null) {
                newMap = new TreeMap<Object, Integer>();
                serverOUMap.put(bundle.key(), newMap);
              }
              // The server/OU key is "server.ou". Example: server "S1" with OU "OU2" gives
              // "S1.OU2".
              newCount = newMap.get(element.getServer() + "." + element.getOu());
              if (newCount == null) {
                newCount = new Integer(0);
              }
              newCount = new Integer(newCount.intValue() + 1);
              newMap.put(element.getServer() + "." + element.getOu(), newCount);
            }
          }

          // Evaluate the usage map according to the rule's object type
          boolean limitPerObject = false;
          // The rule's object type selects which usage map and which definition objects are
          // checked. The instance variants also apply the limits to each object separately.
          if (svb.getRule().getObjectType().equals("server")) {
            map = servMap;
            objList = servers;
          } else if (svb.getRule().getObjectType().equals("serverInstance")) {
            map = servMap;
            objList = servers;
            limitPerObject = true;
          } else if (svb.getRule().getObjectType().equals("ou")) {
            map = ouMap;
            objList = ous;
          } else if (svb.getRule().getObjectType().equals("ouInstance")) {
            map = ouMap;
            objList = ous;
            limitPerObject = true;
          } else if (svb.getRule().getObjectType().equals("ou-server")) {
            map = serverOUMap;
            objList = elements;
          } else if (svb.getRule().getObjectType().equals("ou-serverInstance")) {
            map = serverOUMap;
            objList = elements;
            limitPerObject = true;
          } else {
            map = new TreeMap<Object, TreeMap<Object, Integer>>();
          }

          for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            String objName = (String) iter.next();
            TreeMap objectMap = (TreeMap) map.get(objName);

            countAll = 0;
            String objectList = "";
            for (Iterator iter2 = objectMap.keySet().iterator(); iter2.hasNext();) {
              String instanceName = (String) iter2.next();
              objectList += instanceName;
              if (iter2.hasNext()) {
                objectList += ", ";
              }

              int instanceCount = ((Integer) objectMap.get(instanceName)).intValue();

              // Upper limit defined? Then count the objects using the bundle.
              // Else check each object's counter.
              if (svb.getRule().getMaxOccurs() < Integer.MAX_VALUE) {
                ++countAll;
              } else {
                countAll = instanceCount;

                // No upper limit. Then check each object's SVB counter if in range.
                if (instanceCount < svb.getRule().getMinOccurs() || instanceCount > svb.getRule().getMaxOccurs()) {
                  ok = false;
                  MessageWriter.print("SVBRuleViolation4", new Object[] {(objName),
                      new Integer(instanceCount),
                      (new Integer(svb.getRule().getMinOccurs())),
                      (new Integer(svb.getRule().getMaxOccurs())),
                      instanceName});
                }
              }

              // Per Instance SVB count. Valid for the instance object types
              if (limitPerObject && (instanceCount < svb.getRule().getMinOccurs() || instanceCount > svb.getRule().getMaxOccurs())) {
                ok = false;
                if (svb.getRule().getMaxOccurs() == Integer.MAX_VALUE) {
                  MessageWriter.print("SVBRuleViolation3", new Object[] {(objName),
                      new Integer(instanceCount),
                      (new Integer(svb.getRule().getMinOccurs())), instanceName});
                } else {
                  MessageWriter.print("SVBRuleViolation4", new Object[] {(objName),
                      new Integer(instanceCount),
                      (new Integer(svb.getRule().getMinOccurs())),
                      (new Integer(svb.getRule().getMaxOccurs())),
                      instanceName});
                }

              }
            }

            // Accumulated value 'countAll' within min/max range ?
            if (ok && !limitPerObject && (countAll < svb.getRule().getMinOccurs() || countAll > svb.getRule().getMaxOccurs())) {
              ok = false;
              if (svb.getRule().getMaxOccurs() == Integer.MAX_VALUE) {

                MessageWriter.print("SVBRuleViolation1", new Object[] {(objName),
                    new Integer(countAll),
                    (new Integer(svb.getRule().getMinOccurs())),
                    svb.getRule().getObjectType(), objectList});
              } else {
                MessageWriter.print("SVBRuleViolation2", new Object[] {(objName),
                    new Integer(countAll),
                    (new Integer(svb.getRule().getMinOccurs())),
                    (new Integer(svb.getRule().getMaxOccurs())),
                    svb.getRule().getObjectType(), objectList});
              }
            }
          }

          // With a positive minimum, every relevant object missing from a usage map is reported as
          // using the bundle 0 times. With an empty map, every relevant object fails.
          if (svb.getRule().getMinOccurs() > 0) {
            AllowedServerType[] aServerType = svb.getAllowedServerTypes();

            for (Iterator iter = objList.keySet().iterator(); iter.hasNext();) {
              boolean mandatory = false;
              boolean mandatoryType = false;
              String objName = (String) iter.next();

              // For servers only those of an allowed type are relevant, all other objects always are
              if (svb.getRule().getObjectType().equals("server")) {
                DefinitionServer defServer = (DefinitionServer) objList.get(objName);
                for (int k = 0; k < aServerType.length; k++) {
                  if (defServer.getType().equals(aServerType[k].getName())) {
                    mandatoryType = true;
                  }
                }
              } else {
                mandatoryType = true;
              }

              if (mandatoryType) {
                // An object missing in a usage map does not use the bundle. This is an error for min > 0.
                if (map.size() == 0) {
                  mandatory = true;
                } else {
                  TreeMap tmpMap;

                  // An object absent from any referenced bundle's map counts as missing, even if
                  // another referenced bundle's map contains it.
                  for (Iterator iter2 = map.keySet().iterator(); iter2.hasNext();) {
                    tmpMap = (TreeMap) map.get(iter2.next());
                    if (!tmpMap.containsKey(objName)) {
                      mandatory = true;
                    }
                  }
                }
              }

              if (mandatory) {
                ok = false;
                if (svb.getRule().getMaxOccurs() == Integer.MAX_VALUE) {
                  MessageWriter.print("SVBRuleViolation1", new Object[] {(svb.getPureName()),
                      "0",
                      (new Integer(svb.getRule().getMinOccurs())),
                      svb.getRule().getObjectType(), objName});
                } else {
                  MessageWriter.print("SVBRuleViolation2", new Object[] {(svb.getPureName()),
                      "0",
                      (new Integer(svb.getRule().getMinOccurs())),
                      (new Integer(svb.getRule().getMaxOccurs())),
                      svb.getRule().getObjectType(), objName});
                }
              }
            }
          }
        }
      }
    }

    return ok;
  }

  

  /**
   * Set the database, to which the objects parsed are to be linked to.
   * 
   * @param database Database to which the objects parsed are to be linked to.
   */
  public void setDatabase(Database database) {
    this.database = database;
  }

  /**
   * Only the first direct child named "CustomizationControl" is read. Every non-text child of it
   * becomes a switch named after its element, with its first child's value. An empty switch
   * element has no first child and throws. A missing section gives an empty map.
   */
  public static HashMap<String, String> processCustomizationControlSection(Node customizationControlNode) {
    HashMap<String, String> customizationControlSwitches = new HashMap<String, String>();
    int i = 0;

    Node node = customizationControlNode;
    Node defNode = null;

    while (i < node.getChildNodes().getLength()) {

      // Loop over all children nodes to find "CustomizationControl"
      defNode = node.getChildNodes().item(i);
      if (defNode.getNodeName().equals("CustomizationControl")) {
        // Loop over all children nodes of CustomizationControl to retrieve the switches
        for (int j = 0; j < defNode.getChildNodes().getLength(); j++) {
          Node switchNode = defNode.getChildNodes().item(j);
          // Text (whitespace) nodes are recognised by "#text" in their string form, so element
          // names containing that string would be skipped too.
          if (switchNode != null && !switchNode.toString().contains("#text")) {
            String switchName = switchNode.getNodeName();
            String value = switchNode.getFirstChild().getNodeValue();
            customizationControlSwitches.put(switchName, value);
            TraceWriter.trace("Customization Control Switch:" + switchName + " value:" + value);
          }
        }
        break;
      }
      i++;
    }
    return customizationControlSwitches;
  }

  /**
   * Evaluate the service bundle object model from the document retrieved from the service bundle definition file.
   * 
   * @param defDoc Document retrieved from the service bundle's definition file.
   * @param database Database the new SVB has to be linked to.
   * @param fileName Name of the service bundle definition file.
   * @param inputBaseDir the dir where the new SVB has to be found according to the service bundle definition file.
   * @param migrationInputDir the dir where the new SVB has to be found during migration.
   * @param migrating Migration mode now?
   * @param checkFiles Check the existence of the resource files?
   * 
   * @return Service bundle parsed or null.
   */
  private SVB processSVBSection(Document defDoc, Database database, String fileName, String inputBaseDir, String migrationInputDir,
      boolean migrating, boolean checkFiles) {
    TraceWriter.trace("Entry *  <" + inputBaseDir + "><" + fileName + ">");
    String traceStr = "";
    SVB result = null;
    Node node;
    NodeList fdtfList;
    String fdtfLevel = "";
    String fdtfNameSpace = "";
    String qualification;
    boolean multiple = false;

    // parseError is static and shared by all instances. It is reset per definition file and set by
    // the rule and services sections, so concurrent parsing on several threads would mix their
    // flags.
    parseError = false;

    // Find Service Bundle name. Then Instantiate it with name, parse visibility and level and properties.
    fdtfList = defDoc.getElementsByTagName("ServiceBundle");

    if (fdtfList.getLength() > 0) {

      node = fdtfList.item(0);

      int startIndex = fileName.lastIndexOf(File.separator);
      // The bundle name is the file name up to its first dot after the last separator. Example:
      // ".../dir/ABC.svb.xml" gives "ABC". A file name without any dot makes indexOf return -1,
      // and substring then throws.
      String name = fileName.substring(startIndex + 1, fileName.indexOf('.', startIndex));

      traceStr += (" SVB name=" + name);

      // Retrieve the namespace
      Node tmpNode = node.getAttributes().getNamedItem("svbset");
      if (tmpNode != null) {
        fdtfNameSpace = tmpNode.getNodeValue();
        traceStr += (" nameSpace:" + fdtfNameSpace);
      }

      // Retrieve the visibility
      tmpNode = node.getAttributes().getNamedItem("visibility");
      // Visibility defaults to "private" when the attribute is absent. multiple defaults to false,
      // and any value other than "true" (ignoring case) also gives false.
      String fdtfType = "private";
      if (tmpNode != null) {
        fdtfType = tmpNode.getNodeValue();
        traceStr += (" visibility:" + fdtfType);
      }

      tmpNode = node.getAttributes().getNamedItem("multiple");
      if (tmpNode != null) {
        multiple = new Boolean(tmpNode.getNodeValue());
        traceStr += (" multiple:" + String.valueOf(multiple));
      }

      // Retrieve and parse the version
      tmpNode = node.getAttributes().getNamedItem("level");
      if (tmpNode != null) {
        fdtfLevel = tmpNode.getNodeValue();
        traceStr += (" version:" + fdtfLevel);
      }

      result = new SVB(name, this.database);
      result.setDefinitionFile(fileName);
      result.setVersion(new Version(fdtfLevel));
      result.setProduct(fdtfNameSpace);
      result.setMultiple(multiple);
      TraceWriter.trace(traceStr + " instantiated.");

      // An unparsable level is checked before visibility, so only one of the two errors is
      // reported per file.
      if (result.getVersion().isError()) {
        MessageWriter.print("ParseInvalidBundleVersion", new Object[] {fdtfLevel, result.getCompleteName()});
        result = null;
      } else {
        if (!result.setVisibility(fdtfType)) {
          MessageWriter.print("ParseInvalidSVBVisibility", new Object[] {fdtfType, name});
          result = null;
        } else {

          try {
            // A null explanation sets result to null, but parsing continues. The next
            // setAllowedServerTypes call on null then throws, and the catch below reports it and
            // returns null.
            qualification = processExplanationSection(node, result);
            if (qualification != null) {
              result.setExplanation(qualification);
            } else {
              result = null;
            }

            TextWriter.indicateActivity();

            // parse allowed server types
            result.setAllowedServerTypes(processServerTypesSection(node, result));

            TextWriter.indicateActivity();

            // parse services
            result.setServices(processServicesSection(node, result));

            TextWriter.indicateActivity();

            // Parse Prereqs.
            String[] prereqs = processPrerequisitesSection(node, result);
            if (prereqs == null) {
              result = null;
            } else {
              TextWriter.indicateActivity();

              // Assign them to the new SVB
              result.setPrerequisiteBundles(prereqs);

              result.setCustomizationControlSwitches(processCustomizationControlSection(node));

              // Parse resource sets
              TreeMap<Object, ResourceSet> resources = processResourceSetsSection(node, database, result, inputBaseDir,
                  migrationInputDir, migrating, checkFiles);
              TextWriter.indicateActivity();

              if (resources == null) {
                result = null;
              } else {

                // Assign Resource Set(s) to new SVB
                result.setResources(resources);

                // The rule is parsed last. Its failure shows only through the static parseError,
                // which the duplicate-service check also sets, so both are evaluated here.
                result.setRule(processRuleSection(node, result));

                if (parseError) {
                  result = null;
                }
              }
            }
          } catch (Exception e) {
            ExceptionUtilities.handleException(e);
            result = null;
          }
        }
      }
    } else {
      MessageWriter.print("ParseDefFileError", new Object[] {fileName});
    }

    TraceWriter.trace("Exit * " + ((result == null) ? "null" : result.toString()));
    return result;

  }

  /**
   * Parse the explanation of the service bundle.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param svb Service bundle the explanation refers to.
   * 
   * @return Explanation string.
   */
  private String processExplanationSection(Node node, SVB svb) {
    TraceWriter.trace("Entry * " + ((svb == null ? "null" : svb.toString())));
    String propertyKey = "";
    String propertyExplanation = null;
    Node explanationNode = null;

    // Retrieve the desired node for explanation
    Node tmpNode = node;
    for (int i = 0; i < tmpNode.getChildNodes().getLength(); i++) {
      explanationNode = tmpNode.getChildNodes().item(i);
      if (explanationNode.getNodeName().equals("Description")) {
        break;
      }
      explanationNode = null;
    }

    // If node found, then retrieve the user-specific part from it
    if (explanationNode != null) {
      if (explanationNode.getChildNodes().getLength() > 0) {
        tmpNode = explanationNode.getChildNodes().item(0);
        if (tmpNode.getNodeValue().length() > 0) {
          propertyKey = tmpNode.getNodeValue();
        }
      }
    }

    String defDir = DescriptorResource.getTextForKey(propertyKey, svb.getDefinitionFile());

    // In case resolving the descriptor from the ID failed, we'll have null returned
    // by DescriptorResource.getTextForKey().
    if (defDir == null) {
      MessageWriter.print("SVBExplanationKeyNotFound", new Object[] {svb.getProduct(), svb.getPureName(), propertyKey});
      propertyExplanation = null;
    } else {
      propertyExplanation = defDir;
    }

    TraceWriter.trace("Exit * " + ((propertyExplanation == null) ? "null" : propertyExplanation));
    return propertyExplanation;
  }

  /**
   * Parse the rule of the service bundle.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param svb Service bundle the rule refers to.
   * 
   * @return Rule or null.
   */
  private SVBRule processRuleSection(Node node, SVB svb) {
    TraceWriter.trace("Entry * " + ((svb == null ? "null" : svb.toString())));
    SVBRule result = null;
    boolean error = false;
    Node ruleNode = null;
    Node tmpNode;
    String str;
    String traceStr = "";
    // Defaults are min 1 and max unbounded (Integer.MAX_VALUE). Parsing failures are only traced
    // and leave the default in place.
    int min = 1;
    // Set when a non-zero minimum is given
    boolean minOK = false;
    int max = Integer.MAX_VALUE;
    // Set when a bounded maximum is given
    boolean maxOK = false;
    String objectType = "";

    // Loop over all children nodes of service bundle to find "Rule"
    tmpNode = node;
    for (int i = 0; i < tmpNode.getChildNodes().getLength(); i++) {
      ruleNode = tmpNode.getChildNodes().item(i);
      if (ruleNode.getNodeName().equals("Rule")) {
        break;
      }
      ruleNode = null;
    }

    // If node found, then retrieve the user-specific part from it
    if (ruleNode != null) {

      // Retrieve the object type
      tmpNode = ruleNode.getAttributes().getNamedItem("objectType");
      if (tmpNode != null) {
        objectType = tmpNode.getNodeValue();
        traceStr += (" Rule type=" + objectType);
      }

      // Retrieve the minimum for this rule
      tmpNode = ruleNode.getAttributes().getNamedItem("minOccursPerObject");
      if (tmpNode != null) {
        str = tmpNode.getNodeValue();
        traceStr += (" Rule min=" + str);
        try {
          min = new Integer(str).intValue();
          if (min != 0) {
            minOK = true;
          }
        } catch (Throwable e) {
          TraceWriter.trace(traceStr + " Exception caught:" + e.getMessage().toString() + e.getStackTrace().toString());
        }
      }

      // Retrieve the maximum for this rule
      tmpNode = ruleNode.getAttributes().getNamedItem("maxOccursOnObject");
      if (tmpNode != null) {
        str = tmpNode.getNodeValue();
        traceStr += (" Rule max=" + str);
        try {
          if (str.equals("unbounded")) {
            ;
          } else {
            max = new Integer(str).intValue();
            maxOK = true;
          }
        } catch (Throwable e) {
          TraceWriter.trace(traceStr + " Exception caught:" + e.getMessage().toString() + e.getStackTrace().toString());
        }
      }

      // Instantiate the new rule
      result = new SVBRule();

      // The non-short-circuit & makes all three setters run even when an earlier one fails.
      if (!(result.setObjectType(objectType) & result.setMinOccurs(min) & result.setMaxOccurs(max))) {
        error = true;
      }

      TraceWriter.trace(traceStr + " instantiated");

      // Rules with invalid values or with both a non-zero minimum and a bounded maximum are rejected
      if (!error && (!minOK || !maxOK)) {
        if (result.getMaxOccurs() < result.getMinOccurs()) {
          MessageWriter.print("FatalRuleError", new Object[] {objectType, (new Integer(min)), (new Integer(max))});
          result = null;
          parseError = true;
        }
      } else {
        MessageWriter.print("FatalRuleError1", new Object[] {objectType, (new Integer(min)), (new Integer(max))});
        result = null;
        parseError = true;
      }

    }

    TraceWriter.trace("Exit * " + ((result == null) ? "null" : result));
    return result;
  }

  /**
   * Parse the allowed server types.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param svb ServiceBundle the server types are to be assigned to.
   * 
   * @return Array containing the server types allowed for the service bundle.
   */
  private AllowedServerType[] processServerTypesSection(Node node, SVB svb) {
    TraceWriter.trace("Entry * " + ((svb == null ? "null" : svb.toString())));
    AllowedServerType st = null;
    AllowedServerType[] result = null;
    Node serverTypeNode;
    String str, traceStr = "", serverTypeName = "";
    String summary = null;
    TreeMap<Object, AllowedServerType> map = new TreeMap<Object, AllowedServerType>();
    boolean mandatory = false;

    // Loop over all children nodes of service bundle to find "ServerTypeList"
    Node tmpNode = node;
    Node serverTypeListNode = null;
    for (int i = 0; i < tmpNode.getChildNodes().getLength(); i++) {
      serverTypeListNode = tmpNode.getChildNodes().item(i);
      if (serverTypeListNode.getNodeName().equals("ServerTypeList")) {
        break;
      }
      serverTypeListNode = null;
    }

    // If node found, then retrieve the user-specific part from it
    if (serverTypeListNode != null) {

      // Loop over all children nodes of ServerTypeList
      for (int i = 0; i < serverTypeListNode.getChildNodes().getLength(); i++) {
        serverTypeNode = serverTypeListNode.getChildNodes().item(i);

        if (serverTypeNode.getNodeName().equals("ServerType")) {

          // Retrieve the type name & mandatory flag of the server type
          serverTypeName = "";
          mandatory = false;

          // Retrieve the name of the server type
          tmpNode = serverTypeNode.getAttributes().getNamedItem("type");
          if (tmpNode != null) {
            serverTypeName = tmpNode.getNodeValue();
            traceStr += (" Server type=" + serverTypeName);
          }

          // Retrieve the mandatory flag
          tmpNode = serverTypeNode.getAttributes().getNamedItem("mandatory");
          if (tmpNode != null) {
            str = tmpNode.getNodeValue();
            traceStr += ("Server type mandatory=" + str);
            try {
              mandatory = new Boolean(str).booleanValue();
            } catch (Throwable e) {
            }
          }

          // Instantiate the new server type
          st = new AllowedServerType();
          st.setName(serverTypeName);
          st.setMandatory(mandatory);

          // Add the new server type to the map, id'd by the server type's name
          map.put(st.getName(), st);
          TraceWriter.trace(traceStr + " instantiated");
        }
      }
    }

    // The map is keyed by type name, so a repeated ServerType replaces the earlier one and the
    // array is in name order.
    result = new AllowedServerType[map.size()];
    for (int i = 0; i < map.size(); i++) {
      result[i] = map.get(map.keySet().toArray()[i]);
      if (CustomizationToolParameters.isTraceOn()) {
        // summary starts as null, so with tracing on the text begins with "null".
        summary += result[i] + ",";
      }
    }

    TraceWriter.trace("Exit * " + ((summary == null) ? "null" : summary));
    return result;
  }

  /**
   * Parse the services.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param svb Service bundle the services are to be assigned to.
   * 
   * @return Map containing the services.
   */
  private TreeMap<Object, Service> processServicesSection(Node node, SVB svb) {
    TraceWriter.trace("Entry * " + ((svb == null ? "null" : svb.toString())));
    Service service;
    Node serviceListNode = null;
    Node tmpNode;
    String traceStr = "", name, explanation;
    TreeMap service_map = new TreeMap<Object, Service>();

    // Loop over all children nodes of service bundle to find "ServiceList"
    tmpNode = node;
    for (int i = 0; i < tmpNode.getChildNodes().getLength(); i++) {
      serviceListNode = tmpNode.getChildNodes().item(i);
      if (serviceListNode.getNodeName().equals("ServiceList")) {
        break;
      }
      serviceListNode = null;
    }

    // If node found, then retrieve the user-specific part from it
    if (serviceListNode != null) {

      // Loop over all children nodes of ServiceList
      for (int i = 0; i < serviceListNode.getChildNodes().getLength(); i++) {
        tmpNode = serviceListNode.getChildNodes().item(i);

        if (tmpNode.getNodeName().equals("Service")) {

          // Retrieve the id
          name = "";
          explanation = "";
          Node tmpNode2 = tmpNode.getAttributes().getNamedItem("id");
          if (tmpNode2 != null) {
            name = tmpNode2.getNodeValue();
          }

          traceStr = " Service id=" + name;

          // Retrieve the description
          tmpNode2 = tmpNode.getAttributes().getNamedItem("description");
          if (tmpNode2 != null) {
            explanation = tmpNode2.getNodeValue();
            traceStr += (" description:" + explanation);
          }

          // Instantiate and store the new service.
          service = new Service();
          service.setName(name);
          service.setExplanation(explanation);

          TraceWriter.trace(traceStr + " instantiated.");
          // A duplicate service id sets the shared parseError, which later discards the whole
          // bundle. The first definition stays in the map.
          if (service_map.containsKey(service.key())) {
            MessageWriter.print("ServicesAlreadyDefined", new Object[] {(service.getName()), (svb.getPureName())});
            parseError = true;
          } else {
            service_map.put(service.key(), service);
          }

        }
      }
    }

    TraceWriter.trace("Exit * " + (service_map == null ? "null" : (" constains " + service_map.size() + " services.")));
    return service_map;
  }

  /**
   * Parse the prerequisites.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param svb Service bundle the prerequisites belong to.
   * 
   * @return Array containing the prerequisites product.bundle names, or null on error.
   */
  private String[] processPrerequisitesSection(Node node, SVB svb) {
    TraceWriter.trace("Entry * " + ((svb == null ? "null" : svb.toString())));
    String tmpProd, traceStr = "", tmpBundle, summary = "";
    Node prereqListNode = null;
    Node tmpNode;
    Vector result = new Vector();
    String[] resultStr = null;
    boolean registered;

    // Loop over all children nodes of service bundle to find "PrerequisiteList"
    tmpNode = node;
    for (int i = 0; i < tmpNode.getChildNodes().getLength(); i++) {
      prereqListNode = tmpNode.getChildNodes().item(i);
      if (prereqListNode.getNodeName().equals("PrerequisiteList")) {
        break;
      }
      prereqListNode = null;
    }

    // If node found, then retrieve the user-specific part from it
    if (prereqListNode != null) {

      // Retrieve the default value for product
      tmpProd = "";

      // Loop over all children nodes of PrerequisiteList
      for (int i = 0; i < prereqListNode.getChildNodes().getLength(); i++) {
        tmpNode = prereqListNode.getChildNodes().item(i);

        // If this is a Use element, then retrieve default value of product
        if (tmpNode.getNodeName().equals("Use")) {

          Node tmpNode2 = tmpNode.getAttributes().getNamedItem("svbset");

          // Retrieve the default namespace
          if (tmpNode2 != null) {
            tmpProd = tmpNode2.getNodeValue();
            traceStr += (" Use product=" + tmpProd);
          }

          // If this is a SVB element, then retrieve the SVBs product and name
        } else if (tmpNode.getNodeName().equals("SVB")) {
          tmpBundle = "";

          // Retrieve the name
          String tempNameSpace = "";
          Node tmpNode2 = tmpNode.getAttributes().getNamedItem("name");
          if (tmpNode2 != null) {
            tmpBundle = tmpNode2.getNodeValue();
            traceStr += (" Prereq SVB id=" + tmpBundle);
          }
          tmpNode2 = tmpNode.getAttributes().getNamedItem("svbset");
          if (tmpNode2 != null) {
            tempNameSpace = tmpNode2.getNodeValue();
          }

          // An SVB's own svbset attribute wins over the Use default. With neither one, parsing
          // stops and returns null.
          if (tempNameSpace.length() == 0 && tmpProd.length() > 0) {
            tempNameSpace = tmpProd;
          }

          traceStr += (" Prereq SVB prod=" + tempNameSpace);
          TraceWriter.trace(traceStr);

          registered = true;
          if (tempNameSpace.length() == 0) {
            MessageWriter.print("ParseSVBNamespaceMissing", new Object[] {svb.getCompleteName(), tmpBundle});
            return null;
          }

          if (registered) {

            // Register the prereq SVB in the look-up map
            tmpBundle = tempNameSpace + "." + tmpBundle;

            // Duplicate prerequisites and self references are errors
            if (result.contains(tmpBundle) || svb.getCompleteName().equals(tmpBundle)) {
              MessageWriter.print("ParseMultiplePrereqs", new Object[] {tmpBundle, svb.getCompleteName()});
              return null;
            } else {
              result.add(tmpBundle);
            }
          }
        }
      }
    }

    resultStr = new String[result.size()];
    for (int l = 0; l < result.size(); l++) {
      resultStr[l] = (String) result.elementAt(l);
      summary += ((String) result.elementAt(l) + ",");
    }

    TraceWriter.trace("Exit *  " + summary);
    return resultStr;
  }

  /**
   * Parse the resource set definitions.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param database Database that is to hold the parsed resourcesets.
   * @param svb Service bundle the resource sets are to be assigned to.
   * @param inputBaseDir Base directory of the resource files.
   * @param migrationInputDir Directory of the migration files.
   * @param migrating Migration mode now?
   * @param checkFiles Check the existence of the resource files?
   * 
   * @return Map of parsed ResourceSets, or null on error.
   * 
   * @exception Exception Thrown while parsing the resource set contents.
   */
  private TreeMap<Object, ResourceSet> processResourceSetsSection(Node node, Database database, SVB svb, String inputBaseDir,
      String migrationInputDir, boolean migrating, boolean checkFiles)
      throws Exception {
    TraceWriter.trace("Entry * " + ((svb == null ? "null" : svb.toString())));
    String defDir = "";
    String traceStr = "";
    String propertyKey = "";
    String propertyResourceclass = "";
    String property_resclassProd = "";
    String propertyScope = "";
    String propertyLevel = "";
    ResourceClass tmpPropertyResourceclass;
    Node resourcesNode = null;
    ResourceSet rs = null;
    Node tmpNode;
    Node resSetNode;
    NodeList resSetList;
    int i, j;

    TreeMap<Object, ResourceSet> propertySet = new TreeMap<Object, ResourceSet>();

    // Loop over all children nodes of service bundle to find "ResourceSetList"
    boolean error = false;
    tmpNode = node;
    for (i = 0; i < tmpNode.getChildNodes().getLength(); i++) {
      resourcesNode = tmpNode.getChildNodes().item(i);
      if (resourcesNode.getNodeName().equals("ResourceSetList")) {
        break;
      }
      resourcesNode = null;
    }

    resSetList = null;

    // If found, retrieve the resource list and read in the child nodes
    if (resourcesNode != null) {
      resSetList = resourcesNode.getChildNodes();
    }

    // Process resource definitions one by one
    for (i = 0; resSetList != null && i < resSetList.getLength(); i++) {
      resSetNode = resSetList.item(i);

      // Skip nodes other than "ResourceSet" nodes
      if (!resSetNode.getNodeName().equals("ResourceSet")) {
        continue;
      }

      // Retrieve the resource set name and the names of the corresponding resource class
      rs = null;
      traceStr = "Resource set";

      propertyKey = "";
      tmpNode = resSetNode.getAttributes().getNamedItem("id");
      if (tmpNode != null) {
        propertyKey = tmpNode.getNodeValue();
      }

      traceStr += " id=" + propertyKey;

      propertyResourceclass = "";
      tmpNode = resSetNode.getAttributes().getNamedItem("resourceclass");
      if (tmpNode != null) {
        propertyResourceclass = tmpNode.getNodeValue();
        traceStr += (" resourceclass:" + propertyResourceclass);
      }

      // The resource class namespace defaults to the bundle's own product unless
      // resourceclass_svbset is given.
      property_resclassProd = svb.getProduct();

      tmpNode = resSetNode.getAttributes().getNamedItem("resourceclass_svbset");
      if (tmpNode != null) {
        property_resclassProd = tmpNode.getNodeValue();
        traceStr += (" resResourceclassProd:" + property_resclassProd);
      }

      propertyScope = "";
      tmpNode = resSetNode.getAttributes().getNamedItem("scope");
      if (tmpNode != null) {
        propertyScope = tmpNode.getNodeValue();
        traceStr += (" scope:" + propertyScope);
      }

      propertyLevel = "";
      tmpNode = resSetNode.getAttributes().getNamedItem("level");
      if (tmpNode != null) {
        propertyLevel = tmpNode.getNodeValue();
        traceStr += (" level:" + propertyLevel);
      }

      // A ResourceSet without an id is skipped silently and gets no read order.
      if (propertyKey.length() > 0) {

        // Retrieve the resource class
        tmpPropertyResourceclass = database.getResourceclass(property_resclassProd, propertyResourceclass);

        // Instantiate the ResourceSet and set the values for all members
        rs = new ResourceSet(svb);
        rs.setName(propertyKey);
        rs.setVersion(new Version(propertyLevel));

        TraceWriter.trace(traceStr + " instantiated.", 0);

        if (rs.getVersion().isError()) {
          MessageWriter.print("ParseInvalidResVersion", new Object[] {propertyLevel, propertyKey, svb.getCompleteName()});
          error = true;
        }

        if ((tmpPropertyResourceclass == null) || !rs.setResourceclass(database, tmpPropertyResourceclass)) {
          MessageWriter.print("ParseInvalidSubsystem", new Object[] {property_resclassProd + "." + propertyResourceclass, propertyKey,
              svb.getCompleteName()});
          error = true;
        } else {

          // Check and set the scope
          if (!rs.setScope(propertyScope)) {
            MessageWriter.print("ParseInvalidScope", new Object[] {propertyScope, propertyKey, svb.getCompleteName()});
            error = true;
          } else {

            rs.setCustomizationControlSwitches(processCustomizationControlSection(resSetNode));

            // Child elements are handled in document order. The FileList must come after the
            // ReferencedPlaceholderList, because modify files look up their placeholder among the
            // placeholders already referenced.
            for (j = 0; resSetNode.getChildNodes() != null && j < resSetNode.getChildNodes().getLength(); j++) {
              tmpNode = resSetNode.getChildNodes().item(j);

              if (tmpNode.getNodeName().equals("Description")) {
                defDir = processResourceSetDescription(tmpNode, svb, rs);
                if (defDir == null) {
                  error = true;
                } else {
                  rs.setDescription(defDir);
                }
              } else {
                if (tmpNode.getNodeName().equals("ResourceList")) {
                  rs.setResourceNames(processResourceSetResources(tmpNode));
                } else {
                  if (tmpNode.getNodeName().equals("Restriction")) {
                    ResourceSetScopeRestriction restriction = processResourceSetRestriction(tmpNode, rs, svb);
                    if (restriction == null) {
                      error = true;
                    } else {
                      rs.setRestriction(restriction);
                    }
                  } else {

                    if (tmpNode.getNodeName().equals("ReferencedPlaceholderList")) {
                      TreeMap<Object, Placeholder> placeholders = processResourceSetPlaceholders(tmpNode, svb, rs.getName(),
                          propertyResourceclass);
                      if (placeholders == null) {
                        error = true;
                      } else {
                        rs.setReferencedPlaceholders(placeholders);
                      }
                    } else {
                      if (tmpNode.getNodeName().equals("BrokerArchiveDefinitionList")) {
                        TreeMap<Object, BrokerArchive> barcdefs = processResourceSetBrokerArchives(tmpNode, svb, rs);
                        if (barcdefs == null) {
                          error = true;
                        } else {
                          rs.setBrokerArchiveDefinitions(barcdefs);
                        }
                      } else {
                        if (tmpNode.getNodeName().equals("FileList")) {
                          TreeMap<Object, ResourceFile> defFiles = processResourceSetFiles(tmpNode, rs, svb, inputBaseDir,
                              migrationInputDir, migrating, checkFiles);

                          if (defFiles == null) {
                            error = true;
                          } else {
                            rs.setFiles(defFiles);
                          }
                        } else {
                          if (tmpNode.getNodeName().equals("PrerequisiteSetList")) {
                            TreeMap<Object, String> prereqs = processResourceSetPrereqs(tmpNode);

                            if (prereqs == null) {
                              error = true;
                            } else {
                              rs.setPrerequisiteResources(prereqs);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            // A duplicate resource set name is reported but does not set the error flag. The later
            // set replaces the earlier one.
            if (propertySet.get(rs.key()) != null) {
              MessageWriter.print("ParseMultipleResources", new Object[] {rs.getName(), svb.getCompleteName()});
            }
            TraceWriter.trace("Resource: " + rs, 0);
            propertySet.put(rs.key(), rs);
            TextWriter.indicateActivity();

          }

          // The read order is assigned even to sets rejected for an invalid scope. The counter
          // runs per bundle from its current value, and the maximum tracks the next value to hand
          // out. Example: three sets get 0, 1 and 2, and the maximum becomes 3.
          rs.setReadOrder(svb.getResourceSetReadOrder());
          svb.setResourceSetReadOrder(svb.getResourceSetReadOrder() + 1);
          if (svb.getResourceSetReadOrder() > svb.getMaxResSetReadOrder()) {
            svb.setMaxResSetReadOrder(svb.getResourceSetReadOrder());
          }
          if (CustomizationToolParameters.showThis) {
            System.out.println("SVBSet.processResourceSetsSection " + svb.getPureName() + " Resource set " + rs.getName()
                + " MaxResSetReadOrder " + svb.getMaxResSetReadOrder() + " ResourceSet Read Order: " + rs.getReadOrder());
          }
        }
      }
    }

    if (error) {
      propertySet = null;
    }

    TraceWriter.trace("Resource sets contain " + ((propertySet == null) ? "null" : String.valueOf(propertySet.size())) + " elements");

    return propertySet;
  }

  /**
   * Parse the explanation of the resource set.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param svb Service bundle to which the resource set is assigned to.
   * @param rs ResourceSet to which the explanation state is assigned to.
   * 
   * @return Explanation string.
   */
  private String processResourceSetDescription(Node node, SVB svb, ResourceSet rs) {
    TraceWriter.trace("Entry * " + ((svb == null ? "null" : svb.toString())));
    String traceStr = "";
    String propertyKey = "";
    String propertyExplanation = null;
    Node explanationNode = null;

    // Retrieve the desired node for explanation
    explanationNode = node;

    // If node found, then retrieve the user-specific part from it
    if (explanationNode != null) {
      if (explanationNode.getChildNodes().getLength() > 0) {
        Node tmpNode = explanationNode.getChildNodes().item(0);
        if (tmpNode.getNodeValue().length() > 0) {
          propertyKey = tmpNode.getNodeValue();
        }
      }
    }

    traceStr = DescriptorResource.getTextForKey(propertyKey, svb.getDefinitionFile());

    // In case resolving the descriptor from the ID failed, we'll have null returned
    // by DescriptorResource.getTextForKey().
    if (traceStr == null) {
      MessageWriter.print("ResourceSetExplanationKeyNotFound", new Object[] {svb.getProduct(), svb.getPureName(), rs.getName(), propertyKey});
      propertyExplanation = null;
    } else {
      propertyExplanation = traceStr;
    }

    TraceWriter.trace("Exit *  " + propertyExplanation);

    return propertyExplanation;
  }

  /**
   * Parse the names of the resources within a ResourceSet.
   * 
   * @param node Node whose children nodes are to be parsed.
   * 
   * @return Map containing the resource names.
   */
  private TreeMap<Object, String> processResourceSetResources(Node node) {
    TraceWriter.trace("Entry * " + (node == null ? "null" : node.getNodeName()));
    Node resourceNode;
    TreeMap<Object, String> resources = new TreeMap<Object, String>();

    // If node found, then retrieve the user-specific part from it
    if (node != null) {

      // Loop over resource child nodes and retrieve the resources from them into the container.
      for (int i = 0; i < node.getChildNodes().getLength(); i++) {
        resourceNode = node.getChildNodes().item(i);
        if (resourceNode.getNodeName().equals("Resource")) {
          if (resourceNode.getChildNodes().getLength() > 0) {
            resourceNode = resourceNode.getChildNodes().item(0);
            if (resourceNode.getNodeValue().length() > 0) {
              resources.put(resourceNode.getNodeValue(), resourceNode.getNodeValue());
            }
          }
        }
      }
    }

    TraceWriter.trace("Resource sets contain " + ((resources == null) ? "null" : String.valueOf(resources.size())) + " elements");
    return resources;
  }

  /**
   * Parse the scope restriction of a resource set.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param rs Instance of the resource set containing the restriction.
   * @param svb Instance of the service bundle the resource set belongs to.
   * 
   * @return Restriction for the resource set's scope.
   * 
   * @exception Exception Thrown by ResourceSetScopeRestriction.setType().
   */
  private ResourceSetScopeRestriction processResourceSetRestriction(Node node, ResourceSet rs, SVB svb) throws Exception {
    TraceWriter.trace("Entry * " + ((node == null ? "null" : node.getNodeName())));
    Node placeholderNode, tmpNode;
    String traceStr = "Resource set restriction", defaultNameSpace = "", str, str2, type;
    ResourceSetScopeRestriction result = new ResourceSetScopeRestriction(rs);
    boolean okay = true;
    Placeholder ph;

    if (node != null) {

      // Retrieve the restriction type
      tmpNode = node.getAttributes().getNamedItem("type");
      if (tmpNode != null) {
        type = tmpNode.getNodeValue();
        traceStr += (" type=" + type);
        if (!result.setType(type)) {
          okay = false;
          MessageWriter.print("ParseInvalidRestrictionType", new Object[] {type, rs.getName(), svb.getCompleteName()});
        }
      }

      // Loop over placeholder nodes and retrieve them into container.
      for (int i = 0; i < node.getChildNodes().getLength(); i++) {
        tmpNode = node.getChildNodes().item(i);

        if (tmpNode.getNodeName().equals("Use")) {

          // Retrieve the default namespace of the placeholders
          tmpNode = tmpNode.getAttributes().getNamedItem("svbset");

          if (tmpNode != null) {
            defaultNameSpace = tmpNode.getNodeValue();
            traceStr += (" Use product=" + defaultNameSpace);
          }
        } else {
          if (tmpNode.getNodeName().equals("Placeholder")) {
            placeholderNode = tmpNode;

            // Retrieve placeholder name
            str = "";
            tmpNode = placeholderNode.getAttributes().getNamedItem("name");
            if (tmpNode != null) {
              str = tmpNode.getNodeValue();
            }

            traceStr += (" Restriction placeholder name=" + str);

            // Retrieve placeholder nameSpace
            str2 = "";
            tmpNode = placeholderNode.getAttributes().getNamedItem("svbset");
            if (tmpNode != null) {
              str2 = tmpNode.getNodeValue();
            }
            if (str2.length() == 0 && defaultNameSpace.length() > 0) {
              str2 = defaultNameSpace;
            }

            traceStr += (" nameSpace:" + str2);

            ph = null;

            TraceWriter.trace(traceStr);
            if (str2.length() == 0) {
              okay = false;
              MessageWriter.print("ParseResourceSetNamespaceMissing", new Object[] {(rs.getName()), str});
            }

            // The lookup runs only while okay is still true. After the first failure the remaining
            // placeholders are not resolved.
            if (okay && (ph = database.getPlaceholder(str2, str)) == null) {
              MessageWriter.print("ParsePropertyUnknown", new Object[] {Placeholder.provideKey(str2, str), rs.getName()});
              okay = false;
            } else if (okay) {
              if (result.getPlaceholders().containsKey(ph.key())) {
                MessageWriter.print("PlaceholderAlreadyDefined2", new Object[] {(ph.getPureName()),
                    (rs.getName()), svb.getPureName()});
                okay = false;
              } else {
                result.getPlaceholders().put(ph.key(), ph);
              }
            }
          }
        }
      }
    }

    if (!okay) {
      result = null;
    }

    TraceWriter.trace("Restriction: " + ((result == null) ? "null" : result.toString()));
    return result;
  }

  /**
   * Parse the references to the placeholders.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param svb ServiceBundle whose Placeholders are to be instantiated.
   * @param resSetName Name of the resource set referencing the placeholders.
   * @param resourceClassName Name of the resource class of the resource set.
   * 
   * @return Map of referenced placeholders (key is their names).
   */
  private TreeMap<Object, Placeholder> processResourceSetPlaceholders(Node node, SVB svb, String resSetName, String resourceClassName) throws Exception {
    TraceWriter.trace("Entry * " + ((node == null ? "null" : node.getNodeName())));
    Node placeholderNode;
    String traceStr = "", defaultNamespace = "";
    String str, str2, alias;
    boolean ph_isMandatory;
    TreeMap<Object, Placeholder> phMap = new TreeMap<Object, Placeholder>();
    boolean okay = true, okay2;
    Placeholder tmpPlc;
    Node tmpNode;

    // If node found, then retrieve the user-specific part from it
    if (node != null) {

      // Loop over placeholder child nodes and retrieve the placeholders one by one from them into the container.
      for (int i = 0; i < node.getChildNodes().getLength(); i++) {
        traceStr = svb.getPureName() + " Referenced placeholder ";
        placeholderNode = node.getChildNodes().item(i);

        // If this is a Use element, then retrieve the namespace default value of the referenced Placeholders
        if (placeholderNode.getNodeName().equals("Use")) {
          tmpNode = placeholderNode.getAttributes().getNamedItem("svbset");

          // retrieve the default namespace
          if (tmpNode != null) {
            defaultNamespace = tmpNode.getNodeValue();
            traceStr += (" Use product=" + defaultNamespace);
          }
          // if this is a Placeholder element, then retrieve its namespace and name
        } else {
          if (placeholderNode.getNodeName().equals("Placeholder")) {
            okay2 = true;

            // Retrieve the placeholder's name
            str = "";
            tmpNode = placeholderNode.getAttributes().getNamedItem("name");
            if (tmpNode != null) {
              str = tmpNode.getNodeValue();
            }

            traceStr += (" name=" + str);

            // Retrieve the placeholder's alias
            alias = "";
            tmpNode = placeholderNode.getAttributes().getNamedItem("alias");
            if (tmpNode != null) {
              alias = tmpNode.getNodeValue();
              if (alias.length() > 0) {
                traceStr += (" alias:" + alias);
              }
            }

            // Retrieve the placeholder's namespace
            str2 = "";
            tmpNode = placeholderNode.getAttributes().getNamedItem("svbset");
            if (tmpNode != null) {
              str2 = tmpNode.getNodeValue();
            }
            if (str2.length() == 0 && defaultNamespace.length() > 0) {
              str2 = defaultNamespace;
            }

            traceStr += (" name space:" + str2);

            if (str2.length() == 0) {
              okay = false;
              okay2 = false;
              MessageWriter.print("ParseSVBNamespaceMissing", new Object[] {svb.getCompleteName(), str});
            }

            if (okay2) {

              // Retrieve the mandatory flag of the referenced placeholder
              ph_isMandatory = false;
              tmpNode = placeholderNode.getAttributes().getNamedItem("mandatory");
              if (tmpNode != null) {
                // Any value other than "true" (ignoring case) gives false.
                ph_isMandatory = new Boolean(tmpNode.getNodeValue()).booleanValue();
                traceStr += (" mandatory:" + String.valueOf(ph_isMandatory));
              }

              // Look up the referenced placeholder
              tmpPlc = database.getPlaceholder(str2, str);
              // The placeholder object from the database is changed directly. Its mandatory flag
              // and alias are overwritten by each reference, so the last resource set read
              // determines them.
              if (tmpPlc != null) {
                if (ph_isMandatory) {
                  tmpPlc.setMandatory(true);
                } else {
                  tmpPlc.setMandatory(false);
                }
                tmpPlc.setAlias(alias);
                if (tmpPlc.isToolPh()) {

                  // A tool placeholder stays one only while it is referenced from resource classes
                  // whose name contains "ADMIN". Any other reference clears the flag for good.
                  if (resourceClassName.contains("ADMIN")) { // check if toolPh referenced in ADMIN resource set
                    traceStr += " is toolPh, (but referenced in resourceclass:ADMIN, remains true,)";

                    if (CustomizationToolParameters.showThis) {
                      System.out.println(traceStr);
                    }
                  } else {
                    tmpPlc.setToolPh(false);

                    traceStr += " is toolPh but is referenced and set to false";

                    if (CustomizationToolParameters.showThis) {
                      System.out.println(traceStr);
                    }
                  }
                }

                // Put new placeholder into map
                if (phMap.containsKey(tmpPlc.key())) {
                  Object[] prm = new Object[3];
                  prm[0] = tmpPlc.getPureName();
                  prm[1] = resSetName;
                  prm[2] = svb.getCompleteName();
                  TraceWriter.trace(traceStr);
                  MessageWriter.print("PlaceholderAlreadyDefined", prm);
                  okay = false;
                } else {

                  // Put new placeholder into database
                  database.getPlaceholders().put(tmpPlc.key(), tmpPlc);
                  phMap.put(tmpPlc.key(), tmpPlc);
                  TraceWriter.trace(traceStr + " registered.");
                }
              } else {
                Object[] prm = new Object[2];
                prm[0] = Placeholder.provideKey(str2, str);
                prm[1] = svb.getCompleteName();
                TraceWriter.trace(traceStr);
                MessageWriter.print("ParsePropertyUnknown", prm);
                okay = false;
              }
            } else {
              Object[] prm = new Object[2];
              prm[0] = Placeholder.provideKey(str2, str);
              prm[1] = svb.getCompleteName();
              TraceWriter.trace(traceStr);
              MessageWriter.print("ParsePropertyUnknown", prm);
              okay = false;
            }
          }

        }

      }
    }

    if (!okay) {
      phMap = null;
    }

    TraceWriter.trace("Placeholders contain " + ((phMap == null) ? "null" : String.valueOf(phMap.size())) + " elements");

    return phMap;
  }

  /**
   * Parse the broker archive definitions.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param svb Service bundle the definitions have to be assigned to.
   * @param rs ResourceSet the broker archive definitions are to be assigned to.
   * 
   * @return Map of broker archive definitions (may be empty).
   */
  private TreeMap<Object, BrokerArchive> processResourceSetBrokerArchives(Node node, SVB svb, ResourceSet rs) throws Exception {
    TraceWriter.trace("Entry * " + (node == null ? "null" : node.getNodeName()));
    Node brokerArchiveNode;
    String traceStr = "Broker Archive";
    BrokerArchive barc;
    TreeMap<Object, BrokerArchive> brokerArchives = new TreeMap<Object, BrokerArchive>();
    Node tmpNode;
    String name = "", defaultExecutionGroup = "", additionalInstances = "", commitCount = "", commitInterval = "";

    // If node found, then retrieve the user-specific part from it
    if (node != null) {

      // Loop over message child nodes and retrieve the broker archive definition one by one from them into the container.
      for (int i = 0; i < node.getChildNodes().getLength(); i++) {
        traceStr = "Broker Archive";
        brokerArchiveNode = node.getChildNodes().item(i);

        // If this is a BrokerArchiveDefinition element, then retrieve the broker archives name
        if (brokerArchiveNode.getNodeName().equals("BrokerArchiveDefinition")) {
          tmpNode = brokerArchiveNode.getAttributes().getNamedItem("name");

          // retrieve the broker archive definition name and default execution group
          name = "";
          if (tmpNode != null) {
            name = tmpNode.getNodeValue();
          }

          traceStr += (" name=" + name);

          defaultExecutionGroup = "";
          tmpNode = brokerArchiveNode.getAttributes().getNamedItem("defaultexecutiongroup");
          if (tmpNode != null) {
            defaultExecutionGroup = tmpNode.getNodeValue();
            traceStr += (" Default Execution Group:" + defaultExecutionGroup);
          }

          // Retrieve the additional instances value
          additionalInstances = "";
          tmpNode = brokerArchiveNode.getAttributes().getNamedItem("additionalinstances");
          if (tmpNode != null) {
            additionalInstances = tmpNode.getNodeValue();
          } else {
            // Missing additionalinstances, commitcount or commitinterval default to "1". The
            // values are passed on as strings without checks.
            additionalInstances = "1";
          }

          traceStr += (" additionalInstances:" + additionalInstances);

          // Retrieve the commit count
          commitCount = "";
          tmpNode = brokerArchiveNode.getAttributes().getNamedItem("commitcount");
          if (tmpNode != null) {
            commitCount = tmpNode.getNodeValue();
          } else {
            commitCount = "1";
          }

          traceStr += (" commitCount:" + commitCount);

          // Retrieve the commit interval
          commitInterval = "";
          tmpNode = brokerArchiveNode.getAttributes().getNamedItem("commitinterval");
          if (tmpNode != null) {
            commitInterval = tmpNode.getNodeValue();
          } else {
            commitInterval = "1";
          }

          traceStr += (" commitInterval:" + commitInterval);

          // Instantiate the new broker archive definition object
          barc = new BrokerArchive(name, rs, defaultExecutionGroup, additionalInstances, commitCount, commitInterval, "none");

          // Put new broker archive definition into map
          brokerArchives.put(barc.key(), barc);

          TraceWriter.trace(traceStr + " instantiated and registered.");
        }

      }
    }

    TraceWriter.trace("Exit *  BrokerArchives contain " + ((brokerArchives == null) ? "null" : String.valueOf(brokerArchives.size())) + " elements");

    return brokerArchives;
  }

  /**
   * Parse the names of the resource sets pre-requisites relating to the resource set.
   * 
   * @param node Node whose children nodes are to be parsed.
   * 
   * @return Map containing the resource set's pre-requisites.
   */
  private TreeMap<Object, String> processResourceSetPrereqs(Node node) {
    Node resourceNode, tmpNode;
    TreeMap<Object, String> prereqs = new TreeMap<Object, String>();

    // If node found, then retrieve the user-specific part from it
    if (node != null) {

      // Loop over resource child nodes and retrieve the resources from them into the container.
      for (int i = 0; i < node.getChildNodes().getLength(); i++) {
        resourceNode = node.getChildNodes().item(i);
        // Resource set prerequisites are plain names, not qualified by namespace. Duplicates
        // collapse because the name is both key and value.
        if (resourceNode.getNodeName().equals("ResourceSet")) {
          if (resourceNode.getChildNodes().getLength() > 0) {
            tmpNode = resourceNode.getChildNodes().item(0);
            if (tmpNode.getNodeValue().length() > 0) {
              prereqs.put(tmpNode.getNodeValue(), tmpNode.getNodeValue());
              TraceWriter.trace("Prereq found:" + tmpNode.getNodeValue());
            }
          }
        }
      }
    }

    return prereqs;
  }

  /**
   * Parse the resource file definitions.
   * 
   * @param node Node whose children nodes are to be parsed.
   * @param resSet ResourceSet whose resource files are to be instantiated.
   * @param svb Service bundle the resource set belongs to.
   * @param inputBaseDir Base directory of the resource files.
   * @param migrationInputDir Directory of the migration files.
   * @param migrating Migration mode now?
   * @param checkFiles Check the existence of the resource files?
   * 
   * @return Map containing the resource files (key is their names), or null on error.
   */
  private TreeMap<Object, ResourceFile> processResourceSetFiles(Node node, ResourceSet resSet, SVB svb, String inputBaseDir,
      String migrationInputDir, boolean migrating, boolean checkFiles)
      throws Exception {
    TraceWriter.trace("Entry * " + ((node == null ? "null" : node.getNodeName())));
    Node fileNode;
    String traceStr = "";
    boolean okay = true;

    String str, str2, explanation;
    String ccsid, purpose, step, typeName, typeNameSpace;
    String fromTimestamp, toTimestamp;
    String systemOUs;
    Node tmpNode;
    FileType fileType;
    ResourceFile tmpFile;
    TreeMap<Object, ResourceFile> fileSet = new TreeMap<Object, ResourceFile>();
    String tmpStr;

    // If node found, then retrieve the user-specific part from it
    if (node != null) {

      // Loop over file child nodes and retrieve the file definitions from them into the container.
      for (int i = 0; i < node.getChildNodes().getLength(); i++) {
        traceStr = "Resource file";
        fileNode = node.getChildNodes().item(i);

        if (fileNode.getNodeName().equals("File")) {

          str = "";
          str2 = "";
          ccsid = "";
          purpose = "";
          step = "";
          typeName = "";
          typeNameSpace = "";
          explanation = "";
          fromTimestamp = "";
          toTimestamp = "";
          systemOUs = "";
          String modifyPhName = null;
          String modifyPhnameSpace = null;
          boolean modifyPhResult = true;
          boolean explanationResult = true;

          // Retrieve the resource file name
          tmpNode = fileNode.getAttributes().getNamedItem("name");
          if (tmpNode != null) {
            str = tmpNode.getNodeValue();
          }

          traceStr += (" name=" + str);

          // Retrieve the resource file's subdir
          tmpNode = fileNode.getAttributes().getNamedItem("subdir");
          if (tmpNode != null) {
            str2 = tmpNode.getNodeValue();
            traceStr += (" subdir:" + str2);
          }

          // Retrieve the resource file's ccsid
          tmpNode = fileNode.getAttributes().getNamedItem("ccsid");
          if (tmpNode != null) {
            ccsid = tmpNode.getNodeValue();
            traceStr += (" ccsid:" + ccsid);
          }

          // Retrieve the resource file's purpose
          tmpNode = fileNode.getAttributes().getNamedItem("purpose");
          if (tmpNode != null) {
            purpose = tmpNode.getNodeValue();
            traceStr += (" purpose:" + purpose);
          }

          // Retrieve the resource file's step
          tmpNode = fileNode.getAttributes().getNamedItem("step");
          if (tmpNode != null) {
            step = tmpNode.getNodeValue();
            traceStr += (" step:" + step);
          }

          tmpNode = fileNode.getAttributes().getNamedItem("type");
          if (tmpNode != null) {
            typeName = tmpNode.getNodeValue();
            traceStr += (" fileType:" + typeName);

          }

          tmpNode = fileNode.getAttributes().getNamedItem("type_svbset");
          if (tmpNode != null) {
            typeNameSpace = tmpNode.getNodeValue();
            traceStr += (" nameSpace:" + typeNameSpace);
          }

          // Retrieve the resource file's descriptor key and resolve its explanation
          tmpNode = fileNode.getAttributes().getNamedItem("description");
          if (tmpNode != null) {
            String descriptionKey = tmpNode.getNodeValue();
            traceStr += (" description:" + descriptionKey);
            String text = DescriptorResource.getTextForKey(descriptionKey, svb.getDefinitionFile());
            if (text == null) {
              MessageWriter.print("ResourceFileExplanationKeyNotFound", new Object[] {svb.getProduct(), svb.getPureName(), str, descriptionKey});
              explanationResult = false;
            } else {
              explanation = text;
            }
          }

          // Retrieve the resource file's fromLevels
          tmpNode = fileNode.getAttributes().getNamedItem("fromLevels");
          if (tmpNode != null) {
            fromTimestamp = tmpNode.getNodeValue();
            traceStr += (" fromLevels:" + fromTimestamp);
          }

          // Retrieve the resource file's toLevel
          tmpNode = fileNode.getAttributes().getNamedItem("toLevel");
          if (tmpNode != null) {
            toTimestamp = tmpNode.getNodeValue();
            traceStr += (" toLevel:" + toTimestamp);
          }

          // Retrieve the resource file's system OUs
          tmpNode = fileNode.getAttributes().getNamedItem("system_ous");
          if (tmpNode != null) {
            systemOUs = tmpNode.getNodeValue();
            traceStr += (" SystemOus:" + systemOUs);
          }

          // Retrieve the resource file's placeholder and its nameSpace if purpose is "modify"
          if ("modify".equals(purpose)) {
            tmpNode = fileNode.getAttributes().getNamedItem("placeholder");
            if (tmpNode != null) {
              modifyPhName = tmpNode.getNodeValue();
              traceStr += (" Placeholder for modify file:" + modifyPhName);
            } else {
              // Placeholder name for purposed file MUST be specified
              MessageWriter.print("ResourceFileModifyPhNotSet", new Object[] {svb.getProduct(), svb.getPureName(), str});
              modifyPhResult = false;
              traceStr += (" Place holder for modify file not defined!!");
            }

            if (modifyPhResult) {
              tmpNode = fileNode.getAttributes().getNamedItem("placeholder_svbset");
              if (tmpNode != null) {
                modifyPhnameSpace = tmpNode.getNodeValue();
                traceStr += (" nameSpace:" + modifyPhnameSpace);
              } else {
                traceStr += (" nameSpace not defined" + modifyPhnameSpace);
                // Placeholder nameSpace for purposed file MUST be specified
                MessageWriter.print("ResourceFileModifyPhNameSpaceNotSet", new Object[] {svb.getProduct(), svb.getPureName(), resSet.getName(), str,
                    modifyPhName});
                modifyPhResult = false;
              }
            }
          }

          // A File without a name is skipped silently, so it neither fails the list nor gets a
          // read order.
          if ((str != null) && (str.length() > 0)) {
            tmpFile = new ResourceFile(resSet);
            tmpFile.setFileName(str);

            // Check CCSID against Converter table that hold by the running JVM.
            boolean ccsidOK = Database.getConverter(ccsid) != null;

            tmpFile.setCcsid(ccsid);
            tmpFile.setExplanation(explanation);
            tmpFile.setFileDir(FileSystemUtilities.mountDirPath(new String[] {inputBaseDir, str2}));
            TraceWriter.trace(traceStr + " instantiated.", 0);
            if (ccsidOK == false) {
              MessageWriter.print("ParseInvalidCCSID", (new Object[] {ccsid, str, resSet.getName(), svb.getCompleteName()}));
            }

            // Assign file's purpose. Then Check whether its correct.
            boolean purposeOK = tmpFile.setPurpose(purpose);
            if (!purposeOK) {
              MessageWriter.print("ParseInvalidPurpose", (new Object[] {purpose, str, resSet.getName(), svb.getCompleteName()}));
            }

            // Assign file's type. Then Check whether its correct.
            if (typeNameSpace.length() == 0) {
              typeNameSpace = svb.getProduct();
            }
            fileType = svb.getDatabase().getFileType(typeNameSpace, typeName);
            boolean typeOK = (fileType != null) && tmpFile.setType(fileType);
            if (!typeOK) {
              MessageWriter.print("ParseInvalidType", (new Object[] {typeNameSpace + "." + typeName, str, resSet.getName(), svb.getCompleteName()}));
            }

            // Set its Step. Then Check whether its correct.
            boolean stepOK = (fileType != null) && tmpFile.setStep(fileType, step);
            if (!stepOK) {
              MessageWriter.print("ParseInvalidStep", (new Object[] {step, str, resSet.getName(), svb.getCompleteName()}));
            }

            // A duplicate file name is reported and fails the whole list, not just this file.
            boolean nameExists = (fileSet.get(tmpFile.key()) != null);
            if (nameExists) {
              MessageWriter.print("ParseMultipleResourceFiles", (new Object[] {tmpFile.getFileName(), svb.getCompleteName()}));
            }

            tmpFile.setCustomizationControlSwitches(processCustomizationControlSection(fileNode));

            // Admin files not in the resource file directory are looked up in the migration directory.
            if (tmpFile.getResource().getResourceclass().isIgnorePurpose() && checkFiles
                && FileSystemUtilities.checkFilePath(tmpFile.getCompleteFilePath(), "File.name", 0, true, true) == null) {
              TraceWriter.trace("Admin file not found in resource file directory: " + tmpFile.getCompleteFilePath());
              if (migrationInputDir.length() > 0) {
                String migFileName = migrationInputDir + File.separatorChar + tmpFile.getFileName();

                TraceWriter.trace("Search in MigDir: " + migFileName);
                if (FileSystemUtilities.checkFilePath(migFileName, "File.name", 0, true, true) == null) {
                  TraceWriter.trace("Admin file not found in Migration Dir: " + migFileName);
                } else {
                  tmpFile.setFileDir(migrationInputDir);
                  TraceWriter.trace("Admin file found in Migration Dir: " + migFileName);
                }
              } else {
                TraceWriter.trace("Admin file not found: " + tmpFile.getCompleteFilePath());
              }
            }

            // Migration files not in the resource file directory are looked up in the migration directory.
            if (migrating && tmpFile.getPurpose().equals("migrate") && checkFiles
                && FileSystemUtilities.checkFilePath(tmpFile.getCompleteFilePath(), "File.name", 0, true, true) == null) {
              TraceWriter.trace("Migration file not found in resource file directory: " + tmpFile.getCompleteFilePath());
              if (migrationInputDir.length() > 0) {
                String migFileName = migrationInputDir + File.separatorChar + tmpFile.getFileName();

                TraceWriter.trace("Search in MigDir: " + migFileName);
                if (FileSystemUtilities.checkFilePath(migFileName, "File.name", 0, true, true) == null) {
                  TraceWriter.trace("Migration file not found in MigDir: " + migFileName);
                } else {
                  tmpFile.setFileDir(migrationInputDir);
                  TraceWriter.trace("Migration file found in Migration Dir: " + migFileName);
                }
              } else {
                TraceWriter.trace("Migration file not found: " + tmpFile.getCompleteFilePath());
              }
            }

            // If the resource file's purpose is "migrate", parse the migration versions and store them to the ResourceFile
            boolean anrr_migration_version_err = false;
            if (tmpFile.getPurpose().equals("migrate")) {
              Version toV = new Version(toTimestamp);
              if (toV.isError()) {
                MessageWriter.print("ParseInvalidMigrateVersion", (new Object[] {toTimestamp, tmpFile.getFileName()}));
                anrr_migration_version_err = true;
              } else {
                tmpFile.setToVersion(toV);

                // fromLevels is a comma-separated list. Example: "1,2" gives two source versions
                // keyed by their text, and an empty list is an error.
                StringTokenizer tokenizedFrom = new StringTokenizer(fromTimestamp, ",");
                Version fromV = null;
                while (tokenizedFrom.hasMoreTokens()) {
                  tmpStr = tokenizedFrom.nextToken();
                  fromV = new Version(tmpStr);

                  if (fromV.isError()) {
                    MessageWriter.print("ParseInvalidMigrateVersion", (new Object[] {tmpStr, tmpFile.getFileName()}));
                    anrr_migration_version_err = true;
                  } else {
                    tmpFile.getFromVersions().put(tmpStr, fromV);
                  }
                }
                // There must be source versions and the destination version must not match all versions.
                String additionalInfo = "n/a";
                if (!anrr_migration_version_err) {
                  if (tmpFile.getFromVersions().isEmpty()) {
                    anrr_migration_version_err = true;
                    additionalInfo = DescriptorResource.getDescriptorString("VersionReasonNoFrom");
                  } else if (tmpFile.getToVersion().containsMatchAll()) {
                    anrr_migration_version_err = true;
                    additionalInfo = DescriptorResource.getDescriptorString("VersionReasonToMatchall");
                  } else if (tmpFile.getFromVersions().containsValue(tmpFile.getToVersion())) {
                    // A destination version contained in the source versions is accepted.
                  }
                }

                if (anrr_migration_version_err) {
                  Object[] parms = {fromTimestamp, toTimestamp, resSet.getVersion(), tmpFile.getFileName(), additionalInfo, resSet.getName()};
                  MessageWriter.print("ParseInvalidMigrateVersions", parms);
                }

              }
            }

            // Store the system OUs of the file
            if (systemOUs.length() > 0) {
              ArrayList<String> systemOuList = new ArrayList<String>();
              // system_ous is split on commas without trimming, so spaces around names are kept.
              String[] ouNames = systemOUs.split(",");
              for (int k = 0; k < ouNames.length; k++) {
                systemOuList.add(ouNames[k]);
              }
              tmpFile.setSystemOus(systemOuList);
            }

            // The placeholder of a modify file has to be referenced by the resource set
            if (modifyPhName != null && modifyPhResult) {
              Placeholder modifyPh = resSet.getReferencedPlaceholders().get(Placeholder.provideKey(modifyPhnameSpace, modifyPhName));
              if (modifyPh != null) {
                tmpFile.setModifyPlaceholder(modifyPh);
              } else {
                TraceWriter.trace("Placeholder" + modifyPhnameSpace + "." + modifyPhName + " of modify file:" + tmpFile.getFileName()
                    + " is not defined in " + " Referenced place holder section");
                MessageWriter.print("ResourceFileModifyPhNotReferenced", new Object[] {svb.getProduct(), svb.getPureName(), resSet.getName(), str,
                    modifyPhName});
                modifyPhResult = false;
              }
            }

            // File read orders count per resource set. The bundle maximum holds the highest next
            // value of any set. Example: a set with four files leaves 4.
            tmpFile.setReadOrder(resSet.getResourceFileReadOrder());
            resSet.setResourceFileReadOrder(resSet.getResourceFileReadOrder() + 1);
            if (resSet.getResourceFileReadOrder() > svb.getMaxResFileReadOrder()) {
              svb.setMaxResFileReadOrder(resSet.getResourceFileReadOrder());
            }
            // The switches are parsed a second time here, and this result replaces the one set
            // above.
            tmpFile.setCustomizationControlSwitches(processCustomizationControlSection(fileNode));

            if (explanationResult && ccsidOK && purposeOK && stepOK && typeOK && !nameExists && anrr_migration_version_err == false
                && modifyPhResult) {
              TraceWriter.trace("Resource File put to collection of resource files: " + tmpFile);
              fileSet.put(tmpFile.key(), tmpFile);
            } else {
              okay = false;
            }

            // Files to be transferred mark the parent resource class
            if (okay && fileType.isTransfered() && resSet.getResourceclass().getParentResourceClass() != null
                && resSet.getResourceclass().getParentResourceClass().length() > 0) {

              if (CustomizationToolParameters.isTraceOn())
                TraceWriter.trace("Resourceclass[" + resSet.getResourceclass().getName() + "] has a parentResourceClass["
                    + resSet.getResourceclass().getParentResourceClass() + "] and the resource files are to be transferred to deployment data.");

              Object key = ResourceClass.provideKey(resSet.getResourceclass().getProduct(), resSet.getResourceclass().getParentResourceClass());
              database.getResourceclasses().get(key).setContainsResourcesToTransfer(true);
            }

          }

        }
      }
    }

    // Any rejected file makes the whole list null, which fails the resource set and so the bundle.
    if (!okay) {
      fileSet = null;
    }

    TraceWriter.trace("ResourceFiles contain " + ((fileSet == null) ? "null" : String.valueOf(fileSet.size())) + " elements");

    return fileSet;
  }

  /**
   * Read the contents of a definition file.
   * 
   * @param definitionFile Name of the file containing the target service bundle.
   * @param ccsid CCSID code to be used for reading the file.
   * 
   * @return Content of the file read in as string.
   * 
   * @exception IOException Thrown in case reading the file caused an I/O error.
   */
  private String readDefinitionFile(String definitionFile, String ccsid) throws IOException {
    InputStreamReader isrCharFile = null;
    FileInputStream isFile = null;
    int readCount = 0, totalRead = 0;
    char[] input = null;
    String encParm = null;

    // This loop stretches the result array on demand to handle larger files properly.
    encParm = Database.getConverter(ccsid);
    // Grows the buffer by 100000 chars and rereads the whole file from the start until one read
    // returns fewer chars than the buffer holds. Example: a 150000-char file fills the 100000
    // buffer (totalRead == readCount), so it is reread into a 200000 buffer, returns 150000 and
    // the loop ends. A single read call is taken as the whole content, so a reader that returns
    // less than the rest of the file cuts the text short.
    while (totalRead >= readCount) {
      readCount += 100000;
      input = new char[readCount];
      isFile = new FileInputStream(definitionFile);

      // Instantiate the actual reader accordingly.
      if (encParm != null) {
        isrCharFile = new InputStreamReader(isFile, encParm);
      } else {
        isrCharFile = new InputStreamReader(isFile);
      }

      // Read in the document
      try {
        totalRead = isrCharFile.read(input);
      } catch (Exception e) {
        ExceptionUtilities.handleException(e, true);
        MessageWriter.print("FileReadError", new Object[] {definitionFile, (isrCharFile.getEncoding())});
        break;
      } finally {
        isrCharFile.close();
      }
    }

    // When the first read hits end of file, totalRead is -1. The String constructor then throws,
    // and the caller's catch turns that into a null bundle.
    return new String(input, 0, totalRead);
  }

  /**
   * Evaluate the service bundle's object model.
   * 
   * @param definitionFile Name of the service bundle's definition file.
   * @param database Database the new service bundle has to be added to.
   * @param inputBaseDir Directory aggregating the files & subdirs belonging to the FTDF.
   * @param migrationInputDir Directory of the migration files.
   * @param ccsid CCSID code to be used for reading the file.
   * @param migrating Migration mode now?
   * @param checkFiles Check the existence of the resource files?
   * 
   * @return Service bundle object parsed.
   */
  private SVB readServiceBundle(String definitionFile, Database database, String inputBaseDir, String migrationInputDir, String ccsid, boolean migrating,
      boolean checkFiles) {
    TraceWriter.trace("Entry * ");
    String xml;
    DocumentBuilder dbuilder = null;
    Document defDoc = null;
    SVB result = null;
    // This activity is stopped only on the cache-miss path below; a cache hit leaves it started.
    TextWriter.startActivity();

    Object[] prm;
    // The cache is keyed by the absolute definition file path. A hit returns a clone, so later
    // changes to the returned bundle (definition file, orders) do not reach the cached copy. If
    // cloning fails, the cached instance itself is returned.
    result = svbCache.get(definitionFile);
    try {
      if (result != null) {
        result = (SVB) result.clone();
      }
    } catch (Throwable e) {
    }

    // Parsing, the integrity checks and caching happen only on a cache miss. A cached bundle
    // already passed check() and calculateResourceSetOrders().
    if (result == null) {

      try {
        // Read in the document
        TraceWriter.trace("Read data from file: " + definitionFile + "with CCSID:" + "[" + ccsid + "]");
        xml = readDefinitionFile(definitionFile, ccsid);
        if (xml.length() > 0) {
          TextWriter.indicateActivity();

          // Create the parser
          DocumentBuilderFactory factory = XMLInitializer.initializeFactory(SchemaFileName);
          if (factory != null) {

            // Create the XML parser
            dbuilder = factory.newDocumentBuilder();
            dbuilder.setErrorHandler(new XMLErrorHandler(definitionFile));
            dbuilder.setEntityResolver(new XMLEntityResolver(SVBSet.CommonSchema));

            // Parse the XML document
            defDoc = dbuilder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

            // Evaluate the parsed data
            result = processSVBSection(defDoc, database, definitionFile, inputBaseDir, migrationInputDir, migrating, checkFiles);

            TextWriter.indicateActivity();

            // perform action
            if (result != null) {
              result.supplementReferencedPlaceholders();
              prm = new Object[3];
              prm[0] = result.getCompleteName();
              prm[1] = result.getVersion();
              prm[2] = result.getDefinitionFile();
              MessageWriter.print("SVBDataRead", prm, false);
            } else {
              prm = new Object[1];
              prm[0] = definitionFile;
              MessageWriter.print("SVBDataReadError", prm, false);
            }

            TextWriter.indicateActivity();

          }
        }
      } catch (Exception e) {
        ExceptionUtilities.handleException(e);

        result = null;
      }

      // Now the SVB is partly valid, but we still need to check the integrity of some
      // elements that required to load the resource data correctly.
      if (result != null && result.check()) {
        if (!result.calculateResourceSetOrders()) {
          result = null;
        }
      } else {
        result = null;
      }

      if (result != null) {

        // A clone goes into the cache so the instance returned to the caller is never shared with
        // it. If cloning fails, the returned instance itself is cached.
        SVB cachedSVB = result;
        try {
          cachedSVB = (SVB) cachedSVB.clone();
        } catch (Throwable e) {
        }
        svbCache.put(cachedSVB.getDefinitionFile(), cachedSVB);
      }
      TextWriter.stopActivity();
    }

    TraceWriter.trace("Exit * " + ((result == null) ? " svb is null" : result.getCompleteName()) + "\n" + ((result == null) ? "" : result.toString()));
    return result;
  }

  /**
   * Add children nodes (in multiple layers) to a tree node holding a service bundle.
   * 
   * @param tree Tree node to which a child tree node holding a service bundle has to be added.
   * @param bundles Map containing the known services bundles. Service bundles registered as being pre-requisites are retrieved from it.
   * @param ancestors Ancestors of the service bundle contained in the given tree node
   * 
   * @return Information whether the service bundle tree spanning worked correctly (false in case unresolvable cycles were detected).
   */
  private boolean spanBundlesDependencyTree(Tree tree, TreeMap<Object, SVB> bundles, TreeMap<Object, SVB> ancestors) {
    String bundle = ((SVB) tree.getRoot()).getCompleteName();
    boolean found;
    Tree currentTree;
    TreeMap<Object, SVB> newAncestors;
    SVB clientSVB;

    // Each bundle that lists the tree's bundle as a prerequisite becomes a child. A bundle with
    // several prerequisites is added under each of them, so the same bundle can occur in several
    // subtrees.
    for (Iterator iter = bundles.values().iterator(); iter.hasNext();) {
      clientSVB = (SVB) iter.next();

      // Find out whether the target service bundle is a prerequisite bundle
      found = false;
      for (int i = 0; !found && i < clientSVB.getPrerequisiteBundles().length; i++) {
        if (clientSVB.getPrerequisiteBundles()[i].equals(bundle)) {
          found = true;
        }
      }

      // In case we found a client service bundle, create a new tree node for it
      if (found) {
        // Ancestors holds the bundles on the current path only, so a cycle is detected without
        // blocking the same bundle in a sibling branch. A self reference is already rejected
        // during parsing.
        if (ancestors.containsKey(clientSVB.key())) {
          MessageWriter.print("SVBPrereqCycle", new Object[] {(clientSVB.getCompleteName())});
          return false;
        }

        currentTree = new Tree(clientSVB);
        tree.addChild(currentTree);
        newAncestors = new TreeMap<Object, SVB>();
        newAncestors.putAll(ancestors);
        newAncestors.put(clientSVB.key(), clientSVB);
        TraceWriter.trace("svb dependeny tree: parent:" + clientSVB.getCompleteName());
        // A cycle found deeper down also makes this call return false.
        if (!spanBundlesDependencyTree(currentTree, bundles, newAncestors)) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Determine the prerequisite and dependency order for a service bundle tree.
   * 
   * @param tree Tree object to be investigated.
   * @param order Dependency order of the tree. Note that the dependency order can only be non-zero when the tree has a parent node.
   * 
   * @return Prerequisite order determined for the tree.
   */
  private long investigateBundlesDependencyTree(Tree tree, long order) {
    SVB svb = (SVB) tree.getRoot();
    long tmpOrder;
    String strDep = null;
    // The dependency order only ever grows. A bundle reached on several paths keeps its deepest
    // distance from a root.
    if (order > svb.getDependencyOrder()) {
      svb.setDependencyOrder(order);
    }

    // In case the service bundle tree has children, iterate over all children and determine the order for them in a first step
    if (tree.numberOfChildren() > 0) {
      for (Iterator iter = tree.childrenIterator(); iter.hasNext();) {
        tmpOrder = investigateBundlesDependencyTree((Tree) iter.next(), order + 1);
        // The prerequisite order is one more than the largest child's order, so leaves get 0 and a
        // root gets the length of its longest dependent chain. Example: children returning 0 and 2
        // give 3.
        if (tmpOrder + 1 > svb.getPrerequisiteOrder()) {
          svb.setPrerequisiteOrder(tmpOrder + 1);
          // This concatenation appends the digit 1 to the text instead of adding it, so order 2
          // traces as "21".
          TraceWriter.trace("SVB" + svb.getCompleteName() + " set order" + tmpOrder + 1);
        }

      }

      // In case the service bundle has a prerequisite order already, then take that one as the maximum value
      // Otherwise set the order for this service to zero to avoid that the value remains -1.
    } else if (svb.getPrerequisiteOrder() < 0) {
      svb.setPrerequisiteOrder(0);
      TraceWriter.trace("SVB" + svb.getCompleteName() + " set order 0");
    }
    strDep = "Investigate Tree for SVB " + svb.getPureName() + " DepOrder >" + svb.getDependencyOrder() + "<, PreReqOrder >" + svb.getPrerequisiteOrder();

    if (CustomizationToolParameters.showThis)
      System.out.println(strDep);
    TraceWriter.trace(strDep);

    return svb.getPrerequisiteOrder();
  }

  /**
   * Entry point for test invocations.
   * 
   * @param args Command line arguments.
   */
  public static void main(String[] args) {
    int x;
    String workDir;

    // Arguments come as option/value pairs. An odd count prints usage and exits. Only -idir is
    // used; -ddir and any other option are accepted and ignored.
    if (args.length % 2 != 0) {
      System.err.println("Error: Wrong number of arguments.");
      System.err.println("Usage: java SVBSet [-e <encoding>] [-idir <instBaseDirectory>]");
      System.exit(1);
    }
    workDir = "";
    for (x = 0; x < args.length; x = x + 2) {
      if (args[x].toLowerCase().equals("-idir")) {
        workDir = args[x + 1];
      } else {
        if (args[x].toLowerCase().equals("-ddir")) {
          ;
        }
      }
    }

    // If one parameter is missing, then output usage information and end.
    if (workDir.length() == 0) {
      System.err.println("Error: Missing mandatory option: -idir");
      // x is reused as the error marker. After the loop it is at least 2, so it equals 1 only when
      // -idir is missing.
      x = 1;
    }
    if (x == 1) {
      System.err.println("Usage: java SVBSet [-e <encoding>] [-idir <instBaseDirectory>]");
      System.exit(1);
    }

    try {

      Database database = new Database();
      System.out.println("**** Retrieving ProductsData ...\n");
      Product[] products = new Product[1];
      // A single product with an empty name and version "0" is the seed passed to
      // Product.readProducts.
      products[0] = new Product(database, "", new Version("0"));
      CustomizationToolParameters cmdProcessor = new CustomizationToolParameters(database, database);
      boolean res = Product.readProducts(products, database.getProducts(), cmdProcessor);
      if (!res) {
        System.out.println("\nError\n");
        System.exit(0);
      } else {
        long result = database.aggregateProducts();
        if (result < 0) {
          System.out.println("\nError\n");
          System.exit(0);
        }
      }

      System.out.println("\n**** Reading definition files ...\n");

      SVBSet set = new SVBSet(database);
      set.readServiceBundles(database, false);

      // Output the service bundles read in to STDOUT
      for (int j = 0; j < set.getBundles().size(); j++) {
        SVB svb = set.getBundles().get(set.getBundles().keySet().toArray()[j]);
        System.out.println(svb);
      }

      System.out.println("\n");
    } catch (Exception e) {
      ExceptionUtilities.handleException(e);
    }

  }
}
