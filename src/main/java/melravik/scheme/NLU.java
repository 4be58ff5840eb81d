/*
 * Mirrors one NLU entry field for field so gson can fill it, with getters only; the generic
 * parameters let one class carry every domain's intent and result. The nested Semantic and Data
 * wrappers follow the JSON, which nests intent and result one level down, so their field names
 * must stay intent and result.
 */
package melravik.scheme;

/**
 * One NLU result of the speaker, as gson fills it by field name:
 * {"service": domain, "code": operation code, "text": what was heard,
 *  "semantic": {"intent": {...}}, "data": {"result": {...}}, "general": {"text": answer, "style": chat style}}.
 * The domain ("service") picks I and R through the type maps.
 */
public class NLU<I extends Intent, R extends Result> {

    /**
     * The operation code is kept as the string the JSON carries; a missing key leaves it null.
     */
    private String code;
    private String service;
    private String text;
    private Semantic<I> semantic;
    private Data<R> data;
    private General general;

    public String getCode() {
        return code;
    }

    public String getService() {
        return service;
    }

    public String getText() {
        return text;
    }

    public Semantic<I> getSemantic() {
        return semantic;
    }

    public Data<R> getData() {
        return data;
    }

    public General getGeneral() {
        return general;
    }

    public static class Semantic<I extends Intent> {
        private I intent;

        public I getIntent() {
            return intent;
        }
    }

    public static class Data<R extends Result> {
        private R result;

        public R getResult() {
            return result;
        }
    }

    /**
     * The spoken answer and, for chat replies, its style (poem, joke, ...).
     */
    public static class General {
        private String text;
        private String style;

        public String getText() {
            return text;
        }

        public String getStyle() {
            return style;
        }
    }
}
