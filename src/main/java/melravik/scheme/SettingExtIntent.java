package melravik.scheme;

/**
 * Semantic intent of the device setting domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class SettingExtIntent implements Intent {
}
