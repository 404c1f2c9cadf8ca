// Stand-in for the leaderboard service (not served by any registry): the answer of a LCLeaderboard
// query.
package com.tapsdk.lc;

import java.util.List;

/** Ranked entries, best first. */
public class LCLeaderboardResult {
    private final List<LCRanking> results;

    LCLeaderboardResult(List<LCRanking> results) {
        this.results = results;
    }

    public List<LCRanking> getResults() {
        return results;
    }
}
