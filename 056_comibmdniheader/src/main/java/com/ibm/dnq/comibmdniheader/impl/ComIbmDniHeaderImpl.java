/*
 * Reads a header held as a w3c DOM document by resolving HeaderSchema paths with XPathUtil and
 * wrapping the nodes it finds. Message info, context info, the DNQ section and the entry repair
 * section come back as wrapper objects built on the found nodes, or as null when a node is
 * missing. The DNQ and entry repair sections need both an MQ node and an ENV node. The MSIF,
 * funds, ENI and FIN sections instead read every value at call time into anonymous
 * implementations, so later edits made through a setter from getSetter are not seen by a section
 * that was already returned.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.DnqHeaderSetterException;
import com.ibm.dnq.comibmdniheader.DnqSection;
import com.ibm.dnq.comibmdniheader.HMsgContextInfo;
import com.ibm.dnq.comibmdniheader.HMsgStandardInfo;
import com.ibm.dnq.comibmdniheader.HeaderSectionSetter;
import com.ibm.dnq.comibmdniheader.HeaderSerializationService;
import com.ibm.dnq.comibmdniheader.dnqer.ERSection;
import com.ibm.dnq.comibmdniheader.domains.DnqEniSection;
import com.ibm.dnq.comibmdniheader.domains.DnqFinSection;
import com.ibm.dnq.comibmdniheader.domains.DnqFundsSection;
import com.ibm.dnq.comibmdniheader.domains.DnqMsifSection;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ComIbmDniHeaderImpl implements ComIbmDniHeader {
    /**
     * CLASS and CLASS_NAME give the logger its name, the fully qualified class name.
     */
    static final Class<ComIbmDniHeaderImpl> CLASS = ComIbmDniHeaderImpl.class;
    static final String CLASS_NAME = CLASS.getName();

    static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    
    /**
     * Factory consulted by getSetter; unlike document, the constructor takes it without a null
     * check.
     */
    protected final HeaderSerializationService service;
    protected final Document document;
    protected final XPathUtil xpath = new XPathUtil();

    /**
     * Protected, so instances come from subclasses or code in this package. A null document is
     * rejected here so every getter can rely on it.
     */
    protected ComIbmDniHeaderImpl(Document document,
                                  HeaderSerializationService service)
            throws LocRuntimeException {
        if (document == null) {
            throw new IllegalArgumentException
                ("ComIbmDniHeaderImpl(doc, service): doc cannot be null.");
        }
        this.document = document;
        this.service = service;
    }

    public Document getDocument() {
        return this.document;
    }
    
    /**
     * Passes this header itself to the service, which builds the setter of the requested type. A
     * setter such as DnqEniSectionSetterImpl takes the document from this header and edits it in
     * place, so later reads through this object see the change.
     */
    public <T extends HeaderSectionSetter> T getSetter(Class<T> setter)
        throws DnqHeaderSetterException {
        return this.service.getSetter(this, setter);
    }

    /**
     * Returns the service field unchanged, which is null when none was given.
     */
    public HeaderSerializationService getService () {
        return this.service !=null?this.service:null;
    }
    public HMsgStandardInfo getMsgStandardInfo()
        throws DnqHeaderParsingException {

        Node mq = xpath.extractNode(this.document,
                                    HeaderSchema.MQ_DNI_MSGINFO);
        // Returns null, not an exception, when the message info node is absent; a
        // DnqHeaderParsingException from the lookup still propagates.
        return (mq == null)? null:new HMsgStandardInfoImpl(xpath, mq);
    }
    public HMsgContextInfo getMsgContextInfo()
        throws DnqHeaderParsingException {

        Node ctx = xpath.extractNode(this.document, HeaderSchema.MQ_DNI);
        // Returns null when the MQ DNI node is absent.
        return (ctx == null)? null:new HMsgContextInfoImpl(xpath, ctx);
    }
    public String getHistoryList() throws DnqHeaderParsingException {
        Node history = xpath.extractNode(this.document,
                                         HeaderSchema.MQ_DNI_HISTORY);
        // Serializes the history node to a string with transformDom rather than wrapping it, or
        // returns null when there is no history node.
        return  (history == null)? null:xpath.transformDom(history);
    }

    /**
     * Looks up the MQ and ENV DNQ nodes separately, so a parsing error on either path throws
     * before the presence check.
     */
    public DnqSection getDnqSection() throws DnqHeaderParsingException {
        DnqSection section = null;
        Node mq = xpath.extractNode(this.document,
                                    HeaderSchema.MQ_DNI_DNQ);
        Node env = xpath.extractNode(this.document,
                                     HeaderSchema.ENV_DNI_DNQ);
        // If either node is missing the result is null; for example, a document with only the ENV
        // part yields null.
        if (mq != null && env!= null) {
            section = new DnqSectionImpl(xpath, mq, env);
        }
        return section;
    }

    public ERSection getEntryRepairSection() throws DnqHeaderParsingException {
        ERSection section = null;
        Node mq = xpath.extractNode(this.document,
                                    HeaderSchema.MQ_DNI_DNQ_ER);
        Node env = xpath.extractNode(this.document,
                                     HeaderSchema.ENV_DNI_DNQ_ER);
        // Same rule as the DNQ section: both the MQ and ENV entry repair nodes must exist,
        // otherwise null is returned.
        if (mq != null && env != null) {
            section = new ERSectionImpl(xpath, mq, env);
        }
        return section;
    }

    

    
    /**
     * Unlike the getters above, this one always returns an object, never null. It looks up the ENV
     * DNQ node and reads each MSIF value relative to it by a path built as
     * PROPERTIES/MSIF/element.
     */
    public DnqMsifSection getMsifSection() throws DnqHeaderParsingException {
        Node env = xpath.extractNode(this.document, HeaderSchema.ENV_DNI_DNQ);
        // For example, the reference comes from the PROPERTIES, then MSIF, then SwiftNetReference
        // child of the ENV DNQ node; the application header reference sits one level deeper, under
        // ApplicationHeader/MsgRef.
        final String swiftNetReference = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.MSIF + "/SwiftNetReference");
        final String service = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.MSIF + "/Service");
        final String appHdrMsgRef = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.MSIF + "/ApplicationHeader/MsgRef");
        
        // The values are captured in final locals, so the returned object is a snapshot. Its
        // getters never touch the document and never throw, despite their declared
        // DnqHeaderParsingException.
        return new DnqMsifSection() {
            public String getSwiftNetReference() throws DnqHeaderParsingException {
                return swiftNetReference;
            }
            public String getService() throws DnqHeaderParsingException {
                return service;
            }
            public String getAppHdrMsgRef() throws DnqHeaderParsingException {
                return appHdrMsgRef;
            }
        };
    }

    
    /**
     * Reads the five funds values the same way, below PROPERTIES/FUNDS of the ENV DNQ node. Units
     * and TradeDateTime are returned as text and not parsed into numbers or dates here.
     */
    public DnqFundsSection getFundsSection() throws DnqHeaderParsingException {
        Node env = xpath.extractNode(this.document, HeaderSchema.ENV_DNI_DNQ);
        final String units = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FUNDS + "/Units");
        final String securityId = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FUNDS + "/SecurityID");
        final String securityStandard = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FUNDS + "/SecurityStandard");
        final String orderReference = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FUNDS+ "/OrderReference");
        final String tradeDateTime = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FUNDS + "/TradeDateTime");

        // The SecurityID element feeds getSecurityID; all values are fixed at the moment
        // getFundsSection ran.
        return new DnqFundsSection() {
            public String getOrderReference() throws DnqHeaderParsingException {
                return orderReference;
            }
            public String getSecurityID() throws DnqHeaderParsingException {
                return securityId;
            }
            public String getSecurityStandard() throws DnqHeaderParsingException {
                return securityStandard;
            }
            public String getUnits() throws DnqHeaderParsingException {
                return units;
            }
            public String getTradeDateTime() throws DnqHeaderParsingException {
                return tradeDateTime;
            }
        };
    }


    /**
     * Same snapshot approach for the two ENI values under PROPERTIES/ENI; DnqEniSectionSetterImpl
     * writes elements with the same names, CaseId and CaseCreator.
     */
    public DnqEniSection getEniSection() throws DnqHeaderParsingException {
        Node env = xpath.extractNode(this.document, HeaderSchema.ENV_DNI_DNQ);
        final String caseId = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.ENI + "/CaseId");
        final String caseCreator = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.ENI + "/CaseCreator");

        return new DnqEniSection() {
            public String getCaseId() throws DnqHeaderParsingException {
                return caseId;
            }
            public String getCaseCreator() throws DnqHeaderParsingException {
                return caseCreator;
            }
        };
    }

    
        
    /**
     * Reads all thirteen FIN values as strings below PROPERTIES/FIN, with one XPath lookup each. A
     * call therefore costs thirteen value lookups plus the one for the ENV DNQ node, even if the
     * caller uses only one getter.
     */
    public DnqFinSection getFinSection() throws DnqHeaderParsingException {
        Node env = xpath.extractNode(this.document, HeaderSchema.ENV_DNI_DNQ);
        final String sessionId = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/SessionId");
        final String sessionOSN = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/SessionOSN");
        final String sessionISN = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/SessionISN");
        final String remoteISN = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/RemoteISN");
        // Value date and amount stay raw text, while DnqFinSectionSpec holds them as Date and
        // BigDecimal, so a caller copying from this reader into a spec must parse them.
        final String valueDate = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/ValueDate");
        final String amount = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/Amount");
        final String currency = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/Currency");
        final String applicationReference = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/ApplicationReference");
        final String deliveryMonitoring = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/DeliveryMonitoring");
        final String obsolescencePeriod = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/ObsolescencePeriod");
        final String relatedReference = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/RelatedReference");
        final String service = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/Service");
        final String transactionReference = xpath.extractValue(
            env, HeaderSchema.PROPERTIES + "/" + HeaderSchema.FIN + "/TransactionReference");            

        // Snapshot of the thirteen strings; each getter only returns its captured value.
        return new DnqFinSection() {
            public String getSessionId() throws DnqHeaderParsingException {
                return sessionId;
            }
            public String getSessionOSN() throws DnqHeaderParsingException {
                return sessionOSN;
            }
            public String getSessionISN() throws DnqHeaderParsingException {
                return sessionISN;
            }
            public String getRemoteISN() throws DnqHeaderParsingException {
                return remoteISN;
            }
            public String getValueDate() throws DnqHeaderParsingException {
                return valueDate;
            }           
            public String getAmount() throws DnqHeaderParsingException {
                return amount;
            }
            public String getCurrency() throws DnqHeaderParsingException {
                return currency;
            }
            public String getApplicationReference() throws DnqHeaderParsingException {
                return applicationReference;
            }
            public String getDeliveryMonitoring() throws DnqHeaderParsingException {
                return deliveryMonitoring;
            }
            public String getObsolescencePeriod() throws DnqHeaderParsingException {
                return obsolescencePeriod;
            }
            public String getRelatedReference() throws DnqHeaderParsingException {
                return relatedReference;
            }
            public String getService() throws DnqHeaderParsingException {
                return service;
            }
            public String getTransactionReference() throws DnqHeaderParsingException {
                return transactionReference;
            }
        };
    }
}
