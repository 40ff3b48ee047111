/*
 * Checks CpfRule against formatted numbers. Both mod-11 check digits must match, and
 * repeated-digit or short numbers fail. Stray characters yield false, not an exception.
 */
package br.com.mc2.filmow.support.rules.impl;

import br.com.mc2.filmow.support.rules.Cpf;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CpfRuleTest {

    @Cpf
    private String cpf;

    private final CpfRule rule;

    public CpfRuleTest() throws Exception {
        // The rule needs a real annotation instance, read here from this class's cpf field.
        rule = new CpfRule(getClass().getDeclaredField("cpf").getAnnotation(Cpf.class));
    }

    @Test
    public void bothCheckDigitsMustMatch() {
        // For 111444777 the first sum is 162, remainder 8, so the digit is 11-8=3. With that 3
        // appended the second sum is 204, remainder 6, so the next digit is 5, giving 35.
        assertTrue(rule.isValid("111.444.777-35"));
        assertFalse(rule.isValid("111.444.777-25"));
        assertFalse(rule.isValid("111.444.777-36"));
    }

    @Test
    public void repeatedDigitsAndOtherLengthsAreRefused() {
        // 999.999.999-99 passes the check-digit sums; the rule refuses it by name.
        assertFalse(rule.isValid("999.999.999-99"));
        assertFalse(rule.isValid("111.444.777-3"));
    }

    @Test
    public void otherCharactersAreRefusedNotThrown() {
        assertFalse(rule.isValid("111.444.777 5"));
        assertFalse(rule.isValid("111.444.77a-35"));
    }
}
