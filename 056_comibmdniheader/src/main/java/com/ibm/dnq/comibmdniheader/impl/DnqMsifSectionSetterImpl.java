/*
 * Rebuilds the MSIF folder under the DNQ properties folder from a DnqMsifSectionSpec, writing the
 * SwiftNet reference, the service and an application-header message reference.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.domains.DnqMsifSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqMsifSectionSpec;
import com.ibm.dnq.comibmdniheader.impl.util.DomBuilder;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

public class DnqMsifSectionSetterImpl extends AbstractHeaderSetter implements DnqMsifSectionSetter
{
   public DnqMsifSectionSetterImpl(ComIbmDniHeader header)
   {
      super(header.getDocument());
   }

   @Override
   public void setMsifSection(DnqMsifSectionSpec spec) throws DOMException
   {
      final String folder = "MSIF";
      Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
      removeChild(props,folder);

      // The strings are read straight from the spec with no conversion.
      String snref = spec.getSwiftReference();
      String service = spec.getService();
      // This one value both guards the ApplicationHeader wrapper and is the text of its nested
      // MsgRef element, so the wrapper has no other content.
      String msgref = spec.getAppHdrMsgRef();
      

      // Add MSIF
      (new DomBuilder(doc,props))
            .element(folder)
            .right()
            .optional(snref)
               .element("SwiftNetReference").text(snref)
            .optional(service)
               .element("Service").text(service)
            .optional(msgref)
               .element("ApplicationHeader").right()
                   .element("MsgRef").text(msgref);
   }
}
