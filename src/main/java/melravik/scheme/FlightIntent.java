package melravik.scheme;

/**
 * Semantic intent of the flight domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class FlightIntent implements Intent {
}
