/*
 * Tests the 2011 FIN user exits through the API opened with the set swiftFin2011test, which is
 * generated once from fin2011.def before any test runs. One test imports the XML form, checks it,
 * then alters field 20 and expects one error. Another imports FIN text and checks the namespace
 * bound to the mt prefix. The last replaces the API's DOM in the formatted view with the line
 * parser on and checks what export writes.
 */
package com.ibm.dni.msgval.swiftFin2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.tools.DefinitionSetGenerator;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The 2011 user exits, named by a definition set, load by class name and import and check a FIN
 * message in its XML form through their XML parser, and in its FIN form through their line parser.
 */
public class UserExitsTest {

  /**
   * MT103 in the mtmsg.2011 namespace: block 2 gives type 103, block 3 carries field 119 STP and
   * block 4 field 20 REF1.
   */
  private static final String MT103 = "<FinMessage xmlns=\"urn:swift:xsd:mtmsg.2011\"><Block2><MessageType>103</MessageType>"
      + "</Block2><Block3><F119>STP</F119></Block3><Block4><F20>REF1</F20></Block4></FinMessage>";

  @BeforeClass
  public static void writeDefinitions() throws Exception {
    DefinitionSetGenerator generator = new DefinitionSetGenerator();
    generator.read(new File("src/test/definitions/fin2011.def"));
    generator.write(new File("target/test-classes"));
  }

  @Test
  public void importsAndChecksMessageThroughItsXmlParser() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2011test");
    api.importMessage("XML", MT103);
    List<ValidationError> errors = new ArrayList<ValidationError>();
    boolean valid = api.checkMessage(errors);
    assertTrue(errors.toString(), valid);
    assertEquals("REF1", api.read("/FinMessage/Block4/F20"));

    // Only the underscore in REF_1 changes, and it is expected to yield exactly one error from the
    // reused list.
    api.importMessage("XML", MT103.replace("<F20>REF1</F20>", "<F20>REF_1</F20>"));
    assertFalse(api.checkMessage(errors));
    assertEquals(1, errors.size());
  }

  @Test
  public void importsFinFormatThroughItsLineParserIn2011Namespaces() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2011test");
    // Block 3 carries {119:STP}, and for this message the mt prefix is expected to resolve to the
    // STP variant of the fin.103 namespace.
    api.importMessage("SWIFTFIN", "{1:F01BANKBEBBAXXX0000000000}{2:I103BANKDEFFXXXXN}{3:{119:STP}}{4:\r\n:20:REF1\r\n-}");
    assertEquals("urn:swift:xsd:fin.103.STP.2011", api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace());
    assertEquals("REF1", api.read("/FinMessage/Block4/F20"));
  }

  @Test
  public void exportsAnEmbeddedDocumentForTheLineParserFromTheFormattedView() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2011test");
    api.importMessage("XML", MT103);
    // Both flags are set after the import, so the setDocument call below replaces the imported DOM
    // rather than being replaced by it.
    api.saveObject("ComIbmDni:editorView", "FormattedView");
    api.saveObject("ComIbmDni:lineParserActive", "YES");
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    ((W3CDom) api.getDom()).setDocument(factory.newDocumentBuilder().parse(new InputSource(new StringReader(
        "<FinMessage xmlns=\"urn:swift:xsd:mtmsg.2011\" xmlns:screen=\"urn:ibm:xsd:screen.2011\"><Block4>"
        + "<screen:IBMF77T><screen:Document><mt:Document xmlns:mt=\"urn:swift:xsd:fin.103.2011\"><mt:F20>REF1</mt:F20>"
        + "</mt:Document></screen:Document></screen:IBMF77T></Block4></FinMessage>"))));
    String exported = api.exportMessage("XML");
    // The exported text must keep the mt prefix as written in the embedded document.
    assertTrue(exported, exported.contains("<mt:F20>REF1</mt:F20>"));
    // After export the API's document still holds one F20 in the fin.103.2011 namespace, so
    // exporting does not remove the embedded content.
    assertEquals(1, ((W3CDom) api.getDom()).getDocument().getElementsByTagNameNS("urn:swift:xsd:fin.103.2011", "F20").getLength());
  }
}
