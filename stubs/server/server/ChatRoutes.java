/*
 * Stand-in backend routes of the inbox and chat (see StandInServer). The data is seed-chat.json's:
 * "chatEntities", the web users, mobile users and orders of each client (a user's entityId is their
 * userId), and "chatMessages", each with its author ("from"), its entity ("to": the user spoken to
 * for a chat, the order for a comment), body, tags, time, attachments, type CHAT or COMMENT and
 * the readers who have not read it yet ("unreadBy").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ChatRoutes {

    private static final String ALL_MESSAGES = "AllMessages";

    private ChatRoutes() {
    }

    static void routes(StandInServer s) {
        s.route("/CommonApp/chat/getEntityDetails", "POST", true, c -> entityDetails(s, c));
        s.route("/CommonApp/chat/fetchMessages", "POST", true, c -> fetchMessages(s, c));
        s.route("/CommonApp/chat/publishMessage", "POST", true, c -> publishMessage(s, c));
    }

    /** The users (web and mobile) of the caller's client that the caller can chat with. */
    private static StandInServer.Reply entityDetails(StandInServer s, StandInServer.Call c) {
        JsonObject me = me(s, c);
        if (me == null) {
            return s.error(403, "Not a chat user");
        }
        JsonArray subscribers = new JsonArray();
        for (JsonObject e : entities(s, c)) {
            if (isUser(e) && e != me) {
                subscribers.add(view(e));
            }
        }
        JsonObject data = new JsonObject();
        data.add("entitySubscribers", subscribers);
        return s.ok(subscribers.size() + " chat users", data);
    }

    /**
     * chatWindowId "AllMessages": one row per conversation of the type with the latest message and
     * the caller's unread count. Otherwise the messages of the conversation with that entity,
     * newest first, which are then read by the caller.
     */
    private static StandInServer.Reply fetchMessages(StandInServer s, StandInServer.Call c) {
        JsonObject me = me(s, c);
        JsonObject body = c.jsonObject();
        String type = StandInServer.string(body, "messageType");
        String window = StandInServer.string(body, "chatWindowId");
        if (me == null) {
            return s.error(403, "Not a chat user");
        }
        if (!"CHAT".equals(type) && !"COMMENT".equals(type) || window == null) {
            return s.error(400, "messageType CHAT or COMMENT and chatWindowId are needed");
        }
        if (ALL_MESSAGES.equals(window)) {
            JsonArray rows = new JsonArray();
            for (JsonObject e : entities(s, c)) {
                List<JsonObject> thread = partner(e, me, type) ? thread(s, c, me, type, e) : List.of();
                if (!thread.isEmpty()) {
                    JsonObject row = message(s, c, thread.get(0));
                    row.add("entityId", e.get("entityId"));
                    row.add("entityName", e.get("entityName"));
                    row.add("entityType", e.get("entityType"));
                    row.addProperty("unreadCount", thread.stream().filter(m -> unreadBy(m, me)).count());
                    rows.add(row);
                }
            }
            return s.ok(rows.size() + " conversations", rows);
        }
        JsonObject other = entity(s, c, window);
        if (other == null || !partner(other, me, type)) {
            return s.error(404, "No " + type.toLowerCase() + " conversation with " + window);
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : thread(s, c, me, type, other)) {
            m.getAsJsonArray("unreadBy").remove(me.get("entityId"));
            list.add(message(s, c, m));
        }
        JsonObject data = new JsonObject();
        data.add("messageList", list);
        data.addProperty("totalCount", list.size());
        return s.ok(list.size() + " messages", data);
    }

    /** Stores a message from the caller to a user (CHAT) or on an order (COMMENT), unread by the others. */
    private static StandInServer.Reply publishMessage(StandInServer s, StandInServer.Call c) {
        JsonObject me = me(s, c);
        JsonObject body = c.jsonObject();
        String type = StandInServer.string(body, "messageType");
        String text = StandInServer.string(body, "messageBody");
        JsonObject from = body.has("fromEntity") ? body.getAsJsonObject("fromEntity") : new JsonObject();
        JsonObject to = body.has("toEntity") ? entity(s, c, StandInServer.string(body.getAsJsonObject("toEntity"), "entityId")) : null;
        if (me == null || !me.get("entityId").getAsString().equals(StandInServer.string(from, "entityId"))) {
            return s.error(403, "Messages can only be sent as the logged-in user");
        }
        if (to == null || !partner(to, me, type) || text == null || text.trim().isEmpty()) {
            return s.error(400, "A CHAT to a user or a COMMENT on an order, with a messageBody, is needed");
        }
        JsonArray messages = s.data().getAsJsonArray("chatMessages");
        JsonObject m = new JsonObject();
        m.addProperty("messageId", "msg-" + (messages.size() + 1));
        m.addProperty("messageType", type);
        m.add("from", me.get("entityId"));
        m.add("to", to.get("entityId"));
        m.addProperty("messageBody", text.trim());
        m.add("tags", body.has("tags") ? body.get("tags") : new JsonArray());
        m.addProperty("createdOnDate", System.currentTimeMillis());
        m.add("attachments", body.has("attachments") ? body.get("attachments") : new JsonArray());
        JsonArray unreadBy = new JsonArray();
        for (JsonObject e : entities(s, c)) {
            if (e != me && ("CHAT".equals(type) ? e == to : isUser(e))) {
                unreadBy.add(e.get("entityId"));
            }
        }
        m.add("unreadBy", unreadBy);
        messages.add(m);
        return s.ok("Message sent", message(s, c, m));
    }

    // ------------------------------------------------------------------ the data

    private static List<JsonObject> entities(StandInServer s, StandInServer.Call c) {
        return Logistics.ofClient(s, "chatEntities", c.user);
    }

    /** The entity of the caller's client with that id, or null. */
    private static JsonObject entity(StandInServer s, StandInServer.Call c, String id) {
        for (JsonObject e : entities(s, c)) {
            if (e.get("entityId").getAsString().equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject me(StandInServer s, StandInServer.Call c) {
        return entity(s, c, c.user.get("userId").getAsString());
    }

    private static boolean isUser(JsonObject e) {
        String type = e.get("entityType").getAsString();
        return type.equals("WEBUSER") || type.equals("MOBILEUSER");
    }

    /** Whether the caller can have a conversation of that type with e: chats with other users, comments on orders. */
    private static boolean partner(JsonObject e, JsonObject me, String type) {
        return "CHAT".equals(type) ? isUser(e) && e != me : "COMMENT".equals(type) && "ORDER".equals(e.get("entityType").getAsString());
    }

    /**
     * The messages between the caller and a user (CHAT), or on an order (COMMENT): its comments and
     * the chats tagged with it; newest first.
     */
    private static List<JsonObject> thread(StandInServer s, StandInServer.Call c, JsonObject me, String type, JsonObject other) {
        long mine = me.get("entityId").getAsLong(), theirs = other.get("entityId").getAsLong();
        JsonPrimitive tag = new JsonPrimitive("#ord__" + other.get("entityName").getAsString().toLowerCase());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data().getAsJsonArray("chatMessages")) {
            JsonObject m = e.getAsJsonObject();
            long from = m.get("from").getAsLong(), to = m.get("to").getAsLong();
            boolean chat = "CHAT".equals(m.get("messageType").getAsString());
            if ("CHAT".equals(type) ? chat && (from == mine && to == theirs || from == theirs && to == mine)
                    : entity(s, c, String.valueOf(from)) != null && (!chat && to == theirs || chat && m.getAsJsonArray("tags").contains(tag))) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> m.get("createdOnDate").getAsLong()).reversed());
        return out;
    }

    private static boolean unreadBy(JsonObject m, JsonObject reader) {
        return m.getAsJsonArray("unreadBy").contains(reader.get("entityId"));
    }

    private static JsonObject view(JsonObject e) {
        JsonObject v = new JsonObject();
        v.add("entityId", e.get("entityId"));
        v.add("entityName", e.get("entityName"));
        v.add("entityType", e.get("entityType"));
        return v;
    }

    /** A message as the app reads it, with its author's name and type. */
    private static JsonObject message(StandInServer s, StandInServer.Call c, JsonObject m) {
        JsonObject v = new JsonObject();
        v.add("messageId", m.get("messageId"));
        v.add("messageType", m.get("messageType"));
        v.add("author", view(entity(s, c, m.get("from").getAsString())));
        v.add("messageBody", m.get("messageBody"));
        v.add("tags", m.get("tags").deepCopy());
        v.add("createdOnDate", m.get("createdOnDate"));
        v.add("attachments", m.get("attachments").deepCopy());
        return v;
    }
}
