package com.example.stocksimulation.ui.notifications;

import androidx.lifecycle.ViewModel;

/**
 * 个人ViewModel
 */
public class NotificationsViewModel extends ViewModel {
}
