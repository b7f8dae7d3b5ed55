// Stand-in for AndroidX View Binding's runtime (androidx.databinding:viewbinding), which the registry here does not serve.
// The Balloon library's own layout bindings (the home screen's onboarding balloons) implement it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
