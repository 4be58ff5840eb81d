package melravik.scheme;

/**
 * Data result of one NLU result ("data": {"result": {...}}). It is the SDK's result bean, so a
 * parsed result can be handed to the SDK's chat log as it is.
 */
public interface Result extends com.altemex.lib.msgcenter.push.bean.Result {

    /**
     * For domains whose result carries nothing the app reads, and for unknown domains.
     */
    class NullResult implements Result {

    }
}
