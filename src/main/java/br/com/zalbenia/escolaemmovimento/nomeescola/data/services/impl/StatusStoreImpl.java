/*
 * Records answers in preferences through PreferenceStore. addEntry appends to a JSON array and
 * updateEntry sets a field in a JSON object. Each reads the whole value, changes it and writes it
 * back under the same file and key.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers.PreferenceStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.contracts.StatusStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Keeps recorded answers in the user's preferences, as JSON under each key. */
public class StatusStoreImpl implements StatusStore {

    private PreferenceStore mPreferenceStore;

    public StatusStoreImpl(PreferenceStore preferenceStore) {
        mPreferenceStore = preferenceStore;
    }

    @Override
    public void addEntry(User user, NewsEntry entry, String key) throws JSONException {
        // The file is named by the key plus the user id, and the same key is used inside that
        // file. Example: key STATUS_ENTRIES_KEY and user 1 give file STATUS_ENTRIES_KEY_1.
        String name = mPreferenceStore.getUserKey(key, user);
        String entries = mPreferenceStore.getString(name, key);
        // A missing value starts a new array. Text that is not a JSON array throws JSONException.
        JSONArray list = entries == null ? new JSONArray() : new JSONArray(entries);
        // Appends without checking ids, so recording the same entry twice leaves two items.
        list.put(new JSONObject().put("Id", entry.getId()).put("Resposta", entry.getAnswer()));
        mPreferenceStore.putString(name, key, list.toString());
    }

    @Override
    public void updateEntry(User user, NewsEntry entry, String key) throws JSONException {
        String name = mPreferenceStore.getUserKey(key, user);
        String entries = mPreferenceStore.getString(name, key);
        // The value must be JSON object text. Because this method and addEntry keep different
        // shapes, the two cannot share a key.
        JSONObject answers = entries == null ? new JSONObject() : new JSONObject(entries);
        // The id becomes the field name, so a later answer replaces the earlier one. Example: id 7
        // answered "Ciente" gives {"7":"Ciente"}. A null answer removes the field, as org.json's
        // put does with null.
        answers.put(Integer.toString(entry.getId()), entry.getAnswer());
        mPreferenceStore.putString(name, key, answers.toString());
    }
}
