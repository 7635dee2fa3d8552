// Stands in for the estate server's community circle: circle users (the app's users), topics with pictures, replies, likes, reports and their reasons, unread counts.
package appsvr;

import static appsvr.AppSvr.*;
import static appsvr.News.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Records: bbsTopics (projectId, groupId, bbsUserId, cont, imgUrls, pubDate, tagsList, status),
 * bbsTopicReplies (topicId, bbsUserId, relyId "0" or the reply answered, cont, createTime, status,
 * isRead), bbsTopicStars (topicId, bbsUserId, starDate, isRead), bbsTopicAlerts (topicId, relyId,
 * bbsUserId who reports, toBbsUserId reported, projectId, alertReason, alertDate, status, isRead);
 * from the data file bbsAlertReasons and bbsGroups (a group's bbsUserId is its admin). A circle
 * user's id is the app user's id; bbsUsers rows (userId, nickName, ...) hold what a user changed of
 * the profile made from the app's user. bbsGroupWatches (groupId, bbsUserId), bbsUserWatches
 * (bbsUserId follows watchUserId) and bbsUserMsgs (toBbsUserId, isRead, toDel) are counted here; CircleSocial keeps them.
 */
final class Circle {

    static void register() {
        action("bbsTopic.List", req -> topics(req, req.get("CreateUserId")));
        action("bbsTopic.ListForUser", req -> topics(req, str(req.user(), "id")));
        action("bbsTopic.View", req -> {
            String me = str(req.user(), "id");
            JsonObject t = topic(req.get("Id"));
            JsonObject o = topic(t, me);
            o.addProperty("projectId", str(t, "projectId"));
            o.addProperty("adminId", admin(t, me) ? "1" : "0");
            o.addProperty("isTop", tags(t).contains("推荐") ? "1" : "0");
            List<JsonObject> heads = new ArrayList<>();
            for (JsonObject s : latest(rows("bbsTopicStars", "topicId", str(t, "id")), "starDate")) {
                if (heads.size() < 8) {
                    heads.add(pick(user(str(s, "bbsUserId")), "bbsUserId", "headUrl"));
                }
            }
            o.add("starUserHead", GSON.toJsonTree(heads));
            return o;
        });
        action("bbsTopic.Add", req -> {
            String me = str(req.user(), "id");
            StringBuilder paths = new StringBuilder();
            for (String path : req.files.values()) {
                paths.append(paths.length() == 0 ? "" : ",").append(path.substring(1));
            }
            if (req.get("Cont").isEmpty() && paths.length() == 0) {
                throw new Fail("请输入内容或添加图片");
            }
            return insert("bbsTopics", row("projectId", req.get("projectId"), "groupId", req.get("GroupId"), "bbsUserId", me,
                    "cont", req.get("Cont"), "imgUrls", paths.toString(), "pubDate", now(), "tagsList", "", "status", "1"));
        });
        action("bbsTopic.Delete", req -> {
            String me = str(req.user(), "id");
            JsonObject t = topic(req.get("Id"));
            if (!me.equals(str(t, "bbsUserId")) && !admin(t, me)) {
                throw new Fail("您不能删除该帖子");
            }
            remove("bbsTopics", t);
            for (String table : new String[]{"bbsTopicReplies", "bbsTopicStars"}) {
                for (JsonObject r : rows(table, "topicId", str(t, "id"))) {
                    remove(table, r);
                }
            }
            return "删除成功";
        });
        action("bbsTopic.Star", req -> {
            String me = str(req.user(), "id");
            String id = str(topic(req.get("TopicId")), "id");
            JsonObject star = first("bbsTopicStars", "topicId", id, "bbsUserId", me);
            if ("1".equals(req.get("Star")) && star == null) {
                return insert("bbsTopicStars", row("topicId", id, "bbsUserId", me, "starDate", now(), "isRead", "0"));
            } else if ("0".equals(req.get("Star")) && star != null) {
                remove("bbsTopicStars", star);
            }
            return "";
        });
        action("bbsTopic.StarList", req -> {
            req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : latest(rows("bbsTopicStars", "topicId", req.get("topicId")), "starDate")) {
                JsonObject o = pick(user(str(s, "bbsUserId")), "bbsUserId", "nickName", "headUrl");
                o.addProperty("starDate", str(s, "starDate"));
                rows.add(o);
            }
            return req.page(rows);
        });
        // mode "on" gives the topic the tag, "off" takes it away; only its group's admin may
        action("bbsTopic.SetTag", req -> {
            JsonObject t = topic(req.get("id"));
            if (!admin(t, str(req.user(), "id"))) {
                throw new Fail("您不是该圈子的管理员");
            }
            Set<String> tags = tags(t);
            if ("on".equals(req.get("mode"))) {
                tags.add(req.get("tag"));
            } else {
                tags.remove(req.get("tag"));
            }
            t.addProperty("tagsList", String.join(",", tags));
            return "";
        });
        action("bbsTopicReply.Add", req -> {
            String me = str(req.user(), "id");
            String id = str(topic(req.get("TopicId")), "id");
            String relyId = req.get("RelyId").isEmpty() ? "0" : req.get("RelyId");
            if (!relyId.equals("0")) {
                byId("bbsTopicReplies", relyId, "回复不存在");
            }
            if (req.get("Cont").isEmpty()) {
                throw new Fail("请输入内容");
            }
            return insert("bbsTopicReplies", row("topicId", id, "bbsUserId", me, "relyId", relyId, "cont", req.get("Cont"),
                    "createTime", now(), "status", "1", "isRead", "0"));
        });
        action("bbsTopicReply.List", req -> {
            req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : latest(rows("bbsTopicReplies", "topicId", req.get("topicId")), "createTime")) {
                if (match(r, "relyId", req.get("RelyId")) && match(r, "bbsUserId", req.get("createUserId"))
                        && match(r, "status", req.get("status"))) {
                    JsonObject o = pick(r, "id", "topicId", "bbsUserId", "relyId", "cont", "createTime");
                    JsonObject u = user(str(r, "bbsUserId"));
                    o.addProperty("nickName", str(u, "nickName"));
                    o.addProperty("headUrl", str(u, "headUrl"));
                    JsonObject to = find("bbsTopicReplies", "id", str(r, "relyId"));
                    o.addProperty("toNickName", to == null ? "" : str(user(str(to, "bbsUserId")), "nickName"));
                    rows.add(o);
                }
            }
            return req.page(rows);
        });
        // by the reply's writer, the topic's writer or the group's admin
        action("bbsTopicReply.Delete", req -> {
            String me = str(req.user(), "id");
            JsonObject r = byId("bbsTopicReplies", req.get("Id"), "回复不存在");
            JsonObject t = topic(str(r, "topicId"));
            if (!me.equals(str(r, "bbsUserId")) && !me.equals(str(t, "bbsUserId")) && !admin(t, me)) {
                throw new Fail("您不能删除该回复");
            }
            remove("bbsTopicReplies", r);
            return "";
        });
        // relyId "0" reports the topic, another its reply
        action("bbsTopicAlert.Add", req -> {
            String me = str(req.user(), "id");
            JsonObject t = topic(req.get("topicId"));
            String relyId = req.get("relyId").isEmpty() ? "0" : req.get("relyId");
            JsonObject reported = relyId.equals("0") ? t : byId("bbsTopicReplies", relyId, "回复不存在");
            if (req.get("alertReason").isEmpty()) {
                throw new Fail("请选择举报原因");
            }
            return insert("bbsTopicAlerts", row("topicId", str(t, "id"), "relyId", relyId, "bbsUserId", me,
                    "toBbsUserId", str(reported, "bbsUserId"), "projectId", str(t, "projectId"),
                    "alertReason", req.get("alertReason"), "alertDate", now(), "status", "0", "isRead", "0"));
        });
        action("bbs.GetAlertReason", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : table("bbsAlertReasons")) {
                rows.add(pick(r, "id", "txt"));
            }
            return rows;
        });
        action("bbsUser.Get", req -> user(str(req.user(), "id")));
        action("bbsUser.View", req -> {
            req.user();
            return user(str(byId("users", req.get("id"), "用户不存在"), "id"));
        });
        // a user's page: who follows them, whom they follow, their groups
        action("bbsUser.InfoCount", req -> {
            String me = str(req.user(), "id");
            String id = req.get("id").isEmpty() ? me : str(byId("users", req.get("id"), "用户不存在"), "id");
            JsonObject o = pick(user(id), "id", "nickName", "motto", "headUrl");
            o.addProperty("fansNum", String.valueOf(rows("bbsUserWatches", "watchUserId", id).size()));
            o.addProperty("watchNum", String.valueOf(rows("bbsUserWatches", "bbsUserId", id).size()));
            o.addProperty("groupNum", String.valueOf(groups(id).size()));
            return o;
        });
        // what others did to my posts and sent me that I have not read
        action("bbsUser.NoReadMsgCount", req -> {
            String me = str(req.user(), "id");
            JsonObject o = new JsonObject();
            o.addProperty("userMsgNum", String.valueOf(rows("bbsUserMsgs", "toBbsUserId", me, "isRead", "0", "toDel", "0").size()));
            o.addProperty("starNum", String.valueOf(unread(toMine("bbsTopicStars", me))));
            o.addProperty("relyNum", String.valueOf(unread(toMine("bbsTopicReplies", me))));
            o.addProperty("alertNum", String.valueOf(rows("bbsTopicAlerts", "toBbsUserId", me, "isRead", "0").size()));
            return o;
        });
    }

    /**
     * A page of a project's topics, newest first: of a group, of a writer, with a status, with a
     * tag (or by likes and replies for "热门"), or (onlyMyGroup "1") of the groups I am in.
     */
    private static Object topics(Req req, String writer) {
        String me = str(req.user(), "id");
        String tag = req.get("Tag");
        List<String> myGroups = groups(me);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : latest(rows("bbsTopics", "projectId", req.get("projectId")), "pubDate")) {
            if (match(t, "groupId", req.get("groupId")) && match(t, "bbsUserId", writer) && match(t, "status", req.get("Status"))
                    && (tag.isEmpty() || tag.equals("热门") || tags(t).contains(tag))
                    && (!"1".equals(req.get("onlyMyGroup")) || myGroups.contains(str(t, "groupId")))) {
                rows.add(topic(t, me));
            }
        }
        if (tag.equals("热门")) {
            rows.sort((a, b) -> hot(b) - hot(a));
        }
        return req.page(rows);
    }

    /** A topic as the lists show it to me: its writer, group, likes, replies and my like ("0" if none). */
    private static JsonObject topic(JsonObject t, String me) {
        String id = str(t, "id");
        JsonObject o = pick(t, "id", "groupId", "bbsUserId", "cont", "pubDate", "tagsList", "imgUrls");
        JsonObject u = user(str(t, "bbsUserId"));
        for (String field : new String[]{"nickName", "headUrl", "sex"}) {
            o.addProperty(field, str(u, field));
        }
        JsonObject group = find("bbsGroups", "id", str(t, "groupId"));
        o.addProperty("groupName", group == null ? "" : str(group, "groupName"));
        o.addProperty("starCount", String.valueOf(rows("bbsTopicStars", "topicId", id).size()));
        o.addProperty("relyCount", String.valueOf(rows("bbsTopicReplies", "topicId", id).size()));
        JsonObject star = first("bbsTopicStars", "topicId", id, "bbsUserId", me);
        o.addProperty("starId", star == null ? "0" : str(star, "id"));
        return o;
    }

    private static JsonObject topic(String id) {
        return byId("bbsTopics", id, "该帖子不存在或已删除");
    }

    private static int hot(JsonObject topic) {
        return Integer.parseInt(str(topic, "starCount")) + Integer.parseInt(str(topic, "relyCount"));
    }

    private static Set<String> tags(JsonObject t) {
        Set<String> tags = new LinkedHashSet<>(Arrays.asList(str(t, "tagsList").split(",")));
        tags.remove("");
        return tags;
    }

    /** Whether the user admins the topic's group. */
    private static boolean admin(JsonObject t, String userId) {
        JsonObject group = find("bbsGroups", "id", str(t, "groupId"));
        return group != null && userId.equals(str(group, "bbsUserId"));
    }

    /** The groups a user runs or follows. */
    static List<String> groups(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject g : rows("bbsGroups", "bbsUserId", userId)) {
            ids.add(str(g, "id"));
        }
        for (JsonObject w : rows("bbsGroupWatches", "bbsUserId", userId)) {
            ids.add(str(w, "groupId"));
        }
        return new ArrayList<>(ids);
    }

    /** Likes (bbsTopicStars) on my topics, or replies (bbsTopicReplies) to my topics or replies, by others. */
    static List<JsonObject> toMine(String table, String me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (!me.equals(str(r, "bbsUserId")) && (!str(r, "relyId").matches("[1-9].*")
                    ? mine("bbsTopics", str(r, "topicId"), me) : mine("bbsTopicReplies", str(r, "relyId"), me))) {
                rows.add(r);
            }
        }
        return rows;
    }

    static long unread(List<JsonObject> rows) {
        return rows.stream().filter(r -> str(r, "isRead").equals("0")).count();
    }

    private static boolean mine(String table, String id, String me) {
        JsonObject row = find(table, "id", id);
        return row != null && me.equals(str(row, "bbsUserId"));
    }

    /** A circle user: the app's user, with what they changed of their circle profile. */
    static JsonObject user(String userId) {
        JsonObject u = find("users", "id", userId);
        JsonObject o = row("id", userId, "bbsUserId", userId, "nickName", u == null ? "" : str(u, "name"),
                "headUrl", u == null ? "" : str(u, "headUrl"), "sex", u == null ? "" : str(u, "sex"),
                "bornDate", u == null || str(u, "bornDate").isEmpty() ? "" : str(u, "bornDate") + " 00:00:00",
                "motto", "", "qq", "", "email", "", "habits", "");
        JsonObject changed = find("bbsUsers", "userId", userId);
        if (changed != null) {
            for (String field : changed.keySet()) {
                if (!field.equals("id") && !field.equals("userId")) {
                    o.add(field, changed.get(field));
                }
            }
        }
        return o;
    }

    /** Newest first; of rows with the same time, the one added last. */
    static List<JsonObject> latest(List<JsonObject> rows, String field) {
        Collections.reverse(rows);
        return newest(rows, field);
    }
}
