/*
 * Immutable holder for the id, title and date that EventJsonFactory.buildEventRequest writes into
 * add, edit and delete bodies.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.events.requests;

/** What add, edit and delete send for an event; the server gives a new event its id. */
public class EventRequest {

    private int mId;
    private String mTitle;
    private String mDate;

    /**
     * Tests pass 0 as the id for an add.
     */
    public EventRequest(int id, String title, String date) {
        mId = id;
        mTitle = title;
        mDate = date;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDate() {
        return mDate;
    }
}
