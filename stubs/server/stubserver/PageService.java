// Stand-in backend: the H5 pages of varieties that the app shows in WebViews, as plain HTML from the
// store: a post (topic) with its comments, each with the reply link PostsDetailActivity reads
// (StarOrVariety/DiscoverLady?CommentId=..&UserName=..&TopId=..&TopUserInfoId=..), and a show's
// recruitment page with its comments and the StarOrVariety/AddComment link UpPostsDetailActivity
// catches to open its comment bar; a lucky draw prize's pictures-and-words page; a product's description
// (ProductInfoActivity); the notices from the store's key values (shopping notice, agreement, spread envoy)
// and the help centre's questions (UserAboutActivity, RegisteredAgreementActivity, H5KnowenRuleActivity);
// a discovery story with its comments, each with the reply link CEOStoryActvitiy reads (LadyComment or
// StoryComment,<id>,<name>); the talk feeds: everyone's posts, the anonymous ones, one user's, each post with
// its PostShow link and its author's PostHerHome and SendMsg links (SecretChatActivity, HeSaySayActivity);
// and one post with its comments, each with its PostCommentShow,<id>,<name> reply link (CEOStoryActvitiy).
package stubserver;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PageService {

    private final Store s;

    PageService(Store s) {
        this.s = s;
    }

    /** The page at path (the site's prefix taken off), or null when there is none. */
    String page(String path, Map<String, String> query, String base) throws Exception {
        switch (path) {
            case "/StarOrVariety/StarOrVarietyDetail":
                return post(s.find("topics", "Id", query.get("Id")), base);
            case "/StarOrVariety/VarietyShow":
                return show(s.find("shows", "Id", query.get("Id")), base);
            case "/WeChatAreaUser/LuckDrawNewDetails":
                return prize(s.find("draws", "PrizeId", query.get("id")), base);
            case "/Refund/CustomerService":
                return afterSales(s.user(query.get("userId")), null, base);
            case "/Refund/Apply":
                return afterSales(s.user(query.get("userId")), query, base);
            case "/ProductDetail.aspx":
                return product(s.find("products", "Id", query.get("proId")));
            case "/App/UserShoppingNotice":
            case "/App/GetRegistAgreement":
            case "/App/RegistAgreement":
            case "/App/SpreadEnvoy":
                // The agreement is one notice under two paths.
                return notice(s.find("keyValues", "KeyName", path.substring(5).replace("GetRegist", "Regist")));
            case "/App/HelperCenter":
                return help();
            case "/Discover/DiscoverLady":
            case "/Discover/DiscoverCEO":
                return story(s.find("discovers", "Id", query.get("discoverId")), base,
                        path.endsWith("Lady") ? "LadyComment" : "StoryComment");
            case "/Discover/Post":
                return talk(false, query, base);
            case "/Discover/PostAnonymous":
                return talk(true, query, base);
            case "/Discover/PostShow":
                return talkPost(s.find("posts", "Id", query.get("postContentId")), base);
            default:
                return null;
        }
    }

    /**
     * SaleRetrunActivity's after-sales page: the user's paid, shipped or received orders, each with a form to
     * apply for a return; an application (Refund/Apply) puts the order in the return state (5) first.
     */
    private String afterSales(JSONObject u, Map<String, String> apply, String base) throws Exception {
        if (u == null) {
            return html("退换货", "<p>请先登录</p>");
        }
        StringBuilder b = new StringBuilder();
        if (apply != null) {
            JSONObject o = s.find("orders", "OrderNum", apply.get("OrderNum"));
            int st = o == null ? CartService.CLOSED : o.optInt("Status");
            if (o == null || !o.optString("UserId").equals(u.optString("Id"))
                    || st != CartService.PAID && st != CartService.SHIPPED && st != CartService.RECEIVED) {
                b.append("<p>该订单不能申请退换货</p>");
            } else if (apply.getOrDefault("Reason", "").trim().isEmpty()) {
                b.append("<p>请填写退换货原因</p>");
            } else {
                o.put("Status", CartService.RETURNING);
                o.put("ReturnReason", apply.get("Reason").trim());
                b.append("<p>已提交退换货申请：").append(esc(o.optString("OrderNum"))).append("</p>");
            }
        }
        for (JSONObject o : s.where("orders", "UserId", u.get("Id"))) {
            int st = o.optInt("Status");
            if (st != CartService.PAID && st != CartService.SHIPPED && st != CartService.RECEIVED
                    && st != CartService.RETURNING) {
                continue;
            }
            b.append("<p>订单号：").append(esc(o.optString("OrderNum"))).append(' ')
                    .append(CartService.statusName(st)).append(" ¥").append(o.opt("RealTotal")).append("</p>");
            if (st != CartService.RETURNING) {
                b.append("<form method=\"post\" action=\"").append(base).append("Refund/Apply\">")
                        .append("<input type=\"hidden\" name=\"userId\" value=\"").append(u.get("Id")).append("\">")
                        .append("<input type=\"hidden\" name=\"OrderNum\" value=\"").append(esc(o.optString("OrderNum")))
                        .append("\"><input name=\"Reason\" placeholder=\"退换货原因\"><button>申请退换货</button></form>");
            }
        }
        return html("退换货", b.toString());
    }

    private String post(JSONObject t, String base) throws Exception {
        if (t == null) {
            return html("", "<p>内容不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        JSONObject author = s.user(t.optString("UserInfoId"));
        b.append("<h3>").append(esc(t.optString("Title"))).append("</h3><p>").append(esc(name(author)))
                .append(' ').append(t.optString("CreateTime")).append("</p><p>").append(esc(t.optString("Content")))
                .append("</p>");
        for (int i = 0; t.optJSONArray("Pics") != null && i < t.getJSONArray("Pics").length(); i++) {
            b.append("<img src=\"").append(t.getJSONArray("Pics").getString(i).replace("{base}", base)).append("\">");
        }
        b.append("<p>赞 ").append(s.where("topicZans", "TopicId", t.get("Id")).size()).append("</p>");
        comments(b, t.get("Id"), 1, base);
        return html(t.optString("Title"), b.toString());
    }

    private String show(JSONObject sh, String base) throws Exception {
        if (sh == null) {
            return html("", "<p>活动不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<h3>").append(esc(sh.optString("Title"))).append("</h3><p>").append(esc(sh.optString("Note")))
                .append("</p><p>录制时间：").append(sh.optString("EndDate")).append("</p><p>录制地点：")
                .append(esc(sh.optString("Place"))).append("</p><p>已报名 ")
                .append(s.where("signups", "ShowId", sh.get("Id")).size()).append(" 人</p>");
        b.append("<a href=\"").append(base).append("StarOrVariety/AddComment?Id=").append(sh.get("Id"))
                .append("\">写评论</a>");
        comments(b, sh.get("Id"), 2, base);
        return html(sh.optString("Title"), b.toString());
    }

    /** A lucky draw's prize in pictures and words (LuckyImageTextActivity; id is the PrizeId). */
    private String prize(JSONObject d, String base) throws Exception {
        if (d == null) {
            return html("", "<p>奖品不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<h3>").append(esc(d.optString("Name"))).append("</h3><p>").append(esc(d.optString("ShortDescription")))
                .append("</p>");
        for (int i = 0; d.optJSONArray("Pics") != null && i < d.getJSONArray("Pics").length(); i++) {
            b.append("<img src=\"").append(d.getJSONArray("Pics").getString(i).replace("{base}", base)).append("\">");
        }
        return html(d.optString("Name"), b.toString());
    }

    /** A product's description (ProductInfoActivity's details below the product). */
    private String product(JSONObject p) {
        return p == null ? html("", "<p>商品不存在</p>")
                : html(p.optString("ProductName"), "<p>" + esc(p.optString("Describe")) + "</p>");
    }

    /** A notice kept in the store's key values as HTML. */
    private String notice(JSONObject kv) {
        return kv == null ? html("", "<p>内容不存在</p>") : html("", kv.optString("Value"));
    }

    /** The help centre: every question with its answer. */
    private String help() {
        StringBuilder b = new StringBuilder();
        for (JSONObject q : s.rows("questions")) {
            b.append("<h4>").append(esc(q.optString("QuestionTitle"))).append("</h4><p>")
                    .append(esc(q.optString("AnswerContent"))).append("</p>");
        }
        return html("帮助中心", b.toString());
    }

    /** A discovery story: its title, picture and words, and its comments, each with its reply link (link,id,name). */
    private String story(JSONObject d, String base, String link) throws Exception {
        if (d == null) {
            return html("", "<p>内容不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<h3>").append(esc(d.optString("Title"))).append("</h3><img src=\"")
                .append(d.optString("Path").replace("{base}", base)).append("\"><p>").append(esc(d.optString("Content")))
                .append("</p><h4>评论</h4>");
        for (JSONObject c : s.where("discoverComments", "DiscoverId", d.get("Id"))) {
            reply(b, c, s.find("discoverComments", "Id", c.optString("ReplyId")), base + "Discover/" + link);
        }
        return html(d.optString("Title"), b.toString());
    }

    /**
     * A talk feed, newest first, one page (pageIndex, pageSize): the anonymous posts without their authors, or by
     * postType everyone's posts (1), the user's own (2, userInfoId) or another user's (3, userId). An anonymous
     * post shows only in the anonymous feed and among its author's own.
     */
    private String talk(boolean anonymousFeed, Map<String, String> query, String base) throws Exception {
        String type = query.getOrDefault("postType", "1");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : s.rows("posts")) {
            boolean anonymous = p.optInt("IsAnonymous") == 1;
            String author = p.optString("UserId");
            boolean shown = anonymousFeed ? anonymous
                    : "2".equals(type) ? author.equals(query.get("userInfoId"))
                    : !anonymous && (!"3".equals(type) || author.equals(query.get("userId")));
            if (shown) {
                list.add(0, p);
            }
        }
        StringBuilder b = new StringBuilder();
        for (JSONObject p : Store.page(list, num(query.get("pageIndex")), num(query.get("pageSize")))) {
            String author = p.optString("UserId");
            b.append("<p><b>").append(esc(anonymousFeed ? "匿名" : name(s.user(author))))
                    .append("</b> ").append(p.optString("CreateTime")).append("</p><p><a href=\"").append(base)
                    .append("Discover/PostShow?postContentId=").append(p.get("Id")).append("&userInfoId=")
                    .append(query.getOrDefault("userInfoId", "0")).append("&type=1\">")
                    .append(esc(p.optString("Content"))).append("</a></p>");
            if (p.optInt("IsAnonymous") != 1) {
                // The author's home page; on one user's posts (HeSaySayActivity), a message to the author too.
                b.append("<p><a href=\"").append(base).append("Discover/PostHerHome?userInfoId=").append(author)
                        .append("\">主页</a>");
                if ("3".equals(type)) {
                    b.append(" <a href=\"").append(base).append("Discover/SendMsg?userInfoId=").append(author)
                            .append("\">私信</a>");
                }
                b.append("</p>");
            }
        }
        return html("说说", b.length() == 0 ? "<p>暂无说说</p>" : b.toString());
    }

    /** One talk post with its comments, oldest first, each with its reply link (CEOStoryActvitiy, type 12). */
    private String talkPost(JSONObject p, String base) throws Exception {
        if (p == null) {
            return html("", "<p>内容不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<p><b>").append(esc(p.optInt("IsAnonymous") == 1 ? "匿名" : name(s.user(p.optString("UserId")))))
                .append("</b> ").append(p.optString("CreateTime")).append("</p><p>").append(esc(p.optString("Content")))
                .append("</p><h4>评论</h4>");
        for (JSONObject c : s.where("postComments", "PostId", p.get("Id"))) {
            reply(b, c, s.find("postComments", "Id", c.optString("ReplyCommentId")), base + "Discover/PostCommentShow");
        }
        return html("说说", b.toString());
    }

    /** A comment (as a reply to the one replied to, if any) with its reply link: link,comment id,encoded name. */
    private void reply(StringBuilder b, JSONObject c, JSONObject replied, String link) throws Exception {
        String from = name(s.user(c.optString("UserId")));
        b.append("<p><b>").append(esc(from)).append("</b>");
        if (replied != null) {
            b.append(" 回复 <b>").append(esc(name(s.user(replied.optString("UserId"))))).append("</b>");
        }
        b.append("：").append(esc(c.optString("Content"))).append(" <a href=\"").append(link).append(',')
                .append(c.get("Id")).append(',').append(URLEncoder.encode(from, "UTF-8")).append("\">回复</a></p>");
    }

    /** A page number or size from the query; 0 (Store.page's first page, default size) when it is none. */
    private static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The comments on a topic (type 1) or show (type 2), oldest first, each with its reply link. */
    private void comments(StringBuilder b, Object contentId, int type, String base) throws Exception {
        b.append("<h4>评论</h4>");
        for (JSONObject c : s.where("topicComments", "ContentId", contentId)) {
            if (c.optInt("Type", 1) != type) {
                continue;
            }
            JSONObject from = s.user(c.optString("UserInfoId"));
            JSONObject replied = s.find("topicComments", "Id", c.optString("ReplyCommentId"));
            String top = c.optString("TopId").isEmpty() ? c.optString("Id") : c.optString("TopId");
            JSONObject topComment = s.find("topicComments", "Id", top);
            b.append("<p><b>").append(esc(name(from))).append("</b>");
            if (replied != null) {
                b.append(" 回复 <b>").append(esc(name(s.user(replied.optString("UserInfoId"))))).append("</b>");
            }
            b.append("：").append(esc(c.optString("Content"))).append(" <a href=\"").append(base)
                    .append("StarOrVariety/DiscoverLady?CommentId=").append(c.get("Id"))
                    .append("&UserName=").append(URLEncoder.encode(name(from), "UTF-8"))
                    .append("&TopId=").append(top)
                    .append("&TopUserInfoId=").append(topComment == null ? "" : topComment.optString("UserInfoId"))
                    .append("\">回复</a></p>");
        }
    }

    private static String name(JSONObject u) {
        return u == null ? "" : u.optString("RealName");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }
}
