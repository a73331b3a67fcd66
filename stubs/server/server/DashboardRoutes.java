/*
 * Stand-in backend (no part of the app): the dashboard's reports over seed-logistics.json. Today's
 * deliveries or pickups (the orders created today, of one order type) as four charts; the attendance
 * of the delivery mediums by their login state; the delivery mediums that are late on the trip they
 * drive, a page at a time. The dashboard's labels come from the label route of StandInServer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DashboardRoutes {

    /** The order statuses counted under each state of the first chart, in the chart's order. */
    private static final Map<String, List<String>> STATES = new LinkedHashMap<>();

    static {
        STATES.put("NOTDISPATCHED", List.of("NOTDISPATCHED"));
        STATES.put("INTRANSIT", List.of("INTRANSIT"));
        STATES.put("COMPLETED", List.of("DELIVERED", "PICKEDUP"));
        STATES.put("NOTCOMPLETED", List.of("NOTDELIVERED", "NOTPICKEDUP"));
        STATES.put("CANCELLED", List.of("CANCELLED"));
    }

    private DashboardRoutes() {
    }

    static void routes(StandInServer s) {
        s.route("/ReportingApp/dashboard/FMLM/DeliverShipments", "POST", true, c -> orders(s, c, "DELIVER"));
        s.route("/ReportingApp/dashboard/FMLM/PickupShipments", "POST", true, c -> orders(s, c, "PICKUP"));
        s.route("/ReportingApp/dashboard/FMLM/resources", "POST", true, c -> resources(s, c));
        s.route("/ReportingApp/dashboard/FMLM/DelayedDMLocation", "POST", true, c -> delayed(s, c));
    }

    /**
     * Today's orders of the type, as {"mile": [states, not completed by reason, RTM/RETURN/FORWARD,
     * delay classes]}, each {name, totalOrders, linked_graph_data: {key: count}}. The first chart's
     * total is the base of the app's percentages.
     */
    private static StandInServer.Reply orders(StandInServer s, StandInServer.Call c, String type) {
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now();
        JsonObject states = counts(STATES.keySet());
        JsonObject reasons = new JsonObject();
        JsonObject kinds = counts(List.of("RTM", "RETURN", "FORWARD"));
        JsonObject delays = counts(List.of("DELAYEDNOTDISPATCHED", "DELAYEDDISPATCH", "ONTIMEDISPATCH", "BEFORETIMEDISPATCH"));
        for (JsonObject o : Logistics.ofClient(s, "orders", c.user)) {
            if (!type.equals(o.get("orderType").getAsString()) || !today.equals(day(o.get("createdOnDt").getAsLong()))) {
                continue;
            }
            String status = o.get("orderStatus").getAsString();
            STATES.forEach((state, statuses) -> {
                if (statuses.contains(status)) {
                    add(states, state);
                }
            });
            if (STATES.get("NOTCOMPLETED").contains(status)) {
                add(reasons, StandInServer.string(o, "reason"));
            }
            add(kinds, kind(status));
            String delay = delay(s, o, status, now, c.user);
            if (delay != null) {
                add(delays, delay);
            }
        }
        return mile(s, entry("orders", "linked_graph_data", states), entry("ordersNotCompleted", "linked_graph_data", reasons),
                entry("orderStates", "linked_graph_data", kinds), entry("delayedOrders", "linked_graph_data", delays));
    }

    /** The legend of the third chart that an order of this status counts under: RTM, RETURN or FORWARD. */
    static String kind(String status) {
        return "RTM".equals(status) || "RETURN".equals(status) ? status : "FORWARD";
    }

    /**
     * How the order left against its time window: not dispatched once the window has opened, or
     * dispatched (its trip's start) before, within or after the window; null when neither applies.
     */
    static String delay(StandInServer s, JsonObject order, String status, long now, JsonObject user) {
        long start = order.get("startTimeWindow").getAsLong();
        long end = order.get("endTimeWindow").getAsLong();
        if ("NOTDISPATCHED".equals(status)) {
            return start < now ? "DELAYEDNOTDISPATCHED" : null;
        }
        JsonElement tripId = order.get("tripId");
        JsonObject trip = tripId == null || tripId.isJsonNull() ? null : Logistics.byId(s, "trips", "tripId", tripId.getAsLong(), user);
        long dispatched = trip == null ? 0 : trip.get("tripStartDt").getAsLong();
        if ("CANCELLED".equals(status) || dispatched == 0) {
            return null;
        }
        return dispatched < start ? "BEFORETIMEDISPATCH" : dispatched <= end ? "ONTIMEDISPATCH" : "DELAYEDDISPATCH";
    }

    /**
     * The attendance of the user's active delivery mediums, as {"mile": [vehicles, drivers,
     * delivery mediums]}: vehicles and delivery mediums busy (in transit) or available, and the
     * delivery mediums by their last login state (the third entry, which the app reads).
     */
    private static StandInServer.Reply resources(StandInServer s, StandInServer.Call c) {
        JsonObject vehicles = counts(List.of("busy", "available"));
        JsonObject drivers = counts(List.of("busy", "available"));
        JsonObject attendance = counts(List.of("Login", "Logout", "NotLogedIn"));
        for (JsonObject v : Logistics.ofClient(s, "vehicles", c.user)) {
            if (v.get("isActiveFl").getAsBoolean()) {
                add(vehicles, "INTRANSIT".equals(v.get("status").getAsString()) ? "busy" : "available");
            }
        }
        for (JsonObject dm : Logistics.ofClient(s, "deliveryMediums", c.user)) {
            if (dm.get("isActiveFl").getAsBoolean()) {
                add(drivers, "INTRANSIT".equals(dm.get("statusCd").getAsString()) ? "busy" : "available");
                String login = dm.getAsJsonObject("deliveryMediumLoginDetails").get("type").getAsString();
                add(attendance, "LOGIN".equals(login) ? "Login" : "LOGOUT".equals(login) ? "Logout" : "NotLogedIn");
            }
        }
        return mile(s, entry("vehicle", "graph_data", vehicles), entry("driver", "graph_data", drivers), entry("deliveryBoy", "graph_data", attendance));
    }

    /**
     * The user's delivery mediums that are late on the trip they drive (started, and past its
     * estimated end or holding an order in transit past its time window), latest first, a page
     * (pageNumber from 1, pageSize) at a time, as {totalCount, results}.
     */
    private static StandInServer.Reply delayed(StandInServer s, StandInServer.Call c) {
        long now = System.currentTimeMillis();
        Map<JsonObject, Long> late = new LinkedHashMap<>();
        for (JsonObject trip : Logistics.ofClient(s, "trips", c.user)) {
            JsonElement dmId = trip.get("deliveryMediumId");
            if (!"STARTED".equals(trip.get("tripStatus").getAsString()) || dmId == null || dmId.isJsonNull()) {
                continue;
            }
            long due = trip.get("estimatedEndDate").getAsLong();
            for (JsonObject o : Logistics.ofClient(s, "orders", c.user)) {
                if (trip.get("tripId").equals(o.get("tripId")) && "INTRANSIT".equals(o.get("orderStatus").getAsString())) {
                    due = Math.min(due, o.get("endTimeWindow").getAsLong());
                }
            }
            JsonObject dm = Logistics.byId(s, "deliveryMediums", "deliveryMediumMasterId", dmId.getAsLong(), c.user);
            if (dm != null && due < now) {
                late.merge(dm, now - due, Math::max);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        late.entrySet().stream().sorted(Map.Entry.<JsonObject, Long>comparingByValue().reversed()).forEach(e -> {
            JsonObject dm = e.getKey();
            JsonObject row = new JsonObject();
            for (String k : new String[]{"deliveryMediumMasterId", "deliveryMediumMasterName", "statusCd", "phoneNumber", "batteryPerc"}) {
                row.add(k, dm.get(k));
            }
            row.add("lastTrackingDt", dm.get("trackingDate"));
            row.add("gpsStatus", dm.get("networkStatus"));
            rows.add(row);
        });
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", rows.size());
        o.add("results", Logistics.page(rows, Logistics.number(c, "pageNumber", 1), Logistics.number(c, "pageSize", 50)));
        return s.json(200, o);
    }

    /** Counts of the keys, each from 0. */
    private static JsonObject counts(Iterable<String> keys) {
        JsonObject counts = new JsonObject();
        keys.forEach(k -> counts.addProperty(k, 0));
        return counts;
    }

    private static void add(JsonObject counts, String key) {
        counts.addProperty(key, counts.has(key) ? counts.get(key).getAsInt() + 1 : 1);
    }

    /** A chart: its name, the counts under the key the app reads, and their sum. */
    private static JsonObject entry(String name, String key, JsonObject counts) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("totalOrders", counts.entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).sum());
        o.add(key, counts);
        return o;
    }

    private static StandInServer.Reply mile(StandInServer s, JsonObject... entries) {
        JsonArray mile = new JsonArray();
        for (JsonObject e : entries) {
            mile.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("mile", mile);
        return s.json(200, o);
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
