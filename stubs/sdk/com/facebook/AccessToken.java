// Stand-in for the Facebook SDK's AccessToken: the token of the account the sign-in stand-in signed in.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }
}
