// Stand-in for aym's SdcardHelper (aym.util.sdcard, a private utility library not served by any registry here):
// whether external storage is mounted.
package aym.util.sdcard;

import android.os.Environment;

public class SdcardHelper {

    public boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
