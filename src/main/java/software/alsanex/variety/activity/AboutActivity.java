/*
 * Shows the About screen: the installed version name, plus an introduction text and an image
 * loaded from the server. onCreate inflates the layout, sets up the top bar and version line, then
 * getData shows the loading indicator and posts Action_SelectAppAbout. callBack_allDataIndexs
 * handles the reply, passes the first record to flushData and dismisses the indicator.
 */
package software.alsanex.variety.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class AboutActivity extends PublicTopActivity {
    @ViewInject(id = R.id.aboutus_tv_nowversion)
    private TextView tvVersion;

    @ViewInject(id = R.id.aboutus_iv_code)
    private AsyImgView aboutus_iv_code;
    @ViewInject(id = R.id.usermore_tv_content)
    private TextView usermore_tv_content;
    @ViewInject(id = R.id.usermore_tv_desc)
    private TextView usermore_tv_desc;

    /**
     * Tag passed with the request; the callbacks receive it but do not branch on it.
     */
    private static final int TAG_MALL_PAGER = 101;

    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, since the view binding and setAllTitle both look up views in it.
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.guanyu, false, 0, false, 0, null);
        // The text reads as the version label followed by versionName, or by getVersion's fallback
        // text when the package lookup fails.
        tvVersion.setText(getResources().getString(R.string.about_tv_version) + this.getVersion());

        getData();

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("关于我们" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(AboutActivity.this, entity.getInfo())) {
                    if (entity.getInfo().contains("成功")) {
                        List<JsonMap<String, Object>> info = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                        if (info != null && info.size() != 0) {
                        } else {
                            MyUtils.toLo("数据为空");
                        }
                    }
                }

            } else {
                ShowGetDataError.showNetError(AboutActivity.this);
            }
            loadingToast.dismiss();

        }
    };

    /**
     * Handles the Action_SelectAppAbout reply. A non-"0" code shows the server message, but info
     * is still parsed; only the first map of the returned list is displayed, so a list of three
     * records shows record 0. An empty list or an empty first map leaves the screen as laid out.
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            int taggetcode = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if (!"0".equals(code)) {
                toast.showToast(msg);
            }
            List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            if (data != null && data.size() != 0) {
                JsonMap<String, Object> jsonMap = data.get(0);
                if (jsonMap != null && jsonMap.size() != 0) {
                    flushData(jsonMap);
                } else {
                    MyUtils.toLo("数据为空");
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // On a request failure the shared network error prompt is shown; the indicator is
            // dismissed only in resultFinally.
            ShowGetDataError.showNetError(AboutActivity.this);

        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * Reads PicPath and ContentInfo with getStringNoNull. An empty path shows the bundled
     * index_120 image, while a URL is loaded by Picasso with that same image as placeholder and
     * error fallback. NO_CACHE and NO_STORE make Picasso skip reading and writing its memory
     * cache, so an older copy of the picture is not served from memory.
     */
    private void flushData(JsonMap<String, Object> json) {
        String picPath = json.getStringNoNull("PicPath");
        String contentInfo = json.getStringNoNull("ContentInfo");
        usermore_tv_content.setText(contentInfo);
        if (TextUtils.isEmpty(picPath)) {
            aboutus_iv_code.setImageResource(R.mipmap.index_120);
        } else {
            Picasso.with(this).load(picPath).placeholder(R.mipmap.index_120)
                    .error(R.mipmap.index_120).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH)
                    .into(aboutus_iv_code);
        }
    }

    /**
     * Returns versionName of this app's own package; any exception is printed and replaced by the
     * fixed fallback text, so the caller never sees the exception.
     */
    public String getVersion() {
        try {

//			获取软件的版本号
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "未发现版本";
        }
    }

    /**
     * 获取网络数据
     */
    private void getData() {
        // Shown here and dismissed in resultFinally of callBack_allDataIndexs.
        loadingToast.show();

        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_SelectAppAbout, TAG_MALL_PAGER);
    }

}
