/*
 * Lets the user withdraw cash to a bank card. onCreate reads the withdrawable balance from the
 * "msg1" double extra and shows it with two decimals. initData then loads the user's bank cards
 * and fills the card name, number and id from the first one. Tapping the card row opens
 * BankListActivity, and onActivityResult replaces those three values with the returned card. The
 * submit onClick checks the amount against the balance and requires a card name, then posts the
 * withdrawal and closes the screen when the server answers with code "0".
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 提现
 *
 */

public class GetCaschActivity extends PublicTopActivity {
    @InjectView(R.id.tv_item_card_name)
    TextView tvItemCardName;
    @InjectView(R.id.tv_item_card_number)
    TextView tvItemCardNumber;

    @InjectView(R.id.ll_bank_card)
    RelativeLayout llBankCard;
    /**
     * Tags passed with the two posts: TAG_MALL_PAGEY for the card list and TAG_MALL_PAGEL for the
     * withdrawal.
     */
    private static final int TAG_MALL_PAGEY = 2555;
    private static final int TAG_MALL_PAGEL = 122;
    private static final int CODE_GET = 333;
    @InjectView(R.id.et_get_cash_number)
    EditText etGetCashNumber;//金额可写的

    @InjectView(R.id.can_get_number)
    TextView canGetNumber;//可提现的金额

    @InjectView(R.id.sure_to_get_cashe)
    Button sureToGetCashe;

    @InjectView(R.id.chose_tv)
    TextView tvChoseband;

    /**
     * Upper bound for the amount checked in onClick; it is 0 when the extra is missing, which
     * makes every positive amount exceed it.
     */
    private double canGetCahse;//可提现的金额
    /**
     * Request code for BankListActivity; onActivityResult acts on no other code.
     */
    private static final int REQUEST_CODE = 11;// 选择银行卡
    private List<JsonMap<String, Object>> data;
    private static final int CODE_GET_DATA_LIST = 22;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_casch);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.get_cash_text, false, 0, false, 0, null);

        canGetCahse= getIntent().getDoubleExtra("msg1", 0);
        // Always two decimals and at least one integer digit: 12.5 shows as 12.50, 0 as 0.00.
        DecimalFormat df =   new   DecimalFormat("######0.00");
        canGetNumber.setText("可提现金额"+ df.format(canGetCahse  ) +"元");

        initData();


    }

    /**
     * Id of the selected card, sent as "Id" with the withdrawal; it stays empty until initData or
     * onActivityResult supplies a card.
     */
    private String id="";

    private void initData() {
        loadingToast.show();
        // Only the user name is sent; the reply's info is parsed as a JSON array of cards.
        Map<String, Object> map = new JsonMap<String, Object>();
        map.put("userName", getMyApplication().getUserName());
        MyUtils.toLo("修改信息" + new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(map));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;

                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();

                // Any code other than "0", including null, shows the server's message and loads no
                // card.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }




                if ("0".equals(code)) {
                    data = JsonParseHelper.getList_JsonMap( entity.getInfo());

                    // Only the first card is used; an empty array leaves the card fields as they
                    // were.
                    if (data.size()  > 0) {
                        tvItemCardName.setText(data.get(0).getStringNoNull("BankName"));
                        tvItemCardNumber.setText(data.get(0).getStringNoNull("CardNum"));
                        id= data.get(0).getStringNoNull("Id");
                        // tvChoseband is shown only when that card has no bank name and is hidden
                        // otherwise.
                        if (TextUtils.isEmpty(data.get(0).getStringNoNull("BankName"))) {
                            tvChoseband.setVisibility(View.VISIBLE);
                        }else {
                            tvChoseband.setVisibility(View.GONE);
                        }
                    }
                }





            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(GetCaschActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // resultFinally dismisses the loading toast after either success or error.
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetDataBybankcard, "data", map, TAG_MALL_PAGEY);

    }


    /**
     * 判断返回的JSON数据的code是否为0，true为是0，false为非0或者为空
     *
     * @param context : 上下文对象，某Activity的this
     * @param jsonStr :json字符串
     * @return 判断返回的JSON数据的code是否为0，true为是0，false为非0或者为空
     */
    public boolean isOkAndCodeIsNot1(Context context, String jsonStr) {

        // A missing or unreadable Code reads as -1.
        int _code = JsonParseHelper.getJsonMap(jsonStr).getInt("Code", -1);//获得代码

        // True only for Code 0: 0 gives true, while -1 (missing), 1 or any other value gives
        // false.
        boolean falg = -1 == _code ? false : 0 == _code ? true : false;//是否是code为0

        return falg;
    }


    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("获得银行卡的数据" + entity.getInfo());

            if (entity.isOk()) {
                if (isOkAndCodeIsNot1(GetCaschActivity.this, entity.getInfo())) {
                    if (entity.what == CODE_GET_DATA_LIST) {

                    }
                    if (entity.what == CODE_GET) {
                        toast.showToast("申请成功");
                        finish();

                    }


                }
            }
            loadingToast.dismiss();
        }
    };

    @OnClick({R.id.ll_bank_card, R.id.can_get_number})
    public void onClick(View view) {
        // A click on the balance label also arrives here but matches no case, so only the card row
        // opens the picker.
        switch (view.getId()) {
            case R.id.ll_bank_card:
                goChoseCard();
                break;
        }
    }

    @OnClick(R.id.sure_to_get_cashe)
    public void onClick() {
        // Checks run in order: empty text, non-numeric text, more than the balance, zero or less,
        // then no card. The first failure shows a message and returns before any request. With a
        // balance of 100, "150" is rejected as over the limit, "0" and "-5" as zero, and "50"
        // passes.
        String trim = etGetCashNumber.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            toast.showToast("请输入提现金额");
            return;
        } else {
            // Non-numeric input such as "1.2.3" makes parseDouble throw NumberFormatException, which
            // is caught and answered with the prompt to enter an amount.
            double ti;
            try {
                ti = Double.parseDouble(trim);
            } catch (NumberFormatException e) {
                toast.showToast("请输入提现金额");
                return;
            }
            if (ti > canGetCahse) {
                toast.showToast("提现的金额不能超过额度");
                return;
            } else if (ti <= 0) {
                toast.showToast("提现金额不能为0");
                return;
            }

        }

        // A card counts as chosen when its displayed name is non-empty; the id is not checked.
        String cardname = tvItemCardName.getText().toString().trim();
        if (TextUtils.isEmpty(cardname)) {
            toast.showToast("请选择一个提现的银行卡");
            return;
        }

        loadingToast.show();
        Map<String, Object> map = new JsonMap<String, Object>();
        map.put("userName", getMyApplication().getUserName());
        // The trimmed text is sent as typed, not the parsed double, so "050" goes out as "050".
        map.put("cashAmount", trim);
        map.put("Id", id);
        MyUtils.toLo("修改信息" + new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(map));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;

                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();

                // Code "0" means the withdrawal was accepted and the screen closes; any other code
                // shows the server's message and keeps the screen open for another try.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                } else {
                    toast.showToast("申请成功");
                    finish();
                }


            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(GetCaschActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetDatagetMoney, "data", map, TAG_MALL_PAGEL);


    }

    /**
     * 选择银行卡
     */
    private void goChoseCard() {
        Intent intent = new Intent(this, BankListActivity.class);
        intent.putExtra("msg1", 1);
        // The picked card comes back through onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {
            case REQUEST_CODE:
                // A result with no intent or no "msg1" JSON keeps the current card; resultCode is
                // not read.
                if (data == null)
                    return;
                String json = data.getStringExtra("msg1");
                if (json == null)
                    return;
                // The returned JSON supplies the same BankName, CardNum and Id fields that
                // initData reads from the card list.
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
                tvItemCardName.setText(jsonMap.getStringNoNull("BankName"));
                tvItemCardNumber.setText(jsonMap.getStringNoNull("CardNum"));
                id = jsonMap.getStringNoNull("Id");
                if (TextUtils.isEmpty(jsonMap.getStringNoNull("BankName"))) {
                    tvChoseband.setVisibility(View.VISIBLE);
                }else {
                    tvChoseband.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
