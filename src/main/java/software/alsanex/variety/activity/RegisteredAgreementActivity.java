/*
 * Shows the registration agreement as a web page in the bound WebView, loaded from
 * GetDataConfing.ipAgreement plus a fixed path, under a title taken from R.string.registered.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;

public class RegisteredAgreementActivity extends PublicTopActivity {

    @InjectView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_agreement);
        // ButterKnife.inject must follow setContentView, so that the webview field is set before
        // inieData loads the page.
        ButterKnife.inject(this);

        setAllTitle(true, R.string.registered, false, 0, false, 0, null);

        inieData();
    }

    private void inieData() {
        webview.loadUrl(GetDataConfing.ipAgreement + "/App/RegistAgreement");
    }
}
