/* Stand-in for Google Sign-In (play-services-auth, not served here): the options a sign-in client asks for; here only their scopes matter. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new Builder().requestScopes(new Scope("https://www.googleapis.com/auth/games_lite")).build();

    private final Scope[] scopes;

    private GoogleSignInOptions(Set<Scope> scopes) {
        this.scopes = scopes.toArray(new Scope[0]);
    }

    public Scope[] getScopeArray() {
        return scopes.clone();
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        /**
         * Private here, so options can only start as a copy of other options; Google's no-argument
         * Builder is public.
         */
        private Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            Collections.addAll(scopes, options.scopes);
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        public Builder requestId() {
            scopes.add(new Scope("openid"));
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            Collections.addAll(this.scopes, scopes);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
