/*
 * Generates the Funds 4.1 test definitions once and imports a small setr.017.001.03 message in
 * XML. The message must check clean and read back REF1 at its Ref path. It must then give exactly
 * one error after the value is changed, with the same API and error list reused.
 */
package com.ibm.dni.msgval.swiftFunds41;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.tools.DefinitionSetGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Funds 4.1 user exits, named by a definition set, load by class name and import and check a
 * setr.017.001.03 message through their XML parser.
 */
public class UserExitsTest {

  private static final String MESSAGE = "<setr.017.001.03 xmlns=\"urn:swift:xsd:setr.017.001.03\"><Ref>REF1</Ref></setr.017.001.03>";

  /**
   * Runs once before the test, so the generated files exist in target/test-classes before the API
   * is created.
   */
  @BeforeClass
  public static void writeDefinitions() throws Exception {
    DefinitionSetGenerator generator = new DefinitionSetGenerator();
    generator.read(new File("src/test/definitions/swiftFunds41.def"));
    generator.write(new File("target/test-classes"));
  }

  @Test
  public void importsAndChecksMessageThroughItsXmlParser() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFunds41test");
    api.importMessage("XML", MESSAGE);
    List<ValidationError> errors = new ArrayList<ValidationError>();
    boolean valid = api.checkMessage(errors);
    assertTrue(errors.toString(), valid);
    assertEquals("REF1", api.read("/setr.017.001.03/Ref"));

    // replace changes every REF1, but the message holds only the one in Ref; ref_1 differs in both
    // case and underscore.
    api.importMessage("XML", MESSAGE.replace("REF1", "ref_1"));
    assertFalse(api.checkMessage(errors));
    assertEquals(1, errors.size());
  }
}
