/*
 * Screen for entering a delivery address, used both to add a new one and to edit an existing one,
 * chosen by the "msg1" intent extra ("0" add, "1" edit). In edit mode onCreate requests the
 * address detail by id, and the callbacks object fills the fields and keeps the record in
 * tempData. The region picker popup writes the chosen region text and the province, city and
 * district ids. On submit goSubmentAddress checks the fields in order, then getAddressListData
 * posts an add or update request, taking any region id not picked from tempData. Both requests
 * report to callbacks, told apart by request code, and a successful add or update closes the
 * screen.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.SelectAddressPopWindow;

public class AddressItemEditActivity extends PublicTopActivity {

    /**
     * Mode read once in onCreate from "msg1": "0" means add, "1" means edit; it is checked again
     * when building the request and when handling its result.
     */
    private String flag;

    /**
     * Request codes handed to doPost and returned as what in callbacks, so one callback object can
     * tell the save result from the detail result.
     */
    private final int CODE_ADD_AND_UPDATE = 0;
    private static final int CODE_GET_DEIL_BY_ID = 1;

    /**
     * Receives the picker result; an empty selectText leaves the shown region and the stored ids
     * unchanged.
     */
    private SelectAddressPopWindow.ISelectAddressCallBack selectAddressCallBack = new SelectAddressPopWindow.ISelectAddressCallBack() {
        @Override
        public void SelectResultCallBack(String selectText, String addressId) {
            if (!TextUtils.isEmpty(selectText)) {
                MyUtils.toLo("地址的选择" + selectText);
                // 用户选择的地址
                tvSearch.setText(selectText);
                // 用户选择的省、市、区的id，格式为 省:市:区
                provinceId = addressId.split(":")[0];
                // Example: "12:1201:120103" gives provinceId "12", cityId "1201" and districtId
                // "120103"; the string is split again for each part.
                cityId = addressId.split(":")[1];
                districtId = addressId.split(":")[2];
            }

        }
    };

    @ViewInject(id = R.id.editaddress_et_user)
    private EditText etUser;
    @ViewInject(id = R.id.editaddress_et_phone)
    private EditText etPhone;
    @ViewInject(click = "setDefault", id = R.id.editaddress_rl_default)
    private RelativeLayout rlDefault;
    @ViewInject(id = R.id.editaddress_iv_setdefault)
    private ImageView ivDefault;
    @ViewInject(click = "goSubmentAddress", id = R.id.subument_address)
    private TextView tvSubment;
    @ViewInject(id = R.id.editaddress_tv_search)
    private TextView tvSearch;
    @ViewInject(id = R.id.editaddress_et_detail)
    private EditText etDetail;
    /**
     * Bound to the same view id as tvSearch, so submit reads the region text that the picker or
     * the loaded detail wrote there.
     */
    @ViewInject(id = R.id.editaddress_tv_search)
    private TextView tvAddressqu;

    /**
     * Filled from the trimmed inputs by goSubmentAddress just before getAddressListData builds the
     * request from them.
     */
    private String username;
    private String phone;
    private String addressqu;
    private String addressDetail;

    /**
     * Toggled by setDefault and sent as the isDefault parameter; it starts false on every onCreate
     * and the detail response never sets it.
     */
    private boolean isDefault;

    /**
     * Detail record kept from the by-id response; in edit mode it supplies the province, city and
     * district ids the user did not pick again.
     */
    private JsonMap<String, Object> tempData;

    /**
     * Null until the picker returns, which getAddressListData uses to decide between the picked id
     * and tempData.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        // 查看是新增和修改地址
        flag = getIntent().getStringExtra("msg1");

        setAllTitle(true, R.string.editaddress_title, false, 0, false, 0, null);

        if ("0".equals(flag)) {
            tvTitle.setText(getString(R.string.editaddress_title));
        } else if ("1".equals(flag)) {
            tvTitle.setText(getString(R.string.editaddress_title));
            // 获取传递的地址Id
            addressId = getIntent().getStringExtra("addressId");
            // 根据Id获取地址的详细信息
            getAddressDielById();
        }
        // Reset for both modes, so an edited address is saved as not default unless the user taps
        // the toggle again.
        isDefault = false;
        ivDefault.setImageResource(R.drawable.select_unselected);// 设置false
        // 打开地址的选择的框
        LinearLayout ll_go_search = (LinearLayout) findViewById(R.id.ll_chose_address);
        ll_go_search.setOnClickListener(new MygoSearchClickListener());
    }

    /**
     * Opens the region picker from the address row and dims the window while the popup is shown.
     */
    private class MygoSearchClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 先隐藏虚拟键盘
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden first so it
            // does not cover the popup shown at the bottom.
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 2);

            /**
             * 地址的选择
             */
            SelectAddressPopWindow selectAddressPPW = new SelectAddressPopWindow(AddressItemEditActivity.this, selectAddressCallBack);
            selectAddressPPW.showAtLocation(getLayoutInflater().inflate(
                    R.layout.activity_address_edit, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dimming is turned on here and undone only by the dismiss listener set below.
            setWindowAlpa(true);
            selectAddressPPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpa(false);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void GoBack(View v) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each tap flips isDefault and swaps the check image to match, so the image always shows the
     * value that will be sent.
     */
    public void setDefault(View v) {
        isDefault = !isDefault;
        if (isDefault) {
            ivDefault.setImageResource(R.drawable.select_selected);
        } else {
            ivDefault.setImageResource(R.drawable.select_unselected);
        }

    }


    /**
     * 根据地址的id获取地址的详细信息
     */

    private void getAddressDielById() {
        // Sends the address id under "Id"; the reply arrives in callbacks with CODE_GET_DEIL_BY_ID
        // and fills the form.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeDeilById);
        params.put("Id", addressId);
        MyUtils.toLo("根距地址的id获得地址的详细信息" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetDeilById, ParamsConfing.TypeDeilById, params,
                CODE_GET_DEIL_BY_ID);
    }


    /**
     * Shared by the detail request and the add/update request; what carries the request code
     * passed to doPost.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        public void resultFinally(int what, String smsg) {

            // Runs for both request codes, closing the loading indicator that getAddressListData
            // shows.
            loadingToast.dismiss();
        }

        public void resultReturnSuccess(int what, SingletEntity data) {
            // 0是成功
            String status = data.getCode();
            String msg = data.getMsg();
            String info = data.getInfo();
            // Any status other than "0" only shows the server message; the form is neither filled
            // nor closed.
            if (!"0".equals(status)) {
                toast.showToast(msg);
            } else {
                if (what == CODE_ADD_AND_UPDATE) {
                    if ("0".equals(flag)) {
                        Toast.makeText(AddressItemEditActivity.this, "新增地址成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if ("1".equals(flag)) {
                        Toast.makeText(AddressItemEditActivity.this, "修改地址成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
                if (what == CODE_GET_DEIL_BY_ID) {
                    // 获取地址的Id 详细信息
                    List<JsonMap<String, Object>> DeilAddressData = JsonParseHelper.getList_JsonMap(info);
                    JsonMap<String, Object> data1 = DeilAddressData.get(0);
                    etUser.setText(data1.getString("consignee"));
                    etPhone.setText(data1.getString("phone"));
                    tvSearch.setText(data1.getString("provinceName") + " " + data1.getString("cityName") + " " + data1.getString("districtName"));
                    etDetail.setText(data1.getString("detail"));
                    tempData = data1;
                }
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            // 处理json java格式解析失败等问题
            ShowGetDataError.showNetError(AddressItemEditActivity.this);
        }
    };

    // 提交

    public void goSubmentAddress(View v) {
        // Checks run in order name, phone, region, detail; the first failure shows its message and
        // stops, so no request is sent.
        username = etUser.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(AddressItemEditActivity.this, "请填写收货人的姓名！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            phone = etPhone.getText().toString().trim();
            // The trimmed phone must be exactly 11 characters, so a 10-character number such as
            // "1380013800" is rejected.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                Toast.makeText(AddressItemEditActivity.this, "请输入11位的手机号！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                addressqu = tvAddressqu.getText().toString().trim();
                if (TextUtils.isEmpty(addressqu)) {
                    Toast.makeText(AddressItemEditActivity.this, "请选择配送的区域！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    addressDetail = etDetail.getText().toString().trim();
                    if (TextUtils.isEmpty(addressDetail)) {
                        Toast.makeText(AddressItemEditActivity.this, "请输入街道地址！", Toast.LENGTH_SHORT).show();
                        return;

                    }
                    //  字段基本ok
                    getAddressListData();
                }
            }
        }
    }

    /**
     * 获取网络的数据确定是新增和修改
     */
    private void getAddressListData() {
        // Shown before any check below, so the early return must dismiss it, as the add-mode id
        // check does.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        if ("0".equals(flag)) {
            //0新增
            MyUtils.toLo("新增+++");
            params.put("Params_key", ParamsConfing.TypeInsertAddress);
            //收货城市
            if (cityId == null || provinceId == null || districtId == null) {
                Toast.makeText(AddressItemEditActivity.this, "请选择配送区域", Toast.LENGTH_SHORT).show();
                loadingToast.dismiss();//dialog;
                return;
            }
        } else if ("1".equals(flag)) {
            //1修改
            params.put("Params_key", ParamsConfing.TypeUpdateAddress);
            MyUtils.toLo("修改+++");
        }

        // 收货人
        params.put(ParamsConfing.aboutAddressName, username);//收货人的姓名
        // 收货人的电话
        params.put(ParamsConfing.aboutAddressPhone, phone);

        // 收货省的id
        if (provinceId == null) {
            // Fallback for edit mode when the region was not picked again; it needs the detail
            // response to have arrived and set tempData.
            params.put(ParamsConfing.aboutAddressProvince, tempData.getString("province"));//收货省
        } else {
            params.put(ParamsConfing.aboutAddressProvince, provinceId);//收货省
        }

        // 收货市的id
        if (cityId == null) {
            params.put(ParamsConfing.aboutAddressCity, tempData.getString("city"));//收货市
        } else {
            params.put(ParamsConfing.aboutAddressCity, cityId);//收货市
        }
        // 收获区的Id
        if (districtId == null) {
            params.put(ParamsConfing.aboutAddressDistrict, tempData.getString("district"));//收货区
        } else {
            params.put(ParamsConfing.aboutAddressDistrict, districtId);//收货区
        }

        // 详细地址
        params.put(ParamsConfing.aboutAddressDetail, addressDetail);//收货详细的地址
        // 邮编
        params.put(ParamsConfing.aboutAddressPostCode, "");
        // userName
        params.put(ParamsConfing.aboutAddressUserName, getMyApplication().getUserName());
        // addressDetailP1
        params.put(ParamsConfing.aboutAddressaddressDetailP1, "");
        // addressDetailP2
        params.put(ParamsConfing.aboutAddressaddressDetailP2, "");
        // isDefault
        params.put(ParamsConfing.aboutAddressaddressisDefault, isDefault);
        // userNames
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        // Logs the full request body as JSON before sending.
        MyUtils.toLo("地址的请求数据" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        if ("0".equals(flag)) {
            getDataUtil.doPost(GetDataConfing.Action_AddAddress, ParamsConfing.TypeInsertAddress, params,
                    CODE_ADD_AND_UPDATE);
        } else if ("1".equals(flag)) {
            // Only the update request carries the address id; it is added after the shared fields
            // so both modes build the same body otherwise.
            params.put(ParamsConfing.addressId, addressId);
            getDataUtil.doPost(GetDataConfing.Action_UpdateAddress, ParamsConfing.TypeUpdateAddress, params,
                    CODE_ADD_AND_UPDATE);
        }

    }


}
