/*
 * Runs a phone-number login step of a guidance flow: the user enters a number, requests an SMS
 * code, then submits number and code to log in. Click handlers validate the input and queue
 * requests through the shared getDataUtil, each tagged with a what code. One callback receives the
 * responses, branches on that code and dismisses the loading indicator. A successful code request
 * starts a one-second Handler countdown that disables the button for 60 seconds. A successful
 * login stores the returned profile in the application object and switches GuidanceActivity to
 * fragment 4.
 */
package software.alsanex.variety.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.GuidanceActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class GuidancePagerThreeFragment extends BaseFragment {

    @InjectView(R.id.tv_number)
    EditText tvNumber;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.tv_get_code)
    TextView tvGetCode;
    @InjectView(R.id.new_regestor)
    TextView newRegestor;
    /**
     * Request tags come back in queue.what, so the shared callback can tell which request a
     * response answers.
     */
    private static final int CODE_GET_PHONE_MESSAGE = 0, CODE_LOGIN_BY_CODE = 2, CODE_GET_PHONE_IMAGE = 44;
    @InjectView(R.id.bg_image)
    ImageView bgImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, then inject fills the @InjectView fields and
        // wires the @OnClick method; the fields are null before this and after onDestroyView.
        View view = View.inflate(activity, R.layout.guidance_pager_three_fragment, null);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Asks the image action for the value keyed RedPacketEnd; the CODE_GET_PHONE_IMAGE branch of
     * the callback loads the returned URL into bgImage.
     */
    private void getImage() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Params_key", "data");
        map.put("KeyName", "RedPacketEnd");
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(map));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_Image);
        queue.setParamsNoJson(map);
        queue.setCallBack(callBack);
        queue.setWhat(CODE_GET_PHONE_IMAGE);
        // The request runs asynchronously, and loadingToast stays visible until onLoaded dismisses
        // it.
        getDataUtil.getData(queue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Removing pending messages stops the countdown, whose handler writes to tvGetCode, which
        // reset has just set to null.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both ids share this method, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.tv_get_code, R.id.new_regestor})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                GetCode(null);
                break;
            case R.id.new_regestor:
                GoLogin(null);
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void GetCode(View view) {
        // Checks run in order: empty, then exactly 12 characters, then MyUtils.isPhoneLegal; only
        // a number passing all three reaches getCode.
        String phone = tvNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showToast("手机号码不能为空！");
        } else if (phone.length() == 12) {
            toast.showToast("请输入11位的手机号！");
        } else if (!MyUtils.isPhoneLegal(phone)) {
            toast.showToast("请输入正确的手机号！");
        } else {
            getCode(phone);
        }
    }

    /**
     * 登录
     *
     * @param view
     */
    public void GoLogin(View view) {
        final String phone = tvNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showToast("手机号码不能为空！");
        } else if (phone.length() == 12) {
            toast.showToast("请输入11位的手机号！");
        } else if (!MyUtils.isPhoneLegal(phone)) {
            toast.showToast("请输入正确的手机号！");
        } else {
            // The code is checked only after the phone has passed the same three checks as in
            // GetCode.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast.showToast("验证码不能为空！");
            } else {
                loginByCode(phone, code);
            }
        }
    }

    /**
     * Seconds left in the resend countdown; handler decrements it before display and sets it back
     * to 60 when the countdown ends.
     */
    int miao = 60;

    /**
     * 验证登录
     *
     * @param phone
     * @param code
     */
    private void loginByCode(String phone, String code) {
        loadingToast.show();
        // The cast requires the host activity to be a GuidanceActivity, whose sex and age fields
        // are sent with the login.
        GuidanceActivity guidanceActivity = (GuidanceActivity) activity;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("Phone", phone);
        map.put("Code", code);
        //获取性别
        map.put("sexValue", guidanceActivity.sex);
        //获取年龄
        map.put("rangeValue", guidanceActivity.age);
        //日志中不输出验证码
        Map<String, Object> logMap = new HashMap<String, Object>(map);
        // Removing Code from the copy rather than from map keeps the code in the actual request.
        logMap.remove("Code");
        MyUtils.toLo("验证登录数据" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(logMap));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/UserWebService.asmx/PhoneLogin");
        queue.setParamsNoJson(map);
        queue.setCallBack(callBack);
        queue.setWhat(CODE_LOGIN_BY_CODE);
        getDataUtil.getData(queue);
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getCode(String phone) {
        loadingToast.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Params_key", ParamsConfing.TypeUserInfo);
        map.put("Phone", phone);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(map));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/UserWebService.asmx/PhoneCode");
        queue.setParamsNoJson(map);
        queue.setCallBack(callBack);
        queue.setWhat(CODE_GET_PHONE_MESSAGE);
        getDataUtil.getData(queue);
    }

    /**
     * Each message is one tick: with miao at 60 the first tick shows 59 and posts another message
     * after 1000 ms. The sixtieth tick brings miao to 0, restores the button text, makes it
     * clickable again and resets miao to 60 for the next request. The what value 10 is never
     * examined.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            miao--;
            if (miao > 0) {
                tvGetCode.setText(miao + getString(R.string.wait_again_send));
                tvGetCode.setClickable(false);
                sendEmptyMessageDelayed(10, 1000);
            } else {
                tvGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                tvGetCode.setClickable(true);
                miao = 60;
            }
        }
    };

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue queue) {
            MyUtils.toLo("短信验证的" + queue.getInfo());
            if (queue.isOk()) {
                // The branches below run only when the transport succeeded and isOkAndCodeIsNot1
                // returns true; otherwise control falls through to the dismiss.
                if (ShowGetDataError.isOkAndCodeIsNot1(activity, queue.getInfo())) {

                    if (queue.what == CODE_GET_PHONE_MESSAGE) {
                        // Success is judged by the raw response text containing "ok", not by
                        // parsing the JSON.
                        boolean result = queue.getInfo().contains("ok");
                        if (result) {
                            Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                            // tvGetCode is null after onDestroyView, so no countdown starts if the
                            // view is gone when the response arrives.
                            if (tvGetCode != null) {
                                handler.sendEmptyMessageDelayed(10, 1000);
                            }
                        }
                    }
                    if (queue.what == CODE_GET_PHONE_IMAGE) {
                        // Value is read from the Info object, and the isEmpty check below skips
                        // loading when no URL came back.
                        JsonMap<String, Object> info = JsonParseHelper.getJsonMap_JsonMap(queue.getInfo(), "Info");
                        String imageUrl = info.getStringNoNull("Value");

                        if (!TextUtils.isEmpty(imageUrl)) {
                            // NO_CACHE and NO_STORE make Picasso neither read nor keep the bitmap
                            // in its memory cache, so the image is fetched each time; the envelope
                            // drawable shows until it loads.
                            Picasso.with(activity).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.envelope_image).into(bgImage);
                        }
                    }

                    if (queue.what == CODE_LOGIN_BY_CODE) {
                        // Login success is judged by the raw response text containing "成功".
                        boolean result = queue.getInfo().contains("成功");
                        if (result) {
                            List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(queue.getInfo(), "Info");
                            // The profile is the first element of the Info list; an empty list
                            // shows the network error.
                            if (list.size() == 0) {//没有返回数据
                                ShowGetDataError.showNetError(activity);
                            } else {
                                //保存个人资料
                                JsonMap<String, Object> jsonMap = list.get(0);
                                if (jsonMap.size() > 0) {
                                    // Storing the profile on MyApplication makes the logged-in
                                    // user available beyond this fragment.
                                    MyApplication application = ((MyApplication) activity.getApplication());
                                    //保存用户id
                                    application.setUserId(jsonMap.getString("Id"));
                                    //保存用户名
                                    application.setUserName(jsonMap.getString("UserName"));
                                    //保存用户电话
                                    application.setUserNumber(jsonMap.getString("Phone"));
                                    //保存头像
                                    application.setUserPhoto(jsonMap.getString("Photo"));
                                    //保存积分
                                    application.setUserTotalPoint(jsonMap.getString("TotalPoint"));
                                    //保存性别
                                    application.setUserSex(jsonMap.getString("Sex"));
                                    //保存生日
                                    application.setUserBirthday(jsonMap.getString("StrBirthday"));
                                    //保存邀请信息
                                    application.setUserInviteInfo(jsonMap.getStringNoNull("UserInvite"));
                                    toast.showToast("登录成功！");
                                }else {
                                    toast.showToast("登录失败！请检查用户名或密码。");
                                }
                            }
                            // Runs after either branch above once the response text held "成功",
                            // then asks GuidanceActivity to move to fragment 4.
                            Toast.makeText(activity, "登录成功！", Toast.LENGTH_SHORT).show();
                            ((GuidanceActivity) activity).changeFragment(4);
                        }
                    }
                }
            } else {
                // queue.isOk false means the request itself failed, and a network error is shown.
                ShowGetDataError.showNetError(activity);
            }
            // Reached for every response, so the loading indicator shown by each request method
            // closes whichever branch ran.
            loadingToast.dismiss();
        }
    };

}
