/*
 * Shows a bottom popup with three linked wheels (province, city, district) built from the address
 * JSON kept on the application object, and on confirm hands the joined names and colon-joined ids
 * to the caller's callback. The constructor first parses the stored JSON into the data lists and
 * name arrays, using the first province and its first city as the start, then initView binds those
 * arrays to the wheels, so that order must hold. Scrolling the province wheel rebuilds the city
 * list and then the district list, and scrolling the city wheel rebuilds only the districts. All
 * three wheels share one listener and the position fields it keeps, which the confirm handler
 * reads.
 */
package software.alsanex.variety.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.StringUtil;

import java.util.List;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.wheelview.OnWheelChangedListener;
import software.alsanex.variety.view.wheelview.WheelView;
import software.alsanex.variety.view.wheelview.adapter.ArrayWheelAdapter;

public class SelectAddressPopWindow extends PopupWindow {

    /**
     * Contract for the caller: receives one result per successful confirm, after which the popup
     * dismisses itself.
     */
    public interface ISelectAddressCallBack {
        /**
         * 选择的地址 ： names 为省市区名称拼接的字符串 ids 为省市区 id 以冒号连接的字符串
         */
        void SelectResultCallBack(String names, String ids);
    }

    private Activity context;

    private ISelectAddressCallBack selectAddressCallBack;

    // 省、市、区县
    private WheelView wheelviewProvince;
    private WheelView wheelviewCity;
    private WheelView wheelviewDistrict;

    // Dialog布局中的确定按钮
    private TextView tvSure;
    private TextView tvCancle;

    // ------ 地址数据 --------//
    private static final int WHAT_GET_ADDRESS = 22;
    /**
     * Parsed address tree: each province map holds its cities under "AdressCVOList", and each city
     * holds its districts under "AdressDVOList"; dataCity and dataDistrict always point into the
     * branch currently shown.
     */
    private List<JsonMap<String, Object>> dataProvince; // 省的集合
    private List<JsonMap<String, Object>> dataCity;// 市的集合
    private List<JsonMap<String, Object>> dataDistrict;// 区县的集合

    private String mCurrentProviceName;// 当前省的名称
    private String mCurrentCityName;// 当前市的名称
    private String mCurrentDistrictName; // 当前区的名称

    /**
     * 省
     */
    private String[] mProvinceDatas;
    /**
     * 市
     */
    private String[] mCityDatas;
    /**
     * 县区
     */
    private String[] mDistrictDatas;

    /**
     * Indexes into dataProvince, dataCity and dataDistrict, found by matching the selected wheel
     * name against the maps; the confirm handler uses them to pull ids out of the tree.
     */
    private int provincePos;

    private int cityPos;

    private int districtPos;

    /**
     * Last confirmed result: province, city and district names joined with no separator, and their
     * ids joined with ':'.
     */
    private String sssNames;

    private String sssIds;

    /**
     * One listener serves all three wheels and tells them apart by object identity; any exception,
     * such as an index past a name array, is printed and swallowed, leaving the lists as they
     * were.
     */
    private OnWheelChangedListener onWheelChangeListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            try {
                if (wheel == wheelviewProvince) {

                    int pCurrent = wheelviewProvince.getCurrentItem();
                    mCurrentProviceName = mProvinceDatas[pCurrent];

                    // The index is found by name rather than taken from the wheel position; with
                    // duplicate names the first match wins.
                    for (int i = 0; i < dataProvince.size(); i++) {
                        if (mCurrentProviceName.equals(dataProvince.get(i).getStringNoNull("ProviceName"))) {
                            provincePos = i;
                            break;
                        }
                    }
                    // Rebuilds the city list for the new province, which in turn rebuilds the
                    // district list.
                    updateCities();
                } else if (wheel == wheelviewCity) {
                    int pCurrent = wheelviewCity.getCurrentItem();
                    mCurrentCityName = mCityDatas[pCurrent];

                    for (int i = 0; i < dataCity.size(); i++) {
                        if (mCurrentCityName.equals(dataCity.get(i).getStringNoNull("CityName"))) {
                            cityPos = i;
                            break;
                        }
                    }
                    updateAreas();
                }

                else if (wheel == wheelviewDistrict) {
                    int pCurrent = wheelviewDistrict.getCurrentItem();
                    mCurrentDistrictName = mDistrictDatas[pCurrent];
                    for (int i = 0; i < dataDistrict.size(); i++) {
                        if (mCurrentDistrictName.equals(dataDistrict.get(i).getStringNoNull("DistrictName"))) {
                            districtPos = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Confirm handler; if anything throws, the stack trace is printed, the callback is not called
     * and the popup stays open.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {

                // Names are read again from the wheels' current items, while the ids come from the
                // stored positions.
                int pCurrent = wheelviewProvince.getCurrentItem();
                mCurrentProviceName = mProvinceDatas[pCurrent];

                int cCurrent = wheelviewCity.getCurrentItem();
                mCurrentCityName = mCityDatas[cCurrent];

                int dCurrent = wheelviewDistrict.getCurrentItem();
                mCurrentDistrictName = mDistrictDatas[dCurrent];

                // Ids are taken from the tree by walking from the province position down through
                // its city and district lists.
                String provinceId = dataProvince.get(provincePos).getStringNoNull("ProviceId");
                String cityId = dataProvince.get(provincePos).getList_JsonMap("AdressCVOList").get(cityPos)
                        .getStringNoNull("CityId");
                String districtId = dataProvince.get(provincePos).getList_JsonMap("AdressCVOList").get(cityPos)
                        .getList_JsonMap("AdressDVOList").get(districtPos).getStringNoNull("DistrictId");

                // Example: names "P", "C", "D" with ids "1", "12", "123" give sssNames "PCD" and
                // sssIds "1:12:123".
                sssNames = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName;
                sssIds = provinceId + ":" + cityId + ":" + districtId;

                selectAddressCallBack.SelectResultCallBack(sssNames, sssIds);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * setAddressData must run before initView because the wheel adapters are built from the name
     * arrays it fills.
     */
    public SelectAddressPopWindow(Activity context, ISelectAddressCallBack _callback) {
        super(context);
        this.context = context;
        this.selectAddressCallBack = _callback;
        setAddressData();
        initView();
    }

    /**
     * If the stored address data parses to null or an empty list, every array and list stays null.
     * Otherwise the first province must have at least one city, or get(0) throws.
     */
    private void setAddressData() {
        List<JsonMap<String, Object>> list_jsonMap =
                JsonParseHelper.getList_JsonMap(((MyApplication) context.getApplication()).getAddressData());
        if (list_jsonMap != null && list_jsonMap.size() != 0) {
            dataProvince = JsonParseHelper.getList_JsonMap(((MyApplication) context.getApplication()).getAddressData());
            mProvinceDatas = new String[dataProvince.size()];
            for (int i = 0; i < dataProvince.size(); i++) {
                mProvinceDatas[i] = dataProvince.get(i).getStringNoNull("ProviceName");
            }
            // The starting city and district lists come from item 0 of each level, matching the
            // wheels' first positions.
            dataCity = dataProvince.get(0).getList_JsonMap("AdressCVOList");
            mCityDatas = new String[dataCity.size()];
            for (int i = 0; i < dataCity.size(); i++) {
                mCityDatas[i] = dataCity.get(i).getStringNoNull("CityName");
            }

            dataDistrict = dataCity.get(0).getList_JsonMap("AdressDVOList");
            mDistrictDatas = new String[dataDistrict.size()];
            for (int i = 0; i < dataDistrict.size(); i++) {
                mDistrictDatas[i] = dataDistrict.get(i).getStringNoNull("DistrictName");
            }
        }

    }

    /**
     * 获取地址信息
     */
    private void getAddress() {
        // Tags the request with WHAT_GET_ADDRESS so onLoaded can recognise the response for it.
        GetDataQueue entity = new GetDataQueue();
        entity.setActionName(GetDataConfing.Action_GetAllAddressData);
        entity.setCallBack(callBack);
        entity.setParams(null);
        entity.setWhat(WHAT_GET_ADDRESS);
    }

    /**
     * Handles the address response: on network failure it shows a network error; otherwise it acts
     * only when the response check passes, the tag matches and "Msg" equals "ok".
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            String msg = JsonParseHelper.getAttribute(entity.getInfo(), "Msg");
            MyUtils.toLo("地址数据" + entity.getInfo());
            // 网络是否正常
            if (entity.isOk()) {
                // 返回数据是否正确
                if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {
                    if (entity.what == WHAT_GET_ADDRESS) {
                        if ("ok".equals(msg)) {// 请求成功 获取地址的信息
                            List<JsonMap<String, Object>> allAddressData =
                                    JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");

                            String mInfo = JsonParseHelper.getAttribute(entity.getInfo(), "Info");
                            getAESUtils(mInfo);
                            MyApplication applicationContext = (MyApplication) context.getApplicationContext();
                            // Stores the list's string form on the application; string
                            // concatenation calls the list's toString.
                            applicationContext.setAddressData(allAddressData + "");
                            MyUtils.toLo(allAddressData + "");
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(context);
            }
        }
    };

    /**
     * Wires cancel to a plain dismiss and confirm to onclickListener, then sets up the wheels and
     * the popup window.
     */
    private void initView() {
        LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = flater.inflate(R.layout.ppw_address_select, null);

        tvCancle = (TextView) view.findViewById(R.id.tv_canal);
        tvSure = (TextView) view.findViewById(R.id.ppw_selectarea_tv_sure);
        tvSure.setOnClickListener(onclickListener);
        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        wheelviewProvince = (WheelView) view.findViewById(R.id.ppw_selectarea_wheelview_province);
        wheelviewCity = (WheelView) view.findViewById(R.id.ppw_selectarea_wheelview_city);
        wheelviewDistrict = (WheelView) view.findViewById(R.id.ppw_selectarea_wheelview_district);

        // Non-cyclic wheels stop at the ends of a list instead of wrapping around.
        wheelviewProvince.setCyclic(false);
        wheelviewCity.setCyclic(false);
        wheelviewDistrict.setCyclic(false);

        wheelviewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDatas));
        wheelviewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, mCityDatas));
        wheelviewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, mDistrictDatas));

        wheelviewProvince.setVisibleItems(7);
        wheelviewCity.setVisibleItems(7);
        wheelviewDistrict.setVisibleItems(7);

        // A changing listener is attached so the lists below follow a wheel as it moves.
        wheelviewProvince.addChangingListener(onWheelChangeListener);
        wheelviewCity.addChangingListener(onWheelChangeListener);
        wheelviewDistrict.addChangingListener(onWheelChangeListener);

        this.setContentView(view);
        // Full width, height fitted to content; focusable so the popup takes input focus while
        // shown.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        // Background colour is a translucent black (alpha 0xb0).
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 把服务器返回的加密字符串，经过转换和解密后返回成字符串
     */
    private String getAESUtils(String info) {
        // The hex text is converted before decryption; an exception here is not caught and reaches
        // the caller.
        String strTemp = StringUtil.hexStr2Str2(info);
        try {
            try {
                // info is replaced only when decryption succeeds, so on failure the method returns
                // its argument unchanged.
                info = AESUtil.decrypt(strTemp);
                Log.e("==========", info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

            return info;
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {

        // Reads the cities of the province at provincePos and resets the city wheel to its first
        // item.
        dataCity = dataProvince.get(provincePos).getList_JsonMap("AdressCVOList");
        mCityDatas = new String[dataCity.size()];
        for (int i = 0; i < dataCity.size(); i++) {
            mCityDatas[i] = dataCity.get(i).getStringNoNull("CityName");
        }
        // 市
        wheelviewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, mCityDatas));
        wheelviewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Reads the districts of the city at cityPos within the current dataCity.
        dataDistrict = dataCity.get(cityPos).getList_JsonMap("AdressDVOList");
        mDistrictDatas = new String[dataDistrict.size()];
        for (int i = 0; i < dataDistrict.size(); i++) {
            mDistrictDatas[i] = dataDistrict.get(i).getStringNoNull("DistrictName");
        }

        wheelviewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, mDistrictDatas));

        // The district wheel starts again at its first item after each rebuild.
        wheelviewDistrict.setCurrentItem(0);

    }

}
