// Stand-in for Play Games' Player (not served here).
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();
}
