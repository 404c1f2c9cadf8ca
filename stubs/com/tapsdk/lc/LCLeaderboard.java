// Stand-in for the leaderboard service (not served by any registry): an in-memory leaderboard that
// lives as long as the process. Ranks by value, highest first; rank 0 is the top. Observables emit
// on the subscribing thread.
package com.tapsdk.lc;

import com.tapsdk.bootstrap.account.TDSUser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** One statistic's leaderboard. */
public class LCLeaderboard {
    /** statistic name -> objectId -> the user's entry (its rank is filled in when read) */
    private static final Map<String, Map<String, LCRanking>> boards = new HashMap<>();
    private final String statisticName;

    private LCLeaderboard(String statisticName) {
        this.statisticName = statisticName;
    }

    public static LCLeaderboard createWithoutData(String statisticName) {
        return new LCLeaderboard(statisticName);
    }

    /** Sets the user's value of each named statistic; fails through onError with no user. */
    public static Observable<LCStatisticResult> updateStatistic(TDSUser user, Map<String, Double> values) {
        return Observable.fromCallable(() -> {
            if (user == null) {
                throw new IllegalStateException("no signed-in user");
            }
            synchronized (boards) {
                for (Map.Entry<String, Double> value : values.entrySet()) {
                    boards.computeIfAbsent(value.getKey(), k -> new LinkedHashMap<>())
                            .put(user.getObjectId(), new LCRanking(0, user, value.getValue()));
                }
            }
            return new LCStatisticResult();
        });
    }

    /** The entries ranked skip to skip + limit - 1. */
    public Observable<LCLeaderboardResult> getResults(int skip, int limit, List<String> includeKeys,
                                                      List<String> includeStatistics) {
        return Observable.fromCallable(() -> {
            List<LCRanking> all = ranked();
            int from = Math.min(skip, all.size());
            return new LCLeaderboardResult(all.subList(from, Math.min(all.size(), from + limit)));
        });
    }

    /** limit entries around the user's own (empty when the user has no entry), moved down by skip. */
    public Observable<LCLeaderboardResult> getAroundResults(String objectId, int skip, int limit,
                                                            List<String> includeKeys,
                                                            List<String> includeStatistics) {
        return Observable.fromCallable(() -> {
            List<LCRanking> all = ranked();
            int at = 0;
            while (at < all.size() && !all.get(at).getUser().getObjectId().equals(objectId)) {
                at++;
            }
            if (at == all.size()) {
                return new LCLeaderboardResult(new ArrayList<>());
            }
            int from = Math.min(all.size(), Math.max(0, at - limit / 2 + skip));
            return new LCLeaderboardResult(all.subList(from, Math.min(all.size(), from + limit)));
        });
    }

    private List<LCRanking> ranked() {
        List<LCRanking> entries;
        synchronized (boards) {
            entries = new ArrayList<>(boards.getOrDefault(statisticName, new HashMap<>()).values());
        }
        entries.sort(Comparator.comparingDouble(LCRanking::getStatisticValue).reversed());
        List<LCRanking> ranked = new ArrayList<>();
        for (LCRanking entry : entries) {
            ranked.add(new LCRanking(ranked.size(), entry.getUser(), entry.getStatisticValue()));
        }
        return ranked;
    }
}
