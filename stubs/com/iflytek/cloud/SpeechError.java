/*
 * Stand-in for iFlytek's speech error: a code and its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public static final int NO_SPEECH = 10118;
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (error " + code + ")" : getMessage();
    }
}
