/*
 * Checks a CPF string against its two mod-11 check digits. Dots and hyphens are stripped, and what
 * remains must be exactly eleven digits. Strings made of one repeated digit are refused outright,
 * because every one of them would otherwise pass the checksum.
 */
package br.com.mc2.filmow.support.rules.impl;

import br.com.mc2.filmow.support.rules.Cpf;

import com.mobsandgeeks.saripaar.AnnotationRule;

/**
 * CPF
 *
 */
public class CpfRule extends AnnotationRule<Cpf, String> {

    /**
     * Constructor.
     *
     * @param brazilianCPFAnnotation
     */
    protected CpfRule(Cpf brazilianCPFAnnotation) {
        super(brazilianCPFAnnotation);
    }

    @Override
    public boolean isValid(String cpfNumber) {
        // Only dots and hyphens are removed; any other non-digit stays and fails the 11-digit check.
        String cpf = cpfNumber.replace(".", "").replace("-", "");

        if (cpf == "") return false;

        // Diferente de 11 numeros
        if (!cpf.matches("\\d{11}"))
            return false;

        // Sequencias repetidas
        if (cpf.equalsIgnoreCase("00000000000") ||
                cpf.equalsIgnoreCase("11111111111") ||
                cpf.equalsIgnoreCase("22222222222") ||
                cpf.equalsIgnoreCase("33333333333") ||
                cpf.equalsIgnoreCase("44444444444") ||
                cpf.equalsIgnoreCase("55555555555") ||
                cpf.equalsIgnoreCase("66666666666") ||
                cpf.equalsIgnoreCase("77777777777") ||
                cpf.equalsIgnoreCase("88888888888") ||
                cpf.equalsIgnoreCase("99999999999"))
            return false;

        // Validando CPF
        int soma = 0;
        // First check digit: the first nine digits are weighted 10 down to 2. A remainder of 0 or
        // 1 gives r of 11 or 10, and both map to 0. For 111.444.777-35 the sum is 162, 162 % 11 is
        // 8, so r is 3 and matches the tenth digit.
        for (int i = 0; i < 9; i++)
            soma += Integer.parseInt(String.valueOf(cpf.charAt(i))) * (10 - i);

        int r = 11 - (soma % 11);
        if ((r == 10) || (r == 11))
            r = 0;
        if (r != Integer.parseInt(String.valueOf(cpf.charAt(9))))
            return false;
        soma = 0;
        // Second check digit: the same steps run over ten digits, including the first check digit,
        // weighted 11 down to 2. In the example the sum is 204, the remainder is 6 and r is 5.
        for (int i = 0; i < 10; i++)
            soma += Integer.parseInt(String.valueOf(cpf.charAt(i))) * (11 - i);

        r = 11 - (soma % 11);
        if ((r == 10) || (r == 11))
            r = 0;
        return (r == Integer.parseInt(String.valueOf(cpf.charAt(10))));
    }

}
