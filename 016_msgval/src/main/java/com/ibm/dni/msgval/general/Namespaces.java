package com.ibm.dni.msgval.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Namespaces provide access to a list of Namespace objects.
 * 
 */
public class Namespaces implements Serializable {
   static final long serialVersionUID = 3L;

   /**
    * list of namespaces
    */
   private List<Namespace> namespaces;

   /**
    * Create a new Namespaces object using the given namespaces list.
    * 
    * @param namespaces
    *           list of namespaces
    */
   public Namespaces(List<Namespace> namespaces) {
      // The list is kept by reference, not copied, so the caller's list and this object share
      // changes.
      this.namespaces = namespaces;
   }

   /**
    * Create a shallow copy of the given Namespaces object.
    * 
    * @param n
    *           Namespaces object to be copied
    */
   public Namespaces(Namespaces n) {
      // A new list is built so that adding to the copy does not change the original, while the
      // Namespace objects themselves are shared.
      namespaces = new ArrayList<Namespace>();
      for (int i = 0; i < n.namespaces.size(); i++) {
         namespaces.add(n.namespaces.get(i));
      }
   }

   /**
    * Add the specified namespace to the namespaces list if it does not already
    * exist in the list.
    * 
    * @param namespace
    *           namespace to be added
    */
   public void addNamespace(Namespace namespace) {
      // Uniqueness is by namespace URI only; a different prefix for an existing URI is silently
      // dropped.
      Namespace n = getNamespaceDefinitionForNamespace(namespace.getNamespace());
      if (n == null) {
         namespaces.add(namespace);
      }
   }

   /**
    * Return the Namespace object for a specific namespace URI.
    * 
    * @param namespace
    *           XML Namespace URI
    * @return Namespace object or null if the namespace URI does not exist
    */
   public Namespace getNamespaceDefinitionForNamespace(String namespace) {
      for (int i = 0; i < namespaces.size(); i++) {
         Namespace n = namespaces.get(i);
         if (n.getNamespace().equals(namespace)) {
            return n;
         }
      }
      return null;
   }

   /**
    * Return the Namespace object for a specific namespace prefix.
    * 
    * @param prefix
    *           XML Namespace prefix to be found
    * @return Namespace object or null if the namespace prefix does not exist
    */
   public Namespace getNamespaceDefinitionForPrefix(String prefix) {
      for (int i = 0; i < namespaces.size(); i++) {
         Namespace n = namespaces.get(i);
         if (n.getPrefix().equals(prefix)) {
            return n;
         }
      }
      return null;
   }

   /**
    * Return the list of namepaces.
    * 
    * @return list of namespaces
    */
   public List<Namespace> getNamespaces() {
      // The live list is returned, so changes made by callers bypass the duplicate check in
      // addNamespace.
      return namespaces;
   }

} // Namespaces
