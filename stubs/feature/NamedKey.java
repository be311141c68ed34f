// Stand-in for play-services-base's Feature, under the name MiscUtils uses for it.
package feature;

public final class NamedKey {
    public final String name;

    public NamedKey(String name) {
        this.name = name;
    }
}
