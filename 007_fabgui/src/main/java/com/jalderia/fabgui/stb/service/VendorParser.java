/*
 * Finds which vendor from a semicolon-separated list is named inside a piece of text, ignoring
 * case.
 */
package com.jalderia.fabgui.stb.service;

public final class VendorParser {
    private final String[] vendors;

    public VendorParser(String vendorList) {
        if (vendorList == null || vendorList.trim().isEmpty()) {
            throw new IllegalArgumentException("Parameter vendorList must not be null or empty");
        }
        // Runs of semicolons count as one separator, so "a;;b" gives a and b, and the first listed
        // match wins.
        vendors = vendorList.trim().split(";+");
    }

    public String getVendor(String text) {
        if (text == null) {
            return null;
        }
        for (String vendor : vendors) {
            if (text.toLowerCase().contains(vendor.toLowerCase())) {
                return vendor;
            }
        }
        return null;
    }
}
