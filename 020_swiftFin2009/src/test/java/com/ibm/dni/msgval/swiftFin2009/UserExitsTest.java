package com.ibm.dni.msgval.swiftFin2009;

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
 * The 2009 user exits, named by a definition set, load by class name and import and check an
 * MT103 through their line parser, and through the 2008 XML parser they use.
 */
public class UserExitsTest {

  /**
   * Blocks 1, 2 and 4 with fields 20 and 23B; the tests derive their variants from it with
   * replace.
   */
  private static final String MT103 = "{1:F01BANKBEBBAXXX0000000000}{2:I103BANKDEFFXXXXN}{4:\r\n"
      + ":20:REF1\r\n:23B:CRED\r\n-}";

  @BeforeClass
  public static void writeDefinitions() throws Exception {
    // A fresh generator reads each file, and both sets are written to the same directory, one for
    // each api name used below.
    for (String definitions : new String[] {"fin2009.def", "fin2009-blocks.def"}) {
      DefinitionSetGenerator generator = new DefinitionSetGenerator();
      generator.read(new File("src/test/definitions/" + definitions));
      generator.write(new File("target/test-classes"));
    }
  }

  @Test
  public void importsAndChecksFinMessageThroughItsLineParser() throws Exception {
    // Two api names, swiftFin2009test and swiftFin2009blockstest, are used; each test builds its
    // own instance.
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2009test");
    // The editor's formatted view keeps the imported model as the definitions describe it.
    api.saveObject("ComIbmDni:editorView", "FormattedView");
    api.importMessage("SWIFTFIN", MT103);
    List<ValidationError> errors = new ArrayList<ValidationError>();
    boolean valid = api.checkMessage(errors);
    assertTrue(errors.toString(), valid);
    assertEquals("CRED", api.read("/mtxml.fin.103.2009/Block4/F23B"));

    // Lower-casing the 23B code makes the check fail with exactly one error.
    api.importMessage("SWIFTFIN", MT103.replace("CRED", "cred"));
    assertFalse(api.checkMessage(errors));
    assertEquals(1, errors.size());
  }

  @Test
  public void importsXmlMessageThroughThe2008XmlParser() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2009test");
    api.importMessage("XML", "<mtxml.fin.103.2008 xmlns=\"urn:swift:xsd:mtxml.fin.103.2008\">"
        + "<Block4><F20>REF1</F20></Block4></mtxml.fin.103.2008>");
    List<ValidationError> errors = new ArrayList<ValidationError>();
    boolean valid = api.checkMessage(errors);
    assertTrue(errors.toString(), valid);
    assertEquals("REF1", api.read("/mtxml.fin.103.2008/Block4/F20"));
  }

  @Test
  public void importsBlocksThatRunToTheEndOfTheMessage() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2009blockstest");
    // The formatted view is set here as well, as in the line parser test.
    api.saveObject("ComIbmDni:editorView", "FormattedView");
    String blocks = "{1:F01BANKBEBBAXXX0000000000}{2:I103BANKDEFFXXXXN}{4:\r\n:20:REF2\r\n-}";
    // Field 23B is removed and a second set of blocks is appended, so the Blocks element must hold
    // text from the first block 1 through the final "-}".
    api.importMessage("SWIFTFIN", MT103.replace(":23B:CRED\r\n", "") + blocks);
    String copy = api.read("/mtxml.fin.103.2009/Blocks");
    assertTrue(copy, copy.startsWith("{1:F01BANKBEBBAXXX") && copy.endsWith("-}"));
  }
}
