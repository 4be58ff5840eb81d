/*
 * Collects operator names as public static final String constants in a class that cannot be
 * instantiated, so code that matches an operator value compares it against these fields instead of
 * repeating literals. Every value is a distinct compile-time constant, so all of them can serve
 * together as case labels of one switch on a String. The compiler copies such values into the code
 * that uses them, so a changed value takes effect there only after that code is recompiled. Most
 * values repeat their field name, with three exceptions marked below.
 */
package melravik.scheme;

public final class Operator {

    /**
     * The private constructor, which nothing in the class calls, blocks instantiation from
     * outside, so the fields are reached through the class name.
     */
    private Operator() {
    }

    /**
     * Each value in this block equals its field name, so the name read in code is also the exact
     * text matched at runtime.
     */
    public static final String ACT_CHARGE                     = "ACT_CHARGE";
    public static final String ACT_INSTALL                    = "ACT_INSTALL";
    public static final String ACT_QUERY                      = "ACT_QUERY";
    public static final String ACT_FORWARD                    = "ACT_FORWARD";
    public static final String ACT_BACK                       = "ACT_BACK";

    public static final String ACT_ZOOM_IN                    = "ACT_ZOOM_IN";
    public static final String ACT_ZOOM_OUT                   = "ACT_ZOOM_OUT";

    /**
     * This block also keeps value equal to field name, apart from the two values marked below.
     */
    public static final String ACT_SET                        = "ACT_SET";
    /**
     * The value is CANCEL without the ACT_ prefix, so text built by prefixing ACT_ to an action
     * word, or a check that a value starts with ACT_, will not match this constant; compare
     * against the field itself.
     */
    public static final String ACT_CANCEL                     = "CANCEL";
    public static final String ACT_PLAY                       = "ACT_PLAY";
    public static final String ACT_STOP                       = "ACT_STOP";
    public static final String ACT_GOTO                       = "ACT_GOTO";
    public static final String ACT_OPEN                       = "ACT_OPEN";
    public static final String ACT_PREV                       = "ACT_PREV";
    public static final String ACT_NEXT                       = "ACT_NEXT";
    public static final String ACT_REPLAY                     = "ACT_REPLAY";
    public static final String ACT_DOWNLOAD                   = "ACT_DOWNLOAD";
    public static final String ACT_MEDIUM                     = "ACT_MEDIUM";
    public static final String ACT_FINISH                     = "ACT_FINISH";
    public static final String ACT_RESTART                    = "ACT_RESTART";
    public static final String ACT_MIN                        = "ACT_MIN";
    public static final String ACT_MAX                        = "ACT_MAX";
    public static final String ACT_MORE                       = "ACT_MORE";
    public static final String ACT_CLOSE                      = "ACT_CLOSE";
    public static final String ACT_REGISTER                   = "ACT_REGISTER";
    public static final String ACT_CREATE                     = "ACT_CREATE";
    public static final String ACT_INCREASE                   = "ACT_INCREASE";
    public static final String ACT_DECREASE                   = "ACT_DECREASE";
    public static final String ACT_BOOKMARK                   = "ACT_BOOKMARK";
    public static final String ACT_VIDEO_UPDATE_ALERT         = "ACT_VIDEO_UPDATE_ALERT";
    /**
     * Although the field name starts with ACT_, the value starts with OBJ_, so a startsWith test
     * for ACT_ on this value returns false.
     */
    public static final String ACT_OBJ_FAV_MUSIC_LIST         = "OBJ_FAV_MUSIC_LIST";
    public static final String ACT_PAUSE                      = "ACT_PAUSE";
    public static final String ACT_RESUME                     = "ACT_RESUME";
    public static final String ACT_EXIT_KAOLA                 = "ACT_EXIT_KAOLA";
    public static final String ACT_LAUNCH_KAOLA               = "ACT_LAUNCH_KAOLA";
    public static final String ACT_TIMING                     = "ACT_TIMING";
    public static final String ACT_FEEDBACK                   = "ACT_FEEDBACK";
    public static final String ACT_FASTB                      = "ACT_FASTB";
    public static final String ACT_FASTF                      = "ACT_FASTF";
    public static final String ACT_STOP_FASTB                 = "ACT_STOP_FASTB";
    public static final String ACT_STOP_FASTF                 = "ACT_STOP_FASTF";
    public static final String ACT_CLEAR                      = "ACT_CLEAR";
    public static final String ACT_START                      = "ACT_START";
    /**
     * ACT_REMOVE is a prefix of ACT_REMOVE_ALL, as ACT_PLAY is of ACT_PLAY_LIST and ACT_STOP is of
     * ACT_STOP_FASTB, so a startsWith test with the shorter value also accepts the longer one;
     * exact equals keeps them apart.
     */
    public static final String ACT_REMOVE                     = "ACT_REMOVE";
    public static final String ACT_REMOVE_ALL                 = "ACT_REMOVE_ALL";
    public static final String ACT_UNSET                      = "ACT_UNSET";
    public static final String ACT_SWITCH                     = "ACT_SWITCH";
    public static final String ACT_LATEST_TASK                = "ACT_LATEST_TASK";
    /**
     * These five values are the only ones sharing the ACT_QUARINOR_ prefix, so a prefix test on
     * that string selects exactly this group.
     */
    public static final String ACT_QUARINOR_BACKUP             = "ACT_QUARINOR_BACKUP";
    public static final String ACT_QUARINOR_VERSION            = "ACT_QUARINOR_VERSION";
    public static final String ACT_QUARINOR_OTA                = "ACT_QUARINOR_OTA";
    public static final String ACT_QUARINOR_CLOSE_BLUETOOTH    = "ACT_QUARINOR_CLOSE_BLUETOOTH";
    public static final String ACT_QUARINOR_OPEN_BLUETOOTH     = "ACT_QUARINOR_OPEN_BLUETOOTH";

    public static final String ACT_QUESTION_VERSION           = "ACT_QUESTION_VERSION";

    public static final String ACT_CANCEL_COLLECT             = "ACT_CANCEL_COLLECT";
    public static final String ACT_COLLECT                    = "ACT_COLLECT";
    public static final String ACT_SUBSCRIBE_RECORD           = "ACT_SUBSCRIBE_RECORD";
    public static final String ACT_SUBSCRIBE_PLAY             = "ACT_SUBSCRIBE_PLAY";
    public static final String ACT_PLAY_LIST                  = "ACT_PLAY_LIST";
    public static final String ACT_SKIP_OPENING               = "ACT_SKIP_OPENING";

    public static final String ACT_SCREEN_SPLIT               = "ACT_SCREEN_SPLIT";

    public static final String ACT_PERCEIVE                   = "ACT_PERCEIVE";
    public static final String ACT_PLAY_AUDIO_LIST            = "ACT_PLAY_AUDIO_LIST";

    /**
     * The value is camel case without the ACT_ prefix; String.equals is case-sensitive, so input
     * that was upper-cased, such as SWITCHPLAYMODE, does not match it.
     */
    public static final String ACT_SWITCH_PLAY_MODE           = "switchPlayMode";
    public static final String ACT_HIBERATE                   = "ACT_HIBERATE";
    public static final String ACT_STANDBY                    = "ACT_STANDBY";

    public static final String ACT_LOOKUP                     = "ACT_LOOKUP";
    public static final String ACT_NUM_GOTO                   = "ACT_NUM_GOTO";
    public static final String ACT_NEAREST                    = "ACT_NEAREST";

    /**
     * From here to the end of the class every value again equals its field name.
     */
    public static final String ACT_ARROW_UP                   = "ACT_ARROW_UP";
    public static final String ACT_ARROW_DOWN                 = "ACT_ARROW_DOWN";
    public static final String ACT_ARROW_LEFT                 = "ACT_ARROW_LEFT";
    public static final String ACT_ARROW_RIGHT                = "ACT_ARROW_RIGHT";
    public static final String ACT_PAGE_UP                    = "ACT_PAGE_UP";
    public static final String ACT_PAGE_DOWN                  = "ACT_PAGE_DOWN";
    public static final String ACT_GEAR_GOTO                  = "ACT_GEAR_GOTO";
    public static final String ACT_LOGIN                      = "ACT_LOGIN";
    public static final String ACT_LOGOUT                     = "ACT_LOGOUT";
    public static final String ACT_NORMAL                     = "ACT_NORMAL";
    public static final String ACT_SCREEN_SHOT                = "ACT_SCREEN_SHOT";
    public static final String ACT_ARROW_FORWARD              = "ACT_ARROW_FORWARD";
    public static final String ACT_ARROW_BACKWARD             = "ACT_ARROW_BACKWARD";
    public static final String ACT_CHANGE                     = "ACT_CHANGE";
    public static final String ACT_LAST                       = "ACT_LAST";
}
