/*
 * News entry with only an id and the inherited answer, and no fields of its own.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;

public class FeedEntry extends NewsEntry {

    public FeedEntry(int id) {
        super(id);
    }
}
