// Stand-in for the country picker library (com.ybs.countrypicker, not served): a country by its
// ISO code, with its dial code from libphonenumber.
package com.ybs.countrypicker;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class Country {
    private final String code;
    private final int dialCode;

    private Country(String code, int dialCode) {
        this.code = code;
        this.dialCode = dialCode;
    }

    /** The country of a two-letter ISO code, or null when there is no such country. */
    public static Country getCountryByISO(String countryIsoCode) {
        if (countryIsoCode == null) return null;
        String code = countryIsoCode.trim().toUpperCase();
        int dialCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(code);
        return dialCode == 0 ? null : new Country(code, dialCode);
    }

    /** The dial code with its plus sign, for example "+91". */
    public String getDialCode() {
        return "+" + dialCode;
    }
}
