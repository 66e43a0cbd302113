// Stand-in for the Facebook Login SDK (sign-in, not rebuilt): only what the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public FacebookException(String message) { super(message); }
}
