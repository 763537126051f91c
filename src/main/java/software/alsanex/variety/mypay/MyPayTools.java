/*
 * Shows a bottom popup with six password boxes and a numeric keypad grid, and hands the entered
 * payment password to an isOverLisenter. showPayDialog inflates the layout and binds its views,
 * then calls setData, which builds the keypad labels and the tvList array. The keypad click
 * handler and the sixth-box text watcher both work on tvList, with currentIndex marking the last
 * filled box. A digit fills the next box and "X" clears the last one; once the sixth box gets a
 * digit, the six are joined and passed to the listener. setWindowAlpa dims the host window while
 * the popup is open, and dismissal passes null to the listener.
 */
package software.alsanex.variety.mypay;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.adapter.PasswordAdapter;
import software.alsanex.variety.view.GridViewNoScroll;

/**
 * 支付弹框控制
 * 
 */
public class MyPayTools {
	/**
	 * A new popup is built on every showPayDialog call; the back arrow and touches outside it
	 * dismiss it.
	 */
	private PopupWindow mPopupWindow;
	private Activity context;
	private TextView mTvTitlie;
	private ImageView mIvRetrun;

	private String code;
	private String strPassword;
	private TextView step2Num1;
	private TextView step2Num2;
	private TextView step2Num3;
	private TextView step2Num4;
	private TextView step2Num5;
	private TextView step2Num6;
	private GridViewNoScroll gvns;
	/**
	 * The six boxes in display order; the boxes at indexes 0 through currentIndex hold digits and
	 * the rest are empty.
	 */
	private TextView[] tvList;
	/**
	 * Keypad labels indexed by grid position, so a click position is turned back into its digit by
	 * looking it up here.
	 */
	private ArrayList<Map<String, String>> valueList;
	private BaseAdapter adapter;
	private int currentIndex = -1; // 用于记录当前输入密码格位置
	private TextView tvMsgstep2;

	public MyPayTools(Context context) {
		// The context must be an Activity, because setWindowAlpa needs its window; any other
		// Context throws ClassCastException here.
		this.context = (Activity) context;
	}

	/**
	 * Reads step2Num1..6 and gvns, so it must run only after showPayDialog has looked those views
	 * up.
	 */
	private void setData() {
		tvList = new TextView[6];
		tvList[0] = step2Num1;
		tvList[1] = step2Num2;
		tvList[2] = step2Num3;
		tvList[3] = step2Num4;
		tvList[4] = step2Num5;
		tvList[5] = step2Num6;

		valueList = new ArrayList<Map<String, String>>();
		// i from 1 to 12 gives grid positions 0-11: positions 0-8 hold "1"-"9", position 9 is
		// blank, position 10 holds "0" and position 11 holds "X", the backspace key.
		for (int i = 1; i < 13; i++) {
			Map<String, String> map = new HashMap<String, String>();

			if (i < 10) {
				map.put("name", String.valueOf(i));
			} else if (i == 10) {
				map.put("name", "");
			} else if (i == 11) {
				map.put("name", String.valueOf(0));
			} else if (i == 12) {
				map.put("name", "X");
			}

			valueList.add(map);
		}
		adapter = new PasswordAdapter(context, valueList, R.layout.item_gride);
		gvns.setAdapter(adapter);

		setOnFinishInput();
	}

	/**
	 * TextView最后一个文本改变监听
	 */
	public void setOnFinishInput() {
		tvList[5].addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires only when the sixth box gains one character; clearing it with backspace
				// leaves length 0 and sends nothing. Example: keys 1,2,3,4,5,6 give "123456".
				if (s.toString().length() == 1) {
					strPassword = "";
					for (int i = 0; i < 6; i++) {
						strPassword += tvList[i].getText().toString().trim();
					}
					if (listener != null) {
						listener.getpwdWord(strPassword);
					}
				}
			}
		});
	}

	/**
	 * Null until the sixth box is first filled; after that it holds the last joined six-digit
	 * string.
	 */
	public String getStrPassword() {
		return strPassword;
	}

	private isOverLisenter listener;

	public void setListener(isOverLisenter listener) {
		this.listener = listener;
	}

	/**
	 * 支付选择弹框
	 */
	public void showPayDialog(View v) {
		View popupWindow_view = LayoutInflater.from(context).inflate(
				R.layout.view_my_pay, null);
		tvMsgstep2 = (TextView) popupWindow_view
				.findViewById(R.id.setpaypwd_step2_tv_msg);
		step2Num1 = (TextView) popupWindow_view
				.findViewById(R.id.setpaypwd_step2_tv_pass1);
		step2Num2 = (TextView) popupWindow_view
				.findViewById(R.id.setpaypwd_step2_tv_pass2);
		step2Num3 = (TextView) popupWindow_view
				.findViewById(R.id.setpaypwd_step2_tv_pass3);
		step2Num4 = (TextView) popupWindow_view
				.findViewById(R.id.setpaypwd_step2_tv_pass4);
		step2Num5 = (TextView) popupWindow_view
				.findViewById(R.id.setpaypwd_step2_tv_pass5);
		step2Num6 = (TextView) popupWindow_view
				.findViewById(R.id.setpaypwd_step2_tv_pass6);

		mIvRetrun = (ImageView) popupWindow_view
				.findViewById(R.id.top_iv_back);
		mTvTitlie = (TextView) popupWindow_view
				.findViewById(R.id.top_tv_title);
		gvns = (GridViewNoScroll) popupWindow_view
				.findViewById(R.id.setpaypwd_step2_gvns_step);
		gvns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0-8 and 10 are digits; position 9 (blank) and position 11 (X) go to
				// the else branch.
				if (position < 11 && position != 9) { // 点击0~9按钮
					// Allowing -1..4 makes the pre-increment land on 0..5; at 5 all boxes are full
					// and further digits are ignored.
					if (currentIndex >= -1 && currentIndex < 5) { // 判断输入位置————要小心数组越界
						tvList[++currentIndex].setText(valueList.get(position)
								.get("name"));
					}
				} else { // 点击退格键
					if (position == 11) {
						if (currentIndex - 1 >= -1) { // 判断是否删除完毕————要小心数组越界
							// Example: after three digits currentIndex is 2; backspace clears
							// tvList[2] and leaves 1. At -1 the test fails and nothing is cleared.
							tvList[currentIndex--].setText(""); // 退格
						}
					}
				}
			}
		});

		mIvRetrun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});


		mTvTitlie.setText("请输入支付密码");
		// The boxes are freshly inflated and empty, so the input position restarts before any
		// keypad click can arrive.
		currentIndex = -1;
		setData();

		// 宽度 高度 获得焦点 点击空白处消失 false: 焦点不在PopupWindow,true 点击PopupWindow才消失
		mPopupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		// 设置背景不能没有，否则点击空白PopupWindow不会消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpa(false);
			}
		});
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			// 显示 //削弱背景
			mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
		// Fades the host window toward half opacity once the popup is showing.
		setWindowAlpa(true);

		// This dismiss handler restores full brightness and passes null to the listener, a value
		// that cannot be confused with a completed six-digit string.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpa(false);
				if (listener != null) {
					listener.getpwdWord(null);
				}
			}
		});
	}

	/**
	 * 设置弹框背景透明效果.
	 */
	public void setWindowAlpa(boolean isopen) {
		// ValueAnimator needs API 11; on older versions neither dimming nor restoring happens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final Window window = context.getWindow();
			final WindowManager.LayoutParams lp = window.getAttributes();
			window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			ValueAnimator animator;
			if (isopen) {
				// Opening animates alpha from 1.0 to 0.5 over 400 ms and closing goes back; each
				// frame writes the value into lp and reapplies it to the window.
				animator = ValueAnimator.ofFloat(1.0f, 0.5f);
			} else {
				animator = ValueAnimator.ofFloat(0.5f, 1.0f);
			}
			animator.setDuration(400);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@TargetApi(11)
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float alha = Float.parseFloat(animation.getAnimatedValue()
							.toString());
					lp.alpha = alha;
					window.setAttributes(lp);
				}
			});
			animator.start();
		}
	}

	/**
	 * 输入内容完毕回调
	 */
	public interface isOverLisenter {
		/**
		 * 当密码输入完毕后调用.
		 * 
		 * @param word
		 *            输入的密码.
		 */
		public void getpwdWord(String word);
	}
}
