/*
 * Holds one LiveData string set to a fixed text at construction and exposes it read-only through
 * getText.
 */
package com.example.stocksimulation.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 资产详情ViewModel
 */
public class DashboardViewModel extends ViewModel {
    private MutableLiveData<String> mText;
    public DashboardViewModel() {
        mText = new MutableLiveData<>();
        //数据初始化
        mText.setValue("This is dashboard fragment");
    }
    public LiveData<String> getText() {
        return mText;
    }
}
