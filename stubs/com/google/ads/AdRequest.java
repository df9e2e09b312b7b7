// Stand-in for the legacy AdMob SDK: keeps an empty request and the error code a failed load
// reports.
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
        NO_FILL
    }

    public AdRequest() {
    }
}
