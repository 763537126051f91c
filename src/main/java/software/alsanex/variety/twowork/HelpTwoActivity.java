/*
 * Shows the help questions of one type, named by the "msg1" string extra, and opens a detail
 * screen for the tapped question. onCreate binds views, sets the title, adds a call footer, then
 * starts a request whose callback fills the shared data list and builds the adapter. onItemClick
 * later reads that same list by position. The footer opens a confirmation dialog that places or
 * dials a phone call.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MyHelpItemAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class HelpTwoActivity extends PublicTopActivity {

    private String type;
    Dialog dialog;
    @InjectView(R.id.top_tv_title)
    TextView topTvTitle;
    @InjectView(R.id.list_view)
    ListView listView;
    private List<JsonMap<String, Object>> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_two);
        ButterKnife.inject(this);
        setAllTitle(true, 0, false, 0, false, 0, null);
        // The extra serves both as the visible title and as the QuestionTypeName sent with the
        // request.
        type = getIntent().getStringExtra("msg1");
        topTvTitle.setText(type);
        // initViews runs before getData, so the footer is added before any adapter is set, which
        // older platform versions of ListView require.
        initViews();
        getData();
    }

    private void initViews() {
        View view=View.inflate(this,R.layout.footer_helper,null);

        // Passing false for isSelectable keeps the footer out of item selection, so taps on it
        // reach only its own click listener and never onItemClick.
        listView.addFooterView(view,null,false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCall();
            }
        });
    }

    private void getData() {
        // The loading toast opened here is dismissed in every branch of the callback.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("QuestionTypeName", type);
        // Logs the request parameters as JSON before sending.
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataQueue gdq = new GetDataQueue();
        gdq.setActionName(GetDataConfing.Action_GethepleList);
        gdq.setParamsNoJson(params);
        gdq.setCallBack(callBack);
        getDataUtil.getData(gdq);
    }

    /**
     * Runs when the request finishes: a network failure shows an error, otherwise an accepted
     * response has its "Info" array stored in data.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        public void onLoaded(GetServicesDataQueue qbdqueue) {
            Context context = HelpTwoActivity.this;
            if (qbdqueue.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(context,
                        qbdqueue.getInfo())) {
                    data = JsonParseHelper.getJsonMap_List_JsonMap(qbdqueue.getInfo(), "Info");
                    // An empty result sets no adapter, so nothing is listed.
                    if (data.size() != 0) {
                        setData();
                    }

                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();
        }
    };

    private void setData() {
        MyHelpItemAdapter adpater = new MyHelpItemAdapter(this, data);
        listView.setAdapter(adpater);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes data directly because the list has no header views; the row's "Id"
        // becomes the detail screen's "msg1" extra.
        String id2 = data.get(position).getStringNoNull("Id");
        Intent intent = new Intent(HelpTwoActivity.this, HelpDetilsActivity.class);
        intent.putExtra("msg1", id2);
        startActivity(intent);
    }

    //弹出拨打电话对话框
    public void doCall() {
        // The dialog is created once and reused, but its content view is inflated again on each
        // call, so the listeners bind to the fresh buttons every time.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_is_back, null);
        TextView total = (TextView) view.findViewById(R.id.total_text);
        total.setText("您确定要拨打电话400-1234-567？");
        final TextView cancle = (TextView) view.findViewById(R.id.exit_cancel);
        final TextView sure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // 宽度设置为屏幕的0.8
        lp.width = (int) (width * 0.8);
        dialogWindow.setAttributes(lp);

        // 取消事件
        cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        // 确认事件
        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // ACTION_CALL places the call directly and needs the call-phone permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + "400-1234-567"));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    // Without that permission, falls back to ACTION_DIAL with the same tel: URI,
                    // which opens the dialer with the number filled in for the user to confirm.
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                dialog.cancel();
            }
        });
        // The check avoids calling show on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
