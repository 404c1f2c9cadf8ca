/*
 * Lists the stocks in MainActivity.stockList_sh as clickable cards, fifteen per page. A background
 * thread started in onCreateView and the scroll-to-bottom listener both call LoadCard, which waits
 * until that shared list has entries and then posts message what 1. The handler runs on the main
 * thread, appends the next fifteen entries starting at loadIndex and moves loadIndex on. Tapping a
 * card opens the details screen with the stock's ID and name when the network is up; the search
 * bar opens the search screen.
 */
package com.example.stocksimulation.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.stocksimulation.MainActivity;
import com.example.stocksimulation.SearchActivity;
import com.example.stocksimulation.SmartScrollView;
import com.example.stocksimulation.Stock_list_Card;
import com.example.stocksimulation.StockdetailsActivity;
import com.example.stocksimulation.databinding.FragmentHomeBinding;

/**
 * 股票列表Fragment
 * 包含股票列表信息，模拟卡包
 */
public class HomeFragment extends Fragment  {
    private String TAG = "股票列表页面：";
    private FragmentHomeBinding binding;
    private LinearLayout layoutStocklist;
    private LinearLayout linearLayout_search;
    private SmartScrollView scrollView_list;
    private HomeViewModel homeViewModel;
    private LinearLayout layoutLoadmore;
    /**
     * Index of the next stock to show; at 0 the handler first clears old cards. It grows by 15 per
     * message even when fewer entries remain.
     */
    private int loadIndex = 0;
    private Handler handler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //启动ViewModel
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        //启动binding
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        //获取控件句柄
        scrollView_list = binding.scrollViewList;
        layoutStocklist = binding.layoutStocklist;
        linearLayout_search = binding.linearLayoutSearch;
        layoutLoadmore = binding.layoutloadmore;
        //初始隐藏“加载数据”提示
        layoutLoadmore.setVisibility(View.GONE);

        //添加监听器
        scrollView_list.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                //到达底部
                //加载更多数据
                LoadCard();
            }

            @Override
            public void onScrolledToTop() {
                //到达顶部

            }
        });

        //检索股票
        linearLayout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///跳转到搜索页面
                Intent i = new Intent(getContext(), SearchActivity.class);
                startActivity(i);
            }
        });

        //设置回调函数
        handler  = new Handler() {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Example: with 40 stocks the pages add 0–14, 15–29 and then 30–39, leaving
                    // loadIndex at 45; later messages break on the first pass and add nothing.
                    if (loadIndex == 0) {
                        layoutStocklist.removeAllViews();
                    }
                    if (MainActivity.stockList_sh.size() > 0) {
                        //加载新的数据
                        for (int current = loadIndex; current < loadIndex + 15; current++) {
                            if (current < MainActivity.stockList_sh.size()) {
                                //防止越界
                                String[] item = MainActivity.stockList_sh.get(current);
                                Stock_list_Card card = new Stock_list_Card(getContext());
                                card.set_Name(item[1]);
                                card.set_ID(item[0]);
                                card.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //获取含网络请求信息（检查网络连接）
                                        if(MainActivity.isNetConnected(getContext())){
                                            Log.e(TAG, "onClick: 网络连接正常");
                                            //网络连接正常
                                            //跳转到股票详情页面
                                            Intent i = new Intent(getContext(), StockdetailsActivity.class);
                                            i.putExtra("StockID", item[0]);
                                            i.putExtra("StockName", item[1]);
                                            startActivity(i);
                                        }
                                        else{
                                            //网络连接异常
                                            Toast.makeText(getContext(),"检查网络连接",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                layoutStocklist.addView(card);
                            } else {
                                //到达尾部了,break出循环
                                break;
                            }
                        }
                        //索引增加15
                        loadIndex = loadIndex + 15;
                    }
                }
            }
        };

        //线程初始化
        Thread thread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoadCard();
                } catch (Exception e) {
                    //抛出异常
                    e.printStackTrace();
                }
            }
        });
        thread2.start();

        return root;
    }

    /**
     * Loops without pausing until stockList_sh has entries, so it returns only once the list is
     * non-empty; if the list is already filled, the loop exits on its first pass and the message
     * is sent at once.
     */
    public void LoadCard() {
        while (true) {
            //等待股票列表加载完成
            if (MainActivity.stockList_sh.size() > 0) {
                break;
            }
        }
        //通知加载数据
        android.os.Message message = new android.os.Message();
        message.what = 1;
        handler.sendMessage(message);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler here does not check binding, so this only releases the binding reference.
        binding = null;
    }
}
