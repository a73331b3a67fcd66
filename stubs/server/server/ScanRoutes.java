/*
 * Stand-in backend, hub scanning area: in-scan and out-scan of orders and manifests, the scan
 * history, manifests made by out-scans, handovers, the out-scan configuration lists, manifest
 * labels, info-scan look-ups and raised exceptions. Part of the stand-in server (no part of the
 * app); its data comes from seed-scan.json (scanOrders, scanManifests, scanHistory,
 * clientReferences, branches, coloaders, scanDeliveryMediums, scanTrips, labelTemplates,
 * raisedExceptions, exceptionCodes).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ScanRoutes {

    private final StandInServer s;

    private ScanRoutes(StandInServer s) {
        this.s = s;
    }

    static void routes(StandInServer s) {
        ScanRoutes r = new ScanRoutes(s);
        s.route("/ShipmentApp/shipment/scan/list/v2", "POST", true, r::history);
        s.route("/ShipmentApp/shipment/scan/manifests", "POST", true, r::manifests);
        s.route("/ShipmentApp/shipment/scan/inscan", "GET", true, r::inScan);
        s.route("/ShipmentApp/shipment/scan/outscan", "POST", true, r::outScan);
        s.route("/ShipmentApp/shipment/scan/inscan/v2", "POST", true, r::completeInScan);
        s.route("/ShipmentApp/shipment/scan/create", "POST", true, r::createManifest);
        s.route("/ShipmentApp/shipment/scan/markashandover", "PUT", true, r::handover);
        s.route("/ShipmentApp/shipment/scan/dynamicHtmlTemplates", "GET", true, r::templates);
        s.route("/ShipmentApp/shipment/scan/mobile/manifestTemplate", "POST", true, r::label);
        s.route("/ClientApp/client/ref", "GET", true, r::clientRef);
        s.route("/ClientApp/coloader/list", "GET", true, c -> r.wrap(r.own(c, "coloaders", null, null)));
        s.route("/LookupApp/lookup/branches", "GET", true, c -> s.json(200, s.data().getAsJsonArray("branches")));
        s.route("/TripApp/trip/lmfm/manifest/data", "GET", true, r::deliveryMediums);
        s.route("/ShipmentApp/shipment/scan/infoscan", "GET", true, r::infoScan);
        s.route("/ShipmentApp/shipment/scan/get/details", "POST", true, r::orderDetails);
        s.route("/ShipmentApp/shipment/scan/details/shipmentids", "POST", true, r::ordersAndExceptions);
        s.route("/ClientApp/exception/manual/list", "GET", true, r::exceptionCodes);
        s.route("/ShipmentApp/exception/raise", "POST", true, r::raise);
        s.route("/ShipmentApp/exception/raised/status/update", "PUT", true, r::updateExceptions);
    }

    // ------------------------------------------------------------------ data

    private JsonArray all(String key) {
        return s.data().getAsJsonArray(key);
    }

    /** The entries of a list that belong to the session user's client: all, or those whose field has the value. */
    private JsonArray own(StandInServer.Call c, String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Logistics.ofClient(s, key, c.user)) {
            if (field == null || o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject order(StandInServer.Call c, long shipmentId) {
        return Logistics.byId(s, "scanOrders", "shipmentId", shipmentId, c.user);
    }

    private JsonObject manifest(StandInServer.Call c, long manifestNo) {
        return Logistics.byId(s, "scanManifests", "manifestNo", manifestNo, c.user);
    }

    private JsonObject manifestByName(StandInServer.Call c, String name) {
        for (JsonObject m : Logistics.ofClient(s, "scanManifests", c.user)) {
            if (m.get("manifestName").getAsString().equalsIgnoreCase(name)) {
                return m;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        String v = StandInServer.string(o, key);
        return v == null ? "" : v;
    }

    /** Gives the order the hub status and notes the scan in the history; false when there is no such order. */
    private boolean record(StandInServer.Call c, long shipmentId, String status) {
        JsonObject o = order(c, shipmentId);
        if (o == null) {
            return false;
        }
        o.addProperty("hubScanStatus", status);
        JsonObject h = new JsonObject();
        h.addProperty("shipmentId", shipmentId);
        h.addProperty("hubScanStatus", status);
        h.addProperty("scanDt", System.currentTimeMillis());
        h.addProperty("scannedByUser", c.user.get("userName").getAsString());
        all("scanHistory").add(h);
        return true;
    }

    private List<Long> ids(JsonElement array) {
        List<Long> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(e -> out.add(e.getAsLong()));
        }
        return out;
    }

    /** A pick of an entry's keys (those it lacks as null). */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, o.get(k));
        }
        return out;
    }

    private StandInServer.Reply wrap(JsonElement data) {
        return s.ok("OK", data);
    }

    private StandInServer.Reply message(int status, String message) {
        return s.json(200, StandInServer.status(status, status != 200, message));
    }

    private long[] range(StandInServer.Call c) {
        long from = c.param("startDateFilter") == null ? 0 : Instant.parse(c.param("startDateFilter")).toEpochMilli();
        long to = c.param("endDateFilter") == null ? Long.MAX_VALUE : Instant.parse(c.param("endDateFilter")).toEpochMilli() + 999;
        return new long[]{from, to};
    }

    /** A list answer: the rows, newest first by their time key. */
    private StandInServer.Reply newestFirst(List<JsonObject> rows, String timeKey) {
        rows.sort((a, b) -> Long.compare(b.get(timeKey).getAsLong(), a.get(timeKey).getAsLong()));
        JsonArray results = new JsonArray();
        rows.forEach(results::add);
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", results.size());
        d.addProperty("otherCount", 0);
        d.add("results", results);
        return wrap(d);
    }

    // ------------------------------------------------------------------ in-scan and out-scan lists

    /** The hub's scan history in the date range, newest first. */
    private StandInServer.Reply history(StandInServer.Call c) {
        long[] r = range(c);
        String only = c.param("hubScanStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all("scanHistory")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject o = order(c, h.get("shipmentId").getAsLong());
            long at = h.get("scanDt").getAsLong();
            if (o == null || at < r[0] || at > r[1] || (only != null && !"ALL".equals(only) && !only.equals(h.get("hubScanStatus").getAsString()))) {
                continue;
            }
            JsonObject row = pick(o, "shipmentId", "orderNo", "awbNumber", "orderState", "orderType", "tripName", "deliveryMediumName");
            row.add("hubScanStatus", h.get("hubScanStatus"));
            row.addProperty("scanDt", at);
            row.add("scannedByUser", h.get("scannedByUser"));
            row.add("clientBranchName", o.get("branchName"));
            row.add("scannedByBranch", o.get("branchName"));
            rows.add(row);
        }
        return newestFirst(rows, "scanDt");
    }

    /** The manifests updated in the date range, newest first. */
    private StandInServer.Reply manifests(StandInServer.Call c) {
        long[] r = range(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Logistics.ofClient(s, "scanManifests", c.user)) {
            long updated = m.get("updatedDt").getAsLong();
            if (updated < r[0] || updated > r[1]) {
                continue;
            }
            JsonObject row = pick(m, "manifestNo", "manifestType", "cancelledOrderAllowedFl", "branchName", "branchAddress");
            row.add("manifestId", m.get("manifestName"));
            row.addProperty("totalOrders", m.getAsJsonArray("shipmentIds").size());
            row.add("manifestStatus", m.get("status"));
            row.addProperty("mobileLastUpdatedDt", updated);
            row.add("mobileCreatedOnDt", m.get("createdDt"));
            rows.add(row);
        }
        return newestFirst(rows, "mobileLastUpdatedDt");
    }

    // ------------------------------------------------------------------ scanning one code

    /** The scan answer's order: the order's keys the app reads, with its crates. */
    private static JsonObject scanOrder(JsonObject o) {
        JsonObject out = pick(o, "hubScanStatus", "orderId", "shipmentId", "orderNo", "awbNumber", "originAddress", "destinationAddress",
                "packageStatusCd", "shipmentOrderTypeCd", "orderState", "branchName", "tripId", "tripName", "packageWeight", "packageVolume",
                "totalCrates", "crates");
        out.addProperty("orderTypeCd", text(o, "orderType"));
        return out;
    }

    private JsonObject scanManifest(StandInServer.Call c, JsonObject m) {
        JsonObject out = new JsonObject();
        out.add("manifestId", m.get("manifestNo"));
        out.add("manifestName", m.get("manifestName"));
        out.add("manifestType", m.get("manifestType"));
        out.add("hubScanStatus", m.get("status"));
        out.addProperty("orderCount", m.getAsJsonArray("shipmentIds").size());
        int crates = 0;
        for (long id : ids(m.get("shipmentIds"))) {
            JsonObject o = order(c, id);
            crates += o == null ? 0 : o.get("totalCrates").getAsInt();
        }
        out.addProperty("totalCrates", crates);
        out.add("originAddress", m.get("origin"));
        out.add("destinationAddress", m.get("destination"));
        if (m.has("parentManifestNo")) {
            JsonObject parent = manifest(c, m.get("parentManifestNo").getAsLong());
            out.add("parentManifestId", m.get("parentManifestNo"));
            out.add("parentManifestName", parent == null ? JsonNull.INSTANCE : parent.get("manifestName"));
        }
        return out;
    }

    /** The open exceptions raised on an order (by shipment id) or a manifest (by manifest number). */
    private JsonArray openExceptions(StandInServer.Call c, String module, long id) {
        JsonArray out = new JsonArray();
        for (JsonObject x : Logistics.ofClient(s, "raisedExceptions", c.user)) {
            if (module.equals(x.get("moduleName").getAsString()) && x.get("moduleId").getAsLong() == id && "OPEN".equals(x.get("exceptionStatus").getAsString())) {
                JsonObject copy = x.deepCopy();
                copy.remove("clientId");
                out.add(copy);
            }
        }
        return out;
    }

    /** What a scanned code names: a manifest, an order number, or the orders of an AWB or crate code. */
    private JsonObject resolve(StandInServer.Call c, String code) {
        JsonObject data = new JsonObject();
        JsonObject m = manifestByName(c, code);
        if (m != null) {
            data.add("manifest", m);
            return data;
        }
        JsonArray awb = new JsonArray();
        JsonArray crate = new JsonArray();
        for (JsonObject o : Logistics.ofClient(s, "scanOrders", c.user)) {
            if (o.get("orderNo").getAsString().equalsIgnoreCase(code)) {
                data.add("order", o);
                return data;
            }
            if (o.get("awbNumber").getAsString().equalsIgnoreCase(code)) {
                awb.add(o);
            }
            for (JsonElement k : o.getAsJsonArray("crates")) {
                if (k.getAsJsonObject().get("crateCd").getAsString().equalsIgnoreCase(code)) {
                    crate.add(o);
                }
            }
        }
        if (awb.size() > 0) {
            data.add("awb", awb);
        } else if (crate.size() > 0) {
            data.add("crate", crate);
        }
        return data;
    }

    /**
     * The answer to one scanned code: 200 with the order, manifest or matching orders (and their
     * open exceptions), 409 with the order number when the code is refused, 404 when unknown.
     */
    private StandInServer.Reply scanAnswer(StandInServer.Call c, String code, String mode, JsonObject config) {
        JsonObject found = resolve(c, code);
        JsonObject data = new JsonObject();
        JsonArray exceptions = new JsonArray();
        if (found.has("manifest")) {
            JsonObject m = found.getAsJsonObject("manifest");
            String refused = "INSCAN".equals(mode)
                    ? ("INSCANNED".equals(text(m, "status")) ? "Manifest " + text(m, "manifestName") + " is already in-scanned" : null)
                    : (!"INSCANNED".equals(text(m, "status")) ? "Manifest " + text(m, "manifestName") + " is not in-scanned at this hub" : null);
            if (refused != null) {
                return refusal(m.get("manifestName").getAsString(), refused);
            }
            data.add("manifest", scanManifest(c, m));
            exceptions = openExceptions(c, "Manifests", m.get("manifestNo").getAsLong());
        } else if (found.has("order")) {
            JsonObject o = found.getAsJsonObject("order");
            String refused = refusal(o, mode, config);
            if (refused != null) {
                return refusal(o.get("orderNo").getAsString(), refused);
            }
            data.add("order", scanOrder(o));
            exceptions = openExceptions(c, "Orders", o.get("shipmentId").getAsLong());
        } else if (found.has("awb") || found.has("crate")) {
            String key = found.has("awb") ? "awb" : "crate";
            JsonArray matches = new JsonArray();
            String refused = null;
            for (JsonElement e : found.getAsJsonArray(key)) {
                String why = refusal(e.getAsJsonObject(), mode, config);
                if (why == null) {
                    matches.add(scanOrder(e.getAsJsonObject()));
                    exceptions.addAll(openExceptions(c, "Orders", e.getAsJsonObject().get("shipmentId").getAsLong()));
                } else {
                    refused = why;
                }
            }
            if (matches.size() == 0) {
                return refusal(code, refused);
            }
            data.add(key, matches);
        } else {
            return message(404, "No order or manifest found for " + code);
        }
        data.add("exceptionList", exceptions);
        data.addProperty("totalExceptionCount", exceptions.size());
        return s.ok("Scanned " + code, data);
    }

    private StandInServer.Reply refusal(String orderNo, String why) {
        JsonObject o = StandInServer.status(409, true, why);
        o.addProperty("data", orderNo);
        return s.json(200, o);
    }

    /** Why an order cannot be scanned in this mode with this out-scan configuration, or null. */
    private static String refusal(JsonObject o, String mode, JsonObject config) {
        String no = text(o, "orderNo");
        String status = text(o, "hubScanStatus");
        if ("INSCAN".equals(mode)) {
            return "INSCANNED".equals(status) ? "Order " + no + " is already in-scanned" : null;
        }
        if (!"INSCANNED".equals(status)) {
            return "Order " + no + " is not in-scanned at this hub";
        }
        if ("CANCELLED".equals(text(o, "orderState")) && !(config.has("cancelledOrderAllowedFl") && "true".equals(config.get("cancelledOrderAllowedFl").getAsString()))) {
            return "Order " + no + " is cancelled";
        }
        if ("TRIP".equals(text(config, "type")) && config.has("tripId") && config.get("tripId").getAsLong() != o.get("tripId").getAsLong()) {
            return "Order " + no + " is not on the selected trip";
        }
        if ("BRANCH".equals(text(config, "type"))) {
            if (config.has("nextBranchNodeId") && config.get("nextBranchNodeId").getAsLong() != o.get("nextBranchNodeId").getAsLong()) {
                return "Order " + no + " is not bound for the selected branch";
            }
            if (config.has("serviceTypeCd") && !config.get("serviceTypeCd").getAsString().equals(text(o, "serviceType"))) {
                return "Order " + no + " has another service type";
            }
        }
        return null;
    }

    private StandInServer.Reply inScan(StandInServer.Call c) {
        return scanAnswer(c, c.param("scanIdentifier"), "INSCAN", new JsonObject());
    }

    private StandInServer.Reply outScan(StandInServer.Call c) {
        JsonObject body = c.jsonObject();
        return scanAnswer(c, StandInServer.string(body, "scanIdentifier"), "OUTSCAN", body);
    }

    // ------------------------------------------------------------------ completing a scan

    /** Marks the orders and manifests (with their orders) as in-scanned at this hub. */
    private StandInServer.Reply completeInScan(StandInServer.Call c) {
        JsonObject body = c.jsonObject();
        int orders = 0;
        int manifests = 0;
        Set<Long> shipments = new LinkedHashSet<>(ids(body.get("shipmentIds")));
        for (long no : ids(body.get("manifestIds"))) {
            JsonObject m = manifest(c, no);
            if (m != null) {
                m.addProperty("status", "INSCANNED");
                m.addProperty("updatedDt", System.currentTimeMillis());
                shipments.addAll(ids(m.get("shipmentIds")));
                manifests++;
            }
        }
        for (long id : shipments) {
            if (record(c, id, "INSCANNED")) {
                orders++;
            }
        }
        if (orders == 0 && manifests == 0) {
            return message(400, "Nothing to in-scan");
        }
        return message(200, orders + " order(s) and " + manifests + " manifest(s) in-scanned");
    }

    /** Makes a manifest of the out-scanned orders and child manifests. */
    private StandInServer.Reply createManifest(StandInServer.Call c) {
        JsonObject body = c.jsonObject();
        List<Long> shipments = ids(body.get("shipmentIds"));
        List<Long> children = ids(body.get("childManifestIds"));
        if (shipments.isEmpty() && children.isEmpty()) {
            return message(400, "No orders or manifests to out-scan");
        }
        long next = 7001;
        for (JsonElement e : all("scanManifests")) {
            next = Math.max(next, e.getAsJsonObject().get("manifestNo").getAsLong() + 1);
        }
        String name = text(body, "manifestName").trim();
        JsonObject m = new JsonObject();
        JsonObject existing = manifestByName(c, name);
        boolean reuse = existing != null && body.has("useExistingId") && body.get("useExistingId").getAsBoolean();
        if (reuse) {
            // the scanned manifest goes on under its own name and number
            m = existing;
            next = existing.get("manifestNo").getAsLong();
        } else if (name.isEmpty()) {
            name = String.format("MF-%06d", next);
        } else if (existing != null) {
            return message(409, "Manifest " + name + " already exists");
        }
        m.addProperty("manifestNo", next);
        m.addProperty("manifestName", name);
        m.add("clientId", c.user.get("clientId"));
        m.addProperty("manifestType", text(body, "manifestType").isEmpty() ? "ORDER" : text(body, "manifestType"));
        m.addProperty("status", "OUTSCANNED");
        JsonArray all = new JsonArray();
        JsonArray childIds = new JsonArray();
        if (reuse) {
            ids(existing.get("shipmentIds")).forEach(all::add);
            children.remove(next);
        }
        for (long no : children) {
            JsonObject child = manifest(c, no);
            if (child != null) {
                child.addProperty("status", "OUTSCANNED");
                child.addProperty("parentManifestNo", next);
                childIds.add(no);
                ids(child.get("shipmentIds")).forEach(all::add);
            }
        }
        shipments.forEach(all::add);
        for (JsonElement id : all) {
            record(c, id.getAsLong(), "OUTSCANNED");
        }
        m.add("shipmentIds", all);
        m.add("childManifestIds", childIds);
        JsonObject meta = body.has("metaData") ? body.getAsJsonObject("metaData") : new JsonObject();
        m.addProperty("origin", meta.has("originBranchCd") ? text(meta, "originBranchCd") : "London Hub");
        m.addProperty("destination", text(meta, "destBranchCd"));
        m.addProperty("branchName", "London Hub");
        m.addProperty("branchAddress", "Unit 4, Park Royal, London NW10 7NU");
        m.add("cancelledOrderAllowedFl", body.get("cancelledOrderAllowedFl"));
        long now = System.currentTimeMillis();
        m.addProperty("updatedDt", now);
        if (!reuse) {
            m.addProperty("createdDt", now);
            all("scanManifests").add(m);
        }
        return message(200, "Manifest " + name + " created with " + all.size() + " order(s)");
    }

    /** PUT [manifestNo...]: the manifests are handed over; answered as a one-element array. */
    private StandInServer.Reply handover(StandInServer.Call c) {
        int done = 0;
        List<String> already = new ArrayList<>();
        for (long no : ids(c.json())) {
            JsonObject m = manifest(c, no);
            if (m == null) {
                continue;
            }
            if (text(m, "status").startsWith("HANDEDOVER")) {
                already.add(m.get("manifestName").getAsString());
                continue;
            }
            m.addProperty("status", "HANDEDOVER");
            m.addProperty("updatedDt", System.currentTimeMillis());
            for (long id : ids(m.get("shipmentIds"))) {
                record(c, id, "HANDEDOVER");
            }
            done++;
        }
        JsonArray a = new JsonArray();
        a.add(done > 0 ? StandInServer.status(200, false, done + " manifest(s) marked as handed over")
                : StandInServer.status(400, true, already.isEmpty() ? "No such manifest" : "Already handed over: " + String.join(", ", already)));
        return s.json(200, a);
    }

    // ------------------------------------------------------------------ labels

    private StandInServer.Reply templates(StandInServer.Call c) {
        return wrap(own(c, "labelTemplates", "type", c.param("type")));
    }

    /** The chosen template filled in for each manifest, one label after another, as HTML. */
    private StandInServer.Reply label(StandInServer.Call c) {
        JsonArray templates = own(c, "labelTemplates", "name", c.param("templateName"));
        if (templates.size() == 0) {
            return message(404, "No template " + c.param("templateName"));
        }
        JsonObject template = templates.get(0).getAsJsonObject();
        StringBuilder html = new StringBuilder("<html><body>");
        for (long no : ids(c.jsonObject().get("manifestId"))) {
            JsonObject m = manifest(c, no);
            if (m == null) {
                continue;
            }
            StringBuilder rows = new StringBuilder();
            for (long id : ids(m.get("shipmentIds"))) {
                JsonObject o = order(c, id);
                if (o != null) {
                    rows.append("<li>").append(text(o, "orderNo")).append(" / ").append(text(o, "awbNumber")).append("</li>");
                }
            }
            html.append(template.getAsJsonObject("htmlData").get("orderHTML").getAsString()
                    .replace("{{manifestName}}", text(m, "manifestName")).replace("{{manifestType}}", text(m, "manifestType"))
                    .replace("{{origin}}", text(m, "origin")).replace("{{destination}}", text(m, "destination"))
                    .replace("{{orderCount}}", String.valueOf(m.getAsJsonArray("shipmentIds").size())).replace("{{orderRows}}", rows));
        }
        return wrap(new JsonPrimitive(html.append("</body></html>").toString()));
    }

    // ------------------------------------------------------------------ out-scan configuration lists

    private StandInServer.Reply clientRef(StandInServer.Call c) {
        return wrap(own(c, "clientReferences", "clientRefMasterType", c.param("type")));
    }

    /** The delivery mediums with trips to load, or (dmid) that medium's trips. */
    private StandInServer.Reply deliveryMediums(StandInServer.Call c) {
        if (c.param("dmid") == null) {
            return wrap(all("scanDeliveryMediums"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : all("scanTrips")) {
            if (e.getAsJsonObject().get("deliveryMediumId").getAsString().equals(c.param("dmid"))) {
                out.add(e);
            }
        }
        return wrap(out);
    }

    // ------------------------------------------------------------------ info-scan and exceptions

    /** An order as the info-scan screens read it (OrderDetail). */
    private static JsonObject orderDetail(JsonObject o, JsonObject manifest) {
        JsonObject d = o.deepCopy();
        d.remove("crates");
        d.remove("clientId");
        d.remove("nextBranchNodeId");
        d.addProperty("manifestId", manifest == null ? "" : text(manifest, "manifestName"));
        d.addProperty("outwardMFId", manifest == null ? "" : text(manifest, "manifestName"));
        return d;
    }

    private JsonObject manifestOf(StandInServer.Call c, long shipmentId) {
        for (JsonObject m : Logistics.ofClient(s, "scanManifests", c.user)) {
            if (ids(m.get("shipmentIds")).contains(shipmentId)) {
                return m;
            }
        }
        return null;
    }

    /** A manifest with its orders and exceptions, an order, or an AWB's orders; {} when unknown. */
    private StandInServer.Reply infoScan(StandInServer.Call c) {
        JsonObject found = resolve(c, c.param("scanIdentifier"));
        JsonObject data = new JsonObject();
        JsonArray exceptions = new JsonArray();
        if (found.has("manifest")) {
            JsonObject m = found.getAsJsonObject("manifest");
            JsonObject bean = new JsonObject();
            bean.addProperty("useExistingId", false);
            bean.add("hubScanStatus", m.get("status"));
            bean.addProperty("generateCustomId", false);
            bean.add("manifestName", m.get("manifestName"));
            bean.addProperty("orderCount", m.getAsJsonArray("shipmentIds").size());
            bean.add("manifestType", m.get("manifestType"));
            bean.add("origin", m.get("origin"));
            bean.add("destinetion", m.get("destination"));
            bean.add("manifestId", m.get("manifestNo"));
            data.add("manifest", bean);
            JsonArray list = new JsonArray();
            for (long id : ids(m.get("shipmentIds"))) {
                JsonObject o = order(c, id);
                if (o != null) {
                    JsonObject item = pick(o, "shipmentId", "orderNo", "awbNumber", "originAddress", "destinationAddress", "orderState",
                            "packageStatusCd", "shipmentOrderTypeCd", "hubScanStatus", "branchName");
                    item.add("outwardMFId", m.get("manifestName"));
                    list.add(item);
                }
            }
            data.add("manifestOrderList", list);
            data.add("manifestOrderIdsList", m.get("shipmentIds"));
            // the manifest's own exceptions and those of its orders
            exceptions = openExceptions(c, "Manifests", m.get("manifestNo").getAsLong());
            for (long id : ids(m.get("shipmentIds"))) {
                exceptions.addAll(openExceptions(c, "Orders", id));
            }
        } else if (found.has("order")) {
            JsonObject o = found.getAsJsonObject("order");
            data.add("order", orderDetail(o, manifestOf(c, o.get("shipmentId").getAsLong())));
            exceptions = openExceptions(c, "Orders", o.get("shipmentId").getAsLong());
        } else if (found.has("awb") || found.has("crate")) {
            JsonArray awb = new JsonArray();
            for (JsonElement e : found.getAsJsonArray(found.has("awb") ? "awb" : "crate")) {
                JsonObject o = e.getAsJsonObject();
                awb.add(orderDetail(o, manifestOf(c, o.get("shipmentId").getAsLong())));
                exceptions.addAll(openExceptions(c, "Orders", o.get("shipmentId").getAsLong()));
            }
            data.add("awb", awb);
        }
        if (data.size() > 0) {
            data.add("exceptionList", exceptions);
            data.addProperty("totalExceptionCount", exceptions.size());
        }
        return s.ok(data.size() == 0 ? "Nothing found for " + c.param("scanIdentifier") : "OK", data);
    }

    /** POST [shipmentId...]: those orders in full, answered as a one-element array. */
    private StandInServer.Reply orderDetails(StandInServer.Call c) {
        JsonArray list = new JsonArray();
        for (long id : ids(c.json())) {
            JsonObject o = order(c, id);
            if (o != null) {
                list.add(orderDetail(o, manifestOf(c, id)));
            }
        }
        JsonObject o = StandInServer.status(200, false, list.size() + " order(s)");
        o.add("data", list);
        JsonArray a = new JsonArray();
        a.add(o);
        return s.json(200, a);
    }

    /** POST [shipmentId...] (one page of a manifest, at most 500): those orders and their open exceptions. */
    private StandInServer.Reply ordersAndExceptions(StandInServer.Call c) {
        if (ids(c.json()).size() > 500) {
            return message(400, "At most 500 shipment ids per request");
        }
        JsonArray list = new JsonArray();
        JsonArray exceptions = new JsonArray();
        for (long id : ids(c.json())) {
            JsonObject o = order(c, id);
            if (o != null) {
                list.add(pick(o, "shipmentId", "orderNo", "awbNumber", "hubScanStatus", "branchName"));
                exceptions.addAll(openExceptions(c, "Orders", id));
            }
        }
        JsonObject d = new JsonObject();
        d.add("manifestOrderList", list);
        d.add("exceptionList", exceptions);
        return wrap(d);
    }

    private StandInServer.Reply exceptionCodes(StandInServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all("exceptionCodes")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("exceptionAppliesTo")) {
                if (m.getAsString().equalsIgnoreCase(c.param("module"))) {
                    out.add(e);
                }
            }
        }
        return wrap(out);
    }

    /** Raises the exception of the given code on each order (shipment or order id) or manifest. */
    private StandInServer.Reply raise(StandInServer.Call c) {
        JsonObject body = c.jsonObject();
        String module = text(body, "moduleName");
        JsonObject code = null;
        for (JsonElement e : all("exceptionCodes")) {
            if (e.getAsJsonObject().get("exceptionCode").getAsString().equals(text(body, "exceptionCode"))) {
                code = e.getAsJsonObject();
            }
        }
        if (code == null) {
            return message(400, "Unknown exception code " + text(body, "exceptionCode"));
        }
        int next = 9001;
        for (JsonElement e : all("raisedExceptions")) {
            next = Math.max(next, e.getAsJsonObject().get("raisedExceptionId").getAsInt() + 1);
        }
        int raised = 0;
        for (long id : ids(body.get("moduleIds"))) {
            JsonObject x = new JsonObject();
            if ("Manifests".equals(module)) {
                JsonObject m = manifest(c, id);
                if (m == null) {
                    continue;
                }
                x.add("moduleId", m.get("manifestNo"));
                x.addProperty("orderNo", "");
                x.addProperty("manifestId", m.get("manifestNo").getAsString());
                x.add("moduleStatus", m.get("status"));
            } else {
                JsonObject o = order(c, id);
                if (o == null) {
                    o = Logistics.byId(s, "scanOrders", "orderId", id, c.user);
                }
                if (o == null) {
                    continue;
                }
                JsonObject m = manifestOf(c, o.get("shipmentId").getAsLong());
                x.add("moduleId", o.get("shipmentId"));
                x.add("orderNo", o.get("orderNo"));
                x.add("manifestId", m == null ? JsonNull.INSTANCE : m.get("manifestNo"));
                x.add("moduleStatus", o.get("hubScanStatus"));
            }
            x.addProperty("raisedExceptionId", next++);
            x.add("clientId", c.user.get("clientId"));
            x.addProperty("moduleName", module);
            for (String k : new String[]{"exceptionGroupId", "exceptionCode", "exceptionName", "exceptionMessage", "exceptionStage", "exceptionType"}) {
                x.add(k, code.get(k));
            }
            x.addProperty("exceptionStatus", "OPEN");
            x.add("createdByUserName", c.user.get("userName"));
            x.addProperty("createdOnDt", System.currentTimeMillis());
            all("raisedExceptions").add(x);
            raised++;
        }
        return raised == 0 ? message(404, "No such " + module) : message(200, "Exception raised on " + raised + " " + module.toLowerCase());
    }

    /** ?status=CLOSED|REJECTED: the open exceptions of the given ids get that status and the notes. */
    private StandInServer.Reply updateExceptions(StandInServer.Call c) {
        String status = c.param("status");
        if (!"CLOSED".equals(status) && !"REJECTED".equals(status)) {
            return message(400, "Unknown status " + status);
        }
        JsonObject body = c.jsonObject();
        List<Long> wanted = ids(body.get("ids"));
        int done = 0;
        for (JsonObject x : Logistics.ofClient(s, "raisedExceptions", c.user)) {
            if (wanted.contains(x.get("raisedExceptionId").getAsLong()) && "OPEN".equals(x.get("exceptionStatus").getAsString())) {
                x.addProperty("exceptionStatus", status);
                x.add("exceptionNotes", body.get("exceptionNotes"));
                x.add("updatedByUserName", c.user.get("userName"));
                done++;
            }
        }
        return done == 0 ? message(404, "No open exception among " + wanted)
                : message(200, done + " exception(s) " + ("CLOSED".equals(status) ? "resolved" : "rejected"));
    }
}
