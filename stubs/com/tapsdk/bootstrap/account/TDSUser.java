// Stand-in for the sign-in service's user (not served by any registry). Signing in always takes the
// nickname from the system property "stocksimulation.nickname" (default 玩家); the objectId and the
// avatar URL follow from it. A blank nickname makes the sign-in fail.
package com.tapsdk.bootstrap.account;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The signed-in player. */
public class TDSUser {
    private static TDSUser current;
    private final String objectId;
    private final Map<String, Object> fields = new HashMap<>();

    private TDSUser(String nickname) {
        objectId = UUID.nameUUIDFromBytes(nickname.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        fields.put("nickname", nickname);
        fields.put("avatar", "http://avatar.invalid/" + objectId + ".png");
    }

    /** Signs the player in and hands the user, or the reason it failed, to the callback. */
    public static void loginWithTapTap(Context context, Callback<TDSUser> callback) {
        String nickname = System.getProperty("stocksimulation.nickname", "玩家").trim();
        if (nickname.isEmpty()) {
            callback.onFail(new Exception("登录失败：没有昵称"));
            return;
        }
        current = new TDSUser(nickname);
        callback.onSuccess(current);
    }

    /** The signed-in user, or null. */
    public static TDSUser currentUser() {
        return current;
    }

    public static void logOut() {
        current = null;
    }

    public String getObjectId() {
        return objectId;
    }

    /** A field of the user: "nickname" or "avatar" (its URL). */
    public Object get(String key) {
        return fields.get(key);
    }

    public interface Callback<T> {
        void onSuccess(T result);
        void onFail(Exception error);
    }
}
