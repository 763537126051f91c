// Stand-in backend: VendorWebService (varieties, topics, shows and sign-ups, lucky draws, replies,
// invites, opening advert and other settings) and the UserWebService paths about them (follow and
// like a variety or topic, comment, shows by model type).
package stubserver;

import static stubserver.ProductService.list;
import static stubserver.Store.arr;
import static stubserver.Store.obj;
import static stubserver.Store.page;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.BackendServer.Answer;
import stubserver.BackendServer.Handler;

class VendorService {

    final Map<String, Handler> handlers = new HashMap<>();
    private final Store s;

    VendorService(Store s) {
        this.s = s;
        // ---- varieties ----
        handlers.put("GetChasingVariety", r -> {
            String me = r.str("userId");
            return Answer.ok(arr(obj("HotVariety", arr(page(varieties(me, true), r.num("pageIndex", 1), r.num("pageSize", 10))),
                    "FollowVariety", arr(followed(me)))));
        });
        handlers.put("GetChasingVarietyByPage", r -> Answer.ok(arr(obj("HotVariety", arr(page(varieties(r.str("userId"),
                r.num("sort", 1) == 1), r.num("pageIndex", 1), r.num("pageSize", 10)))))));
        handlers.put("GetWholeVariety", r -> Answer.ok(arr(page(varieties(r.str("userId"), r.num("sort", 1) == 1),
                r.num("pageIndex", 1), r.num("pageSize", 10)))));
        handlers.put("GetFollowVarietyByUserId", r -> s.user(r.str("userId")) == null ? Answer.fail("用户不存在")
                : Answer.ok(arr(page(followed(r.str("userId")), r.num("pageIndex", 1), r.num("pageSize", 10)))));
        handlers.put("GetVarietyById", r -> {
            JSONObject v = s.find("varieties", "Id", r.str("id"));
            return v == null ? Answer.fail("节目不存在") : Answer.ok(arr(varietyView(v, r.str("userId"))));
        });
        handlers.put("GetTopicByVarietyId", r -> {
            JSONObject v = s.find("varieties", "Id", r.str("id"));
            if (v == null) {
                return Answer.fail("节目不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : s.where("topics", "VarietyId", v.get("Id"))) {
                list.add(0, topicView(t, r.str("userId")));
            }
            return Answer.ok(arr(page(list, r.num("pageIndex", 1), r.num("pageSize", 10))));
        });
        handlers.put("GetChasingVarietyByLatestTopic", r -> {
            String me = r.str("userId");
            boolean hot = !r.has("isHot") || r.num("isHot", 1) == 1;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : s.rows("topics")) {
                if (hot || follow(me, t.opt("VarietyId")) != null) {
                    list.add(0, topicView(t, me));
                }
            }
            if (hot) {
                list.sort(Comparator.comparingInt((JSONObject t) -> t.optInt("PointNumber")).reversed());
            }
            return Answer.ok(arr(page(list, r.num("pageIndex", 1), r.num("pageSize", 10))));
        });
        handlers.put("SearchVarietyAndTopic", r -> {
            String key = r.str("keywords");
            String me = r.str("userId");
            int type = r.num("type", 0);
            List<JSONObject> vs = new ArrayList<>(), ts = new ArrayList<>();
            for (JSONObject v : s.rows("varieties")) {
                if (type != 2 && (v.optString("Name") + v.optString("Title") + v.optString("Note")).contains(key)) {
                    vs.add(varietyView(v, me));
                }
            }
            for (JSONObject t : s.rows("topics")) {
                if (type != 1 && (t.optString("Title") + t.optString("Content")).contains(key)) {
                    ts.add(topicView(t, me));
                }
            }
            int pi = r.num("pageIndex", 1), ps = r.num("pageSize", 10);
            return Answer.ok(arr(obj("Variety", arr(page(vs, pi, ps)), "Topic", arr(page(ts, pi, ps)))));
        });
        handlers.put("GetHotSearch", r -> Answer.ok(arr(s.rows("hotSearch"))));
        handlers.put("SS_StarOrVarietyAttention", r -> {
            JSONObject u = s.user(r.str("userId"));
            JSONObject v = s.find("varieties", "Id", r.str("userInfoId"));
            if (u == null || v == null) {
                return Answer.fail(u == null ? "请先登录" : "节目不存在");
            }
            JSONObject f = follow(u.optString("Id"), v.get("Id"));
            if (f != null) {
                s.delete("varietyFollows", f);
                return Answer.ok("取消成功", arr(varietyView(v, u.optString("Id"))));
            }
            s.insert("varietyFollows", obj("UserId", u.get("Id"), "VarietyId", v.get("Id"), "CreateTime", Store.now()));
            return Answer.ok("关注成功", arr(varietyView(v, u.optString("Id"))));
        });
        handlers.put("SS_StarOrVarietyZan", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            JSONObject t = s.find("topics", "Id", r.str("ZanUserInfoId"));
            if (u == null || t == null) {
                return Answer.fail(u == null ? "请先登录" : "话题不存在");
            }
            JSONObject z = zan(u.optString("Id"), t.get("Id"));
            String msg;
            if (z != null) {
                s.delete("topicZans", z);
                msg = "取消点赞成功";
            } else {
                s.insert("topicZans", obj("UserId", u.get("Id"), "TopicId", t.get("Id"), "CreateTime", Store.now()));
                msg = "点赞成功";
            }
            int count = s.where("topicZans", "TopicId", t.get("Id")).size();
            return Answer.ok(msg, arr(obj("AppType", count, "IsPoint", z == null)));
        });
        handlers.put("StarOrVarietyComment", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            boolean show = "2".equals(r.str("Type"));
            JSONObject target = s.find(show ? "shows" : "topics", "Id", r.str("ContentId"));
            if (u == null || target == null) {
                return Answer.fail(u == null ? "请先登录" : "内容不存在");
            }
            if (r.str("Content").isEmpty()) {
                return Answer.fail("请输入评论内容");
            }
            s.insert("topicComments", obj("ContentId", target.get("Id"), "Type", show ? 2 : 1, "UserInfoId", u.get("Id"),
                    "Content", r.str("Content"), "ReplyCommentId", r.str("ReplyCommentId"), "TopId", r.str("TopId"),
                    "TopUserInfoId", r.str("TopUserInfoId"), "CreateTime", Store.now()));
            return Answer.ok("评论成功", "评论成功");
        });
        handlers.put("GetAllOfMyReplies", r -> {
            JSONObject me = s.user(r.str("userId"));
            if (me == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.rows("topicComments")) {
                JSONObject mine = s.find("topicComments", "Id", c.optString("ReplyCommentId"));
                JSONObject t = c.optInt("Type") == 2 ? null : s.find("topics", "Id", c.opt("ContentId"));
                boolean toMe = mine != null ? mine.optString("UserInfoId").equals(me.optString("Id"))
                        : t != null && t.optString("UserInfoId").equals(me.optString("Id"));
                if (!toMe || c.optString("UserInfoId").equals(me.optString("Id")) || t == null) {
                    continue;
                }
                JSONObject from = s.user(c.optString("UserInfoId"));
                JSONObject v = s.find("varieties", "Id", t.opt("VarietyId"));
                JSONArray pics = t.optJSONArray("Pics");
                list.add(0, obj("Id", t.get("Id"), "Name", v == null ? "" : v.optString("Name"), "Title", t.optString("Title"),
                        "Content", c.optString("Content"), "MyUserName", me.optString("RealName"),
                        "IsMyUserName", mine != null ? "回复了我的评论" : "评论了我的话题",
                        "MyComment", mine != null ? mine.optString("Content") : t.optString("Content"),
                        "IsMyComment", mine != null ? "我的评论:" : "我的话题:",
                        "ReplyUserName", from == null ? "" : from.optString("RealName"),
                        "ReplyPhoto", from == null ? "" : from.optString("Photo"), "ReplyTime", c.optString("CreateTime"),
                        "pathimg", pics != null && pics.length() > 0 ? pics.optString(0) : ""));
            }
            return Answer.ok(arr(page(list, r.num("pageIndex", 1), r.num("pageSize", 10))));
        });

        // ---- shows and sign-ups ----
        handlers.put("GetVarietyByModelType", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject sh : s.where("shows", "ModelType", r.num("modelType", 1))) {
                list.add(Store.copy(sh));
            }
            list.sort(Comparator.comparing((JSONObject sh) -> sh.optString("CreateTime")).reversed());
            return Answer.ok(arr(page(list, r.num("pageIndex", 1), r.num("pageSize", 10))));
        });
        handlers.put("AddShowVarietySignUp", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            JSONObject sh = s.find("shows", "Id", r.str("SuperStarAndVarietyId"));
            if (u == null || sh == null) {
                return Answer.fail(u == null ? "请先登录" : "活动不存在");
            }
            if (r.str("NickName").isEmpty() || !r.str("Phone").matches("1\\d{10}")) {
                return Answer.fail("请填写姓名和正确的手机号");
            }
            if (LocalDate.parse(sh.optString("EndDate")).isBefore(LocalDate.now())) {
                return Answer.fail("报名已结束");
            }
            if (signUp(u.optString("Id"), sh.get("Id")) != null) {
                return Answer.fail("您已报名");
            }
            s.insert("signups", obj("ShowId", sh.get("Id"), "UserId", u.get("Id"), "NickName", r.str("NickName"),
                    "UserName", r.str("UserName"), "Phone", r.str("Phone"), "CreateTime", Store.now()));
            return Answer.ok("报名成功", "报名成功");
        });
        handlers.put("ShowVarietyIsSignUp", r -> {
            JSONObject sh = s.find("shows", "Id", r.str("Id"));
            return sh == null ? Answer.fail("活动不存在")
                    // IsSignUp shows the sign-up button: the show still takes sign-ups and the user has not signed up.
                    : Answer.ok(arr(obj("IsSignUp", !LocalDate.parse(sh.optString("EndDate")).isBefore(LocalDate.now())
                            && signUp(r.str("UserId"), sh.get("Id")) == null)));
        });

        // ---- lucky draws ----
        handlers.put("GetLuckDrawNewList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : s.rows("draws")) {
                list.add(drawView(d, ""));
            }
            return Answer.ok(arr(list));
        });
        handlers.put("GetLuckDrawNew", r -> {
            JSONObject d = s.find("draws", "Id", r.str("id"));
            if (d == null) {
                return Answer.fail("活动不存在");
            }
            // LuckyDrawAcitiy, the only caller, reads Info as one object, and IsLuckDraw as "this user won"
            // (the list reads it as "still open"); a guest has won nothing.
            JSONObject o = drawView(d, r.str("userId"));
            o.put("IsLuckDraw", r.has("userId") && d.optString("WinUserId").equals(r.str("userId")));
            return Answer.ok(o);
        });
        handlers.put("AddLuckDrawNew", r -> {
            JSONObject u = s.user(r.str("userId"));
            JSONObject d = s.find("draws", "Id", r.str("id"));
            int count = r.num("count", 0);
            if (u == null || d == null) {
                return Answer.fail(u == null ? "请先登录" : "活动不存在");
            }
            int joined = joined(d);
            if (d.optInt("LotteryStatus") == 1 || joined >= d.optInt("TotalPersonTime")) {
                return Answer.fail("本期已结束");
            }
            if (count < Math.max(1, d.optInt("MinimumParticipationTime"))) {
                return Answer.fail("参与次数不能少于" + Math.max(1, d.optInt("MinimumParticipationTime")));
            }
            if (count > d.optInt("TotalPersonTime") - joined) {
                return Answer.fail("剩余人次不足");
            }
            if (u.optInt("LotteryChance") < count) {
                return Answer.fail("抽奖机会不足");
            }
            u.put("LotteryChance", u.optInt("LotteryChance") - count);
            JSONArray numbers = new JSONArray();
            for (int i = 0; i < count; i++) {
                numbers.put(String.valueOf(10000001 + joined + i));
            }
            s.insert("drawJoins", obj("DrawId", d.get("Id"), "UserId", u.get("Id"), "Count", count, "Numbers", numbers,
                    "CreateTime", Store.now()));
            if (joined + count >= d.optInt("TotalPersonTime")) {
                announce(d);
            }
            return Answer.ok("参与成功", arr(drawView(d, u.optString("Id"))));
        });
        handlers.put("GetLuckDrawAwardUserList", r -> {
            JSONObject u = s.user(r.str("userId"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : s.where("draws", "WinUserId", u.get("Id"))) {
                list.add(0, winner(d));
            }
            return Answer.page(page(list, r.num("pageIndex", 1), r.num("pageSize", 10)), r.num("pageIndex", 1));
        });
        handlers.put("GetToAnnounceList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : s.rows("draws")) {
                boolean same = r.has("prizeId") ? d.optString("PrizeId").equals(r.str("prizeId"))
                        : d.optString("Id").equals(r.str("luckdrawId"));
                if (same && d.optInt("LotteryStatus") == 1) {
                    list.add(0, winner(d));
                }
            }
            return Answer.ok(arr(page(list, r.num("pageIndex", 1), r.num("pageSize", 10))));
        });

        // ---- invites and settings ----
        handlers.put("GetIdLikeToInvite", r -> {
            JSONObject u = s.user(r.str("userId"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            JSONObject c = s.config();
            String qr = r.base + "qr/" + u.optString("Id");
            JSONObject o = obj("Photo", u.optString("Photo"), "Phone", u.optString("Phone"), "UserInvite", u.optString("UserInvite"),
                    "Content", c.optString("InviteContent"), "ImagePath", qr,
                    "photo", u.optString("Photo"), "userName", u.optString("RealName"), "inviteCode", u.optString("UserInvite"),
                    "bonusRules", c.optString("InviteContent"), "code", qr,
                    "InvitedCount", s.where("users", "InvitedBy", u.optString("UserInvite")).size());
            // MyInviteCodeAcitiviy sends type 2 and reads Info[0]; MyInviteCode sends no type and reads Info
            // as one object, its "code" being the QR picture.
            return Answer.ok(r.has("type") ? arr(o) : o);
        });
        handlers.put("GetTheOpeningScreenAdvertising", r -> Answer.ok(arr(obj("Path", s.config().optString("OpeningAd")))));
        handlers.put("GetRechargeDescription", r -> Answer.ok(arr(s.rows("rechargeDescriptions"))));
        handlers.put("GetConfigByContactPhone", r -> Answer.ok(arr(obj("ContactPhone", s.config().optString("ContactPhone")))));
        handlers.put("GetConfigByUserDrawOpportunity", r -> Answer.ok(arr(obj("MinimumRecharge",
                s.config().optDouble("MinimumRecharge")))));
    }

    /** The user's invite code as a QR code (a PNG drawn by zxing), served at /qr/{user id}; null for no such user. */
    static byte[] inviteQr(Store s, String userId) throws Exception {
        JSONObject u = s.user(userId);
        if (u == null || u.optString("UserInvite").isEmpty()) {
            return null;
        }
        BitMatrix m = new QRCodeWriter().encode(u.optString("UserInvite"), BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- varieties and topics ----

    private JSONObject follow(String userId, Object varietyId) {
        for (JSONObject f : s.where("varietyFollows", "UserId", userId)) {
            if (f.optString("VarietyId").equals(String.valueOf(varietyId))) {
                return f;
            }
        }
        return null;
    }

    private JSONObject zan(String userId, Object topicId) {
        for (JSONObject z : s.where("topicZans", "UserId", userId)) {
            if (z.optString("TopicId").equals(String.valueOf(topicId))) {
                return z;
            }
        }
        return null;
    }

    JSONObject varietyView(JSONObject v, String me) throws Exception {
        JSONObject o = Store.copy(v);
        o.put("IsFollow", follow(me, v.get("Id")) != null);
        o.put("FansCount", s.where("varietyFollows", "VarietyId", v.get("Id")).size());
        return o;
    }

    /** Varieties, the most followed first (hot) or the newest first. */
    private List<JSONObject> varieties(String me, boolean hot) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : s.rows("varieties")) {
            list.add(0, varietyView(v, me));
        }
        if (hot) {
            list.sort(Comparator.comparingInt((JSONObject v) -> v.optInt("FansCount") + v.optInt("Hot")).reversed());
        }
        return list;
    }

    private List<JSONObject> followed(String me) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : s.where("varietyFollows", "UserId", me)) {
            JSONObject v = s.find("varieties", "Id", f.opt("VarietyId"));
            if (v != null) {
                list.add(0, varietyView(v, me));
            }
        }
        return list;
    }

    JSONObject topicView(JSONObject t, String me) throws Exception {
        JSONObject author = s.user(t.optString("UserInfoId"));
        JSONObject v = s.find("varieties", "Id", t.opt("VarietyId"));
        JSONArray pics = t.optJSONArray("Pics");
        int likes = s.where("topicZans", "TopicId", t.get("Id")).size();
        return obj("Id", t.get("Id"), "Title", t.optString("Title"), "Content", t.optString("Content"),
                "pathimg", pics != null && pics.length() > 0 ? pics.optString(0) : "", "pathimgList", Store.paths(pics),
                "photo", author == null ? "" : author.optString("Photo"),
                "NickName", author == null ? "" : author.optString("RealName"), "UserInfoId", t.opt("UserInfoId"),
                "PointNumber", likes, "AppType", likes, "IsPoint", zan(me, t.get("Id")) != null,
                "CommentNumber", comments(t.get("Id")), "VarietyId", t.opt("VarietyId"),
                "Name", v == null ? "" : v.optString("Name"), "HeadIcon", v == null ? "" : v.optString("HeadIcon"),
                "CreateTimeStr", t.optString("CreateTime"));
    }

    private int comments(Object topicId) {
        int n = 0;
        for (JSONObject c : s.where("topicComments", "ContentId", topicId)) {
            n += c.optInt("Type") == 2 ? 0 : 1;
        }
        return n;
    }

    /**
     * The home page's mixed list (HomeIndexActivity, AllHeadlineActivity): topics, varieties and shows in turn,
     * newest first.
     */
    static List<JSONObject> homeFeed(Store s, String me, int max) throws Exception {
        VendorService v = new VendorService(s);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : s.rows("topics")) {
            JSONObject tv = v.topicView(t, me);
            list.add(obj("URLType", 12, "IdTwo", t.get("Id"), "UName", tv.get("NickName"), "Uphoto", tv.get("photo"),
                    "UTimeStr", t.optString("CreateTime"), "CTitle", t.optString("Title"), "Content", t.optString("Content"),
                    "IsPoint", tv.get("IsPoint"), "FlowerCount", tv.get("PointNumber"), "CommentCount", tv.get("CommentNumber"),
                    "PathList", tv.get("pathimgList"), "Time", t.optString("CreateTime")));
        }
        for (JSONObject va : s.rows("varieties")) {
            list.add(obj("URLType", 11, "IdOne", va.get("Id"), "CTitle", va.optString("Name"), "Cover", va.optString("Cover"),
                    "Note", va.optString("Note"), "IsAttention", v.follow(me, va.get("Id")) != null,
                    "Time", va.optString("CreateTime")));
        }
        for (JSONObject sh : s.rows("shows")) {
            list.add(obj("URLType", 10, "IdOne", sh.get("Id"), "UName", sh.optString("Name"), "Note", sh.optString("Title"),
                    "Cover", sh.optString("Cover"), "UTimeStr", sh.optString("EndDate"), "Place", sh.optString("Place"),
                    "ModuleType", sh.optInt("ModelType"), "NickName", sh.optString("NickName"),
                    "Time", sh.optString("CreateTime")));
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.optString("Time")).reversed());
        // The kinds take turns, newest first: a topic, a variety, a show, then the next of each.
        Map<JSONObject, Integer> turn = new java.util.IdentityHashMap<>();
        Map<Integer, Integer> seen = new HashMap<>();
        for (JSONObject o : list) {
            turn.put(o, seen.merge(o.optInt("URLType"), 1, Integer::sum));
        }
        list.sort(Comparator.comparingInt((JSONObject o) -> turn.get(o)).thenComparingInt(o -> -o.optInt("URLType")));
        return page(list, 1, max);
    }

    // ---- shows ----

    private JSONObject signUp(String userId, Object showId) {
        for (JSONObject su : s.where("signups", "UserId", userId)) {
            if (su.optString("ShowId").equals(String.valueOf(showId))) {
                return su;
            }
        }
        return null;
    }

    // ---- lucky draws ----

    private int joined(JSONObject d) {
        int n = 0;
        for (JSONObject j : s.where("drawJoins", "DrawId", d.opt("Id"))) {
            n += j.optInt("Count");
        }
        return n;
    }

    /** Draws the winning number once every place is taken. */
    private void announce(JSONObject d) throws Exception {
        int total = d.optInt("TotalPersonTime");
        String number = String.valueOf(10000001 + (int) (System.currentTimeMillis() % total));
        for (JSONObject j : s.where("drawJoins", "DrawId", d.opt("Id"))) {
            JSONArray numbers = j.optJSONArray("Numbers");
            for (int i = 0; numbers != null && i < numbers.length(); i++) {
                if (numbers.optString(i).equals(number)) {
                    d.put("WinUserId", j.get("UserId"));
                }
            }
        }
        d.put("WinNumber", number);
        d.put("LotteryStatus", 1);
        d.put("AnnounceTime", Store.now());
    }

    private JSONObject drawView(JSONObject d, String me) throws Exception {
        int total = d.optInt("TotalPersonTime");
        int joined = joined(d);
        JSONArray pics = d.optJSONArray("Pics");
        JSONObject o = Store.copy(d);
        o.put("Path", pics != null && pics.length() > 0 ? pics.optString(0) : "");
        o.put("PathList", Store.paths(pics));
        o.put("ParticipationTime", joined);
        o.put("RemainingPersonTimes", total - joined);
        o.put("ProbabilityOfWinning", total == 0 ? 0 : Store.money(100.0 / total));
        o.put("LotteryProbability", total == 0 ? 0 : Store.money(joined * 100.0 / total));
        o.put("IsLuckDraw", d.optInt("LotteryStatus") == 0 && joined < total);
        o.put("CreateTimeStr", d.optString("CreateTime"));
        JSONArray mine = new JSONArray();
        JSONArray people = new JSONArray();
        int myCount = 0;
        for (JSONObject j : s.where("drawJoins", "DrawId", d.opt("Id"))) {
            JSONObject u = s.user(j.optString("UserId"));
            people.put(obj("UserInfoId", j.get("UserId"), "Photo", u == null ? "" : u.optString("Photo"),
                    "RealName", u == null ? "" : u.optString("RealName"), "Passengers", j.optInt("Count"),
                    "CreateTimeStr", j.optString("CreateTime")));
            if (j.optString("UserId").equals(me)) {
                myCount += j.optInt("Count");
                JSONArray numbers = j.optJSONArray("Numbers");
                for (int i = 0; numbers != null && i < numbers.length(); i++) {
                    mine.put(obj("LotteryNumber", numbers.optString(i)));
                }
            }
        }
        o.put("ParticipantList", people);
        o.put("LotteryNumberList", mine);
        o.put("IsParticipateIn", myCount > 0);
        o.put("ParticipationFrequency", myCount);
        o.put("PrizeWinnerList", d.optInt("LotteryStatus") == 1 ? arr(winner(d)) : new JSONArray());
        return o;
    }

    /** An announced draw's result row (winning records, past results, the detail's winner list). */
    private JSONObject winner(JSONObject d) throws Exception {
        JSONObject u = s.user(d.optString("WinUserId"));
        int count = 0;
        for (JSONObject j : s.where("drawJoins", "DrawId", d.opt("Id"))) {
            count += j.optString("UserId").equals(d.optString("WinUserId")) ? j.optInt("Count") : 0;
        }
        JSONArray pics = d.optJSONArray("Pics");
        return obj("LuckDrawNewId", d.get("Id"), "Name", d.optString("Name"), "PeriodNumber", d.optString("PeriodNumber"),
                "CreateTimeStr", d.optString("AnnounceTime"), "LotteryNumber", d.optString("WinNumber"),
                "Passengers", count, "UserInfoId", d.opt("WinUserId"), "RealName", u == null ? "" : u.optString("RealName"),
                "Photo", u == null ? "" : u.optString("Photo"),
                "Path", pics != null && pics.length() > 0 ? pics.optString(0) : "");
    }
}
