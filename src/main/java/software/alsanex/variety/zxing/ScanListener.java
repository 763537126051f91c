/*
 * Receives a scan's ZXing Result with a Bundle, or the Exception when it fails.
 */
package software.alsanex.variety.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanListener {
	/**
     * @param result    最终的result
     */
    public void scanResult(Result result, Bundle bundle);
    public void scanError(Exception e);
}
