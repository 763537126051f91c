package software.alsanex.variety.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheckBankNumberTest {

    @Test
    public void luhnValidNumberPassesAndOthersAreRejected() {
        assertEquals("true", CheckBankNumber.luhmCheck("6222020200112233446"));
        assertEquals("true", CheckBankNumber.luhmCheck("4111111111111111"));
        // one digit off: fails the Luhn sum, the generic message is the caller's
        assertEquals("", CheckBankNumber.luhmCheck("4111111111111112"));
        // A 12-digit number is outside 16 to 19 digits and a letter fails the digit check, and
        // each has its own message.
        assertEquals("银行卡号长度必须在16到19位之间", CheckBankNumber.luhmCheck("411111111111"));
        assertEquals("银行卡号只能是数字", CheckBankNumber.luhmCheck("41111111111111a1"));
    }
}
