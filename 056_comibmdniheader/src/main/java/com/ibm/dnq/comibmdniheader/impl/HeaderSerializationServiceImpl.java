/*
 * Turns MQRFH2 header XML into ComIbmDniHeader objects and back, and creates setter objects that
 * edit a header. Text input is parsed by one shared DOM parser into a Document, which
 * ComIbmDniHeaderImpl wraps; formatting has XPathUtil serialize the header's Document. Setters are
 * found through a map from setter interface to implementation class. init fills that map from two
 * comma-separated configuration entries, so it must run before getSetter. Each setter is built by
 * reflection from a constructor that takes the header.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnp.util.services.misc.Splitter;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.DnqHeaderServiceInitializationException;
import com.ibm.dnq.comibmdniheader.DnqHeaderSetterException;
import com.ibm.dnq.comibmdniheader.HeaderMessages;
import com.ibm.dnq.comibmdniheader.HeaderSectionSetter;
import com.ibm.dnq.comibmdniheader.HeaderSerializationService;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implementation of the {@link HeaderSerializationService}.
 * It uses a DOM parser to parse the contents of the MQRFH2's COMIBMDNIHeader section.
 */
public class HeaderSerializationServiceImpl extends AbstractPermService
        implements HeaderSerializationService {
    /*
     * Maps setter interfaces to their implementation classes.
     */
    private final class SetterMap {

        /**
         * Keyed by interface class; if an interface name repeats in the configuration, put keeps
         * only the last pairing.
         */
        private HashMap<Class<? extends HeaderSectionSetter>, Class<? extends HeaderSectionSetter>> map = new HashMap<Class<? extends HeaderSectionSetter>, Class<? extends HeaderSectionSetter>>();

        /**
         * Pairs the two name arrays by index: {"a.I1","a.I2"} with {"a.C1","a.C2"} maps I1 to C1
         * and I2 to C2. Each name is loaded with Class.forName and narrowed to
         * HeaderSectionSetter. A name that cannot be loaded is logged and rethrown as an
         * initialization exception.
         */
        public SetterMap(String[] interfaces, String[] implementations) throws DnqHeaderServiceInitializationException {
            try {
                for (int i = 0; i < interfaces.length; i++) {
                    String interfaceName = interfaces[i];
                    String implementationName = implementations[i];
                    Class<? extends HeaderSectionSetter> type = Class.forName(
                            interfaceName).asSubclass(HeaderSectionSetter.class);
                    Class<? extends HeaderSectionSetter> implementation = Class
                            .forName(implementationName).asSubclass(HeaderSectionSetter.class);
                    map.put(type, implementation);
                }
            } catch (ClassNotFoundException ex) {
                DnqHeaderServiceInitializationException loc = new DnqHeaderServiceInitializationException(
                        HeaderMessages.INVALID_SETTER_CLASS_NAME_0, ex);
                LogUtil.log(LOGGER, CLASS_NAME, "init", loc);
                throw loc;
            }
        }

        /**
         * Narrows the stored implementation class to the requested interface type, so getSetter
         * gets a Class<? extends T> and can construct it without an unchecked cast.
         */
        public <T extends HeaderSectionSetter> Class<? extends T> getSetterByInterface(Class<T> interfaceClass) {
            Class<? extends T> setterImplClass = map.get(interfaceClass).asSubclass(interfaceClass);
            return setterImplClass;
        }
    }

    private static final Class<HeaderSerializationServiceImpl> CLASS = HeaderSerializationServiceImpl.class;

    /**
     * Used as the source class name in every entering, exiting and LogUtil call of this service.
     */
    private static final String CLASS_NAME = CLASS.getName();

    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    /**
     * Configuration key read by init for the comma-separated setter interface class names; these
     * pair by position with the names under KEY_SETTER_IMPLEMENTATIONS.
     */
    public static final String KEY_SETTER_INTERFACES = "header.setters.interfaces";

    public static final String KEY_SETTER_IMPLEMENTATIONS = "header.setters.implementations";

    /**
     * Passed to setValidating, so parsed headers are checked only for well-formedness, not against
     * a DTD.
     */
    private static final boolean DOM_VALIDATION = false;

    /**
     * The parser used for parsing the DOM of the header.
     */
    private final DocumentBuilder builder;

    /**
     * The xpath executor to be used.
     */
    private final XPathUtil xpath = new XPathUtil();

    /**
     * Setters map (key = interface - value = class implementation).
     */
    private SetterMap settersMap = null;

    /**
     * Basic constructor.
     */
    public HeaderSerializationServiceImpl() throws LocException {
        LOGGER.entering(CLASS_NAME, "ERHeaderSerializationServiceImpl()");
        try {
            // One DocumentBuilder is built and reused for every parse; DocumentBuilder is not
            // thread-safe, so parses on it are synchronized on the builder.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(DOM_VALIDATION);
            // header content is untrusted: no DOCTYPE, no entity expansion
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setExpandEntityReferences(false);
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // Any parser configuration failure is logged and thrown, so the service cannot be
            // constructed without a working builder. setFeature throws
            // ParserConfigurationException when the parser does not support the doctype feature.
            DnqHeaderParsingException loc = new DnqHeaderParsingException(
                    HeaderMessages.PARSER_CONFIGURATION_FAILED_0, e);
            LogUtil.log(LOGGER, CLASS_NAME, "parseComIbmDniHeader", loc);
            throw loc;
        }
        LOGGER.exiting(CLASS_NAME, "ERHeaderSerializationServiceImpl()");
    }

    /*
     * See {@link AbstractService#init()}
     */
    @Override
    public void init() throws LocException {
        // Fails with a logged DnqHeaderServiceInitializationException when the interface list is
        // missing or splits to nothing, when the implementation list is missing, or when the two
        // lists differ in length. Only after all checks pass is the setter map built.
        LOGGER.entering(CLASS_NAME, "init");
        String interfaces = service_config.get(KEY_SETTER_INTERFACES);
        if (interfaces == null) {
            DnqHeaderServiceInitializationException loc = new DnqHeaderServiceInitializationException(
                    HeaderMessages.MISSING_SETTER_INTERFACES_0);
            LogUtil.log(LOGGER, CLASS_NAME, "init", loc);
            throw loc;
        }
        // Trimmed before splitting, so whitespace around the whole list does not end up in the
        // first or last class name.
        interfaces = interfaces.trim();
        String[] interfacesNames = Splitter.split(interfaces, Splitter.REGEX_SPLIT_AT_COMMA);
        if (interfacesNames != null && interfacesNames.length >= 1) {
            String implementations = service_config.get(KEY_SETTER_IMPLEMENTATIONS);
            if (implementations == null) {
                DnqHeaderServiceInitializationException loc = new DnqHeaderServiceInitializationException(
                        HeaderMessages.MISSING_SETTER_IMPLEMENTATIONS_0);
                LogUtil.log(LOGGER, CLASS_NAME, "init", loc);
                throw loc;
            }
            implementations = implementations.trim();
            String[] implementationsNames = Splitter.split(implementations, Splitter.REGEX_SPLIT_AT_COMMA);
            if (interfacesNames != null && interfacesNames.length >= 1) {
                // A count mismatch reuses the missing-implementations message. For example, three
                // interfaces with two implementations fail here instead of leaving one interface
                // unmapped.
                if (interfacesNames.length != implementationsNames.length) {
                    DnqHeaderServiceInitializationException loc = new DnqHeaderServiceInitializationException(
                            HeaderMessages.MISSING_SETTER_IMPLEMENTATIONS_0);
                    LogUtil.log(LOGGER, CLASS_NAME, "init", loc);
                    throw loc;
                }
                // Replaces any earlier map, so a repeated init reloads the pairings from the
                // current configuration.
                settersMap = new SetterMap(interfacesNames, implementationsNames);
            } else {
                DnqHeaderServiceInitializationException loc = new DnqHeaderServiceInitializationException(
                        HeaderMessages.MISSING_SETTER_IMPLEMENTATIONS_0);
                LogUtil.log(LOGGER, CLASS_NAME, "init", loc);
                throw loc;
            }
        } else {
            DnqHeaderServiceInitializationException loc = new DnqHeaderServiceInitializationException(
                    HeaderMessages.MISSING_SETTER_INTERFACES_0);
            LogUtil.log(LOGGER, CLASS_NAME, "init", loc);
            throw loc;
        }
        LOGGER.exiting(CLASS_NAME, "init");
    }

    /*
     * See {@link HeaderSerializationService#readHeader(Document)}
     */
    public ComIbmDniHeader readHeader(Document doc) throws DnqHeaderParsingException {
        // No parsing happens on this path; the caller's Document goes straight to
        // ComIbmDniHeaderImpl together with this service.
        LOGGER.entering(CLASS_NAME, "parseComIbmDniHeader");
        ComIbmDniHeader comIbmDniHeader = new ComIbmDniHeaderImpl(doc, this);
        LOGGER.exiting(CLASS_NAME, "parseComIbmDniHeader");
        return comIbmDniHeader;
    }

    /*
     * See {@link HeaderSerializationService#readHeader(String)}
     */
    public ComIbmDniHeader readHeader(String xml) throws DnqHeaderParsingException {
        LOGGER.entering(CLASS_NAME, "parseComIbmDniHeader");
        // Parse failures surface here as DnqHeaderParsingException before any header object is
        // created.
        Document doc = parseRfh2Header(xml);
        ComIbmDniHeader comIbmDniHeader = new ComIbmDniHeaderImpl(doc, this);
        LOGGER.exiting(CLASS_NAME, "parseComIbmDniHeader");
        return comIbmDniHeader;
    }

    /**
     * Creates a new DOM Document from a String representation of a MQRFH2 header by parsing that string.
     * 
     * @param xmlHeader
     *            the String representation of a MQRFH2 header
     * @throws DnqHeaderParsingException
     *             if the xml header was invalid or there were problems parsing the xml input.
     */
    protected Document parseRfh2Header(String xmlHeader) throws DnqHeaderParsingException {
        try {
            // The XML is supplied as a character stream, so an encoding declaration in its prolog
            // does not change how characters are decoded.
            InputSource source = new InputSource(new StringReader(xmlHeader));
            Document doc;
            // The lock covers only the parse call; building the InputSource and returning the
            // Document happen outside it.
            synchronized (builder) {
                doc = builder.parse(source);
            }
            return doc;
        } catch (SAXException e) {
            // Malformed XML and I/O errors get distinct message keys, but both are logged and
            // leave as DnqHeaderParsingException.
            DnqHeaderParsingException loc = new DnqHeaderParsingException(HeaderMessages.PARSER_SAX_FAILED_0, e);
            LogUtil.log(LOGGER, CLASS_NAME, "parseRfh2Header", loc);
            throw loc;
        } catch (IOException e) {
            DnqHeaderParsingException loc = new DnqHeaderParsingException(HeaderMessages.PARSER_IO_FAILED_0, e);
            LogUtil.log(LOGGER, CLASS_NAME, "parseRfh2Header", loc);
            throw loc;
        }
    }

    /*
     * See {@link HeaderSerializationService#formatHeader(ComIbmDniHeader)}
     */
    public String formatHeader(ComIbmDniHeader header) throws DnqHeaderParsingException {
        // The output reflects the header's Document as it stands when this is called.
        String result = xpath.transformDom(header.getDocument());
        return result;
    }

    /*
     * See {@link HeaderSerializationService#getSetter(ComIbmDniHeader, Class)}
     */
    public <T extends HeaderSectionSetter> T getSetter(ComIbmDniHeader header, Class<T> setterInterface)
            throws DnqHeaderSetterException {
        try {
            // This needs init to have run. If settersMap is still null, or the interface was never
            // registered, the resulting exception falls into the generic catch below.
            Class<? extends T> setterClass = settersMap.getSetterByInterface(setterInterface);
            // getConstructor finds only a public constructor whose single parameter is exactly
            // ComIbmDniHeader. Each call creates a new setter bound to the given header.
            Constructor<? extends T> constructor = setterClass.getConstructor(ComIbmDniHeader.class);
            T object = constructor.newInstance(header);
            return object;
        } catch (NoSuchMethodException e) {
            DnqHeaderSetterException loc = new DnqHeaderSetterException(HeaderMessages.MISSING_SETTER_CONSTRUCTOR_0, e);
            LogUtil.log(LOGGER, CLASS_NAME, "getSetter", loc);
            throw loc;
        } catch (Exception e) {
            // Any other failure is reported as a reflection error, including an exception thrown
            // inside the setter's constructor, which newInstance wraps.
            DnqHeaderSetterException loc = new DnqHeaderSetterException(HeaderMessages.SETTER_REFLECTION_ERROR_0, e);
            LogUtil.log(LOGGER, CLASS_NAME, "getSetter", loc);
            throw loc;
        }
    }
}
