/*
 * Holds one process-wide Volley queue, created on the first getInstance, that services add
 * requests to under a tag. Requests with the same tag can later be cancelled together. Every
 * outgoing URL passes through a rewriter before the HTTP stack opens it.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.helpers;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. When the system property school.url is set, it takes the
 * place of https://school.example in every URL sent.
 */
public class RequestManager {

    private static RequestManager sInstance;

    private RequestQueue mRequestQueue;

    private RequestManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                // The property is read on every request, not once, so a later change, such as each
                // test's new server URL, applies to the queue that already exists.
                String schoolUrl = System.getProperty("school.url");
                // Every occurrence of that prefix text is replaced. URLs without it go out
                // unchanged.
                return schoolUrl == null ? url : url.replace("https://school.example", schoolUrl);
            }
        }));
    }

    /**
     * Synchronized so that two threads cannot both create a queue. Later calls ignore their
     * context argument and return the first instance.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RequestManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addToRequestQueue(Request<?> request, String tag) {
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    public void addToRequestQueueWithTimeout(Request<?> request, String tag, int timeoutMs) {
        // Sets the per-attempt timeout in milliseconds and keeps Volley's default retry count and
        // backoff. This must come before queuing, because addToRequestQueue hands the request over
        // at once.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        addToRequestQueue(request, tag);
    }

    public void cancelPendingRequests(String tag) {
        // Cancelled requests deliver neither a response nor an error, which is why the tests find
        // both reply fields still null.
        mRequestQueue.cancelAll(tag);
    }
}
