// Stand-in for the fragment library's (obfuscated) special-effects controller; the task only null-checks it.
package androidx.fragment.app;

public class j_2 {
}
