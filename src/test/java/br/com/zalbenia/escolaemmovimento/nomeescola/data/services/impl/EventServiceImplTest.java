package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventServiceImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final EventServiceImpl service = new EventServiceImpl(context);
    private final User user = new User(1, "token");

    private List<Integer> ids(List<Event> events) {
        return events.stream().map(Event::getId).toList();
    }

    @Test
    public void addEventPutsTheNewEventFirstInTheUsersOwnList() {
        assertTrue(service.getEvents(context, user).isEmpty());
        service.addEvent(context, user, new Event(1, "Prova", "2026-12-20"));
        service.addEvent(context, user, new Event(2, "Feira", "2026-12-21"));

        List<Event> events = service.getEvents(context, user);
        assertEquals(List.of(2, 1), ids(events));
        assertEquals("Prova", events.get(1).getTitle());
        assertEquals("2026-12-20", events.get(1).getDate());
        assertTrue(service.getEvents(context, new User(2, "token")).isEmpty());
    }

    @Test
    public void removeEventDropsEveryEventOfThatIdAndKeepsTheOthers() {
        service.addEvent(context, user, new Event(1, "Prova", "2026-12-20"));
        service.removeEvent(context, user, new Event(2, "Feira", "2026-12-21"));
        assertEquals(List.of(1), ids(service.getEvents(context, user)));

        service.addEvent(context, user, new Event(3, "Aula", "2026-12-22"));
        service.addEvent(context, user, new Event(1, "Prova", "2026-12-20"));
        service.removeEvent(context, user, new Event(1, "Prova", "2026-12-20"));
        assertEquals(List.of(3), ids(service.getEvents(context, user)));
    }
}
