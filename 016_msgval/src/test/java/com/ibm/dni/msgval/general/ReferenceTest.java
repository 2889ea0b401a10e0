/*
 * Reads values from messages imported through the message api, using references whose steps give a
 * quoted namespace or a declared prefix, and fills passed variables into a user exit prompt.
 * Before any test runs, writeDefinitions generates the definition set from reference.def into
 * target/test-classes, where the api named referencetest is then created. Each test builds its own
 * api, so a namespace added in one test does not reach the others.
 */
package com.ibm.dni.msgval.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Condition;
import com.ibm.dni.msgval.check.Conditions;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.controls.prompt.UserExitPrompt;
import com.ibm.dni.msgval.tools.DefinitionSetGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * References through the api: a namespaced step, whose namespace holds '/', and a prefixed step,
 * which names the namespace of its prefix.
 */
public class ReferenceTest {

  @BeforeClass
  public static void writeDefinitions() throws Exception {
    // Must run before any api is created, so the generated definitions exist in
    // target/test-classes.
    DefinitionSetGenerator generator = new DefinitionSetGenerator();
    generator.read(new File("src/test/definitions/reference.def"));
    generator.write(new File("target/test-classes"));
  }

  @Test
  public void readsThroughNamespacedAndPrefixedReferences() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("referencetest");
    api.importMessage("XML", "<M xmlns=\"http://x/p\"><Ref>AB</Ref></M>");
    // The namespace URI contains '/', so it is quoted in each step to keep it apart from the step
    // separators.
    assertEquals("AB", api.read("/\"http://x/p\":M/\"http://x/p\":Ref"));

    // a namespace added as a package adds its own
    api.getNamespaces().addNamespace(new Namespace("urn:q", "q", "q", false));
    assertNull(api.read("/q:M/q:Ref"));
  }

  @Test
  public void readsTheContentOfAnEmptyElement() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("referencetest");
    api.importMessage("XML", "<M xmlns=\"http://x/p\"><Ref/></M>");
    // An empty element reads as the empty string, not as null.
    assertEquals("", api.read("/\"http://x/p\":M/\"http://x/p\":Ref"));
  }

  @Test
  public void userExitPromptGetsThePassedVariablesFilledIn() throws Exception {
    // The exit returns the filled-in control data as its only prompt, so the test sees the result
    // of substitution directly.
    MessageEditingAndValidationUserExits userExits = new MessageEditingAndValidationUserExits() {
      @Override
      public List<CodeWord> getPrompts(int iNumber, String controlData, String reference) {
        return Collections.singletonList(new CodeWord(controlData, ""));
      }
    };
    Hashtable<String, PassedVariable> variables = new Hashtable<String, PassedVariable>();
    variables.put("ccy", new PassedVariable("/M/Ccy", "EUR"));
    List<CodeWord> prompts = new ArrayList<CodeWord>();
    // {ref} becomes the reference /M/F32A and {ccy} the value EUR of the passed variable, giving
    // "/M/F32A:EUR".
    new UserExitPrompt(1, "{ref}:{ccy}", new Conditions(new ArrayList<Condition>()), null)
        .getPrompts(null, userExits, "/M/F32A", variables, prompts);
    assertEquals("/M/F32A:EUR", prompts.get(0).getValue());
  }
}
