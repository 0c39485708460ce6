/*
 * Reads a status reply: a failure throws DataException, otherwise the Resposta text is returned,
 * or an empty string for an entry never answered.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions.DataException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser {

    public static String parseStatus(JSONObject response) throws JSONException, DataException {
        ResponseMessageParser.parseMessage(response);
        return response.optString("Resposta");
    }
}
