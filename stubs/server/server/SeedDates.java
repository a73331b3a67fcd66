/*
 * Part of the stand-in backend (see StandInServer): turns the relative times written in the seed
 * files into epoch milliseconds when the data is (re)loaded, so that data which jobs filter by day
 * (today's dashboard, the order list's last 7 days, a trip's replay window) stays current.
 *   "today HH:mm", "today-N HH:mm", "today+N HH:mm"  that local time, N days before or after today
 *   "now-Nm", "now+Nm"                              N minutes before or after the reset
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SeedDates {

    private static final Pattern DAY = Pattern.compile("today([+-]\\d+)? (\\d{2}):(\\d{2})");
    private static final Pattern NOW = Pattern.compile("now([+-]\\d+)m");

    private SeedDates() {
    }

    /** Replaces, in place, every relative time in the tree by its epoch milliseconds, counted from now. */
    static void resolve(JsonElement tree) {
        resolve(tree, System.currentTimeMillis(), ZoneId.systemDefault());
    }

    private static void resolve(JsonElement tree, long now, ZoneId zone) {
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
                JsonElement time = time(e.getValue(), now, zone);
                if (time != null) {
                    e.setValue(time);
                } else {
                    resolve(e.getValue(), now, zone);
                }
            }
        } else if (tree.isJsonArray()) {
            JsonArray a = (JsonArray) tree;
            for (int i = 0; i < a.size(); i++) {
                JsonElement time = time(a.get(i), now, zone);
                if (time != null) {
                    a.set(i, time);
                } else {
                    resolve(a.get(i), now, zone);
                }
            }
        }
    }

    private static JsonElement time(JsonElement value, long now, ZoneId zone) {
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return null;
        }
        String text = value.getAsString();
        Matcher day = DAY.matcher(text);
        if (day.matches()) {
            LocalDate date = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
                    .plusDays(day.group(1) == null ? 0 : Long.parseLong(day.group(1)));
            LocalTime at = LocalTime.of(Integer.parseInt(day.group(2)), Integer.parseInt(day.group(3)));
            return new JsonPrimitive(date.atTime(at).atZone(zone).toInstant().toEpochMilli());
        }
        Matcher minutes = NOW.matcher(text);
        if (minutes.matches()) {
            return new JsonPrimitive(now + Long.parseLong(minutes.group(1)) * 60000);
        }
        return null;
    }
}
