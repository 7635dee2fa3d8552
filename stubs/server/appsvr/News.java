// Stands in for the estate server's notices and news, banners, information items, community activities and votes, with their pages.
package appsvr;

import static appsvr.AppSvr.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class News {

    static void register() {
        action("news.list", req -> news(req, null));
        action("news.listForUser", req -> news(req, req.user()));
        action("news.Read", req -> {
            String userId = str(req.user(), "id");
            String id = str(byId("news", req.get("Id"), "通知不存在"), "id");
            if (first("newsReads", "newsId", id, "userId", userId) == null) {
                insert("newsReads", row("newsId", id, "userId", userId, "readTime", now()));
            }
            return "";
        });
        // Cata: 4 the notice and information screens, 5 the circle; projectId "0" rows show in every project.
        action("appBanner.List", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : rows("banners", "cata", req.get("Cata"))) {
                if (str(b, "projectId").equals(req.get("projectId")) || str(b, "projectId").equals("0")) {
                    rows.add(pick(b, "title", "picUrl", "linkUrl"));
                }
            }
            return rows;
        });
        action("commInfo.List", req -> info(req, "1", null));
        action("commInfo.MeetingPubList", req -> info(req, "2", req.get("projectId")));
        action("bbsActivity.ListForUser", req -> {
            String userId = str(req.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : newest(rows("activities", "projectId", req.get("projectId")), "startDate")) {
                if (match(a, "cataId", req.get("CataId")) && str(a, "title").contains(req.get("title"))
                        && within(a, "signEndDate", req.get("signStartDate"), req.get("signEndDate"))
                        && within(a, "startDate", req.get("startDate"), req.get("endDate"))) {
                    JsonObject o = pick(a, "id", "title", "startDate", "signStartDate", "signEndDate", "picUrl", "status");
                    JsonObject sign = first("activitySigns", "activityId", str(a, "id"), "userId", userId);
                    o.addProperty("mySignStatus", sign == null ? "-1" : str(sign, "status"));
                    o.addProperty("signStatus", signStatus(a));
                    rows.add(o);
                }
            }
            return req.page(rows);
        });
        action("bbsActivity.Sign", req -> {
            String userId = str(req.user(), "id");
            JsonObject a = byId("activities", req.get("activityId"), "活动不存在");
            if (!signStatus(a).equals("1")) {
                throw new Fail("不在报名时间内");
            }
            if (first("activitySigns", "activityId", str(a, "id"), "userId", userId) != null) {
                throw new Fail("您已报名该活动");
            }
            if (!req.get("memberNum").matches("[1-9][0-9]{0,2}")) {
                throw new Fail("报名人数不正确");
            }
            return insert("activitySigns", row("activityId", str(a, "id"), "userId", userId, "projectId", str(a, "projectId"),
                    "memberQuantity", req.get("memberNum"), "about", req.get("about"), "contact", req.get("contact"),
                    "signDate", now(), "status", "0"));
        });
        action("bbsActivity.SignList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : newest(rows("activitySigns", "userId", str(req.user(), "id")), "signDate")) {
                if (match(s, "activityId", req.get("activityId")) && match(s, "status", req.get("Status"))
                        && within(s, "signDate", req.get("signStartDate"), req.get("signEndDate"))) {
                    JsonObject o = pick(byId("activities", str(s, "activityId"), "活动不存在"), "title", "startDate", "endDate");
                    for (Map.Entry<String, JsonElement> e : pick(s, "activityId", "signDate", "memberQuantity", "status").entrySet()) {
                        o.add(e.getKey(), e.getValue());
                    }
                    rows.add(o);
                }
            }
            return req.page(rows);
        });
        action("clientVote.List", req -> {
            JsonObject room = room(req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : newest(rows("votes", "projectId", str(room, "projectId")), "pubDate")) {
                if (str(v, "title").contains(req.get("Title"))) {
                    rows.add(vote(v, str(room, "id")));
                }
            }
            return req.page(rows);
        });
        action("clientVote.Read", req -> {
            JsonObject room = room(req);
            String id = str(voteOf(req, room), "id");
            if (first("voteReads", "voteId", id, "roomId", str(room, "id")) == null) {
                insert("voteReads", row("voteId", id, "roomId", str(room, "id"), "userId", str(req.user(), "id"), "readTime", now()));
            }
            return "";
        });
        action("clientVote.Vote", req -> {
            JsonObject room = room(req);
            JsonObject v = voteOf(req, room);
            if (now().compareTo(str(v, "startDate")) < 0 || now().compareTo(str(v, "endDate")) > 0) {
                throw new Fail("不在表决时间内");
            }
            if (first("voteRecords", "voteId", str(v, "id"), "roomId", str(room, "id")) != null) {
                throw new Fail("该房间已表决");
            }
            if (!req.get("Status").matches("[12]")) {
                throw new Fail("表决意见不正确");
            }
            return insert("voteRecords", row("voteId", str(v, "id"), "roomId", str(room, "id"), "userId", str(req.user(), "id"),
                    "status", req.get("Status"), "voteDate", now()));
        });

        page("NewsView.aspx", req -> {
            JsonObject n = byId("news", req.get("id"), "通知不存在");
            return html(str(n, "title"), str(n, "source") + " " + str(n, "createTime"), str(n, "content"));
        });
        page("CommInfoShow.aspx", req -> {
            JsonObject c = byId("commInfos", req.get("id"), "信息不存在");
            return html(str(c, "title"), str(c, "createTime"), str(c, "content"));
        });
        page("Htmlshow.aspx", req -> {
            JsonObject a = byId("activities", req.get("ActivityId"), "活动不存在");
            return html(str(a, "title"), "活动时间：" + str(a, "startDate") + " 至 " + str(a, "endDate"),
                    "报名截止：" + str(a, "signEndDate"), "已报名：" + rows("activitySigns", "activityId", str(a, "id")).size() + "户",
                    str(a, "content"));
        });
        page("SingelPage.aspx", req -> {
            JsonObject p = req.get("id").isEmpty()
                    ? first("singlePages", "projectId", req.get("projectId"), "pageName", req.get("PageName"))
                    : find("singlePages", "id", req.get("id"));
            if (p == null) {
                throw new Fail("页面不存在");
            }
            return html(str(p, "title"), str(p, "content"));
        });
        page("VoteDetail.aspx", req -> {
            JsonObject v = byId("votes", req.get("id"), "表决不存在");
            return html(str(v, "title"), "发布时间：" + str(v, "pubDate"), str(v, "cont"));
        });
    }

    /** news.list (public) and news.listForUser (the user's project, with the user's read marks). */
    private static Object news(Req req, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : newest(rows("news", "infoType", req.get("InfoType")), "createTime")) {
            if (str(n, "title").contains(req.get("Title")) && (user == null || str(n, "pubUserid").equals(req.get("pubUserid")))) {
                JsonObject o = pick(n, "id", "title", "summary", "source", "createTime", "picUrl", "toUser");
                JsonObject read = user == null ? null : first("newsReads", "newsId", str(n, "id"), "userId", str(user, "id"));
                o.addProperty("readId", read == null ? "0" : str(read, "id"));
                rows.add(o);
            }
        }
        return req.page(rows);
    }

    /** Information items of a kind (1 laws and rules, 2 meeting notices), of one project if given. */
    private static Object info(Req req, String cata, String projectId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newest(rows("commInfos", "cata", cata), "createTime")) {
            if (str(c, "title").contains(req.get("Title")) && (projectId == null || str(c, "projectId").equals(projectId))) {
                rows.add(pick(c, "id", "title", "createTime"));
            }
        }
        return req.page(rows);
    }

    /** The room of Roomid, which the user must live in. */
    private static JsonObject room(Req req) {
        JsonObject room = byId("rooms", req.get("Roomid"), "房间不存在");
        if (first("roomUsers", "roomId", str(room, "id"), "userId", str(req.user(), "id"), "status", "1") == null) {
            throw new Fail("您不是该房间的住户");
        }
        return room;
    }

    /** The vote of Id, in the room's project. */
    private static JsonObject voteOf(Req req, JsonObject room) {
        JsonObject v = byId("votes", req.get("Id"), "表决不存在");
        if (!str(v, "projectId").equals(str(room, "projectId"))) {
            throw new Fail("表决不存在");
        }
        return v;
    }

    /** A vote as the room sees it: voteStatus -1 unread, 0 read, 1 agreed, 2 disagreed. */
    private static JsonObject vote(JsonObject v, String roomId) {
        String id = str(v, "id");
        JsonObject o = pick(v, "id", "title", "startDate", "endDate");
        o.addProperty("yesMemberCount", String.valueOf(rows("voteRecords", "voteId", id, "status", "1").size()));
        o.addProperty("noMemberCount", String.valueOf(rows("voteRecords", "voteId", id, "status", "2").size()));
        JsonObject mine = first("voteRecords", "voteId", id, "roomId", roomId);
        o.addProperty("voteStatus", mine != null ? str(mine, "status")
                : first("voteReads", "voteId", id, "roomId", roomId) != null ? "0" : "-1");
        return o;
    }

    /** 0 before the sign-up period, 1 within it, 2 after it. */
    private static String signStatus(JsonObject a) {
        String now = now();
        return now.compareTo(str(a, "signStartDate")) < 0 ? "0" : now.compareTo(str(a, "signEndDate")) > 0 ? "2" : "1";
    }

    static boolean match(JsonObject row, String field, String value) {
        return value.isEmpty() || value.equals(str(row, field));
    }

    private static boolean within(JsonObject row, String field, String from, String to) {
        String value = str(row, field);
        return (from.isEmpty() || value.compareTo(from) >= 0) && (to.isEmpty() || value.compareTo(to) <= 0);
    }

    static List<JsonObject> newest(List<JsonObject> rows, String field) {
        Collections.sort(rows, (a, b) -> str(b, field).compareTo(str(a, field)));
        return rows;
    }

    /** The rows whose fields equal the values given as field, value, field, value... */
    static List<JsonObject> rows(String table, String... fieldValues) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : table(table)) {
            boolean ok = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                ok &= fieldValues[i + 1].equals(str(r, fieldValues[i]));
            }
            if (ok) {
                rows.add(r);
            }
        }
        return rows;
    }

    static JsonObject first(String table, String... fieldValues) {
        List<JsonObject> rows = rows(table, fieldValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static JsonObject row(String... fieldValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.addProperty(fieldValues[i], fieldValues[i + 1]);
        }
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String html(String title, String... paragraphs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(title))
                .append("</title></head><body><h3>").append(escape(title)).append("</h3>");
        for (String p : paragraphs) {
            b.append("<p>").append(escape(p)).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
