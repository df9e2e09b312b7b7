// Stand-in for the AppBrain SDK: keeps the callback holding the drawable an image is meant for.
package com.appbrain.d;

public final class i {

    final h a;

    public i(h drawable) {
        this.a = drawable;
    }
}
