// Stand-in for the estate server's account actions of the "My" tab (details, password, avatar, guides, fund) and the door-lock cloud's device list.
package appsvr;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

final class My {

    /** The details a user may change, as user.update sends them. */
    private static final String[] DETAILS = {"name", "sex", "bornDate", "workPlace", "workTel", "workAddress", "about"};

    static void register() {
        AppSvr.action("user.get", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject user = AppSvr.pick(req.user(), DETAILS);
                user.add("phone", req.user().get("phone"));
                user.add("headUrl", req.user().get("headUrl"));
                return user;
            }
        });
        AppSvr.action("user.update", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject user = req.user();
                if (req.get("name").isEmpty()) {
                    throw new AppSvr.Fail("请输入姓名");
                }
                for (String field : DETAILS) {
                    user.addProperty(field, req.get(field));
                }
                return "";
            }
        });
        AppSvr.action("user.changePwd", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject user = req.user();
                if (!AppSvr.str(user, "pwd").equalsIgnoreCase(req.get("OldPwd"))) {
                    throw new AppSvr.Fail("原密码错误");
                }
                user.addProperty("pwd", req.get("Pwd"));
                return "";
            }
        });
        // The avatar arrives as the file "imagefile"; its path is kept relative, as FragmentMy prefixes a host.
        AppSvr.action("user.setHeadUrl", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject user = req.user();
                if (!req.files.containsKey("imagefile")) {
                    throw new AppSvr.Fail("请选择头像");
                }
                user.addProperty("headUrl", req.files.get("imagefile").substring(1));
                return AppSvr.str(user, "headUrl");
            }
        });
        AppSvr.action("commInfo.ServiceGuideList", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                req.user();
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject row : AppSvr.where("serviceGuides", "projectId", req.get("projectId"))) {
                    if (AppSvr.str(row, "title").contains(req.get("Title"))) {
                        rows.add(AppSvr.pick(row, "title", "con", "createTime", "picUrl"));
                    }
                }
                Collections.reverse(rows);
                return req.page(rows);
            }
        });
        // The fund of a room the user lives in, with the room's owner as the depositor.
        AppSvr.action("fundManage.Get", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                String roomId = req.get("roomId");
                Household.member(req.user(), roomId);
                JsonObject fund = AppSvr.find("funds", "roomId", roomId);
                if (fund == null) {
                    throw new AppSvr.Fail("该房屋暂无维修资金信息");
                }
                JsonObject room = AppSvr.byId("rooms", roomId, "房间不存在");
                JsonObject row = AppSvr.pick(room, "buildingName", "unit", "roomName");
                row.addProperty("projectName", AppSvr.str(AppSvr.byId("projects", AppSvr.str(room, "projectId"), "小区不存在"), "projectName"));
                for (JsonObject link : AppSvr.where("roomUsers", "roomId", roomId)) {
                    if ("1".equals(AppSvr.str(link, "relationType"))) {
                        row.addProperty("userName", AppSvr.str(AppSvr.byId("users", AppSvr.str(link, "userId"), "业主不存在"), "name"));
                    }
                }
                row.add("handInDate", fund.get("handInDate"));
                row.add("money2", fund.get("money2"));
                return row;
            }
        });
        // The lock cloud knows the accounts that Login registered as employees. The app sends one
        // fixed password for every account, so only the account is checked; a login hands out a client_id.
        AppSvr.door("connection", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject employee = AppSvr.find("employees", "app_account", AppSvr.str(req.json, "username"));
                JsonObject reply = new JsonObject();
                if (employee == null) {
                    reply.addProperty("ret", 1);
                    reply.addProperty("msg", "account not found");
                    return reply;
                }
                employee.addProperty("client_id", UUID.randomUUID().toString());
                reply.addProperty("ret", 0);
                reply.add("data", AppSvr.pick(employee, "client_id"));
                return reply;
            }
        });
        // The doors of the projects and buildings of the account's rooms: a door of no building is a project gate.
        AppSvr.door("users/userinfo/rid", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject employee = AppSvr.find("employees", "client_id", req.get("client_id"));
                JsonObject user = employee == null ? null : AppSvr.find("users", "phone", AppSvr.str(employee, "app_account"));
                JsonObject reply = new JsonObject();
                if (user == null) {
                    reply.addProperty("ret", 1);
                    reply.addProperty("msg", "client_id invalid");
                    return reply;
                }
                List<JsonObject> doors = new ArrayList<JsonObject>();
                for (JsonObject door : AppSvr.table("doorDevices")) {
                    for (JsonObject room : Account.rooms(user, "", "roomName")) {
                        String building = AppSvr.str(door, "buildingName");
                        if (AppSvr.str(door, "projectId").equals(AppSvr.str(room, "projectId"))
                                && (building.isEmpty() || building.equals(AppSvr.str(room, "buildingName")))) {
                            doors.add(AppSvr.pick(door, "devSn", "devName", "devMac", "eKey"));
                            break;
                        }
                    }
                }
                reply.addProperty("ret", 0);
                reply.add("data", AppSvr.GSON.toJsonTree(doors));
                return reply;
            }
        });
    }
}
