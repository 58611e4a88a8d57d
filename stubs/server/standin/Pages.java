/*
 * Stand-in server (see StandInServer): what the app fetches by URL rather than through the API envelope:
 * the reverse geocoder (GET /geocoder?location=lat,lng, in the shape of Baidu's), the web pages (GET /web/<page>),
 * pictures (GET /files/*.png) and report PDFs (GET /files/report/<levelCode>.pdf).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class Pages implements HttpHandler {

    private static final String[][] TITLES = {{"home", "点点环境"}, {"ad", "活动详情"}, {"award", "碳币奖励规则"},
            {"problems", "常见问题"}, {"protocol", "用户注册协议"}, {"shop_orders", "商城订单"},
            {"shop_products", "碳币商城"}, {"share", "楼盘环境分享"}, {"aqi", "环境指标说明"}};

    private final JsonObject data;

    Pages(StandInServer server) {
        data = server.data;
    }

    @Override
    public void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/geocoder")) {
            StandInServer.reply(exchange, "application/json", StandInServer.GSON.toJson(geocode(query.get("location"))));
        } else if (path.startsWith("/web/")) {
            String html = page(path.substring("/web/".length()), query);
            if (html == null) {
                notFound(exchange);
            } else {
                StandInServer.reply(exchange, "text/html", html);
            }
        } else if (path.matches("/files/report/\\w+\\.pdf") && level(path.substring(14, path.length() - 4)) != null) {
            StandInServer.reply(exchange, 200, "application/pdf", pdf(path.substring(14, path.length() - 4)));
        } else if (path.matches("/files/[\\w/]+\\.png")) {
            // Every .png path under /files gets the same 8×8 picture from png(), whatever file it
            // names.
            StandInServer.reply(exchange, 200, "image/png", png());
        } else {
            notFound(exchange);
        }
    }

    /** 逆地理编码: 城市取最近的城市, 区县、地址、POI取附近的楼盘 */
    private JsonObject geocode(String location) {
        double[] p = Places.position(location);
        JsonObject answer = new JsonObject();
        if (p == null) {
            answer.addProperty("status", 2);
            answer.addProperty("message", "location参数错误");
            return answer;
        }
        String[] place = Places.place(data, p[0], p[1]);
        JsonObject result = new JsonObject();
        JsonObject position = new JsonObject();
        position.addProperty("lat", p[0]);
        position.addProperty("lng", p[1]);
        result.add("location", position);
        result.addProperty("formatted_address", place[2]);
        JsonObject component = new JsonObject();
        component.addProperty("city", place[0]);
        component.addProperty("district", place[1]);
        result.add("addressComponent", component);
        JsonArray pois = new JsonArray();
        JsonObject poi = new JsonObject();
        poi.addProperty("name", place[3]);
        pois.add(poi);
        result.add("pois", pois);
        answer.addProperty("status", 0);
        answer.add("result", result);
        return answer;
    }

    private String page(String name, Map<String, String> query) {
        String title = null;
        for (String[] t : TITLES) {
            title = t[0].equals(name) ? t[1] : title;
        }
        if (title == null) {
            return null;
        }
        String body = "<h1>" + title + "</h1>";
        if ("share".equals(name) && Places.building(data, query.get("code")) != null) {
            JsonObject b = Places.building(data, query.get("code"));
            body += "<h2>" + b.get("name").getAsString() + "</h2><p>" + Places.fullAddress(b) + "</p><p>环境评分: "
                    + b.get("score").getAsString() + "</p><p>" + b.get("detail").getAsString() + "</p>";
        } else if ("aqi".equals(name) && query.containsKey("name")) {
            body += "<h2>" + query.get("name").replace("&", "&amp;").replace("<", "&lt;") + "</h2><p>等级1~5, 5最好: 5优, 4良, 3一般, 2较差, 1差。</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** {building, level} of a report level code, or null */
    private JsonObject[] level(String code) {
        for (JsonObject b : Places.buildings(data)) {
            for (JsonObject level : Places.objects(b.getAsJsonArray("levels"))) {
                if (level.get("code").getAsString().equals(code)) {
                    return new JsonObject[]{b, level};
                }
            }
        }
        return null;
    }

    /** a PDF of two pages: the report's title, then the building's environment levels */
    private byte[] pdf(String code) {
        JsonObject[] found = level(code);
        StringBuilder items = new StringBuilder();
        int n = 0;
        for (JsonObject item : Places.objects(found[0].getAsJsonArray("environ"))) {
            items.append(" 0 -24 Td (Item ").append(++n).append(": level ").append(item.get("level").getAsString()).append(") Tj");
        }
        String[] contents = {
                "BT /F1 20 Tf 72 760 Td (Environment report " + code + ") Tj 0 -30 Td (Building " + found[0].get("code").getAsString()
                        + ", score " + found[0].get("score").getAsString() + ") Tj ET",
                "BT /F1 14 Tf 72 760 Td (Environment items) Tj" + items + " ET"};
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 5 0 R /Resources << /Font << /F1 7 0 R >> >> >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 6 0 R /Resources << /Font << /F1 7 0 R >> >> >>",
                "<< /Length " + contents[0].length() + " >>\nstream\n" + contents[0] + "\nendstream",
                "<< /Length " + contents[1].length() + " >>\nstream\n" + contents[1] + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** a small plain picture */
    private static byte[] png() {
        try {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, 0x4CAF50);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void notFound(HttpExchange exchange) {
        StandInServer.reply(exchange, 404, "text/html", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }
}
