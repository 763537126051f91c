/*
 * Shows one help question and its answer. The question Id arrives as the "msg1" extra and is sent
 * to the server from onCreate, and the reply's "Info" object fills the title and answer views. The
 * call row, bound by the injector to onClick, opens the same confirmation dialog used on the
 * help-centre screen, which calls the hotline or falls back to the dialer.
 */
package software.alsanex.variety.twowork;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 三级阶段
 */
public class HelpDetilsActivity extends PublicTopActivity {
    @InjectView(R.id.requset_tv)
    TextView requsetTv;
    @InjectView(R.id.tv_helper_detils)
    TextView tvHelperDetils;
    private JsonMap<String, Object> data;
    /**
     * Question Id from the launching intent, as set by HelpAboutActivity.onItemClick. It is read
     * once in onCreate, before the request is built.
     */
    private String id;
    @InjectView(R.id.ll_call_phone)
    RelativeLayout llCallPhone;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detils);
        ButterKnife.inject(this);
        // Read after inject and before getData, because the request parameters need it.
        id = getIntent().getStringExtra("msg1");
        setAllTitle(true, R.string.title_help, false, 0, false, 0, null);
        getData();
    }

    private void getData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        // This is null if the activity was started without the extra; HashMap accepts the null
        // value and the request is sent anyway.
        params.put("QuestionId", id);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_GethepleDetils);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            Context context = HelpDetilsActivity.this;
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {
                    // Unlike the list screen, this reads a single object from "Info" and sets both
                    // texts straight from it, with no emptiness check.
                    data = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info");
                    requsetTv.setText(data.getStringNoNull("QuestionTitle"));
                    tvHelperDetils.setText(data.getStringNoNull("AnswerContent"));
                }

            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();
        }
    };



    /**
     * 弹出提示dialog
     */
    public void doCall() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false); // 点击加载框以外的区域
        dialog.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        // A fresh view is inflated on each call, so the listeners set below always belong to the
        // content currently shown.
        View v = inflater.inflate(R.layout.layout_dialog_is_back, null);// 得到加载view
        TextView title = (TextView) v.findViewById(R.id.total_text);
        title.setText("您确定要拨打电话400-0000-000？");
        TextView cancleTv = (TextView) v.findViewById(R.id.exit_cancel);
        TextView sureTv = (TextView) v.findViewById(R.id.exit_sure);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int widths = getWindowManager().getDefaultDisplay().getWidth();
        // Sets the dialog to 80 percent of the display width; a display 720 px wide gives 576.
        lp.width = (int) (widths * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-0000-000"));
                try {
                    // If the direct call is refused with SecurityException, falls back to
                    // ACTION_DIAL with the same tel: URI so the user still reaches the dialer.
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                // Closes the dialog once either intent has been started.
                dialog.cancel();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Bound through the injector's debouncing listener, so rapid taps do not stack dialogs.
     */
    @OnClick(R.id.ll_call_phone)
    public void onClick() {
        doCall();
    }
}
