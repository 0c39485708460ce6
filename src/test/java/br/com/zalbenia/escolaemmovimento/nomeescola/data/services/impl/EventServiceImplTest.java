/*
 * Exercises EventServiceImpl against a local SchoolServer. It covers the per-user local list,
 * remote add, edit, delete and details, cancellation by a newer call or by cancelEventRequests,
 * and failure reporting. Each remote call takes a Reply as both listener and callback, and await
 * runs the main looper until one of them fires. The server is new for each test, and the tests
 * expect the first event added there to get id 1.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions.DataException;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.events.requests.EventRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import com.android.volley.VolleyError;

import java.util.List;

import org.junit.Test;

public class EventServiceImplTest extends SchoolServerCase {

    /**
     * Field initializers in SchoolServerCase run first, so context is already set when this
     * service is built.
     */
    private final EventServiceImpl service = new EventServiceImpl(context);

    /**
     * Waits for the add and returns the event. The result is null if the call failed or nothing
     * arrived within the wait.
     */
    private Event addRemote(String title) throws InterruptedException {
        Reply<Event> added = new Reply<>();
        // Id 0 is sent, and the returned event carries the id the server assigned.
        service.addEventRemote("token", new EventRequest(0, title, "2026-12-20"), added, added);
        return added.await().value;
    }

    /**
     * Does not wait, so the caller can start another call while this one is still pending.
     */
    private Reply<Event> fetchDetails(int id) {
        Reply<Event> details = new Reply<>();
        service.fetchEventDetails("token", Integer.toString(id), details, details);
        return details;
    }

    private List<Integer> ids(List<Event> events) {
        // stream().toList() gives an unmodifiable list that compares element by element with
        // List.of.
        return events.stream().map(Event::getId).toList();
    }

    @Test
    public void addEventPutsTheNewEventFirstInTheUsersOwnList() {
        // This user's list starts empty in each test.
        assertTrue(service.getEvents(context, user).isEmpty());
        service.addEvent(context, user, new Event(1, "Prova", "2026-12-20"));
        service.addEvent(context, user, new Event(2, "Feira", "2026-12-21"));

        List<Event> events = service.getEvents(context, user);
        // Event 2 was added last but comes first.
        assertEquals(List.of(2, 1), ids(events));
        assertEquals("Prova", events.get(1).getTitle());
        assertEquals("2026-12-20", events.get(1).getDate());
        // User 2 sees nothing, so lists are kept apart by user id.
        assertTrue(service.getEvents(context, new User(2, "token")).isEmpty());
    }

    @Test
    public void removeEventDropsEveryEventOfThatIdAndKeepsTheOthers() {
        service.addEvent(context, user, new Event(1, "Prova", "2026-12-20"));
        // Removing an id that is absent leaves [1] unchanged.
        service.removeEvent(context, user, new Event(2, "Feira", "2026-12-21"));
        assertEquals(List.of(1), ids(service.getEvents(context, user)));

        service.addEvent(context, user, new Event(3, "Aula", "2026-12-22"));
        service.addEvent(context, user, new Event(1, "Prova", "2026-12-20"));
        // The list goes from [1] to [3, 1] to [1, 3, 1]. Removing id 1 drops both copies and
        // leaves [3].
        service.removeEvent(context, user, new Event(1, "Prova", "2026-12-20"));
        assertEquals(List.of(3), ids(service.getEvents(context, user)));
    }

    @Test
    public void addEventRemoteGivesTheNewEventWithItsId() throws InterruptedException {
        Event event = addRemote("Prova");
        // The first add on a new server gets id 1.
        assertEquals(1, event.getId());
        assertEquals("Prova", event.getTitle());
        assertEquals("2026-12-20", event.getDate());
    }

    @Test
    public void editEventRemoteChangesTheEventOnTheServer() throws InterruptedException {
        int id = addRemote("Prova").getId();
        Reply<Event> edited = new Reply<>();
        service.editEventRemote("token", new EventRequest(id, "Prova final", "2026-12-21"), edited, edited);
        assertEquals("Prova final", edited.await().value.getTitle());
        // The later details fetch also shows the new title, so the change reached the server and
        // not just the reply.
        assertEquals("Prova final", fetchDetails(id).await().value.getTitle());
    }

    @Test
    public void deleteEventRemoteRemovesTheEventFromTheServer() throws InterruptedException {
        int id = addRemote("Prova").getId();
        Reply<Event> deleted = new Reply<>();
        service.deleteEventRemote("token", new EventRequest(id, "Prova", "2026-12-20"), deleted, deleted);
        // The delete reply echoes the deleted event's id.
        assertEquals(id, deleted.await().value.getId());
        // Asking for a deleted id fails with the server's DataException, not a network error.
        assertTrue(fetchDetails(id).await().error instanceof DataException);
    }

    @Test
    public void aNewerDetailsCallDropsTheOlderOne() throws InterruptedException {
        addRemote("Prova");
        addRemote("Feira");
        // Ids 1 and 2 now exist. This details call is still pending when the next one starts.
        Reply<Event> older = fetchDetails(1);
        assertEquals("Feira", fetchDetails(2).await().value.getTitle());
        // Nothing arrives for the older call, so this runs the full five-second wait, and both
        // fields stay null.
        older.await();
        assertNull(older.value);
        assertNull(older.error);
    }

    @Test
    public void cancelEventRequestsDropsDetailsButNotAnAdd() throws InterruptedException {
        addRemote("Prova");
        Reply<Event> details = fetchDetails(1);
        Reply<Event> added = new Reply<>();
        service.addEventRemote("token", new EventRequest(0, "Feira", "2026-12-21"), added, added);
        // Details and add are both pending here. Only the add reports back, so the cancel drops
        // details calls and leaves adds.
        service.cancelEventRequests();
        assertEquals("Feira", added.await().value.getTitle());
        details.await();
        assertNull(details.value);
        assertNull(details.error);
    }

    @Test
    public void remoteFailuresReachTheCallback() throws InterruptedException {
        Reply<Event> noToken = new Reply<>();
        // With an empty token the server replies with failure and the message "Token ausente",
        // which reaches the callback as a DataException.
        service.addEventRemote("", new EventRequest(0, "Prova", "2026-12-20"), noToken, noToken);
        assertTrue(noToken.await().error instanceof DataException);
        assertEquals("Token ausente", noToken.error.getMessage());

        // With the server stopped the call fails in transport, so the callback gets a VolleyError
        // rather than a DataException.
        server.stop();
        assertTrue(fetchDetails(1).await().error instanceof VolleyError);
    }
}
