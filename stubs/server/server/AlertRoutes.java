/*
 * Stand-in backend (no part of the app): the alert ticker of the high and low alerts tabs, answered
 * from the session user's alerts in seed-alerts.json ("alerts": user name -> [{id, message, time,
 * level}]).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class AlertRoutes {

    /** Alerts per page of the ticker. */
    static final int PAGE_SIZE = 10;

    private AlertRoutes() {
    }

    static void routes(StandInServer s) {
        s.route("/AlertApp/alert/ticker", "GET", true, c -> ticker(s, c));
    }

    /**
     * type=highalerts or lowalerts: the user's alerts of that level, newest first, a page at a time;
     * with alertId, the page that follows that alert (empty after the last one).
     */
    private static StandInServer.Reply ticker(StandInServer s, StandInServer.Call c) {
        String type = c.param("type");
        String level = "highalerts".equalsIgnoreCase(type) ? "high" : "lowalerts".equalsIgnoreCase(type) ? "low" : null;
        if (level == null) {
            return s.error(400, "Unknown alert type: " + type);
        }
        List<JsonObject> alerts = new ArrayList<>();
        JsonArray own = s.data().getAsJsonObject("alerts").getAsJsonArray(c.user.get("userName").getAsString());
        if (own != null) {
            for (JsonElement e : own) {
                if (level.equals(e.getAsJsonObject().get("level").getAsString())) {
                    alerts.add(e.getAsJsonObject());
                }
            }
        }
        alerts.sort(Comparator.comparingLong((JsonObject a) -> a.get("time").getAsLong()).thenComparingLong(a -> a.get("id").getAsLong()).reversed());

        int from = 0;
        String after = c.param("alertId");
        if (after != null) {
            from = alerts.size();
            for (int i = 0; i < alerts.size(); i++) {
                if (alerts.get(i).get("id").getAsString().equals(after)) {
                    from = i + 1;
                }
            }
        }
        JsonArray results = new JsonArray();
        for (JsonObject a : alerts.subList(from, Math.min(from + PAGE_SIZE, alerts.size()))) {
            JsonObject r = new JsonObject();
            r.add("alertId", a.get("id"));
            r.add("actualMessage", a.get("message"));
            r.add("createdOnDt", a.get("time"));
            results.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", alerts.size());
        data.add("results", results);
        JsonObject o = StandInServer.status(200, false, results.size() + " of " + alerts.size() + " alerts");
        o.add("data", data);
        return s.json(200, o);
    }
}
