// Stand-in backend: ProudctCategroyWebService and ProudctWebService (categories, products and
// their specs, adverts by plate, product comments, coupons, uploaded pictures).
package stubserver;

import static stubserver.Store.arr;
import static stubserver.Store.obj;
import static stubserver.Store.page;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Answer;
import stubserver.BackendServer.Handler;

class ProductService {

    final Map<String, Handler> handlers = new HashMap<>();
    private final Store s;

    ProductService(Store s) {
        this.s = s;
        handlers.put("GetProudctCategroyList", r -> Answer.ok(obj("Procategroylist", arr(s.rows("categories")))));
        handlers.put("GetProductListByCategoryWithPage", r -> Answer.ok(arr(cards(page(
                products(r.str("CategoryId"), "", 0, false), r.num("pageIndex", 1), r.num("pageSize", 10))))));
        handlers.put("GetProductList", r -> {
            String ids = r.has("StrCategoryIds") ? r.str("StrCategoryIds") : r.str("CategoryId");
            List<JSONObject> list = products(ids, r.str("KeyWords"), r.num("OrderType", 0),
                    r.bool("Sequence"));
            return Answer.page(cards(page(list, r.num("PageIndex", 1), r.num("PageSize", 10))), r.num("PageIndex", 1));
        });
        handlers.put("GetProductById", r -> {
            JSONObject p = product(r);
            if (p == null) {
                return Answer.fail("商品不存在或已下架");
            }
            JSONObject o = card(p);
            JSONArray specs = new JSONArray();
            StringBuilder chosen = new StringBuilder();
            for (JSONObject g : list(p.optJSONArray("Specs"))) {
                JSONArray sv = new JSONArray();
                for (JSONObject v : list(g.optJSONArray("svLst"))) {
                    boolean first = sv.length() == 0;
                    sv.put(obj("Id", v.get("Id"), "Name", v.get("Name"), "IsChecked", first));
                    if (first) {
                        chosen.append(v.get("Id")).append(',');
                    }
                }
                specs.put(obj("Id", g.get("Id"), "Name", g.get("Name"), "svLst", sv));
            }
            String spe = chosen.toString();
            JSONObject user = s.user(r.str("userName"));
            o.put("ShowPrice", price(p, spe));
            o.put("Stock", stock(p, spe));
            o.put("SpecLst", specs);
            o.put("productPicList", Store.paths(p.optJSONArray("Pics")));
            o.put("TypeProduct", p.optString("TypeProduct"));
            o.put("TypeOrder", p.optString("TypeOrder"));
            o.put("ProductAttentionNum", s.where("favourites", "ProductId", p.get("Id")).size());
            o.put("userAttentionCount", user == null ? 0 : favourite(user, p) == null ? 0 : 1);
            o.put("ShoppingCardNum", user == null ? 0 : s.where("cart", "UserName", user.get("UserName")).size());
            o.put("AdContent", arr(cards(recommended(p))));
            return Answer.ok(arr(o));
        });
        handlers.put("GetProductByproidandSpec", r -> {
            JSONObject p = product(r);
            if (p == null) {
                return Answer.fail("商品不存在或已下架");
            }
            JSONObject v = specValue(p, r.str("specValueId"));
            if (v == null) {
                return Answer.fail("没有此规格");
            }
            String spe = r.str("specValueId");
            return Answer.ok(arr(obj("ShowPrice", price(p, spe), "MarketPrice", p.get("MarketPrice"),
                    "Stock", stock(p, spe), "ProductPic", v.optString("Pic", p.optString("ProductPic")))));
        });

        handlers.put("GetProductTopComment", r -> {
            JSONObject p = product(r);
            if (p == null) {
                return Answer.fail("商品不存在");
            }
            List<JSONObject> list = comments(p.get("Id"), 0);
            return Answer.ok(arr(obj("amount", list.size(), "comment", arr(page(list, 1, 2)))));
        });
        handlers.put("GetProCommentByProId", r -> {
            JSONObject p = product(r);
            if (p == null) {
                return Answer.fail("商品不存在");
            }
            Object id = p.get("Id");
            int total = comments(id, 0).size(), good = comments(id, 3).size(), mid = comments(id, 2).size(),
                    low = comments(id, 1).size();
            return Answer.ok(arr(obj("ProductGrade", total, "ProductGood", good, "ProductZP", mid, "ProductCP", low,
                    "TotalNum", total, "GoodNum", good, "MiddleNum", mid, "LowNum", low)));
        });
        handlers.put("GetProductCommentList", r -> {
            JSONObject p = product(r);
            if (p == null) {
                return Answer.fail("商品不存在");
            }
            return Answer.ok(arr(page(comments(p.get("Id"), r.num("Grade", 0)), r.num("currentPage", 1),
                    r.num("pageSize", 10))));
        });
        handlers.put("GetProductCommentByOrderNum", r -> {
            if (s.find("orders", "OrderNum", r.str("orderNum")) == null) {
                return Answer.fail("订单不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.where("comments", "OrderNum", r.str("orderNum"))) {
                if (!r.has("proId") || c.optString("ProductId").equals(r.str("proId"))) {
                    list.add(commentView(c));
                }
            }
            return Answer.ok(obj("comment", arr(list)));
        });
        handlers.put("AddProductCommentByOrderNum", r -> {
            JSONObject order = s.find("orders", "OrderNum", r.str("OrderNum"));
            if (order == null) {
                return Answer.fail("订单不存在");
            }
            int grade = r.num("Grade", 0);
            if (grade != 1 && grade != 3 && grade != 5) {
                return Answer.fail("请选择评价");
            }
            if (order.optInt("Status") != CartService.RECEIVED) {
                return Answer.fail("该订单不能评价");
            }
            for (JSONObject d : list(order.optJSONArray("Details"))) {
                s.insert("comments", obj("ProductId", d.get("ProductId"), "OrderNum", order.get("OrderNum"),
                        "UserId", order.get("UserId"), "Grade", grade,
                        "CommentInfo", grade == 5 ? "好评" : grade == 3 ? "中评" : "差评",
                        "Pics", new JSONArray(), "CreateTime", Store.now()));
            }
            order.put("Status", CartService.COMMENTED);
            return Answer.ok("评价成功", "评价成功");
        });

        handlers.put("GetAdContentByPage", r -> Answer.ok(arr(page(ads(r.num("PlateInfoId", 0)),
                r.num("PageIndex", 1), r.num("PageSize", 10)))));
        handlers.put("GetAdContentByPlateInfoIdList", r -> {
            List<JSONObject> list = ads(r.num("PlateInfoId", 0));
            return list.isEmpty() ? Answer.fail("没有此版块") : Answer.ok(arr(list));
        });
        handlers.put("GetAdContentByTwoPage", r -> {
            List<JSONObject> list = ads(r.num("PlateInfoId", 0));
            if (list.isEmpty()) {
                return Answer.fail("没有此版块");
            }
            // Its one caller (TypeJumpActivity) reads Info as one object.
            return Answer.ok(obj("GetMobileHomeMainActiveList", arr(list.get(0)),
                    "HomeListShopProduct_1", obj("Pictures", obj("Path", list.get(0).optString("Path")),
                            "ProductList", arr(list)),
                    "HomeListShopProduct_2", arr(list)));
        });
        handlers.put("GetAdContentList", r -> {
            JSONObject home = obj("GetMobileHomeMainActiveList", arr(ads(1)),
                    "SuperStarAndVarietyList", arr(VendorService.homeFeed(s, r.str("UserInfoId"), 6)),
                    "ADGetProductList_Infinite", arr(plate(4)),
                    "GetLimitTimeSeckill", arr(ads(7)), "GetHighestSalesProduct", arr(ads(8)),
                    "HomeListShopProduct_1", arr(plate(5)), "HomeListShopProduct_2", arr(ads(3)),
                    "HomeTopShopProduct_1", arr(ads(9)));
            return Answer.ok(arr(home));
        });
        handlers.put("GetAdContentMoreList", r -> Answer.ok(arr(obj("SuperStarAndVarietyList",
                arr(VendorService.homeFeed(s, r.str("UserInfoId"), 100))))));
        handlers.put("GetShopAdContentList", r -> {
            JSONArray best = new JSONArray();
            for (JSONObject c : s.rows("categories")) {
                best.put(obj("categotyId", c.get("id"), "CategoryName", c.get("name"),
                        "CategotyMobilePic", c.optString("CategotyMobilePic"),
                        "ProductList", arr(cards(page(products(c.optString("id"), "", 0, false), 1, 6)))));
            }
            return Answer.ok(arr(obj("GetShopBannerList", arr(ads(2)), "HomeListShopProduct_2", arr(ads(3)),
                    "ProductsList", best, "ShoppingProductList", arr(plate(4)))));
        });

        handlers.put("GetCouponListByOwnUser", r -> {
            JSONObject user = s.user(r.str("ownUser"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject item : s.where("couponItems", "OwnUser", user.get("UserName"))) {
                if (item.optBoolean("IsUsed") == (r.num("isUsed", 0) == 1)) {
                    list.add(coupon(item));
                }
            }
            return Answer.ok(arr(list));
        });
        handlers.put("GetCouponListWithUserId", r -> {
            JSONObject user = s.user(r.str("userId"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            // CrazyGetShoopingJuanActivity takes the rows with Id 1 and 2 as its top and bottom banners
            // (picture in Description) and the first row's CouponNumber as the count of coupons the user
            // holds; CrazyRobRedPacketActivity shows Flag 3 rows as time headers and other rows but 0
            // as coupon cards. So the banners lead (with today's date) and close the list of coupons.
            int mine = 0;
            for (JSONObject item : s.where("couponItems", "OwnUser", user.get("UserName"))) {
                mine += item.optBoolean("IsUsed") ? 0 : 1;
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.rows("coupons")) {
                JSONObject o = Store.copy(c);
                int sent = s.where("couponItems", "CouponId", c.get("Id")).size();
                boolean robbed = false;
                for (JSONObject item : s.where("couponItems", "CouponId", c.get("Id"))) {
                    robbed |= item.optString("OwnUser").equals(user.optString("UserName"));
                }
                o.put("SendedCount", sent);
                o.put("IsRobbedOver", sent >= c.optInt("CouponNumber"));
                o.put("IsRobbed", robbed);
                o.put("name", c.optString("CouponName"));
                o.put("time", c.optString("StrValidateStart") + "-" + c.optString("StrValidateEnd"));
                o.put("Flag", 1);
                list.add(o);
            }
            List<JSONObject> banners = s.rows("couponBanners");
            for (int i = 0; i < banners.size(); i++) {
                JSONObject o = Store.copy(banners.get(i));
                o.put("Flag", 3);
                o.put("time", i == 0 ? Store.now().substring(0, 10) : "");
                o.put("CouponNumber", mine);
                list.add(i == 0 ? 0 : list.size(), o);
            }
            return Answer.ok(arr(list));
        });
        handlers.put("GetCouponByUser", r -> {
            JSONObject user = s.user(r.str("userName"));
            JSONObject c = s.find("coupons", "Id", r.str("couponId"));
            if (user == null || c == null) {
                return Answer.fail(user == null ? "用户不存在" : "优惠卷不存在");
            }
            List<JSONObject> items = s.where("couponItems", "CouponId", c.get("Id"));
            for (JSONObject item : items) {
                if (item.optString("OwnUser").equals(user.optString("UserName"))) {
                    return Answer.fail("已抢");
                }
            }
            if (items.size() >= c.optInt("CouponNumber")) {
                return Answer.fail("已抢完");
            }
            s.insert("couponItems", obj("CouponId", c.get("Id"), "OwnUser", user.get("UserName"), "IsUsed", false));
            return Answer.ok("优惠卷领取成功", "");
        });

        // OkHttpUtils caller (ChatActivity): a Base64 picture, kept and served at /upload/N.type.
        handlers.put("UpdateUserPic", r -> {
            String url = s.upload(r.str("headerPicContent"), r.str("headerPicType"), r.base);
            return url == null ? Answer.fail("图片有误")
                    : Answer.ok("上传成功", arr(obj("headerPicContent", url, "userName", r.str("userName"))));
        });
    }

    // ---- products ----

    private JSONObject product(BackendServer.Req r) {
        return s.find("products", "Id", r.has("proId") ? r.str("proId") : r.str("productId"));
    }

    /** Products of the given category ids (a category's own and its sub-categories), matching the key word. */
    List<JSONObject> products(String categoryIds, String keyWord, int orderType, boolean ascending) {
        List<String> ids = new ArrayList<>();
        for (String id : categoryIds.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
                for (JSONObject sub : list(categoryOf(id.trim()))) {
                    ids.add(sub.optString("id"));
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : s.rows("products")) {
            String text = p.optString("ProductName") + p.optString("SalesName") + p.optString("Describe");
            if ((ids.isEmpty() || ids.contains(p.optString("CategoryId"))) && text.contains(keyWord.trim())) {
                list.add(p);
            }
        }
        Comparator<JSONObject> by = orderType == 1 ? Comparator.comparingDouble(p -> p.optDouble("ShowPrice"))
                : orderType == 3 ? Comparator.comparingDouble(p -> grade(p.opt("Id")))
                : Comparator.comparingInt(p -> p.optInt("SaleNum"));
        list.sort(ascending ? by : by.reversed());
        return list;
    }

    /** A product's recommendations: its own category's products, then its top category's, then the rest; never itself. */
    private List<JSONObject> recommended(JSONObject p) {
        String top = p.optString("CategoryId");
        for (JSONObject c : s.rows("categories")) {
            for (JSONObject sub : list(c.optJSONArray("SubCategoryList"))) {
                if (sub.optString("id").equals(p.optString("CategoryId"))) {
                    top = c.optString("id");
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (String ids : new String[]{p.optString("CategoryId"), top, ""}) {
            for (JSONObject o : products(ids, "", 0, false)) {
                if (o != p && !list.contains(o)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    private JSONArray categoryOf(String id) {
        for (JSONObject c : s.rows("categories")) {
            if (c.optString("id").equals(id)) {
                return c.optJSONArray("SubCategoryList");
            }
        }
        return null;
    }

    private double grade(Object productId) {
        double sum = 0;
        List<JSONObject> list = s.where("comments", "ProductId", productId);
        for (JSONObject c : list) {
            sum += c.optInt("Grade");
        }
        return list.isEmpty() ? 0 : sum / list.size();
    }

    /** A product as the lists show it, under every name the list adapters read. */
    static JSONObject card(JSONObject p) throws Exception {
        return obj("Id", p.get("Id"), "ProductId", p.get("Id"), "ProductName", p.optString("ProductName"),
                "SalesName", p.optString("SalesName"), "Title", p.optString("ProductName"),
                "ProductPic", p.optString("ProductPic"), "Path", p.optString("ProductPic"),
                "Price", p.optDouble("ShowPrice"), "price", p.optDouble("ShowPrice"),
                "ShowPrice", p.optDouble("ShowPrice"), "MarketPrice", p.optDouble("MarketPrice"),
                "MarketingPrice", p.optDouble("MarketPrice"), "SaleNum", p.optInt("SaleNum"),
                "SalesNum", p.optInt("SaleNum"), "Describe", p.optString("Describe"), "Stock", p.optInt("Stock"));
    }

    static List<JSONObject> cards(List<JSONObject> products) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : products) {
            list.add(card(p));
        }
        return list;
    }

    static JSONObject specValue(JSONObject p, String valueId) {
        for (JSONObject g : list(p.optJSONArray("Specs"))) {
            for (JSONObject v : list(g.optJSONArray("svLst"))) {
                if (v.optString("Id").equals(valueId.trim())) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The price of a choice of spec values (comma-joined ids): the first chosen value's own price, else the product's. */
    static double price(JSONObject p, String speStr) {
        for (String id : speStr.split(",")) {
            JSONObject v = specValue(p, id);
            if (v != null && v.has("Price")) {
                return v.optDouble("Price");
            }
        }
        return p.optDouble("ShowPrice");
    }

    /** The stock of a choice of spec values: the least of the chosen values' stocks, else the product's. */
    static int stock(JSONObject p, String speStr) {
        int stock = p.optInt("Stock");
        for (String id : speStr.split(",")) {
            JSONObject v = specValue(p, id);
            if (v != null && v.has("Stock")) {
                stock = Math.min(stock, v.optInt("Stock"));
            }
        }
        return stock;
    }

    /** The names of a choice of spec values, space-joined. */
    static String specNames(JSONObject p, String speStr) {
        StringBuilder b = new StringBuilder();
        for (String id : speStr.split(",")) {
            JSONObject v = specValue(p, id);
            if (v != null) {
                b.append(b.length() == 0 ? "" : " ").append(v.optString("Name"));
            }
        }
        return b.toString();
    }

    private JSONObject favourite(JSONObject user, JSONObject p) {
        for (JSONObject f : s.where("favourites", "UserName", user.opt("UserName"))) {
            if (f.optString("ProductId").equals(p.optString("Id"))) {
                return f;
            }
        }
        return null;
    }

    // ---- adverts ----

    private JSONObject plate(int id) throws Exception {
        JSONObject p = s.find("plates", "Id", id);
        return p == null ? new JSONObject() : Store.copy(p);
    }

    /** The adverts of a plate, each with its product's prices where it names one. */
    private List<JSONObject> ads(int plateId) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : s.where("ads", "Plate", plateId)) {
            JSONObject o = Store.copy(a);
            o.remove("Plate");
            o.remove("Target");
            JSONObject p = s.find("products", "Id", a.optString("ProductId"));
            if (p != null) {
                JSONObject c = card(p);
                for (String k : new String[]{"ShowPrice", "MarketingPrice", "Price", "SaleNum", "Describe",
                        "ProductName", "ProductPic"}) {
                    o.put(k, c.get(k));
                }
                if (!o.has("Title")) {
                    o.put("Title", p.optString("ProductName"));
                }
                if (!o.has("Path")) {
                    o.put("Path", p.optString("ProductPic"));
                }
            }
            // JumpUtils.toHomeActivity reads the target id from PlateInfoId; toJumpeActivity from ProductId.
            o.put("PlateInfoId", a.has("Target") ? a.get("Target") : a.opt("ProductId"));
            list.add(o);
        }
        return list;
    }

    // ---- comments and coupons ----

    /** A product's comments; grade filter as the review tabs send it: 0 all, 3 good, 2 middle, 1 bad. */
    private List<JSONObject> comments(Object productId, int tab) throws Exception {
        int grade = tab == 3 ? 5 : tab == 2 ? 3 : tab == 1 ? 1 : 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : s.where("comments", "ProductId", productId)) {
            if (grade == 0 || c.optInt("Grade") == grade) {
                list.add(0, commentView(c));
            }
        }
        return list;
    }

    private JSONObject commentView(JSONObject c) throws Exception {
        JSONObject u = s.user(c.optString("UserId"));
        String photo = u == null ? "" : u.optString("Photo");
        return obj("Id", c.get("Id"), "ProductId", c.get("ProductId"), "Grade", c.get("Grade"),
                "CommentInfo", c.optString("CommentInfo"), "StrCreateTime", c.optString("CreateTime"),
                "StrRealName", u == null ? "" : u.optString("RealName"), "HeadPhoto", photo, "Path", photo,
                "ProductCommentPicList", Store.paths(c.optJSONArray("Pics")));
    }

    /** A coupon a user holds, with its coupon's terms. */
    static JSONObject coupon(Store s, JSONObject item) throws Exception {
        JSONObject o = Store.copy(s.find("coupons", "Id", item.opt("CouponId")));
        o.put("CouponId", o.get("Id"));
        o.put("Id", item.get("Id"));
        o.put("IsUsed", item.optBoolean("IsUsed"));
        return o;
    }

    private JSONObject coupon(JSONObject item) throws Exception {
        return coupon(s, item);
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.optJSONObject(i));
        }
        return list;
    }

    static byte[] decodeBase64(String text) {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
