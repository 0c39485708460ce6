/*
 * Turns a server reply into an EventList. ResponseMessageParser first throws on a reported
 * failure; then one Event is built per element of the Eventos array, in order.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions.DataException;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.lists.EventList;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonParser {

    public static EventList parseEvents(JSONObject response) throws JSONException, DataException {
        ResponseMessageParser.parseMessage(response);
        // Throws JSONException when Eventos is missing or is not an array.
        JSONArray eventsJson = response.getJSONArray("Eventos");
        List<Event> events = new ArrayList<>();
        for (int i = 0; i < eventsJson.length(); i++) {
            JSONObject event = eventsJson.getJSONObject(i);
            // Id is required and must read as an int, so a missing Id throws. A missing title or
            // date becomes an empty string.
            events.add(new Event(event.getInt("Id"), event.optString("Titulo"), event.optString("Data")));
        }
        EventList eventList = new EventList();
        eventList.setEvents(events);
        return eventList;
    }
}
