/*
 * Checked exception that ResponseMessageParser throws, carrying the server's Mensagem text.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.exceptions;

public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
