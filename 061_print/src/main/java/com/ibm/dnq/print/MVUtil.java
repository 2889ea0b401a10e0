/*
 * Collects static one-line helpers that return names or references for message-definition and
 * panel objects, each delegating straight to the object passed in.
 */
package com.ibm.dnq.print;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.controls.ChildPanel;
import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.controls.TextArea;
import com.ibm.dni.msgval.msgdefs.Data;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dnp.nlsutil.LocException;

/**
 * Final, so it cannot be subclassed; all its methods are static.
 */
public final class MVUtil
{

   public static final String getMsgDefName(MsgDef def)
   {
      return def.getNameSpacedName();
   }

   /**
    * absoluteOccurrenceIndex is passed unchanged to MsgDef.buildReference, and any LocException
    * from the callee propagates.
    */
   public static final String buildMsgDefRef(MessageEditingAndValidationApi mrEditLeang, MsgDef def, int absoluteOccurrenceIndex)
         throws LocException
   {
      return def.buildReference(mrEditLeang, absoluteOccurrenceIndex);
   }

   public static final String getMsgDefRelRef(MessageEditingAndValidationApi mrEditLeang, MsgDef def, String prefix)
         throws LocException
   {
      return def.getRelativeReference(mrEditLeang, prefix);
   }

   /**
    * Unlike the text-area and selector helpers, this one passes only the namespaces taken from the
    * API object, not the object itself.
    */
   public static final String getDataRelRef(MessageEditingAndValidationApi mrEditLeang, Data dt)
         throws LocException
   {
      return dt.getPrefixedName(mrEditLeang.getNamespaces());
   }

   public static final String getTextAreaRelRef(MessageEditingAndValidationApi mrEditLeang, TextArea dt)
         throws LocException
   {
      return dt.getPrefixedName(mrEditLeang);
   }

   public static final String getSelectorRelRef(MessageEditingAndValidationApi mrEditLeang, Selector sel)
         throws LocException
   {
      return sel.getPrefixedName(mrEditLeang);
   }

   public static final String getChildPanelRelRef(MessageEditingAndValidationApi mrEditLeang, ChildPanel cp)
         throws LocException
   {
      // The API argument is not used; the child panel's plain name is returned without any prefix.
      return cp.getName();
   }
}
