/*
 * Returns true for null or a zero-length string; a string of spaces counts as non-empty.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.utils;

public class AppUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
