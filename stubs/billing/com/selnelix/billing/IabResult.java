// Stand-in for the app store's billing service: the result of a billing call (response 0 = success).
package com.selnelix.billing;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isFailure() {
        return response != 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
