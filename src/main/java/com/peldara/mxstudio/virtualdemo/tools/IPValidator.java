/*
 * Checks that a string is exactly a dotted-quad IPv4 address with each part from 0 to 255.
 */
package com.peldara.mxstudio.virtualdemo.tools;

import java.util.regex.Pattern;

/**
 * <p/>
 * The class validates IPv4 addresses in dotted form.
 */
public final class IPValidator {

    /** One number of an IPv4 address, 0 to 255. */
    private static final String OCTET = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
    /** Four numbers separated by dots. */
    private static final Pattern IP_PATTERN = Pattern.compile("(" + OCTET + "\\.){3}" + OCTET);

    /**
     * Constructor.
     */
    private IPValidator() {
    }

    /**
     * Method to validate an IPv4 address.
     *
     * @param ip IP address.
     *
     * @return true if ip is four numbers 0 to 255 separated by dots, false otherwise.
     */
    public static boolean validate(String ip) {
        // matches() must cover the whole string, so trailing text fails. The octet alternatives
        // reject leading zeros: 01 leaves the 1 unmatched. 256 fails because its longest fit, 25,
        // leaves the 6 over.
        return ip != null && IP_PATTERN.matcher(ip).matches();
    }
}
