/*
 * Makes the server's media here: solid-colour PNG images, a marked map square, a generated WAV
 * tone, and Mapbox Directions JSON whose routes run straight between the given points.
 */
package guide.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The stand-in server's media (stubs/server): plain placeholder images (one solid colour per name,
 * a marked square for a static map), a short audio guide tone, and Mapbox Directions routes that go
 * straight through the given points.
 */
final class Media {

    private Media() {
    }

    /** A small solid image whose colour follows the name, so different images look different. */
    static byte[] image(String name) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        return png(image);
    }

    /** A map placeholder of the asked size with a marker in the middle. */
    static byte[] mapImage(String id, int width, int height) {
        width = Math.max(1, Math.min(width, 1024));
        height = Math.max(1, Math.min(height, 1024));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8EEF2));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xE53935));
        int r = Math.max(2, Math.min(width, height) / 20);
        g.fillOval(width / 2 - r, height / 2 - r, 2 * r, 2 * r);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A minute and a half of a soft tone, 8 kHz 8-bit mono WAV. */
    static byte[] audio() {
        int rate = 8000;
        int length = rate * 90;
        ByteBuffer wav = ByteBuffer.allocate(44 + length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + length).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes()).putInt(length);
        for (int i = 0; i < length; i++) {
            wav.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }

    /**
     * A Directions answer for "lon,lat;lon,lat;..." with one route through the points in order:
     * straight legs, their great-circle length, and a duration at the profile's speed.
     */
    static JsonObject directions(String profile, String coordinates) {
        String[] points = coordinates.split(";");
        double[][] p = new double[points.length][];
        for (int i = 0; i < points.length; i++) {
            String[] lonLat = points[i].split(",");
            p[i] = new double[]{Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])};
        }
        // Mapbox derives durations from road and traffic data; this stub divides great-circle
        // metres by a fixed speed of 1.4, 4.2 or 11 metres per second, chosen by the profile's
        // prefix.
        double speed = profile.startsWith("walking") ? 1.4 : profile.startsWith("cycling") ? 4.2 : 11.0;
        JsonArray legs = new JsonArray();
        JsonArray waypoints = new JsonArray();
        double distance = 0;
        for (int i = 0; i < p.length; i++) {
            JsonObject waypoint = new JsonObject();
            waypoint.addProperty("name", "");
            JsonArray location = new JsonArray();
            location.add(p[i][0]);
            location.add(p[i][1]);
            waypoint.add("location", location);
            waypoints.add(waypoint);
            if (i > 0) {
                double d = metres(p[i - 1], p[i]);
                distance += d;
                JsonObject leg = new JsonObject();
                leg.addProperty("distance", d);
                leg.addProperty("duration", d / speed);
                leg.addProperty("summary", "");
                // Legs here never carry steps, whereas Mapbox fills them when the request sends
                // steps=true.
                leg.add("steps", new JsonArray());
                legs.add(leg);
            }
        }
        JsonObject route = new JsonObject();
        route.addProperty("distance", distance);
        route.addProperty("duration", distance / speed);
        route.addProperty("weight", distance / speed);
        route.addProperty("weight_name", "routability");
        // Mapbox's geometry follows the road network and defaults to precision 5; this stub always
        // encodes the straight chain of input points at precision 6, whatever the request asks.
        route.addProperty("geometry", polyline6(p));
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", p.length < 2 ? "InvalidInput" : "Ok");
        answer.addProperty("uuid", UUID.randomUUID().toString());
        answer.add("routes", p.length < 2 ? new JsonArray() : routes);
        answer.add("waypoints", waypoints);
        return answer;
    }

    private static double metres(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Encoded polyline (lat, lon order) with precision 6, as the app decodes it. */
    static String polyline6(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] point : points) {
            long lat = Math.round(point[1] * 1e6), lon = Math.round(point[0] * 1e6);
            encode(lat - lastLat, out);
            encode(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
