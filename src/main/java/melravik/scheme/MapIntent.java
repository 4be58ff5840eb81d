package melravik.scheme;

/**
 * Semantic intent of the map domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class MapIntent implements Intent {
}
