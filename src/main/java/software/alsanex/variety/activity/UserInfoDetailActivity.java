/*
 * Shows the user's profile and lets the user change photo, nickname, sex and signature.
 * getUserInfo fetches the profile into data, and callBackInfo hands it to setUserInfo to draw.
 * Each successful edit calls getUserInfo again, so the screen is redrawn from the server's answer
 * rather than from the local edit. Nickname and sex go out in one request that also resends the
 * stored signature, so each updateUserInfo caller reads data for the field it is not changing.
 * Signature editing is handed to UserSignActivity, while a gallery photo is scaled, encoded and
 * uploaded here.
 */
package software.alsanex.variety.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.twowork.UserSignActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;

/**
 * 个人资料：显示个人中心的资料，可改头像、昵称、性别和个性签名
 */
public class UserInfoDetailActivity extends PublicTopActivity {
    /**
     * Request code that ties the gallery pick in changePhoto to onActivityResult.
     */
    private static final int RESULT_ALBUM = 122;

    @ViewInject(id = R.id.user_info_rl_photo, click = "changePhoto")
    private View rlPhoto;
    @ViewInject(id = R.id.user_info_iv_photo)
    private ImageView ivPhoto;
    @ViewInject(id = R.id.user_info_rl_nickname, click = "changeNickName")
    private View rlNickName;
    @ViewInject(id = R.id.user_info_tv_nickname)
    private TextView tvNickName;
    @ViewInject(id = R.id.user_info_tv_phone)
    private TextView tvPhone;
    @ViewInject(id = R.id.user_info_rl_sex, click = "changeSex")
    private View rlSex;
    @ViewInject(id = R.id.user_info_tv_sex)
    private TextView tvSex;
    @ViewInject(id = R.id.user_info_tv_birthday)
    private TextView tvBirthday;
    @ViewInject(id = R.id.user_info_rl_sign, click = "changeSign")
    private View rlSign;
    @ViewInject(id = R.id.user_info_tv_sign)
    private TextView tvSign;

    /** 个人资料，取到之前为空 */
    private JsonMap<String, Object> data = new JsonMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_detail);
        setAllTitle(true, R.string.user_info_detail_title, false, 0, false, 0, null);
        // Until the callback arrives, data is empty and the views keep their layout contents.
        getUserInfo();
    }

    private void getUserInfo() {
        // The loading indicator shown here is dismissed by callBackInfo on every path.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        // The profile is looked up by getUserId_2, while both edit requests identify the user by
        // getUserName.
        params.put("userId", getMyApplication().getUserId_2());
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_GetUserClient);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBackInfo);
        getDataUtil.getData(queue);
    }

    /**
     * Shared by every getUserInfo call. On a network success, data is replaced by the body's
     * "Info" object and redrawn only if ShowGetDataError.isOkAndCodeIsNot1 accepts the body. On a
     * network failure, the error is shown and data is left as it was.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBackInfo = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("个人资料" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(UserInfoDetailActivity.this, entity.getInfo())) {
                    data = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info");
                    setUserInfo();
                }
            } else {
                ShowGetDataError.showNetError(UserInfoDetailActivity.this);
            }
            loadingToast.dismiss();
        }
    };

    private void setUserInfo() {
        String photo = data.getStringNoNull("Photo");
        // An empty URL shows the default picture directly. A non-empty one is loaded with the same
        // picture as placeholder and error image, then cropped by CircleTransform.
        if (TextUtils.isEmpty(photo)) {
            ivPhoto.setImageResource(R.drawable.def_user_pic);
        } else {
            // The memory cache is neither read nor written, so a photo replaced behind the same
            // URL is not served from Picasso's memory cache.
            Picasso.with(this).load(photo).placeholder(R.drawable.def_user_pic).error(R.drawable.def_user_pic)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(new CircleTransform()).into(ivPhoto);
        }
        tvNickName.setText(getNickName());
        tvPhone.setText(data.getStringNoNull("Phone"));
        // Sex 1 shows 男 and any other value shows 女, the same 1/0 coding changeSex sends.
        tvSex.setText(data.getInt("Sex") == 1 ? "男" : "女");
        tvBirthday.setText(data.getStringNoNull("StrBirthday"));
        String sign = data.getStringNoNull("UserSignature");
        // An empty signature shows the qingming string instead.
        tvSign.setText(TextUtils.isEmpty(sign) ? getString(R.string.qingming) : sign);
    }

    /** 昵称，没有时用用户名 */
    private String getNickName() {
        // RealName is used when non-empty, otherwise UserName. changeSex sends this value as
        // realName, so with no RealName the UserName goes out as the nickname.
        String realName = data.getStringNoNull("RealName");
        return TextUtils.isEmpty(realName) ? data.getStringNoNull("UserName") : realName;
    }

    /**
     * 修改昵称
     */
    public void changeNickName(View v) {
        final EditText et = new EditText(this);
        et.setText(getNickName());
        new AlertDialog.Builder(this).setTitle("修改昵称").setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, and an all-blank entry is refused with a toast
                        // without any request.
                        String name = et.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            toast.showToast("昵称不能为空");
                        } else {
                            // The current Sex is resent, so only the nickname changes.
                            updateUserInfo(name, data.getInt("Sex"));
                        }
                    }
                }).show();
    }

    /**
     * 修改性别
     */
    public void changeSex(View v) {
        new AlertDialog.Builder(this).setTitle("性别")
                .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 (男) sends 1 and item 1 (女) sends 0.
                        updateUserInfo(getNickName(), which == 0 ? 1 : 0);
                    }
                }).show();
    }

    /**
     * 修改个性签名：签名页关闭时会重新打开本页
     */
    public void changeSign(View v) {
        Intent intent = new Intent(this, UserSignActivity.class);
        // UserSignActivity receives the nickname as msg1 and the current signature as msg2.
        intent.putExtra("msg1", getNickName());
        intent.putExtra("msg2", data.getStringNoNull("UserSignature"));
        startActivity(intent);
        // This screen finishes rather than waiting for a result, so the edited signature is only
        // seen when the profile is opened again.
        finish();
    }

    /**
     * 提交昵称和性别，签名原样带上
     */
    private void updateUserInfo(String realName, final int sex) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        // The stored signature is resent unchanged next to the new name and sex.
        params.put("UserSignature", data.getStringNoNull("UserSignature"));
        params.put("realName", realName);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        params.put(ParamsConfing.userSex, sex);
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_EditUserInfo);
        queue.setParamsNoJson(params);
        queue.setCallBack(new GetServicesDataUtil.IGetServicesDataCallBack() {
            @Override
            public void onLoaded(GetServicesDataQueue entity) {
                // Dismissed first, so the indicator goes away whatever the response.
                loadingToast.dismiss();
                if (entity.isOk()) {
                    MyUtils.showMessageByData(UserInfoDetailActivity.this, entity.getInfo());
                    // Success is judged only by the raw response containing 成功. In that case the
                    // new sex is saved in the application as "1" or "0" and the profile is fetched
                    // again.
                    if (entity.getInfo().contains("成功")) {
                        getMyApplication().setUserSex(String.valueOf(sex));
                        getUserInfo();
                    }
                } else {
                    ShowGetDataError.showNetError(UserInfoDetailActivity.this);
                }
            }
        });
        getDataUtil.getData(queue);
    }

    /**
     * 修改头像：从相册选图
     */
    public void changePhoto(View v) {
        // Asks for any image from the gallery; the result comes back to onActivityResult under
        // RESULT_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a URI are all ignored.
        if (requestCode == RESULT_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream gives null for data that is not a decodable image. That case and
                // any exception while opening or reading both show the same toast.
                if (bitmap == null) {
                    toast.showToast("图片读取失败");
                    return;
                }
                // The upload is always 150x150 pixels whatever the source aspect ratio, and the
                // preview is set before the server replies.
                Bitmap photo = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                ivPhoto.setImageBitmap(photo);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 does not matter. Base64 DEFAULT inserts
                // line breaks into the encoded text sent as headerPicContent.
                photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                upLoadUserPic(new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)), "png");
            } catch (Exception e) {
                toast.showToast("图片读取失败");
            }
        }
    }

    /**
     * 上传头像
     */
    private void upLoadUserPic(String fileText, String fileType) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        params.put("headerPicType", fileType);
        params.put("headerPicContent", fileText);
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_UpdateUserPic);
        queue.setParamsNoJson(params);
        queue.setCallBack(new GetServicesDataUtil.IGetServicesDataCallBack() {
            @Override
            public void onLoaded(GetServicesDataQueue entity) {
                loadingToast.dismiss();
                if (entity.isOk()) {
                    // On an accepted response the server's Msg is shown and the profile is fetched
                    // again, which reloads the Photo URL.
                    if (ShowGetDataError.isOkAndCodeIsNot1(UserInfoDetailActivity.this, entity.getInfo())) {
                        toast.showToast(JsonParseHelper.getAttribute(entity.getInfo(), "Msg"));
                        getUserInfo();
                    }
                } else {
                    ShowGetDataError.showNetError(UserInfoDetailActivity.this);
                }
            }
        });
        getDataUtil.getData(queue);
    }
}
