// Stand-in for play-services-base's Feature (imported as feature and features.Feature).
package feature;

public final class Feature {
    public final String name;

    public Feature(String name) {
        this.name = name;
    }
}
