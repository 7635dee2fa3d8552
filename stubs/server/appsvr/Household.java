// Stand-in for the estate server's household members, phone lists and places around a project.
package appsvr;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Household {

    /** The member fields of a user that the members' screens read. */
    private static final String[] PROFILE = {"name", "phone", "sex", "bornDate", "cardNo", "workPlace", "workTel", "workAddress"};
    /** The fields a member's edit may change; a blank one is left as it was. */
    private static final String[] EDITABLE = {"name", "cardNo", "sex", "bornDate", "workPlace", "workTel", "workAddress", "about"};

    static void register() {
        AppSvr.action("user.userList", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                String roomId = req.get("Roomid");
                member(req.user(), roomId);
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject link : AppSvr.where("roomUsers", "roomId", roomId)) {
                    if (req.get("relationType").isEmpty() || req.get("relationType").equals(AppSvr.str(link, "relationType"))) {
                        JsonObject row = AppSvr.pick(AppSvr.byId("users", AppSvr.str(link, "userId"), "成员不存在"), PROFILE);
                        for (String field : new String[] {"id", "roomId", "relationType", "status", "isChargeObj"}) {
                            row.add(field, link.get(field));
                        }
                        list.add(row);
                    }
                }
                return list;
            }
        });
        AppSvr.action("user.addUser", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                String roomId = req.get("roomId");
                owner(req.user(), roomId);
                if (req.get("name").isEmpty() || req.get("phone").isEmpty()) {
                    throw new AppSvr.Fail("请填写姓名和联系电话");
                }
                JsonObject user = AppSvr.find("users", "phone", req.get("phone"));
                if (user == null) {
                    // Someone not yet registered: kept without a password until they sign up.
                    user = new JsonObject();
                    for (String field : EDITABLE) {
                        user.addProperty(field, field.equals("bornDate") ? date(req.get(field)) : req.get(field));
                    }
                    user.addProperty("phone", req.get("phone"));
                    user.addProperty("pwd", "");
                    user.addProperty("headUrl", "");
                    user.addProperty("active", "0");
                    user.addProperty("loginToken", "");
                    AppSvr.insert("users", user);
                }
                for (JsonObject link : AppSvr.where("roomUsers", "roomId", roomId)) {
                    if (AppSvr.str(link, "userId").equals(AppSvr.str(user, "id"))) {
                        throw new AppSvr.Fail("该成员已在房屋中");
                    }
                }
                JsonObject link = new JsonObject();
                link.addProperty("roomId", roomId);
                link.addProperty("userId", AppSvr.str(user, "id"));
                link.addProperty("relationType", req.get("relationType"));
                link.addProperty("status", "1");
                link.addProperty("isChargeObj", "0");
                return AppSvr.insert("roomUsers", link);
            }
        });
        AppSvr.action("user.roomUserEdit", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject link = link(req.get("Id"));
                JsonObject me = req.user();
                if (!AppSvr.str(link, "userId").equals(AppSvr.str(me, "id"))) {
                    owner(me, AppSvr.str(link, "roomId"));
                }
                JsonObject user = AppSvr.byId("users", AppSvr.str(link, "userId"), "成员不存在");
                for (String field : EDITABLE) {
                    String value = field.equals("bornDate") ? date(req.get(field)) : req.get(field);
                    if (!value.isEmpty()) {
                        user.addProperty(field, value);
                    }
                }
                return AppSvr.str(link, "id");
            }
        });
        AppSvr.action("user.Delete", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject link = link(req.get("UserRoomId"));
                owner(req.user(), AppSvr.str(link, "roomId"));
                if (AppSvr.str(link, "relationType").equals("1")) {
                    throw new AppSvr.Fail("不能删除业主");
                }
                AppSvr.remove("roomUsers", link);
                return AppSvr.str(link, "id");
            }
        });
        AppSvr.action("user.setChargeObj", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject link = link(req.get("UserRoomId"));
                owner(req.user(), AppSvr.str(link, "roomId"));
                String isChargeObj = req.get("isChargeObj");
                if (isChargeObj.equals("1")) {
                    // A room has one fee payer.
                    for (JsonObject other : AppSvr.where("roomUsers", "roomId", AppSvr.str(link, "roomId"))) {
                        other.addProperty("isChargeObj", "0");
                    }
                }
                link.addProperty("isChargeObj", isChargeObj);
                return AppSvr.str(link, "id");
            }
        });
        AppSvr.action("project.CommPhoneList", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                // The projects of the user's rooms.
                Set<String> projects = new LinkedHashSet<String>();
                for (JsonObject link : AppSvr.where("roomUsers", "userId", AppSvr.str(req.user(), "id"))) {
                    JsonObject room = AppSvr.find("rooms", "id", AppSvr.str(link, "roomId"));
                    if (room != null) {
                        projects.add(AppSvr.str(room, "projectId"));
                    }
                }
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject cata : AppSvr.table("phoneCatas")) {
                    if (projects.contains(AppSvr.str(cata, "projectId"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("cataId", AppSvr.str(cata, "id"));
                        row.addProperty("cataName", AppSvr.str(cata, "cataName"));
                        JsonArray phones = new JsonArray();
                        for (JsonObject phone : AppSvr.where("phones", "cataId", AppSvr.str(cata, "id"))) {
                            phones.add(AppSvr.pick(phone, "title", "phone"));
                        }
                        row.add("phoneList", phones);
                        list.add(row);
                    }
                }
                return list;
            }
        });
        AppSvr.action("project.PhoneList", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                req.user();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject phone : AppSvr.where("phones", "projectId", req.get("ProjectId"))) {
                    if (req.get("CataId").isEmpty() || req.get("CataId").equals(AppSvr.str(phone, "cataId"))) {
                        list.add(AppSvr.pick(phone, "title", "phone"));
                    }
                }
                return req.page(list);
            }
        });
        AppSvr.action("projectAroundCata.List", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                List<JsonObject> list = AppSvr.table("aroundCatas");
                Collections.sort(list, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Integer.parseInt(AppSvr.str(a, "sort")) - Integer.parseInt(AppSvr.str(b, "sort"));
                    }
                });
                List<JsonObject> reply = new ArrayList<JsonObject>();
                for (JsonObject cata : req.page(list)) {
                    reply.add(AppSvr.pick(cata, "id", "cataName", "picUrl"));
                }
                return reply;
            }
        });
        AppSvr.action("projectAround.List", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject place : AppSvr.where("arounds", "projectId", req.get("projectId"))) {
                    if (req.get("CataId").isEmpty() || req.get("CataId").equals(AppSvr.str(place, "cataId"))) {
                        JsonObject row = AppSvr.pick(place, "title", "des", "phone");
                        row.addProperty("cataName", AppSvr.str(AppSvr.byId("aroundCatas", AppSvr.str(place, "cataId"), "分类不存在"), "cataName"));
                        list.add(row);
                    }
                }
                return req.page(list);
            }
        });
    }

    /** The user's link to the room, or a refusal. */
    static JsonObject member(JsonObject user, String roomId) {
        for (JsonObject link : AppSvr.where("roomUsers", "roomId", roomId)) {
            if (AppSvr.str(link, "userId").equals(AppSvr.str(user, "id"))) {
                return link;
            }
        }
        throw new AppSvr.Fail("您不是该房屋的成员");
    }

    /** Refuses unless the user is the room's owner. */
    private static void owner(JsonObject user, String roomId) {
        if (!AppSvr.str(member(user, roomId), "relationType").equals("1")) {
            throw new AppSvr.Fail("只有业主才能管理成员");
        }
    }

    private static JsonObject link(String id) {
        return AppSvr.byId("roomUsers", id, "成员不存在");
    }

    /** A picked date (yyyy-MM-dd), or "" for anything else, such as the button's label. */
    private static String date(String value) {
        return value.matches("\\d{4}-\\d{2}-\\d{2}.*") ? value : "";
    }
}
