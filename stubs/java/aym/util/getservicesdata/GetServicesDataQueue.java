// Stand-in for aym's GetServicesDataQueue (aym.util.getservicesdata, a private utility library not served by
// any registry here): one request for GetServicesDataUtil (what, tag, POST or GET, ip + action name, form
// params, callback) and, once answered, the raw answer text and whether the transport succeeded.
package aym.util.getservicesdata;

import java.util.Map;

public class GetServicesDataQueue {
    /** Echoed back to the callback to tell requests apart. */
    public int what;
    private Object tag;
    private boolean isGet;
    private String ip;
    private String actionName;
    private Map<String, String> params;
    private GetServicesDataUtil.IGetServicesDataCallBack callBack;
    private String info;
    private boolean ok;

    public GetServicesDataQueue() {
    }

    public GetServicesDataQueue(int what, Object tag, boolean isGet, String ip, String actionName,
                                Map<String, String> params, GetServicesDataUtil.IGetServicesDataCallBack callBack) {
        this.what = what;
        this.tag = tag;
        this.isGet = isGet;
        this.ip = ip;
        this.actionName = actionName;
        this.params = params;
        this.callBack = callBack;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setGet(boolean isGet) {
        this.isGet = isGet;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setCallBack(GetServicesDataUtil.IGetServicesDataCallBack callBack) {
        this.callBack = callBack;
    }

    /** The answer's text as the server sent it; null when the request failed. */
    public String getInfo() {
        return info;
    }

    /** Whether the request reached the server and was answered (HTTP 2xx). */
    public boolean isOk() {
        return ok;
    }

    Object getTag() {
        return tag;
    }

    boolean isGet() {
        return isGet;
    }

    String getIp() {
        return ip;
    }

    String getActionName() {
        return actionName;
    }

    Map<String, String> getParams() {
        return params;
    }

    GetServicesDataUtil.IGetServicesDataCallBack getCallBack() {
        return callBack;
    }

    void setResult(boolean ok, String info) {
        this.ok = ok;
        this.info = info;
    }
}
