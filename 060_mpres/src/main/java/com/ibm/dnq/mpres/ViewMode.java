package com.ibm.dnq.mpres;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The boolean flags are interactive and requires PDOM; the two PRINT_ modes are the only
 * non-interactive ones, and only FORMED and PRINT_FORMED require PDOM.
 */
public enum ViewMode {
  FORMED("formed", true, true),
  FLAT("flat", true, false),
  CONTEXT("context", true, false),
  HISTORY("history", true, false),
  PRINT_FORMED("pformed", false, true),
  PRINT_FLAT("pflat", false, false)
    ;

  // key to viewmode map
  private static final Map<String, ViewMode> key_to_vmode;
  static {
    // ineffective but convenience/safety first!
    Map<String, ViewMode> k2vm = new HashMap<String, ViewMode>();
    // Keys must be unique; a duplicate would silently overwrite the earlier mode in this map.
    for (ViewMode vm : values()) {
      k2vm.put(vm.getKey(), vm);
    }
    key_to_vmode = Collections.unmodifiableMap(k2vm);
  }

  // key
  private final String mode_key;
  // interactive?
  private final boolean is_interactive;
  // payload requires pdom?
  private final boolean requires_pdom;

  ViewMode(String key, boolean iact, boolean pdom) {
    mode_key = key;
    is_interactive = iact;
    requires_pdom = pdom;
  }

  public final boolean isInteractive() {
    return is_interactive;
  }
  public final boolean getInteractive() {
    return is_interactive;
  }

  // check is PDOM payload is required
  public final boolean requiresPDOM() {
    return requires_pdom;
  }

  // check is PDOM payload is required (alias for Java Beans access)
  public final boolean getRequiresPDOM() {
    return requires_pdom;
  }

  public final String getKey() {
    return mode_key;
  }

  /**
   * Returns null for an unknown key, and HashMap also accepts null, giving null.
   */
  public static final ViewMode forKey(String key) {
    return key_to_vmode.get(key);
  }

}
