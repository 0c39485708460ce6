/*
 * Checks the success flag of a server reply and extracts its message.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions.DataException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseMessageParser {

    /** Gives the server's message, or throws it as a DataException when the reply reports a failure. */
    public static String parseMessage(JSONObject response) throws JSONException, DataException {
        // A missing Mensagem gives an empty string.
        String message = response.optString("Mensagem");
        // Only an explicit false fails. Example: {"Sucesso":false,"Mensagem":"Token ausente"}
        // throws DataException with the message "Token ausente".
        if (!response.optBoolean("Sucesso", true)) {
            throw new DataException(message);
        }
        return message;
    }
}
