package com.ibm.dnq.web.msgpres;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnp.nlsutil.MessageImpl;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.dnqer.ERCurrentActionSpec;
import com.ibm.dnq.comibmdniheader.dnqer.ERHeaderSetter;
import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.MessageInfoService;
import com.ibm.dnq.maxhf.MessageOutline;
import com.ibm.dnq.mpres.MPContext;
import com.ibm.dnq.queue.MessageModifier;
import com.ibm.dnq.util.XPathHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/** Common Utility Methods for the Queue and Answer package.
  */
public final class QAUtil
{
    // CLASS data
    private static final String CLS = QAUtil.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    // METHOD data
    private static final String MTHudm = "updateMessage";
    private static final String MTHuhf = "updateHeaderField";

    // maximum lengths of the header comment and the template description
    public static final int LIMIT_HEADER_COMMENT = 4000;
    public static final int LIMIT_TEMPLATE_DESCR = 240;


    // hidden
    private QAUtil()
    {}


    /** Update the message content in the given modifier, according to how the current message presentation session is set up.
      * In particular, update the payload only if there is a payload to store.
      * @param mm the modifier for recording data in to the message
      * @param mis the message info service used to analyze the payload and update the header
      * @param mps the message presentation state, representing the current state of this message presentation
      * @param action the message action, supplying the routing status to set
      * @param caspec the action descriptor for the current action, to place in the message's current_action header field
      * @param nowpar whether the message is not yet parsed, in which case the header message standards, message type
      *     and local address are updated as well
      * @return zero, one, or several Message objects representing truncations and validation problems, or null
      */
    public static final List<? extends Message> updateMessage(MessageModifier mm, MessageInfoService mis, MsgPState mps,
        QAMsgAction action, ERCurrentActionSpec caspec, boolean nowpar)
        throws LocException
    {
        // determine what updates are appropriate
        boolean ulcu = false, upyl = false, uhfs = false;
        // Which parts are written depends on the op mode: create and edit write payload and
        // editable header fields, authorize and retype only record the changing user, every other
        // mode writes neither.
        switch (mps.getMPSession().getOpMode())
        {
            case CREATE:
            case EDIT:
                // Even in create or edit mode a session without payload leaves the payload
                // unchanged.
                if (mps.getMPSession().hasNoPayload() == false)
                    upyl = true;                        // payload is actually available
                ulcu = true;
                uhfs = true;
            break;
            case AUTHORIZE:
            case RETYPE:
                ulcu = true;
            break;
            // else no updates at all
        }

        // set-up fields
        MessageValidator msgval = mps.getMPSession().hasNoPayload()
            ? null
            : mps.getMPSession().getMessageContent().getMessageValidator();
        // The comment and current action are always written to the header, whatever the op mode.
        ComIbmDniHeader comibmdni = mps.getMPSession().getComIbmDniHeader();
        ERHeaderSetter ersetter = comibmdni.getSetter(ERHeaderSetter.class);
        ersetter.setERCurrentAction(caspec);
        MPContext mpctxt = mps.getMPSession().getContext();
        QueueMO qmo = mpctxt.getMessageMO().getQueueMO();

        MessageImpl impl = null;

        // set comment onto header; but cap it if the incoming comment is too long, and issue an appropriate message
        String rem = mpctxt.getComment();
        // An empty comment is stored as null, like a missing one.
        if (rem != null && rem.length() < 1)
            rem = null;                         // simplify "empty" comments to null
        // A comment over the limit is cut to 4000 characters; a 4500-character comment keeps its
        // first 4000 and yields one truncation message.
        if (rem != null && rem.length() > LIMIT_HEADER_COMMENT)
        {
            rem = rem.substring(0, LIMIT_HEADER_COMMENT);
            impl = new MessageImpl(MsgPresMessages.COMMENT_TRUNCATED_CHARS_1, new Object[] {String.valueOf(LIMIT_HEADER_COMMENT)});
        }
        ersetter.setComment(rem);

        Document comibmdnidoc = comibmdni.getDocument();

        // update the header fields
        if (uhfs)
        {
            List<? extends HeaderField> hflist = mpctxt.getHeaderFields();
            if (hflist != null && hflist.isEmpty() == false)
            {
                // Built only when a field is actually editable, since creation can fail and costs
                // something.
                XPathHelper xph = null;                 // create lazily, not always necessary
                for (HeaderField hf : mpctxt.getHeaderFields())
                {
                    if (hf.isEditable())
                    {
                        if (xph == null)
                            xph = createXPathHelper();
                        String value = mpctxt.getHeaderFieldValue(hf);
                        // null out empty values
                        if (value != null && value.length() < 1)
                            value = null;
                        updateHeaderField(comibmdnidoc, hf, value, xph);
                    }
                }
            }
        }

        // overwrite header message standards and type if not yet parsed (only)
        if (nowpar)
            mis.updateHeaderMessageStandards(msgval.getMessageDefSetSO(), mpctxt.getMessageMO().getMessageTypeID(), comibmdni);
            
        // if payload and/or header fields have updated, extract header fields from the payload
        MessageAnalyzer ma = null;
        // The analyzer is needed both to read the new payload and to pick up header field edits.
        if (msgval != null && (upyl || uhfs))
            ma = mis.createAnalyzer(msgval.getMessageDefSetSO());
        if (upyl)
        {
            // save updated payload, exported as XML
            String payload = msgval.getInternalApi().exportMessage("XML");
            mm.setPayload(payload);
            // trace the exported payload
            if (LOGGER.isLoggable(Level.FINEST))
                LOGGER.logp(Level.FINEST, CLS, MTHudm, "contents of message "+mm.getID().getNumeral()+":\n"+payload);
            // Templates also store the comment as description under the tighter 240-character
            // limit; a 300-character comment becomes 240, and this message replaces any earlier
            // truncation message.
            if (QueueType.TEMPLATE.equals(qmo.getID().getType()))   // set description
            {
                if (rem != null && rem.length() > LIMIT_TEMPLATE_DESCR)
                {
                    rem = rem.substring(0, LIMIT_TEMPLATE_DESCR);
                    impl = new MessageImpl(MsgPresMessages.COMMENT_TRUNCATED_CHARS_1, new Object[] {String.valueOf(LIMIT_TEMPLATE_DESCR)});
                }
                mm.setDescription(rem);
            }
        }

        // if an analyzer was created, read headers and update message header fields
        List<Message> problems = null;
        if (ma != null)
        {
            // Header values are extracted after the header edits above, so the modifier sees the
            // edited fields.
            problems = ma.extractOutline(msgval, comibmdnidoc);
            updateMessageModifier(mm, ma.getOutline());
            if (nowpar)
            {
                mm.updateMessageType(ma.getOutline().getMessageType());
                mm.updateLocalAddress(ma.getOutline().getLocalAddress());
            }
            mis.updateHeaderProperties(msgval.getMessageDefSetSO(), comibmdni, ma.getOutline());
        }

        // save comibmdni, routing state, and (if appropriate) updating user
        String comibmdnistr = comibmdni.getService().formatHeader(comibmdni);
        mm.setWorkFolder(comibmdnistr);
        // Set for every action; QUIT supplies a null routing status.
        mm.setRoutingRequired(action.getRoutingStatus());
        if (ulcu)
            mm.updateChangingUser();

        // debug use of formatted work folder
        if (LOGGER.isLoggable(Level.FINE))
        {
            StringBuilder sb = new StringBuilder(500+comibmdnistr.length());
            sb.append(qmo).append(' ').append(action).append(' ').append(comibmdnistr);
            LOGGER.logp(Level.FINE, CLS, MTHudm, sb.toString());
        }

        // done
        List<Message> result = null;
        // At most one truncation message is returned, ahead of any validation problems; null means
        // nothing to report.
        if (impl == null)           // truncation message first, then any problems
            result = problems;
        else if (problems == null)
            result = Collections.singletonList((Message)impl);
        else
        {
            result = new ArrayList<Message>(1+problems.size());
            result.add(impl);
            result.addAll(problems);
        }
        return result;
    }



    /** Update the given message modifier on its header attributes.
      */
    public static final void updateMessageModifier(MessageModifier mm, MessageOutline outline)
        throws LocException
    {
        mm.setRemoteAddress(outline.getRemoteAddress());
        mm.setPriority(outline.getPriority());
        mm.setAmount(outline.getAmount());
        mm.setCurrency(outline.getCurrency());
        mm.setValueDate(outline.getValueDate());
        String flexref = outline.getApplicationReference();
        // The transaction reference stands in when there is no application reference.
        if (flexref == null)
            flexref = outline.getTransactionReference();
        mm.setApplicationReference(flexref);
        mm.setInputSequenceNumber(outline.getISN());
        mm.setOutputSequenceNumber(outline.getOSN());
        mm.setSessionId(outline.getSession());
        mm.setUnits(outline.getUnits());
        mm.setSecurityID(outline.getSecurityID());
        mm.setSecurityStandard(outline.getSecurityStandard());
        mm.setOrderReference(outline.getOrderReference());
        mm.setCaseId(outline.getCaseId());
        mm.setCaseCreator(outline.getCaseCreator());
        // keep any existing possible-duplicate value when the outline has none
        if (outline.getPossibleDuplicate() != null)
            mm.setPossibleDuplicate(outline.getPossibleDuplicate());
    }


    /** Create an xpath helper.
      * Failures are logged and rethrown as a LocException.
      */
    public static final XPathHelper createXPathHelper()
        throws LocException
    {
        XPathHelper xph = null;
        try
        {
            xph = new XPathHelper();
        }
        catch (Exception x)
        {
            // Any failure building the helper becomes a localized exception carrying the original
            // as cause.
            LocException lx = new LocException(MsgPresMessages.XML_ACCESS_FAILED_1, new Object[]{x.toString()}, x);
            LogUtil.log(LOGGER, CLS, "createXPathHelper", lx);
            throw lx;
        }
        return xph;
    }


    /** Update the given header field to the given value in the given header document, using the given xpath helper.
      * Null for the document, header field or helper is rejected with a NullPointerException.
      * @param comibmdnidoc the header document whose header field to set; must be non-null
      * @param hf the header field, non-null
      * @param value the value to set; may be null
      * @param xph the helper object, non-null
      */
    public static final void updateHeaderField(Document comibmdnidoc, HeaderField hf, String value, XPathHelper xph)
        throws LocException
    {
        // require non-null arguments
        Objects.requireNonNull(comibmdnidoc);
        // Checked up front so a null fails before any element of the document is changed.
        Objects.requireNonNull(hf);
        Objects.requireNonNull(xph);
        
        // update along the given xpath, and along all its alternates also
        try
        {
            xph.updateElementText(comibmdnidoc, comibmdnidoc, hf.getXPath(), value);
            // The same value goes to every alternate path, so all copies of the field stay equal;
            // a failure part way leaves earlier paths already changed.
            for (String xp : hf.getAlternateXPaths())
                xph.updateElementText(comibmdnidoc, comibmdnidoc, xp, value);
        }
        catch (Exception x)
        {
            LocException lx = new LocException(MsgPresMessages.XML_ACCESS_FAILED_1, new Object[]{x.toString()}, x);
            LogUtil.log(LOGGER, CLS, MTHuhf, lx);
            throw lx;
        }
    }


    /** Add an item to a list in such a way that the target list may be null.
      * In the case of the target list being null, a new modifiable list is created.
      * The list returned must _always_ be used as the returned list, as when the target list is null,
      * the method returns an object not based on the original target at all.
      * @param target the target list; may be null
      * @param item the item to add to it
      * @return a list containing the item and all of the initial target list's items, non-null
      */
    public static final <T> List<T> addToList(List<T> target, T item)
    {
        if (target == null)
            target = new ArrayList<T>();
        target.add(item);
        return target;
    }


    /** Add all items to a list in such a way that the target list may be null.
      * In the case of the target list being null, a new modifiable list is created.
      * The list returned must _always_ be used as the returned list, as when the target list is null,
      * the method returns an object not based on the original target at all.
      * @param target the target list; may be null
      * @param items the items to add to it
      * @return a list containing the added items and all of the initial target list's items, non-null
      */
    public static final <T> List<T> addToList(List<T> target, List<? extends T> items)
    {
        // The extra 5 slots leave room for a few further additions without regrowing.
        if (target == null)
            target = new ArrayList<T>(items.size()+5);
        else if (target instanceof ArrayList<?>)
            ((ArrayList<T>)target).ensureCapacity(target.size()+items.size()+5);
        // Only an ArrayList target is pre-sized; other lists must support addAll or this throws.
        target.addAll(items);
        return target;
    }
}
