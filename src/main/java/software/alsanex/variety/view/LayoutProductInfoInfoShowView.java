package software.alsanex.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The product's detail page, shown inside the product screen (links open here too).
 */
public class LayoutProductInfoInfoShowView extends WebView {

    public LayoutProductInfoInfoShowView(Context context) {
        super(context);
        init();
    }

    public LayoutProductInfoInfoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads in this view instead of handing them to a
        // browser.
        setWebViewClient(new WebViewClient());
    }
}
