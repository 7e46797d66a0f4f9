package app.helpers;

/** Receives a successful reply's body, the tag of the call that asked for it, and the HTTP code. */
public interface ResultCallback {
    void onResult(String result, String from, int code);
}
