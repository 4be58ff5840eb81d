package melravik.scheme;

/**
 * Semantic intent of the cookbook domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class CookBookIntent implements Intent {
}
