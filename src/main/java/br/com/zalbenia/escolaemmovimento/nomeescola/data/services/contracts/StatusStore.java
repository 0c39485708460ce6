/*
 * Contract for the local record of a user's answers. It is kept under caller-chosen keys, so a
 * running list of additions and the latest answer per id can be held apart.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.contracts;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;

import org.json.JSONException;

public interface StatusStore {

    /** Adds the entry's id and answer to the list that the user keeps under key. */
    void addEntry(User user, NewsEntry entry, String key) throws JSONException;

    /** Sets the entry's answer under key, in place of an earlier one. */
    void updateEntry(User user, NewsEntry entry, String key) throws JSONException;
}
