// Stand-in backend: UserWebService's community paths (user home pages, follows, friends, fans and
// customers, sharer ranking and likes, notifications, private chat, discovery stories, their
// comments, collections and shares, reports, invites, help questions, cover pictures).
package stubserver;

import static stubserver.ProductService.list;
import static stubserver.Store.arr;
import static stubserver.Store.obj;
import static stubserver.Store.page;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Answer;
import stubserver.BackendServer.Handler;
import stubserver.BackendServer.Req;

class CommunityService {

    final Map<String, Handler> handlers = new HashMap<>();
    private final Store s;

    CommunityService(Store s) {
        this.s = s;
        // ---- user pages and follows ----
        handlers.put("SS_ShareMsgCenter", r -> {
            JSONObject u = s.user(r.str("userId"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            Object id = u.get("Id");
            List<JSONObject> customers = customers(u);
            int today = 0;
            double orderToday = 0, orderTotal = 0;
            String day = Store.now().substring(0, 10);
            for (JSONObject c : customers) {
                today += c.optString("CreateTime").startsWith(day) ? 1 : 0;
                for (JSONObject o : s.where("orders", "UserId", c.get("Id"))) {
                    int st = o.optInt("Status");
                    if (st != CartService.UNPAID && st != CartService.CLOSED) {
                        orderTotal += o.optDouble("RealTotal");
                        orderToday += o.optString("CreateTime").startsWith(day) ? o.optDouble("RealTotal") : 0;
                    }
                }
            }
            double rate = s.config().optDouble("CommissionRate");
            return Answer.ok(obj("userId", id, "userName", u.optString("RealName"), "photo", u.optString("Photo"),
                    "LevelId", u.optInt("LevelId"), "UserSignature", u.optString("UserSignature"),
                    "SelfPhotoPath", u.optString("Cover"), "IsGuanZhu", followRow(r.str("myUserId"), id) != null,
                    "AttentionNum", s.where("userFollows", "FollowId", id).size(), "funsNum", customers.size(),
                    "funsTodayNum", today, "OrderTodayMoney", Store.money(orderToday), "OrderTotalMoney", Store.money(orderTotal),
                    "CommisionTodayMoney", Store.money(orderToday * rate), "CommisionTotalMoney", Store.money(orderTotal * rate)));
        });
        handlers.put("SS_Attention", r -> {
            JSONObject me = s.user(r.str("userId"));
            JSONObject other = s.user(r.str("userInfoId"));
            if (me == null || other == null) {
                return Answer.fail(me == null ? "请先登录" : "用户不存在");
            }
            if (me.optString("Id").equals(other.optString("Id"))) {
                return Answer.fail("不能关注自己");
            }
            JSONObject f = followRow(me.optString("Id"), other.get("Id"));
            if (f != null) {
                s.delete("userFollows", f);
                // HomePageActivity reads "关注成功" as a follow; the friend lists reload on "成功".
                return Answer.ok("取消成功", "取消成功");
            }
            s.insert("userFollows", obj("UserId", me.get("Id"), "FollowId", other.get("Id"), "CreateTime", Store.now()));
            notify(other, 8, me, "关注了你", "", "");
            return Answer.ok("关注成功", "关注成功");
        });
        handlers.put("SS_FriendsList", r -> people(r, "friends"));
        handlers.put("SS_FansList", r -> people(r, "fans"));
        handlers.put("SS_CustomerList", r -> people(r, "customers"));
        handlers.put("SpreadPage", r -> {
            JSONObject u = s.user(r.str("userId"));
            return u == null ? Answer.fail("用户不存在") : Answer.ok(arr(obj("Path", s.config().optString("SpreadPoster"),
                    "userName", u.optString("RealName"), "UserInvite", u.optString("UserInvite"))));
        });
        handlers.put("UpdateUserCover", r -> {
            JSONObject u = s.user(r.str("userName"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            String url = s.upload(r.str("coverContent"), r.str("coverType"), r.base);
            if (url == null) {
                return Answer.fail("图片有误");
            }
            u.put("Cover", url);
            return Answer.ok("修改成功", arr(obj("Path", url)));
        });
        handlers.put("SendInviteMessage", r -> {
            JSONObject u = s.user(r.str("userName"));
            String phone = r.str("phone");
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            if (!phone.matches("1\\d{10}")) {
                return Answer.fail("请输入正确的手机号");
            }
            if (s.user(phone) != null) {
                return Answer.fail("该用户已注册");
            }
            s.insert("invites", obj("UserName", u.get("UserName"), "Phone", phone, "Code", u.optString("UserInvite"),
                    "CreateTime", Store.now()));
            return Answer.ok("ok", "");
        });
        handlers.put("SS_PhoneList", r -> {
            // OkHttpUtils caller (ContactsFriendsActivity): plain data {'Address':[{Name, Phone}]}; it reads IsExists as an int.
            JSONArray found = new JSONArray();
            for (JSONObject c : list(r.list("Address"))) {
                JSONObject u = s.user(c.optString("Phone").replaceAll("[^0-9]", ""));
                found.put(obj("Name", c.optString("Name"), "Phone", c.optString("Phone"),
                        "Photo", u == null ? "" : u.optString("Photo"), "UserName", u == null ? "" : u.optString("RealName"),
                        "UserInfoId", u == null ? "" : u.get("Id"), "IsExists", u != null ? 1 : 0));
            }
            return Answer.ok(arr(obj("dataList", found)));
        });

        // ---- sharer ranking and likes ----
        handlers.put("SS_ShareNumList", r -> {
            String me = r.str("userId");
            List<JSONObject> rank = new ArrayList<>();
            for (JSONObject u : s.rows("users")) {
                rank.add(sharer(u, me));
            }
            rank.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("Num")).reversed());
            JSONObject mine = new JSONObject();
            for (int i = 0; i < rank.size(); i++) {
                rank.get(i).put("row_number", i + 1);
                if (rank.get(i).optString("userId").equals(me)) {
                    mine = rank.get(i);
                }
            }
            return Answer.ok(obj("Top", rank.isEmpty() ? new JSONObject() : rank.get(0), "Me", mine,
                    "dataList", arr(page(rank, r.num("pageIndex", 1), r.num("pageSize", 10)))));
        });
        handlers.put("SS_Zan", r -> {
            JSONObject sharer = s.user(r.str("UserInfoId"));
            JSONObject me = s.user(r.str("ZanUserInfoId"));
            if (sharer == null || me == null) {
                return Answer.fail(me == null ? "请先登录" : "用户不存在");
            }
            if (sharer.optString("Id").equals(me.optString("Id"))) {
                return Answer.fail("不能给自己点赞");
            }
            JSONObject z = sharerZan(me.opt("Id"), sharer.opt("Id"));
            if (z != null) {
                s.delete("sharerZans", z);
                return Answer.ok("取消点赞成功", "取消点赞成功");
            }
            s.insert("sharerZans", obj("UserId", me.get("Id"), "SharerId", sharer.get("Id"), "CreateTime", Store.now()));
            notify(sharer, 6, me, "赞了你", "", "");
            return Answer.ok("点赞成功", "点赞成功");
        });

        // ---- notifications ----
        handlers.put("SS_ShareMsgShowList", r -> {
            JSONObject u = s.user(r.str("userId"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            String type = r.str("sharMsgType");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : s.where("shareMsgs", "UserId", u.get("Id"))) {
                // "4" is the posts' notices (SaySayStateActivity): comments (4) and likes (6).
                if (type.isEmpty() || "1000".equals(type) || m.optString("MsgType").equals(type)
                        || "4".equals(type) && m.optInt("MsgType") == 6) {
                    JSONObject from = s.user(m.optString("FromUserId"));
                    JSONObject o = Store.copy(m);
                    o.put("CreateTimeStr", m.optString("CreateTime"));
                    o.put("UserInfoId", m.opt("FromUserId"));
                    o.put("photo", from == null ? "" : from.optString("Photo"));
                    o.put("realName", from == null ? "" : from.optString("RealName"));
                    o.put("userName", u.optString("RealName"));
                    o.put("UserInfoMsg", obj("UserInfoId", m.opt("FromUserId"), "photo", from == null ? "" : from.optString("Photo"),
                            "realName", from == null ? "" : from.optString("RealName")));
                    o.put("PostContentMsg", obj("Content", m.optString("PostContentMsg"), "OneImage", m.optString("OneImage")));
                    list.add(0, o);
                }
            }
            List<JSONObject> shown = page(list, r.num("pageIndex", 1), r.num("pageSize", 10));
            return shown.isEmpty() ? Answer.ok("暂无消息", new JSONArray()) : Answer.ok(arr(shown));
        });
        handlers.put("DeleteSharMsg", r -> {
            int n = 0;
            for (String id : r.str("SharMsgId").split(",")) {
                JSONObject m = s.find("shareMsgs", "Id", id.trim());
                if (m != null) {
                    s.delete("shareMsgs", m);
                    n++;
                }
            }
            return n == 0 ? Answer.fail("消息不存在") : Answer.ok("删除成功", "删除成功");
        });

        // ---- private chat ----
        handlers.put("SS_SendTextMsg", r -> send(r, 0));
        handlers.put("SS_SendPicMsg", r -> send(r, 1));
        handlers.put("SS_MsgList", r -> {
            String me = r.str("SendUserInfoId"), other = r.str("ReceiveUserInfoId");
            if (s.user(me) == null || s.user(other) == null) {
                return Answer.fail("用户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : conversation(me, other)) {
                list.add(0, message(m, me));
            }
            List<JSONObject> shown = new ArrayList<>(page(list, r.num("pageIndex", 1), 20));
            java.util.Collections.reverse(shown);
            return shown.isEmpty() ? Answer.ok("暂无消息", new JSONArray()) : Answer.ok(arr(shown));
        });
        handlers.put("SS_MsgShowList", r -> {
            JSONObject u = s.user(r.str("userId"));
            if (u == null) {
                return Answer.fail("用户不存在");
            }
            String me = u.optString("Id");
            Map<String, JSONObject> latest = new LinkedHashMap<>();
            for (JSONObject m : s.rows("messages")) {
                String other = m.optString("SendUserInfoId").equals(me) ? m.optString("ReceiveUserInfoId")
                        : m.optString("ReceiveUserInfoId").equals(me) ? m.optString("SendUserInfoId") : null;
                if (other != null && !hidden(m, me)) {
                    latest.remove(other);
                    latest.put(other, m);
                }
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, JSONObject> e : latest.entrySet()) {
                JSONObject other = s.user(e.getKey());
                JSONObject m = e.getValue();
                list.add(0, obj("Id", m.get("Id"), "ReceiveUserInfoId", e.getKey(),
                        "UserName", other == null ? "" : other.optString("RealName"),
                        "photo", other == null ? "" : other.optString("Photo"), "CreateTimeStr", m.optString("CreateTime"),
                        "MsgType", m.optInt("MsgType"), "MessageConent", m.optString("MessageConent")));
            }
            return Answer.ok(arr(list));
        });
        handlers.put("SS_DeleteMsg", r -> {
            String me = r.str("userId");
            JSONObject m = s.find("messages", "Id", r.str("Id"));
            if (m == null || s.user(me) == null) {
                return Answer.fail("消息不存在");
            }
            String other = m.optString("SendUserInfoId").equals(me) ? m.optString("ReceiveUserInfoId") : m.optString("SendUserInfoId");
            for (JSONObject c : conversation(me, other)) {
                JSONArray h = c.optJSONArray("HiddenFor");
                if (h == null) {
                    h = new JSONArray();
                    c.put("HiddenFor", h);
                }
                h.put(me);
            }
            return Answer.ok("删除成功", "删除成功");
        });

        // ---- discovery stories, posts and comments ----
        handlers.put("LadyAndCEO", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : s.where("discovers", "Type", r.num("Type", 0))) {
                list.add(0, discoverView(d));
            }
            return Answer.ok(arr(page(list, r.num("pageIndex", 1), r.num("pageSize", 10))));
        });
        handlers.put("LadyCollect", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.where("discoverCollects", "UserId", r.str("UserInfoId"))) {
                JSONObject d = s.find("discovers", "Id", c.opt("DiscoverId"));
                if (d != null && (!r.has("Type") || d.optString("Type").equals(r.str("Type")))) {
                    list.add(0, discoverView(d));
                }
            }
            return Answer.ok(arr(page(list, r.num("pageIndex", 1), r.num("pageSize", 10))));
        });
        handlers.put("SelectDiscover", r -> {
            JSONObject d = s.find("discovers", "Id", r.str("DiscoverId"));
            return d == null ? Answer.fail("内容不存在") : Answer.ok(discoverView(d));
        });
        handlers.put("IsDiscoverAndCollect", r -> {
            if (s.user(r.str("UserInfoId")) == null) {
                return Answer.fail("请先登录");
            }
            return collect(r.str("UserInfoId"), r.str("DiscoverId")) == null ? Answer.ok("没有记录", "")
                    : Answer.ok("已收藏", "已收藏");
        });
        handlers.put("AddOrDeleteDiscoverAndCollect", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            JSONObject d = s.find("discovers", "Id", r.str("DiscoverId"));
            if (u == null || d == null) {
                return Answer.fail(u == null ? "请先登录" : "内容不存在");
            }
            JSONObject c = collect(u.optString("Id"), d.get("Id"));
            // CEOStoryActvitiy sends Type 1 to take a collection back, 0 to collect.
            if (r.num("Type", 0) == 0) {
                if (c == null) {
                    s.insert("discoverCollects", obj("UserId", u.get("Id"), "DiscoverId", d.get("Id"), "CreateTime", Store.now()));
                }
                return Answer.ok("收藏成功", "收藏成功");
            }
            if (c == null) {
                return Answer.fail("没有记录");
            }
            s.delete("discoverCollects", c);
            return Answer.ok("取消收藏成功", "取消收藏成功");
        });
        handlers.put("LadyAddComment", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            JSONObject d = s.find("discovers", "Id", r.str("DiscoverId"));
            if (u == null || d == null) {
                return Answer.fail(u == null ? "请先登录" : "内容不存在");
            }
            if (r.str("Content").isEmpty()) {
                return Answer.fail("请输入评论内容");
            }
            s.insert("discoverComments", obj("DiscoverId", d.get("Id"), "ReplyId", r.str("DiscoverAndCommentId"),
                    "UserId", u.get("Id"), "Content", r.str("Content"), "CreateTime", Store.now()));
            return Answer.ok("ok", "");
        });
        handlers.put("PostContent", r -> {
            // AddPayActivity: a post of the user's own, not about a discovery story.
            JSONObject u = s.user(r.str("UserInfoId"));
            if (u == null) {
                return Answer.fail("请先登录");
            }
            if (r.str("Content").isEmpty()) {
                return Answer.fail("内容不能为空");
            }
            s.insert("posts", obj("UserId", u.get("Id"), "DiscoverId", 0, "Content", r.str("Content"),
                    "IsAnonymous", r.num("IsAnonymous", 0), "DiscoverUrl", "", "CreateTime", Store.now()));
            return Answer.ok("发布成功", "发布成功");
        });
        handlers.put("SharePostContent", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            JSONObject d = s.find("discovers", "Id", r.str("DiscoverId"));
            if (u == null || d == null) {
                return Answer.fail(u == null ? "请先登录" : "内容不存在");
            }
            if (r.str("Content").isEmpty()) {
                return Answer.fail("请输入分享内容");
            }
            s.insert("posts", obj("UserId", u.get("Id"), "DiscoverId", d.get("Id"), "Content", r.str("Content"),
                    "IsAnonymous", r.num("IsAnonymous", 0), "DiscoverUrl", r.str("DiscoverUrl"), "CreateTime", Store.now()));
            return Answer.ok("分享成功", "分享成功");
        });
        handlers.put("PostComment", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            JSONObject p = s.find("posts", "Id", r.str("PostContentId"));
            if (u == null || p == null) {
                return Answer.fail(u == null ? "请先登录" : "内容不存在");
            }
            if (r.str("Content").isEmpty()) {
                return Answer.fail("请输入评论内容");
            }
            s.insert("postComments", obj("PostId", p.get("Id"), "ReplyCommentId", r.str("ReplyCommentId"),
                    "UserId", u.get("Id"), "Content", r.str("Content"), "CreateTime", Store.now()));
            JSONObject owner = s.user(p.optString("UserId"));
            if (owner != null && !owner.optString("Id").equals(u.optString("Id"))) {
                notify(owner, 4, u, "评论了你的说说", r.str("Content"), p.optString("Content"));
            }
            return Answer.ok("ok", "");
        });
        handlers.put("PostReport", r -> {
            JSONObject u = s.user(r.str("UserInfoId"));
            JSONObject p = s.find("posts", "Id", r.str("postContentId"));
            if (u == null || p == null) {
                return Answer.fail(u == null ? "请先登录" : "内容不存在");
            }
            if (r.str("ReportReason").isEmpty()) {
                return Answer.fail("请选择举报原因");
            }
            s.insert("reports", obj("UserId", u.get("Id"), "PostId", p.get("Id"), "ReportReason", r.str("ReportReason"),
                    "CreateTime", Store.now()));
            return Answer.ok("举报成功", "举报成功");
        });

        // ---- help ----
        handlers.put("GetQuestionAndAnswerList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject q : s.where("questions", "QuestionTypeName", r.str("QuestionTypeName"))) {
                JSONObject o = Store.copy(q);
                o.put("Title", q.optString("QuestionTitle"));
                list.add(o);
            }
            return Answer.ok(arr(list));
        });
        handlers.put("GetQuestionAndAnswerById", r -> {
            JSONObject q = s.find("questions", "Id", r.str("QuestionId"));
            return q == null ? Answer.fail("问题不存在") : Answer.ok(Store.copy(q));
        });
    }

    // ---- people ----

    private JSONObject followRow(String userId, Object followId) {
        for (JSONObject f : s.where("userFollows", "UserId", userId)) {
            if (f.optString("FollowId").equals(String.valueOf(followId))) {
                return f;
            }
        }
        return null;
    }

    /** Users who registered with this user's invite code. */
    private List<JSONObject> customers(JSONObject u) {
        return u.optString("UserInvite").isEmpty() ? new ArrayList<>() : s.where("users", "InvitedBy", u.optString("UserInvite"));
    }

    /** Friends (both follow), fans (follow me) or customers (invited by me), by index letter, filtered by name. */
    private Answer people(Req r, String kind) throws Exception {
        JSONObject me = s.user(r.str("userId"));
        if (me == null) {
            return Answer.fail("用户不存在");
        }
        String myId = me.optString("Id");
        List<JSONObject> users = new ArrayList<>();
        if ("customers".equals(kind)) {
            users = customers(me);
        } else {
            for (JSONObject f : s.where("userFollows", "FollowId", myId)) {
                if ("fans".equals(kind) || followRow(myId, f.opt("UserId")) != null) {
                    users.add(s.user(f.optString("UserId")));
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users) {
            if (u != null && u.optString("RealName").contains(r.str("userName"))) {
                list.add(obj("UserInfoId", u.get("Id"), "UserName", u.optString("RealName"), "Photo", u.optString("Photo"),
                        "LevelId", u.optInt("LevelId"), "IsAttention", followRow(myId, u.get("Id")) != null ? 1 : 0,
                        "Character", initial(u)));
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.optString("Character")));
        return list.isEmpty() ? Answer.ok("暂无数据", new JSONArray()) : Answer.ok(arr(list));
    }

    /** The index letter: the name's first letter, else the seed's Initial (pinyin of a Chinese name), else "#". */
    private static String initial(JSONObject u) {
        String name = u.optString("RealName");
        if (!name.isEmpty() && Character.isLetter(name.charAt(0)) && name.charAt(0) < 128) {
            return name.substring(0, 1).toUpperCase();
        }
        return u.optString("Initial", "#");
    }

    private JSONObject sharerZan(Object userId, Object sharerId) {
        for (JSONObject z : s.where("sharerZans", "UserId", userId)) {
            if (z.optString("SharerId").equals(String.valueOf(sharerId))) {
                return z;
            }
        }
        return null;
    }

    private JSONObject sharer(JSONObject u, String me) throws Exception {
        return obj("userId", u.get("Id"), "userName", u.optString("RealName"), "photo", u.optString("Photo"),
                "LevelId", u.optInt("LevelId"), "Num", s.where("posts", "UserId", u.get("Id")).size(),
                "ZanNum", s.where("sharerZans", "SharerId", u.get("Id")).size(),
                "Zan", sharerZan(me, u.get("Id")) != null ? 1 : 0);
    }

    /** A notice to a user; post is the content of the post it is about (SaySayStateActivity shows it). */
    private void notify(JSONObject to, int type, JSONObject from, String what, String content, String post) throws Exception {
        s.insert("shareMsgs", obj("UserId", to.get("Id"), "MsgType", type, "FromUserId", from.get("Id"), "MsgStr", what,
                "Content", content, "PostContentMsg", post, "OneImage", "", "CreateTime", Store.now()));
    }

    // ---- chat ----

    private Answer send(Req r, int type) throws Exception {
        JSONObject from = s.user(r.str("SendUserInfoId"));
        JSONObject to = s.user(r.str("ReceiveUserInfoId"));
        if (from == null || to == null) {
            return Answer.fail(from == null ? "请先登录" : "用户不存在");
        }
        if (r.str("MessageConent").isEmpty()) {
            return Answer.fail("请输入消息内容");
        }
        JSONObject m = obj("SendUserInfoId", from.get("Id"), "ReceiveUserInfoId", to.get("Id"), "MsgType", type,
                "MessageConent", r.str("MessageConent"), "Property", r.str("Property"), "CreateTime", Store.now());
        s.insert("messages", m);
        // ChatActivity shows Info[0] as the sent message.
        return Answer.ok("发送成功", arr(message(m, from.optString("Id"))));
    }

    /** A chat message as SS_MsgList shows it to user me; CreateTime as .asmx writes a date, "/Date(ms)/" (ChatActivity.getTime reads its digits). */
    private JSONObject message(JSONObject m, String me) throws Exception {
        JSONObject from = s.user(m.optString("SendUserInfoId"));
        long ms = java.time.LocalDateTime.parse(m.optString("CreateTime").replace(' ', 'T'))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return obj("Id", m.get("Id"), "type", m.optString("SendUserInfoId").equals(me) ? 0 : 1,
                "MsgType", m.optInt("MsgType"), "MessageConent", m.optString("MessageConent"),
                "Property", m.optString("Property"), "photo", from == null ? "" : from.optString("Photo"),
                "CreateTime", "/Date(" + ms + ")/");
    }

    private boolean hidden(JSONObject m, String userId) {
        JSONArray h = m.optJSONArray("HiddenFor");
        for (int i = 0; h != null && i < h.length(); i++) {
            if (h.optString(i).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The messages between two users that the first still sees, oldest first. */
    private List<JSONObject> conversation(String me, String other) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : s.rows("messages")) {
            String a = m.optString("SendUserInfoId"), b = m.optString("ReceiveUserInfoId");
            if ((a.equals(me) && b.equals(other) || a.equals(other) && b.equals(me)) && !hidden(m, me)) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- discovery ----

    private JSONObject collect(String userId, Object discoverId) {
        for (JSONObject c : s.where("discoverCollects", "UserId", userId)) {
            if (c.optString("DiscoverId").equals(String.valueOf(discoverId))) {
                return c;
            }
        }
        return null;
    }

    private JSONObject discoverView(JSONObject d) throws Exception {
        JSONObject o = Store.copy(d);
        o.put("CommentCount", s.where("discoverComments", "DiscoverId", d.get("Id")).size()
                + s.where("posts", "DiscoverId", d.get("Id")).size());
        o.put("CollectCount", s.where("discoverCollects", "DiscoverId", d.get("Id")).size());
        return o;
    }
}
