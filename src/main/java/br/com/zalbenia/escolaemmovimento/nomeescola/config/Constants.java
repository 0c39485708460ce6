/*
 * String names for SharedPreferences files and keys; the two status keys name the answer records
 * StatusStoreImpl keeps per user.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.config;

public class Constants {
    public static final String EVENTS_PREFERENCE = "EVENTS_PREFERENCE";
    public static final String EVENTS_KEY = "EVENTS_KEY";
    public static final String STATUS_ENTRIES_KEY = "STATUS_ENTRIES_KEY";
    public static final String STATUS_UPDATES_KEY = "STATUS_UPDATES_KEY";
}
