/*
 * Keeps paging state for the Wi-Fi list. buildRequest makes a JSON request for 30 items on the
 * next page and clears the collected items unless more are being loaded. parsePage appends each
 * reply's data array and reports whether more items remain.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.callback.ConfigNetCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiListPager {
    private int pageNumber;
    private JSONArray items;
    private boolean hasMore;

    public void parsePage(String page, ConfigNetCallback callback) throws JSONException {
        // parse wifi list.
        JSONObject json = new JSONObject(page);
        if (items == null) {
            items = json.getJSONArray("data");
        } else {
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                items.put(array.get(i));
            }
        }

        pageNumber++;
        // More remain while fewer items are held than total. For example, 30 of a total of 45
        // gives true, and a second page of 15 reaches 45 and gives false.
        callback.onListLoaded(items, items.length() < json.getInt("total"));
    }

    public String buildRequest(boolean loadMore) {
        hasMore = loadMore;
        String request = null;
        if (!hasMore) {
            // A fresh list starts over, so the request asks for page_number 1.
            pageNumber = 0;
            items = null;
        }
        try {
            request = new JSONObject().put("page_size", 30).put("page_number", pageNumber + 1).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    public boolean isLoadingMore() {
        return hasMore;
    }
}
