/*
 * Turns an EventList back into an {"Eventos": [...]} object, with one Id/Titulo/Data object per
 * event in list order.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.builders;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.lists.EventList;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Writes an event list in the shape that EventJsonParser reads, the same as the server's replies. */
public class EventListJsonFactory {

    /**
     * No Sucesso key is written, and ResponseMessageParser treats a missing key as success, so
     * EventJsonParser accepts this output. A null event list makes the loop throw
     * NullPointerException.
     */
    public static JSONObject toJson(EventList eventList) throws JSONException {
        JSONArray events = new JSONArray();
        for (Event event : eventList.getEvents()) {
            events.put(new JSONObject().put("Id", event.getId())
                    .put("Titulo", event.getTitle()).put("Data", event.getDate()));
        }
        return new JSONObject().put("Eventos", events);
    }
}
