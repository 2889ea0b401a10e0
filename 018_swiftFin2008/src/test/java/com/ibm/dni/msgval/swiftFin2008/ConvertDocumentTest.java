/*
 * Converts message documents held by the api to and from the editor's screen form with
 * ConvertDocument. writeDefinitions first generates the definition set from fin2008.def into
 * target/test-classes. The api helper then builds an api named swiftFin2008test, marks the editor
 * view as FormattedView and replaces its document with namespace-aware parsed XML. Each test calls
 * copyAndConvertDomDocument, with true in the first test and false in the others, and checks the
 * converted document, the thrown exception, or the api's own document.
 */
package com.ibm.dni.msgval.swiftFin2008;

import static org.junit.Assert.assertEquals;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.tools.DefinitionSetGenerator;
import com.ibm.dnp.nlsutil.LocException;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The 2008 ConvertDocument copies the API's document into and out of the editor's screen form.
 */
public class ConvertDocumentTest {

  @BeforeClass
  public static void writeDefinitions() throws Exception {
    // Must run before any api is created, so the generated definitions exist in
    // target/test-classes.
    DefinitionSetGenerator generator = new DefinitionSetGenerator();
    generator.read(new File("src/test/definitions/fin2008.def"));
    generator.write(new File("target/test-classes"));
  }

  private static MessageEditingAndValidationApi api(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed, because the tests look elements up by namespace URI.
    factory.setNamespaceAware(true);
    MessageEditingAndValidationApi api = new MessageEditingAndValidationApi("swiftFin2008test");
    api.saveObject("ComIbmDni:editorView", "FormattedView");
    ((W3CDom) api.getDom()).setDocument(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))));
    return api;
  }

  @Test
  public void keepsAnEmptyAccountInSwiftFormForTheEditor() throws Exception {
    MessageEditingAndValidationApi api = api("<mtxml.fin.103.2008 xmlns=\"urn:swift:xsd:mtxml.fin.103.2008\">"
        + "<Block4><F25A/></Block4></mtxml.fin.103.2008>");
    Document document = ((W3CDom) api.getDom()).getDocument();
    // An empty value written by the editor leaves an empty text node.
    document.getElementsByTagName("F25A").item(0).appendChild(document.createTextNode(""));
    // The F25A holding only an empty text node must still yield one SWIFTF25A element in the
    // screen namespace.
    Document converted = new ConvertDocument(api, null, "swiftFin2008test").copyAndConvertDomDocument(true);
    assertEquals(1, converted.getElementsByTagNameNS("urn:ibm:xsd:screen.2008", "SWIFTF25A").getLength());
  }

  @Test(expected = LocException.class)
  public void reportsAnEmbeddedMessageThatCannotBeConvertedBack() throws Exception {
    // The embedded message as the editor keeps it when its text could not be imported.
    MessageEditingAndValidationApi api = api("<mtxml.fin.021.2008 xmlns=\"urn:swift:xsd:mtxml.fin.021.2008\""
        + " xmlns:screen=\"urn:ibm:xsd:screen.2008\"><RetrievedMessage><screen:RetrievedMessageFailure>{1:F01BANK"
        + "</screen:RetrievedMessageFailure></RetrievedMessage></mtxml.fin.021.2008>");
    // The failure element holds text that cannot be converted back, so the conversion must throw
    // LocException.
    new ConvertDocument(api, null, "swiftFin2008test").copyAndConvertDomDocument(false);
  }

  @Test
  public void copiesAnEmbeddedDocumentForTheLineParserIntoTheNewDocument() throws Exception {
    MessageEditingAndValidationApi api = api("<mtxml.fin.103.2008 xmlns=\"urn:swift:xsd:mtxml.fin.103.2008\""
        + " xmlns:screen=\"urn:ibm:xsd:screen.2008\"><screen:FinInputMessage><screen:Document>"
        + "<mt:Document xmlns:mt=\"urn:swift:xsd:fin.103.2008\"><mt:F20>REF1</mt:F20></mt:Document>"
        + "</screen:Document></screen:FinInputMessage></mtxml.fin.103.2008>");
    // Marks the line parser as active before conversion.
    api.saveObject("ComIbmDni:lineParserActive", "YES");
    Document converted = new ConvertDocument(api, null, "swiftFin2008test").copyAndConvertDomDocument(false);
    // The embedded F20 with REF1 appears in the converted document.
    assertEquals("REF1", converted.getElementsByTagNameNS("urn:swift:xsd:fin.103.2008", "F20").item(0).getTextContent());
    // The api's own document still holds exactly one F20, so the embedded document was copied into
    // the new document, not moved out of the old one.
    assertEquals(1, ((W3CDom) api.getDom()).getDocument().getElementsByTagNameNS("urn:swift:xsd:fin.103.2008", "F20").getLength());
  }
}
