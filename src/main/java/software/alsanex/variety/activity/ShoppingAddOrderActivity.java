/*
 * Reuses BuyAgainActivity's order screen and changes only where the items come from. The selected
 * goods are parsed from ShopingCartData into mapArrayList. The order data is either set from the
 * dataShopping extra or fetched for those goods. Choosing a pay way passes both extras on to
 * PayMoneyActivity.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认订单（购物车结算、立即购买、设置支付密码后返回）：地址、优惠券、提交和支付同 BuyAgainActivity，
 * 只是入口不同：ShopingCartData 为所选的商品（提交的就是它们），dataShopping 为购物车已取得的下单信息
 * （地址、商品、金额），没有时按所选商品获取；money 为 "money" 时表示选用我的钱包支付
 */
public class ShoppingAddOrderActivity extends BuyAgainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<JsonMap<String, Object>> items = JsonParseHelper.getList_JsonMap(getIntent().getStringExtra("ShopingCartData"));
        // Copied into a new list of plain maps, which is the type the base class holds.
        mapArrayList = new ArrayList<Map<String, Object>>(items);
        String dataShopping = getIntent().getStringExtra("dataShopping");
        if (dataShopping == null) {
            getAddOrderListData(items);
        } else {
            setPageData(dataShopping);
        }
    }

    /**
     * 所选商品随 ShopingCartData 传入，不按 prodcutData 获取
     */
    @Override
    protected void getAddOrderListData1(List<JsonMap<String, Object>> tempList) {
    }

    @Override
    protected void setPageData(String tt) {
        super.setPageData(tt);
        // 设置完支付密码回来，用我的钱包支付（只在首次取得下单信息时）
        if ("money".equals(getIntent().getStringExtra("money"))) {
            // Removing the extra means a later setPageData call keeps whatever pay way the user
            // has chosen since.
            getIntent().removeExtra("money");
            payWay = PAY_WAY_MYWALLET;
            service_time.setText("我的钱包");
        }
    }

    /**
     * 选择支付方式：还没有支付密码时，PayMoneyActivity 带着 dataShopping 和 ShopingCartData 去设置，设置完回到本页
     */
    @Override
    public void SelectPayWay(View v) {
        Intent intent = new Intent(this, PayMoneyActivity.class);
        intent.putExtra("payWay1", payWay);
        // True when totalCash is at least moneyTotal: 50 against 48 gives true, and 30 against 48
        // gives false.
        intent.putExtra("payMy", totalCash >= moneyTotal);
        intent.putExtra("dataShopping", getIntent().getStringExtra("dataShopping"));
        intent.putExtra("ShopingCartData", getIntent().getStringExtra("ShopingCartData"));
        // Started for a result, with REQUEST_CHOSE_PAY_WAY as the request code.
        startActivityForResult(intent, REQUEST_CHOSE_PAY_WAY);
    }
}
