/*
 * Holds the note text of a note intent; content stays null when absent.
 */
package melravik.scheme;

/**
 * Semantic intent of the note domain: the note's text (the chat card shows it); gson skips the
 * keys it does not know.
 */
public class NoteIntent implements Intent {
    private String content;

    public String getContent() {
        return content;
    }
}
