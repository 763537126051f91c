/*
 * Exposes Umeng's share callback activity in this app's package, adding no behavior.
 */
package software.alsanex.variety;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

    public WBShareActivity() {
        super();
    }
}
