/*
 * Final step of setting a six-digit payment password: the user re-enters the digits on a
 * twelve-key grid, and each key press fills the next of six boxes. A watcher on the last box joins
 * the boxes into strPassword. The finish button compares that string with the password received in
 * the "msg1" extra. Only when they match does it post the password to the server, together with
 * the verification code from the "code" extra. On a successful reply the activity marks the
 * password as set and opens either the main screen or the order page, depending on whether a
 * non-empty "msg6" extra was supplied.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.PasswordAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;

public class SetPayPwdActivity3 extends MyActivity {
    /**
     * Grid of keypad cells; clicks go to NumItemClick, whose position argument indexes into
     * valueList.
     */
    @ViewInject(id = R.id.setpaypwd_step3_gvns, itemClick = "NumItemClick")
    private GridViewNoScroll gvns;

    @ViewInject(id = R.id.setpaypwd_step3_tv_pass1)
    private TextView step3Num1;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass2)
    private TextView step3Num2;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass3)
    private TextView step3Num3;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass4)
    private TextView step3Num4;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass5)
    private TextView step3Num5;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass6)
    private TextView step3Num6;
    @ViewInject(id = R.id.setpaypwd_step3_tv_msg)
    private TextView tvMsgstep3;

    @ViewInject(id = R.id.setpaypwd_step3_rl)
    private RelativeLayout rlstep3;

    @ViewInject(click = "GoBack", id = R.id.setpaypwd_step3_tv_cancel)
    private TextView tvBack;
    @ViewInject(click = "Finish", id = R.id.setpaypwd_step3_btn_finish)
    private Button btnFinish;

    /**
     * Key labels by grid position: positions 0–8 hold "1"–"9", position 9 is blank, position 10
     * holds "0" and position 11 holds "X", which acts as backspace.
     */
    private ArrayList<Map<String, String>> valueList;
    /**
     * The six digit boxes in display order; the index matches currentIndex.
     */
    private TextView[] tvList;
    private BaseAdapter adapter;
    /**
     * Joined contents of the six boxes, built only when the sixth box receives a digit; it stays
     * null until then.
     */
    private String strPassword;
    private String code;
    private String pwd;

    /**
     * Request tag passed to doPost and handed back as tag to each result callback.
     */
    private static final int TAG_MALL_PAGEY = 0x7B;
    /**
     * Stays empty unless a non-empty "msg6" extra arrives; the success handler tests it to choose
     * the next screen.
     */
    private String intentFlag = "";// 是否从购物页面来的---是的话把dataShopping的值带过来
    /**
     * Copy of the "dataShopping" extra, forwarded unchanged to the order page.
     */
    String tt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd3);
        // Password entered earlier, against which the re-entered digits are compared in Finish.
        pwd = getIntent().getStringExtra("msg1");
        code = getIntent().getStringExtra("code");
        setData();
        // Both values are read only when "msg6" is non-empty, so without it intentFlag and tt keep
        // their empty initial values.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msg6"))) {
            intentFlag = getIntent().getStringExtra("msg6");
            tt = getIntent().getStringExtra("dataShopping");
        }
    }

    public void GoBack(View v) {
        finish();
    }

    /**
     * Compares by calling equals on pwd, so a null strPassword (six digits never entered) counts
     * as a mismatch and shows the toast.
     */
    public void Finish(View v) {
        if (pwd.equals(strPassword)) {
            setPassWord();
        } else {
            toast.showToast("两次输入的密码不同...");
        }
    }

    private void setData() {
        // Order matters: NumItemClick and the watcher address the boxes by index 0–5.
        tvList = new TextView[6];
        tvList[0] = step3Num1;
        tvList[1] = step3Num2;
        tvList[2] = step3Num3;
        tvList[3] = step3Num4;
        tvList[4] = step3Num5;
        tvList[5] = step3Num6;

        valueList = new ArrayList<Map<String, String>>();
        // Builds twelve entries for i = 1..12: i = 10 gives the blank cell at position 9, and i =
        // 11 gives "0" at position 10, forming a phone-style keypad.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10)
                map.put("name", String.valueOf(i));
            else if (i == 10)
                map.put("name", "");
            else if (i == 11)
                map.put("name", String.valueOf(0));
            else if (i == 12)
                map.put("name", "X");
            valueList.add(map);
        }
        adapter = new PasswordAdapter(this, valueList, R.layout.item_gride);
        gvns.setAdapter(adapter);
        // The watcher reads tvList, so it is attached only after the array is filled.
        setOnFinishInput();
    }

    /**
     * A value of -1 means no box is filled; after six digits it is 5.
     */
    private int currentIndex = -1; //用于记录当前输入密码格位置

    public void NumItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        // Digit keys are positions 0–8 and 10; position 9 is the blank cell and position 11 is
        // backspace.
        if (position < 11 && position != 9) { //点击0~9按钮
            if (currentIndex >= -1 && currentIndex < 5) { //判断输入位置————要小心数组越界
                // Pre-increment moves to the next empty box before writing; for example, from -1
                // the first digit lands in tvList[0]. Once the index is 5, further digits are
                // dropped.
                tvList[++currentIndex].setText(valueList.get(position).get(
                        "name"));
            }
        } else {  //点击退格键
            // Backspace clears the box at currentIndex and then steps back, so with three digits
            // (index 2) it clears tvList[2] and leaves the index at 1. At -1 nothing happens, and
            // a click on the blank cell reaches this branch but fails the position test.
            if (position == 11 && currentIndex - 1 >= -1) { //判断是否删除完毕————要小心数组越界
                tvList[currentIndex--].setText("");
            }
        }
    }

    /**
     * 设置六次输入完成时的监听器
     */
    public void setOnFinishInput() {
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only when the sixth box holds one digit; clearing that box by backspace
                // leaves the last built strPassword in place.
                if (s.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                }
            }
        });
    }

    public String getStrPassword() {
        return strPassword;
    }

    private void setPassWord() {
        // Both password fields carry pwd, the value already checked against the re-entry in
        // Finish.
        Map<String, Object> params = new HashMap<String, Object>();
        String userId = getMyApplication().getUserId_2();
        params.put("userId", userId);
        params.put("PayPassword", pwd);
        params.put("ConfirmPayPassword", pwd);
        params.put("code", code);

        // 日志中不输出支付密码
        Map<String, Object> logParams = new HashMap<String, Object>(params);
        logParams.put("PayPassword", "******");
        logParams.put("ConfirmPayPassword", "******");
        MyUtils.toLo("设置密码的请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(logParams));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer error = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // Any non-zero code shows the server's message.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // Success needs code "0" and a message containing the success word; a zero code
                // without that word changes nothing.
                if ("0".equals(code) && msg.contains("成功")) {
                    toast.showToast("支付密码设置成功！");
                    getMyApplication().isSettingpwd = true;
                    if (TextUtils.isEmpty(intentFlag)) {
                        Intent intent = new Intent(SetPayPwdActivity3.this, MainActivity.class);
                        startActivity(intent);

                        // After starting the main screen, switches it to its view index 4.
                        getMyApplication().getMain().switchView(4);
                        finish();
                    } else {
                        // Coming from shopping: opens the order page with the shopping data and
                        // the "ShopingCartData" extra forwarded from this activity's own intent.
                        Intent intent = new Intent(SetPayPwdActivity3.this,
                                ShoppingAddOrderActivity.class);
                        intent.putExtra("dataShopping", tt);
                        intent.putExtra("ShopingCartData",
                                getIntent().getStringExtra("ShopingCartData"));
                        intent.putExtra("money", "money");
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(SetPayPwdActivity3.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Dismisses the loading indicator whatever the outcome.
                loadingToast.dismiss();
            }

        });
        getDataUtil.doPost(GetDataConfing.Action_Settingpwd, "data", params, TAG_MALL_PAGEY);
    }

    /**
     * Callback for the GetServicesDataUtil request style; it logs the reply and repeats the
     * success handling above. Here, success is decided by ShowGetDataError.isOkAndCodeIsNot1 on
     * the raw info plus the success word, and a failed request shows a network error.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("设置密码的返回数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(SetPayPwdActivity3.this,
                        entity.getInfo()) && entity.getInfo().contains("成功")) {
                    toast.showToast("支付密码设置成功！");
                    getMyApplication().isSettingpwd = true;
                    if (TextUtils.isEmpty(intentFlag)) {
                        Intent intent = new Intent(SetPayPwdActivity3.this, MainActivity.class);
                        startActivity(intent);

                        getMyApplication().getMain().switchView(4);
                        finish();
                    } else {
                        Intent intent = new Intent(SetPayPwdActivity3.this,
                                ShoppingAddOrderActivity.class);
                        intent.putExtra("dataShopping", tt);
                        intent.putExtra("ShopingCartData",
                                getIntent().getStringExtra("ShopingCartData"));
                        intent.putExtra("money", "money");
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                ShowGetDataError.showNetError(SetPayPwdActivity3.this);
            }
        }
    };

}
