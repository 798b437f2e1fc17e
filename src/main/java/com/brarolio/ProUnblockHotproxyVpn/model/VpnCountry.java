/*
 * Immutable pair of a country code, used in queries and preferences, and its display name from the
 * servers table.
 */
package com.brarolio.ProUnblockHotproxyVpn.model;

public class VpnCountry {
    private final String countryCode;
    private final String countryName;

    public VpnCountry(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
