package melravik.scheme;

/**
 * Data result of the instant message domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class WechatResult implements Result {
}
