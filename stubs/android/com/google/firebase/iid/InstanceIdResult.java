/*
 * Local stand-in for com.google.firebase.iid.InstanceIdResult: the result of the stand-in
 * FirebaseInstanceId's token fetch (the real token needs Google Play services and Google's
 * servers). Carries the locally issued token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
