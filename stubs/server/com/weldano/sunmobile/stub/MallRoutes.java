package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;
import static com.weldano.sunmobile.stub.StubServer.page;

/**
 * The stand-in server's mall paths: goods, follows, cart, consignee, orders (0 unpaid, 1 paid,
 * 2 received, 3 cancelled, 4 reviewed) paid with the user's credits, and goods comments.
 */
class MallRoutes {
    private static final String P = "shoppingmall/";

    static void register(final StubServer s) {
        s.route(P + "shoppingmain!list.action", req -> {
            int credits = credits(s, req.userId);
            String name = req.s("searchName").toLowerCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : s.where("goods", "goodsId", null)) {
                boolean affordable = g.get("goodsCredits").getAsInt() <= credits;
                if (g.get("goodsName").getAsString().toLowerCase().contains(name)
                        && (!"EXCHANGE".equals(req.s("type")) || affordable)) {
                    rows.add(goods(g, 0, credits));
                }
            }
            JsonObject reply = ok();
            reply.add("goodsList", page(rows, req));
            return reply;
        });
        s.route(P + "shoppingmain!queryDetails.action", req -> {
            JsonObject g = s.find("goods", "goodsId", req.i("goodsId"));
            if (g == null) {
                return fail(1, "No such goods");
            }
            List<JsonObject> comments = goodsComments(s, req.i("goodsId"));
            JsonObject d = new JsonObject();
            for (String key : new String[]{"goodsName", "goodsCredits", "goodsInventory", "goodsDetails", "goodsBanner"}) {
                d.add(key, g.get(key).deepCopy());
            }
            d.addProperty("commentsNumber", comments.size());
            d.add("goodsComments", comments(s, comments.subList(0, Math.min(3, comments.size()))));
            d.addProperty("attention", attention(s, req.userId, req.i("goodsId")) == null ? 0 : 1);
            int inCart = 0;
            for (JsonObject row : cart(s, req.userId)) {
                inCart += row.get("goodsNumber").getAsInt();
            }
            d.addProperty("cartGoodsNum", inCart);
            JsonObject reply = ok();
            reply.add("goodDetailsEntity", d);
            return reply;
        });
        s.route(P + "shoppingmain!attentionGoods.action", req -> {
            if (s.find("goods", "goodsId", req.i("goodsId")) == null) {
                return fail(1, "No such goods");
            }
            JsonObject row = attention(s, req.userId, req.i("goodsId"));
            if (row != null) {
                s.table("goodsAttentions").remove(row);
                return done("Unfollowed");
            }
            row = new JsonObject();
            row.addProperty("userId", req.userId);
            row.addProperty("goodsId", req.i("goodsId"));
            s.table("goodsAttentions").add(row);
            return done("Followed");
        });
        s.route(P + "shoppingmain!queryAttentionGoods.action", req -> {
            int credits = credits(s, req.userId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.where("goodsAttentions", "userId", req.userId)) {
                rows.add(goods(s.find("goods", "goodsId", a.get("goodsId").getAsInt()), 0, credits));
            }
            JsonObject reply = ok();
            reply.add("goodsList", page(rows, req));
            return reply;
        });
        s.route(P + "shoppingcart!addGoods.action", req -> {
            if (s.find("goods", "goodsId", req.i("goodsId")) == null || req.i("goodsNumber") < 1) {
                return fail(1, "No such goods");
            }
            JsonObject row = cartRow(s, req.userId, req.i("goodsId"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("cartId", s.nextId("carts", "cartId"));
                row.addProperty("userId", req.userId);
                row.addProperty("goodsId", req.i("goodsId"));
                row.addProperty("goodsNumber", 0);
                s.table("carts").add(row);
            }
            row.addProperty("goodsNumber", row.get("goodsNumber").getAsInt() + req.i("goodsNumber"));
            return done("Added to the cart");
        });
        s.route(P + "shoppingcart!queryShoppingCart.action", req -> {
            int credits = credits(s, req.userId);
            JsonArray goods = new JsonArray();
            for (JsonObject row : cart(s, req.userId)) {
                goods.add(goods(s.find("goods", "goodsId", row.get("goodsId").getAsInt()),
                        row.get("goodsNumber").getAsInt(), credits));
            }
            JsonObject cart = new JsonObject();
            cart.add("goods", goods);
            cart.addProperty("myCredits", credits);
            JsonObject reply = ok();
            reply.add("cartEntity", cart);
            return reply;
        });
        // type 1 sets the quantity of the row, 0 deletes the rows of a comma list of goods ids
        s.route(P + "shoppingcart!editGoods.action", req -> {
            List<JsonObject> rows = cartRows(s, req.userId, req.s("goodsId"));
            if (rows.isEmpty()) {
                return fail(1, "These goods are not in your cart");
            }
            for (JsonObject row : rows) {
                if (req.i("type") == 0) {
                    s.table("carts").remove(row);
                } else if (req.i("goodsNumber") > 0) {
                    row.addProperty("goodsNumber", req.i("goodsNumber"));
                } else {
                    return fail(1, "The amount must be at least 1");
                }
            }
            return ok();
        });
        // the check before an order: credits and stock of the picked cart rows
        s.route(P + "shoppingmain!exchangeGoods.action", req -> {
            List<JsonObject> rows = cartRows(s, req.userId, req.s("goodsIds"));
            if (rows.isEmpty()) {
                return fail(1, "These goods are not in your cart");
            }
            int credits = credits(s, req.userId);
            JsonArray goods = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject g = s.find("goods", "goodsId", row.get("goodsId").getAsInt());
                if (g.get("goodsInventory").getAsInt() < row.get("goodsNumber").getAsInt()) {
                    return fail(1, g.get("goodsName").getAsString() + ": not enough in stock");
                }
                goods.add(goods(g, row.get("goodsNumber").getAsInt(), credits));
            }
            int total = total(s, rows);
            if (total > credits) {
                return fail(1, "Not enough credits: this needs " + total + ", you have " + credits);
            }
            JsonObject contacter = s.find("contacters", "userId", req.userId);
            JsonObject reply = ok();
            reply.addProperty("isExchange", 1);
            reply.addProperty("isContacters", contacter == null ? 0 : 1);
            reply.add("contacter", contacter == null ? new JsonObject() : contacter.deepCopy());
            reply.add("goods", goods);
            return reply;
        });
        // the consignee is kept under the id the edit screen sends: the user's id
        s.route(P + "shoppingcart!addContacterView.action", req -> {
            if (req.s("contacterName").isEmpty() || req.s("contacterAddr").isEmpty() || req.s("contacterTel").isEmpty()) {
                return fail(1, "Name, address and phone are required");
            }
            JsonObject row = s.find("contacters", "userId", req.userId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", req.userId);
                s.table("contacters").add(row);
            }
            row.addProperty("contacterId", req.i("contacterId"));
            row.addProperty("contacterName", req.s("contacterName"));
            row.addProperty("contacterAdrr", req.s("contacterAddr"));
            row.addProperty("contacterTel", req.s("contacterTel"));
            return done("Saved");
        });
        s.route(P + "shoppingmain!submitOrder.action", req -> {
            List<JsonObject> rows = cartRows(s, req.userId, req.s("goodsIds"));
            JsonObject contacter = s.find("contacters", "contacterId", req.i("contacterId"));
            if (rows.isEmpty()) {
                return fail(1, "These goods are not in your cart");
            }
            if (contacter == null || contacter.get("userId").getAsInt() != req.userId) {
                return fail(1, "Add a consignee first");
            }
            JsonObject order = new JsonObject();
            int orderId = s.nextId("orders", "orderId");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            order.addProperty("orderId", orderId);
            order.addProperty("orderCode", now.substring(0, 10).replace("-", "") + String.format("%04d", orderId));
            order.addProperty("userId", req.userId);
            order.addProperty("status", 0);
            order.addProperty("orderDate", now);
            order.addProperty("totalCredits", total(s, rows));
            order.add("contacter", contacter.deepCopy());
            JsonArray goods = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject item = new JsonObject();
                item.add("goodsId", row.get("goodsId"));
                item.add("goodsNumber", row.get("goodsNumber"));
                goods.add(item);
                s.table("carts").remove(row);
            }
            order.add("goods", goods);
            s.table("orders").add(order);
            JsonObject reply = done("Order submitted");
            reply.addProperty("orderId", orderId);
            return reply;
        });
        s.route(P + "shoppingmain!queryGoodsDetailsByOrder.action", req -> {
            JsonObject order = order(s, req);
            if (order == null) {
                return fail(1, "No such order");
            }
            JsonObject reply = ok();
            for (String key : new String[]{"status", "orderCode", "orderDate", "contacter", "totalCredits"}) {
                reply.add(key, order.get(key).deepCopy());
            }
            reply.add("goods", orderGoods(s, order));
            return reply;
        });
        s.route(P + "shoppingmain!queryMyGoods.action", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : s.where("orders", "userId", req.userId)) {
                if (order.get("status").getAsInt() == req.i("status")) {
                    JsonObject copy = order.deepCopy();
                    copy.add("goods", orderGoods(s, order));
                    rows.add(copy);
                }
            }
            JsonObject reply = ok();
            reply.add("orderList", page(rows, req));
            return reply;
        });
        // orderType 1 pays an unpaid order with credits, 0 cancels an unpaid or paid one (paid credits come back)
        s.route(P + "shoppingmain!orderPay.action", req -> {
            JsonObject order = order(s, req);
            if (order == null) {
                return fail(1, "No such order");
            }
            int status = order.get("status").getAsInt();
            int total = order.get("totalCredits").getAsInt();
            JsonObject user = s.user(req.userId);
            int credits = user.get("credits").getAsInt();
            if (req.i("orderType") == 1) {
                if (status != 0) {
                    return fail(1, "This order can't be paid");
                }
                if (total > credits) {
                    return fail(1, "Not enough credits: this needs " + total + ", you have " + credits);
                }
                stock(s, order, -1);
                user.addProperty("credits", credits - total);
                order.addProperty("status", 1);
                return done("Exchanged for " + total + " credits");
            }
            if (status != 0 && status != 1) {
                return fail(1, "This order can't be cancelled");
            }
            if (status == 1) {
                stock(s, order, 1);
                user.addProperty("credits", credits + total);
            }
            order.addProperty("status", 3);
            return done("Order cancelled");
        });
        s.route(P + "shoppingmain!confirmReceipt.action", req -> {
            JsonObject order = order(s, req);
            if (order == null || order.get("status").getAsInt() != 1) {
                return fail(1, "This order can't be received");
            }
            order.addProperty("status", 2);
            return done("Receipt confirmed");
        });
        s.route(P + "goodscomments!queryGoodsComments.action", req -> {
            JsonObject reply = ok();
            reply.add("goodsComments", comments(s, page(goodsComments(s, req.i("goodsId")), req)));
            return reply;
        });
        // a received order's goods may be reviewed once; the order becomes "reviewed"
        s.route(P + "goodscomments!save.action", req -> {
            JsonObject order = order(s, req);
            if (order == null || order.get("status").getAsInt() != 2 || inOrder(order, req.i("goodsId")) == null) {
                return fail(1, "Only received goods can be reviewed");
            }
            if (req.s("comments").trim().isEmpty()) {
                return fail(1, "Write a comment first");
            }
            JsonObject row = new JsonObject();
            row.addProperty("commentId", s.nextId("goodsComments", "commentId"));
            row.addProperty("goodsId", req.i("goodsId"));
            row.addProperty("orderId", req.i("orderId"));
            row.addProperty("userId", req.userId);
            row.addProperty("comments", req.s("comments"));
            row.addProperty("commentsLevel", req.i("commentsLevel"));
            row.addProperty("isAnonymity", req.i("isAnonymity"));
            row.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.table("goodsComments").add(row);
            order.addProperty("status", 4);
            return done("Comment saved");
        });
    }

    /** A success reply with a message for the user. */
    private static JsonObject done(String desc) {
        JsonObject reply = ok();
        reply.addProperty("codeDesc", desc);
        return reply;
    }

    private static int credits(StubServer s, int userId) {
        return s.user(userId).get("credits").getAsInt();
    }

    /** A goods row as the app's GoodsEntity: isExchange 1 when the user's credits cover one. */
    private static JsonObject goods(JsonObject g, int number, int credits) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"goodsId", "goodsName", "goodsImg", "listImg", "goodsCredits"}) {
            o.add(key, g.get(key));
        }
        o.addProperty("goodsNumber", number);
        o.addProperty("isExchange", g.get("goodsCredits").getAsInt() <= credits ? 1 : 0);
        return o;
    }

    private static JsonObject attention(StubServer s, int userId, int goodsId) {
        for (JsonObject a : s.where("goodsAttentions", "userId", userId)) {
            if (a.get("goodsId").getAsInt() == goodsId) {
                return a;
            }
        }
        return null;
    }

    private static List<JsonObject> cart(StubServer s, int userId) {
        return s.where("carts", "userId", userId);
    }

    private static JsonObject cartRow(StubServer s, int userId, int goodsId) {
        for (JsonObject row : cart(s, userId)) {
            if (row.get("goodsId").getAsInt() == goodsId) {
                return row;
            }
        }
        return null;
    }

    /** The user's cart rows of a comma list of goods ids; empty if any is not in the cart. */
    private static List<JsonObject> cartRows(StubServer s, int userId, String ids) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject row = id.trim().matches("\\d+") ? cartRow(s, userId, Integer.parseInt(id.trim())) : null;
            if (row == null) {
                return new ArrayList<>();
            }
            rows.add(row);
        }
        return rows;
    }

    private static int total(StubServer s, List<JsonObject> rows) {
        int total = 0;
        for (JsonObject row : rows) {
            total += s.find("goods", "goodsId", row.get("goodsId").getAsInt()).get("goodsCredits").getAsInt()
                    * row.get("goodsNumber").getAsInt();
        }
        return total;
    }

    /** The request's order ("orderId") if it is the user's. */
    private static JsonObject order(StubServer s, StubServer.Req req) {
        JsonObject order = s.find("orders", "orderId", req.i("orderId"));
        return order == null || order.get("userId").getAsInt() != req.userId ? null : order;
    }

    private static JsonObject inOrder(JsonObject order, int goodsId) {
        for (JsonElement e : order.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray orderGoods(StubServer s, JsonObject order) {
        int credits = credits(s, order.get("userId").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject item = e.getAsJsonObject();
            out.add(goods(s.find("goods", "goodsId", item.get("goodsId").getAsInt()), item.get("goodsNumber").getAsInt(), credits));
        }
        return out;
    }

    /** Takes the order's goods from stock (sign -1) or puts them back (1). */
    private static void stock(StubServer s, JsonObject order, int sign) {
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = s.find("goods", "goodsId", item.get("goodsId").getAsInt());
            g.addProperty("goodsInventory", g.get("goodsInventory").getAsInt() + sign * item.get("goodsNumber").getAsInt());
        }
    }

    /** The comments of a goods item, newest first. */
    private static List<JsonObject> goodsComments(StubServer s, int goodsId) {
        List<JsonObject> rows = s.where("goodsComments", "goodsId", goodsId);
        rows.sort((a, b) -> b.get("commentId").getAsInt() - a.get("commentId").getAsInt());
        return rows;
    }

    /** Comment rows as the app's GoodsCommentsEntity, with the writer's name unless anonymous. */
    private static JsonArray comments(StubServer s, Iterable<? extends JsonElement> rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject c = e.getAsJsonObject();
            JsonObject user = s.user(c.get("userId").getAsInt());
            boolean anonymous = c.get("isAnonymity").getAsInt() == 1;
            JsonObject o = new JsonObject();
            o.addProperty("userName", anonymous ? "Anonymous" : user.get("userName").getAsString());
            o.add("userImg", anonymous ? null : user.get("userImg"));
            for (String key : new String[]{"commentsLevel", "comments", "createDate"}) {
                o.add(key, c.get(key));
            }
            out.add(o);
        }
        return out;
    }
}
