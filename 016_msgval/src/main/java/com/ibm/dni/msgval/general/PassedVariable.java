package com.ibm.dni.msgval.general;

import java.io.Serializable;
import java.util.Hashtable;

public class PassedVariable implements Serializable {
   static final long serialVersionUID = 3L;

   private String reference;

   private String value;

   public PassedVariable(String reference, String value) {
      this.reference = reference;
      this.value = value;
   }

   public String getReference() {
      return reference;
   }

   public String getValue() {
      return value;
   }

   /**
    * Replaces "{ref}", "{ref[-n]}" and "{name}" of a passed variable in parm. Unknown or failing
    * placeholders are left as they are.
    */
   public static String insertVariablesIntoParamter(String parm, String reference, Hashtable<String, PassedVariable> passedVariables) {
      // nothing to replace in an empty parameter
      if (parm.length() == 0) {
         return parm;
      }

      StringBuilder data = new StringBuilder(parm);
      int iOpenBracketPosition = 0;
      while ((iOpenBracketPosition != -1) && (iOpenBracketPosition < data.length())) {
         iOpenBracketPosition = data.toString().indexOf("{", iOpenBracketPosition);
         if (iOpenBracketPosition != -1) {
            // The close bracket is searched from the open bracket, so in "{a{b}" the id is "a{b".
            int iCloseBracketPosition = data.toString().indexOf("}", iOpenBracketPosition);
            if (iCloseBracketPosition == -1) {
               break; // (brackets not matching)
            }

            String id = data.substring(iOpenBracketPosition + 1, iCloseBracketPosition);

            String value = "";
            boolean fReplace = false;
            if (id.equals("ref")) {
               value = reference;
               fReplace = true;
            } else if (id.length() >= 7 && id.substring(0, 5).equals("ref[-") && id.substring(id.length() - 1, id.length()).equals("]")) {
               // "ref[-n]" is the reference with its last n "/" separated
               // parts removed
               try {
                  // Example: reference "/a/b/c" with "{ref[-2]}" gives "/a". If n exceeds the
                  // number of "/", lastIndexOf returns -1, substring throws, and the placeholder
                  // stays.
                  int iNumberBack = Integer.valueOf(id.substring(5, id.length() - 1)).intValue();
                  value = reference;
                  while (iNumberBack > 0) {
                     value = value.substring(0, value.lastIndexOf("/"));
                     iNumberBack--;
                  }
                  fReplace = true;
               } catch (Exception x) {
                  // do nothing
               }
            } else {
               if (passedVariables.containsKey(id)) {
                  try {
                     PassedVariable passedVariable = passedVariables.get(id);
                     value = passedVariable.getValue();
                     fReplace = true;
                  } catch (Exception x) {
                     // do nothing
                  }
               } // (passed variables contains variable name)
            } // (names equal ref)

            // After a replacement the search resumes after the inserted value, so a value that
            // itself contains "{...}" is not expanded again.
            if (fReplace) {
               data.delete(iOpenBracketPosition, iCloseBracketPosition + 1);
               data.insert(iOpenBracketPosition, value);
               iOpenBracketPosition += String.valueOf(value).length();
            } else {
               // move on
               iOpenBracketPosition++;
            }
         } // (open braket found)
      } // while

      return data.toString();
   }
}
