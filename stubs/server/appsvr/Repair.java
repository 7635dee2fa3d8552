// Stands in for the estate's repair desk and complaint box: repair orders with photos, their categories, ratings, complaints.
package appsvr;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class Repair {

    /** What the screens read of an order (FragmentRepairData, CreateRepairDetail). */
    private static final String[] ORDER = {"id", "orderNum", "serviceCata", "repairDes", "address", "contacts", "phone",
            "userPhone", "orderStatus", "payStatus", "payMoney", "payWay", "createTime", "checkTime", "servicesUserPhone",
            "takeingTime", "completeTime", "commentTime", "imgUrls"};

    static void register() {
        AppSvr.action("listDate.serviceScopeList", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject row : AppSvr.table("serviceScopes")) {
                    rows.add(AppSvr.pick(row, "txt"));
                }
                return rows;
            }
        });
        AppSvr.action("repairOrder.add", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject user = req.user();
                if (req.get("serviceCata").isEmpty() || req.get("repairDes").isEmpty()) {
                    throw new AppSvr.Fail("请填写维修类别和维修内容");
                }
                JsonObject room = AppSvr.byId("rooms", req.get("roomId"), "请先选择房间");
                JsonObject order = new JsonObject();
                for (String field : new String[]{"serviceCata", "repairDes", "contacts", "phone", "address", "memo", "roomId"}) {
                    order.addProperty(field, req.get(field));
                }
                order.addProperty("projectId", AppSvr.str(room, "projectId"));
                order.addProperty("userId", AppSvr.str(user, "id"));
                order.addProperty("userPhone", AppSvr.str(user, "phone"));
                order.addProperty("orderStatus", "0");
                order.addProperty("payStatus", "0");
                order.addProperty("payMoney", "0"); // nothing to pay until the estate sets it
                order.addProperty("payWay", "");
                order.addProperty("createTime", now());
                order.addProperty("imgUrls", paths(req));
                String id = AppSvr.insert("repairOrders", order);
                order.addProperty("orderNum", "BX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
                return null;
            }
        });
        AppSvr.action("repairOrder.listForUser", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                String status = req.get("orderStatus");
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject row : AppSvr.where("repairOrders", "userId", AppSvr.str(req.user(), "id"))) {
                    if (status.isEmpty() || status.equals(AppSvr.str(row, "orderStatus"))) {
                        rows.add(AppSvr.pick(row, ORDER));
                    }
                }
                Collections.reverse(rows);
                return req.page(rows);
            }
        });
        AppSvr.action("repairOrder.view", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                return AppSvr.pick(order(req), ORDER);
            }
        });
        AppSvr.action("repairOrder.cancel", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject order = order(req);
                if (!"0".equals(AppSvr.str(order, "orderStatus")) && !"1".equals(AppSvr.str(order, "orderStatus"))) {
                    throw new AppSvr.Fail("维修单已在维修，不能取消");
                }
                order.addProperty("orderStatus", "-1");
                order.addProperty("checkTime", now());
                return null;
            }
        });
        AppSvr.action("repairOrder.delete", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject order = order(req);
                if (!AppSvr.str(order, "orderStatus").startsWith("-")) {
                    throw new AppSvr.Fail("只能删除已取消的维修单");
                }
                AppSvr.remove("repairOrders", order);
                return null;
            }
        });
        AppSvr.action("repairOrder.comment", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject order = order(req);
                if (!"3".equals(AppSvr.str(order, "orderStatus"))) {
                    throw new AppSvr.Fail("维修完成后才能评价");
                }
                order.addProperty("commentMark", req.get("commentMark"));
                order.addProperty("commentDetail", req.get("commentDetail"));
                order.addProperty("commentTime", now());
                order.addProperty("orderStatus", "4");
                return null;
            }
        });
        AppSvr.action("suggestion.Add", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                JsonObject user = req.user();
                if (req.get("con").isEmpty()) {
                    throw new AppSvr.Fail("内容不能为空");
                }
                JsonObject row = new JsonObject();
                for (String field : new String[]{"cata", "InfoType", "title", "phone", "name", "con", "toProjectId", "orderId",
                        "complainPhone", "complainName", "complainUserId", "complainUserCata"}) {
                    row.addProperty(field, req.get(field));
                }
                row.addProperty("userId", AppSvr.str(user, "id"));
                row.addProperty("imgUrls", paths(req));
                row.addProperty("createTime", now());
                row.addProperty("status", "0");
                row.addProperty("reCon", "");
                AppSvr.insert("suggestions", row);
                return null;
            }
        });
        AppSvr.action("suggestion.List", new AppSvr.Action() {
            public Object run(AppSvr.Req req) {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject row : AppSvr.where("suggestions", "userId", AppSvr.str(req.user(), "id"))) {
                    if (matches(req, row, "title", "Title") && matches(req, row, "InfoType", "InfoType")
                            && matches(req, row, "cata", "Cata") && matches(req, row, "status", "status")) {
                        rows.add(AppSvr.pick(row, "name", "cata", "createTime", "con", "reCon", "status"));
                    }
                }
                Collections.reverse(rows);
                return req.page(rows);
            }
        });
    }

    /** The user's own order named by Id. */
    private static JsonObject order(AppSvr.Req req) {
        JsonObject order = AppSvr.byId("repairOrders", req.get("Id"), "维修单不存在");
        if (!AppSvr.str(order, "userId").equals(AppSvr.str(req.user(), "id"))) {
            throw new AppSvr.Fail("维修单不存在");
        }
        return order;
    }

    private static boolean matches(AppSvr.Req req, JsonObject row, String field, String param) {
        return req.get(param).isEmpty() || req.get(param).equals(AppSvr.str(row, field));
    }

    /** The uploaded photos' paths (image0, image1, ...), comma-separated, relative as the screens prefix a host. */
    private static String paths(AppSvr.Req req) {
        StringBuilder paths = new StringBuilder();
        for (String path : req.files.values()) {
            paths.append(paths.length() == 0 ? "" : ",").append(path.substring(1));
        }
        return paths.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
