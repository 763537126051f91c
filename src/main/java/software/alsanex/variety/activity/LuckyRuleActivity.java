/*
 * Fetches the rule text through the aym request queue and shows it as HTML. getRule shows the
 * loading dialog and queues a request to the image action, sending the params key and the key name
 * as plain map entries. The callback reads Value from the reply's Info and renders it with
 * Html.fromHtml, or shows a network error. The callback closes the dialog on every path.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonParseHelper;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 活动规则（夺宝、充值抽奖机会）：规则文字按键名 LuckDrawRule 从服务器取
 */
public class LuckyRuleActivity extends PublicTopActivity {
    @ViewInject(id = R.id.lucky_rule_tv_content)
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_rule);
        setAllTitle(true, R.string.lucky_rule_title, false, 0, false, 0, null);
        getRule();
    }

    private void getRule() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Params_key", "data");
        map.put("KeyName", "LuckDrawRule");
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_Image);
        queue.setParamsNoJson(map);
        queue.setCallBack(callBack);
        // getDataUtil is the shared request helper from MyActivity, and the reply goes to
        // callBack.
        getDataUtil.getData(queue);
    }

    /**
     * Instance fields are initialized when the object is constructed, before onCreate runs, so
     * callBack is set by the time getRule queues the request.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {
                // A network success still needs ShowGetDataError's check of the reply body before
                // the rule is read.
                if (ShowGetDataError.isOkAndCodeIsNot1(LuckyRuleActivity.this, entity.getInfo())) {
                    // Takes the Info object from the reply and reads its Value entry.
                    String rule = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info").getStringNoNull("Value");
                    tvContent.setText(Html.fromHtml(rule));
                }
            } else {
                ShowGetDataError.showNetError(LuckyRuleActivity.this);
            }
            // Runs after both branches, so the dialog closes whenever the callback runs.
            loadingToast.dismiss();
        }
    };
}
