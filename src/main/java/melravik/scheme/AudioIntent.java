package melravik.scheme;

/**
 * Semantic intent of the audio (radio, stories) domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class AudioIntent implements Intent {
}
