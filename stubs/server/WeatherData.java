/*
 * Builds JSON answers for area browsing and search and for the weather, air-quality and tide
 * handlers. The handlers other than the area ones and aqiRank first resolve a city through city(),
 * then fill Gson objects from small formulas in the city's climate values, the epoch day and a
 * per-city seed taken from the area_id hash modulo 97. Every lookup walks the whole area tree
 * again through nodes(). Results follow the JVM's clock and default zone, and sunrise and sunset
 * are fixed to UTC+8.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in ({@link StubServer}): the weather endpoints. The area tree (provinces, cities,
 * districts, each city with its climate) is {@code data/weather_areas.json}; a city's weather for a date is worked
 * out from its climate and the date, so the same city and date always give the same answer. A request names its
 * city by {@code area_id}, else {@code area_full_name}, else the nearest area to {@code lat}/{@code lng}; the date
 * is today.
 */
final class WeatherData {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM/dd");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] WIND = {"东", "东南", "南", "西南", "西", "西北", "北", "东北"};
    private static final String[] LIFE = {"穿衣", "紫外线", "洗车", "运动", "感冒", "钓鱼", "晾晒", "旅游"};

    private WeatherData() {
    }

    // ---------------------------------------------------------------- the area tree

    private static JsonArray areas() {
        return StubServer.data("weather_areas").getAsJsonObject().getAsJsonArray("areas");
    }

    /** Every node with its parent chain, depth first. */
    private static List<JsonObject[]> nodes() {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement province : areas()) {
            collect(province.getAsJsonObject(), null, out);
        }
        return out;
    }

    private static void collect(JsonObject node, JsonObject parent, List<JsonObject[]> out) {
        out.add(new JsonObject[]{node, parent});
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                collect(child.getAsJsonObject(), node, out);
            }
        }
    }

    private static JsonObject byId(String id) {
        for (JsonObject[] n : nodes()) {
            if (n[0].get("area_id").getAsString().equals(id)) {
                return n[0];
            }
        }
        return null;
    }

    /** The city of a request (see the class comment), with its climate. */
    static JsonObject city(StubServer.Request request) {
        JsonObject node = null;
        String id = request.param("area_id");
        String fullName = request.param("area_full_name");
        List<JsonObject[]> all = nodes();
        for (JsonObject[] n : all) {
            if (id != null && n[0].get("area_id").getAsString().equals(id)) {
                node = n[0];
                break;
            }
        }
        if (node == null && fullName != null) {
            for (JsonObject[] n : all) {
                if (n[0].get("area_full_name").getAsString().equals(fullName)) {
                    node = n[0];
                    break;
                }
            }
        }
        if (node == null && request.param("lat") != null && request.param("lng") != null) {
            node = nearest(Double.parseDouble(request.param("lat")), Double.parseDouble(request.param("lng")));
        }
        if (node == null) {
            return null;
        }
        return climateOf(node, all);
    }

    /** The city (the node holding a climate) of a node: itself, its parent, or its first child city. */
    private static JsonObject climateOf(JsonObject node, List<JsonObject[]> all) {
        if (node.has("climate")) {
            return node;
        }
        for (JsonObject[] n : all) {
            if (n[0] == node && n[1] != null && n[1].has("climate")) {
                return n[1];
            }
        }
        if (node.has("children")) {
            return climateOf(node.getAsJsonArray("children").get(0).getAsJsonObject(), all);
        }
        return null;
    }

    /** The district (or city) nearest to a position. */
    static JsonObject nearest(double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject[] n : nodes()) {
            if (n[0].has("children")) {
                continue;
            }
            double d = distanceKm(lat, lng, n[0].get("lat").getAsDouble(), n[0].get("lng").getAsDouble());
            if (d < bestDistance) {
                bestDistance = d;
                best = n[0];
            }
        }
        return best;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A tree node as a picker row (no children, no climate). */
    private static JsonObject row(JsonObject node) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"area_id", "area_type", "area_name", "area_full_name", "lat", "lng"}) {
            row.add(key, node.get(key));
        }
        row.addProperty("next_area_type", node.has("children") ? 1 : 0);
        return row;
    }

    // ---------------------------------------------------------------- city endpoints

    /** Hot cities (added as they are) and the provinces. */
    static Object cityList(StubServer.Request request) {
        JsonObject out = new JsonObject();
        JsonArray hot = new JsonArray();
        for (JsonElement id : StubServer.data("weather_areas").getAsJsonObject().getAsJsonArray("hot")) {
            JsonObject row = row(byId(id.getAsString()));
            row.addProperty("next_area_type", 0);
            hot.add(row);
        }
        JsonArray top = new JsonArray();
        for (JsonElement province : areas()) {
            top.add(row(province.getAsJsonObject()));
        }
        out.add("hotAreaInfo", hot);
        out.add("areaInfo", top);
        return out;
    }

    /** The children of one area. */
    static Object cityChildren(StubServer.Request request) {
        JsonObject node = byId(request.param("area_id"));
        if (node == null) {
            return StubServer.error(404, "no such area");
        }
        JsonArray rows = new JsonArray();
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                rows.add(row(child.getAsJsonObject()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("areaInfo", rows);
        return out;
    }

    /** Cities and districts whose name or full name holds the keyword. */
    static Object citySearch(StubServer.Request request) {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        JsonArray rows = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonObject[] n : nodes()) {
                JsonObject node = n[0];
                if ("1".equals(node.get("area_type").getAsString())) {
                    continue;
                }
                String fullName = node.get("area_full_name").getAsString();
                if (fullName.contains(keyword) || node.get("area_name").getAsString().contains(keyword)) {
                    JsonObject row = row(node);
                    row.addProperty("next_area_type", 0);
                    row.addProperty("keyword", keyword);
                    row.addProperty("search_text", fullName.contains(keyword) ? fullName
                            : fullName + " " + node.get("area_name").getAsString());
                    rows.add(row);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("areaInfo", rows);
        return out;
    }

    // ---------------------------------------------------------------- one city's weather on one date

    private static int seed(JsonObject city) {
        return Math.abs(city.get("area_id").getAsString().hashCode()) % 97;
    }

    private static JsonObject climate(JsonObject city) {
        return city.getAsJsonObject("climate");
    }

    static int code(JsonObject city, LocalDate date) {
        JsonArray codes = climate(city).getAsJsonArray("codes");
        return codes.get((int) Math.floorMod(date.toEpochDay() + seed(city), codes.size())).getAsInt();
    }

    static double high(JsonObject city, LocalDate date) {
        return climate(city).get("temp").getAsInt() + Math.floorMod(date.toEpochDay() * 3 + seed(city), 5) - 2;
    }

    static double low(JsonObject city, LocalDate date) {
        return high(city, date) - climate(city).get("range").getAsInt() + Math.floorMod(date.toEpochDay() + seed(city), 3);
    }

    static double aqi(JsonObject city, LocalDate date) {
        return Math.max(10, climate(city).get("aqi").getAsInt() + Math.floorMod(date.toEpochDay() * 7 + seed(city), 31) - 15);
    }

    static String weatherText(int code) {
        switch (code) {
            case 0: case 1: return "晴";
            case 3: case 4: return "多云";
            case 5: return "阴";
            case 9: return "小雨";
            case 10: return "中雨";
            case 11: return "大雨";
            case 12: return "暴雨";
            case 15: return "小雪";
            case 16: return "中雪";
            case 17: return "大雪";
            case 18: return "暴雪";
            case 19: return "浮尘";
            case 20: return "扬沙";
            case 22: return "雾";
            case 24: return "大风";
            case 25: return "轻度霾";
            case 26: return "中度霾";
            case 27: return "重度霾";
            default: return "晴";
        }
    }

    static String aqiText(double aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染"
                : aqi <= 300 ? "重度污染" : "严重污染";
    }

    private static boolean rainy(int code) {
        return code >= 9 && code <= 12;
    }

    private static boolean snowy(int code) {
        return code >= 15 && code <= 18;
    }

    private static JsonObject day(JsonObject city, LocalDate date) {
        int code = code(city, date);
        JsonObject day = new JsonObject();
        day.addProperty("dateTime", date.format(DAY));
        day.addProperty("dateWeek", WEEK[date.getDayOfWeek().getValue() - 1]);
        day.addProperty("tempLow", low(city, date));
        day.addProperty("tempHigh", high(city, date));
        day.addProperty("weatherCode", code);
        day.addProperty("weatherText", weatherText(code));
        day.addProperty("somatosensory", (int) high(city, date) + 1 + "°");
        day.addProperty("humidity", rainy(code) ? 0.86 : code == 22 ? 0.92 : 0.48 + Math.floorMod(seed(city), 20) / 100.0);
        day.addProperty("airPressure", 100600 + Math.floorMod(date.toEpochDay() + seed(city), 9) * 100);
        day.addProperty("windDirection", WIND[(int) Math.floorMod(date.toEpochDay() + seed(city), WIND.length)]);
        day.addProperty("windSpeed", (code == 24 ? 6 : 1 + Math.floorMod(date.toEpochDay(), 3)) + "级");
        day.addProperty("ultraviolet", code <= 1 ? "强" : rainy(code) ? "弱" : "中等");
        day.addProperty("visibility", code == 22 || code >= 25 ? 2 : rainy(code) ? 8 : 15);
        double aqi = aqi(city, date);
        day.addProperty("aqi", aqi);
        day.addProperty("aqiText", aqiText(aqi));
        return day;
    }

    /** 24 hours from the current hour; the first is the current one (type 1). */
    private static JsonArray hours(JsonObject city, LocalDate date, int fromHour) {
        JsonArray hours = new JsonArray();
        double low = low(city, date);
        double high = high(city, date);
        for (int i = 0; i < 24; i++) {
            int hour = (fromHour + i) % 24;
            LocalDate d = fromHour + i >= 24 ? date.plusDays(1) : date;
            JsonObject h = new JsonObject();
            h.addProperty("type", i == 0 ? 1 : 0);
            h.addProperty("dateHour", String.format("%02d:00", hour));
            // coldest at 5, warmest at 14
            double phase = Math.cos((hour - 14) / 24.0 * 2 * Math.PI);
            h.addProperty("temperature", Math.round(low + (high - low) * (phase + 1) / 2));
            int code = code(city, d);
            h.addProperty("weatherCode", code);
            h.addProperty("weatherText", weatherText(code));
            hours.add(h);
        }
        return hours;
    }

    /** Sunrise and sunset (local time, UTC+8) by the NOAA sunrise equation. */
    static String[] sun(double lat, double lng, LocalDate date) {
        int n = date.getDayOfYear();
        double gamma = 2 * Math.PI / 365 * (n - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
                - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double decl = 0.006918 - 0.399912 * Math.cos(gamma) + 0.070257 * Math.sin(gamma) - 0.006758 * Math.cos(2 * gamma)
                + 0.000907 * Math.sin(2 * gamma) - 0.002697 * Math.cos(3 * gamma) + 0.00148 * Math.sin(3 * gamma);
        double phi = Math.toRadians(lat);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(phi) * Math.cos(decl)) - Math.tan(phi) * Math.tan(decl);
        double ha = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHa))));
        double rise = 720 - 4 * (lng + ha) - eqTime + 8 * 60;
        double set = 720 - 4 * (lng - ha) - eqTime + 8 * 60;
        return new String[]{clock(rise), clock(set)};
    }

    private static String clock(double minutes) {
        int m = (int) Math.round(minutes);
        return String.format("%02d:%02d", Math.floorMod(m / 60, 24), Math.floorMod(m, 60));
    }

    /** Hours (fractional) of the day's high tides at a port; the lows fall 6.21 h after each. */
    private static double firstHighTide(JsonObject city, LocalDate date) {
        // the tide comes about 50 minutes later each day
        return Math.floorMod((long) (date.toEpochDay() * 50 + seed(city) * 13), 745) / 60.0;
    }

    private static double tideHeight(double hour, double firstHigh) {
        return 220 + 160 * Math.cos(2 * Math.PI * (hour - firstHigh) / 12.42);
    }

    private static JsonObject tide(JsonObject city, LocalDate date) {
        if (!climate(city).has("port")) {
            return null;
        }
        double first = firstHighTide(city, date);
        JsonObject tide = new JsonObject();
        tide.addProperty("tideDate", date.format(DAY));
        tide.addProperty("port", climate(city).get("port").getAsString());
        JsonArray points = new JsonArray();
        for (int hour = 0; hour <= 24; hour++) {
            JsonObject p = new JsonObject();
            p.addProperty("hour", hour);
            p.addProperty("height", Math.round(tideHeight(hour, first)));
            points.add(p);
        }
        tide.add("tideHours", points);
        return tide;
    }

    private static JsonObject almanac(LocalDate date) {
        Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar();
        JsonObject a = new JsonObject();
        a.addProperty("lunarMonth", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        a.addProperty("lunarYear", lunar.getYearInGanZhi() + "年");
        return a;
    }

    // ---------------------------------------------------------------- weather endpoints

    static Object home(StubServer.Request request) {
        JsonObject city = city(request);
        if (city == null) {
            return StubServer.error(404, "no such city");
        }
        LocalDate today = LocalDate.now();
        int hour = LocalTime.now().getHour();
        JsonObject out = new JsonObject();
        JsonObject now = new JsonObject();
        int code = code(city, today);
        now.addProperty("weatherCode", code);
        now.addProperty("isNight", hour < 6 || hour >= 19 ? 1 : 0);
        now.addProperty("weatherText", weatherText(code));
        JsonArray hours = hours(city, today, hour);
        now.addProperty("temperature", hours.get(0).getAsJsonObject().get("temperature").getAsDouble());
        now.addProperty("aqi", aqi(city, today));
        now.addProperty("aqiText", aqiText(aqi(city, today)));
        JsonObject todayDay = day(city, today);
        now.add("windDirection", todayDay.get("windDirection"));
        now.add("windLevel", todayDay.get("windSpeed"));
        now.add("humidity", todayDay.get("humidity"));
        now.addProperty("updateTime", String.format("%02d:00", hour));
        out.add("weatherRealTime", now);
        out.add("weatherHours", hours);
        JsonArray fifteen = new JsonArray();
        for (int i = -1; i < 14; i++) {
            fifteen.add(day(city, today.plusDays(i)));
        }
        out.add("weatherFifteens", fifteen);
        out.add("weatherForty", forty(city, today));
        JsonArray life = new JsonArray();
        for (int i = 0; i < LIFE.length; i++) {
            JsonObject index = new JsonObject();
            index.addProperty("title", LIFE[i]);
            index.addProperty("desc", i % 2 == 0 ? "适宜" : "较适宜");
            life.add(index);
        }
        out.add("lifeIndex", life);
        out.add("video", JsonNull.INSTANCE);
        JsonObject almanac = new JsonObject();
        Lunar lunar = Solar.fromYmd(today.getYear(), today.getMonthValue(), today.getDayOfMonth()).getLunar();
        almanac.addProperty("lunarMonth", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        almanac.addProperty("dateYear", lunar.getYearInGanZhi() + "年");
        almanac.addProperty("dateWeek", WEEK[today.getDayOfWeek().getValue() - 1]);
        out.add("almanacInfo", almanac);
        return out;
    }

    static Object widget(StubServer.Request request) {
        JsonObject city = city(request);
        if (city == null) {
            return StubServer.error(404, "no such city");
        }
        LocalDate today = LocalDate.now();
        JsonObject out = new JsonObject();
        JsonObject now = new JsonObject();
        now.addProperty("aqi", aqi(city, today));
        now.addProperty("temperature", hours(city, today, LocalTime.now().getHour()).get(0).getAsJsonObject()
                .get("temperature").getAsDouble());
        now.addProperty("weatherCode", code(city, today));
        now.addProperty("weatherText", weatherText(code(city, today)));
        out.add("weatherRealTime", now);
        String[] names = {"weatherToday", "weatherTomorrow", "weatherAfterTomorrow"};
        for (int i = 0; i < names.length; i++) {
            JsonObject d = new JsonObject();
            LocalDate date = today.plusDays(i);
            d.addProperty("tempLow", low(city, date));
            d.addProperty("tempHigh", high(city, date));
            d.addProperty("weatherCode", code(city, date));
            d.addProperty("weatherText", weatherText(code(city, date)));
            out.add(names[i], d);
        }
        return out;
    }

    static Object fifteen(StubServer.Request request) {
        JsonObject city = city(request);
        if (city == null) {
            return StubServer.error(404, "no such city");
        }
        boolean angling = "1".equals(request.param("angling_index"));
        LocalDate today = LocalDate.now();
        double lat = city.get("lat").getAsDouble();
        double lng = city.get("lng").getAsDouble();
        JsonArray list = new JsonArray();
        for (int i = 0; i < 15; i++) {
            LocalDate date = today.plusDays(i);
            JsonObject entry = new JsonObject();
            entry.add("weather", day(city, date));
            entry.add("weatherHours", hours(city, date, i == 0 ? LocalTime.now().getHour() : 0));
            if (i != 0) {
                entry.getAsJsonArray("weatherHours").get(0).getAsJsonObject().addProperty("type", 0);
            }
            String[] sun = sun(lat, lng, date);
            JsonObject s = new JsonObject();
            s.addProperty("sunRise", sun[0]);
            s.addProperty("sunSet", sun[1]);
            entry.add("sun", s);
            JsonObject tide = tide(city, date);
            if (tide != null) {
                entry.add("tide", tide);
            }
            if (angling) {
                int code = code(city, date);
                JsonObject fish = new JsonObject();
                boolean good = !rainy(code) && code != 24 && !snowy(code);
                fish.addProperty("desc", good ? "适宜钓鱼" : "不宜钓鱼");
                fish.addProperty("detail", good ? "天气平稳，风力较小，适合垂钓。" : "天气多变，不建议外出垂钓。");
                entry.add("fish", fish);
            }
            list.add(entry);
        }
        JsonObject out = new JsonObject();
        out.add("fifteenList", list);
        return out;
    }

    private static JsonObject forty(JsonObject city, LocalDate today) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        int rainDays = 0;
        double maxHigh = Double.MIN_VALUE;
        JsonArray details = new JsonArray();
        LocalDate spellStart = null;
        for (int i = 0; i < 40; i++) {
            LocalDate date = today.plusDays(i);
            int code = code(city, date);
            JsonObject item = new JsonObject();
            item.addProperty("timestamp", date.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            item.addProperty("weatherCode", code);
            item.addProperty("tempLow", low(city, date));
            item.addProperty("tempHigh", high(city, date));
            item.addProperty("weatherText", weatherText(code));
            item.addProperty("isRain", rainy(code) ? 1 : 0);
            item.addProperty("isSnow", snowy(code) ? 1 : 0);
            item.add("almanacInfo", almanac(date));
            list.add(item);
            maxHigh = Math.max(maxHigh, high(city, date));
            boolean wet = rainy(code) || snowy(code);
            if (wet) {
                rainDays++;
                if (spellStart == null) {
                    spellStart = date;
                }
            }
            if ((!wet || i == 39) && spellStart != null) {
                LocalDate end = wet ? date : date.minusDays(1);
                JsonObject detail = new JsonObject();
                detail.addProperty("dateRange", spellStart.format(MONTH_DAY) + "-" + end.format(MONTH_DAY));
                detail.addProperty("title", snowy(code(city, spellStart)) ? "降雪" : "降雨");
                detail.addProperty("desc", "持续" + (end.toEpochDay() - spellStart.toEpochDay() + 1) + "天");
                details.add(detail);
                spellStart = null;
            }
        }
        out.add("weatherList", list);
        JsonObject rain = new JsonObject();
        rain.addProperty("labelMain", "未来40天" + rainDays + "天有雨");
        rain.addProperty("labelSub", "最高温" + (int) maxHigh + "°");
        rain.addProperty("topRightTitle", "降水详情");
        rain.addProperty("pageTitle", "40天降水详情");
        rain.add("detailList", details);
        out.add("rain", rain);
        return out;
    }

    static Object forty(StubServer.Request request) {
        JsonObject city = city(request);
        return city == null ? StubServer.error(404, "no such city") : forty(city, LocalDate.now());
    }

    /** All cities by today's AQI, best first. */
    private static List<JsonObject> rankedCities(LocalDate today) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject[] n : nodes()) {
            if (n[0].has("climate")) {
                cities.add(n[0]);
            }
        }
        cities.sort(Comparator.comparingDouble((JsonObject c) -> aqi(c, today))
                .thenComparing(c -> c.get("area_id").getAsString()));
        return cities;
    }

    private static String provinceOf(JsonObject city) {
        for (JsonObject[] n : nodes()) {
            if (n[0] == city) {
                return n[1] == null ? "" : n[1].get("area_name").getAsString();
            }
        }
        return "";
    }

    static Object aqi(StubServer.Request request) {
        JsonObject city = city(request);
        if (city == null) {
            return StubServer.error(404, "no such city");
        }
        LocalDate today = LocalDate.now();
        int nowHour = LocalTime.now().getHour();
        JsonObject out = new JsonObject();
        double aqi = aqi(city, today);
        JsonObject info = new JsonObject();
        info.addProperty("aqi", aqi);
        info.addProperty("aqiText", aqiText(aqi));
        info.addProperty("aqiDesc", aqi <= 50 ? "空气很好，可以外出活动" : aqi <= 100 ? "空气较好，敏感人群减少户外活动"
                : "空气较差，减少户外活动");
        info.addProperty("pm25", Math.round(aqi * 0.6));
        info.addProperty("pm10", Math.round(aqi * 0.9));
        info.addProperty("so2", Math.round(aqi * 0.1));
        info.addProperty("o3", Math.round(aqi * 1.2));
        info.addProperty("no2", Math.round(aqi * 0.4));
        info.addProperty("co", Math.round(aqi / 60.0 * 10) / 10.0);
        out.add("aqiInfo", info);
        JsonArray days = new JsonArray();
        for (int i = -3; i < 12; i++) {
            LocalDate date = today.plusDays(i);
            JsonObject d = new JsonObject();
            d.addProperty("dateWeek", i == 0 ? "今天" : WEEK[date.getDayOfWeek().getValue() - 1]);
            d.addProperty("dateMonth", date.format(MONTH_DAY));
            double value = aqi(city, date);
            d.addProperty("aqi", value);
            d.addProperty("aqiText", aqiText(value));
            d.addProperty("type", i == 0 ? 1 : i < 0 ? 2 : 0);
            JsonArray hours = new JsonArray();
            for (int h = 0; h < 24; h += 3) {
                JsonObject hour = new JsonObject();
                double v = Math.max(5, value + (h - 12) * 1.5);
                hour.addProperty("aqi", v);
                hour.addProperty("aqiText", aqiText(v));
                hour.addProperty("dateHour", String.format("%02d:00", h));
                hour.addProperty("current", i == 0 && nowHour >= h && nowHour < h + 3 ? 1 : 0);
                hours.add(hour);
            }
            d.add("aqiHours", hours);
            days.add(d);
        }
        out.add("aqiDays", days);
        JsonArray stations = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("station", city.get("area_name").getAsString() + "监测点" + i);
            s.addProperty("distance", i * 1.7);
            double v = Math.max(5, aqi + i * 4 - 10);
            s.addProperty("aqiText", aqiText(v));
            s.addProperty("aqi", v);
            stations.add(s);
        }
        out.add("stationData", stations);
        List<JsonObject> ranked = rankedCities(today);
        JsonObject rank = new JsonObject();
        rank.add("cityBest", rankCity(ranked.get(0), today));
        rank.add("cityBad", rankCity(ranked.get(ranked.size() - 1), today));
        rank.addProperty("rankingNow", ranked.indexOf(city) + 1);
        out.add("cityRank", rank);
        return out;
    }

    private static JsonObject rankCity(JsonObject city, LocalDate today) {
        JsonObject c = new JsonObject();
        c.addProperty("city", city.get("area_name").getAsString());
        c.addProperty("aqiText", aqiText(aqi(city, today)));
        c.addProperty("aqi", (int) aqi(city, today));
        return c;
    }

    static Object aqiRank(StubServer.Request request) {
        LocalDate today = LocalDate.now();
        JsonArray all = new JsonArray();
        int ranking = 1;
        for (JsonObject city : rankedCities(today)) {
            JsonObject item = new JsonObject();
            item.addProperty("ranking", ranking++);
            item.addProperty("city", city.get("area_name").getAsString());
            item.addProperty("province", provinceOf(city));
            item.addProperty("aqi", (int) aqi(city, today));
            all.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("updateTime", today.format(DAY) + " " + String.format("%02d:00", LocalTime.now().getHour()));
        out.add("allList", all);
        return out;
    }

    /** The high and low tides of the asked day ({@code date}, yyyy-MM-dd) at the city's port. */
    static Object tides(StubServer.Request request) {
        JsonObject city = city(request);
        if (city == null || !climate(city).has("port")) {
            return StubServer.error(404, "no tide for this city");
        }
        LocalDate date = request.param("date") == null ? LocalDate.now() : LocalDate.parse(request.param("date"), DAY);
        double first = firstHighTide(city, date);
        List<double[]> events = new ArrayList<>();
        for (double t = first - 12.42; t < 24; t += 6.21) {
            if (t >= 0) {
                events.add(new double[]{t, tideHeight(t, first), Math.abs(Math.round((t - first) / 6.21)) % 2 == 0 ? 1 : 2});
            }
        }
        JsonArray list = new JsonArray();
        for (double[] e : events) {
            JsonObject item = new JsonObject();
            item.addProperty("time", clock(e[0] * 60));
            item.addProperty("height", Math.round(e[1]));
            item.addProperty("type", (int) e[2]);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("port", climate(city).get("port").getAsString());
        out.add("tideList", list);
        return out;
    }

    static Object rainWarning(StubServer.Request request) {
        JsonObject city = city(request);
        if (city == null) {
            return StubServer.error(404, "no such city");
        }
        LocalDate today = LocalDate.now();
        boolean rain = rainy(code(city, today)) || rainy(code(city, today.plusDays(1)));
        JsonObject out = new JsonObject();
        out.addProperty("hasRain", rain ? 1 : 0);
        out.addProperty("text", rain ? "未来两天有雨，出门记得带伞" : "未来两天无降水");
        return out;
    }
}
