/*
 * News entry whose title and date are plain strings, kept as given. The inherited id is what
 * remote calls and stored answers use.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;

public class Event extends NewsEntry {

    private String mTitle;
    private String mDate;

    public Event(int id, String title, String date) {
        super(id);
        mTitle = title;
        mDate = date;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDate() {
        return mDate;
    }
}
