/*
 * Mirrors NluTypes for Mixture results. Each constant captures a full Mixture<Intent,Result> type
 * through a Gson TypeToken subclass, and DefaultSchemeTypes builds the default domain table from
 * these constants. MixtureParser's builder calls getTypes, overlays its own entries and hands the
 * read-only result to a map-based TypeLookup factory. The table has every domain key of NluTypes
 * plus wechat, translation, scene mode, illegal and global command entries, 34 in all.
 */
package melravik;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import melravik.scheme.APPIntent;
import melravik.scheme.AlarmIntent;
import melravik.scheme.AudioIntent;
import melravik.scheme.AudioResult;
import melravik.scheme.BroadcastIntent;
import melravik.scheme.CallIntent;
import melravik.scheme.ContactIntent;
import melravik.scheme.CookBookIntent;
import melravik.scheme.FlightIntent;
import melravik.scheme.GlobalCmdIntent;
import melravik.scheme.Intent.NullIntent;
import melravik.scheme.LocalSearchIntent;
import melravik.scheme.MapIntent;
import melravik.scheme.Mixture;
import melravik.scheme.MusicIntent;
import melravik.scheme.MusicResult;
import melravik.scheme.NewsIntent;
import melravik.scheme.NewsResult;
import melravik.scheme.NoteIntent;
import melravik.scheme.ReminderIntent;
import melravik.scheme.Result.NullResult;
import melravik.scheme.SMSIntent;
import melravik.scheme.SceneModeIntent;
import melravik.scheme.SettingExtIntent;
import melravik.scheme.SettingIntent;
import melravik.scheme.StockIntent;
import melravik.scheme.StockResult;
import melravik.scheme.TrafficControlIntent;
import melravik.scheme.TrafficControlResult;
import melravik.scheme.TrafficIntent;
import melravik.scheme.TranslateIntent;
import melravik.scheme.TranslateResult;
import melravik.scheme.WeatherIntent;
import melravik.scheme.WeatherResult;
import melravik.scheme.WechatIntent;
import melravik.scheme.WechatResult;
import melravik.scheme.YPCallIntent;

/**
 * Unlike NluTypes, this interface declares no getTypes method. Its constants are implicitly public
 * static final and are built once, when the interface is initialized.
 */
interface SchemeTypes {
    /**
     * Each {} creates an anonymous TypeToken subclass whose superclass signature holds the type
     * arguments that getType reads back.
     */
    Type musicType = new TypeToken<Mixture<MusicIntent,MusicResult>>() {}.getType();
    Type audioType = new TypeToken<Mixture<AudioIntent,AudioResult>>() {}.getType();
    Type alarmType = new TypeToken<Mixture<AlarmIntent,NullResult>>() {}.getType();
    /**
     * settingType is not used by the default table; the three setting keys map to settingExtType
     * instead.
     */
    Type settingType = new TypeToken<Mixture<SettingIntent,NullResult>>() {}.getType();
    Type settingExtType = new TypeToken<Mixture<SettingExtIntent,NullResult>>() {}.getType();
    Type reminderType = new TypeToken<Mixture<ReminderIntent,NullResult>>() {}.getType();
    Type stockType = new TypeToken<Mixture<StockIntent,StockResult>>() {}.getType();
    Type weatherType = new TypeToken<Mixture<WeatherIntent,WeatherResult>>() {}.getType();
    Type appType = new TypeToken<Mixture<APPIntent,NullResult>>() {}.getType();
    /**
     * Answer, connect, wakeup word, setting map, error and illegal all use
     * Mixture<NullIntent,NullResult>, each as a separate constant.
     */
    Type answerType = new TypeToken<Mixture<NullIntent,NullResult>>() {}.getType();
    Type callType = new TypeToken<Mixture<CallIntent,NullResult>>() {}.getType();
    Type contactType = new TypeToken<Mixture<ContactIntent,NullResult>>() {}.getType();
    Type smsType = new TypeToken<Mixture<SMSIntent,NullResult>>() {}.getType();
    Type flightType = new TypeToken<Mixture<FlightIntent,NullResult>>() {}.getType();
    Type localSearchType = new TypeToken<Mixture<LocalSearchIntent,NullResult>>() {}.getType();
    Type mapType = new TypeToken<Mixture<MapIntent,NullResult>>() {}.getType();
    Type trafficType = new TypeToken<Mixture<TrafficIntent,NullResult>>() {}.getType();
    Type connectType = new TypeToken<Mixture<NullIntent,NullResult>>() {}.getType();
    Type trafficControlType = new TypeToken<Mixture<TrafficControlIntent,TrafficControlResult>>() {}.getType();
    Type broadcastType = new TypeToken<Mixture<BroadcastIntent,NullResult>>() {}.getType();
    Type wakeupWordType = new TypeToken<Mixture<NullIntent,NullResult>>() {}.getType();
    /**
     * The wechat, translation, scene mode, global command and illegal types exist only here and
     * have no counterpart in NluTypes.
     */
    Type wechatType = new TypeToken<Mixture<WechatIntent,WechatResult>>() {}.getType();
    Type hotlineType = new TypeToken<Mixture<YPCallIntent,NullResult>>() {}.getType();
    Type translationType = new TypeToken<Mixture<TranslateIntent,TranslateResult>>() {}.getType();
    Type settingMapType = new TypeToken<Mixture<NullIntent,NullResult>>() {}.getType();
    Type errorType = new TypeToken<Mixture<NullIntent,NullResult>>() {}.getType();
    Type sceneModeType = new TypeToken<Mixture<SceneModeIntent,NullResult>>() {}.getType();
    Type illegalType = new TypeToken<Mixture<NullIntent,NullResult>>() {}.getType();
    Type cookBookType = new TypeToken<Mixture<CookBookIntent,NullResult>>() {}.getType();
    Type globalCmdType = new TypeToken<Mixture<GlobalCmdIntent,NullResult>>() {}.getType();
    Type noteType = new TypeToken<Mixture<NoteIntent,NullResult>>() {}.getType();
    Type newsType = new TypeToken<Mixture<NewsIntent,NewsResult>>() {}.getType();
    // Chat replies are mapped to the raw Mixture class.
    Type chatType = Mixture.class;



    /**
     * The class is final, so the table cannot be extended by subclassing. Callers add domains by
     * merging into the returned map instead, as MixtureParser's builder does.
     */
    final class DefaultSchemeTypes implements SchemeTypes {
        public Map<String, Type> getTypes() {
            // A new LinkedHashMap on each call keeps insertion order and gives each caller its own
            // map to modify.
            Map<String, Type> map = new LinkedHashMap<String, Type>();
            map.put("cn.yunzhisheng.music", musicType);
            map.put("cn.yunzhisheng.audio", audioType);
            // The three setting keys share settingExtType.
            map.put("cn.yunzhisheng.setting", settingExtType);
            map.put("cn.yunzhisheng.setting.common", settingExtType);
            map.put("cn.yunzhisheng.setting.mp", settingExtType);
            map.put("cn.yunzhisheng.alarm", alarmType);
            map.put("cn.yunzhisheng.reminder", reminderType);
            map.put("cn.yunzhisheng.stock", stockType);
            map.put("cn.yunzhisheng.weather", weatherType);
            map.put("cn.yunzhisheng.appmgr", appType);
            map.put("cn.yunzhisheng.chat", chatType);
            // ANSWER is the only key without a dotted prefix.
            map.put("ANSWER", answerType);
            map.put("cn.yunzhisheng.call", callType);
            map.put("cn.yunzhisheng.contact", contactType);
            map.put("cn.yunzhisheng.sms", smsType);
            map.put("cn.yunzhisheng.flight", flightType);
            map.put("cn.yunzhisheng.localsearch", localSearchType);
            map.put("cn.yunzhisheng.map", mapType);
            map.put("cn.yunzhisheng.traffic", trafficType);
            map.put("cn.yunzhisheng.connect", connectType);
            map.put("cn.yunzhisheng.broadcast", broadcastType);
            map.put("cn.yunzhisheng.traffic.control", trafficControlType);
            map.put("cn.yunzhisheng.wakeupword", wakeupWordType);
            map.put("cn.yunzhisheng.wechat", wechatType);
            map.put("cn.yunzhisheng.hotline", hotlineType);
            map.put("cn.yunzhisheng.translation", translationType);
            map.put("cn.yunzhisheng.setting.map", settingMapType);
            map.put("cn.yunzhisheng.error", errorType);
            map.put("cn.yunzhisheng.scenemode", sceneModeType);
            map.put("cn.yunzhisheng.illegal", illegalType);
            map.put("cn.yunzhisheng.cookbook", cookBookType);
            map.put("cn.yunzhisheng.global.cmd", globalCmdType);
            map.put("cn.yunzhisheng.note", noteType);
            map.put("cn.yunzhisheng.news", newsType);

            // The table holds 34 distinct keys. Putting an existing key again would change its
            // type but keep its first position in iteration order.
            return map;
        }
    }
}
