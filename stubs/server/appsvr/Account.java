// Stand-in for the estate server's account actions (log in, register, codes by SMS, passwords, rooms) and the door-lock cloud's employee list.
package appsvr;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class Account {

    private static final Random RANDOM = new Random();

    static void register() {
        AppSvr.action("user.login", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject user = registered(req.get("Phone"));
                if (!"1".equals(AppSvr.str(user, "active"))) {
                    throw new AppSvr.Fail("账号未激活，请先激活");
                }
                if (!AppSvr.str(user, "pwd").equals(req.get("Pwd"))) {
                    throw new AppSvr.Fail("密码错误");
                }
                user.addProperty("loginToken", UUID.randomUUID().toString().replace("-", ""));
                JsonObject reply = AppSvr.pick(user, "id", "loginToken", "name", "phone", "workAddress");
                reply.add("RoomArr", AppSvr.GSON.toJsonTree(rooms(user, "", "roomNum")));
                return reply;
            }
        });
        AppSvr.action("user.IsActive", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                return "1".equals(AppSvr.str(registered(req.get("Phone")), "active")) ? "是" : "否";
            }
        });
        AppSvr.action("user.ExistsPhone", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                return AppSvr.find("users", "phone", req.get("phone")) == null ? "0" : "1";
            }
        });
        // Nothing is sent: the code is kept in the table smsCodes and printed here, in its stead.
        AppSvr.action("smsSend.Send", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                String phone = req.get("Phone");
                String type = req.get("msgType");
                if (phone.isEmpty()) {
                    throw new AppSvr.Fail("手机号不能为空");
                }
                if ("注册".equals(type) && AppSvr.find("users", "phone", phone) != null) {
                    throw new AppSvr.Fail("该手机号已注册");
                } else if (!"注册".equals(type)) {
                    registered(phone);
                }
                JsonObject old = code(phone, type);
                if (old != null) {
                    AppSvr.remove("smsCodes", old);
                }
                JsonObject row = new JsonObject();
                row.addProperty("phone", phone);
                row.addProperty("msgType", type);
                row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
                AppSvr.insert("smsCodes", row);
                System.out.println("AppSvr smsSend.Send: " + phone + " " + type + " 验证码 " + AppSvr.str(row, "code"));
                return "";
            }
        });
        AppSvr.action("smsSend.Check", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                check(req);
                return "";
            }
        });
        AppSvr.action("user.reg", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject code = check(req);
                if (AppSvr.find("users", "phone", req.get("phone")) != null) {
                    throw new AppSvr.Fail("该手机号已注册");
                }
                JsonObject room = room(req);
                JsonObject user = new JsonObject();
                for (String field : new String[] {"phone", "pwd", "name", "sex", "bornDate", "cardNo", "workPlace", "workTel", "workAddress", "about"}) {
                    user.addProperty(field, req.get(field));
                }
                user.addProperty("headUrl", "");
                user.addProperty("active", "1");
                user.addProperty("loginToken", "");
                AppSvr.insert("users", user);
                AppSvr.remove("smsCodes", code);
                join(user, room, req.get("RegMemo"));
                return "";
            }
        });
        AppSvr.action("user.ReSetPwd", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject code = check(req);
                JsonObject user = registered(req.get("Phone"));
                user.addProperty("pwd", req.get("Pwd"));
                if ("账号激活".equals(req.get("msgType"))) {
                    user.addProperty("active", "1");
                }
                AppSvr.remove("smsCodes", code);
                return "";
            }
        });
        AppSvr.action("project.List", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                List<JsonObject> projects = new ArrayList<JsonObject>();
                for (JsonObject project : AppSvr.table("projects")) {
                    projects.add(AppSvr.pick(project, "id", "projectName"));
                }
                return projects;
            }
        });
        AppSvr.action("user.roomList", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                return rooms(req.user(), req.get("relationType"), "roomName");
            }
        });
        // No estate staff here to review applications: one for a room that exists is granted at once.
        AppSvr.action("user.RoomApply", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                join(req.user(), room(req), req.get("RegMemo"));
                return "";
            }
        });
        // Login registers the user as an employee of the lock cloud; it reads nothing of the reply but a JSON object.
        AppSvr.door("server/employees", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject data = req.json.getAsJsonObject("data");
                if (AppSvr.find("employees", "app_account", AppSvr.str(data, "app_account")) == null) {
                    AppSvr.insert("employees", AppSvr.pick(data, "emp_name", "app_account"));
                }
                return new JsonObject();
            }
        });
    }

    private static JsonObject registered(String phone) {
        JsonObject user = AppSvr.find("users", "phone", phone);
        if (user == null) {
            throw new AppSvr.Fail("该手机号未注册");
        }
        return user;
    }

    private static JsonObject code(String phone, String type) {
        for (JsonObject row : AppSvr.where("smsCodes", "phone", phone)) {
            if (type.equals(AppSvr.str(row, "msgType"))) {
                return row;
            }
        }
        return null;
    }

    /** The kept code that the request's phone, msgType and Code match, or a refusal. */
    private static JsonObject check(AppSvr.Req req) {
        JsonObject code = code(req.get("Phone"), req.get("msgType"));
        if (code == null || !AppSvr.str(code, "code").equals(req.get("Code"))) {
            throw new AppSvr.Fail("验证码错误");
        }
        return code;
    }

    /** The room of projectId that RegRoom names as building-unit-room (e.g. 1-1-301), or a refusal. */
    private static JsonObject room(AppSvr.Req req) {
        AppSvr.byId("projects", req.get("projectId"), "请选择小区");
        for (JsonObject room : AppSvr.where("rooms", "projectId", req.get("projectId"))) {
            String name = AppSvr.str(room, "buildingName") + "-" + AppSvr.str(room, "unit") + "-" + AppSvr.str(room, "roomName");
            if (name.equals(req.get("RegRoom").replace(" ", ""))) {
                return room;
            }
        }
        throw new AppSvr.Fail("该小区没有这个房间，请按 楼号-单元-房间号 填写");
    }

    /** Makes the user a resident of the room: its owner if it has none yet, else family. */
    private static void join(JsonObject user, JsonObject room, String memo) {
        String roomId = AppSvr.str(room, "id");
        boolean owned = false;
        for (JsonObject row : AppSvr.where("roomUsers", "roomId", roomId)) {
            if (AppSvr.str(row, "userId").equals(AppSvr.str(user, "id"))) {
                throw new AppSvr.Fail("您已是该房间的住户");
            }
            owned |= "1".equals(AppSvr.str(row, "relationType"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("roomId", roomId);
        row.addProperty("userId", AppSvr.str(user, "id"));
        row.addProperty("relationType", owned ? "3" : "1");
        row.addProperty("status", "1");
        row.addProperty("isChargeObj", owned ? "0" : "1");
        row.addProperty("regMemo", memo);
        AppSvr.insert("roomUsers", row);
    }

    /** The user's rooms (of one relationType, if given) with their projects; roomKey names the room's name field. */
    static List<JsonObject> rooms(JsonObject user, String relationType, String roomKey) {
        List<JsonObject> rooms = new ArrayList<JsonObject>();
        for (JsonObject link : AppSvr.where("roomUsers", "userId", AppSvr.str(user, "id"))) {
            if (!"1".equals(AppSvr.str(link, "status")) || !relationType.isEmpty() && !relationType.equals(AppSvr.str(link, "relationType"))) {
                continue;
            }
            JsonObject room = AppSvr.byId("rooms", AppSvr.str(link, "roomId"), "房间不存在");
            JsonObject project = AppSvr.byId("projects", AppSvr.str(room, "projectId"), "小区不存在");
            JsonObject row = AppSvr.pick(room, "projectId", "buildingName", "unit", "floor", "area1", "area2");
            row.addProperty("roomId", AppSvr.str(room, "id"));
            row.addProperty(roomKey, AppSvr.str(room, "roomName"));
            row.addProperty("projectName", AppSvr.str(project, "projectName"));
            row.addProperty("lng", AppSvr.str(project, "lng"));
            row.addProperty("lat", AppSvr.str(project, "lat"));
            row.addProperty("relationType", AppSvr.str(link, "relationType"));
            rooms.add(row);
        }
        return rooms;
    }
}
