// Stand-in for the legacy AdMob SDK: keeps the two banner sizes the game picks from.
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * The SDK's IAB_BANNER is 468 by 60; this stub makes it 300 by 250.
     */
    public static final AdSize IAB_BANNER = new AdSize(300, 250);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
