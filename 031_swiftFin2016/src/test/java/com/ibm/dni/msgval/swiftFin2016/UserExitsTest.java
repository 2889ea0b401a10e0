/*
 * Builds two 2016 definition files once, then runs two tests. The first imports an MT103 in XML
 * form that must validate and read back F20, and must give one error when F20 is changed. The
 * second imports a header-only message whose fingerprint must start with its block 2 direction.
 * Each test creates its own API object from a different definition set name.
 */
package com.ibm.dni.msgval.swiftFin2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
 * The 2016 user exits, named by a definition set, load by class name and import and check a FIN
 * message in its XML form through their XML parser.
 */
public class UserExitsTest {

  private static final String MT103 = "<FinMessage xmlns=\"urn:swift:xsd:mtmsg.2016\"><Block2><MessageType>103</MessageType>"
      + "</Block2><Block3><F119>STP</F119></Block3><Block4><F20>REF1</F20></Block4></FinMessage>";

  /**
   * Runs once before both tests; each file gets a new generator, and both write into
   * target/test-classes.
   */
  @BeforeClass
  public static void writeDefinitions() throws Exception {
    for (String definitions : new String[] {"fin2016.def", "fin2016-block2.def"}) {
      DefinitionSetGenerator generator = new DefinitionSetGenerator();
      generator.read(new File("src/test/definitions/" + definitions));
      generator.write(new File("target/test-classes"));
    }
  }

  @Test
  public void importsAndChecksMessageThroughItsXmlParser() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2016test");
    api.importMessage("XML", MT103);
    List<ValidationError> errors = new ArrayList<ValidationError>();
    boolean valid = api.checkMessage(errors);
    assertTrue(errors.toString(), valid);
    assertEquals("REF1", api.read("/FinMessage/Block4/F20"));

    // Only F20 changes, from REF1 to REF_1, and the error list is reused without clearing.
    api.importMessage("XML", MT103.replace("<F20>REF1</F20>", "<F20>REF_1</F20>"));
    assertFalse(api.checkMessage(errors));
    assertEquals(1, errors.size());
  }

  @Test
  public void fingerPrintHoldsTheDirectionOfBlock2() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2016block2test");
    api.importMessage("XML", "<FinMessage xmlns=\"urn:swift:xsd:mtmsg.2016\"><Block2><InputIdentifier>I</InputIdentifier>"
        + "<MessageType>103</MessageType></Block2></FinMessage>");
    String fingerPrint = api.getFingerPrint();
    assertEquals("I;", fingerPrint.substring(0, 2));
    // Changing only the first character, for example I;... to O;..., must give a non-null
    // comparison result.
    assertNotNull(api.compareFingerPrint("O" + fingerPrint.substring(1)));
  }
}
