// Stand-in backend: UserWebService's account, address, favourite, wallet, pay-password and app
// paths (the community paths are in CommunityService, the show paths in VendorService). SMS codes
// are made and kept in the Store; nothing is sent.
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

class UserService {

    final Map<String, Handler> handlers = new HashMap<>();
    private final Store s;
    /** Phones whose SMS code ModifyPasswordCheck accepted, and when (ModifyPassword needs one). */
    private final Map<String, Long> verified = new HashMap<>();

    UserService(Store s) {
        this.s = s;
        // ---- accounts ----
        handlers.put("CheckLogin", r -> {
            JSONObject u = s.user(r.str("AccountName"));
            if (u == null || u.optString("Password").isEmpty() || !u.optString("Password").equals(r.str("Password"))) {
                return Answer.fail("账号或密码错误");
            }
            return Answer.ok("登录成功", arr(userView(u)));
        });
        handlers.put("PhoneCode", r -> {
            String phone = r.str("Phone");
            if (!phone.matches("1\\d{10}")) {
                return Answer.fail("请输入正确的手机号");
            }
            if (r.bool("IsRegister") && s.user(phone) != null) {
                return Answer.fail("该手机号已注册");
            }
            s.newCode(phone);
            return Answer.ok("ok", "");
        });
        handlers.put("PhoneLogin", r -> {
            String phone = r.str("Phone");
            String bad = s.checkCode(phone, r.str("Code"));
            if (bad != null) {
                return Answer.fail(bad);
            }
            JSONObject u = s.user(phone);
            boolean register = r.has("Password");
            if (u != null && register) {
                return Answer.fail("该手机号已注册");
            }
            s.useCode(phone);
            if (u == null) {
                u = newUser(phone, r.str("Password"), r.str("UserInvite"));
                if (r.has("sexValue")) {
                    u.put("Sex", r.num("sexValue", 1));
                }
                return Answer.ok("注册成功", arr(userView(u)));
            }
            return Answer.ok("登录成功", arr(userView(u)));
        });
        handlers.put("SendMessage", r -> {
            String phone = r.str("Phone");
            String key = r.str("smsKey");
            JSONObject owner = s.user(phone);
            JSONObject me = s.user(r.str("userName"));
            if (!phone.matches("1\\d{10}")) {
                return Answer.fail("请输入正确的手机号");
            }
            if ("ForgetPassword".equals(key) && owner == null) {
                return Answer.fail("该手机号未注册");
            }
            if ("Password".equals(key) && (me == null || !phone.equals(me.optString("Phone")))) {
                return Answer.fail("手机号与账号不符");
            }
            if (("Phone".equals(key) || key.isEmpty()) && owner != null) {
                return Answer.fail("该手机号已被使用");
            }
            s.newCode(phone);
            return Answer.ok("ok", "");
        });
        handlers.put("ModifyPasswordCheck", r -> {
            String phone = r.str("Phone");
            String bad = s.user(phone) == null ? "该手机号未注册" : s.checkCode(phone, r.str("Code"));
            if (bad != null) {
                return Answer.fail(bad);
            }
            s.useCode(phone);
            verified.put(phone, System.currentTimeMillis());
            return Answer.ok("ok", "");
        });
        handlers.put("ModifyPassword", r -> {
            String phone = r.str("Phone");
            JSONObject u = s.user(phone);
            Long at = verified.get(phone);
            if (u == null) {
                return Answer.fail("该手机号未注册");
            }
            if (at == null || System.currentTimeMillis() - at > Store.CODE_MILLIS) {
                return Answer.fail("请先验证手机号");
            }
            String bad = passwordProblem(r.str("Password"), r.str("Passwords"));
            if (bad != null) {
                return Answer.fail(bad);
            }
            u.put("Password", r.str("Password"));
            verified.remove(phone);
            return Answer.ok("修改成功", "修改成功");
        });
        handlers.put("ModifyPhone", r -> {
            String phone = r.str("Phone");
            JSONObject u = s.user(r.str("userName"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            if (s.user(phone) != null) {
                return Answer.fail("该手机号已被使用");
            }
            String bad = s.checkCode(phone, r.str("Code"));
            if (bad != null) {
                return Answer.fail(bad);
            }
            s.useCode(phone);
            u.put("Phone", phone);
            return Answer.ok("ok", arr(userView(u)));
        });
        handlers.put("WeiXinLogin", r -> {
            String[] keys = {"", "QQOpenId", "weiboOpenId", "openid"};
            int type = r.num("type", 0);
            if (type < 1 || type > 3 || !r.has(keys[type])) {
                return Answer.fail("登录信息有误");
            }
            String openKey = keys[type];
            JSONObject u = s.find("users", openKey, r.str(openKey));
            String phone = r.str("phone");
            if (phone.isEmpty()) {
                if (u == null) {
                    return new Answer(false, "用户未绑定手机号，请绑定", "用户未绑定手机号，请绑定");
                }
                return Answer.ok("登录成功", arr(userView(u)));
            }
            // Binding a phone (BindPhoneActivity): the caller decrypts Info itself, also through GetDataQueue.
            r.encryptInfo = true;
            String bad = s.checkCode(phone, r.str("code"));
            if (bad != null) {
                return Answer.fail(bad);
            }
            s.useCode(phone);
            u = s.user(phone);
            if (u == null) {
                u = newUser(phone, "", "");
                u.put("RealName", r.str("userName"));
                u.put("Initial", "#");
                u.put("Photo", r.str("userPhoto"));
                u.put("Sex", "男".equals(r.str("sex")) || "1".equals(r.str("sex")) ? 1 : 0);
            }
            u.put(openKey, r.str(openKey));
            return Answer.ok("绑定成功", arr(userView(u)));
        });
        handlers.put("UpdateSexAge", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            String b = r.str("birthday");
            if (!b.matches("\\d{4}年\\d{1,2}月\\d{1,2}日")) {
                return Answer.fail("请选择生日");
            }
            String[] ymd = b.split("[年月日]");
            u.put("Sex", r.num("sexValue", 1));
            u.put("StrBirthday", String.format("%s-%02d-%02d", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
            return Answer.ok("ok", "");
        });
        handlers.put("UpdateUserInfo", r -> {
            JSONObject u = s.user(r.str("userName"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            if (r.has("UserSignature")) {
                u.put("UserSignature", r.str("UserSignature"));
            }
            if (r.has("realName")) {
                u.put("RealName", r.str("realName"));
            }
            if (r.has("sex")) {
                u.put("Sex", r.num("sex", u.optInt("Sex")));
            }
            return Answer.ok("修改成功", "");
        });
        handlers.put("UpdateUserHeaderPic", r -> {
            // UserInfoDetailActivity: a Base64 picture becomes the user's photo, kept and served at /upload/N.type.
            JSONObject u = s.user(r.str("userName"));
            String url = u == null ? null : s.upload(r.str("headerPicContent"), r.str("headerPicType"), r.base);
            if (url == null) {
                return Answer.fail(u == null ? "用户不存在" : "图片有误");
            }
            u.put("Photo", url);
            return Answer.ok("修改成功", arr(obj("Photo", url)));
        });
        handlers.put("GetUserCentent", r -> {
            JSONObject u = s.user(r.str("userId"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            int unpaid = 0, toReceive = 0, toComment = 0;
            for (JSONObject o : s.where("orders", "UserId", u.get("Id"))) {
                int st = o.optInt("Status");
                unpaid += st == CartService.UNPAID ? 1 : 0;
                toReceive += st == CartService.PAID || st == CartService.SHIPPED ? 1 : 0;
                toComment += st == CartService.RECEIVED ? 1 : 0;
            }
            int coupons = 0;
            for (JSONObject item : s.where("couponItems", "OwnUser", u.get("UserName"))) {
                coupons += item.optBoolean("IsUsed") ? 0 : 1;
            }
            JSONObject o = userView(u);
            o.put("UserUnPaymentOrderCount", unpaid);
            o.put("UserUnGoodsReceiptOrderCount", toReceive);
            o.put("UserCompleteOrderCount", toComment);
            o.put("IsSetPayCode", !u.optString("PayPassword").isEmpty());
            o.put("Num", coupons);
            o.put("CanUseCashAmount", u.optDouble("CanUseCashAmount"));
            o.put("LotteryChance", u.optInt("LotteryChance"));
            o.put("AttentionNum", s.where("userFollows", "UserId", u.get("Id")).size());
            o.put("funsNum", s.where("userFollows", "FollowId", u.get("Id")).size());
            o.put("ShareMsgNum", s.where("shareMsgs", "UserId", u.get("Id")).size());
            return Answer.ok(o);
        });
        handlers.put("GetDataByKeyName", r -> {
            JSONObject kv = s.find("keyValues", "KeyName", r.str("KeyName"));
            return kv == null ? Answer.fail("没有此配置") : Answer.ok(obj("KeyName", kv.get("KeyName"), "Value", kv.get("Value")));
        });

        // ---- addresses and regions ----
        handlers.put("GetAddress", r -> Answer.ok(s.config().optJSONArray("Regions")));
        handlers.put("GetAddresslistByUsername", r -> {
            JSONObject u = s.user(r.str("userName"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : s.where("addresses", "UserName", u.get("UserName"))) {
                list.add(addressView(a));
            }
            return Answer.ok(arr(list));
        });
        handlers.put("GetAddressById", r -> {
            JSONObject a = s.find("addresses", "Id", r.str("Id"));
            return a == null ? Answer.fail("地址不存在") : Answer.ok(arr(addressView(a)));
        });
        handlers.put("InserAddressById", r -> saveAddress(r, null));
        handlers.put("UpdateAddressById", r -> {
            JSONObject a = s.find("addresses", "Id", r.str("id"));
            return a == null ? Answer.fail("地址不存在") : saveAddress(r, a);
        });
        handlers.put("DeleteAddressById", r -> {
            JSONObject a = s.find("addresses", "Id", r.str("Id"));
            if (a == null) {
                return Answer.fail("地址不存在");
            }
            s.delete("addresses", a);
            return Answer.ok("删除成功", "删除成功");
        });

        // ---- favourite products ----
        handlers.put("AddUserAttention", r -> {
            JSONObject u = s.user(r.str("userName"));
            JSONObject p = s.find("products", "Id", r.str("proId"));
            if (u == null || p == null) {
                return Answer.fail(u == null ? "请先登录" : "商品不存在");
            }
            for (JSONObject f : s.where("favourites", "UserName", u.get("UserName"))) {
                if (f.optString("ProductId").equals(p.optString("Id"))) {
                    s.delete("favourites", f);
                    return Answer.ok("取消收藏成功", arr(obj("ProductId", p.get("Id"), "IsAttention", false)));
                }
            }
            s.insert("favourites", obj("UserName", u.get("UserName"), "ProductId", p.get("Id"), "CreateTime", Store.now()));
            return Answer.ok("收藏成功", arr(obj("ProductId", p.get("Id"), "IsAttention", true)));
        });
        handlers.put("AddAttention", r -> {
            int moved = 0;
            for (String id : r.str("SptrId").split(",")) {
                JSONObject c = s.find("cart", "Id", id.trim());
                if (c == null) {
                    continue;
                }
                boolean has = false;
                for (JSONObject f : s.where("favourites", "UserName", c.get("UserName"))) {
                    has |= f.optString("ProductId").equals(c.optString("ProductId"));
                }
                if (!has) {
                    s.insert("favourites", obj("UserName", c.get("UserName"), "ProductId", c.get("ProductId"),
                            "CreateTime", Store.now()));
                }
                s.delete("cart", c);
                moved++;
            }
            return moved == 0 ? Answer.fail("请选择商品") : Answer.ok("移入收藏成功", "移入收藏成功");
        });
        handlers.put("GetUserAttentionByUsername", r -> {
            JSONObject u = s.user(r.str("userName"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : s.where("favourites", "UserName", u.get("UserName"))) {
                JSONObject p = s.find("products", "Id", f.opt("ProductId"));
                if (p != null) {
                    JSONObject c = ProductService.card(p);
                    c.put("Id", f.get("Id"));
                    list.add(0, c);
                }
            }
            return Answer.ok(arr(page(list, r.num("currentPage", 1), r.num("pageSize", 10))));
        });

        // ---- wallet ----
        handlers.put("UserInfoPointTotalCashrealName", r -> {
            JSONObject u = s.user(r.str("userName"));
            return u == null ? Answer.fail("用户不存在") : Answer.ok(arr(obj("canUseCashAmount", u.optDouble("CanUseCashAmount"),
                    "TotalPoint", u.optInt("TotalPoint"), "RealName", u.optString("RealName"))));
        });
        handlers.put("GetApplyToCash", r -> {
            JSONObject u = s.user(r.str("userName"));
            return u == null ? Answer.fail("用户不存在") : Answer.ok(arr(obj("AvailableMoney", u.optDouble("AvailableMoney"))));
        });
        handlers.put("SelectUserCashAccount", r -> {
            JSONObject u = s.user(r.str("userName"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.where("cashLog", "UserName", u.get("UserName"))) {
                double amount = c.optDouble("CashAmount");
                JSONObject o = Store.copy(c);
                o.put("StrCreatetime", c.optString("CreateTime"));
                o.put("strCashAmount", (amount >= 0 ? "+" : "") + String.format("%.2f", amount));
                list.add(0, o);
            }
            return Answer.ok(arr(page(list, r.num("currentPage", 1), r.num("pageSize", 10))));
        });
        handlers.put("SelectMemberInfoCredit", r -> {
            JSONObject u = s.user(r.str("userName"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.where("pointLog", "UserName", u.get("UserName"))) {
                JSONObject o = Store.copy(c);
                o.put("StrCreatetime", c.optString("CreateTime"));
                list.add(0, o);
            }
            return Answer.ok(arr(page(list, r.num("currentPage", 1), r.num("pageSize", 10))));
        });
        handlers.put("AddUserCashAccountRechargeOrder", r -> {
            JSONObject u = s.user(r.str("userName"));
            double money = r.dbl("rechargeMoney");
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            if (money < s.config().optDouble("MinimumRecharge")) {
                return Answer.fail("充值金额不能少于" + s.config().optString("MinimumRecharge") + "元");
            }
            String num = "R" + System.currentTimeMillis() + (s.rows("rechargeOrders").size() + 1);
            s.insert("rechargeOrders", obj("RechargeOrderNumber", num, "UserName", u.get("UserName"),
                    "RechargeMoney", money(money), "Status", CartService.UNPAID, "CreateTime", Store.now()));
            return Answer.ok(arr(obj("RechargeOrderNumber", num, "RechargeMoney", money(money))));
        });
        handlers.put("GetBankInfoList", r -> Answer.ok(arr(s.rows("banks"))));
        handlers.put("GetUserBankInfoList", r -> {
            JSONObject u = s.user(r.str("userName"));
            return u == null ? Answer.fail("用户不存在") : Answer.ok(arr(s.where("userBanks", "UserName", u.get("UserName"))));
        });
        handlers.put("AddUserAccountBank", r -> {
            JSONObject u = s.user(r.str("UserName"));
            String card = r.str("CardNum").replace(" ", "");
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            if (s.find("banks", "BankName", r.str("BankName")) == null) {
                return Answer.fail("请选择银行");
            }
            if (!card.matches("\\d{12,19}") || r.str("BankAccountName").isEmpty()) {
                return Answer.fail("请填写正确的卡号和开户人");
            }
            if (s.find("userBanks", "CardNum", card) != null) {
                return Answer.fail("该银行卡已添加");
            }
            s.insert("userBanks", obj("UserName", u.get("UserName"), "BankName", r.str("BankName"), "CardNum", card,
                    "BankAccountName", r.str("BankAccountName")));
            return Answer.ok("添加成功", "添加成功");
        });
        handlers.put("DeleteAccountBank", r -> {
            JSONObject b = s.find("userBanks", "Id", r.str("Id"));
            if (b == null) {
                return Answer.fail("银行卡不存在");
            }
            s.delete("userBanks", b);
            return Answer.ok("删除成功", "删除成功");
        });
        handlers.put("ApplyToCash", r -> {
            JSONObject u = s.user(r.str("userName"));
            JSONObject b = s.find("userBanks", "Id", r.str("Id"));
            double amount = r.dbl("cashAmount");
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            if (b == null || !b.optString("UserName").equals(u.optString("UserName"))) {
                return Answer.fail("请选择银行卡");
            }
            if (amount <= 0 || amount > u.optDouble("AvailableMoney")) {
                return Answer.fail(amount <= 0 ? "请输入提现金额" : "可提现金额不足");
            }
            u.put("AvailableMoney", money(u.optDouble("AvailableMoney") - amount));
            s.insert("cashApplies", obj("UserName", u.get("UserName"), "CashAmount", money(amount), "BankId", b.get("Id"),
                    "Status", "审核中", "CreateTime", Store.now()));
            return Answer.ok("申请成功", "申请成功");
        });
        handlers.put("GiftCard", r -> {
            JSONObject u = s.user(r.str("UserName"));
            JSONObject card = s.find("giftCards", "CardNum", r.str("CardNum"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            if (card == null || !card.optString("CardPassword").equals(r.str("CardPassword"))) {
                return Answer.fail("卡号或密码错误");
            }
            if (card.has("UsedBy")) {
                return Answer.fail("该卡已被使用");
            }
            card.put("UsedBy", u.get("UserName"));
            if (card.optBoolean("NeedReview")) {
                return Answer.fail("礼金卡待审核，请等待");
            }
            u.put("CanUseCashAmount", money(u.optDouble("CanUseCashAmount") + card.optDouble("Money")));
            cashLog(s, u, card.optDouble("Money"), "礼金卡充值");
            return Answer.ok("充值成功", "充值成功");
        });

        // ---- pay password ----
        handlers.put("SendMessageByUserInfoPayCode", r -> {
            JSONObject u = s.user(r.str("phone"));
            if (u == null) {
                return Answer.fail("该手机号未注册");
            }
            // The code goes to the phone the account has now (the app may still hold the one it signed in with).
            s.newCode(u.optString("Phone"));
            return Answer.ok("ok", "");
        });
        handlers.put("TestPayCode", r -> {
            JSONObject u = s.user(r.str("userId"));
            String bad = u == null ? "用户不存在" : s.checkCode(u.optString("Phone"), r.str("code"));
            return bad != null ? Answer.fail(bad) : Answer.ok("ok", "");
        });
        handlers.put("SetPayPassword", r -> {
            JSONObject u = s.user(r.str("userId"));
            String bad = u == null ? "用户不存在" : s.checkCode(u.optString("Phone"), r.str("code"));
            if (bad == null) {
                bad = payPasswordProblem(r.str("PayPassword"), r.str("ConfirmPayPassword"));
            }
            if (bad != null) {
                return Answer.fail(bad);
            }
            s.useCode(u.optString("Phone"));
            u.put("PayPassword", r.str("PayPassword"));
            return Answer.ok("设置成功", "设置成功");
        });
        handlers.put("UpdatePayPassword", r -> {
            JSONObject u = s.user(r.str("userId"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            if (!u.optString("PayPassword").equals(r.str("OldPassword"))) {
                return Answer.fail("原支付密码错误");
            }
            String bad = payPasswordProblem(r.str("PayPassword"), r.str("ConfirmPayPassword"));
            if (bad != null) {
                return Answer.fail(bad);
            }
            u.put("PayPassword", r.str("PayPassword"));
            return Answer.ok("修改成功", "修改成功");
        });

        // ---- the app ----
        handlers.put("SelectAppVersionInfo", r -> {
            // Both callers (InitActivity, UserMoreActivity) send it with doPosta and read Info plain.
            r.encryptInfo = false;
            return Answer.ok(arr(s.config().optJSONObject("AppVersion")));
        });
        handlers.put("SelectAppAbout", r -> Answer.ok(arr(s.config().optJSONObject("About"))));
        handlers.put("AddUserOpinion", r -> {
            if (r.str("contentInfo").isEmpty()) {
                return Answer.fail("请填写意见内容");
            }
            s.insert("opinions", obj("UserName", r.str("userName"), "ContentInfo", r.str("contentInfo"),
                    "ContactInfo", r.str("contactInfo"), "Source", r.str("source"), "CreateTime", Store.now()));
            return Answer.ok("提交成功", "提交成功");
        });
    }

    /** The login record every login path copies (USER in endpoints.md), plus the profile fields screens show. */
    static JSONObject userView(JSONObject u) throws Exception {
        return obj("Id", u.get("Id"), "UserName", u.get("UserName"), "Phone", u.optString("Phone"),
                "Photo", u.optString("Photo"), "TotalPoint", u.optInt("TotalPoint"), "Sex", u.optInt("Sex"),
                "StrBirthday", u.optString("StrBirthday"), "unitCode", u.optString("unitCode"),
                "UserInvite", u.optString("UserInvite"), "RealName", u.optString("RealName"),
                "UserSignature", u.optString("UserSignature"), "LevelId", u.optInt("LevelId"));
    }

    private JSONObject newUser(String phone, String password, String invitedBy) throws Exception {
        JSONObject u = s.insert("users", obj("UserName", phone, "Phone", phone, "Password", password,
                "PayPassword", "", "RealName", "用户" + phone.substring(phone.length() - 4), "Initial", "Y", "Photo", "",
                "TotalPoint", 0, "Sex", 1, "StrBirthday", "", "UserSignature", "", "LevelId", 1,
                "CanUseCashAmount", 0, "AvailableMoney", 0, "LotteryChance", 0, "InvitedBy", invitedBy,
                "CreateTime", Store.now()));
        u.put("UserInvite", "YQ" + (100000 + u.optInt("Id")));
        u.put("unitCode", u.get("UserInvite"));
        return u;
    }

    private static String passwordProblem(String pwd, String again) {
        if (pwd.length() < 6 || pwd.length() > 20) {
            return "密码应为6-20位";
        }
        return pwd.equals(again) ? null : "两次输入的密码不一致";
    }

    private static String payPasswordProblem(String pwd, String again) {
        if (!pwd.matches("\\d{6}")) {
            return "支付密码应为6位数字";
        }
        return pwd.equals(again) ? null : "两次输入的支付密码不一致";
    }

    static void cashLog(Store s, JSONObject u, double amount, String remark) throws Exception {
        s.insert("cashLog", obj("UserName", u.get("UserName"), "CashAmount", money(amount), "Type", amount >= 0 ? 1 : 2,
                "Remark", remark, "CreateTime", Store.now()));
    }

    // ---- addresses ----

    private Answer saveAddress(Req r, JSONObject a) throws Exception {
        JSONObject u = s.user(r.str("userName"));
        if (u == null) {
            return Answer.fail("用户不存在");
        }
        if (r.str("Consignee").isEmpty() || !r.str("Phone").matches("1\\d{10}") || r.str("detail").isEmpty()) {
            return Answer.fail("请填写收货人、正确的手机号和详细地址");
        }
        if (region(s, r.str("province"), r.str("city"), r.str("district")) == null) {
            return Answer.fail("请选择所在地区");
        }
        if (a != null && !a.optString("UserName").equals(u.optString("UserName"))) {
            return Answer.fail("地址不存在");
        }
        List<JSONObject> mine = s.where("addresses", "UserName", u.get("UserName"));
        boolean isDefault = r.bool("isDefault") || mine.isEmpty();
        if (isDefault) {
            for (JSONObject other : mine) {
                other.put("IsDefault", false);
            }
        }
        if (a == null) {
            a = s.insert("addresses", obj("UserName", u.get("UserName")));
        }
        a.put("Consignee", r.str("Consignee"));
        a.put("Phone", r.str("Phone"));
        a.put("Province", r.str("province"));
        a.put("City", r.str("city"));
        a.put("District", r.str("district"));
        a.put("Detail", r.str("detail"));
        a.put("PostCode", r.str("postCode"));
        a.put("IsDefault", isDefault || a.optBoolean("IsDefault"));
        return Answer.ok("保存成功", arr(addressView(a)));
    }

    /** Province, city and district names of the ids, or null when they don't go together. */
    static String[] region(Store s, String province, String city, String district) {
        for (JSONObject p : list(s.config().optJSONArray("Regions"))) {
            if (!p.optString("ProviceId").equals(province)) {
                continue;
            }
            for (JSONObject c : list(p.optJSONArray("AdressCVOList"))) {
                if (!c.optString("CityId").equals(city)) {
                    continue;
                }
                for (JSONObject d : list(c.optJSONArray("AdressDVOList"))) {
                    if (d.optString("DistrictId").equals(district)) {
                        return new String[]{p.optString("ProviceName"), c.optString("CityName"), d.optString("DistrictName")};
                    }
                }
            }
        }
        return null;
    }

    static String addressText(Store s, JSONObject a) {
        String[] names = region(s, a.optString("Province"), a.optString("City"), a.optString("District"));
        return (names == null ? "" : names[0] + names[1] + names[2]) + a.optString("Detail");
    }

    private JSONObject addressView(JSONObject a) throws Exception {
        String[] names = region(s, a.optString("Province"), a.optString("City"), a.optString("District"));
        return obj("id", a.get("Id"), "Id", a.get("Id"), "isDefault", a.optBoolean("IsDefault"),
                "consignee", a.optString("Consignee"), "phone", a.optString("Phone"),
                "consigneeAddress", addressText(s, a), "province", a.optString("Province"), "city", a.optString("City"),
                "district", a.optString("District"), "provinceName", names == null ? "" : names[0],
                "cityName", names == null ? "" : names[1], "districtName", names == null ? "" : names[2],
                "detail", a.optString("Detail"), "Address1", a.optString("Consignee") + " " + a.optString("Phone"),
                "Address2", addressText(s, a));
    }
}
