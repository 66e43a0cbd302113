// Stand-in for Shopify's Buy SDK (com.shopify.buy3), which no registry serves: only what the app calls.
package com.shopify.buy3;

/** Why a call failed: "HTTP <code> <reason>" for a non-2xx status, else the network or parse problem. */
public class GraphError extends Exception {
    public GraphError(String message) {
        super(message);
    }

    public GraphError(String message, Throwable cause) {
        super(message, cause);
    }
}
