package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.HeaderMessages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.w3c.dom.Document;

/**
 * Mock implementation of {@link HeaderSerializationService}. Always returns the header read from the file MockRfh2Header.xml.
 * Used strictly for testing purpose only.
 */
public class MockHeaderSerializationServiceImpl extends HeaderSerializationServiceImpl {
    /**
     * Loaded from the context class loader, so the resource must be on the classpath under this
     * name.
     */
    private static final String XML_HEADER = "com.ibm.dnq.comibmdniheader.MockRfh2Header.xml";

    /**
     * Basic constructor.
     */
    public MockHeaderSerializationServiceImpl() throws LocException {
    }

    /*
     * See {@link HeaderSerializationService#readHeader(Document)}
     */
    @Override
    public ComIbmDniHeader readHeader(Document doc) throws DnqHeaderParsingException {
        // The given document is ignored; every call re-reads and re-parses the file.
        return readHeaderFromXml();
    }

    /*
     * See {@link HeaderSerializationService#readHeader(String)}
     */
    @Override
    public ComIbmDniHeader readHeader(String xml) throws DnqHeaderParsingException {
        return readHeaderFromXml();
    }

    /**
     * Generates a new ComIbmDniHeader object from the file MockRfh2Header.xml.
     * 
     * @return A new ComIbmDniHeader object from the file MockRfh2Header.xml.
     */
    private ComIbmDniHeader readHeaderFromXml() throws DnqHeaderParsingException {
        try {
            // If the resource is absent the stream is null and the reader throws
            // NullPointerException rather than a parsing exception.
            InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(XML_HEADER);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String xml = "";
            String line = null;
            // Lines are joined with no separator, so text split across lines is glued together.
            // The stream is never closed.
            while ((line = reader.readLine()) != null) {
                xml += line;
            }

            // Goes through the real parser, so the file must obey the same DOCTYPE rule.
            return super.readHeader(xml);
        } catch (IOException ex) {
            throw new DnqHeaderParsingException(HeaderMessages.PARSER_IO_FAILED_0, ex);
        }

    }
}
