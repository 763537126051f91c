// Stand-in backend: ShoppingCartWebService (cart, order quote and creation, orders and their
// states, payment configuration and the wallet payment). Alipay and WeChat payments are only
// prepared: the stand-in never marks an order paid through them; the wallet payment (Getpaymoney)
// checks the pay password, takes the balance and marks the order paid.
package stubserver;

import static stubserver.ProductService.list;
import static stubserver.Store.arr;
import static stubserver.Store.money;
import static stubserver.Store.obj;
import static stubserver.Store.page;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Answer;
import stubserver.BackendServer.Handler;
import stubserver.BackendServer.Req;

class CartService {

    static final int UNPAID = 0, PAID = 1, SHIPPED = 2, RECEIVED = 3, COMMENTED = 4, RETURNING = 5, CLOSED = -1;
    static final String[] PAY_NAMES = {"", "支付宝", "", "", "我的钱包", "", "", "", "", "微信"};

    final Map<String, Handler> handlers = new HashMap<>();
    private final Store s;

    CartService(Store s) {
        this.s = s;
        handlers.put("GetShoppingCartListByUserAccount", r -> {
            JSONObject user = s.user(r.str("userName"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.where("cart", "UserName", user.get("UserName"))) {
                list.add(cartView(c));
            }
            return Answer.ok(arr(list));
        });
        handlers.put("AddShoppingCart", r -> {
            JSONObject user = s.user(r.str("UserAccount"));
            JSONObject p = s.find("products", "Id", r.str("proId"));
            int amount = r.num("Amount", 0);
            if (user == null || p == null) {
                return Answer.fail(user == null ? "请先登录" : "商品不存在或已下架");
            }
            String spe = r.str("speStr");
            JSONObject row = null;
            for (JSONObject c : s.where("cart", "UserName", user.get("UserName"))) {
                if (c.optString("ProductId").equals(p.optString("Id")) && c.optString("speStr").equals(spe)) {
                    row = c;
                }
            }
            int total = amount + (row == null ? 0 : row.optInt("Amount"));
            if (amount < 1 || total > ProductService.stock(p, spe)) {
                return Answer.fail(amount < 1 ? "请选择数量" : "库存不足");
            }
            if (row == null) {
                row = s.insert("cart", obj("UserName", user.get("UserName"), "ProductId", p.get("Id"),
                        "speStr", spe, "Amount", 0, "CreateTime", Store.now()));
            }
            row.put("Amount", total);
            return Answer.ok("加入购物车成功", arr(cartView(row)));
        });
        handlers.put("UpdateShoppingCartAmountById", r -> {
            JSONObject row = s.find("cart", "Id", r.str("Id"));
            if (row == null) {
                return Answer.fail("购物车中没有此商品");
            }
            int amount = r.num("Amount", 0);
            JSONObject p = s.find("products", "Id", row.opt("ProductId"));
            if (amount < 1 || amount > ProductService.stock(p, row.optString("speStr"))) {
                return Answer.fail(amount < 1 ? "数量至少为1" : "库存不足");
            }
            row.put("Amount", amount);
            return Answer.ok("修改成功", arr(cartView(row)));
        });
        handlers.put("DeleteShoppingCart", r -> {
            List<JSONObject> rows = rowsById("cart", r.str("SptrId"));
            if (rows.isEmpty()) {
                return Answer.fail("请选择要删除的商品");
            }
            for (JSONObject row : rows) {
                s.delete("cart", row);
            }
            return Answer.ok("删除成功", "删除成功");
        });

        handlers.put("AddOrderInformation", r -> {
            // Both callers decrypt this Info themselves (ShoppingCartActvity through GetDataQueue too).
            r.encryptInfo = true;
            JSONObject user = s.user(r.str("userAccount"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            Quote q = quote(user, r);
            if (q.error != null) {
                return Answer.fail(q.error);
            }
            JSONObject a = q.address;
            return Answer.ok(obj("TotalCash", user.optDouble("CanUseCashAmount"), "ShoppingCartList", arr(q.items),
                    "ShoppingCartHeaderInfo", obj("TotalPrice", q.total, "FreightPrice", q.freight,
                            "ActualPayPrice", q.pay, "CouponDiscountMoney", q.discount, "OrderEventDiscountMoney", 0),
                    "GetpayType", obj("Id", 1, "Name", PAY_NAMES[1]),
                    "DeliveryAddress", a == null ? obj("consignee", "", "phone", "", "consigneeAddress", "", "id", "")
                            : obj("consignee", a.optString("Consignee"), "phone", a.optString("Phone"),
                            "consigneeAddress", UserService.addressText(s, a), "id", a.get("Id"))));
        });
        handlers.put("GetShoppingCartCouponInfoVO", r -> {
            JSONObject user = s.user(r.str("userAccount"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            double total = 0;
            for (JSONObject item : list(r.list("ShoppingCartList"))) {
                JSONObject p = s.find("products", "Id", item.optString("ProductId"));
                if (p != null) {
                    total += ProductService.price(p, item.optString("speStr")) * item.optInt("Amount");
                }
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject item : s.where("couponItems", "OwnUser", user.get("UserName"))) {
                JSONObject c = ProductService.coupon(s, item);
                if (!item.optBoolean("IsUsed") && total >= c.optDouble("MoneyLimit")) {
                    list.add(c);
                }
            }
            return Answer.ok(arr(list));
        });
        handlers.put("AddOrderDetail", r -> {
            JSONObject user = s.user(r.str("userName"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            Quote q = quote(user, r);
            if (q.error == null && q.address == null) {
                q.error = "请选择收货地址";
            }
            if (q.error != null) {
                return Answer.fail(q.error);
            }
            int payType = r.num("payTypeId", 1);
            String orderNum = "D" + System.currentTimeMillis() + (s.rows("orders").size() + 1);
            JSONArray details = new JSONArray();
            for (JSONObject item : q.items) {
                JSONObject p = s.find("products", "Id", item.opt("ProductId"));
                p.put("Stock", p.optInt("Stock") - item.optInt("Amount"));
                details.put(obj("ProductId", item.get("ProductId"), "Name", item.get("ProductSaleName"),
                        "Path", item.get("ProductPic"), "FactPrice", item.get("ProductPrice"),
                        "Amount", item.get("Amount"), "speStr", item.optString("speStr")));
                for (JSONObject c : s.where("cart", "UserName", user.get("UserName"))) {
                    if (c.optString("ProductId").equals(p.optString("Id"))
                            && c.optString("speStr").equals(item.optString("speStr"))) {
                        s.delete("cart", c);
                    }
                }
            }
            if (q.coupon != null) {
                q.coupon.put("IsUsed", true);
            }
            JSONObject a = q.address;
            JSONObject order = s.insert("orders", obj("OrderNum", orderNum, "UserId", user.get("Id"),
                    "UserName", user.get("UserName"), "Status", UNPAID, "PayTypeId", payType,
                    "Consignee", a.optString("Consignee"), "Tel", a.optString("Phone"),
                    "Address", UserService.addressText(s, a), "ProTotalMoney", q.total, "Freight", q.freight,
                    "CouponDiscount", q.discount, "OrderTypeDiscount", 0, "RealTotal", q.pay,
                    "CouponItemId", q.coupon == null ? 0 : q.coupon.get("Id"), "Remark", r.str("remark"),
                    "InvoiceTitle", r.str("invoiceTitle"), "CreateTime", Store.now(), "Details", details));
            return Answer.ok("提交订单成功", arr(obj("OrderNum", orderNum, "ActualPayPrice", order.get("RealTotal"),
                    "Id", order.get("Id"))));
        });

        handlers.put("GetOrders", r -> {
            JSONObject user = s.user(r.str("userId"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            int type = r.num("Type", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : s.where("orders", "UserId", user.get("Id"))) {
                int st = o.optInt("Status");
                if (type == 0 || type == 1 && st == UNPAID || type == 2 && (st == PAID || st == SHIPPED)
                        || type == 3 && st == RECEIVED || type == 5 && st == RETURNING) {
                    list.add(0, orderView(o, false));
                }
            }
            return Answer.ok(arr(page(list, r.num("pageIndex", 1), r.num("pageSize", 10))));
        });
        handlers.put("GetOrderByOrderNum", r -> {
            JSONObject o = s.find("orders", "OrderNum", r.str("orderNum"));
            return o == null ? Answer.fail("订单不存在") : Answer.ok(arr(orderView(o, true)));
        });
        handlers.put("GetLogisticsByOrderNum", r -> {
            // TransportListActivity: the order's steps, newest first.
            JSONObject o = s.find("orders", "OrderNum", r.str("OrderNum"));
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            List<JSONObject> steps = new ArrayList<>();
            steps.add(obj("Content", "订单已提交", "CreateTimeStr", o.optString("CreateTime")));
            if (o.has("PayTime")) {
                steps.add(obj("Content", "订单已支付，等待发货", "CreateTimeStr", o.optString("PayTime")));
            }
            steps.addAll(list(o.optJSONArray("Logistics")));
            if (o.has("ReceiveTime")) {
                steps.add(obj("Content", "已确认收货", "CreateTimeStr", o.optString("ReceiveTime")));
            }
            java.util.Collections.reverse(steps);
            return Answer.ok(arr(steps));
        });
        handlers.put("CloseOrderByOrderNum", r -> {
            JSONObject o = s.find("orders", "OrderNum", r.str("orderNum"));
            if (o == null || r.has("userId") && !o.optString("UserId").equals(r.str("userId"))) {
                return Answer.fail("订单不存在");
            }
            if (o.optInt("Status") != UNPAID) {
                return Answer.fail("该订单不能取消");
            }
            o.put("Status", CLOSED);
            for (JSONObject d : list(o.optJSONArray("Details"))) {
                JSONObject p = s.find("products", "Id", d.opt("ProductId"));
                if (p != null) {
                    p.put("Stock", p.optInt("Stock") + d.optInt("Amount"));
                }
            }
            JSONObject item = s.find("couponItems", "Id", o.opt("CouponItemId"));
            if (item != null) {
                item.put("IsUsed", false);
            }
            return Answer.ok("取消订单成功", "");
        });
        handlers.put("UpdateOrdersbyOrderNum", r -> {
            JSONObject o = s.find("orders", "OrderNum", r.str("orderNum"));
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            if (o.optInt("Status") != PAID && o.optInt("Status") != SHIPPED) {
                return Answer.fail("该订单不能确认收货");
            }
            o.put("Status", RECEIVED);
            o.put("ReceiveTime", Store.now());
            return Answer.ok("确认收货成功", "");
        });
        handlers.put("DeleteOrders", r -> {
            // MyOrderActivity sends the order's Id, ShoppingOrderWaitSureActivity its OrderNum.
            JSONObject o = s.find("orders", "OrderNum", r.str("OrderId"));
            if (o == null) {
                o = s.find("orders", "Id", r.str("OrderId"));
            }
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            int st = o.optInt("Status");
            if (st != CLOSED && st != COMMENTED && st != RECEIVED) {
                return Answer.fail("该订单不能删除");
            }
            s.delete("orders", o);
            return Answer.ok("删除订单成功", "");
        });

        handlers.put("GetWebAlipayConfig", r -> Answer.ok(arr(s.config().optJSONObject("Alipay"))));
        handlers.put("GetWebWeiXinConfig", r -> Answer.ok(arr(s.config().optJSONObject("WeiXin"))));
        handlers.put("GetWeiXinPrePayNum", r -> {
            JSONObject o = s.find("orders", "OrderNum", r.str("OrderNum"));
            if (o == null) {
                o = s.find("rechargeOrders", "RechargeOrderNumber", r.str("OrderNum"));
            }
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            if (o.optInt("Status") != UNPAID) {
                return Answer.fail("该订单不需支付");
            }
            // This id is made up here rather than obtained from WeChat Pay, so the WeChat SDK
            // cannot complete a payment with it.
            String prepay = "wx" + Long.toHexString(System.nanoTime());
            o.put("WeiXinPrePayOrderNum", prepay);
            return Answer.ok(arr(obj("WeiXinPrePayOrderNum", prepay)));
        });
        handlers.put("Getpaymoney", r -> {
            JSONObject user = s.user(r.str("userName"));
            JSONObject o = s.find("orders", "OrderNum", r.str("ordernum"));
            if (user == null || o == null || !o.optString("UserId").equals(user.optString("Id"))) {
                return Answer.fail(user == null ? "用户不存在" : "订单不存在");
            }
            if (o.optInt("Status") != UNPAID) {
                return Answer.fail("该订单已支付或已关闭");
            }
            if (user.optString("PayPassword").isEmpty()) {
                return Answer.fail("请先设置支付密码");
            }
            if (!user.optString("PayPassword").equals(r.str("userPayPassword"))) {
                return Answer.fail("支付密码错误");
            }
            double pay = o.optDouble("RealTotal");
            if (user.optDouble("CanUseCashAmount") < pay) {
                return Answer.fail("余额不足");
            }
            user.put("CanUseCashAmount", money(user.optDouble("CanUseCashAmount") - pay));
            UserService.cashLog(s, user, -pay, "订单支付" + o.optString("OrderNum"));
            o.put("Status", PAID);
            o.put("PayTypeId", 4);
            o.put("PayTime", Store.now());
            for (JSONObject d : list(o.optJSONArray("Details"))) {
                JSONObject p = s.find("products", "Id", d.opt("ProductId"));
                if (p != null) {
                    p.put("SaleNum", p.optInt("SaleNum") + d.optInt("Amount"));
                }
            }
            return Answer.ok("支付成功", "支付成功");
        });
    }

    /** Rows whose Id is in a comma-joined list. */
    private List<JSONObject> rowsById(String table, String ids) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject row = s.find(table, "Id", id.trim());
            if (row != null) {
                list.add(row);
            }
        }
        return list;
    }

    JSONObject cartView(JSONObject c) throws Exception {
        JSONObject p = s.find("products", "Id", c.opt("ProductId"));
        String spe = c.optString("speStr");
        String names = ProductService.specNames(p, spe);
        return obj("Id", c.get("Id"), "ProductId", p.get("Id"), "ProductPic", p.optString("ProductPic"),
                "ProductSpecificationName", p.optString("ProductName") + (names.isEmpty() ? "" : " " + names),
                "ProductSaleName", p.optString("ProductName"), "speStr", spe, "speStrName", names,
                "LastPrice", ProductService.price(p, spe), "Amount", c.optInt("Amount"),
                "UserAccount", c.get("UserName"), "Stock", ProductService.stock(p, spe),
                "ProductStatus", p.optInt("Stock") > 0 ? "online" : "offline", "TypeOrder", p.optString("TypeOrder"));
    }

    /** An order's prices for a list of items, an address and a coupon, as both quote and order use them. */
    private static class Quote {
        List<JSONObject> items = new ArrayList<>();
        double total, freight, discount, pay;
        JSONObject address, coupon;
        String error;
    }

    private Quote quote(JSONObject user, Req r) throws Exception {
        Quote q = new Quote();
        for (JSONObject item : list(r.list("ShoppingCartList"))) {
            JSONObject p = s.find("products", "Id", item.optString("ProductId"));
            String spe = item.optString("speStr");
            int amount = item.optInt("Amount");
            if (p == null) {
                q.error = "商品不存在或已下架";
                return q;
            }
            if (amount < 1 || amount > ProductService.stock(p, spe)) {
                q.error = p.optString("ProductName") + (amount < 1 ? " 数量有误" : " 库存不足");
                return q;
            }
            double price = ProductService.price(p, spe);
            String names = ProductService.specNames(p, spe);
            q.items.add(obj("ProductId", p.get("Id"), "ProductPic", p.optString("ProductPic"),
                    "ProductSaleName", p.optString("ProductName") + (names.isEmpty() ? "" : " " + names),
                    "ProductPrice", price, "Amount", amount, "speStr", spe,
                    "ProductSKU_Id", item.optString("ProductSKU_Id")));
            q.total += price * amount;
        }
        if (q.items.isEmpty()) {
            q.error = "请选择商品";
            return q;
        }
        String addressId = r.str("addressId");
        if (addressId.isEmpty() || "0".equals(addressId)) {
            for (JSONObject a : s.where("addresses", "UserName", user.get("UserName"))) {
                if (q.address == null || a.optBoolean("IsDefault")) {
                    q.address = a;
                }
            }
        } else {
            q.address = s.find("addresses", "Id", addressId);
            if (q.address == null || !q.address.optString("UserName").equals(user.optString("UserName"))) {
                q.error = "收货地址不存在";
                return q;
            }
        }
        String couponId = r.str("couponItemId");
        if (!couponId.isEmpty() && !"0".equals(couponId)) {
            q.coupon = s.find("couponItems", "Id", couponId);
            JSONObject c = q.coupon == null ? null : s.find("coupons", "Id", q.coupon.opt("CouponId"));
            if (c == null || q.coupon.optBoolean("IsUsed")
                    || !q.coupon.optString("OwnUser").equals(user.optString("UserName"))) {
                q.error = "优惠券不可用";
                return q;
            }
            if (q.total < c.optDouble("MoneyLimit")) {
                q.error = "未达到优惠券使用条件";
                return q;
            }
            // DiscountType 1 is a percentage (the coupon lists show it as 折), any other a sum of money.
            q.discount = c.optInt("DiscountType") == 1 ? money(q.total * (100 - c.optDouble("DiscountPercent")) / 100)
                    : c.optDouble("DiscountMoney");
        }
        JSONObject cfg = s.config();
        q.total = money(q.total);
        q.freight = q.total >= cfg.optDouble("FreeFreightFrom") ? 0 : cfg.optDouble("Freight");
        q.pay = money(Math.max(0, q.total - q.discount) + q.freight);
        return q;
    }

    static String statusName(int st) {
        switch (st) {
            case UNPAID: return "待付款";
            case PAID: return "待发货";
            case SHIPPED: return "待收货";
            case RECEIVED: return "待评价";
            case COMMENTED: return "已完成";
            case RETURNING: return "退换货";
            default: return "已取消";
        }
    }

    /** An order as the list (MyOrderActivity) or the detail screen (ShoppingOrderWaitSureActivity) reads it. */
    private JSONObject orderView(JSONObject o, boolean detail) throws Exception {
        int st = o.optInt("Status");
        JSONArray items = new JSONArray();
        int count = 0;
        for (JSONObject d : list(o.optJSONArray("Details"))) {
            JSONObject i = Store.copy(d);
            i.put("SalePirce", d.opt("FactPrice"));
            i.put("IsShowProductComment", st == RECEIVED);
            i.put("IsCommentButton", st == COMMENTED);
            items.put(i);
            count += d.optInt("Amount");
        }
        JSONObject button = obj("IsCancel", st == UNPAID, "IsPay", st == UNPAID, "IsRefundMoney", st == PAID,
                "IsReturnGoods", false, "IsShowReject", false, "IsSeeLogistics", st == SHIPPED,
                "IsCinfirmReceipt", st == PAID || st == SHIPPED, "IsArefundDetails", st == RETURNING,
                "IsShowComment", st == RECEIVED, "IsCommentButton", st == COMMENTED,
                "IsBuyAgainButton", st == RECEIVED || st == COMMENTED || st == CLOSED,
                "IsDeleteOrderButton", st == CLOSED);
        int payType = o.optInt("PayTypeId");
        JSONObject v = obj("Id", o.get("Id"), "OrderNum", o.get("OrderNum"), "OrderStatusName", statusName(st),
                "OrderStatusId", st, "TotalAmount", count, "RealTotal", o.opt("RealTotal"), "PayTypeId", payType,
                "Button", button, "CreateTimeStr", o.optString("CreateTime"));
        if (detail) {
            v.put("OrderStatus", statusName(st));
            v.put("OrderDetailVOList", items);
            for (String k : new String[]{"Consignee", "Tel", "Address", "ProTotalMoney", "Freight", "Remark",
                    "CouponDiscount", "OrderTypeDiscount"}) {
                v.put(k, o.opt(k));
            }
            v.put("Point", (int) o.optDouble("RealTotal"));
            v.put("PayTypeStr", payType < PAY_NAMES.length ? PAY_NAMES[payType] : "");
            v.put("PayStatus", st == UNPAID || st == CLOSED ? "未支付" : "已支付");
        } else {
            v.put("Detail", items);
        }
        return v;
    }
}
