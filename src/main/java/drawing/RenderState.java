package drawing;

/**
 * Draw state kept in RenderConfig; it carries nothing yet.
 */
public final class RenderState {
}
