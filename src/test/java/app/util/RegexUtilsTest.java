/*
 * Checks RegexUtils.isMatch against the phone and password patterns. Each has one accepted input
 * and several rejected ones: a character short, a wrong lead digit, a space, or null.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone and password rules the login, register and change-password screens check before any request. */
public class RegexUtilsTest {
    private static final String PHONE = "^1[0-9]{10}$";
    /**
     * Both ends are anchored, so a single space anywhere fails, as "abc 123" shows.
     */
    private static final String PASSWORD = "^[A-Za-z0-9]{6,16}$";

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(RegexUtils.isMatch(PHONE, "13800000000"));
        assertFalse(RegexUtils.isMatch(PHONE, "1380000000"));
        assertFalse(RegexUtils.isMatch(PHONE, "23800000000"));
        // A null input is rejected by the matcher rather than throwing.
        assertFalse(RegexUtils.isMatch(PHONE, null));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(RegexUtils.isMatch(PASSWORD, "abc123"));
        assertFalse(RegexUtils.isMatch(PASSWORD, "abc12"));
        assertFalse(RegexUtils.isMatch(PASSWORD, "abc 123"));
    }
}
