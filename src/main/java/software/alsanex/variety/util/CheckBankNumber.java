package software.alsanex.variety.util;

/**
 * Bank-card number check before a card is added.
 */
public class CheckBankNumber {

    /**
     * "true" for a number of 16 to 19 digits that passes the Luhn check; "" when it fails the Luhn
     * check; otherwise the message to show (wrong length, not only digits).
     */
    public static String luhmCheck(String cardNumber) {
        // Length is checked before content, so "12ab" gets the length message, not the digits one.
        if (cardNumber.length() < 16 || cardNumber.length() > 19) {
            return "银行卡号长度必须在16到19位之间";
        }
        if (!cardNumber.matches("\\d+")) {
            return "银行卡号只能是数字";
        }
        // From the right: every second digit doubled, 9 taken off a result above 9; the sum must
        // end in 0.
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                // A doubled digit is at most 18; taking 9 off gives at most 9.
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        // "4111111111111111" sums to 30 and gives "true".
        return sum % 10 == 0 ? "true" : "";
    }
}
