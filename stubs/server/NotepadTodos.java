package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app server's to-do sync ({@code GET notepad/todo/list?next_token=}): the account's to-dos in
 * {@code data/notepad_todos.json}, oldest first, are handed out {@link #PAGE_SIZE} at a time after the given token
 * (the create_time of the last one handed out; empty: from the first), with the next token and the data tag.
 */
public final class NotepadTodos {

    static final int PAGE_SIZE = 2;

    private NotepadTodos() {
    }

    public static Object list(StubServer.Request request) {
        String token = request.param("next_token");
        long after = token == null || token.isEmpty() ? Long.MIN_VALUE : Long.parseLong(token);
        JsonObject data = StubServer.data("notepad_todos").getAsJsonObject();
        JsonArray page = new JsonArray();
        for (JsonElement todo : data.getAsJsonArray("todos")) {
            long created = todo.getAsJsonObject().get("create_time").getAsLong();
            if (created > after && page.size() < PAGE_SIZE) {
                page.add(todo);
                token = String.valueOf(created);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("refresh_data", page);
        answer.addProperty("next_token", token == null ? "" : token);
        answer.add("data_tag", data.get("data_tag"));
        return answer;
    }
}
