/*
 * Hosts five tab pages in one container by running each page as an embedded activity through the
 * LocalActivityManager and showing its decor view. onCreate shows the home page, sends one startup
 * POST and wires the radio group, so that each checked button empties the container, destroys
 * every embedded page and starts the chosen one. switchView lets other code move the selection,
 * which fires that same listener. finish is intercepted: a registered FinshmanClick takes over,
 * and otherwise a confirm dialog decides whether the activity really closes.
 */
package software.alsanex.variety;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import aym.util.getservicesdata.GetServicesDataUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import software.alsanex.variety.activity.ChasingVarietyActivity;
import software.alsanex.variety.activity.HomeIndexActivity;
import software.alsanex.variety.activity.MallPagerActivity;
import software.alsanex.variety.activity.MyUserActivity;
import software.alsanex.variety.activity.UpVarietyActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyDialog;

/**
 * 主页
 */
public class MainActivity extends ActivityGroup implements TabHost.OnTabChangeListener {

    /**
     * Activity 管理类
     */
    private static LocalActivityManager manager;
    /**
     * tabs 添加视图界面的容器
     */
    private static LinearLayout container;
    /**
     * Activity 页面集合
     */
    private List<LinearLayout> layoutList = new ArrayList<LinearLayout>();
    /**
     * 单选框组
     */
    private RadioGroup radioGroup;
    /**
     * Set to this activity in onCreate before the tab listener is attached; the listener builds
     * every page intent from it.
     */
    public static Context context;

    protected GetServicesDataUtil getDataUtil;

    /**
     * Request code sent with the startup POST; the callback receives it as what but never checks
     * it.
     */
    private static final int TAG_MALL_PAGER = 12;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getDataUtil = GetServicesDataUtil.init();

        context = this;
        MyApplication application = (MyApplication) getApplication();//MyApplication类
        // Lets other code reach this activity through MyApplication.getMain().
        application.setMain(this);
        manager = getLocalActivityManager();
        container = (LinearLayout) findViewById(R.id.container);
        radioGroup = (RadioGroup) findViewById(R.id.add_tab_group);

        container.removeAllViews();
        // The home page uses key "PAGE_0", the same key as the first tab, so clearActivity
        // destroys it on the first tab change like any other page.
        container.addView(this.manager.startActivity("PAGE_0",
                new Intent(context, HomeIndexActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .getDecorView());
        initData();
        /**
         * 添加页面跳转事件
         */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    // Every branch runs the same order: empty the container, destroy all five
                    // pages, then start the chosen one. A page is therefore always started anew,
                    // never resumed, and its old view is removed before the new decor view is
                    // added.
                    case R.id.main_tab_addExam:
                        container.removeAllViews();
                        clearActivity();
                        container.addView(manager.startActivity("PAGE_0",
                                new Intent(context, HomeIndexActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                                .getDecorView());
                        break;
                    case R.id.main_tab_myExam:
                        container.removeAllViews();
                        clearActivity();
                        container.addView(manager.startActivity("PAGE_1",
                                new Intent(context, UpVarietyActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                                .getDecorView());
                        break;
                    case R.id.main_tab_message:
                        container.removeAllViews();
                        clearActivity();
                        container.addView(manager.startActivity("PAGE_2",
                                new Intent(context, ChasingVarietyActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                                .getDecorView());
                        break;
                    case R.id.main_tab_testing://商城
                        container.removeAllViews();
                        clearActivity();
                        container.addView(manager.startActivity("PAGE_3",
                                new Intent(context, MallPagerActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                                .getDecorView());
                        break;
                    case R.id.main_tab_settings:
                        container.removeAllViews();
                        clearActivity();
                        container.addView(manager.startActivity("PAGE_4",
                                new Intent(context, MyUserActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                                .getDecorView());
                        break;
                }
            }
        });
    }

    private void initData() {
        getAddress();

    }

    private void getAddress() {
        GetDataUtil getDataUtil_businessId = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil_businessId.doPost(GetDataConfing.Action_Open_advertis, TAG_MALL_PAGER);
    }
    /**
     * Handles the startup POST. A code of "0" counts as success and shows nothing. Any other code,
     * null included, toasts the server message; the "" + msg concatenation turns a null message
     * into the text "null" instead of failing. A request error shows the shared network error
     * prompt.
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            // 非成功结果时提示服务端返回的信息
            if (!"0".equals(code)) {
                MyUtils.toLo("" + msg);
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception exception) {
            ShowGetDataError.showNetError(MainActivity.this);
        }

        @Override
        public void resultFinally(int what, String responseContent) {

        }
    };
    /**
     * Destroys and finishes the embedded pages under all five keys, whichever one is showing, so
     * only the page started next stays alive.
     */
    public void clearActivity() {
        manager.destroyActivity("PAGE_0", true);
        manager.destroyActivity("PAGE_1", true);
        manager.destroyActivity("PAGE_2", true);
        manager.destroyActivity("PAGE_3", true);
        manager.destroyActivity("PAGE_4", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    /**
     * When an implementation is registered through setFinish, finish() calls it and does nothing
     * else.
     */
    public interface FinshmanClick {
        void finsh();
    }

    FinshmanClick finshmanClick;

    public void setFinish(FinshmanClick fff) {
        this.finshmanClick = fff;
    }

    /**
     * Every finish() call, including the one from the back key, comes here. With no FinshmanClick
     * set it opens a confirm dialog instead of closing. The gravity is applied after show() on the
     * window taken from the dialog.
     */
    @Override
    public void finish() {
        if (finshmanClick != null) {
            finshmanClick.finsh();

        } else {
            myDialog = new MyDialog(MainActivity.this, R.style.MyDialogStyle
                    , dialogBtnClickCallBack, getString(R.string.exit_msg), getString(R.string.exit_istrue), getString(R.string.exit_cancel),
                    getString(R.string.exit_sure));
            myDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = myDialog.getWindow();
            myDialog.show();
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Closes the activity directly, skipping both the FinshmanClick handler and the confirm
     * dialog.
     */
    public void finished() {
        super.finish();
    }

    private MyDialog myDialog;

    /**
     * Button 0 (cancel) dismisses the dialog and calls onResume. Button 1 (confirm) dismisses it
     * and calls super.finish(), because calling finish() here would reach the override and open
     * the dialog again.
     */
    private MyDialog.MyDialogBtnClickCallBack dialogBtnClickCallBack = new MyDialog.MyDialogBtnClickCallBack() {

        @Override
        public void bttonclick(int btnResId) {

            switch (btnResId) {
                case 0://点击取消按钮
                    myDialog.dismiss();
                    MainActivity.this.onResume();
                    break;
                case 1://点击确定按钮
                    myDialog.dismiss();

                    MainActivity.super.finish();

                    break;

            }
        }
    };


    /**
     * Positions 0 to 4 check the tab buttons in the same order as pages PAGE_0 to PAGE_4; any
     * other value changes nothing. Checking a button triggers the radio group listener, which
     * swaps the page. A button that is already checked fires no change.
     */
    public void switchView(int position) {
        switch (position) {
            case 0:
                ((RadioButton) findViewById(R.id.main_tab_addExam)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.main_tab_myExam)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.main_tab_message)).setChecked(true);
                break;
            case 3:
                ((RadioButton) findViewById(R.id.main_tab_testing)).setChecked(true);
                break;
            case 4:
                ((RadioButton) findViewById(R.id.main_tab_settings)).setChecked(true);
                break;
        }
    }
}
