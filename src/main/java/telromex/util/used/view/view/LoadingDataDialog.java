/*
 * Title-less loading dialog whose layout is inflated in onCreate: an animated image followed by a
 * message TextView. The AnimationDrawable is public so that callers start and stop it. It stays
 * null until onCreate has run, which happens on the first show, so callers must check it for null.
 */
package telromex.util.used.view.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aymutilused2.R;

/**
 * 封装成一个控件对外可见
 *
 */
public class LoadingDataDialog extends Dialog {
    private Context context;
    public AnimationDrawable animationDrawable;
    /**
     * Made in init, in the dialog's theme, and shown under the animation, so setMessage works
     * before the dialog is first shown too.
     */
    private TextView tv_msg;


    public LoadingDataDialog(Context context) {
        super(context);
        this.context = context; //设置上下文，同时启动初始化
        init();
    }

    public LoadingDataDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    public LoadingDataDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {  //初始化条件
        tv_msg = new TextView(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去了标题
        super.onCreate(savedInstanceState);
        // Runs after requestWindowFeature, because window features must be requested before any
        // content is added.
        setContentView(creatLayout());  //设置初始化布局
    }

    private LinearLayout creatLayout() {
        // The root of this layout is cast to LinearLayout, so the resource must keep a
        // LinearLayout root; tv_msg is appended as its last child.
        View layout = View.inflate(context, R.layout.loadding_layout, null);
        ImageView loadingImage = (ImageView) layout.findViewById(R.id.loadding);
        loadingImage.setImageResource(R.drawable.anim_loadding);
        // The cast needs an animation-list drawable, and nothing starts it here:
        // MyLoadingDataDialogManager starts it after show.
        animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        ((LinearLayout) layout).addView(tv_msg);
        return (LinearLayout) layout;
    }


    public void setMessage(String msg) {
        if (tv_msg != null) {
            tv_msg.setText(msg);
        }
    }

    public void setMessage(int resId) {
        // Resolves the text through the stored context, then reuses the String overload and its
        // null check.
        setMessage(context.getString(resId));
    }

}
