/*
 * Exercises the registry's MessageDomainService end to end on one sample MT103 text. The service
 * and the DNIFIN domain are looked up once and shared by all tests. They cover type detection, the
 * choice of definition set by date and by a system-property override, import, validation and
 * export round trips between SWIFTFIN and XML, and parse error positions. They also reach the
 * lower-level editing API through the InternalMessageDomainService cast. Because the service is
 * shared, the override test resets its override in finally so that later tests see the date-based
 * choice.
 */
package com.ibm.dni.msgstds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dni.msgstds.ibmapi.InternalMessageDomainService;
import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;
import com.ibm.dni.msgstds.ibmapi.ValidatorMode;
import com.ibm.dni.msgstds.impl.DefaultActivationOverride;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDefSetIdentifier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Message type, definition set, import, validation and export through the MessageDomainService
 * of the service registry, on the FIN sample definition sets.
 */
public class MessageDomainServiceTest {

  /**
   * Block 4 uses CR LF line ends, which matter because SWIFTFIN exports are compared to this
   * string exactly; fields 23B and 71A are the ones later removed or changed to produce errors.
   */
  private static final String MT103 = "{1:F01BANKBEBBAXXX0000000000}{2:I103BANKDEFFXXXXN}{4:\r\n"
      + ":20:REF123\r\n:23B:CRED\r\n:32A:230101EUR1000,00\r\n:50K:/123\r\nJOHN DOE\r\n"
      + ":59:/456\r\nJANE DOE\r\n:71A:SHA\r\n-}";

  /**
   * Static and shared by all tests, so state changed on it, such as the activation override, must
   * be restored.
   */
  private static MessageDomainService service;
  private static MessageDomain fin;

  @BeforeClass
  public static void lookUp() throws LocException {
    service = MessageDomainService.Lookup.getService();
    fin = service.getMessageDomain("DNIFIN");
  }

  @Test
  public void validatesAndExportsGoodAndBadMessage() throws LocException {
    // A null format lets the service classify the text itself.
    String type = service.determineMessageType(fin, null, MT103);
    MessageDefinitionSet set = service.getMessageDefinitionSet(fin, type);
    MessageProcessor processor = service.createProcessor(set);

    processor.importMessage(MT103, "SWIFTFIN");
    assertEquals("FIN103", processor.getMessageType());
    assertTrue(processor.validateMessage().isEmpty());
    // The XML export is imported again, and its SWIFTFIN export must equal the original string
    // character for character.
    String xml = processor.exportMessage("XML");
    assertTrue(xml, xml.startsWith("<FinMessage xmlns=\"urn:swift:xsd:mtmsg.2013\"><Block1>"));
    processor.importMessage(xml, "XML");
    assertEquals(MT103, processor.exportMessage("SWIFTFIN"));

    // Dropping 23B and putting XYZ into 71A gives exactly two problems, reported in document
    // order: first the missing field, then the value failing the (BEN|OUR|SHA) pattern.
    String bad = MT103.replace(":23B:CRED\r\n", "").replace("SHA", "XYZ");
    processor.importMessage(bad, "SWIFTFIN");
    List<? extends ValidationProblem> problems = processor.validateMessage();
    assertEquals(2, problems.size());
    // Locations are XPath with namespace prefixes and a [1] predicate on every step.
    assertEquals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT103[1]/mt:F23B[1]", problems.get(0).getLocation());
    assertTrue(problems.get(0).getDescription(), problems.get(0).getDescription().contains("must be present"));
    assertEquals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT103[1]/mt:F71A[1]", problems.get(1).getLocation());
    assertTrue(problems.get(1).getDescription(), problems.get(1).getDescription().contains("(BEN|OUR|SHA)"));
  }

  @Test
  public void importsXmlWithDeclarationAndProcessingInstruction() throws LocException {
    MessageProcessor processor = service.createProcessor(service.getMessageDefinitionSet(fin, "FIN103"));
    // The non-ASCII letter must survive the round trip, and the declaration and the stylesheet
    // instruction prepended below must be skipped on import.
    processor.importMessage(MT103.replace("JOHN DOE", "JOS\u00c9 DOE"), "SWIFTFIN");
    String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><?xml-stylesheet href=\"fin.xsl\"?>"
        + processor.exportMessage("XML");
    processor.importMessage(xml, "XML");
    assertTrue(processor.validateMessage().isEmpty());
    assertEquals(MT103.replace("JOHN DOE", "JOS\u00c9 DOE"), processor.exportMessage("SWIFTFIN"));
  }

  @Test
  public void reportsTextNoDefinitionMatches() throws LocException {
    MessageProcessor processor = service.createProcessor(service.getMessageDefinitionSet(fin, "FIN103"));
    // Inserts an undefined field after 71A; the ParseException position is the offset of ":99:" in
    // the imported string.
    String unknownField = MT103.replace(":71A:SHA\r\n", ":71A:SHA\r\n:99:X\r\n");
    try {
      processor.importMessage(unknownField, "SWIFTFIN");
      fail();
    } catch (ParseException e) {
      assertEquals(unknownField.indexOf(":99:"), e.getPosition());
    }
    try {
      // Any RuntimeException is accepted here.
      processor.exportMessage("XML");
      fail("a failed import leaves no message");
    } catch (RuntimeException expected) {
    }
  }

  @Test
  public void determinesMessageType() throws LocException {
    // XML needs only the Block4 Document namespace to be typed as FIN202; unrecognized text gives
    // null, while an empty string gives DNIEMPTY in DNIFIN.
    assertEquals("FIN103", service.determineMessageType(fin, null, MT103));
    assertEquals("FIN202", service.determineMessageType(fin, "XML",
        "<FinMessage xmlns=\"urn:swift:xsd:mtmsg.2013\"><Block4><Document xmlns=\"urn:swift:xsd:fin.202.2013\"/></Block4></FinMessage>"));
    assertNull(service.determineMessageType(fin, null, "no message"));
    assertEquals("DNIEMPTY", service.determineMessageType(fin, null, ""));
    // DNIFUNDS is configured without empty messages, through its classifier's NotEmpty class
    MessageDomain funds = service.getMessageDomain("DNIFUNDS");
    // The same empty input that DNIFIN types gets no type in DNIFUNDS.
    assertFalse(funds.supportsEmptyMessages());
    assertNull(service.determineMessageType(funds, null, ""));
  }

  @Test
  public void choosesDefinitionSetByDate() throws Exception {
    // Without a date the current set, FINSAMPLE2024, is chosen; 2022-06-01 falls to FINSAMPLE2020,
    // and 2019-01-01 has no active set for FIN103. FIN940 has no set, and the DNIFINSAMPLE domain
    // resolves to its own FINSAMPLE.
    assertEquals("FINSAMPLE2024", service.getMessageDefinitionSet(fin, "FIN103").getName());
    assertEquals("FINSAMPLE2020", service.getMessageDefinitionSet(fin, "FIN202", date("2022-06-01")).getName());
    assertEquals("FINSAMPLE2024", service.getMessageDefinitionSet(fin, "FIN202", date("2024-11-17")).getName());
    assertNull(service.getMessageDefinitionSet(fin, "FIN103", date("2019-01-01")));
    assertNull(service.getMessageDefinitionSet(fin, "FIN940"));
    assertEquals("FINSAMPLE", service.getMessageDefinitionSet(service.getMessageDomain("DNIFINSAMPLE"), "FIN103").getName());
  }

  @Test
  public void choosesDefinitionSetByOverride() throws LocException {
    InternalMessageDomainService internal = (InternalMessageDomainService) service;
    // The property name is the prefix followed by the domain name.
    String property = DefaultActivationOverride.PREFIX_SYSTEM_PROPERTY + "DNIFIN";
    try {
      System.setProperty(property, "FINSAMPLE2020");
      // The override reads the property when it is constructed, so the property is set first.
      internal.setActivationOverride(new DefaultActivationOverride(internal));
      assertEquals("FINSAMPLE2020", service.getMessageDefinitionSet(fin, "FIN103").getName());
      // a date given explicitly is not overridden
      assertEquals("FINSAMPLE2024", service.getMessageDefinitionSet(fin, "FIN103", new Date()).getName());

      // FINSAMPLE belongs to the DNIFINSAMPLE domain, so the constructor rejects it with
      // DNIY6517E.
      System.setProperty(property, "FINSAMPLE");
      try {
        new DefaultActivationOverride(internal);
        fail("a set of another domain cannot override");
      } catch (LocException e) {
        assertTrue(e.getMessage(), e.getMessage().startsWith("DNIY6517E"));
      }
    } finally {
      // The property is cleared and the default override restored, so the shared service returns
      // to date-based choice for later tests.
      System.clearProperty(property);
      internal.resetActivationOverride();
    }
    // Confirms the date-based default is back after the reset.
    assertEquals("FINSAMPLE2024", service.getMessageDefinitionSet(fin, "FIN103").getName());
  }

  @Test
  public void readsAndWritesFieldsThroughTheEngine() throws LocException {
    InternalMessageDomainService internal = (InternalMessageDomainService) service;
    // Builds the validator straight from a set name in BATCH mode, without a domain or type
    // lookup.
    MessageValidator validator = internal.createMessageValidator(
        new MessageDefSetIdentifier("FINSAMPLE2024"), ValidatorMode.BATCH);
    MessageEditingAndValidationApi api = validator.getInternalApi();
    api.importMessage("SWIFTFIN", MT103);
    // Paths here carry no positional predicates, and #text addresses the text content; the sample
    // has no F70, so numberOf gives 0.
    assertEquals("REF123", api.read("/mtmsg:FinMessage/Block4/mt:Document/MT103/F20/#text"));
    assertEquals(0, api.numberOf("/mtmsg:FinMessage/Block4/mt:Document/MT103/F70", ""));

    // Writing to the absent F70 creates it, and the export places :70: between :59: and :71A:, in
    // definition order rather than at the end.
    api.write("/mtmsg:FinMessage/Block4/mt:Document/MT103/F70/#text", "INVOICE 4711");
    api.write("/mtmsg:FinMessage/Block4/mt:Document/MT103/F20/#text", "REF999");
    assertEquals(1, api.numberOf("/mtmsg:FinMessage/Block4/mt:Document/MT103/F70", ""));
    // The validator's DOM shows the writes made through the API.
    assertEquals("REF999", validator.getDocument().getElementsByTagName("F20").item(0).getTextContent());
    String fin = api.exportMessage("SWIFTFIN");
    assertTrue(fin, fin.contains(":20:REF999\r\n") && fin.contains(":59:/456\r\nJANE DOE\r\n:70:INVOICE 4711\r\n:71A:"));

    // After F23B is erased, checkMessage returns false and reports one error, with the same
    // location format as the processor.
    api.erase("/mtmsg:FinMessage/Block4/mt:Document/MT103/F23B");
    List<ValidationError> errors = new ArrayList<ValidationError>();
    assertFalse(api.checkMessage(errors));
    assertEquals(1, errors.size());
    assertEquals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT103[1]/mt:F23B[1]", errors.get(0).getReference());
  }

  @Test
  public void createsNewMessageOfCatalogType() throws LocException {
    InternalMessageDomainService internal = (InternalMessageDomainService) service;
    MtcMessageType entry = internal.getCatalogEntry(internal.getMessageDefSetSO("FINSAMPLE2024"), "FIN202");
    assertEquals("General financial institution transfer", entry.getTitle(Locale.ENGLISH));
    // A new FIN202 is created from its type and an address argument; with only F20 written, the
    // first error reported concerns the Block 2 destination address.
    MessageValidator validator = internal.createMessageValidator(
        new MessageDefSetIdentifier("FINSAMPLE2024"), ValidatorMode.BATCH, "FIN202", "BANKBEBBAXXX");
    MessageEditingAndValidationApi api = validator.getInternalApi();
    assertEquals("FIN202", api.getMessageType());
    api.write("/mtmsg:FinMessage/Block4/mt:Document/MT202/F20/#text", "NEW1");
    List<ValidationError> errors = new ArrayList<ValidationError>();
    assertFalse(api.checkMessage(errors));
    assertEquals("/mtmsg:FinMessage[1]/mtmsg:Block2[1]/mtmsg:NodelessChoice1[1]/mtmsg:NodelessSequence1[1]"
        + "/mtmsg:DestinationAddress[1]", errors.get(0).getReference());
  }

  private static Date date(String day) throws Exception {
    // Parsing in GMT makes each date midnight UTC whatever the JVM's time zone, so the set
    // boundaries compare the same everywhere.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return format.parse(day);
  }
}
