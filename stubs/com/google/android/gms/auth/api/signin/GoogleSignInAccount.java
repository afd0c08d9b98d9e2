/* Stand-in for Google Sign-In (play-services-auth, not served here): a signed-in account with the scopes it was granted. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Holds only email, id and scopes; Google's account also gives a display name and an ID token.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String id;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String email, String id, Set<Scope> grantedScopes) {
        this.email = email;
        this.id = id;
        this.grantedScopes = grantedScopes;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
