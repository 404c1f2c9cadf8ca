// Stand-in for the leaderboard service (not served by any registry): the answer of
// LCLeaderboard.updateStatistic, of which the app reads nothing.
package com.tapsdk.lc;

/** An accepted statistic update. */
public class LCStatisticResult {
}
