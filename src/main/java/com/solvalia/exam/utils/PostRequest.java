/*
 * Sends a JSON string body by POST to the single Constants.Net.URL endpoint through Volley and
 * unwraps the server's envelope. parseNetworkResponse runs on a Volley worker thread and turns
 * code "0" into a JsonObject for deliverResponse. Any other code, or unreadable JSON, becomes a
 * VolleyError that goes through deliverError, where causes are mapped to short messages before the
 * error listener sees them.
 */
package com.solvalia.exam.utils;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.solvalia.exam.constants.Constants;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class PostRequest extends Request<JsonObject> {

    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * A JSON content type with the UTF-8 charset that getBody also encodes with.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    private Map<String, String> headers = new HashMap<>();

    private final Response.Listener<JsonObject> mListener;
    private final String mRequestBody;
    private Gson mGson;

    public PostRequest(String body, Response.Listener<JsonObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, Constants.Net.URL, errorListener);
        mGson = new Gson();
        mListener = listener;
        mRequestBody = body;
        LogUtil.w("dyc", Constants.Net.URL);
    }

    @Override
    protected void deliverResponse(JsonObject response) {
        mListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    /**
     * A ConnectException, UnknownHostException or SocketTimeoutException cause each get their own
     * fixed text, and a VolleyError cause gets another. Errors built in parseNetworkResponse carry
     * no cause, so they fall to the last branch and keep the server's msg.
     */
    @Override
    public void deliverError(VolleyError error) {
        VolleyError newErro;
        if (error.getCause() instanceof ConnectException) {
            newErro = new VolleyError("请检查网络");
        } else if (error.getCause() instanceof UnknownHostException) {
            newErro = new VolleyError("请打开网络");
        } else if (error.getCause() instanceof SocketTimeoutException) {
            newErro = new VolleyError("网络连接超时");
        } else if (error.getCause() instanceof VolleyError) {
            newErro = new VolleyError("稍后再试");
        } else {
            newErro = new VolleyError(error.getMessage());
        }
        super.deliverError(newErro);
    }

    /**
     * Ignores the policy passed in, including the default one the Volley Request constructor
     * installs, and uses Constants.MY_SOCKET_TIMEOUT_MS with one retry and a backoff multiplier of
     * 1.0, so the timeout does not grow on the retry.
     */
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        RetryPolicy myPolicy = new DefaultRetryPolicy(Constants.MY_SOCKET_TIMEOUT_MS, 1, 1.0F);
        return super.setRetryPolicy(myPolicy);
    }

    @Override
    protected Response<JsonObject> parseNetworkResponse(NetworkResponse response) {
        JsonObject jsonObject;
        try {

            String jsonString = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
            LogUtil.w("dyc",jsonString);
            ResponseData responseData = mGson.fromJson(jsonString, ResponseData.class);
            String result = responseData.getCode();
            // Code "0" marks success; any other code fails with the server's msg, or a fixed
            // fallback text when msg is empty.
            if ("0".equals(result)) {
                JsonElement data = responseData.getData();
                // An object payload is passed on as it is, so callers read its fields directly;
                // PaperFragment relies on the "list" wrapping to reach an array.
                if (data instanceof JsonObject) {
                    jsonObject = (JsonObject) data;
                } else {
                    // wrap non-object payloads (e.g. arrays) under "list"
                    jsonObject = new JsonObject();
                    jsonObject.add("list", data);
                }
            } else {
                return Response.error(new VolleyError(TextUtils.isEmpty(responseData.getMsg())? "稍后再试":responseData.getMsg()));
            }
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // A body in an unsupported charset, or one that doesn't match ResponseData's JSON
            // shape, fails with the fixed fallback text.
            return Response.error(new VolleyError("稍后再试"));
        }
        // Cache metadata comes from the reply's HTTP headers.
        return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body makes Volley send the POST with no body; otherwise the string is encoded
            // as UTF-8 to match the declared content type.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, PROTOCOL_CHARSET);
            return null;
        }
    }
}
