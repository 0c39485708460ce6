/*
 * Mutable holder for events. The list stays null until setEvents runs, so a new instance returns
 * null from getEvents.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.lists;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import java.util.List;

public class EventList {

    private List<Event> mEvents;

    public List<Event> getEvents() {
        return mEvents;
    }

    public void setEvents(List<Event> events) {
        mEvents = events;
    }
}
