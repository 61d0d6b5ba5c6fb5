// Stand-in for the fragment library's (obfuscated) special-effects operation: the state to apply to a fragment's view.
package androidx.fragment.app;

public class b1_2 {
    // the state to apply, as androidx.activity.b_2.a reads it
    public final int a;
    public final Fragment c;

    public b1_2(int a, Fragment c) {
        this.a = a;
        this.c = c;
    }
}
