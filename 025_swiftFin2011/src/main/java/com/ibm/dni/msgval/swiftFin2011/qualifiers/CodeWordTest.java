package com.ibm.dni.msgval.swiftFin2011.qualifiers;

import java.io.Serializable;
import java.util.List;

/**
 ****************************************************************************************
 * This class contains by nature of the definition in the Qualifier Table of the SWIFT 
 * Standards Release Guide, all possibilities for validating a field with a CodeWord
 * impact.
 * The parameter listed here have therefore an obvious meaning.<br/><br/>
 * 
 * There is one complementary remark to do.<br/>
 * In the SWIFT Standards Release Guide one will typically find 2 cases:
 * <ul>
 * <li>The case the CodeWord is good/bad/.. depending on if the DSS is present or absent</li>
 * <li>The case the CodeWord is good/bad/.. depending on if the DSS is AAA,BBB,..</li>
 * </ul>
 * We have class variable with a boolean <code>fTestWhenDSSAbsent</code> and a string 
 * <code>testDSSEquals</code>. <code>testDSSEquals</code> has the following values:
 * <ul>
 * <li>""</li> : A special flag indicating the CodeWord depends if the DSS is present of absent
 * <li>[a-zA-Z]+(,[a-zA-Z]+)* (e.g. AAA,BBB)</li>: The CodeWord is good/.. depending on if the DSS has the specified values.
 * </ul>
 * 
 ******************************************************************************************
 */
public class CodeWordTest implements Serializable
{
   private static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplesoft"
    + "\n\n 5655-FIN"
    + "\n 5724-D96"
    + "\n\n (C) Copyright Examplesoft Corp. 2002, 2011 "
    + " All Rights Reserved.\n"
    + "\n US Government Users Restricted Rights - Use, duplication"
    + "\n or disclosure restricted by GSA ADP Schedule Contract"
    + "\n with Examplesoft Corp.\n";
   
   /** Added for Serializable API */
   static final long serialVersionUID = 1L;
   
   /**
    * There are cases the information for the CodeWord validation depends on a
    * specific option - for example MT574 F23G, F23F. If this is the case the
    * <code>option</code> string contains F23G,F23F. If the field does not
    * contain an option this string is set to "".
    */    
   String option;

   /**
    * Indicates which subfield of the field must be interpreted.
    */
   int iSubfield;

   /**
    * The DSS values the codewords depend on, or "" when they depend only on
    * the DSS being present or absent.
    */
   String testDSSEquals;

   /**
    * If true, the additional codewords apply when no DSS is present in the
    * message. 
    */
   boolean fTestWhenDSSAbsent = false;
   
   /**
    * This attribute contains the codewords of one of the possibles columns of the
    * QualifierTable.
    */
   List codeWords;
   
   /**
    * If true, the codeword must be 3 digits long.
    */
   boolean fCodeWordMustBe3Numeric = false; 
   
   /**
    * If true, the codeword must be 4 digits long.
    */
   boolean fCodeWordMustBe4Numeric = false;
   
   /**
    * If true, the codeword must be UNS or a 3 digits string which is not 000.
    */
   boolean fCodeWordMustBeUNSor3NumericNonZero = false;
   
   /**
    ************************************************************************************
    * CodeWordTest constructor
    * 
    * @param option The possible option for this additional codeword test. If the value is ""
    * then the test applies to any option.
    * @param iSubfield The subfield of the field that must be interpreted.
    * @param fTestWhen This indicates if the test applies when the DSS is absent.
    * @param testDSSEquals The DSS values the codewords depend on, or "".
    * @param codeWords A List containing the codewords as defined in the Guide. 
    * @param fCodeWordMustBe3Numeric If true, the codeword must be 3 digits long.
    * @param fCodeWordMustBe4Numeric If true, the codeword must be 4 digits long.
    * @param fCodeWordMustBeUNSor3NumericNonZero If true, the codeword must be UNS or
    * a 3 digits string which is not 000.
    * 
    ************************************************************************************
    */
   public CodeWordTest(
    String option,
    int iSubfield, 
    boolean fTestWhen, 
    String testDSSEquals, 
    List codeWords, 
    boolean fCodeWordMustBe3Numeric,
    boolean fCodeWordMustBe4Numeric,
    boolean fCodeWordMustBeUNSor3NumericNonZero
    )
   { 
     // The codeWords list is stored by reference and not copied, so later changes to the caller's
     // list are visible here.
     this.option = option;
     this.iSubfield = iSubfield;
     this.fTestWhenDSSAbsent = fTestWhen;
     this.testDSSEquals = testDSSEquals;
     this.codeWords=codeWords;      
     this.fCodeWordMustBe3Numeric = fCodeWordMustBe3Numeric;
     this.fCodeWordMustBe4Numeric = fCodeWordMustBe4Numeric;
     this.fCodeWordMustBeUNSor3NumericNonZero = fCodeWordMustBeUNSor3NumericNonZero;
   }
   
   /**
    ************************************************************************************
    * Tells whether this test applies to the given option and subfield. A test without
    * an option applies to every option.
    * 
    * @param option The option of the field.
    * @param iSubfield The subfield of the field.
    * 
    * @return true if this test applies.
    ****************************************************************************************
   */
   public boolean isTestFor(String option, int iSubfield)
   {
     //No option or this is the same option as specified in the option field
     if (this.option.length()==0 || this.option.equals(option))
     {
       // A test without an option matches every option, but the subfield must always match
       // exactly.
       if (this.iSubfield == iSubfield)
       {
         return true;
       }
     }              
     return false;
   }

   /**
    ************************************************************************************
    * This is simply a getter method to return the attribute codewords.
    *
    ************************************************************************************
    */
   public List getCodeWords()
   {
     return this.codeWords;
   }
   
   public String getTestDSSEquals(){
     return this.testDSSEquals;
   }
   
   public boolean isCodeWordMustBe3Numeric(){
     return this.fCodeWordMustBe3Numeric;
   }   
   
   public boolean isCodeWordMustBe4Numeric(){
     return this.fCodeWordMustBe4Numeric;
   }   

   public boolean isCodeWordMustBeUNSor3NumericNonZero(){
     return this.fCodeWordMustBeUNSor3NumericNonZero;
   }   
   
   public boolean isTestWhenDSSAbsent() {
     return this.fTestWhenDSSAbsent;
   }
}
