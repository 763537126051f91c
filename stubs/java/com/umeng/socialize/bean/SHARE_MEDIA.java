// Stand-in for UMeng share's SHARE_MEDIA (not served by any registry here): the platforms the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
