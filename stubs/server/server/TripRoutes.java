/*
 * Part of the stand-in backend (see StandInServer), no part of the app: the trips of the session
 * user's client from seed-logistics.json (trips, with their orders, delivery mediums and vehicles):
 * the paged and searched list (also of the trips that orders can be assigned to), start, the
 * undelivered shipments and stop, the details, the VEHICLE and DELIVERYBOY lookups, and the update
 * of a trip's vehicle, delivery medium or name.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class TripRoutes {

    /** Order states that a trip's end still has to settle (delivered or not dispatched). */
    private static final Set<String> UNDELIVERED = Set.of("INTRANSIT", "NOTDISPATCHED");

    private TripRoutes() {
    }

    static void routes(StandInServer s) {
        s.route("/TripApp/trip/lmfm/triplist", "POST,GET", true, c -> list(s, c));
        s.route("/TripApp/trip/lmfm/getToAssignOrders", "GET", true, c -> list(s, c));
        s.route("/TripApp/trip/lmfm/start", "POST", true, c -> start(s, c));
        s.route("/TripApp/trip/lmfm/getUndeliveredShipmentsForTrips", "GET", true, c -> undelivered(s, c));
        s.route("/TripApp/trip/lmfm/stop", "POST", true, c -> stop(s, c));
        s.route("/TripApp/trip/lmfm/mobile/get", "GET", true, c -> details(s, c));
        s.route("/TripApp/trip/lmfm/update", "PUT", true, c -> update(s, c));
        s.route("/LookupApp/lookup/mobile/resource", "GET", true, c -> lookup(s, c));
    }

    /** status=ALL or a comma list of states (the first status parameter); searchBy=tripName with searchText (part of the name, any case); pageNumber from 1. */
    private static StandInServer.Reply list(StandInServer s, StandInServer.Call c) {
        List<String> states = c.list("status");
        String search = "tripName".equals(c.param("searchBy")) ? c.param("searchText") : null;
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject t : Logistics.ofClient(s, "trips", c.user)) {
            boolean stateOk = states.isEmpty() || states.contains("ALL") || states.contains(t.get("tripStatus").getAsString());
            if (stateOk && (search == null || t.get("tripName").getAsString().toLowerCase().contains(search.trim().toLowerCase()))) {
                trips.add(view(s, t, c.user));
            }
        }
        JsonArray page = Logistics.page(trips, Math.max(1, Logistics.number(c, "pageNumber", 1)), Logistics.number(c, "pageSize", 50));
        JsonArray results = new JsonArray();
        if (page.size() > 0) {
            JsonObject group = new JsonObject();
            group.add("trips", page);
            results.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", trips.size());
        data.add("results", results);
        return s.ok(page.size() + " of " + trips.size() + " trips", data);
    }

    /** Body [tripId, ...]: every trip must be NOTSTARTED (else 409) with a delivery medium and a vehicle (else 412); then all start. */
    private static StandInServer.Reply start(StandInServer s, StandInServer.Call c) {
        List<JsonObject> trips = new ArrayList<>();
        for (JsonElement id : c.json().getAsJsonArray()) {
            JsonObject t = Logistics.byId(s, "trips", "tripId", id.getAsLong(), c.user);
            if (t == null) {
                return s.error(404, "No trip " + id);
            }
            if (!"NOTSTARTED".equals(t.get("tripStatus").getAsString())) {
                return s.error(409, "Trip " + name(t) + " cannot be started: it is " + t.get("tripStatus").getAsString());
            }
            if (isNull(t, "deliveryMediumId") || isNull(t, "vehicleId")) {
                return s.error(412, "Trip " + name(t) + " needs a delivery associate and a vehicle before it starts");
            }
            trips.add(t);
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : trips) {
            t.addProperty("tripStatus", "STARTED");
            t.addProperty("tripStartDt", System.currentTimeMillis());
            out.add(StandInServer.status(200, false, "Trip " + name(t) + " started"));
        }
        return s.json(200, out);
    }

    /** tripIds=a,b: each of those trips that has undelivered orders, with them as its shipments. */
    private static StandInServer.Reply undelivered(StandInServer s, StandInServer.Call c) {
        JsonArray results = new JsonArray();
        for (String id : c.list("tripIds")) {
            JsonObject t = Logistics.byId(s, "trips", "tripId", Long.parseLong(id), c.user);
            if (t == null) {
                return s.error(404, "No trip " + id);
            }
            JsonArray shipments = new JsonArray();
            for (JsonObject o : ordersOf(s, t, c.user)) {
                if (UNDELIVERED.contains(o.get("orderStatus").getAsString())) {
                    JsonObject shipment = o.deepCopy();
                    shipment.add("tripName", t.get("tripName"));
                    shipments.add(shipment);
                }
            }
            if (shipments.size() > 0) {
                JsonObject result = new JsonObject();
                result.add("tripId", t.get("tripId"));
                result.add("shipments", shipments);
                results.add(result);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", results.size());
        data.add("results", results);
        return s.ok(results.size() + " trips with undelivered shipments", data);
    }

    /**
     * Body [{tripId, deliveredShipments, notDispatchedShipments}]: a STARTED trip ends and each listed
     * shipment of it becomes DELIVERED or NOTDISPATCHED; one status per trip, 409 for a trip that
     * has not started or that a listed shipment is not on.
     */
    private static StandInServer.Reply stop(StandInServer s, StandInServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject request = e.getAsJsonObject();
            JsonObject t = Logistics.byId(s, "trips", "tripId", request.get("tripId").getAsLong(), c.user);
            if (t == null) {
                out.add(StandInServer.status(409, true, "No trip " + request.get("tripId")));
                continue;
            }
            if (!"STARTED".equals(t.get("tripStatus").getAsString())) {
                out.add(StandInServer.status(409, true, "Trip " + name(t) + " cannot be ended: it is " + t.get("tripStatus").getAsString()));
                continue;
            }
            List<JsonObject> delivered = shipments(s, t, request.getAsJsonArray("deliveredShipments"), c.user);
            List<JsonObject> notDispatched = shipments(s, t, request.getAsJsonArray("notDispatchedShipments"), c.user);
            if (delivered == null || notDispatched == null) {
                out.add(StandInServer.status(409, true, "A shipment listed is not on trip " + name(t)));
                continue;
            }
            delivered.forEach(o -> o.addProperty("orderStatus", "DELIVERED"));
            notDispatched.forEach(o -> o.addProperty("orderStatus", "NOTDISPATCHED"));
            t.addProperty("tripStatus", "ENDED");
            t.addProperty("tripEndDt", System.currentTimeMillis());
            out.add(StandInServer.status(200, false, "Trip " + name(t) + " ended"));
        }
        return s.json(200, out);
    }

    /** tripId=N: data is a one-element array holding the trip with its vehicle, delivery medium and order count. */
    private static StandInServer.Reply details(StandInServer s, StandInServer.Call c) {
        JsonObject t = Logistics.byId(s, "trips", "tripId", Logistics.number(c, "tripId", 0), c.user);
        if (t == null) {
            return s.error(404, "No trip " + c.param("tripId"));
        }
        JsonArray data = new JsonArray();
        data.add(view(s, t, c.user));
        return s.ok("Trip " + name(t), data);
    }

    /**
     * Body [{routePlanningId, trips: [{tripId, vehicleId | deliveryMediumId | tripName, ...}]}]: each
     * NOTSTARTED trip takes the client's vehicle or delivery medium, or a name no other trip of the
     * client has. A refusal comes back as status 409 with its message.
     */
    private static StandInServer.Reply update(StandInServer s, StandInServer.Call c) {
        List<Runnable> changes = new ArrayList<>();
        for (JsonElement plan : c.json().getAsJsonArray()) {
            for (JsonElement e : plan.getAsJsonObject().getAsJsonArray("trips")) {
                JsonObject change = e.getAsJsonObject();
                JsonObject t = Logistics.byId(s, "trips", "tripId", change.get("tripId").getAsLong(), c.user);
                if (t == null || !"NOTSTARTED".equals(t.get("tripStatus").getAsString())) {
                    return refused(s, t == null ? "No trip " + change.get("tripId") : "Trip " + name(t) + " has already started");
                }
                if (change.has("vehicleId")) {
                    JsonObject vehicle = Logistics.byId(s, "vehicles", "vehicleId", change.get("vehicleId").getAsLong(), c.user);
                    if (vehicle == null) {
                        return refused(s, "No vehicle " + change.get("vehicleId").getAsString());
                    }
                    changes.add(() -> t.add("vehicleId", vehicle.get("vehicleId")));
                }
                if (change.has("deliveryMediumId")) {
                    JsonObject dm = Logistics.byId(s, "deliveryMediums", "deliveryMediumMasterId", change.get("deliveryMediumId").getAsLong(), c.user);
                    if (dm == null) {
                        return refused(s, "No delivery associate " + change.get("deliveryMediumId").getAsString());
                    }
                    changes.add(() -> t.add("deliveryMediumId", dm.get("deliveryMediumMasterId")));
                }
                if (change.has("tripName")) {
                    String name = change.get("tripName").getAsString().trim();
                    for (JsonObject other : Logistics.ofClient(s, "trips", c.user)) {
                        if (other != t && name(other).equalsIgnoreCase(name)) {
                            return refused(s, "A trip named " + name + " already exists");
                        }
                    }
                    if (name.isEmpty()) {
                        return refused(s, "A trip needs a name");
                    }
                    changes.add(() -> t.addProperty("tripName", name));
                }
            }
        }
        changes.forEach(Runnable::run);
        return s.json(200, StandInServer.status(200, false, "Trip updated"));
    }

    /** type=VEHICLE or DELIVERYBOY: the client's vehicles or delivery mediums as {id, name}. */
    private static StandInServer.Reply lookup(StandInServer s, StandInServer.Call c) {
        String type = c.param("type");
        String[] fields = "VEHICLE".equals(type) ? new String[]{"vehicles", "vehicleId", "vehicleNumber"}
                : "DELIVERYBOY".equals(type) ? new String[]{"deliveryMediums", "deliveryMediumMasterId", "deliveryMediumMasterName"} : null;
        if (fields == null) {
            return s.error(400, "Unknown lookup type: " + type);
        }
        JsonArray data = new JsonArray();
        for (JsonObject r : Logistics.ofClient(s, fields[0], c.user)) {
            JsonObject entry = new JsonObject();
            entry.add("id", r.get(fields[1]));
            entry.add("name", r.get(fields[2]));
            data.add(entry);
        }
        return s.ok(data.size() + " " + fields[0], data);
    }

    /** A copy of the trip with the names of its delivery medium and vehicle and its order count. */
    private static JsonObject view(StandInServer s, JsonObject t, JsonObject user) {
        JsonObject v = t.deepCopy();
        JsonObject dm = Logistics.deliveryMedium(s, t, user);
        JsonObject vehicle = isNull(t, "vehicleId") ? null : Logistics.byId(s, "vehicles", "vehicleId", t.get("vehicleId").getAsLong(), user);
        v.add("deliveryMediumName", dm == null ? JsonNull.INSTANCE : dm.get("deliveryMediumMasterName"));
        v.add("vehicleNo", vehicle == null ? JsonNull.INSTANCE : vehicle.get("vehicleNumber"));
        v.addProperty("orderCount", ordersOf(s, t, user).size());
        return v;
    }

    private static List<JsonObject> ordersOf(StandInServer s, JsonObject trip, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Logistics.ofClient(s, "orders", user)) {
            if (!isNull(o, "tripId") && o.get("tripId").getAsLong() == trip.get("tripId").getAsLong()) {
                out.add(o);
            }
        }
        return out;
    }

    /** The trip's orders with the given shipment ids, or null when one of them is not on the trip. */
    private static List<JsonObject> shipments(StandInServer s, JsonObject trip, JsonArray ids, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            JsonObject o = Logistics.byId(s, "orders", "shipmentId", id.getAsLong(), user);
            if (o == null || isNull(o, "tripId") || o.get("tripId").getAsLong() != trip.get("tripId").getAsLong()) {
                return null;
            }
            out.add(o);
        }
        return out;
    }

    private static StandInServer.Reply refused(StandInServer s, String message) {
        return s.json(200, StandInServer.status(409, false, message));
    }

    private static boolean isNull(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    private static String name(JsonObject trip) {
        return trip.get("tripName").getAsString();
    }
}
