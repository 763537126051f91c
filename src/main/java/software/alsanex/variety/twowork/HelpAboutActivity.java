/*
 * Shows the help centre: onCreate requests the hot-question list, and when the reply passes its
 * checks MyHelpItemAdapter fills the list. Tapping a listed question opens HelpDetilsActivity with
 * that question's Id. Tapping one of six category rows opens HelpTwoActivity with the category
 * name, and both screens receive their value under the "msg1" extra. The call row opens a
 * confirmation dialog that places a phone call or falls back to the dialer. The data field is
 * written by the network callback and read by onItemClick.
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
import android.widget.LinearLayout;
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
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 帮助中心 1
 */
public class HelpAboutActivity extends PublicTopActivity {
    @InjectView(R.id.listview)
    ListViewNoScroll listview;
    @InjectView(R.id.zhanghao_about)
    LinearLayout zhanghaoAbout;//账号
    @InjectView(R.id.order_about)
    LinearLayout orderAbout;//订单
    @InjectView(R.id.retun_money)
    LinearLayout retunMoney;//退款
    @InjectView(R.id.return_packet)
    LinearLayout returnPacket;//退货
    @InjectView(R.id.shopping_cart)
    LinearLayout shoppingCart;//购物
    @InjectView(R.id.share_ka)
    LinearLayout shareKa;//分享
    /**
     * Holds the parsed "Info" list from the server. It is null until the first accepted reply and
     * is the source for both the adapter and item-click lookups.
     */
    private List<JsonMap<String, Object>> data;
    /**
     * Category names sent as the "msg1" extra. The index order must match the cases in onClick;
     * for example, index 3 is sent for the return_packet row.
     */
    private String[] strData = new String[]{"账号问题","订单问题","退款问题","退换货问题","购物问题","分享大咖问题"};
    private int[] idDtat = new int[]{R.drawable.user_id_image,R.drawable.order_image,R.drawable.money_return_image,
            R.drawable.box_help,R.drawable.shoppingcar_help,R.drawable.crown};
    @InjectView(R.id.ll_call_phone)
    RelativeLayout llCallPhone;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_about);
        // Must run after setContentView so the injector can find the views, and before the
        // setOnClickListener call below, which needs llCallPhone bound.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.title_help, false, 0, false, 0, null);
        // The list has no adapter until callBack's onLoaded calls setData.
        getDatas();
        llCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCall();
            }
        });
    }

    /**
     * 获取常见问题的热点问题
     */
    private void getDatas() {
        // The loading indicator shown here is dismissed in callBack on every reply, whether it
        // succeeds or fails.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("QuestionTypeName", "热点问题");
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_GethepleList);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            Context context = HelpAboutActivity.this;
            if (entity.isOk()) {
                // The body is parsed only when the transport succeeded and isOkAndCodeIsNot1
                // accepts it; otherwise data keeps its previous value.
                if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {
                    data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    // An empty list leaves the ListView without an adapter, so no item can be
                    // clicked and onItemClick never reads an empty data list.
                    if (data.size() != 0)
                        setData();
                }

            } else {
                ShowGetDataError.showNetError(context);
            }
            // Runs after both branches, so the loading indicator does not stay up after a reply.
            loadingToast.dismiss();
        }
    };

    private void setData() {
        MyHelpItemAdapter adpater = new MyHelpItemAdapter(this, data);
        listview.setAdapter(adpater);
    }

    @OnClick({R.id.zhanghao_about, R.id.order_about, R.id.retun_money, R.id.return_packet, R.id.shopping_cart,
            R.id.share_ka})
    public void onClick(View view) {
        Intent intent=new Intent(this,HelpTwoActivity.class);
        // Each case copies one strData entry into the intent; for example, a tap on order_about
        // sends strData[1]. Only the six ids named in the annotation reach this switch.
        switch (view.getId()) {
            case R.id.zhanghao_about:// 帐号
            {
                intent.putExtra("msg1",strData[0]);
                break;
            }
            case R.id.order_about:// 订单
            {
                intent.putExtra("msg1",strData[1]);
                break;
            }
            case R.id.retun_money:// 退款
            {
                intent.putExtra("msg1",strData[2]);
                break;
            }
            case R.id.return_packet:// 退货
            {
                intent.putExtra("msg1",strData[3]);
                break;
            }
            case R.id.shopping_cart:// 购物
            {
                intent.putExtra("msg1",strData[4]);
                break;
            }
            case R.id.share_ka:// 分享
            {
                intent.putExtra("msg1",strData[5]);
                break;
            }
        }
        startActivity(intent);
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same data list the adapter was built from, so it stays in range
        // while that list is unchanged.
        String Id = data.get(position).getStringNoNull("Id");
        Intent intent=new Intent (this,HelpDetilsActivity.class);
        intent.putExtra("msg1",Id);
        startActivity(intent);
    }

    /**
     * 弹出提示dialog
     */
    public void doCall() {
        // The dialog object is reused across calls, but its content view and both button listeners
        // are rebuilt on every call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false); // 点击加载框以外的区域
        dialog.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_dialog_is_back, null);// 得到加载view
        TextView title = (TextView) v.findViewById(R.id.total_text);
        title.setText("您确定要拨打电话400-0000-000？");
        TextView cancleTv = (TextView) v.findViewById(R.id.exit_cancel);
        TextView sureTv = (TextView) v.findViewById(R.id.exit_sure);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int widths = getWindowManager().getDefaultDisplay().getWidth();
        // Sets the dialog to 80 percent of the display width, truncated to int; for example, 1080
        // px gives 864.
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
                // ACTION_CALL places the call directly and throws SecurityException when the app
                // lacks the call permission. The fallback ACTION_DIAL opens the dialer with the
                // same tel: URI so the user can confirm the call.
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
