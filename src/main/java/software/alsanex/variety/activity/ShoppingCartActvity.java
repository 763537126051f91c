/*
 * Shows the signed-in user's shopping cart: the list is reloaded from the server on every resume
 * and drawn by ShoppingCatListAdapter, with a swipe menu to delete one row. The selected rows live
 * in tempList. That list is handed to the adapter, which reports changes back through
 * totleMoneyCallback and setshoping, and getTotalMoney turns it into the price total, item count
 * and select-all icons. The user can delete the selection, move it to the collection or place an
 * order from it. Two request styles are used: GetDataUtil.doPost with per-call callbacks, and
 * GetDataQueue with shared callbacks that branch on the queue's what value. Most handlers read
 * dataShoppingCatList and adapter, which exist only after setShoppingCatListData has received a
 * non-empty list.
 */
package software.alsanex.variety.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.JsonParseHelper;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.example.mylibrary.view.httputils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ShoppingCatListAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.MyArrayList;
import software.alsanex.variety.view.slidedelete.SwipeMenu;
import software.alsanex.variety.view.slidedelete.SwipeMenuCreator;
import software.alsanex.variety.view.slidedelete.SwipeMenuItem;
import software.alsanex.variety.view.slidedelete.SwipeMenuListView;

/**
 * 购物车
 */
public class ShoppingCartActvity extends PublicTopActivity {
    /**
     * The what value set on the place-order queue; callBack uses it to decrypt the reply and open
     * ShoppingAddOrderActivity.
     */
    private final static int CODE_ADD_ADDRESS_LIST = 14;
    /**
     * The what value that callBack treats as a cart list reply, reading the rows from the reply's
     * Info array.
     */
    private static final int CODE_GET_DATA_SHOPPING = 77;

    /**
     * Tags passed to doPost: TAG_MILL_PAGEY with delete, TAG_MOLL_PAGEY with the amount update,
     * TAG_MALL_PAGEY with add-to-collection and TAG_OALL_PAGEY with the cart list; the doPost
     * callbacks here do not read their tag argument.
     */
    private final static int TAG_MILL_PAGEY = 782;
    private static final int TAG_MOLL_PAGEY = 13;
    private final static int TAG_MALL_PAGEY = 12;
    private static final int TAG_OALL_PAGEY = 52;
    private static final int TAG_OLLL_PAGEY = 751;
    /**
     * The what value that allDataCallBack handles as a delete reply.
     */
    private final int CODE_DEL = 11;
    private final int CODE_UPDATE = 12;
    private static final int CODE_ADD_COLLECTION = 63;
    /**
     * Set to false when the edit bar is shown and to true when the pay bar is shown, when the cart
     * empties after a delete, and reset to false on resume.
     */
    private boolean isEdit;
    @ViewInject(id = R.id.top_tv_function)
    TextView tvOverAndEdit;

    /**
     * Looked up by the same id that tvOverAndEdit is injected with; hidden whenever the cart turns
     * out empty.
     */
    private TextView tv;
    private SwipeMenuListView mListView;
    /**
     * The order payload built by getAddOrderListData, kept as a field so callBack can serialize it
     * into the intent for ShoppingAddOrderActivity.
     */
    private List<JsonMap<String, Object>> sdata;
    /**
     * The selected rows. GetAll fills it with the same JsonMap objects held in
     * dataShoppingCatList, so removeAll(tempList) on that list drops exactly the selected rows.
     */
    private ArrayList<JsonMap<String, Object>> tempList;
    /**
     * False until the first non-empty load, which auto-selects every online row; later reloads
     * leave the selection as it is.
     */
    private boolean isAllChose;
    /**
     * All rows from the last non-empty load, null before that; an empty reply does not clear it.
     */
    private List<JsonMap<String, Object>> dataShoppingCatList;
    private MyArrayList myarr;
    /**
     * Null until setShoppingCatListData builds it, which is why onPause checks it first.
     */
    private BaseAdapter adapter;

    @ViewInject(click = "GetAll", id = R.id.icon_right_image)
    private ImageView ivAll;
    @ViewInject(id = R.id.shopping_cat_all_money2)
    private TextView tvAllMoney;
    @ViewInject(click = "delAllData", id = R.id.to_del)
    private TextView tvDelData;
    @ViewInject(click = "goPay", id = R.id.to_pay_all_money)
    private TextView tvGoPay;
    @ViewInject(click = "goShopping", id = R.id.go_shopping)
    private Button btnGoShopping;
    @ViewInject(id = R.id.jiage)
    private TextView tvProductCount;
    @ViewInject(click = "GetAll", id = R.id.icon_right_image_edit)
    private ImageView iv2All;
    @ViewInject(id = R.id.shopping_cat_have)
    LinearLayout haveShoppingCat;
    @ViewInject(id = R.id.shopping_cart_no_have)
    RelativeLayout noHaveShoppingCat;
    @ViewInject(click = "addCollection", id = R.id.tv_add_cart)
    TextView tvAddCollect;
    @ViewInject(id = R.id.shopping_cat_to_edit)
    RelativeLayout isEditButtomView;
    @ViewInject(id = R.id.shopping_cat_to_pay_money)
    RelativeLayout isPayButtomView;


    /**
     * Toggles the top-right label between the edit and finish texts and swaps the bottom bars; the
     * current label text, not a flag, decides which way to switch.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_tv_function:
                    TextView tv = (TextView) v;
                    String tvs = tv.getText().toString().trim();
                    // Example: the label reads to_edit, so it becomes the finish text,
                    // isEditButtomView is shown and isPayButtomView hidden; the next tap reverses
                    // all three.
                    if (getString(R.string.to_edit).equals(tvs)) {
                        tv.setText(getString(R.string.rechargedetail_btn_finish));
                        isEditButtomView.setVisibility(View.VISIBLE);
                        isPayButtomView.setVisibility(View.GONE);
                        isEdit = false;
                        // Recomputed on each toggle because both bars carry a select-all icon
                        // (ivAll and iv2All) that getTotalMoney keeps in step.
                        getTotalMoney();
                    } else {
                        tv.setText(getString(R.string.to_edit));
                        isPayButtomView.setVisibility(View.VISIBLE);
                        isEditButtomView.setVisibility(View.GONE);
                        isEdit = true;
                        getTotalMoney();
                    }

                    break;
            }
        }
    };




    /**
     * Builds the swipe menu for each row: a single delete item, 90dp wide, with an 18-size white
     * title, which becomes index 0 in myitemclicklistener.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            //创建 删除item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(R.drawable.order_detail_right);
            // Converted to pixels for the current screen, e.g. 90dp at a density of 2.0 gives
            // 180px.
            deleteItem.setWidth(dp2px(90));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            // ARGB value with full alpha, i.e. opaque white.
            deleteItem.setTitleColor(0xFFFFFFFF);
            menu.addMenuItem(deleteItem);

        }
    };
    /**
     * Only the delete item exists, so index 0 asks for confirmation through isBackEdit instead of
     * deleting at once.
     */
    private SwipeMenuListView.OnMenuItemClickListener myitemclicklistener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            switch (index) {
                case 0: // 删除
                    isBackEdit(position);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        // Sets up the shared top bar with the user_shoping title and the to_edit text on the
        // right, wired to onClick, whose switch handles the top_tv_function view.
        setAllTitle(true, R.string.user_shoping, false, 0, true,R.string.to_edit,onClick);
        mListView = (SwipeMenuListView) findViewById(R.id.shopping_cat_list);
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(myitemclicklistener);
        // tv below points at the same view, so its later setTextColor call decides the colour
        // actually shown.
        tvOverAndEdit.setTextColor(getResources().getColor(R.color.black_color));
        // Created before the first load so getTotalMoney and onPause can run on it while no cart
        // data exists yet.
        tempList = new ArrayList<>();
        mListView.setOnItemClickListener(new MyOnItemClickListener());
        myarr = new MyArrayList();

        tv = (TextView) findViewById(R.id.top_tv_function);
        tv.setTextColor(this.getResources().getColor(R.color.app_main_color));
        // Makes the first non-empty load select all online rows.
        isAllChose = false;
    }

    /**
     * Taps open the product page only for rows whose ProductStatus is online; taps on other rows
     * do nothing.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
            if (dataShoppingCatList.get(postion).getStringNoNull("ProductStatus").equals("online")) {
                Intent intent = new Intent(ShoppingCartActvity.this, ProductInfoActivity.class);
                intent.putExtra("id", dataShoppingCatList.get(postion).getString("ProductId"));
                startActivity(intent);
            }
        }
    }


    /**
     * Sums LastPrice times Amount and the Amount values over the selected rows, writes them to the
     * bottom bar, and shows the select-all icons as checked only when every online row is
     * selected.
     */
    private void getTotalMoney() {
        double allMoeny = 0;
        // With nothing selected it resets the totals and icons without reading
        // dataShoppingCatList, so it also works before any cart data has loaded.
        if (tempList.size() == 0) {
            tvAllMoney.setText("0.00");
            ivAll.setImageResource(R.drawable.select_unselected);
            iv2All.setImageResource(R.drawable.select_unselected);
            tvProductCount.setText("0");
        } else {
            for (int i = 0; i < tempList.size(); i++) {
                JsonMap<String, Object> mm = tempList.get(i);
                double price = mm.getDouble("LastPrice");
                int count = mm.getInt("Amount");

                // Example: a row at 12.5 with Amount 2 plus a row at 3.0 with Amount 1 gives 28.0,
                // shown as "28.00", with a count of 3.
                allMoeny = allMoeny + count * price;
            }
            int allCount = 0;

            for (int i = 0; i < tempList.size(); i++) {
                int count = tempList.get(i).getInt("Amount");
                allCount = allCount + count;
            }
            // At least one integer digit and always two decimals, so 0.5 shows as "0.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            tvAllMoney.setText(df.format(allMoeny));
            tvProductCount.setText(allCount + "");
            List<JsonMap<String, Object>> dataShoppingCatListbb = new ArrayList<>();
            dataShoppingCatListbb.clear();
            for (int i = 0; i < dataShoppingCatList.size(); i++) {
                if (dataShoppingCatList.get(i).getStringNoNull("ProductStatus").equals("online")){
                    dataShoppingCatListbb.add(dataShoppingCatList.get(i));
                }
            }
            // Compares counts only: with three rows of which two are online, selecting both online
            // rows shows the icons checked; selecting one leaves them unchecked.
            if (tempList.size() == dataShoppingCatListbb.size()) {
                ivAll.setImageResource(R.drawable.select_selected);
                iv2All.setImageResource(R.drawable.select_selected);
            } else {
                ivAll.setImageResource(R.drawable.select_unselected);
                iv2All.setImageResource(R.drawable.select_unselected);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tempList != null) {
            tempList.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getTotalMoney();

    }

    @Override
    protected void onResume() {
        // Reloads the cart on each return to the screen; the zero totals set below are
        // placeholders until the asynchronous reply reaches setShoppingCatListData, which
        // recomputes them.
        super.onResume();
        getShoppingCatListData();
        isEdit = false;
        tvAllMoney.setText("0");
        tvProductCount.setText("0");


    }
    //获取购物车数据
    private void getShoppingCatListData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        MyUtils.toLo("获得购物车的数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String smsg = entity.getMsg();
                String info = entity.getInfo();
                String code =entity.getCode();
                // A non-zero code only shows the server message; parsing continues with whatever
                // Info holds.
                if (!"0".equals(code)) {
                    toast.showToast(smsg);
                }

                // This local list shadows the field, which changes only through
                // setShoppingCatListData.
                List<JsonMap<String,Object>> dataShoppingCatList = aym.util.json.JsonParseHelper.getList_JsonMap(info);

                // An empty or unparsable reply switches to the empty-cart view and hides the
                // top-right label but keeps the old field list and adapter.
                if (dataShoppingCatList == null || dataShoppingCatList.size() == 0) {
                    tv.setVisibility(View.GONE);
                    haveShoppingCat.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                } else {
                    setShoppingCatListData(dataShoppingCatList);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShoppingCartActvity.this);

            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetAllShoppingData, "data", params, TAG_OALL_PAGEY);
    }
//解密
    private String getAESUtils(String stringEncrypted) {
    	String result = stringEncrypted;
    	
    	String key = StringUtil.hexStr2Str2(result);
        try {
            // If decryption throws, the exception is printed and the method returns its input
            // unchanged.
            result = AESUtil.decrypt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    	return result;
    }

    /**
     * Returns true only when the JSON's Code is 0; a missing Code reads as -1 and any other value
     * also gives false.
     */
    public boolean isOkAndCodeIsNot1(Context context, String Json) {

        boolean isok_codeis1 = false;

        int code = aym.util.json.JsonParseHelper.getJsonMap(Json).getInt("Code", -1);

        if (-1 != code) {
            if (0 == code) {
                isok_codeis1 = true;
            }
        }

        return isok_codeis1;
    }

    //设置购物车数据
    private void setShoppingCatListData(List<JsonMap<String, Object>> dataShoppingCatList){
        if (dataShoppingCatList == null || dataShoppingCatList.size() == 0) {
            tv.setVisibility(View.GONE);
            haveShoppingCat.setVisibility(View.GONE);
            noHaveShoppingCat.setVisibility(View.VISIBLE);
        } else {
            this.dataShoppingCatList = dataShoppingCatList;
            // The from and to arrays pair keys with row views by position, so "Amount" is bound to
            // both item_product_number and to_show_product_number.
            adapter = new ShoppingCatListAdapter(this,
                    this.dataShoppingCatList, R.layout.item_shapping_cat, new String[]{"ProductPic", "ProductSpecificationName",
                    "LastPrice", "Amount", "Amount"}, new int[]{R.id.item_show_product, R.id.item_product_name,
                    R.id.item_pay_money, R.id.item_product_number, R.id.to_show_product_number}, 0, tempList,
                    this.dataShoppingCatList,totleMoneyCallback,setshoping);
            mListView.setAdapter(adapter);
            // Runs before getTotalMoney because GetAll needs the field list and the new adapter
            // that were just set.
            if (!isAllChose) {
                GetAll(null);
                isAllChose = true;
            }
            getTotalMoney();
        }
    }

    /**
     * Lets the adapter ask for a recount after it changes the selection or an amount.
     */
    ShoppingCatListAdapter.OnTotleMoneyCallback totleMoneyCallback = new ShoppingCatListAdapter.OnTotleMoneyCallback() {
        @Override
        public void totleMoneyCallBack() {
            getTotalMoney();
        }
    };
    /**
     * Lets the adapter send a row id and new amount to the server through
     * setShoppingAmcountNumber.
     */
    ShoppingCatListAdapter.OnsetShoppingAmcountNumberCallback setshoping = new ShoppingCatListAdapter.OnsetShoppingAmcountNumberCallback() {
        @Override
        public void setShoppingAmcountNumb(int id, int number) {
            setShoppingAmcountNumber(id,number);
        }
    };
    // 下单及购物车数据的回调
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            loadingToast.dismiss();
            MyUtils.toLo("获得购物车的数据" + entity.getInfo());
            if (entity.isOk()) {
                // Both branches below run only when the reply's Code is 0.
                if (isOkAndCodeIsNot1(ShoppingCartActvity.this, entity.getInfo())) {
                    if (entity.what == CODE_ADD_ADDRESS_LIST) {

                        SingletEntity singletEntity = SingletEntity.INSTANCE;
                        String code = JsonParseHelper.getAttribute(entity.getInfo(),"Code");
                        String msg = JsonParseHelper.getAttribute(entity.getInfo(),"Msg");
                        String info = JsonParseHelper.getAttribute(entity.getInfo(),"Info");
                        // Info arrives encrypted; the decrypted text is what gets stored in the
                        // SingletEntity singleton and passed on as dataShopping.
                        String aesUtils = getAESUtils(info);
                        singletEntity.setCode(code);
                        singletEntity.setMsg(msg);
                        singletEntity.setInfo(aesUtils);

                        MyUtils.toLo("添加订单成功后的数据" + entity.getInfo());

                        Intent intent = new Intent(ShoppingCartActvity.this, ShoppingAddOrderActivity.class);
                        // sdata was set by getAddOrderListData just before this request, so the
                        // order screen gets the same rows that were sent.
                        String s = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(sdata);

                        intent.putExtra("ShopingCartData", s);

                        intent.putExtra("dataShopping", singletEntity.getInfo());

                        startActivity(intent);
                    }
                    if (entity.what == CODE_GET_DATA_SHOPPING){
                        List<JsonMap<String, Object>> dataShoppingCatList = aym.util.json.JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");

                        if (dataShoppingCatList == null || dataShoppingCatList.size() == 0) {
                            tv.setVisibility(View.GONE);
                            haveShoppingCat.setVisibility(View.GONE);
                            noHaveShoppingCat.setVisibility(View.VISIBLE);
                        } else {
                            setShoppingCatListData(dataShoppingCatList);
                        }
                    }

                } else {
                    // A non-zero or missing Code hides the list and shows the empty-cart view,
                    // whichever request it answers.
                    int code = aym.util.json.JsonParseHelper.getJsonMap(entity.getInfo()).getInt("Code", -1);
                    tv.setVisibility(View.GONE);
                    haveShoppingCat.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                }
            } else {
                // On a failed request, the order path only shows a toast and keeps the cart on
                // screen; any other request shows the empty-cart view.
                if (entity.what == CODE_ADD_ADDRESS_LIST) {
                    toast.showToast("操作失败");
                } else {
                    tv.setVisibility(View.GONE);
                    haveShoppingCat.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public void GoBack(View v) {
        finish();
    }

    /**
     * Converts dp to whole pixels for this screen; the fraction is dropped by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Select-all toggle. If every online row is already selected it clears the selection,
     * otherwise it selects all online rows; then it recounts and redraws. It needs
     * dataShoppingCatList and adapter from a prior load.
     */
    public void GetAll(View v) {
        List<JsonMap<String, Object>> dataShoppingCatListaaa = new ArrayList<>();
        dataShoppingCatListaaa.clear();
        for (int i = 0; i < dataShoppingCatList.size(); i++) {
            if (dataShoppingCatList.get(i).getStringNoNull("ProductStatus").equals("online")) {
                dataShoppingCatListaaa.add(dataShoppingCatList.get(i));
            }
        }


        // Example: with two online rows both selected, the selection is cleared. With one
        // selected, both are selected. With no online rows the else branch runs, tempList stays
        // empty, and getTotalMoney puts the icons back to unselected.
        if (dataShoppingCatListaaa.size() != 0 && dataShoppingCatListaaa.size() == tempList.size()) {
            tempList.clear();
            ivAll.setImageResource(R.drawable.select_unselected);
            iv2All.setImageResource(R.drawable.select_unselected);
            getTotalMoney();

            adapter.notifyDataSetChanged();
        } else {
            ivAll.setImageResource(R.drawable.select_selected);
            iv2All.setImageResource(R.drawable.select_selected);
            tempList.clear();

            tempList.addAll(dataShoppingCatListaaa);
            getTotalMoney();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for confirmation only when at least one row is selected; in every other case it shows
     * the same "select at least one" toast.
     */
    public void delAllData(View v) {
        if (dataShoppingCatList.size() >= tempList.size()) {
            if (!(tempList.size() <= 0)) {
                isdeletAll();
            } else {
                Toast.makeText(this, "请至少选中一个", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请至少选中一个", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Gate for setShoppingAmcountNumber: true while an amount update is in flight.
     */
    private boolean isrequest = false;
    /**
     * Delete mode set by delShoppingCatData: 0 for a single row, 1 for the whole selection.
     */
    private int flag = 0;
    /**
     * Index of the row being deleted from the swipe menu, or -1 when no single-row delete is
     * pending.
     */
    private int pppposition = -1;
    /**
     * Queue-style delete reply handler. It removes the row at pppposition or the selected rows,
     * lowers the app's cart count to match, and switches to the empty-cart view if nothing is
     * left.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack allDataCallBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            loadingToast.dismiss();
            MyUtils.toLo("购物车的数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(ShoppingCartActvity.this, entity.getInfo())) {
                    List<JsonMap<String, Object>> dataAllBaoguoList = aym.util.json.JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    if (CODE_DEL == entity.getWhat()) {
                        // Success is judged by the reply text containing 成功, not by a code.
                        if (entity.getInfo().contains("成功")) {

                            Toast.makeText(ShoppingCartActvity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                            if (flag == 0) {
                                if (pppposition != -1) {
                                    dataShoppingCatList.remove(pppposition);
                                    adapter.notifyDataSetChanged();
                                    getTotalMoney();
                                    pppposition = -1;
                                    getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() - 1);
                                } else {
                                    dataShoppingCatList.removeAll(tempList);
                                    adapter.notifyDataSetChanged();
                                    getTotalMoney();
                                    getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() - tempList.size());

                                }
                            } else {
                                dataShoppingCatList.removeAll(tempList);
                                adapter.notifyDataSetChanged();
                                getTotalMoney();
                                getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() - tempList.size());
                            }
                            // When the cart becomes empty the top label and bars go back to their
                            // pay-mode state and the selection is cleared, so a later screen
                            // starts fresh.
                            if (dataShoppingCatList.size() == 0) {
                                tv.setVisibility(View.GONE);
                                haveShoppingCat.setVisibility(View.GONE);
                                noHaveShoppingCat.setVisibility(View.VISIBLE);
                                tv.setText(getString(R.string.to_edit));
                                isPayButtomView.setVisibility(View.VISIBLE);
                                isEditButtomView.setVisibility(View.GONE);
                                isEdit = true;
                                if (tempList != null) {
                                    tempList.clear();
                                }
                                return;
                            }
                        } else {
                            Toast.makeText(ShoppingCartActvity.this, "删除失败请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (entity.what == TAG_MALL_PAGEY) {
                    }
                }
            } else {
                ShowGetDataError.showNetError(ShoppingCartActvity.this);
            }

            // Cleared on every reply, success or failure, so amount updates are accepted again.
            isrequest = false;
        }
    };

    /**
     * Shows the shared dialog to confirm deleting all selected rows; confirming calls
     * delShoppingCatData(null), which selects the batch path.
     */
    public void isdeletAll() {

        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tv = (TextView) view.findViewById(R.id.total_text);
        tv.setText("确定要删除这些商品么？");
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 80% of the screen width, e.g. 864px on a 1080px-wide screen.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes; the reply arrives later in
                // delShoppingCatData's callback.
                delShoppingCatData(null);
                dialog.cancel();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * One dialog reused by both confirmations; each call inflates a new content view and binds new
     * buttons, so only the latest text and listeners apply.
     */
    private Dialog dialog;

    /**
     * Confirms deleting one row from the swipe menu and records its position for the reply
     * handler.
     */
    public void isBackEdit(final int position) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tv = (TextView) view.findViewById(R.id.total_text);
        tv.setText("您确定要删除该商品吗？");
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonMap<String, Object> pp = dataShoppingCatList.get(position);
                // The row leaves the selection before the request so that totals after removal,
                // and any later removeAll(tempList), no longer count it.
                boolean contains = tempList.contains(pp);
                if (contains) {
                    tempList.remove(pp);
                }
                // Read by the reply handler, which removes this index and resets it to -1.
                pppposition = position;
                delShoppingCatData(pp);
                dialog.cancel();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Posts the ids to delete. A non-empty pp sends its single Id with flag 0; otherwise the
     * selected Ids are joined with flag 1. On success the rows are removed locally and the app's
     * cart count is lowered.
     */
    private void delShoppingCatData(JsonMap<String, Object> pp) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        String delData = "";
        if (pp != null && pp.size() > 0) {
            flag = 0;
            delData = pp.getString("Id");
            params.put(ParamsConfing.delShoppingData, delData);
        } else {
            flag = 1;
            for (JsonMap<String, Object> map : tempList) {
                String stemp = map.getString("Id");
                delData = delData + stemp + ",";
            }
            // Example: selected Ids 5 and 9 build "5,9," and the last character is cut to send
            // "5,9". The batch path is reached only with a non-empty selection, since delAllData
            // checks it first.
            params.put(ParamsConfing.delShoppingData, delData.substring(0, delData.length() - 1));
        }
        MyUtils.toLo("删除购物车的数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String smsg = entity.getMsg();
                String info = entity.getInfo();
                String code =entity.getCode();
                if (!"0".equals(code)) {
                    toast.showToast(smsg);
                }


                            // Success is judged by the message containing 成功, so a non-zero code
                            // with that word still counts as deleted.
                            if (smsg.contains("成功")) {

                    Toast.makeText(ShoppingCartActvity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    // flag 0 with a recorded position removes that single row and lowers the cart
                    // count by one; flag 0 without a position falls back to removing the
                    // selection.
                    if (flag == 0) {
                        if (pppposition != -1) {
                            dataShoppingCatList.remove(pppposition);
                            adapter.notifyDataSetChanged();
                            getTotalMoney();
                            pppposition = -1;
                            getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() - 1);
                        } else {
                            dataShoppingCatList.removeAll(tempList);
                            adapter.notifyDataSetChanged();
                            getTotalMoney();
                            getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() - tempList.size());
                        }
                    } else {
                        dataShoppingCatList.removeAll(tempList);
                        // The count is lowered by the selection size before the selection is
                        // cleared; swapping these two lines would subtract zero.
                        getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() - tempList.size());
                        tempList.clear();
                        adapter.notifyDataSetChanged();
                        getTotalMoney();
                    }
                    // An emptied cart switches to the empty-cart view and resets the top label and
                    // bars to pay mode.
                    if (dataShoppingCatList.size() == 0) {
                        tv.setVisibility(View.GONE);
                        haveShoppingCat.setVisibility(View.GONE);
                        noHaveShoppingCat.setVisibility(View.VISIBLE);
                        tv.setText(getString(R.string.to_edit));
                        isPayButtomView.setVisibility(View.VISIBLE);
                        isEditButtomView.setVisibility(View.GONE);
                        isEdit = true;
                        if (tempList != null) {
                            tempList.clear();
                        }
                    }
                } else {
                    Toast.makeText(ShoppingCartActvity.this, "删除失败请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShoppingCartActvity.this);

            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_DelShoppingData, "shoppingId", params, TAG_MILL_PAGEY);
    }


    /**
     * Ordering requires a selection; otherwise a toast is shown and no request is made.
     */
    public void goPay(View v) {
        if (tempList.size() == 0) {
            Toast.makeText(this, "请至少选择一个商品", Toast.LENGTH_SHORT).show();
            return;
        }
        getAddOrderListData(tempList);
    }

    /**
     * Only one amount update is in flight at a time. isrequest is set after posting, and further
     * changes are ignored until the request finishes, which clears it (allDataCallBack also
     * clears it).
     */
    private void setShoppingAmcountNumber(int id,int number) {
        if (!isrequest) {
            loadingToast.show();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(ParamsConfing.updateAmountId, id);
            params.put(ParamsConfing.updateAmountNumber, number);
            MyUtils.toLo("设置更改购物车数量的" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
            GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                @Override
                public void resultReturnSuccess(int tag, SingletEntity entity) {
                    String smsg = entity.getMsg();
                    String info = entity.getInfo();
                    String code =entity.getCode();
                    // A non-zero code only shows the server message; resultFinally clears
                    // isrequest and the loading toast either way.
                    if (!"0".equals(code)) {
                        toast.showToast(smsg);
                    } else {
                        isrequest = false;
                    }
                }

                @Override
                public void resultReturnError(int tag, Response response, Exception e) {
                    ShowGetDataError.showNetError(ShoppingCartActvity.this);

                }

                @Override
                public void resultFinally(int tag, String smsg) {
                    isrequest = false;
                    loadingToast.dismiss();
                }
            });
            getDataUtil.doPost(GetDataConfing.Action_UpdataShoppingNumber, "updateAmount", params, TAG_MOLL_PAGEY);
            isrequest = true;
        }
    }


    /**
     * Sends the selected rows as an order request through a GetDataQueue tagged
     * CODE_ADD_ADDRESS_LIST, so callBack handles the reply and dismisses the loading toast.
     */
    private void getAddOrderListData(ArrayList<JsonMap<String, Object>> tempList) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "addorder");
        // Kept in the sdata field, not a local, because callBack forwards it to the order screen.
        sdata = MyUtils.dealShoppingData(tempList);
        params.put("ShoppingCartList", sdata);
        params.put(ParamsConfing.TypeGetAllShopping, getMyApplication().getUserName());
        params.put("addressId", "0");
        params.put("couponItemId", "0");

        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/ShoppingCartWebService.asmx/AddOrderInformation");
        queue.setParamsNoJson(params);
        MyUtils.toLo("添加购物车的请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        queue.setCallBack(callBack);
        // This what value is what routes the reply to the order branch of callBack.
        queue.setWhat(CODE_ADD_ADDRESS_LIST);
        getDataUtil.getData(queue);
    }


    /**
     * Adds the selected rows to the collection.
     */
    public void addCollection(View v) {
        addCollectData();
    }

    /**
     * Joins the selected rows' Id values into SptrId and posts them; on success it reloads the
     * cart and clears the selection.
     */
    private void addCollectData() {
        Map<String, Object> params = new HashMap<>();

        String sptrid = "";
        if (tempList == null || tempList.size() == 0) {
            toast.showToast("至少选中一个商品");
            return;
        }
        for (int i = 0; i < tempList.size(); i++) {
            String id = tempList.get(i).getString("Id");
            sptrid = sptrid + id + ",";
        }
        // Example: Ids 3, 4 and 8 build "3,4,8," and the trailing comma is cut to "3,4,8".
        sptrid = sptrid.substring(0, sptrid.length() - 1);
        params.put("SptrId", sptrid);


        MyUtils.toLo("设置更改购物车数量的" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String smsg = entity.getMsg();
                String info = entity.getInfo();
                String code =entity.getCode();
                if (!"0".equals(code)) {
                    toast.showToast(smsg);
                }
                            MyUtils.toLo("购物车收藏返回数据" + entity.getInfo());
                // Success is judged by the message containing 成功, as in the delete handler.
                boolean isSuccess = entity.getMsg().contains("成功");

                if (isSuccess) {
                    // The reload is asynchronous, so the selection is already empty when its reply
                    // rebuilds the adapter; isAllChose is true by then, so nothing is
                    // auto-selected.
                    getShoppingCatListData();
                    tempList.clear();
                } else {
                    Toast.makeText(ShoppingCartActvity.this, "添加收藏失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShoppingCartActvity.this);

            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_AddCollection, "shoppingId", params, TAG_MALL_PAGEY);
    }

    /**
     * Queue-style collection reply handler: reloads the cart when the reply text contains 成功,
     * shows a retry toast otherwise, and dismisses the loading toast in every case.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack_collection = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {

                MyUtils.toLo("购物车收藏返回数据" + entity.getInfo());
                boolean isSuccess = entity.getInfo().contains("成功");

                if (isSuccess) {
                    getShoppingCatListData();
                } else {
                    Toast.makeText(ShoppingCartActvity.this, "添加收藏失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            } else {
                ShowGetDataError.showNetError(ShoppingCartActvity.this);
            }
            loadingToast.dismiss();

        }
    };


    //button的点击事件
    public void goShopping(View v) {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        getMyApplication().getMain().switchView(3);
    }

}
