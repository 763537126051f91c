/*
 * Lets the user write a product review with a star rating and publish it. The product and order
 * come from the intent, and the publish button in the title bar runs pinglun. A review that passes
 * the length check is sent by getData_pingLun. On success the activity returns result code 1 to
 * its caller and closes.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.AymActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.LayoutProductCommentStartView;

/**
 * 撰写商品点评页
 */
public class ProductAddCommentActivity extends AymActivity {
    @ViewInject(id = R.id.p_a_c_et_commentinfo)
    private EditText et_pinglun;
    @ViewInject(id = R.id.p_a_c_sv_startview)
    private LayoutProductCommentStartView sv_pingfen;
    @ViewInject(id = R.id.p_a_c_iv_product_img)
    private AsyImgView iv_product_img;

    /**
     * proName, proId and ordernum are read from extras msg1, msg2 and msg3 and sent with the
     * review.
     */
    private String proName, proId, ordernum, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add_comment);
        Intent intent = getIntent();
        proName = intent.getStringExtra("msg1");
        proId = intent.getStringExtra("msg2");
        ordernum = intent.getStringExtra("msg3");
        path = intent.getStringExtra("msg4");

        // pinglun is a field set during construction, so it already exists when it is passed here
        // as the publish handler.
        initActivityTitle(R.string.product_info_comment1, true, R.string.publish, pinglun, true);

        // The rating starts at five stars.
        sv_pingfen.setStartNum(5);
        sv_pingfen.setOpenChange(true);
    }

    /**
     * 评论
     */
    public View.OnClickListener pinglun = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String pl = et_pinglun.getText().toString();
            // Reviews shorter than five characters are refused with a toast and nothing is sent.
            // For example, "good" (4) is refused and "great" (5) passes.
            if (TextUtils.isEmpty(pl) || pl.length() < 5) {
                toast.showToast(R.string.prodcut_add_comment_et_toast);
                return;
            } else {
                getData_pingLun(sv_pingfen.getStartNum(), pl);
            }
        }
    };


    private void getData_pingLun(int start, String pinglun) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("proId", proId);
        params.put("proName", proName);
        // Grade is the star count in the rating view at the moment of publishing.
        params.put("Grade", start);
        params.put("commentInfo", pinglun);
        params.put("OrderNum", ordernum);

        GetDataQueue queue = new GetDataQueue();
        queue.setParamsNoJson(params);

        queue.setCallBack(new GetServicesDataUtil.IGetServicesDataCallBack() {
            @Override
            public void onLoaded(GetServicesDataQueue entity) {
                // Only a request that succeeds and whose info passes isOkAndCodeIsNot1 shows the
                // server's Msg, sets result 1 for the caller and finishes. A failed request shows
                // a network error. The loading toast is dismissed afterwards in both cases.
                if (entity.isOk()) {
                    if (ShowGetDataError.isOkAndCodeIsNot1(ProductAddCommentActivity.this, entity.getInfo())) {
                        toast.showToast(JsonParseHelper.getAttribute(entity.getInfo(),
                                new String[]{"Msg"}));
                        setResult(1);
                        finish();
                    }
                } else {
                    ShowGetDataError.showNetError(ProductAddCommentActivity.this);
                }
                loadingToast.dismiss();
            }
        });
        getDataUtil.getData(queue);
    }

}
