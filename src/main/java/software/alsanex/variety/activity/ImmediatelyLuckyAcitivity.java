/*
 * Shows a lottery entry screen where the user picks a participant count and submits it. The count
 * is kept in type, starts at 1, cannot go below 1 and has no upper limit. tv_luck_go posts the
 * count with the id from the "msg1" extra and the user id. When the server message mentions too
 * few chances, the screen opens TopUpActivity. view_no and tv_canal both close the screen without
 * a request.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * <p><b>文件名:</b> ImmediatelyLuckyAcitivity.java <p>
 * <p><b>用途:</b>立即抽奖</p>
 */


public class ImmediatelyLuckyAcitivity extends PublicTopActivity implements View.OnClickListener {

    @InjectView(R.id.view_no)
    View viewNo;
    @InjectView(R.id.iv_subtract)
    ImageView ivSubtract;
    @InjectView(R.id.tv_canyu_number)
    TextView tvCanyuNumber;
    @InjectView(R.id.iv_plus)
    ImageView ivPlus;
    @InjectView(R.id.rl_renshu)
    RelativeLayout rlRenshu;
    @InjectView(R.id.tv_canal)
    TextView tvCanal;
    @InjectView(R.id.tv_luck_go)
    TextView tvLuckGo;
    /**
     * Holds the participant count sent as "count"; tvCanyuNumber always shows its current value.
     */
    protected int type;
    private int oldType;
    private String stringExtra;
    private static final int TAG_MALL_PAGEU = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_lucky_acitivity);
        // Must follow setContentView, because injection looks the views up in the inflated layout.
        ButterKnife.inject(this);
        // Request id sent as "id"; null when the caller did not supply the extra.
        stringExtra = getIntent().getStringExtra("msg1");
        type = 1;
        oldType = type;
        initView();
    }

    public void initView() {
        tvCanyuNumber.setText(type + "");
        viewNo.setOnClickListener(this);
        tvCanal.setOnClickListener(this);
        ivSubtract.setOnClickListener(this);
        ivPlus.setOnClickListener(this);
        tvLuckGo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_no:
                finish();
                break;
            case R.id.tv_canal:
                finish();
                break;
            case R.id.iv_subtract:
                // Keeps the count at 1 or more: at 1, a minus tap shows a message and leaves the
                // count unchanged.
                if (type > 1) {
                    type--;
                    tvCanyuNumber.setText(type + "");
                } else {
                    toast.showToast("不满足最少参与人数，请确认");
                }

                break;
            case R.id.iv_plus:
                // No upper bound is checked before the count is sent.
                type++;
                tvCanyuNumber.setText(type + "");
                break;
            case R.id.tv_luck_go:
                getUPUpload();
                break;
        }
    }

    public void getUPUpload() {
        loadingToast.show();
        Map<String, Object> obj = new HashMap<>();
        obj.put("id", stringExtra);
        obj.put("userId", getMyApplication().getUserId_2());
        obj.put("count", type);
        GetDataUtil modify_util = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // The server message is shown whatever the code; code and info are not used to
                // choose a branch.
                toast.showToast(msg);
                // Detection relies on the server message text; when it matches, TopUpActivity
                // opens with "msg1" set to true.
                if (msg.contains("抽奖机会不足")) {
                    Intent intent = new Intent(ImmediatelyLuckyAcitivity.this, TopUpActivity.class);
                    intent.putExtra("msg1", true);
                    startActivity(intent);
                }
            }

            @Override
            public void resultReturnError(int tag, Response request, Exception e) {
                ShowGetDataError.showNetError(ImmediatelyLuckyAcitivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
                // Closes this screen from the final callback, after the loading toast is
                // dismissed; any TopUpActivity started above stays open.
                finish();

            }
        });
        // TAG_MALL_PAGEU is handed back as the tag argument of each callback.
        modify_util.doPost(GetDataConfing.Action_lucky_add_DrawNew, "data", obj, TAG_MALL_PAGEU);


    }
}
