/*
 * Holds one extra code-word rule for a given option letter and subfield number: the allowed code
 * words, a DSS value to compare with, whether to test when the DSS is absent, and three
 * numeric-format flags. Table and Qualifier keep lists of these, take the first one whose
 * isTestFor accepts the option and subfield, and pass it to callers, who read it through the
 * getters.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import java.io.Serializable;
import java.util.List;

public class CodeWordTest implements Serializable
{
    static final long serialVersionUID = 2L;

    String   option;
    int      iSubfield;
    boolean  fTestWhenDSSAbsent          = false;
    String   testDSSEquals;
    List<String> codeWords;
    boolean  fCodeWordMustBe3Numeric     = false;
    boolean  fCodeWordMustBe4Numeric     = false;
    boolean  fCodeWordMustBeUNSor3NumericNonZero = false;


    public CodeWordTest(final String option, final int iSubfield, final boolean fTestWhenDSSAbsent, final String testDSSEquals, final List<String> codeWords, final boolean fCodeWordMustBe3Numeric, final boolean fCodeWordMustBe4Numeric, final boolean fCodeWordMustBeUNSor3NumericNonZero)
    {
        this.option                          = option;
        this.iSubfield                       = iSubfield;
        this.fTestWhenDSSAbsent              = fTestWhenDSSAbsent;
        this.testDSSEquals                   = testDSSEquals;
        this.codeWords                       = codeWords;
        this.fCodeWordMustBe3Numeric         = fCodeWordMustBe3Numeric;
        this.fCodeWordMustBe4Numeric         = fCodeWordMustBe4Numeric;
        this.fCodeWordMustBeUNSor3NumericNonZero = fCodeWordMustBeUNSor3NumericNonZero;
    }


    public List<String> getCodeWords()
    {
        return codeWords;
    }


    public String getTestDSSEquals()
    {
        return testDSSEquals;
    }


    public boolean isCodeWordMustBe3Numeric()
    {
        return fCodeWordMustBe3Numeric;
    }


    public boolean isCodeWordMustBe4Numeric()
    {
        return fCodeWordMustBe4Numeric;
    }


    public boolean isCodeWordMustBeUNSor3NumericNonZero()
    {
        return fCodeWordMustBeUNSor3NumericNonZero;
    }


    public boolean isTestFor(final String option, final int iSubfield)
    {
        // The test matches when the subfield numbers are equal and this test's option is either
        // empty, which acts as a wildcard, or equal to the given option. Since && binds tighter
        // than ||, a subfield mismatch always fails. Example: option "" with subfield 2 accepts
        // ("A", 2) and ("B", 2) but not ("A", 3).
        if ( this.option.length() != 0 && ! this.option.equals(option) || this.iSubfield != iSubfield )
            return false;

        return true;
    }


    public boolean isTestWhenDSSAbsent()
    {
        return fTestWhenDSSAbsent;
    }
}
