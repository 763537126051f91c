/*
 * Lets the user report a post by choosing one of six fixed reasons and sending it with the post id
 * to the ToReport action. The item array, the row maps in data and reportReason stay in step by
 * index, with row 0 chosen at start. The reply callback shows the server message and closes the
 * screen on success.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ReportItemAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 举报页
 * <p/>
 */
public class ToReportActivity extends PublicTopActivity {
    @InjectView(R.id.report_name)
    TextView reportName;
    @InjectView(R.id.list_view_jubao)
    ListViewNoScroll listViewJubao;
    @InjectView(R.id.subimt)
    Button subimt;
	/**
	 * The reason text to be sent; onCreate sets it to item[0] to match the row pre-selected in
	 * setData.
	 */
	String reportReason="";
    private String[] item;
	private String id;
    private ArrayList<JsonMap<String, Object>> data;
    private ReportItemAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_report);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.report_text, false, 0, false, 0, null);
        String reportNam   = getIntent().getStringExtra("msg1");
         // "msg1" carries a URL-encoded user name decoded below, while "msg2" is the post id sent
         // as postContentId.
         id   = getIntent().getStringExtra("msg2");
        item =new String[]{"垃圾营销","不实信息","有害信息","违法信息","淫秽色情","人身攻击"};
        // setData reads item, so the array has to be filled first.
        setData();
		String ruser= "";
		try {
			// A decode failure leaves ruser empty, so the label shows just "@".
			ruser = URLDecoder.decode(reportNam,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		reportName.setText("@" + ruser);
		reportReason=item[0];
    }
    /**
     * Builds one map per reason with keys "title" and "isChose", marks row 0 chosen and hands the
     * list to the adapter; item must be non-empty.
     */
    private void setData() {
        data = new ArrayList<>();
        for (int i = 0; i < item.length; i++) {
            JsonMap<String, Object> temp = new JsonMap<>();
            temp.put("title", item[i]);
            temp.put("isChose", false);
            data.add(temp);
        }
        data.get(0).put("isChose", true);
        adapter = new ReportItemAdapter(this, data);
        listViewJubao.setAdapter(adapter);
    }

    @OnItemClick(R.id.list_view_jubao)
    public void onItemClickReport(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).put("isChose", true);
            } else {
                data.get(i).put("isChose", false);
            }
        }
        // The adapter holds these same maps, so a redraw is enough to show the new marks.
        adapter.notifyDataSetChanged();
		reportReason= item[position];
    }
    @OnClick(R.id.subimt)
    public void onClick() {
		loadingToast.show();
		/**
		 * ToReport
		 描述：用户进行违规举报信息
		 参数：Params_key用于安全验证，UserInfoId用户ID，postContentId，ReportReason描述
		 */
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("Params_key", ParamsConfing.typeData);
		maps.put("UserInfoId", getMyApplication().getUserId_2());
		maps.put("postContentId", id);
		maps.put("ReportReason", reportReason);
		JsonMapOrListJsonMap2JsonUtil<Object> j2j0 = new JsonMapOrListJsonMap2JsonUtil<Object>();
		// the security key stays out of the log
		Map<String, Object> logMaps = new HashMap<String, Object>(maps);
		logMaps.remove("Params_key");
		MyUtils.toLo("举报的接口请求"+j2j0.map2Json(logMaps));
		// The request runs asynchronously; its result arrives in callBack, which also dismisses
		// the loading toast.
		GetDataQueue getDataQueue = new GetDataQueue();
		getDataQueue.setActionName(GetDataConfing.Action_ToReport);
		getDataQueue.setParamsNoJson(maps);
		getDataQueue.setCallBack(callBack);
		getDataUtil.getData(getDataQueue);
    }


	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			Context context =ToReportActivity.this;
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {
					MyUtils.showMessageByData(context, entity.getInfo());
					// Only a reply whose info contains the success text closes the screen; any
					// other message leaves it open for another try.
					if(entity.getInfo().contains("成功")){
						finish();
					}
				}
			} else {
				ShowGetDataError.showNetError(context);
			}
			// Reached on both branches, so the toast shown in onClick is closed either way.
			loadingToast.dismiss();
		}
	};

}
