/*
 * Checks StatusServiceImpl against a local SchoolServer for both kinds of news entry. It covers
 * answers sent, fetched back and recorded in preferences, cancellation of pending calls, and
 * failures the server reports. The service and its StatusStoreImpl share one PreferenceStore, so
 * the test reads what both wrote through the same file-and-key scheme.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.zalbenia.escolaemmovimento.nomeescola.config.Constants;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions.DataException;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.PreferenceStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.RequestManager;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.events.requests.EventRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import org.junit.Test;

public class StatusServiceImplTest extends SchoolServerCase {

    private final PreferenceStore preferences = PreferenceStore.getInstance(context);
    private final StatusServiceImpl service = new StatusServiceImpl(preferences,
            RequestManager.getInstance(context), new StatusStoreImpl(preferences));

    private Reply<String> fetch(NewsEntry entry) {
        Reply<String> reply = new Reply<>();
        service.fetchItemStatus(user, entry, reply, reply);
        return reply;
    }

    private Reply<String> update(NewsEntry entry, String answer) {
        entry.setAnswer(answer);
        Reply<String> reply = new Reply<>();
        service.updateItemStatus(user, entry, reply, reply);
        return reply;
    }

    /**
     * Reads a record as StatusStoreImpl writes it: the file is named by the key plus the user id,
     * and the same key is used inside.
     */
    private String stored(String key) {
        return preferences.getString(preferences.getUserKey(key, user), key);
    }

    @Test
    public void aFeedMessageAnswerIsSentThenFetchedBack() throws InterruptedException {
        // An unanswered entry fetches as an empty string.
        assertEquals("", fetch(new FeedEntry(7)).await().value);
        // That first fetch left the entries list unwritten.
        assertNull(stored(Constants.STATUS_ENTRIES_KEY));

        // The update reply is the server's message, not the answer itself.
        assertEquals("Resposta salva", update(new FeedEntry(7), "Ciente").await().value);
        FeedEntry entry = new FeedEntry(7);
        // A new object with the same id gets the answer from the server, and the fetch also sets
        // it on that object.
        assertEquals("Ciente", fetch(entry).await().value);
        assertEquals("Ciente", entry.getAnswer());
        // The answer is also kept under the class simple name plus id, FeedEntry7, in the
        // NEWS_ENTRIES file.
        assertEquals("Ciente", preferences.getString(preferences.getUserKey("NEWS_ENTRIES", user), "FeedEntry7"));
        // After the update and the second fetch the list holds two identical items, since addEntry
        // appends without checking ids.
        assertEquals("[{\"Id\":7,\"Resposta\":\"Ciente\"},{\"Id\":7,\"Resposta\":\"Ciente\"}]",
                stored(Constants.STATUS_ENTRIES_KEY));
        // The updates object keeps one field per id, so it holds only the latest answer.
        assertEquals("{\"7\":\"Ciente\"}", stored(Constants.STATUS_UPDATES_KEY));
    }

    @Test
    public void anEventAnswerIsSentThenFetchedBack() throws InterruptedException {
        Reply<Event> added = new Reply<>();
        // The event is added on the server first so the answer refers to an id the server knows;
        // an unknown id fails, as the last test shows.
        new EventServiceImpl(context).addEventRemote("token", new EventRequest(0, "Prova", "2026-12-20"), added, added);
        int id = added.await().value.getId();

        assertEquals("Resposta salva", update(new Event(id, "Prova", "2026-12-20"), "Vou").await().value);
        // The updates object is keyed by the id the server gave the new event.
        assertEquals("{\"" + id + "\":\"Vou\"}", stored(Constants.STATUS_UPDATES_KEY));
        assertEquals("Vou", fetch(new Event(id, "Prova", "2026-12-20")).await().value);
    }

    @Test
    public void cancelStatusRequestsDropsFetchesAndUpdates() throws InterruptedException {
        Reply<String> fetched = fetch(new FeedEntry(7));
        Reply<String> updated = update(new FeedEntry(8), "Ciente");
        // Both calls are pending here, and neither reports back after the cancel.
        service.cancelStatusRequests();
        // Only fetched is awaited, and that already takes the full five seconds, so updated has
        // had as long to arrive.
        fetched.await();
        assertNull(fetched.value);
        assertNull(fetched.error);
        assertNull(updated.value);
        assertNull(updated.error);
    }

    @Test
    public void failuresTheServerReportsReachTheCallback() throws InterruptedException {
        // Event 99 was never added, so the server's not-found message reaches the callback.
        assertEquals("Evento 99 nao encontrado", fetch(new Event(99, "Prova", "2026-12-20")).await().error.getMessage());
        Reply<String> noToken = new Reply<>();
        // A user with an empty token is refused, and the failure arrives as a DataException.
        service.updateItemStatus(new User(1, ""), new FeedEntry(7), noToken, noToken);
        assertTrue(noToken.await().error instanceof DataException);
    }
}
