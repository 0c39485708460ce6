// Stand-in for the school's server, https://school.example/api/..., which can't be had here.
// It keeps events and answers in memory and answers the eight paths that the services call, in the
// shape that the project's parsers read. Any non-empty token passes: sign-in is not rebuilt.
package school;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolServer {

    private final HttpServer mServer;
    private final Map<Integer, JSONObject> mEvents = new HashMap<>();
    private final Map<String, String> mAnswers = new HashMap<>();
    private int mLastId;

    /** Starts on a free port of this machine. */
    public SchoolServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/api/", this::handle);
        mServer.start();
    }

    /** The value of the system property school.url that points the services here. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = reply(exchange.getRequestURI().getPath(), new JSONObject(body));
        } catch (JSONException e) {
            reply = failure(e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject reply(String path, JSONObject body) throws JSONException {
        if (body.optString("Token").isEmpty()) {
            return failure("Token ausente");
        }
        int id = body.optInt("Id");
        boolean message = path.startsWith("/api/comunicacao/");
        if (path.equals("/api/Agenda/AdicionarEvento")) {
            id = ++mLastId;
        } else if (!message && !mEvents.containsKey(id)) {
            return failure("Evento " + id + " nao encontrado");
        }
        String answerKey = (message ? "Mensagem" : "Evento") + id;
        switch (path) {
            case "/api/comunicacao/BuscarStatusMensagem":
            case "/api/agenda/BuscarStatusEvento":
                return success().put("Resposta", mAnswers.getOrDefault(answerKey, ""));
            case "/api/comunicacao/AtualizarStatusMensagem":
            case "/api/agenda/AtualizarStatusEvento":
                mAnswers.put(answerKey, body.optString("Resposta"));
                return success().put("Mensagem", "Resposta salva");
            case "/api/Agenda/AdicionarEvento":
            case "/api/Agenda/EditarEvento":
                mEvents.put(id, new JSONObject().put("Id", id)
                        .put("Titulo", body.optString("Titulo")).put("Data", body.optString("Data")));
                break;
            case "/api/Agenda/ExcluirEvento":
                mAnswers.remove(answerKey);
                return success().put("Eventos", new JSONArray().put(mEvents.remove(id)));
            case "/api/agenda/BuscarDetalhesEvento":
                break;
            default:
                return failure("Caminho desconhecido: " + path);
        }
        return success().put("Eventos", new JSONArray().put(mEvents.get(id)));
    }

    private static JSONObject success() {
        return new JSONObject(Map.of("Sucesso", true));
    }

    private static JSONObject failure(String message) {
        return new JSONObject(Map.of("Sucesso", false, "Mensagem", message));
    }
}
