package common;

/**
 * Two objects held together; kind tells its users apart.
 */
public class ObjectPair {
    public final int kind;
    public Object first;
    public Object second;

    public ObjectPair(int kind) {
        this.kind = kind;
    }
}
