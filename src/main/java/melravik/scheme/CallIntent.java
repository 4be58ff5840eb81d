package melravik.scheme;

/**
 * Semantic intent of the phone call domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class CallIntent implements Intent {
}
