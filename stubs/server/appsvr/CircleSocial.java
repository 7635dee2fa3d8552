// Stands in for the estate server's circle groups, follows, circle profiles, private messages, the info centre's likes and comments, and reports on my posts.
package appsvr;

import static appsvr.AppSvr.*;
import static appsvr.Circle.*;
import static appsvr.News.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records: bbsGroups (projectId, groupName, about, bbsRuleDetail, picUrl, bbsUserId its admin,
 * createDate, status "0" waiting for the estate's approval, "1" approved), bbsGroupWatches (groupId,
 * bbsUserId, createTime), bbsUserWatches (bbsUserId follows watchUserId, createTime), bbsUsers (userId
 * and what the user changed of the circle profile), bbsUserMsgs (bbsUserId writes to toBbsUserId,
 * projectId, con, createTime, isRead, toDel "1" once the receiver deleted it); likes, replies and
 * reports as in Circle.
 */
final class CircleSocial {

    static void register() {
        action("bbsGroup.List", req -> {
            req.user();
            String linked = req.get("linkUserId");
            return groupList(req, linked.isEmpty() ? null : groups(linked));
        });
        action("bbsGroup.ListForUser", req -> groupList(req, groups(str(req.user(), "id"))));
        action("bbsGroup.Add", req -> {
            String me = str(req.user(), "id");
            if (req.get("groupName").isEmpty()) {
                throw new Fail("请输入圈子名称");
            }
            if (req.files.isEmpty()) {
                throw new Fail("您至少上传一张图片！");
            }
            return insert("bbsGroups", row("projectId", req.get("projectId"), "groupName", req.get("groupName"),
                    "about", req.get("About"), "bbsRuleDetail", req.get("bbsRuleDetail"),
                    "picUrl", req.files.values().iterator().next().substring(1), "bbsUserId", me, "createDate", now(), "status", "0"));
        });
        action("bbsGroup.View", req -> {
            String me = str(req.user(), "id");
            JsonObject g = byId("bbsGroups", req.get("Id"), "圈子不存在");
            JsonObject o = pick(g, "id", "groupName", "about", "bbsRuleDetail", "picUrl", "status");
            JsonObject watch = first("bbsGroupWatches", "groupId", str(g, "id"), "bbsUserId", me);
            o.addProperty("watchId", watch == null ? "0" : str(watch, "id"));
            o.addProperty("watchCount", String.valueOf(rows("bbsGroupWatches", "groupId", str(g, "id")).size()));
            return o;
        });
        action("bbsGroup.Watch", req -> {
            String me = str(req.user(), "id");
            String id = str(byId("bbsGroups", req.get("groupId"), "圈子不存在"), "id");
            watch(req, "bbsGroupWatches", row("groupId", id, "bbsUserId", me));
            return "";
        });
        action("bbsUser.Watch", req -> {
            String me = str(req.user(), "id");
            String id = str(byId("users", req.get("WatchUserId"), "用户不存在"), "id");
            if (id.equals(me)) {
                throw new Fail("不能关注自己");
            }
            watch(req, "bbsUserWatches", row("bbsUserId", me, "watchUserId", id));
            return "";
        });
        action("bbsUser.WatchStatus", req ->
                first("bbsUserWatches", "bbsUserId", str(req.user(), "id"), "watchUserId", req.get("watchUserId")) == null ? "0" : "1");
        action("bbsUser.WatchList", req -> people(req, "bbsUserId", "watchUserId"));
        action("bbsUser.FansList", req -> people(req, "watchUserId", "bbsUserId"));
        action("bbsUser.Update", req -> {
            String me = str(req.user(), "id");
            if (!me.equals(req.get("bbsUserId"))) {
                throw new Fail("只能修改自己的资料");
            }
            if (req.get("nickName").isEmpty()) {
                throw new Fail("姓名不能为空");
            }
            JsonObject changed = profile(me);
            for (String[] f : new String[][]{{"nickName", "nickName"}, {"motto", "motto"}, {"qq", "Qq"}, {"email", "Email"},
                    {"habits", "habits"}, {"sex", "Sex"}}) {
                changed.addProperty(f[0], req.get(f[1]));
            }
            String born = req.get("bornDate");
            changed.addProperty("bornDate", born.length() == 10 ? born + " 00:00:00" : born);
            return "";
        });
        action("bbsUser.SetHeadUrl", req -> {
            String me = str(req.user(), "id");
            if (req.files.isEmpty()) {
                throw new Fail("您至少上传一张图片！");
            }
            String path = req.files.values().iterator().next().substring(1);
            profile(me).addProperty("headUrl", path);
            return path;
        });
        action("bbs.GetDes", req -> {
            JsonObject p = find("singlePages", "pageName", "圈子使用说明");
            return p == null ? new JsonObject() : pick(p, "id", "pageName");
        });
        action("bbsUserMsg.Send", req -> {
            String me = str(req.user(), "id");
            String to = str(byId("users", req.get("toBBsuserId"), "用户不存在"), "id");
            if (req.get("Con").isEmpty()) {
                throw new Fail("请输入私信内容");
            }
            return insert("bbsUserMsgs", row("bbsUserId", me, "toBbsUserId", to, "projectId", req.get("projectId"),
                    "con", req.get("Con"), "createTime", now(), "isRead", "0", "toDel", "0"));
        });
        action("bbsUserMsg.ListToMe", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : latest(rows("bbsUserMsgs", "toBbsUserId", str(req.user(), "id"), "toDel", "0"), "createTime")) {
                if (match(m, "isRead", req.get("IsRead"))) {
                    list.add(message(m, str(m, "bbsUserId")));
                }
            }
            return req.page(list);
        });
        // each sent message with the user it went to
        action("bbsUserMsg.ListFromMe", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : latest(rows("bbsUserMsgs", "bbsUserId", str(req.user(), "id")), "createTime")) {
                list.add(message(m, str(m, "toBbsUserId")));
            }
            return req.page(list);
        });
        action("bbsUserMsg.Read", req -> {
            received(req).addProperty("isRead", "1");
            return "";
        });
        action("bbsUserMsg.Delete", req -> {
            received(req).addProperty("toDel", "1");
            return "";
        });
        // cata "点赞": likes on my topics, "评论": replies to my topics or replies
        action("bbsAppMsg.List", req -> {
            boolean likes = cata(req);
            List<JsonObject> list = new ArrayList<>();
            String time = likes ? "starDate" : "createTime";
            for (JsonObject r : latest(toMine(likes ? "bbsTopicStars" : "bbsTopicReplies", str(req.user(), "id")), time)) {
                if (match(r, "isRead", req.get("isRead"))) {
                    JsonObject o = pick(r, "id", "topicId", "isRead");
                    JsonObject u = Circle.user(str(r, "bbsUserId"));
                    o.addProperty("nickName", str(u, "nickName"));
                    o.addProperty("headUrl", str(u, "headUrl"));
                    JsonObject t = find("bbsTopics", "id", str(r, "topicId"));
                    o.addProperty("con", likes ? "赞了你的帖子：" + (t == null ? "" : str(t, "cont")) : str(r, "cont"));
                    o.addProperty("createTime", str(r, time));
                    list.add(o);
                }
            }
            return req.page(list);
        });
        action("bbsAppMsg.ReadAll", req -> {
            boolean likes = cata(req);
            for (JsonObject r : toMine(likes ? "bbsTopicStars" : "bbsTopicReplies", str(req.user(), "id"))) {
                r.addProperty("isRead", "1");
            }
            return "";
        });
        // reports on my topics and replies, with who reported them
        action("bbsTopicAlert.List", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : latest(rows("bbsTopicAlerts", "toBbsUserId", str(req.user(), "id")), "alertDate")) {
                JsonObject t = find("bbsTopics", "id", str(a, "topicId"));
                String idType = str(a, "relyId").equals("0") ? "帖子" : "评论";
                if (match(a, "status", req.get("Status")) && match(a, "projectId", req.get("projectId"))
                        && (req.get("groupId").isEmpty() || t != null && req.get("groupId").equals(str(t, "groupId")))
                        && (req.get("IdType").isEmpty() || req.get("IdType").equals(idType))) {
                    JsonObject o = pick(a, "id", "topicId", "relyId", "alertReason", "alertDate", "status");
                    o.addProperty("idType", idType);
                    JsonObject u = Circle.user(str(a, "bbsUserId"));
                    for (String field : new String[]{"nickName", "headUrl", "sex"}) {
                        o.addProperty(field, str(u, field));
                    }
                    list.add(o);
                }
            }
            return req.page(list);
        });
        // the reported user marks the report handled
        action("bbsTopicAlert.Update", req -> {
            JsonObject a = byId("bbsTopicAlerts", req.get("Id"), "举报不存在");
            if (!str(req.user(), "id").equals(str(a, "toBbsUserId"))) {
                throw new Fail("您不能处理该举报");
            }
            a.addProperty("status", "1");
            a.addProperty("isRead", "1");
            a.addProperty("dealMemo", req.get("DealMemo"));
            return "";
        });
        action("bbsTopicReply.View", req -> {
            req.user();
            JsonObject r = byId("bbsTopicReplies", req.get("Id"), "该评论不存在或已删除");
            JsonObject o = pick(r, "id", "topicId", "cont", "createTime");
            JsonObject u = Circle.user(str(r, "bbsUserId"));
            o.addProperty("nickName", str(u, "nickName"));
            o.addProperty("headUrl", str(u, "headUrl"));
            o.addProperty("toSex", str(u, "sex"));
            return o;
        });
    }

    /** A page of a project's groups, newest first, of the given ids if any, by name and status. */
    private static Object groupList(Req req, List<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : latest(rows("bbsGroups", "projectId", req.get("projectId")), "createDate")) {
            if ((ids == null || ids.contains(str(g, "id"))) && str(g, "groupName").contains(req.get("groupName"))
                    && match(g, "status", req.get("Status"))) {
                list.add(pick(g, "id", "groupName", "about", "bbsRuleDetail", "picUrl", "status"));
            }
        }
        return req.page(list);
    }

    /** Watch "1" adds the row if missing, "0" removes it. */
    private static void watch(Req req, String table, JsonObject key) {
        String[] fields = key.keySet().toArray(new String[0]);
        JsonObject w = first(table, fields[0], str(key, fields[0]), fields[1], str(key, fields[1]));
        if ("1".equals(req.get("Watch")) && w == null) {
            key.addProperty("createTime", now());
            insert(table, key);
        } else if ("0".equals(req.get("Watch")) && w != null) {
            remove(table, w);
        }
    }

    /** The users a user follows (field bbsUserId, shown watchUserId) or who follow them. */
    private static Object people(Req req, String field, String shown) {
        req.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : latest(rows("bbsUserWatches", field, req.get("bbsUserId")), "createTime")) {
            JsonObject o = pick(Circle.user(str(w, shown)), "bbsUserId", "nickName", "headUrl");
            o.addProperty("createTime", str(w, "createTime"));
            list.add(o);
        }
        return req.page(list);
    }

    /** A user's bbsUsers row, made when they first change their profile. */
    private static JsonObject profile(String userId) {
        JsonObject p = find("bbsUsers", "userId", userId);
        if (p == null) {
            p = row("userId", userId);
            insert("bbsUsers", p);
        }
        return p;
    }

    /** A message as the lists show it, with the other user's name and head. */
    private static JsonObject message(JsonObject m, String other) {
        JsonObject o = pick(m, "id", "con", "createTime", "isRead");
        JsonObject u = Circle.user(other);
        o.addProperty("bbsUserId", other);
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("headUrl", str(u, "headUrl"));
        return o;
    }

    /** A message sent to me, by its Id. */
    private static JsonObject received(Req req) {
        JsonObject m = byId("bbsUserMsgs", req.get("Id"), "私信不存在");
        if (!str(req.user(), "id").equals(str(m, "toBbsUserId")) || str(m, "toDel").equals("1")) {
            throw new Fail("私信不存在");
        }
        return m;
    }

    private static boolean cata(Req req) {
        if (!req.get("cata").equals("点赞") && !req.get("cata").equals("评论")) {
            throw new Fail("未知的消息类别");
        }
        return req.get("cata").equals("点赞");
    }
}
