package software.alsanex.variety.dao;

import software.alsanex.variety.util.getdata.MyUtils;

/**
 * Checks of the contact a user leaves with feedback.
 */
public class StringUtil {

    /** Whether the text is an e-mail address: name@domain.tld. */
    public static boolean getEmail(String email) {
        return email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    }

    /** Whether the text is a mainland China mobile number (MyUtils.isChinaPhoneLegal). */
    public static boolean isMobileNO(String mobile) {
        return MyUtils.isChinaPhoneLegal(mobile);
    }
}
