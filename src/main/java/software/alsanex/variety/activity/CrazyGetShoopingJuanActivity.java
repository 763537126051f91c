/*
 * Screen that loads the current user's coupon list, fills a header image, a footer image and a
 * claimable list from it, and lets the user claim a coupon or share the app. The list load runs at
 * creation and again after every claim reply. setData splits the reply: entries with Id 1 and 2
 * feed the two images, and the rest back the list. The field data is shared by the adapter and the
 * click listener, and number carries the tapped item's DiscountMoney from the click to showDialog.
 */
package software.alsanex.variety.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MymyRedAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.MyScrollView;
import software.alsanex.variety.view.SharePopWindows;

/**
 * 购物券
 */
 public class CrazyGetShoopingJuanActivity extends PublicTopActivity {

    /**
     * Filtered list given to the adapter; click positions index into it, so it must be the same
     * list the adapter shows. setData replaces it on each reload.
     */
    private List<JsonMap<String, Object>> data;
    @ViewInject(id = R.id.listview_red_no_scroll)
     ListViewNoScroll listviewNoScroll;
    @ViewInject(id =R.id.red_myscrollview)
     private MyScrollView myScrollView;
    @ViewInject(id =R.id.red_rl_top)
     private RelativeLayout rlTop;
    @ViewInject(id = R.id.top_image)
    AsyImgView imageViewTop;
    @ViewInject(id = R.id.buttom_image)
    ImageView imageViewBut;
    @ViewInject(id = R.id.you_num)
    private TextView  tvNum;
    @ViewInject(id = R.id.iv_to_share,click = "toShaed")
    ImageView ivToShare;
    @ViewInject(id = R.id.tv_titlesss)
    TextView tvTitle;
    @ViewInject(id = R.id.back_image,click = "goback")
    ImageView imageBack;
    @ViewInject(id = R.id.my_red,click = "goMyRed")
    RelativeLayout tvMyred;
    @ViewInject(id = R.id.history_red,click = "goHistoryRed")
    TextView tvHistoryred;

    private Dialog dialog;
    private SharePopWindows sharePop;
    /**
     * DiscountMoney of the last tapped item; set on click and shown by showDialog when a claim
     * succeeds.
     */
    private int number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_get_shooping_juan);
        // Same colour as the 0–60 band of svListener, so the bar looks unchanged before the first
        // scroll event.
        rlTop.setBackgroundResource(R.color.BgColorBlueStart);
        myScrollView.setScrollViewListener(svListener);
        // The request is asynchronous; the list, badge and images are filled only when
        // callBackCrazyRedPacket runs.
        getCrazyRedPacket();
        listviewNoScroll.setOnItemClickListener(new myOnItemClickListenter());
    }

    /**
     * Picks the top bar style from oldy, the previous offset, in bands: 0–60, 61–120, 121–180,
     * 181–240, 241–380 and above 380. For example, scrolling from 150 to 200 uses 150 and gives
     * BgColorBlueEnd. The 121–240 bands do not set the share icon, so it keeps the white or black
     * image left by the last band that did.
     */
    private MyScrollView.ScrollViewListener svListener = new MyScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(MyScrollView scrollView, int x,int y, int oldx, int oldy) {
            if(oldy<=60){
                ivToShare.setImageResource(R.drawable.share_white);
                rlTop.setBackgroundResource(R.color.BgColorBlueStart);
                tvTitle.setTextColor(getResources().getColor(R.color.BgColorBlueStart));
            }else if(oldy>60&&oldy<=120){
                ivToShare.setImageResource(R.drawable.share_white);
                rlTop.setBackgroundResource(R.color.BgColorBlueMiddle);
                tvTitle.setTextColor(getResources().getColor(R.color.aBgColorBlueMiddle));
            }else if(oldy>120&&oldy<=180){
                rlTop.setBackgroundResource(R.color.BgColorBlueEnd);
                tvTitle.setTextColor(getResources().getColor(R.color.aBgColorBlueEnd));
            }else if(oldy>180&&oldy<=240){
                rlTop.setBackgroundResource(R.color.BgColorWhiteStart);
                tvTitle.setTextColor(getResources().getColor(R.color.aBgColorWhiteStart));
            }else if(oldy>240&&oldy<=380){
                ivToShare.setImageResource(R.drawable.share_black);
                rlTop.setBackgroundResource(R.color.BgColorWhiteMiddle);
                tvTitle.setTextColor(getResources().getColor(R.color.aBgColorWhiteMiddle));
            }else if(oldy>380){
                ivToShare.setImageResource(R.drawable.share_black);
                rlTop.setBackgroundResource(R.color.bgEndaa);
                tvTitle.setTextColor(getResources().getColor(R.color.aapp_main_color));
            }
        }
    };



    /**
     * 获取疯抢红包数据
     *
     */
    private void getCrazyRedPacket() {
        // Dismissed at the end of callBackCrazyRedPacket on both success and error paths.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key",ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        // The user id from the application is sent under the key ParamsConfing.crazyKey.
        params.put(ParamsConfing.crazyKey,userId);
        // Logs the request parameters as JSON text.
        MyUtils.toLo("疯抢红包" + new JsonMapOrListJsonMap2JsonUtil<JsonMap<String, Object>>()
                .map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/ProudctWebService.asmx/GetCouponListWithUserId");
        queue.setParamsNoJson(params);
        queue.setCallBack(callBackCrazyRedPacket);
        getDataUtil.getData(queue);
    }





    private GetServicesDataUtil.IGetServicesDataCallBack callBackCrazyRedPacket= new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("疯抢红包数据" + entity.getInfo());

            // A failed reply and a reply whose Info list is empty both show the network error;
            // neither calls setData.
            if (entity.isOk()) {
                // Reads the "Info" array of the reply into a list of maps.
                List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (data.size() == 0) {
                    ShowGetDataError.showNetError(CrazyGetShoopingJuanActivity.this);
                } else {
                    setData(data);
                }
            } else {
                ShowGetDataError.showNetError(CrazyGetShoopingJuanActivity.this);
            }
            loadingToast.dismiss();
        }
    };

    /**
     * Takes a non-empty list, as the caller checks. Entries with Id 1 and 2 become the top and
     * bottom images, and the remaining entries become the list. For example, Ids [1, 2, 5, 7] give
     * the header from entry 1, the footer from entry 2, and a list showing 5 and 7.
     */
    private void  setData( List<JsonMap<String, Object>> dataList) {
        //券数量为0时隐藏数量角标
        int couponNumber = dataList.get(0).getInt("CouponNumber");
        // CouponNumber is read from the first entry before the Id 1 and 2 entries are removed.
        if(couponNumber == 0){
            tvNum.setVisibility(View.GONE);
        }else {
            tvNum.setText(couponNumber  + "");
            tvNum.setVisibility(View.VISIBLE);
        }
        JsonMap<String, Object> map1 = null;
        JsonMap<String, Object> map2 = null;
        // If several entries share Id 1 or 2, the last one found is kept.
        for(int i =0 ; i<dataList.size();i++){
           int id = dataList.get(i).getInt("Id");
            if (1 == id){
                map1 =dataList.get(i);
            }
            if (2 == id){
                map2 =dataList.get(i);
            }
        }
        // Removes the image entries so they do not appear as list rows.
        dataList.remove(map2);
        dataList.remove(map1);
        if (map1 != null){
            imageViewTop.setImgUrl( map1.getString("Description"));
        }
        // Shows the test drawable while loading and on failure, and caches in memory and on disk.
        // RGB_565 uses two bytes per pixel instead of four.
        DisplayImageOptions T_OPTIONS = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.test)
                .showImageOnFail(R.drawable.test) .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config. RGB_565) .build();
        if (map2 != null){
            ImageLoader.getInstance().displayImage(map2.getString("Description"), imageViewBut, T_OPTIONS);
        }
        data = dataList;
        // A new adapter is built on every load; the empty from/to arrays mean the adapter does its
        // own binding.
        listviewNoScroll.setAdapter(new MymyRedAdapter(this, data,
                R.layout.item_my_red_jua2, new String[] {}, new int[] {},0));
    }

    public void goMyRed(View v){
        Intent intent = new Intent(this, MyRedPacketActvitiy.class);
        // Both buttons open the same screen; the "type" extra, 0 here and 1 in goHistoryRed, tells
        // that screen which list to show.
        intent.putExtra("type", 0);
        startActivity(intent);
    }


    public void goHistoryRed(View v){
        Intent intent = new Intent(this, MyRedPacketActvitiy.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 领取红包请求
     *
     * @param Id 优惠券id
     */
    private void addRedetPacket(String Id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key",ParamsConfing.typeData);
        // Claims are keyed by user name and coupon id, while the list request uses the user id.
        params.put("userName", getMyApplication().getUserName());
        params.put("couponId", Id);
        MyUtils.toLo("领取红包请求" + new JsonMapOrListJsonMap2JsonUtil<JsonMap<String, Object>>()
                .map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_addRedPacket);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    /**
     * Shows the dialog only if the reply is OK, passes isOkAndCodeIsNot1, and its text contains
     * the success phrase. The list is reloaded whatever the outcome, so the IsRobbed and
     * IsRobbedOver flags and the badge are refreshed.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack= new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("领取红包接口返回" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(CrazyGetShoopingJuanActivity.this,
                        entity.getInfo())) {
                    if (entity.getInfo().contains("优惠卷领取成功")
                    ) {
                        showDialog();
                    }
                }
            } else {
                ShowGetDataError.showNetError(CrazyGetShoopingJuanActivity.this);
            }
            getCrazyRedPacket();
        }
    };

    /**
     * Position i indexes data. An item marked IsRobbedOver is rejected first, then one marked
     * IsRobbed; only otherwise is a claim sent.
     */
    class myOnItemClickListenter implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //判断红包有没有抢完
            boolean isRobbedOver= data.get(i).getBoolean("IsRobbedOver");
            if(isRobbedOver){
                toast.showToast("优惠券已抢完！");
            }else {
                //判断红包是否已抢过
                boolean isRobbed= data.get(i).getBoolean("IsRobbed");
                if(isRobbed){
                    toast.showToast("优惠券已抢！");
                }else {
                    //领取红包请求
                    String id = data.get(i).getString("Id");
                    addRedetPacket( id);
                    // Stored for showDialog, which shows it if the claim reply reports success.
                    number = data.get(i).getInt("DiscountMoney");

                }
            }
        }
    }


    /**
     * 显示dialog
     */
    public void showDialog() {
        // One Dialog is reused across claims, but its content view is inflated again on each call,
        // so the amount text is always current.
        if(dialog == null ){
            dialog = new Dialog(this , R.style.MyDialogStyle);
        }
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_get_red_packet, null);
        ImageView tvCancel = (ImageView) dialogView.findViewById(R.id.exit_cancel);
        Button tvSure=(Button) dialogView.findViewById(R.id.exit_sure);
        TextView tvRedpacketNumber = (TextView) dialogView.findViewById(R.id.tv_red_packet_number);
        tvRedpacketNumber.setText(number + "");
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int width= getWindowManager().getDefaultDisplay().getWidth();
        // For example, a 1080 px wide display gives a dialog 864 px wide.
        lp.width = (int) (width*0.8); // 宽度
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel icon only closes the dialog and keeps the user on this screen.
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The confirm button also closes this screen.
                finish();
            }
        });
        // Avoids calling show again when the reused dialog is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }



    public void toShaed(View v) {
        // A new popup is created on each tap; the window is dimmed while it shows and restored by
        // the dismiss listener.
        sharePop = new SharePopWindows(this, itemsOnClick, false);
        sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_productinfo, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }

    //分享的详细配置
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is closed before the share starts. Each button passes the same title, text
            // and link to goShare, and only the last argument differs: friend 0, circle 1, sina 2,
            // qq friend 3, qq zone 4.
            sharePop.dismiss();
            String sharetitle = "桃奢生活";
            String content = "桃奢生活，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
            // The link carries the user's invite info from the application.
            String linkUrl = "http://share.example//Discover/?userInvite=" + getMyApplication().getUserInviteInfo();
            switch (v.getId()) {
                case R.id.share_wechat_friend:
                    getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 0);
                    break;
                case R.id.share_wechat_circle:
                    getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 1);
                    break;
                case R.id.share_qq_friend:
                    getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 3);
                    break;
                case R.id.share_qq_zone:
                    getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 4);
                    break;
                case R.id.share_sina:
                    getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 2);
                    break;
            }
        }
    };



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so the share library receives the outcome from the app
        // that handled the share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    public void goback(View v) {
        finish();
    }

}
