/*
 * Callback through which a service reports a failed call, whether a DataException from the server
 * or a Volley network error.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners;

public interface ExceptionResponseListener {

    void onExceptionResponse(Exception exception);
}
