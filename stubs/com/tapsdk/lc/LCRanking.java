// Stand-in for the leaderboard service (not served by any registry): one ranked entry of
// LCLeaderboard.
package com.tapsdk.lc;

import com.tapsdk.bootstrap.account.TDSUser;

/** A user's place on a leaderboard. */
public class LCRanking {
    private final int rank;
    private final TDSUser user;
    private final double statisticValue;

    LCRanking(int rank, TDSUser user, double statisticValue) {
        this.rank = rank;
        this.user = user;
        this.statisticValue = statisticValue;
    }

    /** 0 for the top entry. */
    public int getRank() {
        return rank;
    }

    public TDSUser getUser() {
        return user;
    }

    public double getStatisticValue() {
        return statisticValue;
    }
}
