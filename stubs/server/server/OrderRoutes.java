/*
 * Stand-in backend (no part of the app): the order (shipment) routes over seed-logistics.json's
 * orders, trips, deliveryMediums and reasons: the order list with its date range, search,
 * dashboard filter, status and trip; status changes; the reasons of a status; the assignment to a
 * trip; an order's details. An order keeps only its trip's id; its delivery medium is that trip's.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class OrderRoutes {

    /**
     * The dashboard filters that stand for several statuses; a filter of the dashboard's third or
     * fourth chart (FORWARD, a delay class) takes the orders that chart counts; any other filter is
     * one status.
     */
    private static final Map<String, List<String>> FILTERS = Map.of(
            "COMPLETED", List.of("DELIVERED", "PICKEDUP"),
            "NOTCOMPLETED", List.of("NOTDELIVERED", "NOTPICKEDUP"),
            "ORDERSNOTCOMPLETED", List.of("NOTDELIVERED", "NOTPICKEDUP"));
    /** The statuses an order may be marked with, and those that need a reason. */
    private static final List<String> STATUSES = List.of("NOTDELIVERED", "NOTPICKEDUP", "NOTDISPATCHED", "PICKEDUP", "DELIVERED", "CANCELLED", "RTM", "RETURN");
    private static final List<String> WITH_REASON = List.of("NOTDELIVERED", "NOTPICKEDUP", "CANCELLED");
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OrderRoutes() {
    }

    static void routes(StandInServer s) {
        s.route("/ShipmentApp/shipment/fmlm", "POST", true, c -> list(s, c));
        s.route("/ShipmentApp/shipment/fmlm/status", "PUT", true, c -> mark(s, c));
        s.route("/ShipmentApp/shipment/fmlm/update", "PUT", true, c -> assign(s, c));
        s.route("/ClientApp/client/reference/type", "GET", true, c -> reasons(s, c));
        s.route("/ShipmentApp/mobile/shipment/get/shipmentid", "GET", true, c -> details(s, c));
    }

    /**
     * The user's orders, newest first, a page at a time: created within startDateFilter and
     * endDateFilter (UTC), orderNo containing searchText, the dashboard's filter, deliveryType and
     * reason ('+' for spaces), status (ALL or a list), and tripId ("null": orders without a trip).
     */
    private static StandInServer.Reply list(StandInServer s, StandInServer.Call c) {
        long from = utc(c.param("startDateFilter"), Long.MIN_VALUE);
        long to = utc(c.param("endDateFilter"), Long.MAX_VALUE);
        String search = "orderNo".equals(c.param("searchBy")) ? c.param("searchText").toLowerCase() : null;
        String filter = c.param("filter");
        List<String> filtered = filter == null ? null : FILTERS.getOrDefault(filter.toUpperCase(), List.of(filter.toUpperCase()));
        String type = c.param("deliveryType");
        String reason = c.param("reason") == null ? null : c.param("reason").replace('+', ' ');
        List<String> statuses = c.list("status");
        String tripId = c.param("tripId");
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : Logistics.ofClient(s, "orders", c.user)) {
            long created = o.get("createdOnDt").getAsLong() / 1000 * 1000;
            String status = o.get("orderStatus").getAsString();
            if (created >= from && created <= to
                    && (search == null || o.get("orderNo").getAsString().toLowerCase().contains(search))
                    && (filtered == null || filtered.contains(status) || filter.equalsIgnoreCase(DashboardRoutes.kind(status))
                            || filter.equalsIgnoreCase(DashboardRoutes.delay(s, o, status, now, c.user)))
                    && (type == null || type.equalsIgnoreCase(o.get("orderType").getAsString()))
                    && (reason == null || reason.equalsIgnoreCase(StandInServer.string(o, "reason")))
                    && (statuses.isEmpty() || statuses.contains("ALL") || statuses.contains(status))
                    && (tripId == null || tripId.equals(String.valueOf(o.get("tripId"))))) {
                found.add(view(s, o, c.user));
            }
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("createdOnDt").getAsLong()).reversed());
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", found.size());
        data.add("results", Logistics.page(found, Logistics.number(c, "pageNumber", 1), Logistics.number(c, "pageSize", 50)));
        return s.ok(found.size() + " orders found", data);
    }

    /** Marks every order of the body with the asked status; NOTDELIVERED, NOTPICKEDUP and CANCELLED need a reason. */
    private static StandInServer.Reply mark(StandInServer s, StandInServer.Call c) {
        String status = c.param("status");
        if (!STATUSES.contains(status)) {
            return s.error(400, "Unknown status: " + status);
        }
        List<JsonObject[]> marked = new ArrayList<>();
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject order = Logistics.byId(s, "orders", "shipmentId", item.get("shipmentId").getAsLong(), c.user);
            if (order == null) {
                return s.error(404, "No order " + item.get("shipmentId"));
            }
            String reason = StandInServer.string(item, "reason");
            if (WITH_REASON.contains(status) && (reason == null || reason.trim().isEmpty())) {
                return s.error(400, "A reason is needed to mark an order " + status);
            }
            marked.add(new JsonObject[]{order, item});
        }
        for (JsonObject[] m : marked) {
            m[0].addProperty("orderStatus", status);
            m[0].remove("reasonId");
            m[0].remove("reason");
            if (WITH_REASON.contains(status)) {
                String reasonId = StandInServer.string(m[1], "reasonId");
                if (reasonId != null && !reasonId.isEmpty()) {
                    m[0].addProperty("reasonId", Long.parseLong(reasonId));
                }
                m[0].add("reason", m[1].get("reason"));
            }
        }
        return reply(s, count(marked.size(), "order") + " marked as " + status);
    }

    /** Attaches every shipment of the body to its trip, which must not have ended. */
    private static StandInServer.Reply assign(StandInServer s, StandInServer.Call c) {
        List<JsonObject[]> pairs = new ArrayList<>();
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject trip = Logistics.byId(s, "trips", "tripId", item.get("tripId").getAsLong(), c.user);
            JsonObject order = Logistics.byId(s, "orders", "shipmentId", item.get("shipmentId").getAsLong(), c.user);
            if (trip == null || order == null) {
                return s.error(404, "No trip " + item.get("tripId") + " or order " + item.get("shipmentId"));
            }
            if ("ENDED".equals(trip.get("tripStatus").getAsString())) {
                return s.error(409, "Trip " + trip.get("tripName").getAsString() + " has ended");
            }
            pairs.add(new JsonObject[]{trip, order});
        }
        for (JsonObject[] p : pairs) {
            p[1].add("tripId", p[0].get("tripId"));
        }
        return reply(s, count(pairs.size(), "order") + " assigned" + (pairs.isEmpty() ? "" : " to " + pairs.get(0)[0].get("tripName").getAsString()));
    }

    /** The client's reasons of one type (NOTDELIVERED, NOTPICKEDUP, CANCELREASONS). */
    private static StandInServer.Reply reasons(StandInServer s, StandInServer.Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject r : Logistics.ofClient(s, "reasons", c.user)) {
            if (r.get("clientRefMasterType").getAsString().equalsIgnoreCase(c.param("type"))) {
                data.add(r.deepCopy());
            }
        }
        return s.ok(data.size() + " reasons found", data);
    }

    /** One order with the names the details screen shows: its status and type, customer, delivery medium and trip. */
    private static StandInServer.Reply details(StandInServer s, StandInServer.Call c) {
        JsonObject order = Logistics.byId(s, "orders", "shipmentId", Long.parseLong(c.param("shipmentId")), c.user);
        if (order == null) {
            return s.error(404, "No order " + c.param("shipmentId"));
        }
        JsonObject d = view(s, order, c.user);
        boolean pickup = "PICKUP".equals(order.get("orderType").getAsString());
        d.add("package_status_cd", order.get("orderStatus"));
        d.add("shipmentOrderTypeCd", order.get("orderType"));
        d.add("customerName", order.get(pickup ? "originClientNodeName" : "destClientNodeName"));
        d.add("customerPhoneNumber", order.get(pickup ? "originClientNodePhone" : "descClientNodePhone"));
        d.add("deliveryMediumMasterName", d.get("deliveryMediumName"));
        d.add("dmphoneNumber", d.get("deliveryMediumPhoneNumber"));
        return s.ok("Order " + order.get("orderNo").getAsString(), d);
    }

    /** A copy of an order with its trip's name and its delivery medium's name and phone. */
    private static JsonObject view(StandInServer s, JsonObject order, JsonObject user) {
        JsonObject v = order.deepCopy();
        JsonObject trip = order.get("tripId").isJsonNull() ? null : Logistics.byId(s, "trips", "tripId", order.get("tripId").getAsLong(), user);
        JsonObject dm = trip == null ? null : Logistics.deliveryMedium(s, trip, user);
        v.add("tripName", trip == null ? null : trip.get("tripName"));
        v.add("deliveryMediumName", dm == null ? null : dm.get("deliveryMediumMasterName"));
        v.add("deliveryMediumPhoneNumber", dm == null ? null : dm.get("phoneNumber"));
        return v;
    }

    private static StandInServer.Reply reply(StandInServer s, String message) {
        JsonArray a = new JsonArray();
        a.add(StandInServer.status(200, false, message));
        return s.json(200, a);
    }

    private static String count(int n, String thing) {
        return n + " " + thing + (n == 1 ? "" : "s");
    }

    /** A UTC "yyyy-MM-dd HH:mm:ss" as epoch milliseconds, or the fallback when absent. */
    static long utc(String value, long fallback) {
        return value == null ? fallback : LocalDateTime.parse(value, UTC).toInstant(ZoneOffset.UTC).toEpochMilli();
    }
}
