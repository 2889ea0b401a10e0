/*
 * Converts between plain string collections of country and currency codes and maps of CountryCode
 * and Currency objects, in both directions. Each of the four static methods returns null for null
 * input and an immutable empty collection for empty input. Otherwise it returns an unmodifiable
 * copy, built in a LinkedHashMap or LinkedHashSet so that the source's iteration order is kept.
 * The methods share no state, and the private constructor prevents instances.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgval.cc.CountryCode;
import com.ibm.dni.msgval.currency.Currency;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Conversion utils necessary because of the differences in the country codes implementation.
 */
public final class 
    CountryCurrencyHelper {

    // constructors --------------------------------------------------

    private CountryCurrencyHelper() {}

    // methods -------------------------------------------------------

    /** Convert external to internal format */
    public static final Map<String,CountryCode> 
        toCountryCodesInternal(Set<String> countries) {

        if (countries == null) {
            return null;
        } else if (countries.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, CountryCode> result = 
            new LinkedHashMap<String, CountryCode>(countries.size());

        for (String country : countries) {
            // Each code is both the key and the first constructor argument of its CountryCode, and
            // since the input is a set, no key is written twice.
            result.put(country, new CountryCode(country, ""));
        }

        return Collections.unmodifiableMap(result);
    }

    /** Convert internal to external format */
    public static final Set<String>
        toCountryCodesExternal(Map<String,CountryCode> countries) {

        if (countries == null) {
            return null;
        } else if (countries.isEmpty()) {
            return Collections.emptySet();
        }

        Set<String> result = new LinkedHashSet<String>(countries.size());

        // Only the keys are copied and the CountryCode values are never read.
        for (String country : countries.keySet()) {
            result.add(country);
        }

        return Collections.unmodifiableSet(result);
    }

    /** Convert external to internal format */
    public static final Map<String, Currency>
        toCurrenciesInternal(Map<String, Integer> currencies) {

        if (currencies == null) {
            return null;
        } else if (currencies.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, Currency> result = 
            new LinkedHashMap<String, Currency>(currencies.size());

        for (String currency : currencies.keySet()) {
            // The Integer stored for each name is passed unchanged as the second Currency
            // argument.
            result.put(currency, 
                       new Currency(currency, currencies.get(currency), ""));
        }

        return Collections.unmodifiableMap(result);
    }

    /** Converts internal to external format */
    public static final Map<String, Integer>
        toCurrenciesExternal(Map<String, Currency> currencies) {

        if (currencies == null) {
            return null;
        } else if (currencies.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, Integer> result = 
            new LinkedHashMap<String, Integer>(currencies.size());

        for (String cname : currencies.keySet()) {
            Currency currency = currencies.get(cname);

            // Null values are skipped, and the output key comes from getCurrency() rather than the
            // input key. If entries under keys "A" and "B" both report "EUR", the later one
            // overwrites the earlier and the result holds a single entry.
            if (currency != null) {
                result.put(currency.getCurrency(), 
                           currency.getMaximumFractionLength());
            }
        }

        return Collections.unmodifiableMap(result);
    }
}
