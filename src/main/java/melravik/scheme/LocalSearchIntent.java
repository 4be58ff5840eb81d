package melravik.scheme;

/**
 * Semantic intent of the local search domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class LocalSearchIntent implements Intent {
}
