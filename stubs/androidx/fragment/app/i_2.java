// Stand-in for the fragment library's (obfuscated) effect of an operation, which the task marks complete.
package androidx.fragment.app;

public class i_2 {
    public boolean completed;

    public void b() {
        completed = true;
    }
}
