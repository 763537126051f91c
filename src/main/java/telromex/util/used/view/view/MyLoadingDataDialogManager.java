/*
 * Wraps one LoadingDataDialog in a reference count so nested loads share a single dialog. show
 * opens it and starts its animation only when the count is zero. dismiss hides it only when the
 * count is one or less; other calls only adjust the count. Instances come from the static init
 * methods, and the context must be an Activity because show casts it. destroy dismisses the dialog
 * and drops it, after which show, update and dismiss only log a warning.
 */
package telromex.util.used.view.view;

import android.app.Activity;
import android.content.Context;

import aym.util.log.Log;

import com.example.aymutilused2.R;

public class MyLoadingDataDialogManager {
    private final String TAG = MyLoadingDataDialogManager.class.getSimpleName();
    private Context context;
    private LoadingDataDialog progressDialog;
    /**
     * Number of show calls not yet matched by dismiss; 0 means hidden.
     */
    private int index =0;
    // 可取消和不可取消
    private boolean isCancelable = true;



    /**  构造函数私有化  */
    private MyLoadingDataDialogManager(Context context,String loadingMsg) {
        this.context = context;
        progressDialog = new LoadingDataDialog(context,R.style.selectorDialog);
        if (loadingMsg==null){
            progressDialog.setMessage("正在加载数据...");
        }
        // The back key cancels according to isCancelable, but touches outside never dismiss.
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    public void setDefaultMsg(){
        progressDialog.setMessage("正在加载数据...");
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    /** 设置是否可取消 */
    public void setIsCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        if (progressDialog != null) {
            progressDialog.setCancelable(isCancelable);
        }
    }

    /** 初始化                                       */
    public static MyLoadingDataDialogManager init(Context context) {
        return new MyLoadingDataDialogManager(context, null);
    }

    public static MyLoadingDataDialogManager init(Context context,String loadingMsg) {
        return new MyLoadingDataDialogManager(context, loadingMsg);
    }

    public static MyLoadingDataDialogManager init(Context context,int resIdLoadingMsg) {
        // The string is resolved before the constructor runs, so an unknown id throws before any
        // dialog is built.
        return new MyLoadingDataDialogManager(context,context.getResources().getString(resIdLoadingMsg));
    }

    /**   销毁所有的信息 ： 调用时间：可在 Activity onDestroy()         */
    public void destroy(){
        if (progressDialog != null){
            progressDialog.dismiss();
            if (progressDialog.animationDrawable != null){
                progressDialog.animationDrawable.stop();
            }
            // Dropping the reference turns later show, update and dismiss calls into warnings.
            progressDialog = null;
        }
    }

    /**                          显示加载条边框                   */
    public void show() {
        // Example: show, show, dismiss, dismiss goes 0→1 (opens), 1→2, 2→1, then hides and resets
        // to 0.
        if (index == 0) { //执行打开
            if (progressDialog != null) {
                // Clears any text that update set during the previous round.
                setDefaultMsg();//每次更新时设置成默认的
                Activity activity = (Activity) context;
                // The show is skipped while the Activity is finishing, but the animation start and
                // the count increment still happen.
                if(!activity.isFinishing()){
                    progressDialog.show();
                }
                if (progressDialog.animationDrawable != null) {
                    progressDialog.animationDrawable.start(); //运行动画
                }
            } else {
                Log.w(TAG,"progressDialog not init");
            }
        }
        // Incremented even when the dialog is missing, so every show still needs a matching
        // dismiss.
        index++;
    }

    /** 更新进度 */
    public void update(String msg){
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
        } else {
            Log.w(TAG,"progressDialog not init");
        }
    }

    public void update(int  resId){
        if (progressDialog != null) {
            progressDialog.setMessage(resId);
        } else {
            Log.w(TAG,"progressDialog not init");
        }
    }

    /** occur in UIThread ! */
    public void dismiss() {
        // This also covers a dismiss at count 0, which hides again and keeps the count at 0
        // instead of letting it go negative.
        if (index <= 1) { // 当前只有一次打开
            if (progressDialog != null) {
                // hide keeps the dialog and its layout for the next show; only destroy dismisses
                // it.
                progressDialog.hide();     //隐藏布局
                if (progressDialog.animationDrawable != null) {
                    progressDialog.animationDrawable.stop(); //停止动画
                }
            } else {
                Log.w(TAG,"progressDialog not init");
            }
            index = 0;
        } else {  //负责减一
            index--;
        }
    }
}
