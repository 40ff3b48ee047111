/*
 * Checks under Robolectric that each Gender resolves a Portuguese display name from resources, and
 * that its value maps back to the same constant through getByValue. It also checks that input
 * matching no gender finds nothing.
 */
package br.com.mc2.filmow.domain.enums;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GenderTest {

    @Test
    public void theValueSentIsTheCodeThatFindsTheGenderAgain() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Masculino", Gender.MALE.getName(context));
        assertEquals("Feminino", Gender.FEMALE.getName(context));
        for (Gender gender : Gender.values()) {
            assertEquals(gender.getValueText(), gender.getValue(context));
            assertEquals(gender, Gender.getByValue(gender.getValue(context)));
        }
        // Neither "M" nor null matches a gender, and getByValue returns null for both rather than
        // throwing.
        assertNull(Gender.getByValue("M"));
        assertNull(Gender.getByValue(null));
    }
}
