// Stand-in for the WeChat SDK's BaseResp (not served by any registry here): WeChat's answer to a request;
// errCode 0 is success, -1 failure, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
