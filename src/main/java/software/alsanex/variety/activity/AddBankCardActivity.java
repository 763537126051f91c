/*
 * Lets the user add a bank card. onCreate binds views and calls initData, which posts
 * Action_GetDataByKind and stores the returned list of bank kinds in data. Tapping the kind row
 * opens a wheel picker built from data in choseKind, and confirming stores the chosen map in
 * currMap. The next-step button runs addCard, which checks the card number, account name and
 * currMap in that order, posts them with Action_GetDataAddCard and closes the page when the server
 * answers code "0".
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.CheckBankNumber;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.wheelview.WheelView;
import software.alsanex.variety.view.wheelview.adapter.ArrayWheelAdapter;

/**
 * 添加银行卡的页面
 * 嵌套所有的银行卡kind
 */
public class AddBankCardActivity extends PublicTopActivity {


    @InjectView(R.id.et_user_number)
    EditText etUserNumber;
    @InjectView(R.id.et_bank_card_number)
    EditText etBankCardNumber;
    @InjectView(R.id.tv_bank_kind)
    TextView tvBankKind;
    @InjectView(R.id.ll_chose_kind_bank_card)
    LinearLayout llChoseKindBankCard;

    /**
     * Created by choseKind while no popup is showing; its cancel and confirm buttons dismiss it.
     */
    private PopupWindow mPopupWindow;
    private WheelView wheelView;
    /**
     * Bank-kind records from initData, each carrying a BankName; null until that reply arrives.
     * The picker indexes into this list.
     */
    private List<JsonMap<String, Object>> data;
    /**
     * Request tag sent with both posts; no callback branches on it.
     */
    private static final int TAG_MALL_PAGER = 56565;


    private static final int CODE_GET_DATA_LIST = 111;
    private static final int CODE_ADD_BANK_CARD = 22;

    /**
     * Set only by the picker's confirm button; addCard refuses to submit while it is null.
     */
    private JsonMap<String, Object> currMap;

    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.bank_card_string, false, 0, false, 0, null);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Shown here and dismissed in resultFinally of callBack_allDataIndexs.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_GetDataByKind, TAG_MALL_PAGER);
    }

    /**
     * 获取网络数据list
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            int taggetcode = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A non-"0" code shows the server message, yet info is still parsed, so data can be
            // filled even with an error code.
            if (!"0".equals(code)) {
                toast.showToast(msg);
            }
            // Replaces data wholesale; if parsing yields null or an empty list, choseKind returns
            // without opening the picker.
            data = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(AddBankCardActivity.this);

        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * 提交的网络数据
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("获得银行卡的数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(AddBankCardActivity.this, entity.getInfo())) {
                    if (entity.what == CODE_GET_DATA_LIST) {
                    }
                    if (entity.what == CODE_ADD_BANK_CARD) {
                        toast.showToast("添加成功");
                        finish();
                    }

                }

            }

            loadingToast.dismiss();

        }
    };


    @OnClick({R.id.ll_chose_kind_bank_card, R.id.btn_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_chose_kind_bank_card:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // isActive() with no argument reports whether any view holds the input method; if
                // one does, toggleSoftInput with HIDE_NOT_ALWAYS puts the keyboard away so it does
                // not cover the popup at the bottom.
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
                choseKind(view);

                break;
            case R.id.btn_next_step:
                addCard();
                break;
        }
    }

    /**
     * 添加银行卡
     */
    private void addCard() {
        // Validation runs in this order: card number, then account name, then bank kind. Each
        // failure shows a toast and returns before loadingToast is shown, so no indicator is left
        // open.
        String bankCardnumber = etBankCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(bankCardnumber)) {
            toast.showToast("请输入卡号");
            return;
        } else {
            // luhmCheck returns the string "true" for an accepted number. Otherwise its text is
            // shown as the reason, and an empty result falls back to the bandcard_msg_false_bankno
            // resource. The check runs again in each branch it reaches.
            if (!"true".equals(CheckBankNumber.luhmCheck(bankCardnumber))) {
                if ("".equals(CheckBankNumber.luhmCheck(bankCardnumber))) {
                    toast.showToast(getResources().getString(R.string.bandcard_msg_false_bankno));
                } else {
                    toast.showToast(CheckBankNumber.luhmCheck(bankCardnumber));
                }
                return;
            }
        }
        String userId = etUserNumber.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            toast.showToast("请输入账户名");
            return;
        }
        if (currMap == null) {
            toast.showToast("请选择账户类型");
            return;
        }
        loadingToast.show();
        // Keys BankName, CardNum, BankAccountName and UserName form the request body; BankName
        // comes from the picked kind and UserName from the application object.
        Map<String, Object> params = new JsonMap<>();
        params.put("BankName", currMap.getStringNoNull("BankName"));
        params.put("CardNum", bankCardnumber);
        params.put("BankAccountName", userId);
        params.put("UserName", getMyApplication().getUserName());

        MyUtils.toLo("修改信息"
                + new JsonMapOrListJsonMap2JsonUtil<Object>()
                .map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int taggetcode = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // Only code "0" counts as success, and it closes the page; any other code keeps
                // the user here with the server message shown above.
                if ("0".equals(code)) {
                    toast.showToast("添加成功");
                    finish();
                    JsonParseHelper.getList_JsonMap(entity.getInfo());
                    MyUtils.toLo(entity.getInfo());
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(AddBankCardActivity.this);

            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // The params map is sent under the "data" key, with the same tag used for the kind list.
        getDataUtil.doPost(GetDataConfing.Action_GetDataAddCard, "data", params, TAG_MALL_PAGER);
    }

    /**
     * The picker opens only when no popup is showing and data is non-empty. Bank names are joined
     * with a comma before each one, and the first comma is cut before splitting: names A and B
     * give ",A,B", then "A,B", then ["A", "B"]. Wheel position i therefore maps to data.get(i).
     */
    private void choseKind(View v) {

        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            String ss = "";
            if (data == null || data.isEmpty()) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                ss += "," + data.get(i).getStringNoNull("BankName");
            }
            String[] split = ss.substring(1, ss.length()).split(",");
            View popupWindow_view = LayoutInflater.from(this).inflate(
                    R.layout.layout_select_bank_kind, null);
            wheelView = (WheelView) popupWindow_view
                    .findViewById(R.id.bank_card);
            TextView tvCannle = (TextView) popupWindow_view
                    .findViewById(R.id.selectarea_ppw_tv_cancel);
            TextView tvTrue = (TextView) popupWindow_view
                    .findViewById(R.id.selectarea_ppw_tv_sure);

            tvCannle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            tvTrue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The wheel position indexes data directly; an out-of-range index or any
                        // other failure is printed and the popup stays open.
                        int currentItem = wheelView.getCurrentItem();
                        currMap = data.get(currentItem);
                        tvBankKind.setText(currMap.getStringNoNull("BankName"));
                        mPopupWindow.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter<>(
                    this, split);
            wheelView.setViewAdapter(wheelAdapter);
            // Non-cyclic, so the wheel stops at the first and last bank instead of wrapping
            // around.
            wheelView.setCyclic(false);
            wheelView.setVisibleItems(7);
            wheelView.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
            // 创建PopupWindow对象，指定宽度和高度
            mPopupWindow = new PopupWindow(popupWindow_view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
            // Setting a background drawable lets the focusable, outside-touchable popup close on
            // outside taps and on the back key.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // Whether closed by cancel, by confirm or by an outside tap, the popup restores the
            // window alpha from 0.5 to 1.
            mPopupWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            setWindowAlpa(false);
                        }
                    });
            if (mPopupWindow != null && !mPopupWindow.isShowing())
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            // Fades the screen to half opacity while the popup is open; the dismiss listener
            // reverses it.
            setWindowAlpa(true);
        }
    }


}
