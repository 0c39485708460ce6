/*
 * Runs each service job once in the order an app would and prints each outcome instead of
 * asserting. The jobs are remote add, edit and details, local add and remove, answer round trips
 * for an event and a feed message, a remote delete, and a details call with an empty token. Each
 * call waits on its Reply before the next starts, so the printed lines follow call order.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.PreferenceStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.RequestManager;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.events.requests.EventRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import java.util.List;

import org.junit.Test;

/** Plays the app's part: runs each job of the two services once against the stand-in server. */
public class ServicesExample extends SchoolServerCase {

    /**
     * The status service and its store share this one PreferenceStore, so what each records lands
     * in the same preference files.
     */
    private final PreferenceStore preferences = PreferenceStore.getInstance(context);
    private final EventServiceImpl events = new EventServiceImpl(context);
    private final StatusServiceImpl status = new StatusServiceImpl(preferences,
            RequestManager.getInstance(context), new StatusStoreImpl(preferences));

    /**
     * Prints events as #id title date and lists element by element; anything else, null included,
     * goes through String.valueOf.
     */
    private static String text(Object value) {
        if (value instanceof Event event) {
            return "#" + event.getId() + " " + event.getTitle() + " " + event.getDate();
        }
        if (value instanceof List<?> list) {
            return list.stream().map(ServicesExample::text).toList().toString();
        }
        return String.valueOf(value);
    }

    private static <T> T print(String job, Reply<T> reply) throws InterruptedException {
        reply.await();
        // Prints the error if one arrived, otherwise the value, which is null after a timeout.
        System.out.println(job + ": " + (reply.error != null ? reply.error : text(reply.value)));
        return reply.value;
    }

    private Event remote(String job, Event event) throws InterruptedException {
        Reply<Event> reply = new Reply<>();
        // Copies the event into the request body fields.
        EventRequest request = new EventRequest(event.getId(), event.getTitle(), event.getDate());
        switch (job) {
            case "add" -> events.addEventRemote(user.getToken(), request, reply, reply);
            case "edit" -> events.editEventRemote(user.getToken(), request, reply, reply);
            // Any job other than add or edit is sent as a delete.
            default -> events.deleteEventRemote(user.getToken(), request, reply, reply);
        }
        return print(job + " on the server", reply);
    }

    /**
     * Fetches the current answer, sets and sends the new one, then fetches again to show it was
     * kept. setAnswer comes before updateItemStatus because that call sends the entry's answer.
     */
    private void answer(NewsEntry entry, String answer) throws InterruptedException {
        String name = entry.getClass().getSimpleName() + " #" + entry.getId();
        Reply<String> fetched = new Reply<>();
        status.fetchItemStatus(user, entry, fetched, fetched);
        print("answer to " + name, fetched);
        entry.setAnswer(answer);
        Reply<String> sent = new Reply<>();
        status.updateItemStatus(user, entry, sent, sent);
        print("send '" + answer + "' to " + name, sent);
        Reply<String> fetchedBack = new Reply<>();
        status.fetchItemStatus(user, entry, fetchedBack, fetchedBack);
        print("answer to " + name, fetchedBack);
    }

    @Test
    public void runEachJob() throws Exception {
        // Both events are sent with id 0, and the replies carry the ids the server assigned.
        Event exam = remote("add", new Event(0, "Prova", "2026-12-20"));
        Event fair = remote("add", new Event(0, "Feira", "2026-12-21"));
        // Edits the first event on the server; exam still holds the old title until the details
        // reply replaces it.
        remote("edit", new Event(exam.getId(), "Prova final", "2026-12-22"));
        Reply<Event> details = new Reply<>();
        events.fetchEventDetails(user.getToken(), Integer.toString(exam.getId()), details, details);
        // exam now holds the server's edited copy, or null if the details call failed.
        exam = print("details", details);

        events.addEvent(context, user, exam);
        events.addEvent(context, user, fair);
        // Prints [fair, exam], because the newest event comes first.
        System.out.println("cached: " + text(events.getEvents(context, user)));
        // Removing exam leaves only fair in the cached list.
        events.removeEvent(context, user, exam);
        System.out.println("cached after removing " + text(exam) + ": " + text(events.getEvents(context, user)));

        answer(fair, "Vou");
        answer(new FeedEntry(7), "Ciente");
        // Deletes the edited event on the server after its local copy was already removed.
        remote("delete", exam);

        Reply<Event> noToken = new Reply<>();
        // An empty token makes the server report a failure, so the error is what gets printed.
        events.fetchEventDetails("", Integer.toString(fair.getId()), noToken, noToken);
        print("details with an empty token", noToken);
    }
}
