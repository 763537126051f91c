/*
 * Collects a feedback text and a contact and posts them to the suggestion service. GoSubmit, bound
 * to the confirm button by name, requires non-empty trimmed content and contact. A contact
 * containing '@' must pass the email check, and any other contact must pass the mobile-number
 * check. Only then does setSuggest post the user name, content, source and contact. A reply
 * message containing "成功" shows a toast and closes the screen.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.dao.StringUtil;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class UserFeedBackActivity extends PublicTopActivity {

	// 用来请求不同数据用的标志
	private static final int TAG_MALL_PAGEY = 1;

	/**
	 * ed_feed_backcontact holds the feedback text and ed_feed_contact holds the contact; the
	 * button's click is bound to GoSubmit through the method-name string.
	 */
	@ViewInject(id = R.id.etcontent)
	private EditText ed_feed_backcontact;
	@ViewInject(id = R.id.u_m_f_et_phones)
	private EditText ed_feed_contact;
	@ViewInject(id = R.id.u_f_b_a_btnconfirm, click = "GoSubmit")
	private Button bt_feed_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feed_back);

		setAllTitle(true, R.string.feedback, false, 0, false, 0, null);

	}

	/**
	 * Runs the same content and contact checks with the same messages as GoSubmit, but never calls
	 * setSuggest, so it submits nothing.
	 */
	public void confirm(View v) {
		// 先判断反馈内容
		if (TextUtils.isEmpty(ed_feed_backcontact.getText().toString())) {
			toast.showToast(R.string.user_idea_content_notnull);
		} else {
			// 反馈内容如果非空，先判断联系方式
			if (TextUtils.isEmpty(ed_feed_contact.getText().toString())) {
				toast.showToast(R.string.user_more_feed_contact_notnull);
			} else {
				String contact = ed_feed_contact.getText().toString().trim();
				// Any '@' sends the contact to the email check, so a mistyped phone number
				// containing '@' is judged as an email.
				if (contact.contains("@")) {// 是邮箱
					// 验证邮箱是否合格
					if (!StringUtil.getEmail(contact)) {
						toast.showToast(R.string.user_more_feed_contact_nopass);
					}
				} else {// 是手机
					// 验证手机号是否合格
					if (!StringUtil.isMobileNO(contact)) {
						toast.showToast(R.string.user_more_feed_contact_nopass);
					}
				}
			}
		}
	}

	/**
	 * 意见回馈接口， 第一个参数是反馈内容，第二个是联系方式
	 */
	private void setSuggest(String content, String way) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", getMyApplication().getUserName());
		params.put("contentInfo", content);
		// source is sent as the integer 1, alongside the user name, content and contact.
		params.put("source", 1);
		params.put("contactInfo", way);
		MyUtils.toLo("留言建议请求数据" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));

		GetDataUtil getDataUtils = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				// 留言建议
				// 解析数据
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();

				// 异常统一处理
				if (!"0".equals(code)) {// 有异常显示提示
					toast.showToast(msg);
				}
				if (msg.contains("成功")) {
					toast.showToast("提交成功！");
					finish();
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(UserFeedBackActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});

		getDataUtils.doPost(GetDataConfing.Action_SetSuggestion, "userOpinion", params, TAG_MALL_PAGEY);
	}

	/**
	 * Reply handler for GetServicesDataQueue: it closes the screen when the reply passes
	 * isOkAndCodeIsNot1 and its info contains "成功", and shows the network error on failure.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("留言的返回信息" + entity.getInfo());
			if (entity.isOk()) {

				if (ShowGetDataError.isOkAndCodeIsNot1(UserFeedBackActivity.this, entity.getInfo())) {
					if (entity.getInfo().contains("成功")) {
						toast.showToast("提交成功！");
						finish();
					}
				}
			} else {
				ShowGetDataError.showNetError(UserFeedBackActivity.this);
			}
		}

	};

	/**
	 * 提交事件
	 */
	public void GoSubmit(View view) {
		// Trimming makes whitespace-only input count as empty; each failed check stops here with a
		// message, so only input passing every check reaches setSuggest.
		String content = ed_feed_backcontact.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(UserFeedBackActivity.this, "您的宝贵意见不能为空哦", Toast.LENGTH_SHORT).show();
		} else {
			String way = ed_feed_contact.getText().toString().trim();
			if (TextUtils.isEmpty(way)) {
				toast.showToast("联系方式不能为空哦！");
			} else {

				// 判断邮箱或电话号是否合法
				String contact = ed_feed_contact.getText().toString().trim();
				if (contact.contains("@")) {// 是邮箱
					// 验证邮箱是否合格
					if (!StringUtil.getEmail(contact)) {
						toast.showToast(R.string.user_more_feed_contact_nopass);
						return;
					}
				} else {// 是手机
					// 验证手机号是否合格
					if (!StringUtil.isMobileNO(contact)) {
						toast.showToast(R.string.user_more_feed_contact_nopass);
						return;
					}
				}

				setSuggest(content, way);
			}
		}

	}
}
