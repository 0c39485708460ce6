/*
 * Wraps SharedPreferences as string values read and written by file name and key. Per-user file
 * names come from a prefix joined to the user id.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.NewsEntry;

/** The app's SharedPreferences, one preferences file per name. */
public class PreferenceStore {

    private Context mContext;

    private PreferenceStore(Context context) {
        // Keeps the application context rather than the caller's, so an instance does not hold on
        // to an activity that was passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a new object on each call. All instances still reach the same data, because each
     * read and write looks the file up by name.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /**
     * Example: prefix STATUS_UPDATES_KEY and user id 1 give STATUS_UPDATES_KEY_1.
     */
    public String getUserKey(String prefix, User user) {
        return prefix + "_" + user.getId();
    }

    public String getString(String name, String key) {
        // Returns null when the key was never written.
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    public void putString(String name, String key, String value) {
        // apply() writes to disk in the background, but the next getString already sees the new
        // value.
        mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Keeps the entry's answer in the user's preferences, under its kind and id. */
    public void saveNewsEntry(User user, NewsEntry entry) {
        // Example: a FeedEntry with id 7 is stored under key FeedEntry7 in file NEWS_ENTRIES_1 for
        // user 1.
        putString(getUserKey("NEWS_ENTRIES", user), entry.getClass().getSimpleName() + entry.getId(),
                entry.getAnswer());
    }
}
