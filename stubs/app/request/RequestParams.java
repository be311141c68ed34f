// Stand-in for the ads SDK's request parameters.
package app.request;

public final class RequestParams {
}
