/*
 * Second step of setting the payment password: the user types a six-digit PIN on an on-screen
 * 12-key pad. Digits fill six TextView boxes in order, and the delete key clears the last filled
 * one, with currentIndex tracking the last filled box. When the sixth box receives a digit, the
 * six digits are joined and sent with the verification code to SetPayPwdActivity3. The shopping
 * extras go along when msg6 was set.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.PasswordAdapter;
import software.alsanex.variety.view.GridViewNoScroll;

/**
 * 设置支付密码第二步
 * 
 * @ClassName: SetPayPwdActivity2
 */
public class SetPayPwdActivity2 extends MyActivity {
    @ViewInject(id = R.id.setpaypwd_step2_gvns_step, itemClick = "NumItemClick")
    private GridViewNoScroll gvns;
    @ViewInject(click = "GoBack", id = R.id.setpaypwd_step2_tv_back)
    private TextView tvBack;

    @ViewInject(id = R.id.setpaypwd_step2_tv_pass1)
    private TextView step2Num1;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass2)
    private TextView step2Num2;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass3)
    private TextView step2Num3;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass4)
    private TextView step2Num4;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass5)
    private TextView step2Num5;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass6)
    private TextView step2Num6;
    @ViewInject(id = R.id.setpaypwd_step2_tv_msg)
    private TextView tvMsgstep2;

    private BaseAdapter adapter;
    private ArrayList<Map<String, String>> valueList;

    private String strPassword;
    private String intentFlag = "";

    String tt = "";

    /**
     * The six boxes in display order, filled by setData; NumItemClick and the watcher index into
     * it.
     */
    private TextView[] tvList;

    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd2);
        // Code verified in step one, passed through unchanged to step three.
        code = getIntent().getStringExtra("code");
        setData();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msg6"))) {
            intentFlag = getIntent().getStringExtra("msg6");

            tt = getIntent().getStringExtra("dataShopping");

        }
    }

    /**
     * 返回
     * 
     * @Title: GoBack
     * @param v
     */
    public void GoBack(View v) {
        finish();
    }

    /**
     * Ranges from -1 (nothing entered) to 5 (all six boxes filled).
     */
    private int currentIndex = -1; // 用于记录当前的位置

    /**
     * 加载数据，设置适配器
     */
    private void setData() {
        tvList = new TextView[6];
        tvList[0] = step2Num1;
        tvList[1] = step2Num2;
        tvList[2] = step2Num3;
        tvList[3] = step2Num4;
        tvList[4] = step2Num5;
        tvList[5] = step2Num6;
        // 初始化12个item
        valueList = new ArrayList<Map<String, String>>();
        // Builds 12 keys in grid order: positions 0 to 8 hold 1 to 9, position 9 is blank,
        // position 10 holds 0 and position 11 is the delete key X.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "X"); // 删除键
            }
            valueList.add(map);
        }
        adapter = new PasswordAdapter(this, valueList, R.layout.item_gride);
        gvns.setAdapter(adapter);
        // The watcher needs tvList filled, so it is attached after the array is built.
        setOnFinishInput();
    }

    /**
     * 数字键盘的点击
     * 
     * @Title: NumItemClick
     */
    public void NumItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 点击0-9的按钮
        if (position < 11 && position != 9) { // 0-9按钮
            // Positions 9 (blank) and 11 (delete) are excluded above; a digit is written only
            // while fewer than six boxes are filled, e.g. with currentIndex 2 the digit goes to
            // box 3 and currentIndex becomes 3.
            if (currentIndex >= -1 && currentIndex < 5) {
                tvList[++currentIndex].setText(valueList.get(position).get(
                        "name"));
            }
        } else { // 按下的是删除键
            // Delete works only when at least one box is filled: with currentIndex 2 it clears box
            // 2 and leaves currentIndex at 1. The blank key also lands in this branch but does
            // nothing.
            if (position == 11 && currentIndex - 1 >= -1) { // 退格
                tvList[currentIndex--].setText("");
            }
        }
    }

    /**
     * 密码格子的输入情况
     * 
     * @Title: setOnFinishInput
     */
    public void setOnFinishInput() {
        // Only the sixth box is watched, since it is the last one filled.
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
                // Length 1 means a digit was just entered; deleting it leaves length 0 and does
                // not submit.
                if (s.toString().length() == 1) {
                    strPassword = "";
                    // Joins the boxes in order, so the digits appear in the order they were typed.
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    // msg1 为输入的密码
                    Intent intent = new Intent(SetPayPwdActivity2.this,
                            SetPayPwdActivity3.class);
                    intent.putExtra("msg1", strPassword);
                    intent.putExtra("code", code);
                    // msg6 是用来判断从购物车过来的
                    if (!TextUtils.isEmpty(intentFlag)) {
                        intent.putExtra("msg6", intentFlag);
                        intent.putExtra("dataShopping", tt);
                        intent.putExtra("ShopingCartData", getIntent()
                                .getStringExtra("ShopingCartData"));
                    }
                    startActivity(intent);
                    // Finishing removes the pad, so going back from step three does not return
                    // here.
                    finish();
                }
            }
        });

    }

    /**
     * Null until the sixth digit has been entered.
     */
    public String getStrPassword() {
        return strPassword;
    }

}
