/*
 * Tests HeaderSerializationService obtained from the standalone ServiceRegistry. Each test reads a
 * mock header from a classpath XML resource. Two tests change it through setters, format it and
 * read the result back, checking that the changes survive the round trip. The third expects a
 * DnqHeaderParsingException whose message starts with DNQE1303E for malformed input.
 */
package com.ibm.dnq.comibmdniheader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnq.comibmdniheader.domains.DnqMsifSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqMsifSectionSpec;
import com.ibm.dnp.util.services.ServiceRegistry;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;

/**
 * Reading, changing and formatting a header through the registry's HeaderSerializationService.
 */
public class HeaderSerializationServiceTest {

  private static String mockHeader() {
    InputStream in = HeaderSerializationServiceTest.class.getResourceAsStream("/com.ibm.dnq.comibmdniheader.MockRfh2Header.xml");
    // The \A delimiter makes the Scanner return the whole resource as a single token.
    return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
  }

  @Test
  public void readSetAndFormatAHeader() throws Exception {
    HeaderSerializationService hss = ServiceRegistry.getStandalone().getService(HeaderSerializationService.class);
    ComIbmDniHeader header = hss.readHeader(mockHeader());
    // Message type and local address come from the mock resource, so editing that file breaks
    // these asserts.
    assertEquals("103", header.getMsgStandardInfo().getType());
    assertEquals("BANKDEFFXXXX", header.getDnqSection().getLocalAddress());

    // Setters are reached two ways, from the header itself and from the service given the header,
    // and both are exercised here.
    header.getSetter(MsgStandardInfoSetter.class).setMsgStandardInfo(new HMsgStandardInfoSpec(
        ModelBuilder.ID.getMessageDefSetID("SWIFTFIN2010"), ModelBuilder.ID.getMessageDomainID("DNIFIN"),
        ModelBuilder.ID.getMessageTypeID("202")));
    // The one-letter code "U" goes in, and the read-back below expects it as "Urgent".
    hss.getSetter(header, DnqSectionSetter.class).setPriority("U");

    // Formatting and re-reading checks that both changes are written out, not only held in the
    // object.
    ComIbmDniHeader again = hss.readHeader(hss.formatHeader(header));
    assertEquals("202", again.getMsgStandardInfo().getType());
    assertEquals("SWIFTFIN2010", again.getMsgStandardInfo().getDefinitionSet());
    // priority codes are stored as words
    assertEquals("Urgent", again.getDnqSection().getPriority());
  }

  @Test
  public void msifServiceIsReadBack() throws Exception {
    HeaderSerializationService hss = ServiceRegistry.getStandalone().getService(HeaderSerializationService.class);
    ComIbmDniHeader header = hss.readHeader(mockHeader());
    // Only the service is set on the spec, and only that value is checked after the round trip.
    DnqMsifSectionSpec spec = new DnqMsifSectionSpec();
    spec.setService("swift.fin");
    hss.getSetter(header, DnqMsifSectionSetter.class).setMsifSection(spec);

    assertEquals("swift.fin", hss.readHeader(hss.formatHeader(header)).getMsifSection().getService());
  }

  @Test
  public void malformedHeaderIsAParsingError() throws Exception {
    HeaderSerializationService hss = ServiceRegistry.getStandalone().getService(HeaderSerializationService.class);
    try {
      // Unclosed elements make the input malformed, and the exception message must start with
      // DNQE1303E.
      hss.readHeader("<Header><MQRFH2>");
      fail();
    }
    catch (DnqHeaderParsingException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().startsWith("DNQE1303E"));
    }
  }
}
