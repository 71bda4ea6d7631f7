/*
 * Stand-in for androidx.databinding:viewbinding (not served by the registry here): the one interface
 * that the checked-in binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
