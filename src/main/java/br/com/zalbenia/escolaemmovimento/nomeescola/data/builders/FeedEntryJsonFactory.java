/*
 * Builds the status fetch and update bodies for news entries. The id is a JSON number, and an
 * update is the fetch body plus "Resposta".
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.builders;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedEntryJsonFactory {

    public static JSONObject buildStatusRequest(String token, int id) throws JSONException {
        return new JSONObject().put("Token", token).put("Id", id);
    }

    public static JSONObject buildStatusUpdate(String token, int id, String answer) throws JSONException {
        return buildStatusRequest(token, id).put("Resposta", answer);
    }
}
