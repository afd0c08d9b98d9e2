/* Stand-in for Google Sign-In (play-services-auth, not served here): the sign-in service is not rebuilt; it keeps the last signed-in account for the run, and the sign-in screen's result comes from a test through signInResult(). */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignIn {
    /** Action of the sign-in screen's Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_SCOPES = "scopes";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_ID = "id";

    static GoogleSignInAccount lastAccount;
    // The sign-in screen last asked for; its scopes are granted by the next signInResult().
    private static Intent shownSignInIntent;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Ignores the context and returns only an account signed in earlier in this run, so the result
     * is null after a restart; Google's reads the account stored on the device.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        Set<Scope> granted = new LinkedHashSet<>();
        String[] scopeUris = data.getStringArrayExtra(EXTRA_SCOPES);
        for (String uri : scopeUris == null ? new String[0] : scopeUris) {
            granted.add(new Scope(uri));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID), granted);
        return Tasks.forResult(lastAccount);
    }

    static Intent signInIntent(Scope[] scopes) {
        String[] scopeUris = new String[scopes.length];
        for (int i = 0; i < scopes.length; i++) {
            scopeUris[i] = scopes[i].getScopeUri();
        }
        shownSignInIntent = new Intent(ACTION_SIGN_IN).putExtra(EXTRA_SCOPES, scopeUris);
        return shownSignInIntent;
    }

    /** Test hook: the sign-in screen's result Intent for this account, granted the scopes of the last sign-in Intent. */
    public static Intent signInResult(String email, String id) {
        String[] scopeUris = shownSignInIntent == null ? new String[0] : shownSignInIntent.getStringArrayExtra(EXTRA_SCOPES);
        return new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_ID, id).putExtra(EXTRA_SCOPES, scopeUris);
    }

    /** Test hook: forgets the signed-in account and the shown sign-in screen. */
    public static void reset() {
        lastAccount = null;
        shownSignInIntent = null;
    }
}
