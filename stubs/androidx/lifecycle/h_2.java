// Stand-in for androidx.lifecycle's view-model base, which takes a kind number; the view models
// here only pass their kind.
package androidx.lifecycle;

public abstract class h_2 {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }
}
