package app.feature.notice;

/**
 * Handles the content of a pushed notice of a kind the message center has no dialog for.
 */
public interface NoticeHandler {
    void handle(String content);
}
