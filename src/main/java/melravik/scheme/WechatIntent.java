package melravik.scheme;

/**
 * Semantic intent of the instant message domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class WechatIntent implements Intent {
}
