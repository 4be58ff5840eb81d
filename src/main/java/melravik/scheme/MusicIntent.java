package melravik.scheme;

/**
 * Semantic intent of the music domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class MusicIntent implements Intent {
}
