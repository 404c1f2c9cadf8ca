// Stand-in for androidx.viewbinding:viewbinding, which Maven Central does not serve: only what the
// app's generated bindings use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookup helper of the generated bindings. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with this id below rootView (rootView itself left out), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i).findViewById(id);
                if (view != null) {
                    return (T) view;
                }
            }
        }
        return null;
    }
}
