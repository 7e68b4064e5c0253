/*
 * Stand-in for the map web services the driver app calls: Google Directions
 * (/maps/api/directions/json), Google Geocoding (/maps/api/geocode/json) and Mapbox Directions
 * (/directions/v5/mapbox/{profile}/{coordinates}). Routes follow the stub's street-grid road model
 * through the given points and come back as real encoded polylines; addresses come from the
 * nearest place in the small list Geo holds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class MapsApi {

    /** Farthest a coordinate may be from a known place for Geocoding to answer. */
    static final double GEOCODE_RADIUS_METRES = 150_000;

    private MapsApi() {
    }

    static Response handle(Request r) {
        String p = r.path;
        if (p.equals("/maps/api/directions/json")) {
            return googleDirections(r);
        }
        if (p.equals("/maps/api/geocode/json")) {
            return geocode(r);
        }
        if (p.startsWith("/directions/v5/")) {
            return mapboxDirections(r);
        }
        return null;
    }

    // ---- Google Directions ----

    private static JsonObject googleStatus(String status, String message) {
        JsonObject o = new JsonObject();
        if (message != null) {
            o.addProperty("error_message", message);
        }
        o.add("routes", new JsonArray());
        o.addProperty("status", status);
        return o;
    }

    /** A point given as "lat,lng" or as text naming a known place; null when unknown. */
    private static double[] resolvePoint(String s) {
        double[] ll = Geo.parseLatLng(s);
        if (ll != null) {
            return ll;
        }
        if (s.startsWith("place_id:")) {
            Geo.Place p = Geo.placeById(s.substring(9));
            return p == null ? null : new double[]{p.lat, p.lng};
        }
        List<Geo.Place> found = Geo.searchPlaces(s);
        return found.isEmpty() ? null : new double[]{found.get(0).lat, found.get(0).lng};
    }

    private static Response googleDirections(Request r) {
        // No API key is read, so a request without one still succeeds, whereas Google's web
        // services answer REQUEST_DENIED when the key is missing.
        String origin = r.str("origin");
        String destination = r.str("destination");
        if (origin.isEmpty() || destination.isEmpty()) {
            return Response.json(googleStatus("INVALID_REQUEST",
                    "Invalid request. Missing the 'origin' or 'destination' parameter."));
        }
        String mode = r.str("mode").toLowerCase(Locale.ROOT);
        double speed;
        // A transit request gets the same driving route, speed and DRIVING travel mode, whereas
        // Google returns public-transport legs with transit details.
        if (mode.isEmpty() || mode.equals("driving") || mode.equals("transit")) {
            speed = Geo.SPEED_MPS;
            mode = "driving";
        } else if (mode.equals("walking")) {
            speed = 1.4;
        } else if (mode.equals("bicycling")) {
            speed = 4.5;
        } else {
            return Response.json(googleStatus("INVALID_REQUEST", "Invalid request. Invalid 'mode' parameter. '"
                    + mode + "' is not a valid travel mode."));
        }
        boolean imperial = r.str("units").equalsIgnoreCase("imperial");

        List<String> stopTexts = new ArrayList<>();
        stopTexts.add(origin);
        String waypoints = r.str("waypoints");
        if (!waypoints.isEmpty()) {
            for (String w : waypoints.split("\\|")) {
                String t = w.trim();
                // An optimize: entry is dropped and the stops keep their given order, so
                // waypoint_order below is always 0, 1, 2 and so on, whereas Google may reorder the
                // waypoints when optimize is true.
                if (t.isEmpty() || t.startsWith("optimize:")) {
                    continue;
                }
                stopTexts.add(t);
            }
        }
        stopTexts.add(destination);
        if (stopTexts.size() > 27) {
            return Response.json(googleStatus("MAX_WAYPOINTS_EXCEEDED", "Too many waypoints in the request."));
        }

        List<double[]> stops = new ArrayList<>();
        JsonArray geocoded = new JsonArray();
        boolean allFound = true;
        for (String t : stopTexts) {
            double[] ll = resolvePoint(t);
            JsonObject g = new JsonObject();
            if (ll == null) {
                g.addProperty("geocoder_status", "ZERO_RESULTS");
                allFound = false;
            } else {
                g.addProperty("geocoder_status", "OK");
                Geo.Place near = Geo.nearestPlace(ll[0], ll[1]);
                g.addProperty("place_id", near.id);
                JsonArray types = new JsonArray();
                types.add("street_address");
                g.add("types", types);
                stops.add(ll);
            }
            geocoded.add(g);
        }
        if (!allFound) {
            JsonObject o = googleStatus("NOT_FOUND", null);
            o.add("geocoded_waypoints", geocoded);
            return Response.json(o);
        }

        List<double[]> overview = new ArrayList<>();
        JsonArray legs = new JsonArray();
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (int i = 1; i < stops.size(); i++) {
            double[] a = stops.get(i - 1);
            double[] b = stops.get(i);
            List<double[]> path = Geo.legPath(a, b);
            double metres = Geo.pathLength(path);
            double seconds = metres / speed;
            JsonObject leg = new JsonObject();
            leg.add("distance", textValue(Geo.distanceText(metres, imperial), Math.round(metres)));
            leg.add("duration", textValue(Geo.durationText(seconds), Math.round(seconds)));
            leg.addProperty("start_address", Geo.nearestPlace(a[0], a[1]).formattedAddress());
            leg.addProperty("end_address", Geo.nearestPlace(b[0], b[1]).formattedAddress());
            leg.add("start_location", latLng(a));
            leg.add("end_location", latLng(b));
            JsonArray steps = new JsonArray();
            for (int s = 1; s < path.size(); s++) {
                double[] from = path.get(s - 1);
                double[] to = path.get(s);
                List<double[]> seg = new ArrayList<>();
                seg.add(from);
                seg.add(to);
                double sm = Geo.pathLength(seg);
                JsonObject step = new JsonObject();
                step.add("distance", textValue(Geo.distanceText(sm, imperial), Math.round(sm)));
                step.add("duration", textValue(Geo.durationText(sm / speed), Math.round(sm / speed)));
                step.add("start_location", latLng(from));
                step.add("end_location", latLng(to));
                // Every step gets a bare "Head <direction>" text with no turn or street name,
                // unlike the instructions Google gives.
                step.addProperty("html_instructions", "Head <b>" + compass(Geo.bearing(from, to)) + "</b>");
                JsonObject poly = new JsonObject();
                poly.addProperty("points", Geo.encodePolyline(seg, 5));
                step.add("polyline", poly);
                step.addProperty("travel_mode", mode.toUpperCase(Locale.ROOT));
                steps.add(step);
            }
            leg.add("steps", steps);
            leg.add("traffic_speed_entry", new JsonArray());
            leg.add("via_waypoint", new JsonArray());
            legs.add(leg);
            for (int k = (overview.isEmpty() ? 0 : 1); k < path.size(); k++) {
                overview.add(path.get(k));
            }
        }
        for (double[] pt : overview) {
            minLat = Math.min(minLat, pt[0]);
            maxLat = Math.max(maxLat, pt[0]);
            minLng = Math.min(minLng, pt[1]);
            maxLng = Math.max(maxLng, pt[1]);
        }
        JsonObject route = new JsonObject();
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", latLng(new double[]{maxLat, maxLng}));
        bounds.add("southwest", latLng(new double[]{minLat, minLng}));
        route.add("bounds", bounds);
        route.addProperty("copyrights", "Map data: QuickPick stub server");
        route.add("legs", legs);
        JsonObject ov = new JsonObject();
        ov.addProperty("points", Geo.encodePolyline(overview, 5));
        route.add("overview_polyline", ov);
        route.addProperty("summary", "Street grid");
        route.add("warnings", new JsonArray());
        JsonArray order = new JsonArray();
        for (int i = 0; i < stops.size() - 2; i++) {
            order.add(i);
        }
        route.add("waypoint_order", order);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject o = new JsonObject();
        o.add("geocoded_waypoints", geocoded);
        o.add("routes", routes);
        o.addProperty("status", "OK");
        return Response.json(o);
    }

    private static String compass(double bearing) {
        String[] names = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
        return names[(int) Math.round(bearing / 45.0) % 8];
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject latLng(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    // ---- Google Geocoding ----

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        JsonArray t = new JsonArray();
        for (String s : types) {
            t.add(s);
        }
        c.add("types", t);
        return c;
    }

    static JsonArray addressComponents(Geo.Place p) {
        JsonArray comps = new JsonArray();
        String street = p.street;
        int sp = street.indexOf(' ');
        if (sp > 0 && Character.isDigit(street.charAt(0))) {
            comps.add(component(street.substring(0, sp), street.substring(0, sp), "street_number"));
            street = street.substring(sp + 1);
        }
        comps.add(component(street, street, "route"));
        comps.add(component(p.locality, p.locality, "locality", "political"));
        comps.add(component(p.county, p.county, "administrative_area_level_2", "political"));
        comps.add(component(p.state, p.stateCode, "administrative_area_level_1", "political"));
        comps.add(component(p.country, p.countryCode, "country", "political"));
        comps.add(component(p.postalCode, p.postalCode, "postal_code"));
        return comps;
    }

    private static JsonObject geocodeResult(Geo.Place p, double[] at) {
        JsonObject res = new JsonObject();
        res.add("address_components", addressComponents(p));
        res.addProperty("formatted_address", p.formattedAddress());
        JsonObject geometry = new JsonObject();
        geometry.add("location", latLng(at));
        geometry.addProperty("location_type", "APPROXIMATE");
        res.add("geometry", geometry);
        res.addProperty("place_id", p.id);
        JsonArray types = new JsonArray();
        types.add("street_address");
        res.add("types", types);
        return res;
    }

    private static Response geocode(Request r) {
        String latlng = r.str("latlng");
        String address = r.str("address");
        JsonArray results = new JsonArray();
        JsonObject o = new JsonObject();
        if (!latlng.isEmpty()) {
            double[] ll = Geo.parseLatLng(latlng);
            if (ll == null) {
                o.addProperty("error_message", "Invalid request. Invalid 'latlng' parameter.");
                o.add("results", results);
                o.addProperty("status", "INVALID_REQUEST");
                return Response.json(o);
            }
            Geo.Place p = Geo.nearestPlace(ll[0], ll[1]);
            // Reverse geocoding here gives at most one result, the nearest known place within 150
            // km, always marked APPROXIMATE; Google usually returns several results, from street
            // address up to country.
            if (Geo.distanceMetres(ll[0], ll[1], p.lat, p.lng) <= GEOCODE_RADIUS_METRES) {
                results.add(geocodeResult(p, ll));
            }
        } else if (!address.isEmpty()) {
            for (Geo.Place p : Geo.searchPlaces(address)) {
                results.add(geocodeResult(p, new double[]{p.lat, p.lng}));
            }
        } else {
            o.addProperty("error_message", "Invalid request. Missing the 'address', 'components', 'latlng' or 'place_id' parameter.");
            o.add("results", results);
            o.addProperty("status", "INVALID_REQUEST");
            return Response.json(o);
        }
        o.add("results", results);
        o.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return Response.json(o);
    }

    // ---- Mapbox Directions ----

    private static Response mapboxError(int code, String codeWord, String message) {
        JsonObject o = new JsonObject();
        if (codeWord != null) {
            o.addProperty("code", codeWord);
        }
        o.addProperty("message", message);
        return Response.json(code, o);
    }

    private static JsonArray lngLat(double[] p) {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(p[1]));
        a.add(new JsonPrimitive(p[0]));
        return a;
    }

    private static Response mapboxDirections(Request r) {
        // /directions/v5/{user}/{profile}/{coordinates}[.json]
        String[] seg = r.path.split("/");
        if (seg.length != 6) {
            return mapboxError(404, null, "Not Found");
        }
        // Any non-empty access_token is accepted, whereas Mapbox checks the token and rejects an
        // invalid one.
        if (r.str("access_token").isEmpty()) {
            return mapboxError(401, null, "Not Authorized - No Token");
        }
        String profile = seg[4];
        double speed;
        if (profile.equals("driving") || profile.equals("driving-traffic")) {
            speed = Geo.SPEED_MPS;
        } else if (profile.equals("walking")) {
            speed = 1.4;
        } else if (profile.equals("cycling")) {
            speed = 4.5;
        } else {
            return mapboxError(422, "ProfileNotFound", "Profile not found");
        }
        String coords = seg[5];
        if (coords.endsWith(".json")) {
            coords = coords.substring(0, coords.length() - 5);
        }
        String[] pairs = coords.split(";");
        if (pairs.length < 2 || pairs.length > 25) {
            return mapboxError(422, "InvalidInput", "Coordinates must contain between 2 and 25 pairs");
        }
        List<double[]> stops = new ArrayList<>();
        for (String pair : pairs) {
            String[] ll = pair.split(",");
            try {
                if (ll.length != 2) {
                    throw new NumberFormatException();
                }
                double lng = Double.parseDouble(ll[0]);
                double lat = Double.parseDouble(ll[1]);
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                    throw new NumberFormatException();
                }
                stops.add(new double[]{lat, lng});
            } catch (NumberFormatException e) {
                return mapboxError(422, "InvalidInput", "Coordinate is invalid: " + pair);
            }
        }
        String geometries = r.str("geometries");
        if (geometries.isEmpty()) {
            geometries = "polyline";
        }
        if (!geometries.equals("polyline") && !geometries.equals("polyline6") && !geometries.equals("geojson")) {
            return mapboxError(422, "InvalidInput", "geometries must be one of polyline, polyline6, geojson");
        }
        boolean withSteps = r.str("steps").equals("true");
        String overviewMode = r.str("overview");

        List<double[]> overview = new ArrayList<>();
        JsonArray legs = new JsonArray();
        double totalM = 0;
        double totalS = 0;
        for (int i = 1; i < stops.size(); i++) {
            List<double[]> path = Geo.legPath(stops.get(i - 1), stops.get(i));
            double metres = Geo.pathLength(path);
            double seconds = metres / speed;
            totalM += metres;
            totalS += seconds;
            JsonObject leg = new JsonObject();
            leg.addProperty("summary", "Street grid");
            leg.addProperty("weight", round1(seconds));
            leg.addProperty("duration", round1(seconds));
            JsonArray steps = new JsonArray();
            if (withSteps) {
                double[] prevBearing = {0};
                for (int s = 1; s < path.size(); s++) {
                    List<double[]> part = new ArrayList<>();
                    part.add(path.get(s - 1));
                    part.add(path.get(s));
                    double m = Geo.pathLength(part);
                    double b = Geo.bearing(path.get(s - 1), path.get(s));
                    String type = s == 1 ? "depart" : "turn";
                    String modifier = s == 1 ? null : turnModifier(prevBearing[0], b);
                    String instruction = s == 1 ? "Head " + compass(b) : "Turn " + modifier;
                    steps.add(mapboxStep(part, m, m / speed, type, modifier, instruction,
                            s == 1 ? 0 : prevBearing[0], b, geometries, profile));
                    prevBearing[0] = b;
                }
                List<double[]> end = new ArrayList<>();
                end.add(stops.get(i));
                end.add(stops.get(i));
                steps.add(mapboxStep(end, 0, 0, "arrive", null,
                        i == stops.size() - 1 ? "You have arrived at your destination" : "You have arrived at your stop",
                        prevBearing[0], 0, geometries, profile));
            }
            leg.add("steps", steps);
            leg.addProperty("distance", round1(metres));
            legs.add(leg);
            for (int k = (overview.isEmpty() ? 0 : 1); k < path.size(); k++) {
                overview.add(path.get(k));
            }
        }
        JsonObject route = new JsonObject();
        // Only overview=false changes the output: full and the default both get the unsimplified
        // path, whereas Mapbox simplifies the geometry by default.
        if (!overviewMode.equals("false")) {
            route.add("geometry", geometry(overview, geometries));
        }
        route.add("legs", legs);
        route.addProperty("weight_name", "routability");
        route.addProperty("weight", round1(totalS));
        route.addProperty("duration", round1(totalS));
        route.addProperty("distance", round1(totalM));
        route.addProperty("voiceLocale", "en-US");
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonArray wps = new JsonArray();
        for (double[] s : stops) {
            JsonObject w = new JsonObject();
            Geo.Place near = Geo.nearestPlace(s[0], s[1]);
            // Waypoints are not snapped to a road: location is the input point and distance is
            // always 0, whereas Mapbox reports the snapped location and how far the point moved.
            w.addProperty("name", Geo.distanceMetres(s[0], s[1], near.lat, near.lng) < 500 ? near.street : "");
            w.add("location", lngLat(s));
            w.addProperty("distance", 0.0);
            wps.add(w);
        }
        JsonObject o = new JsonObject();
        o.add("routes", routes);
        o.add("waypoints", wps);
        o.addProperty("code", "Ok");
        o.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        return Response.json(o);
    }

    private static String turnModifier(double before, double after) {
        double d = ((after - before) + 540) % 360 - 180;
        if (Math.abs(d) < 20) {
            return "straight";
        }
        if (Math.abs(d) > 160) {
            return "uturn";
        }
        return d > 0 ? "right" : "left";
    }

    private static JsonObject mapboxStep(List<double[]> part, double metres, double seconds, String type,
                                         String modifier, String instruction, double bearingBefore,
                                         double bearingAfter, String geometries, String profile) {
        JsonObject step = new JsonObject();
        JsonArray inters = new JsonArray();
        JsonObject inter = new JsonObject();
        inter.add("location", lngLat(part.get(0)));
        JsonArray bearings = new JsonArray();
        bearings.add((int) Math.round(bearingAfter));
        inter.add("bearings", bearings);
        JsonArray entry = new JsonArray();
        entry.add(true);
        inter.add("entry", entry);
        inter.addProperty("out", 0);
        inters.add(inter);
        step.add("intersections", inters);
        step.addProperty("driving_side", "right");
        step.add("geometry", geometry(part, geometries));
        step.addProperty("mode", profile.startsWith("driving") ? "driving" : profile);
        JsonObject man = new JsonObject();
        man.addProperty("bearing_after", (int) Math.round(bearingAfter));
        man.addProperty("bearing_before", (int) Math.round(bearingBefore));
        man.add("location", lngLat(part.get(0)));
        if (modifier != null) {
            man.addProperty("modifier", modifier);
        }
        man.addProperty("type", type);
        man.addProperty("instruction", instruction);
        step.add("maneuver", man);
        step.addProperty("weight", round1(seconds));
        step.addProperty("duration", round1(seconds));
        step.addProperty("name", "");
        step.addProperty("distance", round1(metres));
        return step;
    }

    private static com.google.gson.JsonElement geometry(List<double[]> pts, String geometries) {
        if (geometries.equals("geojson")) {
            JsonObject g = new JsonObject();
            JsonArray c = new JsonArray();
            for (double[] p : pts) {
                c.add(lngLat(p));
            }
            g.add("coordinates", c);
            g.addProperty("type", "LineString");
            return g;
        }
        return new JsonPrimitive(Geo.encodePolyline(pts, geometries.equals("polyline6") ? 6 : 5));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
