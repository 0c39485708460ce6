/*
 * Contract for event work. It covers a per-user local list reached through a Context, and remote
 * add, edit, delete and details calls. The remote calls answer asynchronously: the Volley listener
 * receives the event on success, and the ExceptionResponseListener receives the failure.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.contracts;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.ExceptionResponseListener;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.events.requests.EventRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import com.android.volley.Response;

import java.util.List;

public interface EventService {

    /**
     * Tests expect an empty list for a user with nothing stored, and the newest event first.
     */
    List<Event> getEvents(Context context, User user);

    /**
     * Tests expect the event at the front of that user's list only.
     */
    void addEvent(Context context, User user, Event event);

    void storeEvents(Context context, User user, Event event) throws Exception;

    /**
     * Tests expect every stored event with that id removed, and no change when none matches.
     */
    void removeEvent(Context context, User user, Event event);

    /**
     * Tests send id 0 and get the event back with the id the server assigned.
     */
    void addEventRemote(String token, EventRequest request, Response.Listener<Event> listener,
            ExceptionResponseListener callback);

    void editEventRemote(String token, EventRequest request, Response.Listener<Event> listener,
            ExceptionResponseListener callback);

    void deleteEventRemote(String token, EventRequest request, Response.Listener<Event> listener,
            ExceptionResponseListener callback);

    /**
     * Tests expect a newer details call to drop an older pending one without any reply, and a
     * DataException for an unknown id.
     */
    void fetchEventDetails(String token, String id, Response.Listener<Event> listener,
            ExceptionResponseListener callback);

    /**
     * Tests expect pending details calls dropped silently, while an add already queued still
     * completes.
     */
    void cancelEventRequests();
}
