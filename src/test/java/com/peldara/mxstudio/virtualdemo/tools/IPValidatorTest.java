/*
 * Checks IPValidator at the range edges and on the ways a string can fail to be a dotted quad.
 */
package com.peldara.mxstudio.virtualdemo.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * <p/>
 * Tests of IPValidator.
 */
public class IPValidatorTest {

    /**
     * Method to check that dotted IPv4 addresses pass and anything else fails.
     */
    @Test
    public void acceptsOnlyFourNumbersUpTo255() {
        assertTrue(IPValidator.validate("198.51.100.5"));
        assertTrue(IPValidator.validate("0.0.0.0"));
        assertTrue(IPValidator.validate("255.255.255.255"));
        // null is rejected by the explicit check before the pattern runs.
        assertFalse(IPValidator.validate(null));
        assertFalse(IPValidator.validate(""));
        assertFalse(IPValidator.validate("256.1.1.1"));
        // Three parts and five parts both fail, because the pattern needs exactly three dots and
        // four octets.
        assertFalse(IPValidator.validate("198.51.100"));
        assertFalse(IPValidator.validate("198.51.100.5.1"));
        assertFalse(IPValidator.validate("198.51.100.-5"));
        assertFalse(IPValidator.validate("198.51.a.5"));
        // The trailing space fails because the whole string must match, not just a prefix.
        assertFalse(IPValidator.validate("198.51.100.5 "));
    }
}
