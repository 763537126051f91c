/*
 * Shows the signed-in user's bank cards in a list, reloads them from the server every time the
 * screen resumes, and deletes a card after a long press and a confirmation dialog. initData posts
 * the user name, parses the reply into the shared data list and builds a new BankListAdapter on
 * it, while resultFinally switches between the list and the empty-state layout depending on
 * whether data is null or empty. Confirming the dialog calls delBankCardInfo, which posts that
 * card's Id and then calls initData to refresh. When the screen is started with extra "msg1" equal
 * to 1, tapping a card returns it as JSON to the caller and closes the screen. The title bar's
 * right button opens AddBankCardActivity, and coming back from it triggers onResume and so a
 * reload.
 */
package software.alsanex.variety.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.BankListAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class BankListActivity extends PublicTopActivity {

    /**
     * Request tags passed to doPost: PAGEY for loading the card list, PAGER for deleting a card.
     */
    private static final int TAG_MALL_PAGEY = 5656;
    private static final int TAG_MALL_PAGER = 5545;
    /**
     * 获得数据 的标志
     */
    private static final int CODE_GET_DATA_LIST = 11;
    /**
     * Matched against entity.what in callBack to tell a delete reply apart from a list reply,
     * which uses CODE_GET_DATA_LIST.
     */
    private static final int CODE_DEL_BANK_CARD_INFO = 2;
    /**
     * The annotation names onItemClick and onItemLongClick as the handlers, so renaming those
     * public methods would break the link to this list.
     */
    @ViewInject(id = R.id.bank_card_list, itemClick = "onItemClick", itemLongClick = "onItemLongClick")
    private ListView listview;
    /**
     * Card rows from the latest load: null until the first reply arrives, and replaced on every
     * reload; list positions from clicks index straight into it, so it must stay the list that
     * backs the current adapter.
     */
    private List<JsonMap<String, Object>> data;

    private BankListAdapter adpater;

    /**
     * Empty-state layout, shown instead of the list whenever data is null or has no rows.
     */
    @InjectView(R.id.ll_no_data)
    RelativeLayout llNoData;
    /**
     * Created on the first long press and reused for later ones.
     */
    private Dialog dialog;

    /**
     * Mode read from the starting intent; 1 turns item taps into "pick this card and return".
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // Has to run after setContentView so that ll_no_data can be found; the view is required,
        // so a layout without that id fails here.
        ButterKnife.inject(this);
        // Sets the bank-card title and a right button with the menumore icon; that button opens
        // AddBankCardActivity.
        setAllTitle(true,R.string.bank_card_string,true,
                R.drawable.menumore, false, 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(BankListActivity.this,AddBankCardActivity.class);
                        startActivity(intent);
                    }
                });
        // Falls back to 0 when the extra is absent, so taps do nothing unless the caller asks for
        // picker mode.
        type = this.getIntent().getIntExtra("msg1", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from
        // AddBankCardActivity or from any other screen.
        initData();
    }
    private void initData() {
        // The loading indicator shown here is dismissed in resultFinally.
        loadingToast.show();
        Map<String, Object> params = new JsonMap<String, Object>();
        params.put("userName",getMyApplication().getUserName());
        MyUtils.toLo("修改信息"+new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int what, SingletEntity entity) {
                int tag = what;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A nonzero code only shows the server's message; parsing of info still goes on,
                // so the list shows whatever info holds.
                if ("0".equals(code)) {
                } else {
                    toast.showToast(msg);
                }
                // Replaces data and builds a fresh adapter each time instead of updating the old
                // one, so the list always matches the newest data.
                data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                adpater = new BankListAdapter(BankListActivity.this,data, R.layout.item_bank_card, new String[]{"BankName", "CardNum"}, new int[]{R.id.tv_item_card_name, R.id.tv_item_card_number}, 0);
                listview.setAdapter(adpater);
            }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(BankListActivity.this);
            }

            @Override
            public void resultFinally(int what, String smsg) {
                loadingToast.dismiss();
                // Visibility follows data: null or empty shows llNoData, otherwise the list. If
                // this follows an error on the first load, data is still null and the empty layout
                // shows; if it follows an error on a reload, the earlier rows stay.
                if(data==null){
                    listview.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }else{
                    if(data.size()>0){
                        listview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    }else{
                        listview.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetDataBybankcard,"data",params,TAG_MALL_PAGEY);
    }
    /**
     * 删除银行卡信息
     */
    private void delBankCardInfo(int postion) {
        loadingToast.show();
        Map<String, Object> params = new JsonMap<String, Object>();
        // position comes from the list, so it indexes the same data the adapter was built from;
        // getStringNoNull reads the card's Id.
        params.put("Id", data.get(postion).getStringNoNull("Id"));
        MyUtils.toLo("删除信息" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int what, SingletEntity entity) {
                int tag = what;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if ("0".equals(code)) {
                    toast.showToast("删除成功");
                } else {
                    toast.showToast(msg);
                }
                // Reloads after any reply, whether or not the delete succeeded, so the list
                // matches the server's current state.
                initData();
            }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(BankListActivity.this);
            }

            @Override
            public void resultFinally(int what, String smsg) {
                loadingToast.dismiss();
                // This check still sees the rows from before the reload started above; the
                // reload's own resultFinally sets visibility again when it finishes.
                if(data==null){
                    listview.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }else{
                    if(data.size()>0){
                        listview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    }else{
                        listview.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_delBankCard,"data",params,TAG_MALL_PAGER);

    }

    /**
     * Returns true only when Code parses to 0; a missing Code falls back to -1 and gives false.
     * For example, {"Code":0} gives true, while {"Code":1} and {} give false.
     */
    private boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
        int code = JsonParseHelper.getJsonMap(jsonStr).getInt("Code", -1);
        if (-1 != code) {
            if (code == 0) {
                return true;
            }
        }
        return false;
    }




    //长按
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        isBackEdit(position);
        return true;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only picker mode (type 1) acts on a tap; in every other mode a tap is ignored.
        if(type==1){
            JsonMap<String, Object> jsonMap = data.get(position);
            Intent intent = new Intent();
            // The chosen card goes back as JSON under "msg1". Result code 0 equals
            // RESULT_CANCELED, so the caller has to read the intent rather than check for
            // RESULT_OK.
            intent.putExtra("msg1", new JsonMapOrListJsonMap2JsonUtil().map2Json(jsonMap));
            setResult(0, intent);
            finish();
        }
    }

    public void isBackEdit(final int position) {
        // The dialog object is reused, but its content view and listeners are rebuilt on each
        // call, so the confirm button always uses the position of this press.
        if (dialog == null) {
            dialog = new Dialog(BankListActivity.this, R.style.MyDialogStyle);
        }
        // A touch outside the dialog does not close it, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(BankListActivity.this).inflate(R.layout.layout_dialog_is_back, null);
        TextView total_text = (TextView) view.findViewById(R.id.total_text);
        total_text.setText("您确定要删除该银行卡的信息吗？");
        TextView tv_cancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog is made 80% of the screen width; on a 1080 px wide screen that is 864 px.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (0.8 * screenWidth); // 宽度
        dialogWindow.setAttributes(lp);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starts the delete request and closes the dialog at once; the request keeps
                // running and its reply refreshes the list.
                delBankCardInfo(position);
                dialog.cancel();
            }
        });
        // Skips show when the dialog is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Handles GetServicesDataQueue replies by their what code. A list reply is read from the
     * "Info" key of the JSON, unlike initData, which parses info directly as a list.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("获得银行卡的数据"+entity.getInfo());
            if (entity.isOk()) {
                // 获取到了数据
                if (entity.what == CODE_GET_DATA_LIST) {
                    data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    adpater = new BankListAdapter(BankListActivity.this,data, R.layout.item_bank_card, new String[]{"BankName", "CardNum"}, new int[]{R.id.tv_item_card_name, R.id.tv_item_card_number}, 0);
                    listview.setAdapter(adpater);
                }
                // A delete reply shows a success message and reloads the list through initData.
                if (entity.what == CODE_DEL_BANK_CARD_INFO) {
                    toast.showToast("删除成功");
                    initData();
                }
            }
            // The indicator is dismissed and visibility updated even when entity.isOk() is false.
            loadingToast.dismiss();
            if(data==null){
                listview.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }else{
                if(data.size()>0){
                    listview.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }else{
                    listview.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
