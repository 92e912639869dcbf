package garvidor.companyapp.training.Component;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Number_Formater_Aln {

    /**
     * Groups the thousands of a whole amount, "1250000" giving "1,250,000". Text that is not a
     * whole number is handed back as it came.
     */
    public String GetMoneyFormat(String amount) {
        try {
            return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(amount.trim()));
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * Turns the digits 0-9 into Persian digits; every other character stays.
     */
    public String replaceEngToArb(String text) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9')
                builder.setCharAt(i, (char) ('\u06f0' + (c - '0')));
        }
        return builder.toString();
    }
}
