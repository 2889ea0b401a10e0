/*
 * Generates the Funds 4.7 test definitions once, imports an acmt.001.001.04 message, and expects a
 * clean check with REF1 read back. It then expects exactly one error after the value changes. The
 * root element name is the namespace urn:swift:xsd:acmt.001.001.04 with each colon replaced by a
 * dot, and the read path uses that same name.
 */
package com.ibm.dni.msgval.swiftFunds47;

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
 * The Funds 4.7 user exits, named by a definition set, load by class name and import and check a
 * acmt.001.001.04 message through their XML parser.
 */
public class UserExitsTest {

  private static final String MESSAGE = "<urn.swift.xsd.acmt.001.001.04 xmlns=\"urn:swift:xsd:acmt.001.001.04\"><Ref>REF1</Ref></urn.swift.xsd.acmt.001.001.04>";

  /**
   * Runs once before the test, so the definitions are in target/test-classes when the API is
   * built.
   */
  @BeforeClass
  public static void writeDefinitions() throws Exception {
    DefinitionSetGenerator generator = new DefinitionSetGenerator();
    generator.read(new File("src/test/definitions/swiftFunds47.def"));
    generator.write(new File("target/test-classes"));
  }

  @Test
  public void importsAndChecksMessageThroughItsXmlParser() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFunds47test");
    api.importMessage("XML", MESSAGE);
    List<ValidationError> errors = new ArrayList<ValidationError>();
    boolean valid = api.checkMessage(errors);
    assertTrue(errors.toString(), valid);
    assertEquals("REF1", api.read("/urn.swift.xsd.acmt.001.001.04/Ref"));

    // ref_1 differs from REF1 in both case and underscore, and the error list is not cleared
    // before this check.
    api.importMessage("XML", MESSAGE.replace("REF1", "ref_1"));
    assertFalse(api.checkMessage(errors));
    assertEquals(1, errors.size());
  }
}
