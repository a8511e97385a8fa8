// Stand-in for the Facebook SDK's LoginResult.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Collections;
import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Always empty in this stub, unlike the Facebook SDK, which reports the permissions the user
     * declined in that login.
     */
    public Set<String> getRecentlyDeniedPermissions() {
        return Collections.emptySet();
    }
}
