/*
 * Runs a two-round pay password change on one screen, using a 12-cell keypad that fills six
 * single-digit boxes in order. The keypad handler and the text watcher on the last box share
 * currentIndex, the index of the last filled box. A digit landing in the last box ends a round.
 * The first round stores the six digits as the old password and clears the boxes. The second round
 * hands the new digits and the old password to UpdatePayPwdActivity3, then closes this screen.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
 * 修改支付密码第一、二步：先输入原支付密码，再输入新密码，然后到第三步确认
 */
public class UpdatePayPwdActivity extends MyActivity {
    @ViewInject(id = R.id.updatepaypwd_step1_gvns_step, itemClick = "NumItemClick")
    private GridViewNoScroll gvns;
    @ViewInject(click = "GoBack", id = R.id.updatepaypwd_step1_tv_back)
    private TextView tvBack;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_msg)
    private TextView tvMsg;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass1)
    private TextView num1;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass2)
    private TextView num2;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass3)
    private TextView num3;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass4)
    private TextView num4;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass5)
    private TextView num5;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass6)
    private TextView num6;

    private BaseAdapter adapter;
    private ArrayList<Map<String, String>> valueList;
    /**
     * The six boxes in entry order: index i holds the (i+1)th digit typed.
     */
    private TextView[] tvList;
    /** 第几位 */
    private int currentIndex = -1;
    /** 原支付密码，第一步输完后才有值 */
    private String oldpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepaypwd);
        // setData uses the grid and the six boxes, so it runs only after the layout is set.
        setData();
    }

    // 返回
    public void GoBack(View v) {
        finish();
    }

    private void setData() {
        tvList = new TextView[]{num1, num2, num3, num4, num5, num6};
        // 1-9、空白、0、X（退格）
        valueList = new ArrayList<Map<String, String>>();
        // Builds the 12 keys in grid order: positions 0-8 hold 1-9, 9 is blank, 10 is 0 and 11 is
        // X. NumItemClick depends on exactly these positions.
        for (int i = 1; i < 13; i++) {
            Map<String, String> m = new HashMap<String, String>();
            if (i < 10) {
                m.put("name", String.valueOf(i));
            } else if (i == 10) {
                m.put("name", "");
            } else if (i == 11) {
                m.put("name", String.valueOf(0));
            } else {
                m.put("name", "X");
            }
            valueList.add(m);
        }
        adapter = new PasswordAdapter(this, valueList, R.layout.item_gride);
        gvns.setAdapter(adapter);
        // The watcher is attached to tvList[5], so it must come after tvList is built.
        setOnFinishInput();
    }

    public void NumItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Digit keys are positions 0-8 and 10, and the blank at 9 does nothing. A digit is placed
        // only while currentIndex is -1..4, so at most six boxes fill. For example, from -1 the
        // first digit goes into tvList[0] and currentIndex becomes 0, while a tap with
        // currentIndex at 5 is ignored.
        if (position < 11 && position != 9) {
            if (currentIndex >= -1 && currentIndex < 5) {
                tvList[++currentIndex].setText(valueList.get(position).get("name"));
            }
        } else if (position == 11 && currentIndex - 1 >= -1) {
            tvList[currentIndex--].setText("");
        }
    }

    public void setOnFinishInput() {
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the last box, whether by X or by the reset below, leaves length 0 and
                // returns here. That is also what stops the reset from re-entering this method.
                if (s.toString().length() != 1) {
                    return;
                }
                String strPassword = "";
                for (int i = 0; i < 6; i++) {
                    // Joins the boxes in order, e.g. boxes 1,2,3,4,5,6 give "123456".
                    strPassword += tvList[i].getText().toString().trim();
                }
                // A null oldpwd means the first round is still running.
                if (oldpwd == null) {
                    // 第一步完成：记下原密码，清空格子输入新密码
                    oldpwd = strPassword;
                    for (int i = 5; i >= 0; i--) {
                        tvList[i].setText("");
                    }
                    // Back to -1, so the next digit fills tvList[0] again.
                    currentIndex = -1;
                    tvMsg.setText("请设置新的6位支付密码");
                } else {
                    // msg1 为新密码，oldpwd 为原密码
                    Intent intent = new Intent(UpdatePayPwdActivity.this, UpdatePayPwdActivity3.class);
                    intent.putExtra("msg1", strPassword);
                    intent.putExtra("oldpwd", oldpwd);
                    startActivity(intent);
                    // Closing here means Back from the next step does not land on a half-used
                    // keypad.
                    finish();
                }
            }
        });
    }
}
