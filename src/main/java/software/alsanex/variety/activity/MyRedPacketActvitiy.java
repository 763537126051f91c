/*
 * Shows the signed-in user's coupon ("red packet") list, either current packets or the packet
 * history. onCreate reads the intent's "type" extra to pick the title and the isUsed flag, then
 * getMyRedPacket posts the owner name and that flag to the coupon-list endpoint. Its callback
 * switches between the empty-state layout and the list layout, and setDate binds a non-empty
 * result to the ListView, passing type on to the adapter. A second callback handles a response
 * shape where the list sits under "Info" and the code is checked by isOkAndCodeIsNot1.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MyRedListYouAdapter;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 我的红包 / 红包记录列表界面
 */
public class MyRedPacketActvitiy extends PublicTopActivity {
    /**
     * Sent to the server as "isUsed": 0 when type is 0, otherwise 1.
     */
    public int requestType;
    @ViewInject(id = R.id.crazy_red_packet)
    private ListView crazy_red_packet;
    @ViewInject(id = R.id.rl_no_red_packet)
    RelativeLayout rlNoRedPacket;
    @ViewInject(id = R.id.have_red_pad)
    LinearLayout llHaveRedPacket;
    @ViewInject(id = R.id.tv_message)
    TextView tvmMessage;
    private static final int CODE_MY_RED_PACKET = 1;
    private MyApplication application;

    /**
     * Request tag handed to doPost; the callbacks receive it back but never branch on it.
     */
    private static final int TAG_MALL_PAGEY = 12315;
    /**
     * 0:我的红包  1:红包记录
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_packet);
        // A missing extra defaults to 0, giving the "my red packet" view; any other value selects
        // the history view.
        type = getIntent().getIntExtra("type" , 0);
        if (type == 0) {
            setAllTitle(true, R.string.my_red_packet, false, 0, false, 0, null);
            requestType = 0;
            tvmMessage.setVisibility(View.GONE);

        } else {
            setAllTitle(true, R.string.history_packet, false, 0, false, 0, null);
            requestType = 1;
            tvmMessage.setVisibility(View.GONE);
        }
        // Must be set before getMyRedPacket runs, because that method reads the user id and name
        // from it.
        application = getMyApplication();
        // Every row opens MainActivity; position and id are ignored.
        crazy_red_packet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyRedPacketActvitiy.this ,MainActivity.class);
                startActivity(intent);
            }
        });
        // Runs last, so the views, requestType and application are all ready when the request is
        // built.
        getMyRedPacket();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 获取我的抵用券
     */

    private void getMyRedPacket() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();

        // The login check uses this user id, but the request identifies the owner by user name.
        String userId = application.getUserId_2();
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            params.put("ownUser", application.getUserName());
            // Same 0/1 value chosen in onCreate, so the server filters current packets versus
            // history.
            params.put("isUsed", requestType);
            MyUtils.toLo("我的红包"
                    + new JsonMapOrListJsonMap2JsonUtil<JsonMap>().map2Json(params));
            new GetDataUtil(new GetDataUtil.ICallBackResult() {
                @Override
                public void resultReturnSuccess(int tag, SingletEntity entity) {
                    String code = entity.getCode();
                    String msg = entity.getMsg();
                    String info = entity.getInfo();
                    // A non-zero code shows the empty state, but parsing still continues below, so
                    // a non-empty info list would switch the list layout back on.
                    if(!"0".equals(code)){
                            rlNoRedPacket.setVisibility(View.VISIBLE);
                            llHaveRedPacket.setVisibility(View.GONE);
                    }
                    List<JsonMap<String, Object>> list
                            = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    // Zero entries keep the placeholder; one or more entries show the list layout
                    // and hand the list to setDate.
                    if (list.size() == 0) {
                        rlNoRedPacket.setVisibility(View.VISIBLE);
                        llHaveRedPacket.setVisibility(View.GONE);
                    }else {
                        if (list != null && list.size() > 0) {
                            rlNoRedPacket.setVisibility(View.GONE);
                            llHaveRedPacket.setVisibility(View.VISIBLE);
                            setDate(list);
                        } else {
                            rlNoRedPacket.setVisibility(View.VISIBLE);
                            llHaveRedPacket.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void resultReturnError(int tag, Response response, Exception e) {
                    ShowGetDataError.showNetError(MyRedPacketActvitiy.this);
                    rlNoRedPacket.setVisibility(View.VISIBLE);
                    llHaveRedPacket.setVisibility(View.GONE);
                }
                @Override
                public void resultFinally(int tag, String smsg) {
                    loadingToast.dismiss();
                }
            }).doPost("/ProudctWebService.asmx/GetCouponListByOwnUser", "data",
                    params, TAG_MALL_PAGEY);
        }
    }

    /**
     * Handles a queued service result: the list layout appears only when the entity is ok, the
     * JSON Code is 0 and the "Info" array has entries; every other case shows the empty state.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack =
            new GetServicesDataUtil.IGetServicesDataCallBack() {
                @Override
                public void onLoaded(GetServicesDataQueue entity) {
                    MyUtils.toLo("我的红包数据" + entity.getInfo());
                    if (entity.isOk()) {
                        if (isOkAndCodeIsNot1(MyRedPacketActvitiy.this,
                                entity.getInfo())) {
                            List<JsonMap<String, Object>> list
                                    = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");

                            if (list.size() == 0) {
                                rlNoRedPacket.setVisibility(View.VISIBLE);
                                llHaveRedPacket.setVisibility(View.GONE);
                            }else {
                                if (list != null && list.size() > 0) {
                                    rlNoRedPacket.setVisibility(View.GONE);
                                    llHaveRedPacket.setVisibility(View.VISIBLE);
                                    setDate(list);
                                } else {
                                    rlNoRedPacket.setVisibility(View.VISIBLE);
                                    llHaveRedPacket.setVisibility(View.GONE);
                                }
                            }
                        } else {
                              rlNoRedPacket.setVisibility(View.VISIBLE);
                              llHaveRedPacket.setVisibility(View.GONE);
                        }
                    } else {
                        rlNoRedPacket.setVisibility(View.VISIBLE);
                        llHaveRedPacket.setVisibility(View.GONE);
                    }
                    // Dismissed after every branch, so the loading indicator closes whatever the
                    // outcome.
                    loadingToast.dismiss();
                }
            };

    /**
     * Reads "Code" with -1 as the fallback and returns true only for 0. For example, {"Code":0}
     * gives true, {"Code":1} gives false, and JSON without Code yields -1, so false. The context
     * argument is not read.
     */
    public boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
        JsonMap jsonMap
                = JsonParseHelper.getJsonMap(jsonStr);
        int code = jsonMap.getInt("Code", -1);
        return -1 != code && code == 0;
    }

    /**
     * Replaces the ListView's adapter on each call with a new MyRedListYouAdapter over the given
     * rows, using item_my_red_jua with empty key and view-id arrays, so the adapter receives the
     * data and the current type rather than a column mapping.
     */
    private void setDate(List<JsonMap<String, Object>> list) {
        crazy_red_packet.setAdapter(new MyRedListYouAdapter(this, list, R.layout.item_my_red_jua,
                new String[]{}, new int[]{},
                0,type));
    }
}
