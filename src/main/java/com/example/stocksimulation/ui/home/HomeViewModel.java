package com.example.stocksimulation.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * 股票列表ViewModel
 */
public class HomeViewModel extends ViewModel {
}
