/*
 * Keeps one current message inside the editing and validation API and drives it. importMessage
 * sets the loaded flag, clearMessage resets it, and export, validation and type lookup refuse to
 * run until a message is loaded. When no API is present (the base class allows this only for an
 * empty definition set), the processor acts as a stub for the empty message. Country codes and
 * currencies are kept here in external form and mirrored into the API as saved objects in internal
 * form.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.MessageDefinitionSet;
import com.ibm.dni.msgstds.MessageProcessor;
import com.ibm.dni.msgstds.ParseException;
import com.ibm.dni.msgstds.ValidationProblem;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.CountryCode;
import com.ibm.dni.msgval.currency.Currency;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.util.model.MessageTypeID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MessageProcessor interface implementation class.
 *
 */
public class
MsgProcImpl
    extends MsgValImpl
    implements MessageProcessor
{

    /**
     * Unmodifiable, so getMessageFormats can hand out the field directly.
     */
    protected final List<String> format_names;

    protected Set<String> country_code_set;
    protected Map<String,Integer> currency_fraction_map;

    /**
     * Cleared at the start of every import and by clearMessage; set only when an import succeeds.
     */
    protected boolean have_message;

    public
    MsgProcImpl(
        MessageDefSetSO ds,
        MessageEditingAndValidationApi meavapi
    )
        throws LocException
    {
        // The base constructor throws when ds is null, or when meavapi is null for a non-empty
        // definition set, so the null-API branches below only ever serve empty definition sets.
        super(ds,meavapi);

        List<String> fmtnames = null;
    
        if (meavapi != null)
        {
            List fnl = meavapi.getFormatNames();
            fmtnames = new ArrayList<String>(fnl.size());
    
            // Elements that are not Strings are skipped, so the list can be shorter than the
            // API's: a raw list holding one String and one other object yields one name.
            for (Object format : fnl)
            {
                if (format instanceof String)
                    fmtnames.add((String)format);
            }
        }
        else
            fmtnames = Collections.singletonList("XML");
            
        this.format_names = Collections.unmodifiableList(fmtnames);
    }


    public final MessageDefinitionSet
    getMessageDefinitionSet()
    {
        return(msg_def_set);
    }

    public final List<String>
    getMessageFormats()
    {
        return(format_names);
    }

    protected void
    assertMessage()
        throws LocRuntimeException
    {
        if (!have_message)
            throw new LocRuntimeException(DrsMessages.NO_MESSAGE_LOADED_0);
    }


    public void
    importMessage(String message, String format)
        throws com.ibm.dni.msgstds.ParseException, LocException
    {
        // Clearing first means a failed import leaves no message loaded, not the previous one.
        clearMessage();
        
        if (meav_api != null)
        {
            if (message == null)
                throw new NullPointerException("message");

            if (format == null)
                throw new NullPointerException("format");

            try
            {
                // The API takes the format first, the reverse of this method's parameter order.
                meav_api.importMessage(format,message);
                have_message = true;
            }
            catch (com.ibm.dni.msgval.ParseException px)
            {
                // The API's parse error is passed on as the cause together with its character
                // position.
                throwParseException(px,px.getPosition());
            }
        }
        else
        {
            // Without an API only null or empty text is accepted; any other text is reported as a
            // parse error at position 0.
            if (message != null && message.length() > 0)
            {
                LocException lx = new LocException(
                    DrsMessages.MESSAGE_NOT_EMPTY_0
                );
                
                throwParseException(lx,0);
            }

            have_message = true;
        }
    }


    /**
     * Throw a ParseException exception. This MUST throw an implementation of
     * com.ibm.dni.msgstds.ParseException. 
     */
    protected void
    throwParseException(LocException cause, int pos)
        throws com.ibm.dni.msgstds.ParseException
    {
        // Throws an empty anonymous subclass of ParseException that carries the cause and
        // position.
        throw new com.ibm.dni.msgstds.ParseException(cause,pos) { };
    }


    public String
    exportMessage(String format)
        throws LocException
    {
        assertMessage();

        String result = null;

        // Without an API there is nothing to serialise, so the result is empty text for any
        // format, including null.
        if (meav_api != null)
        {
            if (format == null)
                throw new NullPointerException("format");

            result = meav_api.exportMessage(format);
        }
        else
            result = "";

        return result;
    }


    public List<? extends ValidationProblem>
    validateMessage()
        throws LocException
    {
        assertMessage();

        // No API means an empty definition set, so there are no rules to check.
        if (meav_api == null)
            return Collections.emptyList();

        ArrayList<ValidationError> problems = new ArrayList<ValidationError>(); 

        // checkMessage fills the list and returns validity; problems are converted only when it
        // reports invalid.
        boolean valid = meav_api.checkMessage(problems);

        List<ValidationProblem> result = null;

        if (!valid)
        {
            result = new ArrayList<ValidationProblem>(problems.size());

            for (ValidationError ve : problems)
            {
                // The location is resolved against the API, and each ValidationError is passed
                // where a LocMessage is expected.
                ValidationProblem vp = new ValProblemImpl(
                    ve,ve.getXPathReference(meav_api),ve.getRuleName()
                );

                result.add(vp);
            }
        }

        // Callers always receive a non-null list that they cannot modify.
        if (result == null)
            result = Collections.emptyList();
        else
            result = Collections.unmodifiableList(result);

        return result;
    }

    public void
    clearMessage()
        throws LocException
    {
        // Only the flag is reset; the API's own message state is left as it is.
        have_message = false;
    }

    public String
    getMessageType()
        throws LocException
    {
        assertMessage();

        String result = null;

        // Without an API the only message that can be loaded is the empty one, so its type is
        // reported.
        if (meav_api != null)
            result = meav_api.getMessageType();
        else
            result = MessageTypeID.EMPTY.getType();

        return result;
    }


    /**
     * Either form may be null; a missing form is built from the other. For example, (set, null)
     * keeps the set and, with an API present, saves the converted map, while (null, null) clears
     * the field and deletes the saved object.
     */
    protected void
    setCountryCodes(Set<String> external, Map<String,CountryCode> internal)
    {
        if (external == null && internal != null)
            external = CountryCurrencyHelper.toCountryCodesExternal(internal);

        country_code_set = external;

        if (meav_api != null)
        {
            // The internal form is only needed for saving, so it is converted only when an API
            // exists.
            if (internal == null && external != null)
                internal = CountryCurrencyHelper.toCountryCodesInternal(external);

            if (internal != null)
                meav_api.saveObject(
                    "ComIbmDni:countryCodes",internal
                );
            else
                meav_api.deleteSavedObject(
                    "ComIbmDni:countryCodes"
                );
        }
    }

    /**
     * Same scheme as setCountryCodes, under the currency key, with the external form mapping codes
     * to Integers.
     */
    protected void
    setCurrencies(Map<String,Integer> external, Map<String,Currency> internal)
    {
        if (external == null && internal != null)
            external = CountryCurrencyHelper.toCurrenciesExternal(internal);

        currency_fraction_map = external;

        if (meav_api != null)
        {
            if (internal == null && external != null)
                internal = CountryCurrencyHelper.toCurrenciesInternal(external);

            if (internal != null)
                meav_api.saveObject(
                    "ComIbmDni:currencyCodes",internal
                );
            else
                meav_api.deleteSavedObject(
                    "ComIbmDni:currencyCodes"
                );
        }
    }


    /**
     * Returns the held set as it is; null until set.
     */
    public final Set<String>
    getCountryCodes()
    {
        return country_code_set;
    }

    public final void
    setCountryCodes(Set<String> cc)
    {
        // Only the external form is given; the internal form is derived when an API exists.
        setCountryCodes(cc,null);
    }


    public final Map<String,Integer>
    getCurrencies()
    {
        return currency_fraction_map;
    }

    public final void
    setCurrencies(Map<String,Integer> curr)
    {
        setCurrencies(curr,null);
    }

}
