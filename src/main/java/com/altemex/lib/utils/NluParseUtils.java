/*
 * Converts voice chat records into LogMessage entries for display. getLogMessage parses the
 * message text into a Mixture and copies the TTS answer, log id, feedback type and timestamps. It
 * then takes one of two paths: with local ASR results it classifies the first of them, and
 * otherwise it reads the first network ASR and NLU entries and lets the NLUParse registered for
 * that NLU's service fill in service-specific fields. getServiceType turns a service name, a chat
 * style and a code into the integer message type, and getLogMsgFromServer applies the conversion
 * to a whole list.
 */
package com.altemex.lib.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.altemex.lib.msgcenter.bean.LogMessage;
import com.altemex.lib.msgcenter.bean.VoiceChatMessage;
import com.altemex.lib.msgcenter.constant.MessageTypeConstant;
import com.altemex.lib.net.UserRequestClient;
import com.altemex.lib.parse.NLUParse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import melravik.MixtureParser;
import melravik.MelraVik;
import melravik.scheme.Intent;
import melravik.scheme.LocalASR;
import melravik.scheme.Mixture;
import melravik.scheme.NLU;
import melravik.scheme.NetASR;
import melravik.scheme.Result;

public class NluParseUtils {

    private static final String TAG = "NluParseUtils";

    public static final String CHAT_STYLE_WAKEUP = "wakeup";
    public static final String CHAT_STYLE_POEM = "poem";
    public static final String CHAT_STYLE_CALENDAR = "calendar";
    public static final String CHAT_STYLE_JOKE = "joke";
    public static final String CHAT_STYLE_TRANSLATION = "translation";
    public static final String CHAT_STYLE_BAIKE = "baike";
    public static final String CHAT_STYLE_DAILY = "agent.profiling";


    public static final String FEEDBACK_DEFAULT ="0";// 默认显示无反馈
    public static final String CHAT_STYLE_ILLEGAL = "illegal";
    public static final String CHAT_STYLE_TRAFFIC = "traffic.control";
    public static final String CHAT_STYLE_CALCULATOR = "calculator";
    public static final String CHAT_STYLE_STOCK = "stock";
    public static final String CHAT_STYLE_WEATHER = "weather";
    public static final String CHAT_STYLE_TTS_ANWSER ="TTS_ANWSER" ;
    public static final String CHAT_STYLE_UNKNOW = "unknown";
    public static final String CHAT_STYLE_MAYBE_NOSIE = "maybe_noise";

    /**
     * Registers the error service with an NLU type whose intent and result are the null variants,
     * so that service parses with no payload; this parser reads the local recognition text.
     */
    private static final MelraVik nluProcessor = new MelraVik.MelraVikBuilder()
            .putType("cn.yunzhisheng.error", new TypeToken<NLU<Intent.NullIntent, Result.NullResult>>() {
            }.getType())
            .build();

    private static final MixtureParser mixtureProcessor = new MixtureParser.MixtureParserBuilder().build();

    /**
     * Maps a service name to its result parser; a service with no entry gets no extra parsing at
     * 253.
     */
    private static HashMap<String, NLUParse> nluParseHashMap = new NLUParse.Default().get();

    public static final String ALARM_SET = "ALARM_SET";
    public static final String ALARM_SET_TIMING = "ALARM_SET_TIMING";

    /**
     * 根据接口类型设置对话显示的样式
     *
     * @param voiceChatMessage -nlu结果
     * @return 对话消息实体
     */
    public static LogMessage getLogMessage(VoiceChatMessage voiceChatMessage) {
        LogMgr.d(TAG, "result--->" + JsonTool.toJson(voiceChatMessage));
        Mixture mixture = mixtureProcessor.parse(voiceChatMessage.getMsg());
        LogMessage logMessage = new LogMessage();
        if (!TextUtils.isEmpty(mixture.getTtsDataValue())) {
            // The pattern is non-greedy. Each <py> block is removed on its own, and the text
            // between blocks is kept. "." does not cross line breaks.
            logMessage.setTtsAnswer(mixture.getTtsDataValue().replaceAll("<py>.*?</py>", ""));
        }
        logMessage.setLogId(voiceChatMessage.getLogId());
        // A null or empty feedback type becomes FEEDBACK_DEFAULT, "0".
        if (TextUtils.isEmpty(voiceChatMessage.getFeedBackType())) {
            logMessage.setFeedBackType(FEEDBACK_DEFAULT);
        } else {
            logMessage.setFeedBackType(voiceChatMessage.getFeedBackType());
        }
        // If the time text does not parse, the stack trace is printed and the create time stays
        // unset, while the rest of the message is still filled.
        try {
            logMessage.setCreateTime(dateToStamp(voiceChatMessage.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        logMessage.setReceivedTime(SystemUitls.getCurrentTime());

        // Local ASR results take precedence; the network NLU path runs only when the local list is
        // null or empty.
        if (mixture != null && mixture.getLocalASRList() != null && mixture.getLocalASRList().size() > 0) {
            setLocalAsr(mixture, logMessage);
        } else {
            // Any exception here, such as get(0) on an empty NLU list, is logged and the partly
            // filled message is still returned.
            try {
                NLU nlu = setLogMessage(mixture, logMessage);
                if (nluParseHashMap.get(nlu.getService()) != null) {
                    nluParseHashMap.get(nlu.getService()).parseResult(logMessage, nlu);
                }
            } catch (Exception e) {
                LogMgr.d("parse netAsr exception:" + e);
            }
        }
        return logMessage;
    }

    private static void setLocalAsr(Mixture mixture, LogMessage logMessage) {
        // Only the first local ASR entry is used.
        LocalASR localASR = (LocalASR) mixture.getLocalASRList().get(0);
        if (localASR.getEngineMode().equals(CHAT_STYLE_WAKEUP)) {
            logMessage.setMessageType(MessageTypeConstant.MESSAGE_TYPE_WAKEUP);
            logMessage.setRecongniseResult(localASR.getRecognitionResult());
        } else {
            // The local result is not a wakeup, so its recognition text is parsed as an NLU.
            // Passing an empty style and an empty code means a chat service maps to 20020 and an
            // alarm to 20016.
            NLU nlu = nluProcessor.parse(localASR.getRecognitionResult());
            logMessage.setMessageType(getServiceType(nlu.getService(), "",""));
            logMessage.setRecongniseResult(nlu.getText());
        }
        logMessage.setLocalRec(true);
    }

    @NonNull
    private static NLU setLogMessage(Mixture mixture, LogMessage logMessage) {
        if (mixture.getNetASRList() != null && mixture.getNetASRList().size() > 0) {
            NetASR netASR = (NetASR) mixture.getNetASRList().get(0);
            // Base URL and session id are joined directly, with no separator added.
            logMessage.setRecordUrl(UserRequestClient.getBaseUrl() + netASR.getSessionID());
        }
        // Only the first NLU entry is classified and returned for service-specific parsing.
        NLU nlu = (NLU) mixture.getNluList().get(0);
        String textStyle = "";
        String extra = "";

        // The NLU code becomes the extra that getServiceType checks; for the alarm service,
        // "ALARM_SET_TIMING" gives 20021.
        if (!TextUtils.isEmpty(nlu.getCode())) {
            extra = nlu.getCode();
        }
        logMessage.setLocalRec(false);
        logMessage.setRecongniseResult(nlu.getText());
        // Without a general section the style stays "", so a chat service falls through to 20020.
        if (nlu.getGeneral() != null) {
            String ttsAnswerExtra = nlu.getGeneral().getText();
            textStyle = nlu.getGeneral().getStyle();
            logMessage.setTtsAnswerExtra(ttsAnswerExtra);
        }
        logMessage.setMessageType(getServiceType(nlu.getService(), textStyle,extra));
        return nlu;
    }

    /**
     * @param service  The service type
     * @return the int  servicetype
     * @Description Get the service type according to the service ID
     */
    private static int getServiceType(String service, String textStyle ,String extra) {
        // Stays 0 when no branch matches, so an unlisted service gives type 0.
        int serviceType = 0;
        // Exits before the service is even checked while no Context has been set.
        if (GlobalConstant.getContext() == null) {
            LogMgr.e("getServiceType context is null");
            return serviceType;
        }
        LogMgr.d(TAG, service);
        if ("cn.yunzhisheng.audio".equals(service)) {
            serviceType = 20001;
        } else if ("cn.yunzhisheng.music".equals(service)
                || "cn.yunzhisheng.setting.mp".equals(service)
                ) {
            serviceType = 20002;
        } else if ("cn.yunzhisheng.chat".equals(service)) {
            // Inside the chat service the style picks the type; an unlisted or empty style gives
            // 20020.
            if (CHAT_STYLE_POEM.equals(textStyle)) {
                serviceType = 20005;
            } else if (CHAT_STYLE_CALENDAR.equals(textStyle)) {
                serviceType = 20006;
            } else if (CHAT_STYLE_CALCULATOR.equals(textStyle)) {
                serviceType = 20007;
            } else if (CHAT_STYLE_JOKE.equals(textStyle)) {
                serviceType = 20008;
            } else if (CHAT_STYLE_TRANSLATION.equals(textStyle)) {
                serviceType = 20009;
            } else if (CHAT_STYLE_BAIKE.equals(textStyle)) {
                serviceType = 20010;
            } else if (CHAT_STYLE_TRAFFIC.equals(textStyle)) {
                serviceType = 20013;
            } else if (CHAT_STYLE_ILLEGAL.equals(textStyle)) {
                serviceType = 20014;
            } else {
                serviceType = 20020;
            }
        } else if (CHAT_STYLE_TTS_ANWSER.equals(textStyle)){
            serviceType = 20022;
        }else if ("cn.yunzhisheng.weather".equals(service)) {
            serviceType = 20003;
        } else if ("cn.yunzhisheng.stock".equals(service)) {
            serviceType = 20004;
        } else if ("cn.yunzhisheng.setting".equals(service)) {
            serviceType = 20011;
        } else if ("cn.yunzhisheng.wakeupword".equals(service)) {
            serviceType = 20012;
        } else if ("cn.yunzhisheng.reminder".equals(service)) {
            serviceType = 20015;
        } else if ("cn.yunzhisheng.alarm".equals(service)) {
            // The extra is never null on either calling path, because it defaults to "". Any code
            // other than ALARM_SET_TIMING, including ALARM_SET, gives 20016.
            if(extra.equals(ALARM_SET_TIMING)){
                serviceType = 20021;
            }else{
                serviceType = 20016;
            }
        }else if ("cn.yunzhisheng.note".equals(service)) {
            serviceType = 20017;
        } else if ("cn.yunzhisheng.setting.common".equals(service)) {
            serviceType = 20018;
        } else if ("cn.yunzhisheng.error".equals(service)) {
            serviceType = 20999;
        } else if ("cn.yunzhisheng.news".equals(service)) {
            serviceType = 20019;
        }
        return serviceType;
    }

    /**
     * Output order follows the input, and each entry's user-edited flag is copied onto its
     * converted message.
     */
    public static List<LogMessage> getLogMsgFromServer(List<VoiceChatMessage> voiceChatMessages) {
        List<LogMessage> logMessageList = new ArrayList<>();
        for (VoiceChatMessage voiceChatMessage : voiceChatMessages) {
            LogMessage logMessage = NluParseUtils.getLogMessage(voiceChatMessage);
            if (logMessage != null) {
                logMessage.setUserEdited(voiceChatMessage.isUserEdited());
                logMessageList.add(logMessage);
            }
        }
        return logMessageList;
    }

    /**
     * Each call creates its own formatter, so concurrent calls never share one. The text is read
     * as "yyyy-MM-dd HH:mm:ss" in the default time zone and converted to epoch milliseconds.
     * Parsing starts at the beginning of the string, and text after a valid date is ignored.
     */
    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }
}
