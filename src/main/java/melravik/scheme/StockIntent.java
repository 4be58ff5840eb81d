package melravik.scheme;

/**
 * Semantic intent of the stock domain. No field of it is read yet; gson skips the keys it does not
 * know.
 */
public class StockIntent implements Intent {
}
