/*
 * Runs a "more" screen whose rows open the about page, an app-store rating page, the feedback
 * screen, a clear-cache confirmation and a call-support confirmation. Each row's click attribute
 * in ViewInject names its public handler method, so the names must match. The two confirmation
 * dialogs share the one dialog field, and each call replaces its content and button listeners.
 */
package software.alsanex.variety.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.utils.DataCleanManager;

/**
 * @Description 更多界面
 */
public class MoreActivity extends PublicTopActivity {
    @ViewInject(click = "callPhone", id = R.id.more_rl_call_server_number)
    RelativeLayout callPhone;
    @ViewInject(click = "GoAboutUs", id = R.id.more_rl_aboutus)
    private RelativeLayout rlAboutUs;

    @ViewInject(click = "GoGrade", id = R.id.more_rl_grade)
    private RelativeLayout rlGrade;

    @ViewInject(click = "GoSuggest", id = R.id.more_rl_suggestion)
    private RelativeLayout rlSuggesstion;

    @ViewInject(click = "GoClear", id = R.id.more_rl_cleartempmemory)
    private RelativeLayout rlClear;

    /**
     * Shows the current total cache size; setCacheSize rewrites it at start and after clearing.
     */
    @ViewInject(id = R.id.cashe_srize)
    TextView tvCashe;


    /**
     * Created on first use by GoClear or doCall and reused afterwards.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setAllTitle(true, R.string.more_title, false, 0, false, 0, null);
        setCacheSize();
    }


    /**
     * 显示缓存大小
     */
    private void setCacheSize() {
        // If getTotalCacheSize throws, the trace is printed and the label keeps its previous text.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(MoreActivity.this);
            tvCashe.setText("清除缓存(" + cacheSize + "）");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转关于我们
     *
     * @param v
     */
    public void GoAboutUs(View v) {
        Intent intent = new Intent(MoreActivity.this, UserAboutActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * 应用评分
     *
     * @param v
     */
    public void GoGrade(View v) {
        try {
            // Tries a market: link first; a null from resolveActivity means no store app handles
            // it. The same intent is then retried with the Play Store web address, and a toast is
            // shown if nothing can open that either.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                // 没有应用市场，我们通过浏览器跳转到Google Play
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // 有浏览器
                    startActivity(intent);
                } else {
                    // 既没有应用市场也没有浏览器
                    Toast.makeText(this, "天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户反馈
     *
     * @param v
     */
    public void GoSuggest(View v) {
        Intent intent = new Intent(MoreActivity.this,
                SuggestionActivity.class);
        startActivity(intent);
    }

    /**
     * 清除缓存
     *
     * @param v
     */
    @SuppressLint("InflateParams")
    public void GoClear(View v) {
        // The dialog is created once and reused; each call sets this layout and new listeners,
        // replacing whatever doCall put there.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_clear_cashe, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px, truncated to an int.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCacheSize re-reads the size after clearing, so the row shows the new value
                // before the dialog closes.
                DataCleanManager.clearAllCache(MoreActivity.this);
                setCacheSize();
                dialog.cancel();
            }
        });
        // Prevents show() on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void callPhone(View v) {
        doCall();
    }

    //客服电话
    public void doCall() {
        // Shares the dialog with GoClear; this layout and these listeners replace the clear-cache
        // ones.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_is_back, null);
        TextView txt = (TextView) view
                .findViewById(R.id.total_text);
        txt.setText("您确定要拨打电话400-1234-567？");
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials straight away and needs the CALL_PHONE permission. Without it,
                // startActivity throws a SecurityException, and the dialer is opened instead.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-1234-567"));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                dialog.cancel();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
