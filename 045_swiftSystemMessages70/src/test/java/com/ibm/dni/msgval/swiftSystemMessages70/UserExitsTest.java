/*
 * Generates the System Messages 7.0 test definitions once and imports the same xsys.001.001.01
 * message used for 6.3, under its own definition set name. The message must check clean and read
 * back REF1. It must then give exactly one error after the value changes, with the API and error
 * list reused.
 */
package com.ibm.dni.msgval.swiftSystemMessages70;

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
 * The System Messages 7.0 user exits, named by a definition set, load by class name and import and check a
 * xsys.001.001.01 message through their XML parser.
 */
public class UserExitsTest {

  private static final String MESSAGE = "<xsys.001.001.01 xmlns=\"urn:swift:xsd:xsys.001.001.01\"><Ref>REF1</Ref></xsys.001.001.01>";

  /**
   * Runs once before the test, so the generated files exist in target/test-classes before the API
   * is created.
   */
  @BeforeClass
  public static void writeDefinitions() throws Exception {
    DefinitionSetGenerator generator = new DefinitionSetGenerator();
    generator.read(new File("src/test/definitions/swiftSystemMessages70.def"));
    generator.write(new File("target/test-classes"));
  }

  @Test
  public void importsAndChecksMessageThroughItsXmlParser() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftSystemMessages70test");
    api.importMessage("XML", MESSAGE);
    List<ValidationError> errors = new ArrayList<ValidationError>();
    boolean valid = api.checkMessage(errors);
    assertTrue(errors.toString(), valid);
    assertEquals("REF1", api.read("/xsys.001.001.01/Ref"));

    // replace changes every REF1, but the message holds only the one in Ref; ref_1 differs in both
    // case and underscore.
    api.importMessage("XML", MESSAGE.replace("REF1", "ref_1"));
    assertFalse(api.checkMessage(errors));
    assertEquals(1, errors.size());
  }
}
