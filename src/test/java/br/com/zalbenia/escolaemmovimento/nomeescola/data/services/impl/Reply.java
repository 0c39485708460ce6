/*
 * Test helper that is both the success listener and the failure callback of a service call. It
 * records whichever arrives so the test can read it after await.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.ExceptionResponseListener;

import com.android.volley.Response;

/** Keeps what a service hands to its listener or its callback; replies come on the main looper. */
class Reply<T> implements Response.Listener<T>, ExceptionResponseListener {

    /**
     * Both stay null until a reply arrives; a cancelled call leaves both null.
     */
    T value;
    Exception error;

    @Override
    public void onResponse(T response) {
        value = response;
    }

    @Override
    public void onExceptionResponse(Exception exception) {
        error = exception;
    }

    /** Idles the main looper until a reply has come, for five seconds at most. */
    Reply<T> await() throws InterruptedException {
        // Stops as soon as either field is set. 500 rounds of 10 ms bound the wait at about five
        // seconds, after which both fields may still be null.
        for (int i = 0; i < 500 && value == null && error == null; i++) {
            // Runs the deliveries Volley posts to the main looper; the sleep gives Volley's
            // network thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return this;
    }
}
