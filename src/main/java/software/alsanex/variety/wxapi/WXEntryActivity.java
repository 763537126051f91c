package software.alsanex.variety.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @desc 因为友盟社会化组件没有给我们生成WXEntryActivity, 需要我们自己来写
 * 这里为友盟集成微信登录必需的文件
 */
public class WXEntryActivity extends WXCallbackActivity {
}
