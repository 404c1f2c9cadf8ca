/*
 * Binds activity_serach: it looks up the search box, the search icon, the stock list layout and
 * the SmartScrollView, in that order, and keeps them as final fields beside the root. Both inflate
 * overloads only inflate, optionally attach, and then delegate to bind, so every path applies the
 * same checks. The first view not found stops bind with a NullPointerException naming its
 * resource. A root that is not a ConstraintLayout fails at the cast instead.
 */
package com.example.stocksimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.stocksimulation.R;
import com.example.stocksimulation.SmartScrollView;

public final class ActivitySerachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittTextSearch;

  @NonNull
  public final ImageView imageViewSearch;

  @NonNull
  public final LinearLayout layoutStocklist;

  @NonNull
  public final SmartScrollView scrollViewList;

  private ActivitySerachBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittTextSearch, @NonNull ImageView imageViewSearch,
      @NonNull LinearLayout layoutStocklist, @NonNull SmartScrollView scrollViewList) {
    this.rootView = rootView;
    this.edittTextSearch = edittTextSearch;
    this.imageViewSearch = imageViewSearch;
    this.layoutStocklist = layoutStocklist;
    this.scrollViewList = scrollViewList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; addView follows only on request,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_serach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySerachBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it naming the first missing view, and the
    // views after it are never looked up.
    missingId: {
      id = R.id.edittTextSearch;
      EditText edittTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittTextSearch == null) {
        break missingId;
      }

      id = R.id.imageViewSearch;
      ImageView imageViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearch == null) {
        break missingId;
      }

      id = R.id.layoutStocklist;
      LinearLayout layoutStocklist = ViewBindings.findChildViewById(rootView, id);
      if (layoutStocklist == null) {
        break missingId;
      }

      id = R.id.scrollView_list;
      // findChildViewById is generic, so the result is typed by the SmartScrollView variable it is
      // assigned to.
      SmartScrollView scrollViewList = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivitySerachBinding((ConstraintLayout) rootView, edittTextSearch,
          imageViewSearch, layoutStocklist, scrollViewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
