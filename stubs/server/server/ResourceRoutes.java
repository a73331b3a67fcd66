/*
 * Stand-in backend (no part of the app): the delivery mediums and vehicles of the session user's
 * client, from seed-logistics.json ("deliveryMediums", "vehicles"): their paged lists with search,
 * a delivery medium's details, its active and attendance switches and phone number, a vehicle's
 * details and its active switch. A delivery medium's trip name and a vehicle's trip and driver come
 * from the trip, not yet ended, that points at them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ResourceRoutes {

    private ResourceRoutes() {
    }

    static void routes(StandInServer s) {
        // The list, or with deliveryMediumMasterId that one delivery medium's details.
        s.route("/DeliveryMediumApp/deliverymedium/fmlm/list", "POST", true, c -> deliveryMediums(s, c));
        s.route("/DeliveryMediumApp/deliverymedium/fmlm/active", "PUT", true, c -> switchDeliveryMediums(s, c, "isActiveFl"));
        s.route("/DeliveryMediumApp/deliverymedium/fmlm/mark", "PUT", true, c -> switchDeliveryMediums(s, c, "isAttandanceFl"));
        s.route("/DeliveryMediumApp/deliverymedium/fmlm/mobile/update/phonenumber", "PUT", true, c -> phoneNumber(s, c));
        s.route("/VehicleApp/vehicle/fmlm/list", "GET", true, c -> vehicles(s, c));
        s.route("/VehicleApp/vehicle/fmlm/*", "GET", true, c -> vehicle(s, c));
        s.route("/VehicleApp/vehicle/fmlm/update/active", "PUT", true, c -> activateVehicles(s, c));
    }

    private static StandInServer.Reply deliveryMediums(StandInServer s, StandInServer.Call c) {
        String id = c.param("deliveryMediumMasterId");
        String search = "deliveryMediumMasterName".equals(c.param("searchBy")) ? c.param("searchText") : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject dm : Logistics.ofClient(s, "deliveryMediums", c.user)) {
            if ((id == null || dm.get("deliveryMediumMasterId").getAsString().equals(id)) && contains(dm, "deliveryMediumMasterName", search)) {
                found.add(dm);
            }
        }
        if (id != null && found.isEmpty()) {
            return s.error(404, "No delivery medium " + id);
        }
        JsonArray results = Logistics.page(found, Logistics.number(c, "pageNumber", 1), Logistics.number(c, "pageSize", 50));
        for (JsonElement e : results) {
            JsonObject trip = currentTrip(s, "deliveryMediumId", e.getAsJsonObject().get("deliveryMediumMasterId"), c.user);
            e.getAsJsonObject().add("tripName", trip == null ? null : trip.get("tripName"));
            e.getAsJsonObject().add("gpsStatus", e.getAsJsonObject().get("networkStatus")); // the name the all-delivery-mediums card reads
        }
        return page(s, found.size(), results, "delivery mediums");
    }

    /** Sets the flag of each delivery medium named; one not in transit then reads inactive, available or Absent. */
    private static StandInServer.Reply switchDeliveryMediums(StandInServer s, StandInServer.Call c, String flag) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject change = e.getAsJsonObject();
            JsonObject dm = Logistics.byId(s, "deliveryMediums", "deliveryMediumMasterId", change.get("deliveryMediumMasterId").getAsLong(), c.user);
            if (dm == null) {
                out.add(StandInServer.status(404, true, "No delivery medium " + change.get("deliveryMediumMasterId")));
                continue;
            }
            boolean on = change.get(flag).getAsBoolean();
            dm.addProperty(flag, on);
            if (!"INTRANSIT".equalsIgnoreCase(StandInServer.string(dm, "statusCd"))) {
                dm.addProperty("statusCd", !dm.get("isActiveFl").getAsBoolean() ? "inactive" : dm.get("isAttandanceFl").getAsBoolean() ? "available" : "Absent");
            }
            String name = dm.get("deliveryMediumMasterName").getAsString();
            out.add(StandInServer.status(200, false, "isActiveFl".equals(flag) ? name + (on ? " is active" : " is inactive")
                    : name + (on ? " is marked present" : " is marked absent")));
        }
        return s.json(200, out);
    }

    /** Keeps the new number unless another delivery medium has it (status 400 with a message). */
    private static StandInServer.Reply phoneNumber(StandInServer s, StandInServer.Call c) {
        JsonObject body = c.jsonObject();
        JsonObject dm = Logistics.byId(s, "deliveryMediums", "deliveryMediumMasterId", body.get("deliveryMediumMasterId").getAsLong(), c.user);
        String number = StandInServer.string(body, "phoneNumber");
        if (dm == null || number == null || number.isBlank()) {
            return s.error(400, "A delivery medium and a phone number are needed");
        }
        number = number.trim();
        for (JsonElement e : s.data().getAsJsonArray("deliveryMediums")) {
            String other = StandInServer.string(e.getAsJsonObject(), "phoneNumber");
            if (e != dm && other != null && other.replace(" ", "").equals(number.replace(" ", ""))) {
                return s.json(200, StandInServer.status(400, true, "The phone number " + number + " belongs to another delivery medium"));
            }
        }
        dm.addProperty("phoneNumber", number);
        return s.json(200, StandInServer.status(200, false, "Phone number of " + dm.get("deliveryMediumMasterName").getAsString() + " updated"));
    }

    private static StandInServer.Reply vehicles(StandInServer s, StandInServer.Call c) {
        String search = "vehicleNumber".equals(c.param("searchBy")) ? c.param("searchText") : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject vehicle : Logistics.ofClient(s, "vehicles", c.user)) {
            if (contains(vehicle, "vehicleNumber", search)) {
                found.add(vehicle);
            }
        }
        JsonArray results = Logistics.page(found, Logistics.number(c, "pageNumber", 1), Logistics.number(c, "pageSize", 50));
        for (JsonElement e : results) {
            withTrip(s, e.getAsJsonObject(), c.user);
        }
        return page(s, found.size(), results, "vehicles");
    }

    /** One vehicle, by the id that ends the path. */
    private static StandInServer.Reply vehicle(StandInServer s, StandInServer.Call c) {
        String id = c.path.substring(c.path.lastIndexOf('/') + 1);
        JsonObject vehicle = id.matches("\\d+") ? Logistics.byId(s, "vehicles", "vehicleId", Long.parseLong(id), c.user) : null;
        if (vehicle == null) {
            return s.error(404, "No vehicle " + id);
        }
        return s.ok("Vehicle " + vehicle.get("vehicleNumber").getAsString(), withTrip(s, vehicle.deepCopy(), c.user));
    }

    /** Sets isActiveFl of each vehicle named; one not in transit then reads available or inactive. */
    private static StandInServer.Reply activateVehicles(StandInServer s, StandInServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject change = e.getAsJsonObject();
            JsonObject vehicle = Logistics.byId(s, "vehicles", "vehicleId", change.get("vehicleId").getAsLong(), c.user);
            if (vehicle == null) {
                out.add(StandInServer.status(404, true, "No vehicle " + change.get("vehicleId")));
                continue;
            }
            boolean active = change.get("isActiveFl").getAsBoolean();
            vehicle.addProperty("isActiveFl", active);
            if (!"INTRANSIT".equalsIgnoreCase(StandInServer.string(vehicle, "status"))) {
                vehicle.addProperty("status", active ? "available" : "inactive");
            }
            out.add(StandInServer.status(200, false, vehicle.get("vehicleNumber").getAsString() + (active ? " is active" : " is inactive")));
        }
        return s.json(200, out);
    }

    /** Adds tripDetail (the vehicle's current trip and its delivery medium as driverMaster) to a copy of a vehicle. */
    private static JsonObject withTrip(StandInServer s, JsonObject vehicle, JsonObject user) {
        JsonObject trip = currentTrip(s, "vehicleId", vehicle.get("vehicleId"), user);
        if (trip != null) {
            JsonObject detail = new JsonObject();
            for (String k : new String[]{"tripId", "tripName", "tripStatus"}) {
                detail.add(k, trip.get(k));
            }
            JsonObject driver = new JsonObject();
            JsonObject dm = Logistics.deliveryMedium(s, trip, user);
            if (dm != null) {
                driver.add("driverId", dm.get("deliveryMediumMasterId"));
                driver.add("driverName", dm.get("deliveryMediumMasterName"));
            }
            detail.add("driverMaster", driver);
            vehicle.add("tripDetail", detail);
        }
        return vehicle;
    }

    /** The started, else a not yet started, trip of the user's client whose field holds the id; null when none. */
    private static JsonObject currentTrip(StandInServer s, String field, JsonElement id, JsonObject user) {
        JsonObject found = null;
        for (JsonObject trip : Logistics.ofClient(s, "trips", user)) {
            if (trip.get(field) != null && trip.get(field).equals(id) && !"ENDED".equals(StandInServer.string(trip, "tripStatus"))) {
                if ("STARTED".equals(StandInServer.string(trip, "tripStatus"))) {
                    return trip;
                }
                found = found == null ? trip : found;
            }
        }
        return found;
    }

    private static boolean contains(JsonObject record, String field, String search) {
        String value = StandInServer.string(record, field);
        return search == null || value != null && value.toLowerCase(Locale.ROOT).contains(search.trim().toLowerCase(Locale.ROOT));
    }

    private static StandInServer.Reply page(StandInServer s, int total, JsonArray results, String what) {
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", total);
        data.add("results", results);
        return s.ok(results.size() + " of " + total + " " + what, data);
    }
}
