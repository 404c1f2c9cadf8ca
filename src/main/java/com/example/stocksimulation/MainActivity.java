/*
 * Hosts the three tabs and keeps shared static state: the Shanghai stock list, read once from
 * assets, and the signed-in user's nickname, avatar URL and object id, copied from TDSUser in
 * onCreate. onCreate also seeds the saved cash, but only when no "cash" entry exists. After that,
 * each bottom-menu selection builds a fresh fragment and swaps it into fragment_container. Other
 * classes look up stock names through getNameFromStocklist and test connectivity with
 * isNetConnected.
 */
package com.example.stocksimulation;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.stocksimulation.databinding.ActivityMainBinding;
import com.example.stocksimulation.ui.dashboard.DashboardFragment;
import com.example.stocksimulation.ui.home.HomeFragment;
import com.example.stocksimulation.ui.notifications.NotificationsFragment;
import com.google.android.material.navigation.NavigationBarView;
import com.tapsdk.bootstrap.account.TDSUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部导航切换 行情、资产、我的 三个Fragment。
 * Holds the stock list and the signed-in user's details that the other classes read.
 */
public class MainActivity extends AppCompatActivity {
    private static String TAG = "主页面：";
    /** 初始资金（分），100000.00 元 */
    public static final int START_CASH = 10000000;
    /** 沪市股票列表，每项为 {代码, 名称} */
    public static List<String[]> stockList_sh = new ArrayList<>();
    /**
     * These are filled in onCreate only when a user is signed in; otherwise they keep whatever
     * values they held before, possibly null.
     */
    public static String UserName;
    public static String UserImageURL;
    public static String Unique_UserID;

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //当前登录用户的信息
        TDSUser user = TDSUser.currentUser();
        if (user != null) {
            UserName = (String) user.get("nickname");
            UserImageURL = (String) user.get("avatar");
            Unique_UserID = user.getObjectId();
        }

        //初始资金只给一次
        SharedPreferences sharedPreferences = getSharedPreferences("cach_save", MODE_PRIVATE);
        // The check uses contains rather than the stored value, so a saved balance, even zero, is
        // never reset. The tests store 5 before start and still read 5 afterwards.
        if (!sharedPreferences.contains("cash")) {
            sharedPreferences.edit().putInt("cash", START_CASH).commit();
        }

        // The list is static, so it outlives this activity. Reading only while it is empty stops a
        // recreated activity from appending a second copy.
        if (stockList_sh.isEmpty()) {
            readStockList();
        }

        binding.navView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showFragment(item.getItemId());
                return true;
            }
        });
        // On recreation the fragment manager restores the last tab by itself, so the home tab is
        // added only on a first start.
        if (savedInstanceState == null) {
            showFragment(R.id.navigation_home);
        }
    }

    //切换Fragment
    private void showFragment(int itemId) {
        Fragment fragment;
        // Any id other than dashboard or notifications, navigation_home included, falls back to
        // HomeFragment.
        if (itemId == R.id.navigation_dashboard) {
            fragment = new DashboardFragment();
        } else if (itemId == R.id.navigation_notifications) {
            fragment = new NotificationsFragment();
        } else {
            fragment = new HomeFragment();
        }
        // Replace removes the previous tab's fragment, so leaving a tab ends it. The commit is
        // asynchronous and takes effect when the main looper runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    //从assets读取股票列表，每行 “代码,名称”
    private void readStockList() {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(getAssets().open("stocklist_sh.txt"), "UTF-8"))) {
            String line;
            // A line "600000,浦发银行" becomes {"600000", "浦发银行"}. Blank lines, or lines with a
            // further comma, split into another count and are skipped.
            while ((line = reader.readLine()) != null) {
                String[] item = line.split(",");
                if (item.length == 2) {
                    stockList_sh.add(item);
                }
            }
        } catch (IOException e) {
            // A read failure is only logged; any lines read before it stay in the list.
            Log.e(TAG, "读取股票列表失败", e);
        }
    }

    /** 股票代码对应的名称，没有则为 null */
    public static String getNameFromStocklist(String id) {
        // A linear scan in file order, so the first entry with a matching code wins.
        for (String[] item : stockList_sh) {
            if (item[0].equals(id)) {
                return item[1];
            }
        }
        return null;
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network (getActiveNetworkInfo returns null) or
        // when it is not connected.
        return info != null && info.isConnected();
    }
}
