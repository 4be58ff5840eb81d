/*
 * Holds one on-device recognition as gson fills it; callers branch on engineMode to read
 * recognitionResult either as a wake-up word or as NLU text.
 */
package melravik.scheme;

/**
 * A result recognised on the device. engineMode "wakeup" means recognitionResult is the wake-up
 * word; otherwise recognitionResult holds the NLU text of the local grammar.
 */
public class LocalASR {

    private String engineMode;
    private String recognitionResult;

    public String getEngineMode() {
        return engineMode;
    }

    public String getRecognitionResult() {
        return recognitionResult;
    }
}
