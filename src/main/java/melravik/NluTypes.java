/*
 * Holds the generic NLU type for each recognized domain and the default table that maps domain
 * keys to those types. Each constant uses a Gson TypeToken subclass, so the full parameterized
 * type, such as NLU<MusicIntent,MusicResult>, survives erasure and can be handed to a converter.
 * DefaultNluTypes builds a fresh LinkedHashMap of these constants on every call. MelraVik's
 * builder overlays caller entries on that map, wraps it read-only and passes it to a TypeLookup
 * factory.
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
import melravik.scheme.Intent.NullIntent;
import melravik.scheme.LocalSearchIntent;
import melravik.scheme.MapIntent;
import melravik.scheme.MusicIntent;
import melravik.scheme.MusicResult;
import melravik.scheme.NLU;
import melravik.scheme.NewsIntent;
import melravik.scheme.NewsResult;
import melravik.scheme.NoteIntent;
import melravik.scheme.ReminderIntent;
import melravik.scheme.Result.NullResult;
import melravik.scheme.SMSIntent;
import melravik.scheme.SettingExtIntent;
import melravik.scheme.SettingIntent;
import melravik.scheme.StockIntent;
import melravik.scheme.StockResult;
import melravik.scheme.TrafficControlIntent;
import melravik.scheme.TrafficControlResult;
import melravik.scheme.TrafficIntent;
import melravik.scheme.WeatherIntent;
import melravik.scheme.WeatherResult;
import melravik.scheme.YPCallIntent;

/**
 * Fields in an interface are implicitly public static final, so these types are built once, when
 * the interface is initialized, and shared by every implementation.
 */
interface NluTypes {
    /**
     * The trailing {} makes an anonymous subclass whose superclass signature keeps the type
     * arguments. Without it, getType could not read them back through reflection.
     */
    Type musicType = new TypeToken<NLU<MusicIntent,MusicResult>>() {}.getType();
    Type audioType = new TypeToken<NLU<AudioIntent,AudioResult>>() {}.getType();
    Type alarmType = new TypeToken<NLU<AlarmIntent,NullResult>>() {}.getType();
    /**
     * settingType is not placed in the default table below; the setting keys there use
     * settingExtType instead.
     */
    Type settingType = new TypeToken<NLU<SettingIntent,NullResult>>() {}.getType();
    Type settingExtType = new TypeToken<NLU<SettingExtIntent,NullResult>>() {}.getType();
    Type reminderType = new TypeToken<NLU<ReminderIntent,NullResult>>() {}.getType();
    Type stockType = new TypeToken<NLU<StockIntent,StockResult>>() {}.getType();
    Type weatherType = new TypeToken<NLU<WeatherIntent,WeatherResult>>() {}.getType();
    Type appType = new TypeToken<NLU<APPIntent,NullResult>>() {}.getType();
    /**
     * Answer, connect, wakeup word, setting map and error each get their own constant, but all of
     * them share the type NLU<NullIntent,NullResult>.
     */
    Type answerType = new TypeToken<NLU<NullIntent,NullResult>>() {}.getType();
    Type callType = new TypeToken<NLU<CallIntent,NullResult>>() {}.getType();
    Type contactType = new TypeToken<NLU<ContactIntent,NullResult>>() {}.getType();
    Type smsType = new TypeToken<NLU<SMSIntent,NullResult>>() {}.getType();
    Type flightType = new TypeToken<NLU<FlightIntent,NullResult>>() {}.getType();
    Type localSearchType = new TypeToken<NLU<LocalSearchIntent,NullResult>>() {}.getType();
    Type mapType = new TypeToken<NLU<MapIntent,NullResult>>() {}.getType();
    Type trafficType = new TypeToken<NLU<TrafficIntent,NullResult>>() {}.getType();
    Type connectType = new TypeToken<NLU<NullIntent,NullResult>>() {}.getType();
    Type trafficControlType = new TypeToken<NLU<TrafficControlIntent,TrafficControlResult>>() {}.getType();
    Type broadcastType = new TypeToken<NLU<BroadcastIntent,NullResult>>() {}.getType();
    Type wakeupWordType = new TypeToken<NLU<NullIntent,NullResult>>() {}.getType();
    Type hotlineType = new TypeToken<NLU<YPCallIntent,NullResult>>() {}.getType();
    Type settingMapType = new TypeToken<NLU<NullIntent,NullResult>>() {}.getType();
    Type cookBookType = new TypeToken<NLU<CookBookIntent,NullResult>>() {}.getType();
    Type errorType = new TypeToken<NLU<NullIntent,NullResult>>() {}.getType();
    Type noteType = new TypeToken<NLU<NoteIntent,NullResult>>() {}.getType();
    Type newsType  = new TypeToken<NLU<NewsIntent,NewsResult>>() {}.getType();
    // Chat replies are mapped to the raw NLU class.
    Type chatType = NLU.class;

    /**
     * Callers may modify the returned map: MelraVik's builder merges its own entries into the
     * result of DefaultNluTypes before making it read-only.
     */
    Map<String, Type> getTypes();

    /**
     * Default domain table for MelraVik. A domain not listed here has no entry in the merged map
     * unless it is added with putType.
     */
    final class DefaultNluTypes implements NluTypes {
        @Override
        public Map<String, Type> getTypes() {
            // A LinkedHashMap keeps the insertion order below when the map is iterated. A new
            // instance on every call means one caller's merge into it is never seen by the next
            // call.
            Map<String, Type> map = new LinkedHashMap<String, Type>();
            map.put("cn.yunzhisheng.music", musicType);
            map.put("cn.yunzhisheng.audio", audioType);
            // The three setting domain keys all resolve to the extended setting type, so they map
            // to the same NLU<SettingExtIntent,NullResult>.
            map.put("cn.yunzhisheng.setting", settingExtType);
            map.put("cn.yunzhisheng.setting.common", settingExtType);
            map.put("cn.yunzhisheng.setting.mp", settingExtType);
            map.put("cn.yunzhisheng.alarm", alarmType);
            map.put("cn.yunzhisheng.reminder", reminderType);
            map.put("cn.yunzhisheng.note", noteType);
            map.put("cn.yunzhisheng.stock", stockType);
            map.put("cn.yunzhisheng.weather", weatherType);
            map.put("cn.yunzhisheng.appmgr", appType);
            map.put("cn.yunzhisheng.chat", chatType);
            // ANSWER is the only key here without a dotted prefix.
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
            map.put("cn.yunzhisheng.hotline", hotlineType);
            map.put("cn.yunzhisheng.setting.map", settingMapType);
            map.put("cn.yunzhisheng.cookbook", cookBookType);
            map.put("cn.yunzhisheng.error", errorType);
            map.put("cn.yunzhisheng.news", newsType);
            // The table holds 29 distinct keys. If a key were put twice, the later put would
            // replace the type but keep that key's original position in iteration order.
            return map;
        }
    }
}
