/*
 * Builds the JSON bodies sent to the server for event calls. Every body carries the token under
 * "Token" and uses the Portuguese field names that EventJsonParser also reads.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.builders;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.events.requests.EventRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonFactory {

    /**
     * The id goes in here as a string, while buildEventRequest and FeedEntryJsonFactory write it
     * as a number.
     */
    public static JSONObject buildEventIdRequest(String token, String id) throws JSONException {
        return new JSONObject().put("Token", token).put("Id", id);
    }

    public static JSONObject buildEventStatusUpdate(String token, String id, String answer) throws JSONException {
        // Extends the id body, so an answer update is {Token, Id, Resposta}.
        return buildEventIdRequest(token, id).put("Resposta", answer);
    }

    public static JSONObject buildEventRequest(String token, EventRequest request) throws JSONException {
        return new JSONObject().put("Token", token).put("Id", request.getId())
                .put("Titulo", request.getTitle()).put("Data", request.getDate());
    }
}
