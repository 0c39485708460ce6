/*
 * Contract for fetching and sending a user's answer to a news entry. Results arrive as strings
 * through the Volley listener, and failures arrive through ExceptionResponseListener.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.contracts;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.ExceptionResponseListener;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;

import com.android.volley.Response;

public interface StatusService {

    /**
     * Tests expect the stored answer, or an empty string when there is none, and expect the
     * entry's own answer to be set to it.
     */
    void fetchItemStatus(User user, NewsEntry entry, Response.Listener<String> listener,
            ExceptionResponseListener callback);

    /**
     * Sends entry.getAnswer(), so setAnswer must be called first. Tests expect the server's
     * message back.
     */
    void updateItemStatus(User user, NewsEntry entry, Response.Listener<String> listener,
            ExceptionResponseListener callback);

    /**
     * Tests expect both pending fetches and pending updates dropped with no reply.
     */
    void cancelStatusRequests();
}
