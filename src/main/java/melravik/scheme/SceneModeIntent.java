package melravik.scheme;

/**
 * Semantic intent of the scene mode domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class SceneModeIntent implements Intent {
}
