/*
 * Keeps recent search terms in Hawk under one key as a comma-joined string, newest first and
 * capped at ten entries. saveSearchHistory reads, edits and rewrites that string; getHistoryList
 * splits it back into a list; removeHistory deletes the key.
 */
package com.garravia.mobile.utils;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description 搜索记录本地缓存
 */

public class HistorySearchUtils {
    // 历史记录的存储键
    private static String SEARCH_HISTORY = "history_search";

    /**
     * Working list, rebuilt from storage on each save.
     */
    private static List<String> historyList;

    //保存搜索记录
    public static void saveSearchHistory(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String string = Hawk.get(SEARCH_HISTORY, "");
        String[] split = string.split(",");
        historyList = new ArrayList<>(Arrays.asList(split));


        if (historyList.size() > 0) {
            // Moves an existing term to the front instead of duplicating it: saving "b" into
            // "a,b," gives "b,a,".
            for (int i = 0; i < historyList.size(); i++) {
                if (value.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }

            historyList.add(0, value);
            // After the insert, at most eleven entries exist, so a single removal keeps the newest
            // ten.
            if (historyList.size() > 10) {
                historyList.remove(historyList.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                builder.append(historyList.get(i) + ",");
            }

            Hawk.put(SEARCH_HISTORY, builder.toString());
        } else {
            String s = value + ",";
            Hawk.put(SEARCH_HISTORY, s);
        }
    }

    public static List<String> getHistoryList() {
        String string = Hawk.get(SEARCH_HISTORY, "");
        // An empty store yields a list with one empty string, because splitting "" returns [""];
        // the trailing comma adds no element.
        String[] split = string.split(",");
        return new ArrayList<>(Arrays.asList(split));
    }

    public static void removeHistory() {
        Hawk.delete(SEARCH_HISTORY);
    }
}
