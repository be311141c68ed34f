// Stand-in for the SDK's RequestConfiguration: -1 means the tag is not set.
package adrequest;

public final class RequestConfig {
    public int childDirectedTag = -1;
    public int underAgeTag = -1;
}
