package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The server stand-in's tools endpoints (constellations, zodiac, dream dictionary, fortune-stick history), over the
 * data files {@code tools_*.json}. See {@link StubServer}.
 */
final class ToolsRoutes {

    private static final int HISTORY_PAGE = 10;

    private ToolsRoutes() {
    }

    /** A sign's fortune tabs, by tag. */
    static Object constellationTab(StubServer.Request request) {
        JsonObject data = StubServer.data("tools_constellation").getAsJsonObject();
        JsonObject sign = findSign("tag", request.param("tag"));
        if (sign == null) {
            return StubServer.error(404, "no such sign");
        }
        JsonObject constellation = new JsonObject();
        constellation.add("fortunes", sign.get("fortunes"));
        constellation.add("dataFrom", data.get("dataFrom"));
        constellation.add("dataFromLink", data.get("dataFromLink"));
        JsonObject answer = new JsonObject();
        answer.add("constellation", constellation);
        return answer;
    }

    /** The sign of a birthday (month 1-12 and day), from each sign's date range "M.D-M.D". */
    static Object constellationQuery(StubServer.Request request) {
        int month = Integer.parseInt(request.param("month"));
        int day = Integer.parseInt(request.param("day"));
        int date = month * 100 + day;
        for (JsonElement element : signs()) {
            JsonObject sign = element.getAsJsonObject();
            String[] range = sign.get("range").getAsString().split("-");
            int from = monthDay(range[0]);
            int to = monthDay(range[1]);
            boolean inside = from <= to ? date >= from && date <= to : date >= from || date <= to;
            if (inside) {
                JsonObject answer = new JsonObject();
                answer.add("name", sign.get("name"));
                answer.add("infos", sign.get("infos"));
                answer.add("contentList", sign.get("contentList"));
                return answer;
            }
        }
        return StubServer.error(400, "no such date");
    }

    /** The pairing of two signs by name, scored by their elements. */
    static Object constellationCompare(StubServer.Request request) {
        JsonObject man = findSign("name", request.param("man"));
        JsonObject woman = findSign("name", request.param("woman"));
        if (man == null || woman == null) {
            return StubServer.error(404, "no such sign");
        }
        JsonObject table = StubServer.data("tools_constellation_compare").getAsJsonObject();
        String a = man.get("element").getAsString();
        String b = woman.get("element").getAsString();
        JsonObject scores = table.getAsJsonObject("scores");
        JsonElement score = scores.has(a + "-" + b) ? scores.get(a + "-" + b) : scores.get(b + "-" + a);
        int stars = score.getAsInt();
        JsonArray tags = new JsonArray();
        tags.add(tag("配对指数", String.valueOf(stars * 20)));
        tags.add(tag("两情相悦指数", String.valueOf(stars)));
        tags.add(tag("天长地久指数", String.valueOf(Math.max(1, stars - 1))));
        tags.add(tag("配对比重", (50 + stars * 2) + ":" + (50 - stars * 2)));
        tags.add(tag("结果评述", table.getAsJsonArray("comments").get(stars - 1).getAsString()));
        JsonArray contents = new JsonArray();
        JsonObject content = new JsonObject();
        content.addProperty("name", man.get("name").getAsString() + "男与" + woman.get("name").getAsString() + "女");
        content.addProperty("content", a + "与" + b + "的组合。" + table.getAsJsonArray("comments").get(stars - 1).getAsString());
        contents.add(content);
        JsonObject answer = new JsonObject();
        answer.add("contentList", contents);
        answer.add("tags", tags);
        return answer;
    }

    /** A zodiac animal's character texts. */
    static Object zodiacCharacter(StubServer.Request request) {
        JsonObject zodiac = findZodiac(request.param("zodiac"));
        if (zodiac == null) {
            return StubServer.error(404, "no such zodiac");
        }
        JsonObject answer = new JsonObject();
        answer.add("list", zodiac.get("list"));
        return answer;
    }

    /** The pairing of two zodiac animals: the six harmonies are good, the six clashes bad. */
    static Object zodiacCompare(StubServer.Request request) {
        String man = request.param("man");
        String woman = request.param("woman");
        if (findZodiac(man) == null || findZodiac(woman) == null) {
            return StubServer.error(404, "no such zodiac");
        }
        JsonObject table = StubServer.data("tools_zodiac").getAsJsonObject();
        String level = isPair(table.getAsJsonArray("good"), man, woman) ? "上等婚配"
                : isPair(table.getAsJsonArray("bad"), man, woman) ? "下等婚配" : "中等婚配";
        JsonArray content = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("name", "属" + man + "男与属" + woman + "女");
        text.addProperty("content", "两人为" + level + "，相处中多体谅对方。");
        content.add(text);
        JsonArray tags = new JsonArray();
        tags.add(tag("配对结果", level));
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        answer.add("tag", tags);
        return answer;
    }

    /** The categories, each with its dreams, and the hot dreams. */
    static Object dreamCategories(StubServer.Request request) {
        JsonObject data = StubServer.data("tools_dream").getAsJsonObject();
        JsonArray categories = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            categories.add(category(category.getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.add("categoryList", categories);
        answer.add("hotList", dreams(data.getAsJsonArray("hot")));
        return answer;
    }

    /** One category, by name, with its dreams. */
    static Object dreamCategory(StubServer.Request request) {
        String name = request.param("name");
        JsonArray categories = new JsonArray();
        for (JsonElement category : StubServer.data("tools_dream").getAsJsonObject().getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("name").getAsString().equals(name)) {
                categories.add(category(category.getAsJsonObject()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("categoryList", categories);
        return answer;
    }

    /** The dreams whose name or description holds the keyword. */
    static Object dreamSearch(StubServer.Request request) {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonElement dream : StubServer.data("tools_dream").getAsJsonObject().getAsJsonArray("dreams")) {
                JsonObject item = dream.getAsJsonObject();
                String text = (item.get("name").getAsString() + " " + item.get("desc").getAsString()).toLowerCase(Locale.ROOT);
                if (text.contains(keyword)) {
                    found.add(brief(item));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", found);
        return answer;
    }

    /** A dream's interpretation, by id. */
    static Object dreamDetail(StubServer.Request request) {
        JsonObject dream = findDream(Integer.parseInt(request.param("id")));
        return dream == null ? StubServer.error(404, "no such dream") : dream;
    }

    /** A page of the fortune sticks drawn at one divination (divination_code); next_data is the offset. */
    static Object lingQianHistory(StubServer.Request request) {
        JsonObject body = request.json();
        String code = body.has("divination_code") ? body.get("divination_code").getAsString() : "";
        String next = body.has("next_data") ? body.get("next_data").getAsString() : "";
        int offset = next.isEmpty() ? 0 : Integer.parseInt(next);
        JsonArray mine = new JsonArray();
        for (JsonElement item : StubServer.data("tools_lingqian").getAsJsonObject().getAsJsonArray("history")) {
            if (code.isEmpty() || item.getAsJsonObject().get("code").getAsString().equals(code)) {
                mine.add(item);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + HISTORY_PAGE); i++) {
            page.add(mine.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page);
        answer.addProperty("next_data", offset + HISTORY_PAGE < mine.size() ? String.valueOf(offset + HISTORY_PAGE) : "");
        return answer;
    }

    private static JsonArray signs() {
        return StubServer.data("tools_constellation").getAsJsonObject().getAsJsonArray("signs");
    }

    private static JsonObject findSign(String field, String value) {
        for (JsonElement sign : signs()) {
            if (sign.getAsJsonObject().get(field).getAsString().equals(value)) {
                return sign.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findZodiac(String name) {
        for (JsonElement zodiac : StubServer.data("tools_zodiac").getAsJsonObject().getAsJsonArray("zodiacs")) {
            if (zodiac.getAsJsonObject().get("name").getAsString().equals(name)) {
                return zodiac.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isPair(JsonArray pairs, String a, String b) {
        for (JsonElement pair : pairs) {
            JsonArray two = pair.getAsJsonArray();
            String x = two.get(0).getAsString();
            String y = two.get(1).getAsString();
            if (x.equals(a) && y.equals(b) || x.equals(b) && y.equals(a)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject findDream(int id) {
        for (JsonElement dream : StubServer.data("tools_dream").getAsJsonObject().getAsJsonArray("dreams")) {
            if (dream.getAsJsonObject().get("id").getAsInt() == id) {
                return dream.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray dreams(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject dream = findDream(id.getAsInt());
            if (dream != null) {
                list.add(brief(dream));
            }
        }
        return list;
    }

    private static JsonObject category(JsonObject category) {
        JsonObject answer = new JsonObject();
        answer.add("name", category.get("name"));
        answer.add("categoryContentList", dreams(category.getAsJsonArray("dreams")));
        return answer;
    }

    private static JsonObject brief(JsonObject dream) {
        JsonObject answer = new JsonObject();
        answer.add("id", dream.get("id"));
        answer.add("name", dream.get("name"));
        answer.add("desc", dream.get("desc"));
        return answer;
    }

    private static JsonObject tag(String name, String content) {
        JsonObject tag = new JsonObject();
        tag.addProperty("name", name);
        tag.addProperty("content", content);
        return tag;
    }

    private static int monthDay(String text) {
        String[] parts = text.split("\\.");
        return Integer.parseInt(parts[0]) * 100 + Integer.parseInt(parts[1]);
    }
}
