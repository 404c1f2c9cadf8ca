// Stand-in for androidx.viewbinding:viewbinding, which Maven Central does not serve: only what the
// app's generated bindings use.
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout to its views. */
public interface ViewBinding {
    View getRoot();
}
