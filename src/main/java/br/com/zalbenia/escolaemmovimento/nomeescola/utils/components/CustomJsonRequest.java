/*
 * Volley JSON object request that passes method, URL, body and both listeners to JsonObjectRequest
 * unchanged. The reply is therefore parsed as a JSONObject.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A POST or GET of a JSON body whose reply is a JSON object. */
public class CustomJsonRequest extends JsonObjectRequest {

    public CustomJsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
