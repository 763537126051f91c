package software.alsanex.variety.view;

import android.content.Context;

import aym.view.toast.Toast;

/**
 * The short toast that screens show through their {@code toast} field: a text or a string resource.
 */
public class MyToast {
    private Context context;

    public MyToast(Context context) {
        this.context = context;
    }

    public void showToast(String msg) {
        // aym's Toast, with the platform's short duration.
        Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        // The resource is resolved through the context given to the constructor.
        showToast(context.getString(resId));
    }
}
