/*
 * Base for script objects holding an integer bidi option that indexes a three-entry list of
 * localized labels: inherited from parent, left-to-right, right-to-left. Subclasses report their
 * field count, and getFieldEditor uses it to find the last field. Labels convert to and from the
 * stored index.
 */
package com.zerog.util;

import com.zerog.ia.script.AbstractScriptObject;

import java.util.Vector;

import javax.swing.DefaultCellEditor;

import unnamed.OptionComboBox;
import unnamed.ResourceStrings;

public abstract class BidiKeyedData extends AbstractScriptObject
{
  private int bidiOption;

  /**
   * Built lazily on the first getBidiOptions call and shared by all instances.
   */
  private static transient Vector bidiOptions = null;

  private static transient DefaultCellEditor optionEditor = null;

  public BidiKeyedData(int paramInt)
  {
    this.bidiOption = paramInt;
  }

  public int getBidiOption()
  {
    return this.bidiOption;
  }

  public void setBidiOption(int paramInt)
  {
    this.bidiOption = paramInt;
  }

  // The last field holds the bidi option; it is edited with a shared combo box unless the option is -1.
  public Object getFieldEditor(int paramInt)
  {
    if ((this.bidiOption == -1) || (paramInt != getNumberFields() - 1)) {
      return null;
    }
    if (optionEditor == null) {
      optionEditor = new DefaultCellEditor(new OptionComboBox(getBidiOptions()));
    }
    return optionEditor;
  }

  public abstract int getNumberFields();

  public static Vector getBidiOptions()
  {
    if (bidiOptions == null) {
      bidiOptions = new Vector(3);
      bidiOptions.add(ResourceStrings.getString("Designer.Customizer.inheritedFromParent"));
      bidiOptions.add(ResourceStrings.getString("Designer.Customizer.ltr"));
      bidiOptions.add(ResourceStrings.getString("Designer.Customizer.rtl"));
    }
    // Callers get a clone, so edits to the returned Vector leave the cached list unchanged.
    return (Vector)bidiOptions.clone();
  }

  public String getBidiOptionLabel()
  {
    // The option must be 0 to 2; Vector.get throws for -1 or larger values.
    return (String)getBidiOptions().get(this.bidiOption);
  }

  public void setBidiOptionLabel(String paramString)
  {
    this.bidiOption = getBidiOptions().indexOf(paramString);
    // An unknown label gives index -1, which falls back to 0, the inherited entry.
    if (this.bidiOption == -1)
      this.bidiOption = 0;
  }
}
