/*
 * Shows the to-cash layout under a title bar set from the bank title string, reading no intent
 * data and handling no input.
 */
package software.alsanex.variety.twowork;

import android.os.Bundle;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

public class ToCashActivity extends PublicTopActivity    {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_cash);
        setAllTitle(true, R.string.bank_title, false, 0, false, 0, null);
    }
}
