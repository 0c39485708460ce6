/*
 * Keeps a per-user event cache in PreferenceStore as one JSON string, and sends event requests to
 * the school API through Volley. The local methods load the cached JSON with loadEvents, change
 * the list in memory and write it back whole under the same user key, so storeEvents and
 * deleteEvent each rewrite the full list. The remote methods build a JSON body with
 * EventJsonFactory and queue a POST CustomJsonRequest under a tag. They parse the reply and hand
 * one Event to listener, or the exception to callback. Tags let cancelEventRequests drop pending
 * detail lookups before a new one is queued.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import br.com.zalbenia.escolaemmovimento.nomeescola.config.Constants;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.builders.EventJsonFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.builders.EventListJsonFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions.DataException;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.PreferenceStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.RequestManager;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.ExceptionResponseListener;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers.EventDetailsParser;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers.EventJsonParser;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.contracts.EventService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.events.requests.EventRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.lists.EventList;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.CustomJsonRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventServiceImpl extends BaseServiceImpl implements EventService {

    /**
     * Context used only to reach the RequestManager singleton; the cache methods take their own
     * context argument instead.
     */
    private Context mContext;
    private PreferenceStore mPreferenceStore;

    public EventServiceImpl(Context context) {
        mContext = context;
        mPreferenceStore = PreferenceStore.getInstance(mContext);
    }

    /**
     * Returns the cached events, or an empty list when nothing is cached. Returns null when the
     * cached JSON cannot be parsed, because both checked exceptions are only printed.
     */
    @Override
    public List<Event> getEvents(Context context, User user) {
        List<Event> eventList = null;
        try {
            eventList = loadEvents(context, user);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DataException e) {
            e.printStackTrace();
        }
        return eventList;
    }

    /**
     * Prepends event to the user's cache; any failure is printed and not passed on to the caller.
     */
    @Override
    public void addEvent(Context context, User user, Event event) {
        try {
            storeEvents(context, user, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addEventRemote(String token, EventRequest request, final Response.Listener<Event> listener,
            final ExceptionResponseListener callback) {
        JSONObject requestBody = null;
        String addEventRequestUrl = null;

        try {
            // Add, edit and delete all use this body builder and the same reply parsing; they
            // differ only in URL and queue tag.
            requestBody = EventJsonFactory.buildEventRequest(token, request);
            addEventRequestUrl = "https://school.example/api/Agenda/AdicionarEvento";
        } catch (Exception e) {
            e.printStackTrace();
        }

        CustomJsonRequest addEventRequest = new CustomJsonRequest(
                Request.Method.POST,
                addEventRequestUrl,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reply is parsed as an event list and only its first event goes
                            // to listener; only JSONException and DataException are routed to
                            // callback.
                            listener.onResponse(EventJsonParser.parseEvents(response).getEvents().get(0));
                        } catch (JSONException | DataException e) {
                            callback.onExceptionResponse(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError exception) {
                        callback.onExceptionResponse(exception);
                    }
                });

        // Tagged REQUEST_ADD_EVENT, which cancelEventRequests does not touch because it cancels
        // only REQUEST_EVENT.
        RequestManager.getInstance(mContext).addToRequestQueue(addEventRequest, "REQUEST_ADD_EVENT");
    }

    /**
     * Fetches one event's full details by id, with a body from buildEventIdRequest. The reply is
     * parsed by EventDetailsParser into a single Event rather than by the list parser the other
     * remote calls use.
     */
    @Override
    public void fetchEventDetails(String token, String id, final Response.Listener<Event> listener,
            final ExceptionResponseListener callback) {
        JSONObject requestBody = null;

        try {
            requestBody = EventJsonFactory.buildEventIdRequest(token, id);

            Log.d("Event Request", requestBody.toString());
        } catch (JSONException e) {
            callback.onExceptionResponse(e);
        }

        CustomJsonRequest eventsRequest = new CustomJsonRequest(
                Request.Method.POST,
                "https://school.example/api/agenda/BuscarDetalhesEvento",
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Event receivedEvent = EventDetailsParser.parseEventDetails(response);
                            listener.onResponse(receivedEvent);

                            Log.d("Event Response", response.toString());
                        } catch (JSONException | DataException e) {
                            callback.onExceptionResponse(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onExceptionResponse(volleyError);
                    }
                });

        // Pending REQUEST_EVENT requests are cancelled before this one is queued under that tag;
        // in the reverse order the new request would be cancelled along with them.
        cancelEventRequests();
        RequestManager.getInstance(mContext).addToRequestQueue(eventsRequest, "REQUEST_EVENT");
    }

    /**
     * Reads the JSON string stored under the user-specific name from getUserKey and EVENTS_KEY. A
     * null or empty string gives an empty list, otherwise EventJsonParser's list. Malformed JSON
     * throws JSONException to the caller.
     */
    public List<Event> loadEvents(Context context, User user) throws JSONException, DataException {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        String eventsCacheName = preferenceStore.getUserKey(Constants.EVENTS_PREFERENCE, user);
        String eventsString = preferenceStore.getString(eventsCacheName, Constants.EVENTS_KEY);

        List<Event> eventList = new ArrayList<>();
        if (!TextUtils.isEmpty(eventsString)) {
            JSONObject eventsJson = new JSONObject(eventsString);
            eventList = EventJsonParser.parseEvents(eventsJson).getEvents();
        }
        return eventList;

    }

    /**
     * Removes event from the user's cache by id; failures are printed and not passed on.
     */
    @Override
    public void removeEvent(Context context, User user, Event event) {
        try {
            deleteEvent(context, user, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the edited event to the edit endpoint; reply handling matches addEventRemote, with the
     * first parsed event delivered to listener.
     */
    @Override
    public void editEventRemote(String token, EventRequest request, final Response.Listener<Event> listener,
            final ExceptionResponseListener callback) {
        JSONObject requestBody = null;
        String editEventRequestUrl = null;

        try {
            requestBody = EventJsonFactory.buildEventRequest(token, request);
            editEventRequestUrl = "https://school.example/api/Agenda/EditarEvento";
        } catch (Exception e) {
                e.printStackTrace();
        }

        CustomJsonRequest editEventRequest = new CustomJsonRequest(
                Request.Method.POST,
                editEventRequestUrl,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            listener.onResponse(EventJsonParser.parseEvents(response).getEvents().get(0));
                        } catch (JSONException | DataException e) {
                            callback.onExceptionResponse(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError exception) {
                        callback.onExceptionResponse(exception);
                    }
                });

        RequestManager.getInstance(mContext).addToRequestQueue(editEventRequest, "REQUEST_EDIT_EVENT");
    }

    // Puts the new event first, followed by the events already cached for the user
    @Override
    public void storeEvents(Context context, User user, Event event) throws Exception {

        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        // The new event goes in first, so with cache [A, B], storing C writes [C, A, B]. No check
        // is made for an event with the same id, so storing A again gives [A, A, B].
        List<Event> events = new ArrayList<>();
        events.add(event);

        // loadEvents builds a fresh list from the stored JSON on each call, so the list appended
        // is the cache as it was before this write.
        if (loadEvents(context, user) != null && !loadEvents(context, user).isEmpty()) {
            events.addAll(loadEvents(context, user));
        }

        EventList eventsList = new EventList();

        eventsList.setEvents(events);

        JSONObject eventsJson = EventListJsonFactory.toJson(eventsList);

        // Serialized by EventListJsonFactory and written under the same user key and EVENTS_KEY
        // that loadEvents reads, replacing the whole stored list.
        preferenceStore.putString(preferenceStore.getUserKey(Constants.EVENTS_PREFERENCE, user),
                Constants.EVENTS_KEY, eventsJson.toString());
    }

    /**
     * Sends the delete request with the same body shape as add and edit; the local cache is not
     * changed here, since removeEvent does that separately.
     */
    @Override
    public void deleteEventRemote(String token, EventRequest request, final Response.Listener<Event> listener,
            final ExceptionResponseListener callback) {
        JSONObject requestBody = null;
        String deleteEventRequestUrl = null;

        try {
            requestBody = EventJsonFactory.buildEventRequest(token, request);
            deleteEventRequestUrl = "https://school.example/api/Agenda/ExcluirEvento";
        } catch (Exception e) {
            e.printStackTrace();
        }

        CustomJsonRequest deleteEventRequest = new CustomJsonRequest(
                Request.Method.POST,
                deleteEventRequestUrl,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // As in add and edit, listener gets the first event parsed from the
                            // reply.
                            listener.onResponse(EventJsonParser.parseEvents(response).getEvents().get(0));
                        } catch (JSONException | DataException e) {
                            callback.onExceptionResponse(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError exception) {
                        callback.onExceptionResponse(exception);
                    }
                });

        RequestManager.getInstance(mContext).addToRequestQueue(deleteEventRequest, "REQUEST_DELETE_EVENT");
    }

    /**
     * Cancels only requests tagged REQUEST_EVENT, the detail lookups; add, edit and delete use
     * other tags.
     */
    @Override
    public void cancelEventRequests(){
        RequestManager.getInstance(mContext).cancelPendingRequests("REQUEST_EVENT");
    }

    // Rewrites the cached events without the given one
    public void deleteEvent(Context context, User user, Event event) throws Exception {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        List<Event> events = new ArrayList<>();

        List<Event> cachedEvents = loadEvents(context, user);
        // Every cached event whose id differs is copied, and all events sharing the given id are
        // dropped. With cache [C(3), A(1), B(2)] and an event with id 1, the result is [C, B]. If
        // none matches, the same list is written back.
        for(Event e : cachedEvents) {
            if(e.getId() != event.getId()) {
                events.add(e);
            }
        }

        EventList eventList = new EventList();

        eventList.setEvents(events);

        JSONObject eventsJson = EventListJsonFactory.toJson(eventList);

        // Overwrites the stored list even when nothing was removed.
        preferenceStore.putString(preferenceStore.getUserKey(Constants.EVENTS_PREFERENCE, user),
                Constants.EVENTS_KEY, eventsJson.toString());

    }
}
