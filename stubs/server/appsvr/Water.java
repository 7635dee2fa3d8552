// Stand-in for the estate server's water shop, room fee and pay record actions (waterOrder.*, roomFee.*, payManage.*).
package appsvr;

import static appsvr.AppSvr.byId;
import static appsvr.AppSvr.find;
import static appsvr.AppSvr.pick;
import static appsvr.AppSvr.str;
import static appsvr.AppSvr.where;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class Water {
    private static final String[] PRODUCT = {"id", "productName", "size", "price", "picUrl"};
    private static final String[] ORDER = {"id", "payOrderNum", "productName", "size", "price", "picUrl", "amount", "amt",
            "needTime", "address", "name", "phone", "payStatus", "orderStatus", "starLevel"};
    private static final String[] FEE = {"id", "roomId", "feeCataId", "feeCata", "needAmt", "realAmt", "realNeedamt",
            "feeStartDate", "feeEndDate", "status", "addDate", "payDate"};

    static void register() {
        AppSvr.action("waterOrder.ProductList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : req.page(where("waterProducts", "projectId", req.get("projectid")))) {
                rows.add(pick(row, PRODUCT));
            }
            return rows;
        });
        AppSvr.action("waterOrder.Add", req -> {
            JsonObject user = req.user();
            JsonObject room = room(user, req.get("roomid"));
            JsonObject product = byId("waterProducts", req.get("productId"), "商品不存在");
            int amount = req.get("Amount").matches("\\d{1,4}") ? Integer.parseInt(req.get("Amount")) : 0;
            if (amount < 1) {
                throw new AppSvr.Fail("请输入购买数量");
            }
            JsonObject order = pick(product, "productName", "size", "price", "picUrl");
            order.addProperty("userId", str(user, "id"));
            order.addProperty("roomId", str(room, "id"));
            order.addProperty("productId", str(product, "id"));
            order.addProperty("amount", String.valueOf(amount));
            order.addProperty("amt", new BigDecimal(str(product, "price")).multiply(BigDecimal.valueOf(amount)).toPlainString());
            order.addProperty("needTime", req.get("NeedTime"));
            order.addProperty("memo", req.get("Memo"));
            order.addProperty("address", str(byId("projects", str(room, "projectId"), "小区不存在"), "projectName")
                    + str(room, "buildingName") + "#" + str(room, "unit") + "单元" + str(room, "roomName"));
            order.addProperty("name", str(user, "name"));
            order.addProperty("phone", str(user, "phone"));
            order.addProperty("payStatus", "0");
            order.addProperty("orderStatus", "0");
            order.addProperty("starLevel", "0");
            order.addProperty("addDate", now("yyyy-MM-dd HH:mm:ss"));
            String id = AppSvr.insert("waterOrders", order);
            order.addProperty("payOrderNum", "W" + now("yyyyMMddHHmmss") + String.format("%05d", Long.parseLong(id)));
            return pick(order, ORDER);
        });
        AppSvr.action("waterOrder.ListForUser", req -> {
            String userId = str(req.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : where("waterOrders", "roomId", req.get("roomid"))) {
                if (str(row, "userId").equals(userId) && matches(req, row, "orderStatus", "payStatus", "starLevel")) {
                    rows.add(0, pick(row, ORDER));
                }
            }
            return req.page(rows);
        });
        AppSvr.action("waterOrder.View", req -> pick(order(req, req.get("Id")), ORDER));
        AppSvr.action("waterOrder.Refund", req -> {
            JsonObject order = order(req, req.get("Id"));
            if (!str(order, "payStatus").equals("1") || !str(order, "orderStatus").equals("1")) {
                throw new AppSvr.Fail("该订单不能退款");
            }
            order.addProperty("orderStatus", "4");
            return "";
        });
        AppSvr.action("waterOrder.Delete", req -> {
            JsonObject order = order(req, req.get("Id"));
            if (!str(order, "payStatus").equals("0")) {
                throw new AppSvr.Fail("已支付的订单不能删除");
            }
            AppSvr.remove("waterOrders", order);
            return "";
        });
        AppSvr.action("waterOrder.Comment", req -> {
            JsonObject order = order(req, req.get("Id"));
            if (!str(order, "orderStatus").equals("3") || !str(order, "starLevel").equals("0")) {
                throw new AppSvr.Fail("该订单不能评价");
            }
            if (!req.get("starLevel").matches("[1-5]")) {
                throw new AppSvr.Fail("请选择评分");
            }
            order.addProperty("starLevel", req.get("starLevel"));
            order.addProperty("commentCont", req.get("commentCont"));
            return "";
        });
        AppSvr.action("roomFee.ListForUser", req -> {
            JsonObject room = room(req.user(), req.get("roomid"));
            List<JsonObject> list = new ArrayList<>();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject fee : where("roomFees", "roomId", str(room, "id"))) {
                if (matches(req, fee, "status", "feeCataId")) {
                    JsonObject row = pick(fee, FEE);
                    row.add("buildingName", room.get("buildingName"));
                    row.add("unit", room.get("unit"));
                    row.add("floorNum", room.get("floor"));
                    row.add("roomName", room.get("roomName"));
                    list.add(row);
                    all = all.add(new BigDecimal(str(fee, "realNeedamt")));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("allNeedAmt", all.toPlainString());
            result.add("list", AppSvr.GSON.toJsonTree(list));
            return result;
        });
        AppSvr.action("roomFee.PayListForUser", req -> {
            room(req.user(), req.get("roomid"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject pay : where("feePays", "roomId", req.get("roomid"))) {
                if ((req.get("roomFeeId").isEmpty() || req.get("roomFeeId").equals(str(pay, "roomFeeId")))
                        && (req.get("payCata").isEmpty() || req.get("payCata").equals(str(pay, "cata")))) {
                    rows.add(pick(pay, "moneys", "payDate", "cata"));
                }
            }
            return rows;
        });
        // Pay records: the amount is what the fees, water order or repair order covered still owe.
        AppSvr.action("payManage.CreatePayRecord", req -> {
            JsonObject record = record(req, req.get("Id"), req.get("PayType"));
            record.add("userPhone", req.user().get("phone"));
            return record;
        });
        AppSvr.action("payManage.CreatePayRecordForFee", req -> record(req, req.get("ids"), "交费"));
        AppSvr.action("payManage.CreatePayRecordForOrder", req -> record(req, req.get("orderId"), "维修"));
        AppSvr.action("payManage.CreateWxPayRecord", req -> wx(record(req, req.get("Id"), req.get("PayType"))));
        AppSvr.action("payManage.CreateWxPayRecordForFee", req -> wx(record(req, req.get("ids"), req.get("body"))));
        AppSvr.action("payManage.CreateWxPayRecordForOrder", req -> wx(record(req, req.get("orderId"), "维修")));
    }

    /** The room, if the user lives there. */
    private static JsonObject room(JsonObject user, String roomId) {
        for (JsonObject link : where("roomUsers", "roomId", roomId)) {
            if (str(link, "userId").equals(str(user, "id")) && str(link, "status").equals("1")) {
                return byId("rooms", roomId, "房间不存在");
            }
        }
        throw new AppSvr.Fail("请先选择您的房间");
    }

    /** The water order of this id, if it is the user's. */
    private static JsonObject order(AppSvr.Req req, String id) {
        JsonObject order = byId("waterOrders", id, "订单不存在");
        if (!str(order, "userId").equals(str(req.user(), "id"))) {
            throw new AppSvr.Fail("订单不存在");
        }
        return order;
    }

    /** True when each named filter the app sent (if not empty) equals the row's field. */
    private static boolean matches(AppSvr.Req req, JsonObject row, String... fields) {
        for (String field : fields) {
            if (!req.get(field).isEmpty() && !req.get(field).equals(str(row, field))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores a pay record over "[id,...]" of room fees, or one water order (type 送水), or one repair
     * order; it answers payOrderNum, needMoney and orderType.
     */
    private static JsonObject record(AppSvr.Req req, String covers, String type) {
        JsonObject user = req.user();
        BigDecimal money = BigDecimal.ZERO;
        if (covers.startsWith("[")) {
            for (JsonElement id : JsonParser.parseString(covers).getAsJsonArray()) {
                JsonObject fee = byId("roomFees", id.getAsString(), "费用不存在");
                room(user, str(fee, "roomId"));
                if (!str(fee, "status").equals("0")) {
                    throw new AppSvr.Fail("该费用已缴纳");
                }
                money = money.add(new BigDecimal(str(fee, "realNeedamt")));
            }
        } else {
            JsonObject order = "送水".equals(type) ? order(req, covers) : byId("repairOrders", covers, "订单不存在");
            if (!str(order, "payStatus").equals("0")) {
                throw new AppSvr.Fail("该订单已支付");
            }
            money = new BigDecimal(str(order, "送水".equals(type) ? "amt" : "payMoney"));
        }
        if (money.signum() <= 0) {
            throw new AppSvr.Fail("缴纳费用不能为空");
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", str(user, "id"));
        record.addProperty("covers", covers);
        record.addProperty("orderType", type);
        record.addProperty("needMoney", money.toPlainString());
        record.addProperty("status", "0");
        record.addProperty("addDate", now("yyyy-MM-dd HH:mm:ss"));
        String id = AppSvr.insert("payRecords", record);
        record.addProperty("payOrderNum", "P" + now("yyyyMMddHHmmss") + String.format("%05d", Long.parseLong(id)));
        return pick(record, "payOrderNum", "needMoney", "orderType");
    }

    /** The WeChat prepay order for a pay record, signed with the merchant key as WeChat Pay signs. */
    private static JsonObject wx(JsonObject record) throws Exception {
        JsonObject account = find("payAccounts", "id", "1");
        JsonObject reply = new JsonObject();
        reply.addProperty("appid", str(account, "wxAppId"));
        reply.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        reply.addProperty("package", "Sign=WXPay");
        reply.addProperty("partnered", str(account, "wxMchId"));
        // The prepay id is built here from the pay record's own number, with no call to WeChat
        // Pay. In WeChat Pay, a prepayid comes only from its unified order request, so this id is
        // not one WeChat Pay issued or would know.
        reply.addProperty("prepayid", "wx" + str(record, "payOrderNum"));
        reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = "appid=" + str(reply, "appid") + "&noncestr=" + str(reply, "noncestr") + "&package=Sign=WXPay&partnerid="
                + str(reply, "partnered") + "&prepayid=" + str(reply, "prepayid") + "&timestamp=" + str(reply, "timestamp")
                + "&key=" + str(account, "wxKey");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sign.getBytes("UTF-8"));
        reply.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        return reply;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
