package melravik.scheme;

/**
 * Semantic intent of the hotline call domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class YPCallIntent implements Intent {
}
