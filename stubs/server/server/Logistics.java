/*
 * Part of the stand-in backend (see StandInServer): the screen structures, and the lookups and
 * paging that the area routes share, over the data of seed-logistics.json (deliveryMediums,
 * vehicles, trips, orders, reasons, structures) and the other seed files.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Logistics {

    private Logistics() {
    }

    static void routes(StandInServer s) {
        // The header and cards (or buttons) of a screen, by its section name.
        s.route("/LoginApp/framework/structure", "GET", true, c -> {
            JsonElement structure = s.data().getAsJsonObject("structures").get(c.param("sectionName"));
            return structure == null ? s.error(404, "No structure for " + c.param("sectionName")) : s.json(200, structure.deepCopy());
        });
    }

    /** The records of a store (e.g. "trips") that belong to the session user's client. */
    static List<JsonObject> ofClient(StandInServer s, String store, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data().getAsJsonArray(store)) {
            if (e.getAsJsonObject().get("clientId").getAsLong() == StandInServer.clientId(user)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The record of the user's client in a store whose id field holds the id, or null. */
    static JsonObject byId(StandInServer s, String store, String idField, long id, JsonObject user) {
        for (JsonObject o : ofClient(s, store, user)) {
            if (o.has(idField) && !o.get(idField).isJsonNull() && o.get(idField).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** The trip's delivery medium, or null when it has none. */
    static JsonObject deliveryMedium(StandInServer s, JsonObject trip, JsonObject user) {
        JsonElement id = trip.get("deliveryMediumId");
        return id == null || id.isJsonNull() ? null : byId(s, "deliveryMediums", "deliveryMediumMasterId", id.getAsLong(), user);
    }

    /** Page n (from 1) of size records, as a JSON array of copies. */
    static JsonArray page(List<JsonObject> records, int pageNumber, int pageSize) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (pageNumber - 1) * pageSize); i < Math.min(records.size(), pageNumber * pageSize); i++) {
            a.add(records.get(i).deepCopy());
        }
        return a;
    }

    /** A whole-number query parameter, or the fallback when absent or not a number. */
    static int number(StandInServer.Call c, String name, int fallback) {
        try {
            return Integer.parseInt(c.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

}
