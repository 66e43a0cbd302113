// Stand-in for Google Sign-In (not rebuilt): only what the app calls; no one is signed in unless a result intent carries a GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** Nothing here handles this intent: no one gets signed in by it. */
    public Intent getSignInIntent(GoogleApiClient client) { return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"); }
    /** Success only when the intent carries a GoogleSignInAccount extra under GoogleSignInAccount.EXTRA_ACCOUNT. */
    @SuppressWarnings("deprecation")
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Object extra = data == null ? null : data.getSerializableExtra(GoogleSignInAccount.EXTRA_ACCOUNT);
        return new GoogleSignInResult(extra instanceof GoogleSignInAccount ? (GoogleSignInAccount) extra : null);
    }
    public PendingResult<Status> signOut(GoogleApiClient client) { return new PendingResult<Status>(new Status()); }
}
