/*
 * Tests the 2009 SWIFT FIN user exits through MessageEditingAndValidationApi. Before any test
 * runs, two definition files are turned into definition sets in target/test-classes, and the tests
 * open the API by the names swiftFin2009test and swiftFin2009blockstest. Some tests import a
 * message and read values back by path. These use FIN text through the line parser or XML through
 * the 2008 parser. Other tests place a parsed DOM straight into the API and drive a
 * ConvertDocument built by the converter helper. The editor view and line parser flags are stored
 * with saveObject before the import or conversion they are meant to affect.
 */
package com.ibm.dni.msgval.swiftFin2009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.tools.DefinitionSetGenerator;
import com.ibm.dnp.nlsutil.LocException;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The 2009 user exits, named by a definition set, load by class name and import and check an
 * MT103 through their line parser, and through the 2008 XML parser they use.
 */
public class UserExitsTest {

  /**
   * Smallest MT103 used here: blocks 1, 2 and 4 with fields 20 and 23B, each line ended by CRLF
   * and block 4 closed by "-}". Tests derive their variants by string replacement, so these exact
   * substrings must stay as they are.
   */
  private static final String MT103 = "{1:F01BANKBEBBAXXX0000000000}{2:I103BANKDEFFXXXXN}{4:\r\n"
      + ":20:REF1\r\n:23B:CRED\r\n-}";

  @BeforeClass
  public static void writeDefinitions() throws Exception {
    // Both files go through a fresh generator into the same output directory, so both sets exist
    // before the first test opens an API.
    for (String definitions : new String[] {"fin2009.def", "fin2009-blocks.def"}) {
      DefinitionSetGenerator generator = new DefinitionSetGenerator();
      generator.read(new File("src/test/definitions/" + definitions));
      generator.write(new File("target/test-classes"));
    }
  }

  @Test
  public void importsAndChecksFinMessageThroughItsLineParser() throws Exception {
    // The set name picks the definitions written in writeDefinitions, so that method must have run
    // first.
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2009test");
    // The editor's formatted view keeps the imported model as the definitions describe it.
    api.saveObject("ComIbmDni:editorView", "FormattedView");
    api.importMessage("SWIFTFIN", MT103);
    List<ValidationError> errors = new ArrayList<ValidationError>();
    // checkMessage fills the list and returns validity, and the list's text serves as the failure
    // message when the check is unexpectedly false.
    boolean valid = api.checkMessage(errors);
    assertTrue(errors.toString(), valid);
    assertEquals("CRED", api.read("/mtxml.fin.103.2009/Block4/F23B"));

    // Lowercasing 23B from CRED to cred is the only change, and it is expected to give exactly one
    // error.
    api.importMessage("SWIFTFIN", MT103.replace("CRED", "cred"));
    // The same list is passed again, so the count of 1 holds only if the first check left it empty
    // or checkMessage clears it.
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
    // Uses the blocks definition set, not the one used by the other tests.
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2009blockstest");
    api.saveObject("ComIbmDni:editorView", "FormattedView");
    String blocks = "{1:F01BANKBEBBAXXX0000000000}{2:I103BANKDEFFXXXXN}{4:\r\n:20:REF2\r\n-}";
    // Field 23B is removed and a second complete block 1, 2 and 4 sequence with field 20 REF2 is
    // appended, so the input runs past the first message's closing "-}".
    api.importMessage("SWIFTFIN", MT103.replace(":23B:CRED\r\n", "") + blocks);
    String copy = api.read("/mtxml.fin.103.2009/Blocks");
    // The Blocks value must begin with block 1 of the first message and end with "-}", which shows
    // it holds text running to the end of the input.
    assertTrue(copy, copy.startsWith("{1:F01BANKBEBBAXXX") && copy.endsWith("-}"));
  }

  /** A converter of the API in the editor's formatted view, which now holds the given document. */
  private static ConvertDocument converter(MessageEditingAndValidationApi api, String xml) throws Exception {
    // The formatted view is set before the document is swapped in, matching the state in which the
    // editor hands documents to the converter.
    api.saveObject("ComIbmDni:editorView", "FormattedView");
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Namespace awareness is required because the tests look elements up by namespace URI, and
    // without it getElementsByTagNameNS finds nothing.
    factory.setNamespaceAware(true);
    ((W3CDom) api.getDom()).setDocument(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))));
    // The user exits are fetched for the same set name and cast to this package's UserExits, which
    // ConvertDocument takes together with the API.
    UserExits userExits = (UserExits) MessageEditingAndValidationUserExits.getUserExits(api, "swiftFin2009test");
    return new ConvertDocument(api, userExits, "swiftFin2009test");
  }

  @Test
  public void keepsEmptyAccountsInSwiftFormForTheEditor() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2009test");
    // F25A is empty and F50K has an empty Account beside a filled NameAndAddress, the two
    // empty-account cases checked below.
    ConvertDocument converter = converter(api, "<mtxml.fin.103.2009 xmlns=\"urn:swift:xsd:mtxml.fin.103.2009\">"
        + "<Block4><F25A/><F50K><Account/><NameAndAddress>JOHN</NameAndAddress></F50K></Block4>"
        + "</mtxml.fin.103.2009>");
    Document document = ((W3CDom) api.getDom()).getDocument();
    // An empty value written by the editor leaves an empty text node.
    document.getElementsByTagName("F25A").item(0).appendChild(document.createTextNode(""));
    // The asserts expect each field to appear once as a screen.2009 element, SWIFTF25A and
    // SWIFTF50K, even though their account values are empty.
    Document converted = converter.copyAndConvertDomDocument(true);
    assertEquals(1, converted.getElementsByTagNameNS("urn:ibm:xsd:screen.2009", "SWIFTF25A").getLength());
    assertEquals(1, converted.getElementsByTagNameNS("urn:ibm:xsd:screen.2009", "SWIFTF50K").getLength());
  }

  /**
   * Conversion back must throw LocException when the failure element holds only the truncated text
   * "{1:F01BANK".
   */
  @Test(expected = LocException.class)
  public void reportsAnEmbeddedMessageThatCannotBeConvertedBack() throws Exception {
    // The embedded message as the editor keeps it when its text could not be imported.
    converter(new MessageEditingAndValidationApi("swiftFin2009test"),
        "<mtxml.fin.021.2009 xmlns=\"urn:swift:xsd:mtxml.fin.021.2009\" xmlns:screen=\"urn:ibm:xsd:screen.2009\">"
        + "<Message><screen:Document><RetrievedMessage><screen:RetrievedMessageFailure>{1:F01BANK"
        + "</screen:RetrievedMessageFailure></RetrievedMessage></screen:Document></Message></mtxml.fin.021.2009>")
        .convertApiDomFromIBMtoSwiftDocument();
  }

  @Test
  public void copiesAnEmbeddedDocumentForTheLineParserIntoTheNewDocument() throws Exception {
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2009test");
    // The line parser flag is set before the converter is built, so the copy is made with the
    // parser active.
    api.saveObject("ComIbmDni:lineParserActive", "YES");
    Document converted = converter(api,
        "<mtxml.fin.103.2009 xmlns=\"urn:swift:xsd:mtxml.fin.103.2009\" xmlns:screen=\"urn:ibm:xsd:screen.2009\">"
        + "<screen:FinInputMessage><screen:Document><mt:Document xmlns:mt=\"urn:swift:xsd:fin.103.2009\">"
        + "<mt:F20>REF1</mt:F20></mt:Document></screen:Document></screen:FinInputMessage></mtxml.fin.103.2009>")
        .copyAndConvertDomDocument(false);
    assertEquals("REF1", converted.getElementsByTagNameNS("urn:swift:xsd:fin.103.2009", "F20").item(0).getTextContent());
    // The API's own document still holds exactly one F20 in that namespace, so the embedded
    // document was copied rather than moved out of the source.
    assertEquals(1, ((W3CDom) api.getDom()).getDocument().getElementsByTagNameNS("urn:swift:xsd:fin.103.2009", "F20").getLength());
  }
}
