/*
 * Field annotation that Saripaar resolves at run time to CpfRule, marking a String field whose
 * value must pass the CPF check; its attributes give ordering and the failure message.
 */
package br.com.mc2.filmow.support.rules;

import br.com.mc2.filmow.support.rules.impl.CpfRule;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CPF
 *
 */
@ValidateUsing(CpfRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Cpf {
    int sequence() default -1;
    String message() default "Oops... too pricey";
    int messageResId() default -1;
}
