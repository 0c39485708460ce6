/*
 * Immutable user whose id names per-user preference files and whose token the tests send with
 * server calls.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

public class User {

    private int mId;
    private String mToken;

    public User(int id, String token) {
        mId = id;
        mToken = token;
    }

    public int getId() {
        return mId;
    }

    public String getToken() {
        return mToken;
    }
}
