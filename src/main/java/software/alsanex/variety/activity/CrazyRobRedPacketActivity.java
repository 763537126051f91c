/*
 * Shows a list of red-packet coupons fetched from a web service for the logged-in user, and lets
 * the user claim one by tapping a row. onCreate sets up the list click handler and calls
 * getCrazyRedPacket, whose callback binds a new adapter over the reply's "Info" array. Tapping a
 * row of view type 3 checks that row's IsRobbedOver and IsRobbed flags. If both are false, it
 * sends a claim through addRedetPacket and stores the row's DiscountMoney in number. The claim
 * callback opens a dialog showing that amount when the reply reports success, then reloads the
 * list in every case.
 */
package software.alsanex.variety.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.CrazyRedPacketAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 疯狂抢红包
 */


public class CrazyRobRedPacketActivity extends PublicTopActivity {
    @ViewInject(id = R.id.crazy_red_packet)
    private ListView crazy_red_packet;
    private MyApplication application;
    /**
     * Holds the list last bound by setDate; the click listener reads rows from it by position, so
     * it must stay in step with the adapter's contents.
     */
    private List<JsonMap<String, Object>> data;
    private CrazyRedPacketAdapter adapter;
    /**
     * DiscountMoney of the row most recently tapped for claiming; showDialog prints this value in
     * the success dialog.
     */
    private int number;
    /**
     * Created on first use and then reused; each showDialog call gives it a new content view.
     */
    private Dialog dialog;
    @ViewInject(click = "goMyRed", id = R.id.my_rad_packet)
    private TextView my_rad_packet;
    @ViewInject(click = "goHistoryRed", id = R.id.history_packet)
    private TextView history_packet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_red_packet);
        setAllTitle(true, R.string.crazy_rad_packet_title, false, 0, false, 0, null);
        application = (MyApplication) getApplication();
        crazy_red_packet.setOnItemClickListener(new myOnItemClickListenter());
        getCrazyRedPacket();
    }

    /**
     * 领取红包
     */
    private void addRedetPacket(String couponId) {
        // Sends the user name and the coupon id; the reply is handled by callBack.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        params.put("couponId", couponId);
        MyUtils.toLo("领取红包请求" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_addRedPacket);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    /**
     * 领取红包获取回调
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("领取红包接口返回" + entity.getInfo());
            if (entity.isOk()) {
                // The dialog opens only when isOkAndCodeIsNot1 returns true and the raw reply text
                // also contains the success phrase.
                if (ShowGetDataError.isOkAndCodeIsNot1(CrazyRobRedPacketActivity.this, entity.getInfo())) {
                    if (entity.getInfo().contains("优惠卷领取成功")) {
                            showDialog();
                    }
                }

            } else {
                ShowGetDataError.showNetError(CrazyRobRedPacketActivity.this);
            }
            // The list is reloaded after every claim reply, success or not, so the IsRobbed and
            // IsRobbedOver flags checked on the next tap are the server's current ones.
            getCrazyRedPacket();
        }


    };

    public void showDialog() {

        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // A fresh view is inflated on each call, so the click listeners below are bound to new
        // buttons every time.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_get_red_packet, null);
        ImageView tvCancel = (ImageView) dialogView
                .findViewById(R.id.exit_cancel);
        Button tvSure = (Button) dialogView.findViewById(R.id.exit_sure);
        TextView tvRedpacketNumber = (TextView) dialogView.findViewById(R.id.tv_red_packet_number);
        tvRedpacketNumber.setText(number + "");

        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams ps = dialogWindow.getAttributes();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        // Dialog width is 80% of the display width, truncated by the cast; for example, a 1080 px
        // wide display gives 864 px.
        ps.width = (int) (w * 0.8);
        dialogWindow.setAttributes(ps);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });
        // Skips show when the reused dialog is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取疯抢红包的数据
     */
    private void getCrazyRedPacket() {
        // Dismissed in callBackCrazyRedPacket once the reply arrives.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);

        String userId = application.getUserId_2();
        // With no user id, no request is sent, and the activity closes after the login prompt.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            params.put(ParamsConfing.crazyKey, userId);
            MyUtils.toLo("疯抢红包" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));

            GetDataQueue queue = new GetDataQueue();
            queue.setActionName("/ProudctWebService.asmx/GetCouponListWithUserId");
            queue.setParamsNoJson(params);
            queue.setCallBack(callBackCrazyRedPacket);
            getDataUtil.getData(queue);
        }
    }

    /**
     * 疯狂抢红包的回调
     */

    private GetServicesDataUtil.IGetServicesDataCallBack callBackCrazyRedPacket = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("疯抢红包数据" + entity.getInfo());
            if (entity.isOk()) {
                List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                // An empty list is reported with the network error message, and the previously
                // bound data and adapter are left as they were.
                if (data.size() == 0) {
                    ShowGetDataError.showNetError(CrazyRobRedPacketActivity.this);
                } else {
                    setDate(data);
                }

            } else {
                ShowGetDataError.showNetError(CrazyRobRedPacketActivity.this);
            }
            // Runs on every branch, so the loading indicator closes whether the load succeeded or
            // failed.
            loadingToast.dismiss();
        }
    };

    /**
     * 疯狂抢红包的数据
     */
    private void setDate(List<JsonMap<String, Object>> data) {
        // Each load replaces both the data and the adapter instead of updating the old adapter.
        this.data = data;
        adapter = new CrazyRedPacketAdapter(this, this.data);
        crazy_red_packet.setAdapter(adapter);
    }

    /**
     * 跳转到我的红包界面
     */
    public void goMyRed(View v) {
        Intent intent = new Intent(this, MyRedPacketActvitiy.class);
        // goMyRed passes type 0 and goHistoryRed passes type 1 to the same screen.
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    public void goHistoryRed(View v) {
        Intent intent = new Intent(this, MyRedPacketActvitiy.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    class myOnItemClickListenter implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Only rows of view type 3 are claimable, and taps on other rows do nothing. The
            // position is used unchanged as an index into data.
            int viewType = adapter.getItemViewType(position);
            if (viewType == 3) {

                // The sold-out flag is checked before the already-claimed flag, so a row with both
                // set shows the sold-out message.
                boolean IsRobbedOver = data.get(position).getBoolean("IsRobbedOver");
                if (IsRobbedOver) {
                    toast.showToast("红包已抢完！");
                } else {
                    boolean IsRobbed = data.get(position).getBoolean("IsRobbed");
                    if (IsRobbed) {
                        toast.showToast("红包已抢！");
                    } else {
                        String id1 = data.get(position).getString("Id");
                        addRedetPacket(id1);
                        // Stored here so the success dialog can show this row's amount when the
                        // claim reply comes back.
                        number = data.get(position).getInt("DiscountMoney");
                    }
                }


            }

        }
    }
}
