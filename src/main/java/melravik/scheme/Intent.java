package melravik.scheme;

/**
 * Semantic intent of one NLU result ("semantic": {"intent": {...}}). It is the SDK's intent
 * bean, so a parsed intent can be handed to the SDK's chat log as it is.
 */
public interface Intent extends com.altemex.lib.msgcenter.push.bean.Intent {

    /**
     * For domains whose intent carries nothing the app reads, and for unknown domains.
     */
    class NullIntent implements Intent {

    }

}
