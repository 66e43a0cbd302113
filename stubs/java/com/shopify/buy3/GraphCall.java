// Stand-in for Shopify's Buy SDK (com.shopify.buy3), which no registry serves: only what the app calls.
// A prepared GraphQL request; enqueue runs it once on a background thread and reports on the main looper.
package com.shopify.buy3;

public interface GraphCall<T> {
    /** Sends the request; the callback is called on the main thread. */
    void enqueue(Callback<T> callback);

    interface Callback<T> {
        /** The server answered 2xx with a GraphQL body (data and/or errors). */
        void onResponse(GraphResponse<T> response);

        /** Non-2xx status ("HTTP 404 Not Found"), network failure or unparsable body. */
        void onFailure(GraphError error);
    }
}
