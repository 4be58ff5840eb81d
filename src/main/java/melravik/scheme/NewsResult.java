package melravik.scheme;

/**
 * Data result of the news domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class NewsResult implements Result {
}
