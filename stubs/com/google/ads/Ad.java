// Stand-in for the legacy AdMob SDK: keeps only the Ad type the game's listener receives.
package com.google.ads;

public interface Ad {
}
