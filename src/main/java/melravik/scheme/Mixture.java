package melravik.scheme;

import java.util.List;

/**
 * One turn of the speaker: the local and net recognition results, the NLU results and the TTS
 * text that was spoken. {"localASRList": [...], "netASRList": [...], "nluList": [NLU...],
 * "ttsDataValue": "..."}. The domain of the first NLU entry picks I and R.
 */
public class Mixture<I extends Intent, R extends Result> {

    private List<LocalASR> localASRList;
    private List<NetASR> netASRList;
    private List<NLU<I, R>> nluList;
    private String ttsDataValue;

    public List<LocalASR> getLocalASRList() {
        return localASRList;
    }

    public List<NetASR> getNetASRList() {
        return netASRList;
    }

    public List<NLU<I, R>> getNluList() {
        return nluList;
    }

    public String getTtsDataValue() {
        return ttsDataValue;
    }
}
