/*
 * Stand-in for the outside map services the driver app calls (Google Directions and Geocoding,
 * Mapbox Directions). This file holds the geometry they share: the small list of places
 * the stub knows, great-circle distances, the road model used for routes, and Google's encoded
 * polyline format at precision 5 (Google) and 6 (Mapbox "polyline6").
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Geo {

    private Geo() {
    }

    /** Average driving speed of the road model, metres per second (about 30 mph). */
    public static final double SPEED_MPS = 13.4;
    public static final double METRES_PER_MILE = 1609.344;

    /** A place the stub knows, with its address parts. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String street;
        public final String locality;
        public final String county;
        public final String state;
        public final String stateCode;
        public final String country;
        public final String countryCode;
        public final String postalCode;
        public final double lat;
        public final double lng;

        Place(String id, String name, String street, String locality, String county, String state,
              String stateCode, String postalCode, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.street = street;
            this.locality = locality;
            this.county = county;
            this.state = state;
            this.stateCode = stateCode;
            this.country = "United States";
            this.countryCode = "US";
            this.postalCode = postalCode;
            this.lat = lat;
            this.lng = lng;
        }

        public String formattedAddress() {
            return street + ", " + locality + ", " + stateCode + " " + postalCode + ", USA";
        }
    }

    public static final List<Place> PLACES;

    static {
        List<Place> p = new ArrayList<>();
        p.add(new Place("place-union-square", "Union Square", "333 Post St", "San Francisco",
                "San Francisco County", "California", "CA", "94108", 37.7880, -122.4075));
        p.add(new Place("place-ferry-building", "Ferry Building", "1 Ferry Building", "San Francisco",
                "San Francisco County", "California", "CA", "94111", 37.7955, -122.3937));
        p.add(new Place("place-mission", "Mission Dolores Park", "Dolores St & 19th St", "San Francisco",
                "San Francisco County", "California", "CA", "94114", 37.7596, -122.4269));
        p.add(new Place("place-golden-gate-park", "Golden Gate Park", "501 Stanyan St", "San Francisco",
                "San Francisco County", "California", "CA", "94117", 37.7694, -122.4862));
        p.add(new Place("place-oakland", "Oakland City Hall", "1 Frank H Ogawa Plaza", "Oakland",
                "Alameda County", "California", "CA", "94612", 37.8053, -122.2725));
        p.add(new Place("place-berkeley", "UC Berkeley", "110 Sproul Plaza", "Berkeley",
                "Alameda County", "California", "CA", "94704", 37.8699, -122.2590));
        p.add(new Place("place-daly-city", "Serramonte Center", "3 Serramonte Center", "Daly City",
                "San Mateo County", "California", "CA", "94015", 37.6705, -122.4703));
        p.add(new Place("place-san-jose", "San Jose City Hall", "200 E Santa Clara St", "San Jose",
                "Santa Clara County", "California", "CA", "95113", 37.3377, -121.8854));
        PLACES = Collections.unmodifiableList(p);
    }

    /**
     * Returns the closest of the fixed places however far away the point is; a real geocoder would
     * answer from its full map data instead.
     */
    public static Place nearestPlace(double lat, double lng) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = distanceMetres(lat, lng, p.lat, p.lng);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    public static Place placeById(String id) {
        for (Place p : PLACES) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Places whose name or address contains every word of the input, ignoring case. */
    public static List<Place> searchPlaces(String input) {
        // Matching is plain substring containment of every word, so a misspelt or extra word finds
        // nothing, unlike Google Geocoding, which matches loosely and ranks its candidates.
        List<Place> out = new ArrayList<>();
        String[] words = input == null ? new String[0] : input.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Place p : PLACES) {
            String hay = (p.name + " " + p.formattedAddress()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                if (!w.isEmpty() && !hay.contains(w)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                out.add(p);
            }
        }
        return out;
    }

    /** Great-circle distance in metres. */
    public static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Parses "lat,lng"; null when it is not two numbers in range. */
    public static double[] parseLatLng(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        // A "via:" prefix is only stripped here, so Directions turns such a point into a full stop
        // with its own leg, whereas Google Directions routes through via: waypoints without
        // starting a new leg.
        if (t.startsWith("via:")) {
            t = t.substring(4);
        }
        String[] parts = t.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The road model: between two stops a car drives along the street grid, first north or south
     * to the destination's latitude, then east or west. Returns the points of one leg, from a to b.
     */
    public static List<double[]> legPath(double[] a, double[] b) {
        // Real Directions services follow the actual road network; this model puts at most one
        // corner in a leg, so every leg has two or three points.
        List<double[]> pts = new ArrayList<>();
        pts.add(a);
        if (a[0] != b[0] && a[1] != b[1]) {
            pts.add(new double[]{b[0], a[1]});
        }
        pts.add(b);
        return pts;
    }

    public static double pathLength(List<double[]> pts) {
        double d = 0;
        for (int i = 1; i < pts.size(); i++) {
            d += distanceMetres(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1]);
        }
        return d;
    }

    /** Encodes points (lat, lng) with Google's polyline algorithm at 10^precision. */
    public static String encodePolyline(List<double[]> points, int precision) {
        double factor = Math.pow(10, precision);
        StringBuilder sb = new StringBuilder();
        long prevLat = 0;
        long prevLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * factor);
            long lng = Math.round(p[1] * factor);
            encodeValue(lat - prevLat, sb);
            encodeValue(lng - prevLng, sb);
            prevLat = lat;
            prevLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        long s = v < 0 ? ~(v << 1) : (v << 1);
        while (s >= 0x20) {
            sb.append((char) ((0x20 | (s & 0x1f)) + 63));
            s >>= 5;
        }
        sb.append((char) (s + 63));
    }

    /** Decodes a Google encoded polyline (used by checks and tests). */
    public static List<double[]> decodePolyline(String encoded, int precision) {
        double factor = Math.pow(10, precision);
        List<double[]> out = new ArrayList<>();
        int index = 0;
        long lat = 0;
        long lng = 0;
        while (index < encoded.length()) {
            long[] r = decodeValue(encoded, index);
            lat += r[0];
            index = (int) r[1];
            r = decodeValue(encoded, index);
            lng += r[0];
            index = (int) r[1];
            out.add(new double[]{lat / factor, lng / factor});
        }
        return out;
    }

    private static long[] decodeValue(String s, int index) {
        long result = 0;
        int shift = 0;
        int b;
        do {
            b = s.charAt(index++) - 63;
            result |= (long) (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        long value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new long[]{value, index};
    }

    /** Google's distance text, e.g. "1.2 km" / "350 m" or "3.4 mi" / "900 ft". */
    public static String distanceText(double metres, boolean imperial) {
        if (imperial) {
            double miles = metres / METRES_PER_MILE;
            if (miles < 0.1) {
                return Math.round(metres * 3.28084) + " ft";
            }
            return String.format(Locale.US, "%.1f mi", miles);
        }
        if (metres < 1000) {
            return Math.round(metres) + " m";
        }
        return String.format(Locale.US, "%.1f km", metres / 1000.0);
    }

    /** Google's duration text, e.g. "1 min", "14 mins", "1 hour 5 mins". */
    public static String durationText(double seconds) {
        long mins = Math.max(1, Math.round(seconds / 60.0));
        if (mins < 60) {
            return mins + (mins == 1 ? " min" : " mins");
        }
        long h = mins / 60;
        long m = mins % 60;
        String hs = h + (h == 1 ? " hour" : " hours");
        return m == 0 ? hs : hs + " " + m + (m == 1 ? " min" : " mins");
    }

    /** Compass bearing in degrees from a to b. */
    public static double bearing(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
