// Stand-in for Shopify's Buy SDK (com.shopify.buy3), which no registry serves: only what the app calls.
package com.shopify.buy3;

import com.shopify.graphql.support.Error;
import java.util.List;

/** A GraphQL answer: the parsed "data" (null when absent) and the top-level "errors" (never null). */
public final class GraphResponse<T> {
    private final T data;
    private final List<Error> errors;

    GraphResponse(T data, List<Error> errors) {
        this.data = data;
        this.errors = errors;
    }

    public T data() {
        return data;
    }

    public List<Error> errors() {
        return errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    /** The error messages, one per line. */
    public String formatErrorMessage() {
        StringBuilder b = new StringBuilder();
        for (Error e : errors) {
            if (b.length() > 0) b.append('\n');
            b.append(e.message());
        }
        return b.toString();
    }
}
