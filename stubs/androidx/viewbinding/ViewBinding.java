/*
 * Stand-in for androidx.databinding:viewbinding, which the registry doesn't serve at the version the
 * balloon library names: the one interface its generated layout bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

/**
 * A generated binding of a layout: its root view.
 */
public interface ViewBinding {

    View getRoot();
}
