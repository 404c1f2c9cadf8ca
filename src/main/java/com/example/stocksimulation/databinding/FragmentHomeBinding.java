/*
 * Binds the home layout's search bar, stock list, load-more row and SmartScrollView to typed
 * fields. inflate inflates without attaching, adds the root to the parent by hand if asked, and
 * hands that root to bind. bind finds each child by id and either builds the binding or throws for
 * the first id missing. The scroll view is held as the app's SmartScrollView, so its scroll-edge
 * listener can be set on it directly.
 */
package com.example.stocksimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.stocksimulation.R;
import com.example.stocksimulation.SmartScrollView;

/**
 * View binding for fragment_home: the search bar, the stock list in its SmartScrollView and the
 * "load more" row.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutStocklist;

  @NonNull
  public final LinearLayout layoutloadmore;

  @NonNull
  public final LinearLayout linearLayoutSearch;

  @NonNull
  public final SmartScrollView scrollViewList;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutStocklist, @NonNull LinearLayout layoutloadmore,
      @NonNull LinearLayout linearLayoutSearch, @NonNull SmartScrollView scrollViewList) {
    this.rootView = rootView;
    this.layoutStocklist = layoutStocklist;
    this.layoutloadmore = layoutloadmore;
    this.linearLayoutSearch = linearLayoutSearch;
    this.scrollViewList = scrollViewList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so root is the layout's own root, as bind expects.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the block with id still set to the id that failed.
    missingId: {
      id = R.id.layoutStocklist;
      LinearLayout layoutStocklist = ViewBindings.findChildViewById(rootView, id);
      if (layoutStocklist == null) {
        break missingId;
      }

      id = R.id.layoutloadmore;
      LinearLayout layoutloadmore = ViewBindings.findChildViewById(rootView, id);
      if (layoutloadmore == null) {
        break missingId;
      }

      id = R.id.linearLayout_search;
      LinearLayout linearLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSearch == null) {
        break missingId;
      }

      id = R.id.scrollView_list;
      SmartScrollView scrollViewList = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewList == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root is cast to LinearLayout, so the
      // layout's root must be one.
      return new FragmentHomeBinding((LinearLayout) rootView, layoutStocklist, layoutloadmore,
          linearLayoutSearch, scrollViewList);
    }
    // Builds a message such as "Missing required view with ID:
    // com.example.stocksimulation:id/layoutloadmore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
