package melravik.scheme;

/**
 * Semantic intent of the text message domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class SMSIntent implements Intent {
}
