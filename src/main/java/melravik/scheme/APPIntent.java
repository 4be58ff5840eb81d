package melravik.scheme;

/**
 * Semantic intent of the app management domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class APPIntent implements Intent {
}
