package software.alsanex.variety.utils;

/**
 * Progress and result of the update download: an Integer percentage while it runs, then "finish"
 * or "fail".
 */
public interface ICallbackResult {
    /**
     * result is an Integer or a String, so check its type before casting.
     */
    void OnBackResult(Object result);
}
