/*
 * Base for answerable items: a fixed id plus a mutable answer that stays null until setAnswer.
 * Status calls send and store that answer.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news;

public abstract class NewsEntry {

    private int mId;
    private String mAnswer;

    public NewsEntry(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }
}
