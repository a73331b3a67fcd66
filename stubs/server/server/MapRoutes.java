/*
 * Part of the stand-in backend (see StandInServer), no part of the app: the map screens' paths over
 * seed-logistics.json: the positions of the client's active delivery mediums, the positions of its
 * orders in one status, and the points a trip was tracked at within a time window.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MapRoutes {

    private MapRoutes() {
    }

    static void routes(StandInServer s) {
        s.route("/DeliveryMediumApp/deliverymedium/fmlm/available", "GET", true, c -> available(s, c));
        s.route("/ShipmentApp/mobile/shipment/gettrackedorders", "GET", true, c -> trackedOrders(s, c));
        s.route("/TrackingApp/track/mobile/get/trip", "GET", true, c -> trackedPoints(s, c));
    }

    /** The client's active delivery mediums (lat and lng 0 when never tracked), each with its id, position and status. */
    private static StandInServer.Reply available(StandInServer s, StandInServer.Call c) {
        JsonArray results = new JsonArray();
        for (JsonObject dm : Logistics.ofClient(s, "deliveryMediums", c.user)) {
            if (dm.get("isActiveFl").getAsBoolean()) {
                results.add(position(dm, "deliveryMediumMasterId", "deliveryMediumId", "lat", "lng", "statusCd", "statusCd"));
            }
        }
        return results(s, results, results.size() + " available delivery mediums");
    }

    /** status=S&limit=N: up to N of the client's orders in status S, each with its id, position and status. */
    private static StandInServer.Reply trackedOrders(StandInServer s, StandInServer.Call c) {
        int limit = Logistics.number(c, "limit", Integer.MAX_VALUE);
        JsonArray results = new JsonArray();
        for (JsonObject o : Logistics.ofClient(s, "orders", c.user)) {
            if (results.size() < limit && o.get("orderStatus").getAsString().equals(c.param("status"))) {
                results.add(position(o, "shipmentId", "shipmentId", "latitude", "longitude", "orderStatus", "status"));
            }
        }
        return results(s, results, results.size() + " " + c.param("status") + " orders");
    }

    /**
     * tripId=N&startDateFilter=..&endDateFilter=.. (UTC "yyyy-MM-dd HH:mm:ss"): the points the trip
     * was tracked at within the window, oldest first, each with the trip's id.
     */
    private static StandInServer.Reply trackedPoints(StandInServer s, StandInServer.Call c) {
        JsonObject trip = Logistics.byId(s, "trips", "tripId", Logistics.number(c, "tripId", 0), c.user);
        if (trip == null) {
            return s.error(404, "No trip " + c.param("tripId"));
        }
        long from = OrderRoutes.utc(c.param("startDateFilter"), Long.MIN_VALUE);
        long to = OrderRoutes.utc(c.param("endDateFilter"), Long.MAX_VALUE);
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : trip.getAsJsonArray("trackedPoints")) {
            long at = e.getAsJsonObject().get("trackingDt").getAsLong() / 1000 * 1000;
            if (at >= from && at <= to) {
                JsonObject point = e.getAsJsonObject().deepCopy();
                point.add("tripId", trip.get("tripId"));
                points.add(point);
            }
        }
        points.sort(Comparator.comparingLong(p -> p.get("trackingDt").getAsLong()));
        JsonArray data = new JsonArray();
        points.forEach(data::add);
        return s.ok(points.size() + " points of " + trip.get("tripName").getAsString(), data);
    }

    /** A record's id, position (its own names) and status, the id and status under the names a map screen reads. */
    private static JsonObject position(JsonObject record, String id, String idAs, String lat, String lng, String status, String statusAs) {
        JsonObject p = new JsonObject();
        p.add(idAs, record.get(id));
        p.add(lat, record.get(lat));
        p.add(lng, record.get(lng));
        p.add(statusAs, record.get(status));
        return p;
    }

    private static StandInServer.Reply results(StandInServer s, JsonArray results, String message) {
        JsonObject data = new JsonObject();
        data.add("results", results);
        return s.ok(message, data);
    }
}
