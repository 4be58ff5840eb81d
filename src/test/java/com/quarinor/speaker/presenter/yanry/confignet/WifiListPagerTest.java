/*
 * Drives WifiListPager without any device. buildRequest yields the JSON request for a page.
 * parsePage takes a page reply and, through onListLoaded, passes on all items collected so far and
 * whether more remain. The callback stores these in items and more.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paging of the speaker's Wi-Fi list: pages of 30, collected until total. */
@RunWith(RobolectricTestRunner.class)
public class WifiListPagerTest {
    private JSONArray items;
    private boolean more;
    private final ConfigNetCallback callback = new ConfigNetCallback() {
        public void onErrorCode(int errorCode) { }
        public void onDeviceFound(DeviceInfo device) { }
        public void onListLoaded(JSONArray array, boolean hasMore) { items = array; more = hasMore; }
        public void onRequestFailed() { }
        public void onDataError() { }
        public boolean onConfigConfirmed() { return false; }
    };

    /**
     * Builds a reply shaped like the speaker's: count entries of name, MAC, level and security
     * flags, starting at index from, plus the total.
     */
    private static String page(int from, int count, int total) {
        JSONArray data = new JSONArray();
        for (int i = from; i < from + count; i++) {
            data.put(new JSONArray().put("net" + i).put("00:00:00:00:00:00").put(3).put("[WPA2-PSK-CCMP][ESS]"));
        }
        return "{\"data\":" + data + ",\"total\":" + total + "}";
    }

    @Test
    public void collectsPagesUntilTotal() throws Exception {
        WifiListPager pager = new WifiListPager();
        // false asks for the first page: size 30, number 1.
        assertEquals("{\"page_size\":30,\"page_number\":1}", pager.buildRequest(false));
        pager.parsePage(page(0, 30, 45), callback);
        assertTrue(more);
        // true continues: after one page of 30 out of 45, page 2 comes next.
        assertEquals("{\"page_size\":30,\"page_number\":2}", pager.buildRequest(true));
        pager.parsePage(page(30, 15, 45), callback);
        // The second reply's 15 join the first 30 to give all 45, so no more remain.
        assertEquals(45, items.length());
        assertFalse(more);
        // A fresh first request starts over.
        assertEquals("{\"page_size\":30,\"page_number\":1}", pager.buildRequest(false));
        // After the restart only the new page's 2 entries are held, not 47.
        pager.parsePage(page(0, 2, 2), callback);
        assertEquals(2, items.length());
    }
}
