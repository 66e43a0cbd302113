// Stand-in for the Facebook Login SDK (sign-in, not rebuilt): only what the app calls.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }
    /** No login can be started here, so no result is ever for us: delivers nothing. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
}
