// Stand-in for GroMore's (Bytedance msdk) AdError: the code and message of a failed ad load or show.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
