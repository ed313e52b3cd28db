/*
 * Answers the tools endpoints by reading the bundled tools_* JSON tables on each call and building
 * each reply from them. A sign's fortune tabs are computed from the sign and period indexes, with
 * colours, numbers and partner signs chosen modulo 12, 9 and 12, moods and trends modulo 5, and
 * scores between 50 and 99, so the same sign and table give the same tabs on every call. Sign
 * pairings look up their element pair in either order, and zodiac pairings check the good and then
 * the bad pair lists. Dream lists turn ids into id/name/desc briefs, and ids with no dream are
 * dropped. Fortune-stick history keeps the entries whose code matches (an empty code keeps all)
 * and returns them ten at a time, with next_data set to the next offset as a string, or empty on
 * the last page. A name or date that matches nothing gives an error object instead: 404, or 400
 * for a date.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * The server stand-in's tools endpoints (constellations, zodiac, dream dictionary, fortune-stick history), over the
 * data files {@code tools_*.json}. See {@link StubServer}.
 */
final class ToolsRoutes {

    private static final int HISTORY_PAGE = 10;

    private ToolsRoutes() {
    }

    /** A sign's fortune tabs, by tag: one a period, composed from the table by sign and period. */
    static Object constellationTab(StubServer.Request request) {
        JsonObject data = table();
        int sign = findSign("tag", request.param("tag"));
        if (sign < 0) {
            return StubServer.error(404, "no such sign");
        }
        JsonArray signs = data.getAsJsonArray("signs");
        String name = signs.get(sign).getAsJsonObject().get("name").getAsString();
        JsonArray periods = data.getAsJsonArray("periods");
        JsonArray fortunes = new JsonArray();
        for (int period = 0; period < periods.size(); period++) {
            JsonObject kind = periods.get(period).getAsJsonObject();
            int turn = Math.floorMod(period - sign, 5);
            JsonArray pointer = new JsonArray();
            pointer.add(tag("幸运颜色", data.getAsJsonArray("colors").get((sign + period) % 12).getAsString()));
            pointer.add(tag("幸运数字", String.valueOf((sign + period) % 9 + 1)));
            pointer.add(tag("速配星座", signs.get((sign + period + 4) % 12).getAsJsonObject().get("name").getAsString()));
            pointer.add(tag("短评", data.getAsJsonArray("moods").get(turn).getAsString()));
            JsonArray summary = new JsonArray();
            JsonArray scores = data.getAsJsonArray("scores");
            for (int i = 0; i < scores.size(); i++) {
                summary.add(tag(scores.get(i).getAsString(), (50 + (sign * 13 + period * 7 + i * 17) % 50) + "分"));
            }
            String trend = data.getAsJsonArray("trends").get(turn).getAsString();
            JsonObject fortune = new JsonObject();
            fortune.add("label", kind.get("label"));
            fortune.add("pointer", pointer);
            fortune.add("summaryType", kind.get("summaryType"));
            fortune.add("summary", summary);
            fortune.add("contents", texts(data.getAsJsonObject("contents"), name, kind.get("label").getAsString(), trend, ""));
            fortunes.add(fortune);
        }
        JsonObject constellation = new JsonObject();
        constellation.add("fortunes", fortunes);
        constellation.add("dataFrom", data.get("dataFrom"));
        constellation.add("dataFromLink", data.get("dataFromLink"));
        JsonObject answer = new JsonObject();
        answer.add("constellation", constellation);
        return answer;
    }

    // The table's texts as name/content pairs, their placeholders filled.
    private static JsonArray texts(JsonObject templates, String name, String period, String trend, String element) {
        JsonArray texts = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : templates.entrySet()) {
            texts.add(tag(entry.getKey(), entry.getValue().getAsString().replace("{name}", name)
                    .replace("{period}", period).replace("{trend}", trend).replace("{element}", element)));
        }
        return texts;
    }

    /** The sign of a birthday (month 1-12 and day), from each sign's date range "M.D-M.D". */
    static Object constellationQuery(StubServer.Request request) {
        int month = Integer.parseInt(request.param("month"));
        int day = Integer.parseInt(request.param("day"));
        int date = month * 100 + day;
        JsonArray signs = signs();
        for (int index = 0; index < signs.size(); index++) {
            JsonObject sign = signs.get(index).getAsJsonObject();
            String[] range = sign.get("range").getAsString().split("-");
            int from = monthDay(range[0]);
            int to = monthDay(range[1]);
            boolean inside = from <= to ? date >= from && date <= to : date >= from || date <= to;
            if (inside) {
                JsonArray infos = new JsonArray();
                infos.add(tag("日期", sign.get("range").getAsString()));
                infos.add(tag("属性", sign.get("element").getAsString()));
                infos.add(tag("幸运色", table().getAsJsonArray("colors").get(index).getAsString()));
                JsonObject answer = new JsonObject();
                answer.add("name", sign.get("name"));
                answer.add("infos", infos);
                answer.add("contentList", texts(table().getAsJsonObject("contentList"), sign.get("name").getAsString(),
                        "", "", sign.get("element").getAsString()));
                return answer;
            }
        }
        return StubServer.error(400, "no such date");
    }

    /** The pairing of two signs by name, scored by their elements. */
    static Object constellationCompare(StubServer.Request request) {
        int manIndex = findSign("name", request.param("man"));
        int womanIndex = findSign("name", request.param("woman"));
        if (manIndex < 0 || womanIndex < 0) {
            return StubServer.error(404, "no such sign");
        }
        JsonObject man = signs().get(manIndex).getAsJsonObject();
        JsonObject woman = signs().get(womanIndex).getAsJsonObject();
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

    private static JsonObject table() {
        return StubServer.data("tools_constellation").getAsJsonObject();
    }

    private static JsonArray signs() {
        return table().getAsJsonArray("signs");
    }

    // The index of the sign whose field has the value, or -1.
    private static int findSign(String field, String value) {
        JsonArray signs = signs();
        for (int i = 0; i < signs.size(); i++) {
            if (signs.get(i).getAsJsonObject().get(field).getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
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
