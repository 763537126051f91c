// Stand-in for aym's Toast (aym.view.toast, a private utility library not served by any registry here):
// makes the framework's toast.
package aym.view.toast;

import android.content.Context;

public class Toast {

    public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }
}
