/*
 * Resolves XML entities from classpath resources. Any system id that contains the common schema
 * name is mapped onto that name.
 */
package com.ibm.dni.cus.cdp.util;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLEntityResolver implements EntityResolver
{
  private String commonSchema = "";
  
  public XMLEntityResolver(String commonSchema) {
    this.commonSchema = commonSchema;
  }
  
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
  {
    // indexOf > 0 requires a match after the first character. An id such as "file:/x/common.xsd"
    // becomes "common.xsd", but an id that starts with the name stays unchanged.
    if (systemId.indexOf(this.commonSchema) > 0) {
      systemId = this.commonSchema;
    }
    InputStream is = this.getClass().getResourceAsStream(systemId);
    return new InputSource(is);
  }

}
