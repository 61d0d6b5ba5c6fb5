// Stand-in for the fragment library's Fragment: only its view, under the obfuscated field name L.
package androidx.fragment.app;

import android.view.View;

public class Fragment {
    public View L;
}
