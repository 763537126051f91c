/*
 * Lets the user choose one overall rating (good, middle or bad) for the products of an order and
 * posts it to the server. onCreate reads the order number and a JSON product list from the
 * launching intent and shows the products in a list. selectPing stores the choice in pingFalg and
 * switches the three circle icons. sendPingLun refuses to send while pingFalg is still 0;
 * otherwise sendPiPing maps the flag to a grade, posts it, and closes the screen when the reply
 * message reports success. The back icon first asks for confirmation through isBackEdit.
 */
package software.alsanex.variety.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.WritePingPruductAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.ListViewNoScroll;

public class PiPingProduct2Activity extends PublicTopActivity{

    /**
     * All three rating rows send their clicks to selectPing, which tells them apart by view id.
     */
    @ViewInject(id = R.id.ll_good_ping_select, click = "selectPing")
    LinearLayout llGoodPing;

    @ViewInject(id = R.id.ll_zhong_ping_select, click = "selectPing")
    LinearLayout llZhongPing;

    @ViewInject(id = R.id.ll_bad_ping_select, click = "selectPing")
    LinearLayout llBadPing;

    /**
     * Circle icons that mark the chosen rating; selectPing gives exactly one of them the selected
     * drawable.
     */
    @ViewInject(id = R.id.iv_good_ping)
    ImageView ivGoodPing;
    @ViewInject(id = R.id.iv_zhong_ping)
    ImageView ivZhongPing;
    @ViewInject(id = R.id.iv_bad_ping)
    ImageView ivBadPing;

    /**
     * The function text in the title bar acts as the send button.
     */
    @ViewInject(id = R.id.top_tv_function, click = "sendPingLun")
    TextView sendPing;


    @ViewInject(id = R.id.add_say_gridView)
    GridViewNoScroll imageGridView;

    /**
     * Local rating codes, not the grades sent to the server; sendPiPing translates them.
     */
    private final int FLAG_GOOD = 1;
    private final int FLAG_ZHONG = 2;
    private final int FLAG_BAD = 3;
    /**
     * 0 means no rating has been chosen yet, and sendPingLun will not send in that state.
     */
    private int pingFalg = 0;
    private String OrderNum;
    @ViewInject(id = R.id.product_list)
    private ListViewNoScroll lvProduct;
    /**
     * Products parsed from the intent extra, shown read-only in lvProduct.
     */
    private List<JsonMap<String, Object>> list_jsonMap;

    /**
     * Each branch sets all three icons, not only the new one, so the previous choice is cleared. A
     * view id outside the three cases changes neither the icons nor pingFalg.
     */
    public void selectPing(View v){
        switch (v.getId()){
            case R.id.ll_good_ping_select:
                ivBadPing.setImageResource(R.drawable.circle_unselect);
                ivGoodPing.setImageResource(R.drawable.circle_select);
                ivZhongPing.setImageResource(R.drawable.circle_unselect);
                pingFalg = FLAG_GOOD;
                break;
            case R.id.ll_zhong_ping_select:
                ivBadPing.setImageResource(R.drawable.circle_unselect);
                ivGoodPing.setImageResource(R.drawable.circle_unselect);
                ivZhongPing.setImageResource(R.drawable.circle_select);
                pingFalg = FLAG_ZHONG;
                break;
            case R.id.ll_bad_ping_select:
                ivBadPing.setImageResource(R.drawable.circle_select);
                ivGoodPing.setImageResource(R.drawable.circle_unselect);
                ivZhongPing.setImageResource(R.drawable.circle_unselect);
                pingFalg = FLAG_BAD;
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pi_ping_product);
        // Extra keys must match the launcher's spelling exactly, including prodcutData.
        String prodcutData = getIntent().getStringExtra("prodcutData");
        // Parsed before setData runs, because the adapter is built from this list.
        list_jsonMap = JsonParseHelper.getList_JsonMap(prodcutData);
        OrderNum = getIntent().getStringExtra("OrderNum");
        setData();

        // Starts with no rating, so the user must pick one before sending.
        pingFalg = 0;

        // Setting a listener here replaces any earlier click listener on this icon, so a tap opens
        // the leave-confirmation dialog instead of closing at once.
        ivBack = (ImageView) findViewById(R.id.top_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackEdit();
            }
        });

        photoUrl = new ArrayList<String>();

        // When the activity is recreated, the content field gets back the text saved under the key
        // temp.
        if(savedInstanceState!=null){
            String temp = savedInstanceState.getString("temp");
            et.setText(temp);
        }
    }
    /**
     * Binds each product's Path and ProductName fields to the image and name views of the
     * item_write_ping_prudcut row.
     */
    private void setData() {
        lvProduct.setAdapter(new WritePingPruductAdapter(PiPingProduct2Activity.this,
                list_jsonMap,R.layout.item_write_ping_prudcut,new String[]{"Path","ProductName"},
                new int[]{R.id.image_product,R.id.prudcut_name},0));
    }


    @ViewInject(id = R.id.say_et_content)
    TextView et;

    /**
     * 返回按钮
     */
    @ViewInject(id = R.id.top_iv_back, click = "goBack")
    ImageView btnBack;

    /**
     * 上传图片
     */
    private ArrayList<String> photoUrl;


    private Dialog dialog;

    /**
     * Shows a confirm dialog: cancel only closes the dialog, while sure closes it and finishes the
     * activity.
     */
    public void isBackEdit() {
        // The Dialog is created once and reused, but its content view is inflated again on every
        // call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        // 点击背景Dialog不消失
        dialog.setCanceledOnTouchOutside(false);

        // back键可关闭Dialog
        dialog.setCancelable(true);

        // 得到加载view
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_is_back, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);

        // 设置布局
        dialog.setContentView(view);

        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕的宽
        int screenWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth();
        // The dialog takes 80% of the screen width; for example, a 1080 px screen gives 864 px.
        lp.width = (int) (screenWidth * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                PiPingProduct2Activity.this.finish();
            }
        });

        // Keeps a repeat tap from calling show on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Request tag passed to doPost and handed back to each callback.
     */
    private static final int TAG_MALL_PAGEY = 123;

    /**
     * Click handler for the send text; with no rating chosen it shows a prompt and returns without
     * posting.
     */
    public void sendPingLun(View v) {
        if(pingFalg == 0){
            toast.showToast("请选择评论");
            loadingToast.dismiss();
            return;
        }
        sendPiPing();
    }

    private void sendPiPing() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("OrderNum", OrderNum);
        // Maps the flag to a server grade: bad 1, middle 3, good 5. For example, tapping the
        // middle row sets pingFalg to 2, so Grade 3 is sent.
        if(pingFalg == FLAG_BAD){
            params.put("Grade",1);
        }else if(pingFalg == FLAG_ZHONG){
            params.put("Grade",3);
        }else if(pingFalg == FLAG_GOOD){
            params.put("Grade",5);
        }
        // Logs the request body as JSON.
        MyUtils.toLo("批量评论"+new JsonMapOrListJsonMap2JsonUtil().map2Json(params));

        // resultFinally hides the loading toast that sendPiPing showed before posting.
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String data = entity.getInfo();
                // A non-zero code shows the server message, but the success check below runs on
                // msg whatever the code is.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // Success is judged only by the message text containing 成功, and then the activity
                // closes.
                if (msg.contains("成功")){
                    toast.showToast("");
                    finish();
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(PiPingProduct2Activity.this);
            }

            @Override
            public void resultFinally(int tag,String smsg) {
                loadingToast.dismiss();
            }
        });
        // Posts params under the field name data to the rating action, tagged TAG_MALL_PAGEY.
        getDataUtil.doPost(GetDataConfing.Action_PiPing, "data", params, TAG_MALL_PAGEY);
    }


    /**
     * Callback for GetServicesDataUtil: it logs the reply, finishes when an OK reply's info
     * contains 成功, shows a network error for a failed reply, and dismisses the loading toast at
     * the end of every call.
     */
    GetServicesDataUtil.IGetServicesDataCallBack callBack=new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("批量评论返回数据"+entity.getInfo());
            if (entity.isOk()){
                String info = entity.getInfo();
                if (info.contains("成功")){
                    toast.showToast("");
                    finish();
                }
            }else{
                ShowGetDataError.showNetError(PiPingProduct2Activity.this);
            }

            loadingToast.dismiss();
        }

    };

    /**
     * 返回键
     *
     * @param v
     */
    public void goBack(View v) {
        // Bound by the view injection on btnBack; closes the screen without the confirm dialog.
        finish();
    }
}
