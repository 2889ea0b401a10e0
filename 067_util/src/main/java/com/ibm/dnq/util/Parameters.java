package com.ibm.dnq.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * Interface for named request parameters.
 * Implementations of this interface supply parameters from
 * various sources.
 */
public interface Parameters
{
  /**
   * Return iterator of parameter names.
   */
  Iterator<String> getNames();
  /**
   * Return true if this parameter bag contains the given name.
   */
  boolean containsName(String name);
  /**
   * Return single value of named parameter, or null if not there.
   */
  String getValue(String name);
  /**
   * Return array of values for named parameter.
   */
  String[] getValues(String name);

  /**
   * Implementation of parameters interface that wraps
   * a map of string or string array parameters.
   */
  final class MapOfString implements Parameters
  {
    private final Map<String, ?> para_map;
    /**
     * Constructor with parameter map.
     */
    public MapOfString(Map<String, ?> paramap)
    {
      this.para_map = paramap;
    }
    /**
     * Return iterator of parameter names.
     */
    public final Iterator<String> getNames()
    {
      // Reflects the live key set of the wrapped map.
      return para_map.keySet().iterator();
    }
    /**
     * Return true if this parameter bag contains the given name.
     */
    public final boolean containsName(String name)
    {
      return para_map.containsKey(name);
    }
    /**
     * Return single value of named parameter, or null if not there.
     */
    public final String getValue(String name)
    {
      Object o = para_map.get(name);
      // A multi-valued parameter yields its first value; an empty array throws, and any value
      // neither String nor String[] fails the cast.
      return (o instanceof String[] ? ((String[]) o)[0] : ((String) o));
    }
    /**
     * Return array of values for named parameter; a single-element
     * array holding null if not there.
     */
    public final String[] getValues(String name)
    {
      Object o = para_map.get(name);
      // A missing name yields a one-element array holding null, not an empty array.
      return (o instanceof String[] ? ((String[]) o) : new String[] { (String) o });
    }
  }

  /**
   * Adapter presenting an enumeration as a read-only iterator.
   */
  final class Enum2Iter <C>
    implements Iterator <C>
  {
    private final Enumeration <C> enum_eration;
    /**
     * Constructor with enumeration to wrap.
     */
    public Enum2Iter(Enumeration <C> enm)
    {
      this.enum_eration = enm;
    }
    public final boolean hasNext()
    {
      return enum_eration.hasMoreElements();
    }
    public final C next()
    {
      return enum_eration.nextElement();
    }
    public final void remove()
    {
      // An enumeration cannot remove elements.
      throw new UnsupportedOperationException();
    }
  }


}
