package com.yy.only.report;

/**
 * 统计事件链
 */
public final class ThemeEventChain {

    /**
     * Each row is one funnel in order, and an event counts only right after the entry before it in
     * its row. Shared names (theme_view_1, theme_view_2) sit only at index 0. previousEvent uses
     * the first matching row, so a name placed mid-row in two rows would take the first row's
     * predecessor.
     */
    private final static String[][] CHAINS = new String[][]{
            {
                    "theme_view_1",
                    "theme_apply_a",
                    "theme_apply_succ_a",
                    "theme_unlock_a"},
            {
                    "theme_view_1",
                    "theme_edit_b",
                    "theme_save_b",
                    "theme_apply_b",
                    "theme_apply_succ_b",
                    "theme_unlock_b",
                    "theme_share_b"},
            {
                    "theme_view_1",
                    "theme_share_c"},
            {
                    "theme_create_1",
                    "theme_save_d",
                    "theme_apply_d",
                    "theme_apply_succ_d",
                    "theme_unlock_d",
                    "theme_share_d"},

            {
                    "theme_view_2",
                    "theme_apply_h",
                    "theme_apply_succ_h",
                    "theme_unlock_h"},
            {
                    "theme_view_2",
                    "theme_edit_i",
                    "theme_save_i",
                    "theme_apply_i",
                    "theme_apply_succ_i",
                    "theme_unlock_i",
                    "theme_share_i"},
            {
                    "theme_view_2",
                    "theme_share_j"},
            {
                    "theme_create_2",
                    "theme_save_k",
                    "theme_apply_k",
                    "theme_apply_succ_k",
                    "theme_unlock_k",
                    "theme_share_k"},
    };

    /**
     * 获取事件前置
     */
    public static String previousEvent(String eventName) {
        // Example: "theme_save_b" gives "theme_edit_b", and "theme_view_1" gives null as a chain
        // start. Null or unknown names also give null, which ThemeReporter treats as always
        // eligible.
        if (eventName != null) {
            for (int index = 0; index < CHAINS.length; index++) {
                String[] es = CHAINS[index];
                for (int j = 0; j < es.length; j++) {
                    if (es[j].equals(eventName)) {
                        if (j == 0) {
                            return null;
                        }
                        return es[j - 1];
                    }
                }
            }
        }
        return null;
    }
}
