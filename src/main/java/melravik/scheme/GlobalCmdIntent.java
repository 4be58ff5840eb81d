package melravik.scheme;

/**
 * Semantic intent of the global command domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class GlobalCmdIntent implements Intent {
}
