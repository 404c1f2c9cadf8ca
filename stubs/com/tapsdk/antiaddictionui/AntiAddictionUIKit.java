// Stand-in for the anti-addiction service (not served by any registry): there is no play-time
// session here to end.
package com.tapsdk.antiaddictionui;

/** Anti-addiction session of the signed-in player. */
public final class AntiAddictionUIKit {
    private AntiAddictionUIKit() {
    }

    /** Ends the player's anti-addiction session. */
    public static void exit() {
    }
}
