/*
 * Holds this configuration's SQLJ profile keys in one shared instance, built on the first call to
 * getKey. The constructor loads the only key through a loader tied to this class.
 */
package com.ibm.dni.dbsp.cfg;

public class DniConfiguration_SJProfileKeys
{
  private static DniConfiguration_SJProfileKeys instance = null;

  private Object[] keys;

  /**
   * Field initializers run before the constructor body, so the loader is ready when getProfileKey
   * uses it.
   */
  private final sqlj.runtime.profile.Loader loader = sqlj.runtime.RuntimeContext.getRuntime().getLoaderForClass(getClass());

  public static Object getKey(int idx) throws java.sql.SQLException
  {
    // the single instance is created on first use
    synchronized (DniConfiguration_SJProfileKeys.class)
    {
      if (null == instance) instance = new DniConfiguration_SJProfileKeys();
    }

    // Only slot 0 is filled, so any other idx throws ArrayIndexOutOfBoundsException.
    return instance.keys[idx];
  }

  private DniConfiguration_SJProfileKeys() throws java.sql.SQLException
  {
    keys = new Object[1];
    keys[0] = sqlj.runtime.ref.DefaultContext.getProfileKey(loader, AddRemoveAttrCTRelCursor.decode("dop.nhl*mhd&ip~\u0080?suu;Ry\u007f\\wu~v{lnBVLMK{vny\\FNFBL "));
  }
}
