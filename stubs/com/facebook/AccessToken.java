// Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): the signed-in user's token.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;
    private final Date dataAccessExpires;

    public AccessToken(String token, String userId, Date expires, Date dataAccessExpires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.dataAccessExpires = dataAccessExpires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only a static field here, while the SDK's version also caches the token and broadcasts the
     * change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public boolean isDataAccessExpired() {
        return new Date().after(dataAccessExpires);
    }
}
