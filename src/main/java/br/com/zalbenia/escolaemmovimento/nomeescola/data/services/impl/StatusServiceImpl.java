/*
 * Fetches and updates a user's answer status for a news entry on the school API, then mirrors the
 * result locally. Each call picks the messaging endpoint when the entry is a FeedEntry and the
 * agenda endpoint otherwise. It posts a CustomJsonRequest through the injected RequestManager with
 * its own timeout, and on success saves the entry through syncEntryStatus before calling listener.
 * Request-building, parse and network errors go to callback. The preference store, request queue
 * and status store come from the constructor and are shared by both calls.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import br.com.zalbenia.escolaemmovimento.nomeescola.config.Constants;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.builders.EventJsonFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.builders.FeedEntryJsonFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions.DataException;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.PreferenceStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.RequestManager;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.ExceptionResponseListener;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers.ResponseMessageParser;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers.StatusParser;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.contracts.StatusService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.contracts.StatusStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.CustomJsonRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusServiceImpl extends BaseServiceImpl implements StatusService {

    private PreferenceStore preferences;
    private RequestManager requestQueue;
    private StatusStore statusStore;

    public StatusServiceImpl(PreferenceStore preferences,
                             RequestManager requestQueue,
                             StatusStore statusStore) {
        this.preferences = preferences;
        this.requestQueue = requestQueue;
        this.statusStore = statusStore;
    }

    // Saves the entry locally and, when it has an answer, records it in the status store
    private void syncEntryStatus(User user, NewsEntry data) {
        // The entry is saved to preferences whatever its answer, so an empty answer still
        // refreshes the local copy.
        preferences.saveNewsEntry(user, data);
        if (AppUtils.isEmpty(data.getAnswer())) {
            return;
        }

        // Writes to both STATUS_ENTRIES_KEY and STATUS_UPDATES_KEY. A failure in either is printed
        // and swallowed, so the caller's listener is still called.
        try {
            statusStore.addEntry(user, data, Constants.STATUS_ENTRIES_KEY);
            statusStore.updateEntry(user, data, Constants.STATUS_UPDATES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchItemStatus(final User user, final NewsEntry entry,
                                final Response.Listener<String> listener,
                                final ExceptionResponseListener callback) {
        JSONObject requestBody = null;
        String url = null;

        try {
            // Any NewsEntry that is not a FeedEntry is treated as an event. Its numeric id is
            // turned into a string for buildEventIdRequest, so 42 becomes "42".
            if (entry instanceof FeedEntry) {
                requestBody = FeedEntryJsonFactory.buildStatusRequest(user.getToken(), entry.getId());
                url = "https://school.example/api/comunicacao/BuscarStatusMensagem";
            } else {
                requestBody = EventJsonFactory.buildEventIdRequest(user.getToken(), Integer.toString(entry.getId()));
                url = "https://school.example/api/agenda/BuscarStatusEvento";
            }
        } catch (JSONException e) {
            callback.onExceptionResponse(e);
        }

        CustomJsonRequest statusRequest = new CustomJsonRequest(
                Request.Method.POST,
                url,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String answer = StatusParser.parseStatus(response);

                            // The answer is set on the caller's own entry before syncing, since
                            // syncEntryStatus reads getAnswer to decide whether the status store
                            // is written.
                            entry.setAnswer(answer);
                            syncEntryStatus(user, entry);

                            listener.onResponse(answer);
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

        // 20 seconds becomes 20000 ms, cast to int for the timeout argument; the tag is one that
        // cancelStatusRequests clears.
        requestQueue.addToRequestQueueWithTimeout(statusRequest, "REQUEST_ITEM_STATUS",
                (int) TimeUnit.SECONDS.toMillis(20L));
    }

    /**
     * Sends the entry's current answer, set by the caller beforehand, to the update endpoint;
     * listener receives the server's message text rather than the answer.
     */
    @Override
    public void updateItemStatus(final User user,
                                 final NewsEntry entry,
                                 final Response.Listener<String> listener,
                                 final ExceptionResponseListener callback) {
        JSONObject requestBody = null;
        String url = null;

        try {
            if (entry instanceof FeedEntry) {
                requestBody = FeedEntryJsonFactory.buildStatusUpdate(user.getToken(), entry.getId(), entry.getAnswer());
                url = "https://school.example/api/comunicacao/AtualizarStatusMensagem";
            } else {
                requestBody = EventJsonFactory.buildEventStatusUpdate(user.getToken(),
                        Integer.toString(entry.getId()),
                        entry.getAnswer());
                url = "https://school.example/api/agenda/AtualizarStatusEvento";
            }

        } catch (JSONException e) {
            callback.onExceptionResponse(e);
        }

        CustomJsonRequest statusRequest = new CustomJsonRequest(
                Request.Method.POST,
                url,
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String message = ResponseMessageParser.parseMessage(response);

                            // The entry is synced unchanged; the reply carries only a message, so
                            // the locally saved answer is the one that was sent.
                            syncEntryStatus(user, entry);

                            listener.onResponse(message);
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

        // A longer 30 s limit (30000 ms) under its own tag, distinct from the fetch tag.
        requestQueue.addToRequestQueueWithTimeout(statusRequest, "UPDATE_ITEM_STATUS",
                (int) TimeUnit.SECONDS.toMillis(30L));
    }

    @Override
    public void cancelStatusRequests() {
        // Both tags are cancelled, covering pending fetches and updates alike.
        requestQueue.cancelPendingRequests("REQUEST_ITEM_STATUS");
        requestQueue.cancelPendingRequests("UPDATE_ITEM_STATUS");
    }
}
