/*
 * Stand-in server (see StandInServer): places of the catalogue (data.json): cities, buildings, distances,
 * and what the reverse geocoder says of a position. Shared by HomeTargets, BuildTargets and Pages.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitebex.pedometer.config.ServiceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Places {

    private Places() {
    }

    /** 两点间距离(米) */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    static double distance(JsonObject building, double lat, double lng) {
        return distance(lat, lng, building.get("lat").getAsDouble(), building.get("lng").getAsDouble());
    }

    /** 不足1公里用米, 否则公里(一位小数) */
    static String formatDistance(double meters) {
        return meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000);
    }

    /** "lat,lng" → {lat, lng}, null when it is not a position */
    static double[] position(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 城市名去掉"市"及其后的部分 */
    static String cityName(String city) {
        int end = city == null ? -1 : city.indexOf("市");
        return city == null ? "" : (end >= 0 ? city.substring(0, end) : city).trim();
    }

    /** a path of data.json ("/files/...") as a URL of this server */
    static String url(String path) {
        return path.startsWith("/") ? ServiceConfig.HOST + path : path;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static List<JsonObject> buildings(JsonObject data) {
        return objects(data.getAsJsonArray("buildings"));
    }

    static JsonObject building(JsonObject data, String code) {
        for (JsonObject b : buildings(data)) {
            if (b.get("code").getAsString().equals(code)) {
                return b;
            }
        }
        return null;
    }

    static List<JsonObject> cityBuildings(JsonObject data, String city) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : buildings(data)) {
            if (b.get("city").getAsString().equals(cityName(city))) {
                list.add(b);
            }
        }
        return list;
    }

    /** buildings within radius metres of the position, nearest first */
    static List<JsonObject> near(JsonObject data, final double lat, final double lng, double radius) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : buildings(data)) {
            if (distance(b, lat, lng) <= radius) {
                list.add(b);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
            }
        });
        return list;
    }

    static JsonObject nearestCity(JsonObject data, double lat, double lng) {
        JsonObject nearest = null;
        for (JsonObject c : objects(data.getAsJsonArray("cities"))) {
            if (nearest == null || distance(c, lat, lng) < distance(nearest, lat, lng)) {
                nearest = c;
            }
        }
        return nearest;
    }

    static String fullAddress(JsonObject building) {
        return building.get("city").getAsString() + "市" + building.get("district").getAsString() + building.get("address").getAsString();
    }

    /**
     * What the geocoder tells of a position: city (with 市), district, address and a POI name. The POI is the building
     * within 1 km, else a street of the nearest city (the same one for ~100 m around).
     */
    static String[] place(JsonObject data, double lat, double lng) {
        JsonObject city = nearestCity(data, lat, lng);
        String cityName = city.get("name").getAsString();
        JsonObject nearest = null;
        for (JsonObject b : cityBuildings(data, cityName)) {
            if (nearest == null || distance(b, lat, lng) < distance(nearest, lat, lng)) {
                nearest = b;
            }
        }
        String district = nearest != null ? nearest.get("district").getAsString() : city.get("district").getAsString();
        if (nearest != null && distance(nearest, lat, lng) <= 1000) {
            return new String[]{cityName + "市", district, fullAddress(nearest), nearest.get("name").getAsString()};
        }
        JsonArray streets = city.getAsJsonArray("streets");
        int hash = Math.abs((Math.round(lat * 1000) + "," + Math.round(lng * 1000)).hashCode());
        String street = streets.get(hash % streets.size()).getAsString() + (hash % 90 + 10) + "号";
        return new String[]{cityName + "市", district, cityName + "市" + district + street, street};
    }
}
