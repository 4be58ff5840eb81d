package melravik.scheme;

/**
 * Semantic intent of the contacts domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class ContactIntent implements Intent {
}
