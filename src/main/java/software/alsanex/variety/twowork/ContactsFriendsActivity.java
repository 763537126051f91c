/*
 * Shows the phone's contacts, as matched by a server, in a letter-grouped searchable list, and
 * sends an SMS invite for a chosen entry. onCreate checks the read-contacts permission, then
 * getPhoneContacts collects names, numbers and photos and calls getContantstData, which posts them
 * as JSON. The reply passes through setData and filledData into SortModela2 items sorted with the
 * pinyin comparator. The search box re-filters that list through filterData, and an item's
 * callback calls toInvitationFriends, whose success reloads the server list and clears the search
 * box.
 */
package software.alsanex.variety.twowork;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.sortlistview.CharacterParser;
import software.alsanex.variety.sortlistview.PinyinComparator;
import software.alsanex.variety.sortlistview.SideBar;
import software.alsanex.variety.sortlistview.SortAdapter2;
import software.alsanex.variety.sortlistview.SortModela2;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.util.getdata.UtilsLang;
import software.alsanex.variety.view.SearchEditText;

public class ContactsFriendsActivity extends PublicTopActivity {

    /**
     * Both view fields are assigned by the generated injector inside ButterKnife.inject, so they
     * are null before onCreate injects them.
     */
    @InjectView(R.id.list_view)
    ListView mListView;
    @InjectView(R.id.ll_to_invate)
    LinearLayout ll_invate;
    /**
     * Request code for the READ_CONTACTS request, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 123;
    Context mContext = null;
    /**
     * Parallel lists: getContantstData pairs the name and number at the same index, so entries
     * must be appended to both together.
     */
    private ArrayList<String> mContactsName = new ArrayList<String>();
    private ArrayList<String> mContactsNumber = new ArrayList<String>();
    private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();
    /**
     * Cursor columns are read by position, so this order must match the four index constants
     * below.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    ArrayList<String> array = new ArrayList<String>();
    private SearchEditText mClearEditText;

    private CharacterParser characterParser;
    /**
     * Stays null until the first non-empty server reply; filterData returns early while it is
     * null.
     */
    private List<SortModela2> SourceDateList;

    private PinyinComparator pinyinComparator;
    private TextView dialog;
    private SortAdapter2 adapter;
    private SideBar sideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_friends);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.contacts_list, false, 0, false, 0, null);

        mContext = this;
        mClearEditText = (SearchEditText) findViewById(R.id.filter_edit);

        // 输入内容变化时过滤列表，搜索框为空时显示邀请入口
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before setData has built the adapter, filterData does nothing, so typing only
                // toggles the invite row.
                filterData(s.toString());
                // Whitespace-only text shows the invite row, yet filterData still filters with the
                // untrimmed string.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ll_invate.setVisibility(View.VISIBLE);
                } else {
                    ll_invate.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });

        initViews();

        // Runtime permission checks exist from API 23; older versions grant READ_CONTACTS at
        // install, so contacts are read at once.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.READ_CONTACTS};

            if (MyUtils.hasPermissions(this, perms)) {
                getPhoneContacts();
            } else {

                // The answer arrives in onRequestPermissionsResult, which either reads contacts or
                // closes the screen.
                requestPermissions(perms, REQUEST_CAMERA);
            }
        } else {
            getPhoneContacts();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An empty grantResults array, as when the request is cancelled, is handled like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhoneContacts();
                } else {
                    toast.showToast("\u76ee\u524d\u6ca1\u6709\u8bfb\u53d6\u8054\u7cfb\u4eba\u7684\u6743\u9650\uff0c\u529f\u80fd\u53ef\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528");
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 按姓名或拼音前缀过滤列表
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        if (SourceDateList == null || adapter == null) {
            return;
        }
        List<SortModela2> filterDateList = new ArrayList<SortModela2>();

        if (TextUtils.isEmpty(filterStr)) {
            // With an empty filter the source list itself is used, so the sort below reorders
            // SourceDateList in place; it is already in comparator order, so nothing visible
            // changes.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModela2 sortModel : SourceDateList) {
                String name = sortModel.getName();
                // An entry matches when its name contains the filter anywhere or its pinyin starts
                // with the filter.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    private void initViews() {
        // Must run before contacts are loaded, because filledData uses characterParser and setData
        // sorts with pinyinComparator.
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
    }

    /**
     * 读取手机通讯录联系人，然后向服务器查询
     */
    private void getPhoneContacts() {

        ContentResolver resolver = mContext.getContentResolver();

        // A null cursor leaves the lists empty and sends no server request.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null,
                null, null);

        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);

                // Rows without a number are skipped, so they never reach the server.
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

                Bitmap contactPhoto = null;

                // 有头像时读取联系人头像，否则使用默认头像
                if (photoid > 0) {
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                    InputStream input = ContactsContract.Contacts
                            .openContactPhotoInputStream(resolver, uri);
                    contactPhoto = BitmapFactory.decodeStream(input);
                } else {
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.def_user_pic);
                }

                mContactsName.add(contactName);
                mContactsNumber.add(phoneNumber);
                mContactsPhonto.add(contactPhoto);
            }

            phoneCursor.close();

            // The upload starts only after every row is collected and the cursor is closed.
            getContantstData();
        }
    }

    /**
     * Builds one Name/Phone map per collected contact and posts the whole list; spaces and hyphens
     * are stripped from numbers, so "555 12-34" is sent as "5551234".
     */
    public void getContantstData() {
        ArrayList<JsonMap<String, Object>> arrayData = new ArrayList<>();
        for (int i = 0; i < mContactsName.size(); i++) {
            JsonMap<String, Object> params = new JsonMap<>();
            params.put("Name", mContactsName.get(i));
            String phone = mContactsNumber.get(i).replace(" ", "");
            phone = phone.replace("-", "");
            params.put("Phone", phone);
            arrayData.add(params);
        }

        JsonMapOrListJsonMap2JsonUtil json = new JsonMapOrListJsonMap2JsonUtil<>();
        String data = json.listJsonMap2Json(arrayData);
        MyUtils.toLo(GetDataConfing.Action_GetContactsData + "?data=" + data);

        // The JSON array is wrapped under the key Address in the data parameter; connect, read and
        // write timeouts are each 50000 ms.
        OkHttpUtils
                .post()
                .url(com.example.mylibrary.view.httputils.GetDataUtil.IP + GetDataConfing.Action_GetContactsData)
                .addParams("data", "{'Address':" + data + "}")
                .build()
                .connTimeOut(50000)
                .readTimeOut(50000)
                .writeTimeOut(50000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Errors are only logged, so the list stays empty with no message to the
                        // user.
                        e.printStackTrace();
                        MyUtils.toLo(e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply is converted from XML to JSON before the Info list is read; a
                        // null result leaves the screen unchanged.
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(UtilsLang.xmlToJson(response), "Info");
                        if (data != null) {
                            setData(data);
                        }
                    }
                });

    }

    private void setData(List<JsonMap<String, Object>> data) {
        // An empty reply keeps whatever adapter and list were already shown.
        if (data.size() != 0) {
            SourceDateList = filledData(data);
            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);
            // Each reply creates a fresh adapter, so the reload after an invite replaces the list
            // and its click callback.
            adapter = new SortAdapter2(this, SourceDateList);
            mListView.setAdapter(adapter);
            adapter.setOnCallBackRequest(new SortAdapter2.CallBackRequest() {
                @Override
                public void click(int postition) {
                    // The position comes from the adapter's own callback, so it indexes the
                    // adapter's current list, which may be filtered.
                    SortModela2 sortModela2 = (SortModela2) adapter.getItem(postition);
                    toInvitationFriends(sortModela2);
                }
            });
        }
    }

    /**
     * An invite counts as sent only when the request succeeded, isOkAndCodeIsNot1 passes and the
     * info text contains "ok". Success re-uploads all contacts and clears the search box, which
     * re-runs filterData with an empty string. loadingToast is dismissed on every path, matching
     * the show in toInvitationFriends.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBackInvitationFriends = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            Context context = ContactsFriendsActivity.this;
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {
                    if (entity.getInfo().contains("ok")) {
                        toast.showToast("邀请短信发送成功");
                        getContantstData();
                        mClearEditText.setText("");
                    } else {
                        toast.showToast("邀请短信发送失败");
                    }
                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();
        }
    };

    /**
     * Sends the logged-in user name and the chosen entry's phone; the reply is handled by
     * callBackInvitationFriends.
     */
    private void toInvitationFriends(SortModela2 sortModela2) {
        // Shown here and dismissed only in the callback, so every request must reach onLoaded.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        params.put("phone", sortModela2.phone);
        JsonMapOrListJsonMap2JsonUtil json = new JsonMapOrListJsonMap2JsonUtil<>();
        MyUtils.toLo("aaaaaaa" + json.map2Json(params));

        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_ToInviationFriends);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBackInvitationFriends);
        getDataUtil.getData(queue);
    }

    /**
     * 读取SIM卡联系人
     */
    private void getSIMContacts() {
        ContentResolver resolver = mContext.getContentResolver();
        Uri uri = Uri.parse("content://icc/adn");
        Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);

        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                mContactsName.add(contactName);
                mContactsNumber.add(phoneNumber);
            }

            phoneCursor.close();
        }
    }

    /**
     * Flattens each reply item's dataList into one list, then maps every row to a SortModela2 with
     * isSelect false.
     */
    private List<SortModela2> filledData(List<JsonMap<String, Object>> datef) {
        List<SortModela2> mSortList = new ArrayList<SortModela2>();
        List<JsonMap<String, Object>> date = new ArrayList<>();
        for (int i = 0; i < datef.size(); i++) {
            List<JsonMap<String, Object>> dataList = datef.get(i).getList_JsonMap("dataList");
            date.addAll(dataList);
        }
        for (int i = 0; i < date.size(); i++) {
            SortModela2 sortModel = new SortModela2();
            sortModel.setName(date.get(i).getStringNoNull("Name"));
            sortModel.phone = date.get(i).getStringNoNull("Phone");
            sortModel.photo = date.get(i).getStringNoNull("Photo");
            sortModel.UserName = date.get(i).getStringNoNull("UserName");
            sortModel.IsExists = date.get(i).getInt("IsExists");
            sortModel.isSelect = false;
            // 取拼音首字母作为分组字母，非字母归入 #
            String pinyin = characterParser.getSelling(date.get(i).getStringNoNull("Name"));
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);

        }
        return mSortList;
    }

    /**
     * Opens the separate invite screen; the generated injector attaches this handler through a
     * debouncing listener.
     */
    @OnClick(R.id.ll_to_invate)
    public void onInate(View view) {
        Intent intent = new Intent(this, InvitationFriendsActivity.class);
        startActivity(intent);
    }
}
