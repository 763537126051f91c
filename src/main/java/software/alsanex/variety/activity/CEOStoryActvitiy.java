/*
 * Shows one discover, CEO story or post page in a WebView, picking the page URL and title from the
 * intent's "type" (1, 12, 18 or anything else) and recording the item's DiscoverId. The
 * WebViewClient intercepts every link the page opens and turns certain keywords into native
 * actions: starting a reply, sharing, collecting through a page script, following a user or
 * opening a product. Collect state comes from the server through the shared callbackR, where the
 * request tag separates the status query from the toggle, and every toggle is followed by a fresh
 * query. A bottom input with an emoji panel posts comments through huiSay for type 12 and through
 * setPing otherwise, using discoverAndCommentId as the reply target, and reloads the page on
 * success. initEmoji must run before initViews because the link handler writes to the input box,
 * and initViews must run before getIsCollect so id and DiscoverId are set.
 */
package software.alsanex.variety.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.emoji.EmojiParser;
import software.alsanex.variety.emoji.Message;
import software.alsanex.variety.emoji.ParseEmojiMsgUtil;
import software.alsanex.variety.emoji.SelectFaceHelper;
import software.alsanex.variety.emoji.Util;
import software.alsanex.variety.twowork.AddSay2Activity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.SharePopWindows;

public class CEOStoryActvitiy extends PublicTopActivity {
	@ViewInject(id = R.id.iv_user_photo)
	private ImageView mIvUserPhoto;

	@ViewInject(id = R.id.top_iv_back)
	private ImageView ivback;
	@ViewInject(id = R.id.top_tv_title)
	private TextView tvTitle;
	@ViewInject(id = R.id.top_image_share)
	private ImageView ivShare;
	@ViewInject(click = "goCollect", id = R.id.top_iv_collection)
	private ImageView ivCollect;
	private ProgressDialog dialog1;
	private WebView webView;
	private Dialog dialog;
	/**
	 * Reply target sent with a comment: "0" when the comment goes to the page itself, otherwise
	 * the comment id parsed from a reply link in the page.
	 */
	private String discoverAndCommentId;
	/**
	 * Page kind from the intent extra "type", default 1; it selects the URL, the title, the link
	 * keywords and which endpoint comments go to.
	 */
	private int type;
	private String id;
	/**
	 * Optional ready-made page URL from the intent extra "url"; for types 1 and 18 it replaces the
	 * built URL when not empty.
	 */
	private String ppppUrl;
	/**
	 * Item id used in collect and comment requests, taken from id or parsed out of the page URL in
	 * initTitle.
	 */
	private String DiscoverId;
	/**
	 * 表情的所有控件
	 */
	private View addFaceToolView;
	/**
	 * 小黄人 的那个图标
	 */
	private ImageView mFaceBtn;
	/**
	 * 文本输入框
	 */
	private EditText mEditMessageEt;
	/**
	 * 表情的处理器
	 */
	private SelectFaceHelper mFaceHelper;
	/**
	 * 是否显示表情狂
	 */
	private boolean isVisbilityFace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ceo_story);
		// Must come before initViews: the link handler and the hint changes use mEditMessageEt,
		// which is only looked up here.
		initEmoji();
		webView = (WebView) findViewById(R.id.web_view);
		tvTitle.setText(R.string.ceo_story);
		// Optional JSON for the item; when it is absent jsonMap stays null and sharing falls back
		// to a fixed title.
		String datas = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(datas)) {
			jsonMap = JsonParseHelper.getJsonMap(datas);
		}
		initViews();
		isCollect = false;
		// Called after initViews so id and DiscoverId are already filled in from the intent and
		// the URL.
		getIsCollect();
		// Set after initTitle has attached onClickListenter to the same icon, so this later
		// listener is the one a tap reaches: it toggles the collect state on the server.
		ivCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goCollectOrCannelCollect();

			}
		});
	}

	/**
	 * Request tags passed to doPost and handed back to callbackR, which tells the toggle reply
	 * from the status reply by them.
	 */
	private static final int TAG_GO_COLLEXXT = 56;
	private static final int TAG_IS_COLLECT = 223;

	/**
	 * Asks the server whether the current user has collected this item; the reply sets isCollect
	 * and the icon in callbackR.
	 */
	private void getIsCollect() {
		loadingToast.show();
		com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
		GetDataUtil getDataUtil = new GetDataUtil(callbackR);
		params.put("UserInfoId", getMyApplication().getUserId_2());
		// Prefers the id extra and falls back to DiscoverId, which initTitle parsed from the URL
		// when no id came in.
		if (id == null) {
			params.put("DiscoverId", DiscoverId);
		} else {
			params.put("DiscoverId", id);
		}
		getDataUtil.doPost(GetDataConfing.Action_isCollection, "data", params,
				TAG_IS_COLLECT);
	}

	/**
	 * One callback shared by the status query and the toggle; resultFinally closes the loading
	 * toast for either.
	 */
	GetDataUtil.ICallBackResult callbackR = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer tagInt = tag;// 可以用作判定，去执行各种逻辑
			String code = entity.getCode();
			String msg = entity.getMsg();
			entity.getInfo();
			// Any code other than "0" shows the server message, for both tags.
			if (!"0".equals(code)) {
				toast.showToast(msg);
			}
			if (tagInt == TAG_IS_COLLECT) {
				// Only this exact message means not collected; any other message, including one
				// just shown as an error, marks the item as collected.
				if ("没有记录".equals(msg)) {
					isCollect = false;
					ivCollect.setImageResource(R.mipmap.collect_image);
				} else {
					isCollect = true;
					ivCollect.setImageResource(R.mipmap.collect_selected);
				}
			}
			// After a toggle the state is not flipped locally; a new status query reads it back,
			// so isCollect follows the server's last answer.
			if (tagInt == TAG_GO_COLLEXXT) {
				getIsCollect();
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(CEOStoryActvitiy.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}

	};
	/**
	 * 是否收藏
	 */
	private boolean isCollect;
	private JsonMap<String, Object> jsonMap;

	/**
	 * Sends Type 1 when isCollect says collected and 0 otherwise; the reply comes back with
	 * TAG_GO_COLLEXXT, which triggers getIsCollect to refresh the icon.
	 */
	private void goCollectOrCannelCollect() {
		loadingToast.show();
		com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
		GetDataUtil getDataUtil = new GetDataUtil(callbackR);
		params.put("UserInfoId", getMyApplication().getUserId_2());
		if (isCollect) {
			params.put("Type", 1);// 取消收藏
		} else {
			params.put("Type", 0);
		}
		if (id == null) {
			params.put("DiscoverId", DiscoverId);
		} else {
			params.put("DiscoverId", id);
		}
		getDataUtil.doPost(GetDataConfing.Action_goCollection, "data", params,
				TAG_GO_COLLEXXT);
	}

	private void initViews() {
		if (!TextUtils.isEmpty(getMyApplication().getUserPhoto())) {
			// The memory cache is bypassed on read and write so a changed avatar at the same
			// address shows up; an empty address or a failed load gives the default picture.
			Picasso.with(this).load(getMyApplication().getUserPhoto())
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.error(R.drawable.def_user_pic)
					.placeholder(R.drawable.def_user_pic)
					.transform(new CircleTransform()).into(mIvUserPhoto);
		} else {
			mIvUserPhoto.setImageResource(R.drawable.def_user_pic);
		}

		// JavaScript is needed because native code calls page functions such as LadyAdd and
		// Guanzhu through javascript: URLs.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Starts as a top-level comment until a reply link in the page picks a target.
		discoverAndCommentId = "0";
		id = getIntent().getStringExtra("id");
		// Read here, before initTitle and the link handler, which both branch on it.
		type = getIntent().getIntExtra("type", 1);

		ppppUrl = getIntent().getStringExtra("url");
		String userId = getMyApplication().getUserId_2();
		if (TextUtils.isEmpty(userId)) {
			userId = "0";
		}
		// An empty user id is sent as "0" in the page URL.
		initTitle(id, userId);

		webView.setWebViewClient(new WebViewClient() {

			// 页面加载好的回调，可以让Dialog消失。
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingToast.dismiss();
			}

			// Every return path gives true, so the WebView never navigates on its own; unmatched
			// links are loaded into the same view by hand. Keyword checks run in order with
			// contains, so a URL holding two keywords takes the first branch listed.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MyUtils.toLo("打印的链接，做拦截使用" + url);
				if (type == 1) {
					// Reply link: the text after the keyword is split on commas, part 1 is the
					// comment id and part 2 the URL-encoded user name. Example:
					// "…/LadyComment,57,Tom" gives ",57,Tom", then ["", "57", "Tom"], so the reply
					// goes to comment 57 with the hint "回复：Tom". At least two commas must follow
					// the keyword or the array index fails.
					if (url.contains("LadyComment")) {
						String str = url.substring(
								url.indexOf("LadyComment") + "LadyComment".length(), url.length());// 截取str
						String[] fengge = str.split(",");
						String ReplyCommentId = fengge[1];
						MyUtils.toLo("女神密使" + ReplyCommentId);
						discoverAndCommentId = ReplyCommentId;
						// Focus plus the keyboard toggle below put the user straight into the
						// input with the reply hint.
						mEditMessageEt.setFocusable(true);
						mEditMessageEt.requestFocus();
						String userName = "";
						try {
							// UTF-8 is a charset every Java runtime must support, so userName
							// stays empty only if decoding reports it unsupported.
							userName = URLDecoder.decode(fengge[2], "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						mEditMessageEt.setHint("回复：" + userName);

						InputMethodManager imm = (InputMethodManager) mEditMessageEt
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 其本质其实是让键盘的显示或隐藏切换

						return true;// 表示web是不处理这个连接的
					} else if (url.contains("share")) {
						// Sharing and collecting need a logged-in user, judged by a non-empty user
						// name; otherwise the login screen opens and the link is still consumed.
						if (!TextUtils.isEmpty(getMyApplication()
								.getUserName())) {
							toShare(null);
						} else {
							toast.showToast("亲，请先登录哦~");
							goLogin();
						}
						return true;
					} else if (url.contains("Collect")) {
						if (!TextUtils.isEmpty(getMyApplication()
								.getUserName())) {
							// Collecting from the page is left to the page's own LadyAdd script;
							// the native isCollect state and icon are not touched here.
							webView.loadUrl("javascript:LadyAdd("+"'" + "DiscoverAndCollect" + "',''"+")");
						} else {
							toast.showToast("亲，请先登录哦~");
							goLogin();
						}
						return true;
					}
				} else if (type == 12) {
					if (url.contains("PostCommentShow")) {
						String str = url.substring(
								url.indexOf("PostCommentShow") + "PostCommentShow".length(), url.length());// 截取str
						String[] fengge = str.split(",");
						String ReplyCommentId = fengge[1];
						discoverAndCommentId = ReplyCommentId;
						MyUtils.toLo("ceogushi " + ReplyCommentId);
						mEditMessageEt.setFocusable(true);
						mEditMessageEt.requestFocus();

						String userName = "";
						try {
							userName = URLDecoder.decode(fengge[2], "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						mEditMessageEt.setHint("回复：" + userName);
						InputMethodManager imm = (InputMethodManager) mEditMessageEt
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 其本质其实是让键盘的显示或隐藏切换

						return true;// 表示web是不处理这个连接的
					} else if (url.contains("share")) {
						if (!TextUtils.isEmpty(getMyApplication()
								.getUserName())) {
							toShare(null);
						} else {
							toast.showToast("亲，请先登录哦~");
							goLogin();
						}
						return true;
					} else if (url.contains("Collect")) {
						if (!TextUtils.isEmpty(getMyApplication()
								.getUserName())) {
							webView.loadUrl("javascript:LadyAdd('"
									+ "PostCollect" + "','')");
						} else {
							toast.showToast("亲，请先登录哦~");
							goLogin();
						}
						return true;
					}
					
					else
					 if (url.contains("PostUserInfoAttention")) {
						 String userid = url.substring(
		                          url.lastIndexOf(",") + 1, url.length());

		                  if (TextUtils.isEmpty(userid) || !TextUtils.isDigitsOnly(userid)) {
		                          return true;
		                  }
		                  if (!TextUtils.isEmpty(getMyApplication()
		                          .getUserName())) {
		  	                String	usernamer=getMyApplication().getUserId_2();

		                          // Both ids go into the script call unquoted, so they reach
		                          // Guanzhu as numbers; the digit check above keeps userid a plain
		                          // number.
		                          webView.loadUrl("javascript:Guanzhu("+userid+","+ usernamer + ")");
		                  } else {
		                          toast.showToast("亲，请先登录哦~");
		                          goLogin();
		                  }
		                 return true;
		          }
				} else if (type == 18) {
					if (url.contains("LadyComment")) {
						String str = url.substring(
								url.indexOf("LadyComment") + "LadyComment".length(), url.length());// 截取str
						MyUtils.toLo("女神密使" + str);
						String[] fengge = str.split(",");
						String ReplyCommentId = fengge[1];
						discoverAndCommentId = ReplyCommentId;
						mEditMessageEt.setFocusable(true);
						mEditMessageEt.requestFocus();
						String userName = "";
						try {
							userName = URLDecoder.decode(fengge[2], "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						mEditMessageEt.setHint("回复：" + userName);

						InputMethodManager imm = (InputMethodManager) mEditMessageEt
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 其本质其实是让键盘的显示或隐藏切换

						return true;// 表示web是不处理这个连接的
					} else if (url.contains("share")) {
						if (!TextUtils.isEmpty(getMyApplication()
								.getUserName())) {
							toShare(null);
						} else {
							toast.showToast("亲，请先登录哦~");
							goLogin();
						}
						return true;
					} else if (url.contains("Collect")) {
						if (!TextUtils.isEmpty(getMyApplication()
								.getUserName())) {
							webView.loadUrl("javascript:LadyAdd("+"'" + "DiscoverAndCollect" + "',''"+")");
						} else {
							toast.showToast("亲，请先登录哦~");
							goLogin();
						}
						return true;
					}
				} else {
					// Every other type, including the CEO story page, uses StoryComment for reply
					// links.
					if (url.contains("StoryComment")) {
						String str = url.substring(
								url.indexOf("StoryComment") + "StoryComment".length(), url.length());// 截取str
						String[] fengge = str.split(",");
						String ReplyCommentId = fengge[1];
						discoverAndCommentId = ReplyCommentId;
						MyUtils.toLo("ceogushi " + ReplyCommentId);
						mEditMessageEt.setFocusable(true);
						mEditMessageEt.requestFocus();
						String userName = "";
						try {
							userName = URLDecoder.decode(fengge[2], "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						mEditMessageEt.setHint("回复：" + userName);

						InputMethodManager imm = (InputMethodManager) mEditMessageEt
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 其本质其实是让键盘的显示或隐藏切换

						return true;// 表示web是不处理这个连接的
					} else if (url.contains("share")) {
						if (!TextUtils.isEmpty(getMyApplication()
								.getUserName())) {
							toShare(null);
						} else {
							toast.showToast("亲，请先登录哦~");
							goLogin();
						}
						return true;
					} else if (url.contains("Collect")) {
						if (!TextUtils.isEmpty(getMyApplication()
								.getUserName())) {
							webView.loadUrl("javascript:LadyAdd("+"'" + "DiscoverAndCollect" + "',''"+")");
						} else {
							toast.showToast("亲，请先登录哦~");
							goLogin();
						}
						return true;
					}
				}
				// Reached only when no keyword branch above returned. A product link opens
				// ProductInfoActivity with the text after the last "=", e.g.
				// "…ProductDetail?ProductId=88" gives "88"; every other link loads in this view.
				if (url.contains("ProductDetail?ProductId")) {
					Intent intent = new Intent(CEOStoryActvitiy.this,
							ProductInfoActivity.class);
					String str = url.substring(
							url.lastIndexOf("=") + 1, url.length());// 截取str
					intent.putExtra(ProductInfoActivity.pid, str);
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		webView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Picks the page URL and title by type, sets DiscoverId and wires the back and share icons;
	 * each URL gets "&type=0", which the share handler later turns into "&type=1".
	 */
	private void initTitle(String id, String userId) {
		ivback.setVisibility(View.VISIBLE);
		ivback.setOnClickListener(onClickListenter);
		ivShare.setOnClickListener(onClickListenter);
		ivCollect.setOnClickListener(onClickListenter);
		if (type == 1) {
			// Without a url extra the page is built from ipDiscover and id; with one, DiscoverId
			// is cut from between the last "discoverId=" (11 chars) and "&userInfoId=". Example:
			// "…?discoverId=305&userInfoId=9" gives "305". Both markers must be present, in that
			// order, or substring throws.
			if (TextUtils.isEmpty(ppppUrl)) {
				webView.loadUrl(GetDataConfing.ipDiscover + "/Discover/DiscoverLady?discoverId=" + id
						+ "&userInfoId=" + userId + "&type=0");
				tvTitle.setText(R.string.goddess_history);
				MyUtils.toLo("输出http://h5.log.example/Discover/DiscoverLady?discoverId="
						+ id + "&userInfoId=" + userId);
				DiscoverId = id;
			} else {
				webView.loadUrl(ppppUrl + "&type=0");
				tvTitle.setText(R.string.goddess_history);
				DiscoverId = ppppUrl.substring(ppppUrl.lastIndexOf("discoverId=") + 11, ppppUrl.lastIndexOf("&userInfoId="));
			}
			// Dismissed by onPageFinished; type 12 does not show it.
			loadingToast.show();
		} else if (type == 12) {
			// Type 12 needs the url extra; DiscoverId is the text between "postContentId=" (14
			// chars) and "&userInfoId=", e.g. "…?postContentId=77&userInfoId=3" gives "77".
			String url = getIntent().getStringExtra("url");
			webView.loadUrl( url 
					 + "&type=0");
			tvTitle.setText(R.string.talk_text);
			MyUtils.toLo("输出suosuoi" + url);
			String Discover = url.substring(url.lastIndexOf("postContentId=") + 14, url.lastIndexOf("&userInfoId="));
	        DiscoverId = Discover;
		} else if (type == 18) {
			if (TextUtils.isEmpty(ppppUrl)) {
				webView.loadUrl(GetDataConfing.ipDiscover + "/Discover/DiscoverLady?discoverId=" + id
						+ "&userInfoId=" + userId + "&type=0");
				tvTitle.setText(R.string.happy_one_second);
				MyUtils.toLo("输出http://h5.log.example/Discover/DiscoverLady?discoverId="
						+ id + "&userInfoId=" + userId);
				DiscoverId = id;
			} else {
				tvTitle.setText(R.string.happy_one_second);
				webView.loadUrl(ppppUrl + "&type=0");
				DiscoverId = ppppUrl.substring(ppppUrl.lastIndexOf("discoverId=") + 11, ppppUrl.lastIndexOf("&userInfoId="));
			}
			loadingToast.show();
		} else {
			// The default type loads the CEO story page built from id.
			webView.loadUrl(GetDataConfing.ipDiscover + "/Discover/DiscoverCEO?discoverId=" + id
					+ "&userInfoId=" + userId + "&type=0");
			MyUtils.toLo("输出http://h5.log.example/Discover/DiscoverCEO?discoverId="
					+ id + "&userInfoId=" + getMyApplication().getUserId_2());
			tvTitle.setText(R.string.ceo_story);
			DiscoverId = id;
			loadingToast.show();
		}
	}

	/**
	 * Only starts the login screen; nothing here waits for its result.
	 */
	private void goLogin() {
		Intent intent = new Intent(CEOStoryActvitiy.this,
				UserLoginActivity.class);
		startActivity(intent);
	}

	private SharePopWindows sharePop;

	/**
	 * Handles the title bar icons; back closes the page directly, without the emoji panel check in
	 * onBackPressed.
	 */
	private View.OnClickListener onClickListenter = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(ivback)) {
				finish();
			} else if (v.equals(ivCollect)) {
				webView.loadUrl("javascript:LadyAdd("+"'" + "DiscoverAndCollect" + "',''"+")");
			} else if (v.equals(ivShare)) {
				toShare(v);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Result of a type 12 reply posted by huiSay; success needs both a good transport result and
	 * "ok" in the info text, then the page reloads so the new comment appears and the input is
	 * cleared. Toast duration 0 is Toast.LENGTH_SHORT.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBackqq = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("发表评论返回数据" + entity.getInfo());
			if (entity.isOk()) {
				if (entity.getInfo().contains("ok")) {
					webView.reload();
					Toast.makeText(CEOStoryActvitiy.this, "发表成功", 0).show();
					mEditMessageEt.setText("");
				} else {
					Toast.makeText(CEOStoryActvitiy.this, "发表失败", 0).show();
				}
			} else {
				ShowGetDataError.showNetError(CEOStoryActvitiy.this);
			}
			// 隐藏加载dialog
			loadingToast.dismiss();
		}
	};

	/**
	 * 弹出分享窗口
	 */
	public void toShare(View v) {
		// A new popup is built on every call and kept in sharePop so itemsOnClick can dismiss it.
		sharePop = new SharePopWindows(CEOStoryActvitiy.this, itemsOnClick,
				true);
		sharePop.showAtLocation(
				getLayoutInflater().inflate(R.layout.activity_productinfo,
						null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 显示PopupWindow
		// Paired with setWindowAlpa(false) in the dismiss listener, so the window is restored
		// however the popup closes.
		setWindowAlpa(true);
		sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpa(false);
			}
		});
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// Builds the share link from the current page URL by dropping its last character and
		// appending "1"; for a page ending in "&type=0" this yields "&type=1", e.g.
		// "…&userInfoId=0&type=0" becomes "…&userInfoId=0&type=1".
		public void onClick(View v) {
			sharePop.dismiss();// 分享弹窗隐藏
			String title;
			// The title falls back to a fixed app title when no JSON came with the intent.
			if (jsonMap != null) {
				title = jsonMap.getStringNoNull("Title");
			} else {
				title = "综艺宝";
			}
			String sharetitle = title;
			String content = "综艺宝，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
			String linkUrl = webView.getUrl();
			MyUtils.toLo(linkUrl);
			String str = linkUrl.substring(0, linkUrl.length() - 1);
			linkUrl = str + "1";
			MyUtils.toLo("处理过的网址" + linkUrl);
			switch (v.getId()) {
			case R.id.share_to_taoshe_say:// 分享到淘舌说
				Intent intent = new Intent(CEOStoryActvitiy.this,
						AddSay2Activity.class);
				// Prefers the id extra, else the "Id" from the intent JSON.
				if (id == null) {
					intent.putExtra("msg1", jsonMap.getStringNoNull("Id"));
				} else {
					intent.putExtra("msg1", id);
				}
				startActivity(intent);
				break;
			case R.id.share_wechat_friend:// 分享到好友
				getMyApplication().goShare(CEOStoryActvitiy.this, sharetitle,
						content, linkUrl, 1, "", 0);
				break;
			case R.id.share_wechat_circle:// 分享到朋友圈
				getMyApplication().goShare(CEOStoryActvitiy.this, sharetitle,
						content, linkUrl, 1, "", 1);
				break;
			case R.id.share_qq_friend:// 分享到qq
				getMyApplication().goShare(CEOStoryActvitiy.this, sharetitle,
						content, linkUrl, 1, "", 3);
				break;
			case R.id.share_qq_zone:// 分享到qq空间
				getMyApplication().goShare(CEOStoryActvitiy.this, sharetitle,
						content, linkUrl, 1, "", 4);
				break;
			case R.id.share_sina:// 分享到微博
				getMyApplication().goShare(CEOStoryActvitiy.this, sharetitle,
						content, linkUrl, 1, "", 2);
				break;
			case R.id.share_to_copy_link:// 复制链接
				// Uses the older android.text ClipboardManager, whose setText stores plain text.
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(linkUrl);
				MyUtils.initToast(CEOStoryActvitiy.this, "成功复制到剪切板");
				break;
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the share library so its share and login flows can finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	// ======================//以下是关于表情的========================

	/**
	 * 表情按钮的点击，切换表情面板
	 */
	View.OnClickListener faceClick = new View.OnClickListener() {
		// The helper is created on the first tap only and bound to the panel view; later taps just
		// toggle visibility.
		@Override
		public void onClick(View v) {
			if (mFaceHelper == null) {
				mFaceHelper = new SelectFaceHelper(CEOStoryActvitiy.this,
						addFaceToolView);
				mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
			}
			if (isVisbilityFace) {
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
			} else {
				isVisbilityFace = true;
				addFaceToolView.setVisibility(View.VISIBLE);
				// The keyboard is hidden when the panel opens so the two don't stack.
				hideInputManager(CEOStoryActvitiy.this);
			}
		}
	};

	/**
	 * Picked emoji are appended at the end of the input, not at the cursor.
	 */
	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {

			if (spanEmojiStr != null) {
				mEditMessageEt.append(spanEmojiStr);
			}

		}

		// Backspace from the panel. text2 is the whole tail starting one character before the
		// cursor, so it equals "]" only when the cursor sits at the end right after "]"; then
		// everything from the last "[" to the cursor goes, e.g. "hi[smile]" with the cursor at 9
		// becomes "hi". Otherwise one character before the cursor is removed; at position 0
		// nothing happens.
		@Override
		public void onFaceDeleted() {
			int selection = mEditMessageEt.getSelectionStart();
			String text = mEditMessageEt.getText().toString();
			if (selection > 0) {
				String text2 = text.substring(selection - 1);
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[");
					int end = selection;
					mEditMessageEt.getText().delete(start, end);
					return;
				}
				mEditMessageEt.getText().delete(selection - 1, selection);
			}
		}
	};

	/**
	 * Adds the converted text as a sent Message to the local list mData and clears the input; no
	 * request is made here.
	 */
	View.OnClickListener sendClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!mEditMessageEt.getText().toString().equals("")) {
				Message mMessage = new Message();
				String msgStr = ParseEmojiMsgUtil.convertToMsg(
						mEditMessageEt.getText(), CEOStoryActvitiy.this);
				mMessage.setContent(msgStr);
				mMessage.setSend(true);
				mMessage.setTime(Util.getDate());
				mData.add(mMessage);
				mEditMessageEt.setText("");
			}
		}
	};

	/**
	 * Local message list, seeded by initData with sample entries.
	 */
	private List<software.alsanex.variety.emoji.Message> mData = new ArrayList<software.alsanex.variety.emoji.Message>();

	private void initEmoji() {
		// Seeds mData before the views are wired.
		initData();
		addFaceToolView = (View) findViewById(R.id.add_tool);
		mEditMessageEt = (EditText) findViewById(R.id.txtMessage);
		// 表情
		mFaceBtn = (ImageView) findViewById(R.id.btn_to_face);
		mFaceBtn.setOnClickListener(faceClick);

		// editText 的触摸事件，收起表情面板
		mEditMessageEt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the input closes the emoji panel; returning false lets the EditText
				// still take focus and place the cursor.
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
				return false;
			}
		});

		mEditMessageEt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the input turns it back into a top-level comment, dropping any reply
				// target chosen from the page.
				mEditMessageEt.setHint("我也来说一句");
				discoverAndCommentId = "0";
			}
		});

		mEditMessageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				switch (actionId) {
				// 4 is EditorInfo.IME_ACTION_SEND. Empty text sends nothing; otherwise the text is
				// converted from emoji spans to message form before posting.
				case 4:// 发送消息
					if (!mEditMessageEt.getText().toString().equals("")) {
						String msgStr = ParseEmojiMsgUtil.convertToMsg(
								mEditMessageEt.getText(), CEOStoryActvitiy.this);
						EmojiParser.getInstance(CEOStoryActvitiy.this)
								.parseEmoji(msgStr);
						// Type 12 posts a reply to a post; every other type posts a discover
						// comment.
						if (type == 12) {
							huiSay(msgStr);
						} else {
							setPing(msgStr);
						}
					}
					break;
				}
				// Returning false leaves the default editor action handling in place.
				return false;
			}
		});
	}

	private void initData() {
		for (int i = 0; i < 5; i++) {
			software.alsanex.variety.emoji.Message msg = new software.alsanex.variety.emoji.Message();
			msg.setContent("测试emoji" + i);
			// Even indexes are marked sent, so of the five samples 0, 2 and 4 are sent and 1 and 3
			// received.
			if (i % 2 == 0) {
				msg.setSend(true);
			} else {
				msg.setSend(false);
			}
			msg.setTime(Util.getDate());
			mData.add(msg);
		}
	}

	public void hideInputManager(Context ct) {
		// If no view has focus, getCurrentFocus() returns null and the resulting exception is
		// caught and logged instead of crashing.
		try {
			/**
			 * 隐藏软键盘
			 */
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(((Activity) ct).getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			Log.e(TAG, "hideInputManager Catch error,skip it!", e);
		}
	}

	/**
	 * 点击返回键时，表情item关闭而不是返回
	 */
	@Override
	public void onBackPressed() {
		// Back first closes an open emoji panel; only a second press leaves the page.
		if (isVisbilityFace) {
			isVisbilityFace = false;
			addFaceToolView.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	/**
	 * Posts a reply for type 12 pages: PostContentId is the parsed DiscoverId and ReplyCommentId
	 * the current reply target ("0" for a top-level reply). Without a user name it opens login
	 * instead; the result goes to callBackqq.
	 */
	private void huiSay(String Content) {

		if (TextUtils.isEmpty(getMyApplication().getUserName())) {
			toast.showToast("亲，请先登录哦~");
			goLogin();
		} else {

			Map<String, Object> params = new HashMap<>();
			params.put("Params_key", ParamsConfing.typeData);
			params.put("PostContentId", DiscoverId);
			params.put("ReplyCommentId", discoverAndCommentId);
			params.put("Content", Content);
			params.put("UserInfoId", getMyApplication().getUserId_2());
			MyUtils.toLo("发表评论" + new JsonMapOrListJsonMap2JsonUtil<Object>()
					.map2Json(params));

			GetDataQueue queue = new GetDataQueue();
			queue.setActionName(GetDataConfing.Action_ReturnPing);
			queue.setParamsNoJson(params);
			queue.setCallBack(callBackqq);
			getDataUtil.getData(queue);

		}

	}

	/**
	 * Same handling as callBackqq, used for the comments posted by setPing.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("发表评论返回数据" + entity.getInfo());
			if (entity.isOk()) {
				if (entity.getInfo().contains("ok")) {

					webView.reload();
					Toast.makeText(CEOStoryActvitiy.this, "发表成功", 0).show();
					mEditMessageEt.setText("");
				} else {
					Toast.makeText(CEOStoryActvitiy.this, "发表失败", 0).show();
				}
			} else {
				ShowGetDataError.showNetError(CEOStoryActvitiy.this);
			}
			// 隐藏加载dialog
			loadingToast.dismiss();
		}
	};

	/**
	 * Posts a comment for every type but 12, with DiscoverId and DiscoverAndCommentId as the reply
	 * target; it shows the loading toast that callBack dismisses.
	 */
	private void setPing(String Content) {

		if (TextUtils.isEmpty(getMyApplication().getUserName())) {
			toast.showToast("亲，请先登录哦~");
			goLogin();
		} else {
			loadingToast.show();
			Map<String, Object> params = new HashMap<>();
			params.put("Params_key", ParamsConfing.typeData);
			params.put("DiscoverId", DiscoverId);
			params.put("DiscoverAndCommentId", discoverAndCommentId);
			params.put("Content", Content);
			params.put("UserInfoId", getMyApplication().getUserId_2());
			MyUtils.toLo("发表评论" + new JsonMapOrListJsonMap2JsonUtil<Object>()
					.map2Json(params));

			GetDataQueue queue = new GetDataQueue();
			queue.setActionName(GetDataConfing.Action_addSayPing);
			queue.setParamsNoJson(params);
			queue.setCallBack(callBack);
			getDataUtil.getData(queue);
		}

	}

	/**
	 * Click method named by the click value in ivCollect's annotation; it runs the same server
	 * toggle as the listener set in onCreate.
	 */
	public void goCollect(View v) {
		goCollectOrCannelCollect();
	}
}
