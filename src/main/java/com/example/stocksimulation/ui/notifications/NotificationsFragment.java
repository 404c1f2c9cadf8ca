/*
 * Uploads the player's total assets to the TapTap leaderboard and shows the rankings.
 * getRankingData sends one price request per held card; the handler adds price times hold count to
 * totalAssets and counts requestDone_count down, and at zero adds cash from preferences and calls
 * UpdateRank_TapTap. A successful upload chains to getRank_TapTap, which stores the first page of
 * results, shows the player's own row through getMyrank_Taptap and appends ranking cards twelve at
 * a time through loadRanklist, which the scroll listener also calls. Every leaderboard
 * subscription goes into one CompositeDisposable that is cleared in onDestroyView.
 */
package com.example.stocksimulation.ui.notifications;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.stocksimulation.MainActivity;
import com.example.stocksimulation.SmartScrollView;
import com.example.stocksimulation.StockData;
import com.example.stocksimulation.StockDataDB;
import com.example.stocksimulation.Stock_list_Card;
import com.example.stocksimulation.StockdetailsActivity;
import com.example.stocksimulation.databinding.FragmentNotificationsBinding;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.lc.LCLeaderboard;
import com.tapsdk.lc.LCLeaderboardResult;
import com.tapsdk.lc.LCRanking;
import com.tapsdk.lc.LCStatisticResult;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 个人Fragment
 * 包含排行榜及当前用户的排名信息
 */
public class NotificationsFragment extends Fragment {
    private String TAG = "我的页面：";

    private FragmentNotificationsBinding binding;
    private Handler handler;
    private LinearLayout layout_rankList;
    private SmartScrollView scrollView_rankList;
    private TextView textViewID;
    private TextView textViewName;
    private TextView textViewHoldNum;

    /**
     * Overwritten with MainActivity.Unique_UserID in onCreateView; the what 4 branch compares it
     * to mark the player's own row.
     */
    String PlayerID = "test_id_00002";
    /**
     * Held value and then cash in hundredths; this sum is uploaded as the statistic.
     */
    int totalAssets = 0;
    /**
     * Price replies still awaited: set to the card count before requests go out and lowered once
     * per valid reply.
     */
    private int requestDone_count;
    private String HOST_URL;
    /**
     * The fetched ranking page; null until getRank_TapTap gets its reply, which loadRanklist
     * checks.
     */
    private List<LCRanking> rankings;
    /**
     * Next ranking index to render; grows by 12 on each loadRanklist call that gets past its early
     * return.
     */
    private int loadRankindex = 0;
    /**
     * Gathers every leaderboard subscription so onDestroyView can dispose them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private NotificationsViewModel notificationsViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //加载ViewModel
        notificationsViewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);

        //加载binding
        binding = FragmentNotificationsBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        //服务器信息补充
        HOST_URL = "http://203.0.113.10:8899";
        //获取控件句柄
        layout_rankList = binding.layoutranklist;
        PlayerID =  MainActivity.Unique_UserID;
        scrollView_rankList = binding.smartScrollviewRanklist;
        textViewID = binding.textViewID;
        textViewName = binding.textViewName;
        textViewHoldNum = binding.textViewholdNum;

        //添加监听器
        scrollView_rankList.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {

            @Override
            public void onScrolledToBottom() {
                Log.e(TAG, "onScrolledToBottom: 底部");
                //加载新的数据
                loadRanklist();
            }

            @Override
            public void onScrolledToTop() {

            }
        });


        //回调函数
         handler  = new Handler (){
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                super.handleMessage(msg);
                 //页面已关闭，不再处理
                 if (binding == null) return;
                 // Parses a "~"-separated list of players, each "|"-separated with assets at index
                 // 1, player ID at 2 and nickname at 3, after removing spaces; the rank shown is
                 // the position plus 1.
                 if(msg.what == 4){
                     //已经获得完整排行榜，通知在ScrollView中加载数据
                     String RawString = msg.getData().getString("http_res");
                     String[] arr = RawString.replaceAll(" ","").split("~");
                     //arr.length为排行榜人数
                     for(int i = 0; i < arr.length; i++){
                         //获取每个人的列表
                         String[] player_info = arr[i].replaceAll(" ","").split("[|]");
                         //生成卡牌并添加到排行榜
                         Stock_list_Card temp_card = new Stock_list_Card(getContext());
                         temp_card.set_ID(String.valueOf(i+1));//排名
                         temp_card.set_Name(player_info[2].equals(PlayerID) ? "我" : player_info[3]);//昵称
                         // Example: an asset field "12345" is shown as 123.45.
                         temp_card.set_holdNum(String.valueOf(Integer.parseInt(player_info[1]) / 100.0f));//资产
                         layout_rankList.addView(temp_card);
                     }
                 }
                 else if(msg.what == 1){
                     //获取回传的信息
                     String raw_return = msg.getData().getString("http_res");
                     //卡牌信息预处理
                     String[] stockData = StockdetailsActivity.http_res_processing(raw_return);
                     //请求失败（"-1"），没有价格，不上传不完整的总资产
                     if (stockData.length <= StockdetailsActivity.nowprice_index) return;
                     //卡牌价格
                     int stockCurrentPrice = Math.round(Float.parseFloat(stockData[StockdetailsActivity.nowprice_index])*100);
                     //卡牌ID
                     String stockid = stockData[2];
                     //查询数据库
                     StockDataDB db = new StockDataDB(getContext());
                     // Hold count is read from the database at reply time, keyed by the ID taken
                     // from the quote.
                     StockData holdData = db.queryID(stockid);
                     //计算持有价值
                     totalAssets = totalAssets + stockCurrentPrice * holdData.HoldNum;

                     // The decrement comes only after a valid price, so a failed reply leaves the
                     // count above zero and the incomplete total is never uploaded.
                     requestDone_count = requestDone_count - 1;
                     if(requestDone_count == 0){//所有股票请求都已完成
                         // 读取共享参数文件
                         SharedPreferences sharedPreferences =
                                 getActivity().getSharedPreferences("cach_save", getActivity().MODE_PRIVATE);
                         //获取数据
                         int cash = sharedPreferences.getInt("cash",-1);
                         // Example: replies adding 2850 and stored cash 10000 give 12850 uploaded;
                         // getInt gives -1 if no cash is stored.
                         totalAssets = totalAssets + cash;//加上现金数量
                         //向Taptap上传总资产
                         UpdateRank_TapTap(totalAssets);
                     }
                 }
            }
        };

        // Without a connection nothing is uploaded or fetched and the ranking list stays empty.
        if(MainActivity.isNetConnected(getContext())){//网络正常，加载排名数据
            Log.e(TAG, "onCreateView: 网络连接正常");

            //TapTap对应代码
            //获取排行榜数据
            getRankingData();

        }
        else{
            //网络连接异常
            Toast.makeText(getContext(),"检查网络连接",Toast.LENGTH_SHORT).show();
        }


        return root;
    }


    //获取排行榜数据
    public void getRankingData(){
        //获取持有的卡牌数据
        StockDataDB db = new StockDataDB(getContext());
        List<StockData> list = db.queryAll();
        //获取到更新实时数据的数量
        requestDone_count = list.size();
        //通过HTTP网络请求获取实时股价数值并更新UI

        if(list.size()>0) {//如果有持有的卡牌

            //持有卡包
            totalAssets = 0;

            Iterator<StockData> iterator = list.iterator();
            while (iterator.hasNext()) {
                StockdetailsActivity.requestHTTP("http://qt.gtimg.cn/q=sh" + iterator.next().ID, handler,"string");
            }

        }
        else{//如果无持有的卡牌
            // 读取共享参数文件
            SharedPreferences sharedPreferences =
                    getActivity().getSharedPreferences("cach_save", getActivity().MODE_PRIVATE);
            //获取数据
            int cash = sharedPreferences.getInt("cash",-1);
            // With no cards there are no replies to wait for, so cash is added and uploaded at
            // once.
            totalAssets = totalAssets + cash;//加上现金数量

            //向Taptap上传总资产
            UpdateRank_TapTap(totalAssets);
        }

    }

    //更新TapTap排行榜
    public void UpdateRank_TapTap(double total){
        //更新排行榜
        Map<String, Double> dataMap = new HashMap<>();
        // The int total is widened to double and sent under the statistic name "totalAssets".
        dataMap.put("totalAssets", total);
        // Only a successful update goes on to fetch the ranking; an error is logged and the chain
        // stops.
        LCLeaderboard.updateStatistic(TDSUser.currentUser(), dataMap).subscribe(new Observer<LCStatisticResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LCStatisticResult lcStatisticResult) {
                //获取排名数据回调
                getRank_TapTap();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "更新TapTap排行榜，onError: "+e );
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //获取排行榜
    public void getRank_TapTap(){

        // Reads the same "totalAssets" statistic that UpdateRank_TapTap writes, asking for the
        // first 20 entries with each user's nickname.
        LCLeaderboard orderlb = LCLeaderboard.createWithoutData("totalAssets");
        List<String> includes = new ArrayList<>();//列表内容为用户的昵称
        includes.add("nickname");

        orderlb.getResults(0, 20, includes, null).subscribe(new Observer<LCLeaderboardResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LCLeaderboardResult results) {
                //获取到排行榜信息
                rankings = results.getResults();

                //获取我自己的排名
                getMyrank_Taptap();

                //加载排名数据
                loadRanklist();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取TapTap排行榜onError: "+e.getMessage() );
            }

            @Override
            public void onComplete() {

            }
        });

    }

    //加载排行榜数据
    public void loadRanklist() {
        //排行榜尚未获取或信息结束，退出
        if(rankings == null || loadRankindex >= rankings.size()){
            // This early return makes scroll-to-bottom calls before the reply, or after every
            // entry is shown, do nothing.
            return;
        }

        // Example: with 20 entries the first call adds 0–11 and the second 12–19, leaving
        // loadRankindex at 24; a third call returns at once.
        for(int current = loadRankindex; current < loadRankindex+12; current++) {
            if (current < rankings.size()) {//检查是否越界

                //生成卡牌并添加到排行榜
                LCRanking ranking = rankings.get(current);
                Stock_list_Card temp_card = new Stock_list_Card(getContext());
                // getRank() is taken as zero-based, so 1 is added for display.
                temp_card.set_ID(String.valueOf(ranking.getRank()+1));//排名
                // Unlike the what 4 branch, the player's own row is found here by matching the
                // nickname to MainActivity.UserName, not by ID.
                temp_card.set_Name(ranking.getUser().get("nickname").equals(MainActivity.UserName) ? "我" : (String) ranking.getUser().get("nickname"));//昵称
                // The statistic is stored in hundredths, so dividing by 100.0 gives the shown
                // amount.
                temp_card.set_holdNum(String.valueOf(ranking.getStatisticValue() / 100.0));//资产
                layout_rankList.addView(temp_card);

            }
            else{//到达末尾，break
                break;
            }
        }
        loadRankindex = loadRankindex + 12;
    }

    //获取自己排名情况
    public void getMyrank_Taptap(){
        LCLeaderboard orderlb = LCLeaderboard.createWithoutData("totalAssets");
        List<String> includes = new ArrayList<>();//列表内容为用户的昵称
        includes.add("nickname");

        // Asks for the entries around the current user's object ID and takes the first result as
        // the player's own row.
        orderlb.getAroundResults(TDSUser.currentUser().getObjectId(), 0, 1, includes, null).subscribe(new Observer<LCLeaderboardResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LCLeaderboardResult lcLeaderboardResult) {
                LCRanking ranking = lcLeaderboardResult.getResults().get(0);
                //更新当前用户的排名等数据到界面
                textViewID.setText(String.valueOf(ranking.getRank()+1));
                textViewName.setText(ranking.getUser().get("nickname").equals(MainActivity.UserName) ? "我" : (String) ranking.getUser().get("nickname"));
                // Fills the fixed header row, apart from the scrolling list.
                textViewHoldNum.setText(String.valueOf(ranking.getStatisticValue() / 100.0));
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取我的排名onError: "+e.getMessage() );
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing disposes pending leaderboard calls so their callbacks no longer touch views; it
        // runs before binding is released.
        disposables.clear();
        binding = null;
    }
}
