/*
 * Exercises MessageInfoService for the FINSAMPLE2020 definition set in two halves. First, a header
 * built from the template is given local and remote addresses and a FIN session id, playing the
 * header of an incoming message. An analyzer then extracts an outline from that header and from an
 * MTXML document. Second, a fresh header receives the message standards for type 103 and the
 * properties taken from that outline, and each value is checked where it lands.
 */
package com.ibm.dnq.maxhf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.dni.msgstds.ibmapi.CommonMessageDomainService;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.services.ServiceRegistry;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.DnqSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqFinSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqFinSectionSpec;
import com.ibm.dnq.maxhf.impl.DOMProband;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Header template, header fields and header properties of the registry's MessageInfoService,
 * configured by com.ibm.dnq.maxhf.default.xml and com.ibm.dnq.maxhf.domain.DNIFIN.xml.
 */
public class MessageInfoServiceTest {

  @Test
  public void newHeaderIsFilledFromTheAnalyzedOutline() throws Exception {
    ServiceRegistry registry = ServiceRegistry.getStandalone();
    MessageInfoService mis = registry.getService(MessageInfoService.class);
    MessageDefSetSO fin = registry.getService(CommonMessageDomainService.class).getMessageDefSetSO("FINSAMPLE2020");

    List<? extends HeaderField> fields = mis.getHeaderFields(fin);
    // The configuration is expected to yield exactly three header fields for this definition set.
    assertEquals(3, fields.size());

    // an existing header of an incoming message, analyzed by the configured probes
    ComIbmDniHeader old = mis.createComIbmDniHeader(fin);
    DnqSectionSetter oldprops = old.getSetter(DnqSectionSetter.class);
    oldprops.setLocalAddress(ModelBuilder.ID.getMessageAddressID("BANKDEFFXXXX"));
    oldprops.setRemoteAddress(ModelBuilder.ID.getMessageAddressID("BANKUS33XXXX"));
    DnqFinSectionSpec oldfin = new DnqFinSectionSpec();
    oldfin.setSessionId(1234);
    old.getSetter(DnqFinSectionSetter.class).setFinSection(oldfin);
    MessageAnalyzer analyzer = mis.createAnalyzer(fin);
    // the direction comes from the I/O indicator of the message's application header
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document msg = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(
        "<MT103 xmlns=\"urn:swift:xsd:mtxml.fin.103.2009\"><Block2>O1031200241116BANKUS33AXXX00000000002411161200N</Block2></MT103>")));
    // extractOutline is expected to return null here; the extracted values are then read through
    // getOutline.
    assertNull(analyzer.extractOutline("103", new DOMProband(old.getDocument()), new DOMProband(msg), null));
    MessageOutline outline = analyzer.getOutline();
    // The local address comes from the old header's section, not from the Block2 text.
    assertEquals("BANKDEFFXXXX", outline.getLocalAddress());
    assertEquals("103", outline.getMessageType());
    assertEquals(MessageDirection.RECEIVE, outline.getMessageDirection());
    // The session id 1234, set as a number on the old FIN section, comes back as an Integer.
    assertEquals(Integer.valueOf(1234), outline.getSession());

    // the new message's header from the template, with standards and properties
    ComIbmDniHeader header = mis.createComIbmDniHeader(fin);
    mis.updateHeaderMessageStandards(fin, ModelBuilder.ID.getMessageTypeID("103"), header);
    mis.updateHeaderProperties(fin, header, outline);
    assertEquals("FINSAMPLE2020", header.getMsgStandardInfo().getDefinitionSet());
    assertEquals("DNIFIN", header.getMsgStandardInfo().getDomain());
    // The remote address reaches the new header only through the outline.
    assertEquals("BANKUS33XXXX", header.getDnqSection().getRemoteAddress());
    assertEquals("O", header.getDnqSection().getMessageDirection());
    // The new FIN section holds the session id as the string "1234".
    assertEquals("1234", header.getFinSection().getSessionId());
  }
}
