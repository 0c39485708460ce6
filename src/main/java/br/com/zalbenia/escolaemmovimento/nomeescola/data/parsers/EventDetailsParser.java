/*
 * Reads a details reply by parsing it as an event list and taking the first event.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions.DataException;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailsParser {

    /** The details reply is an event list that holds the one event asked for. */
    public static Event parseEventDetails(JSONObject response) throws JSONException, DataException {
        // A failure reply throws DataException before get(0) runs. An empty Eventos array makes
        // get(0) throw IndexOutOfBoundsException instead.
        return EventJsonParser.parseEvents(response).getEvents().get(0);
    }
}
