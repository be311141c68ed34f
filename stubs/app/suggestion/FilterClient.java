// Stand-in for androidx.cursoradapter's CursorFilter.CursorFilterClient.
package app.suggestion;

public interface FilterClient {
}
