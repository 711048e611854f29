/*
 * Scans numbers out of a path string with one cursor, pos, which is package-visible. nextFloat
 * reads a number and then skips separators, leaving pos on the next token; advance steps over a
 * single character that is not a number.
 */
package com.yy.only.utils;

/**
 * 读取路径数据中的数字，数字之间以空白或逗号分隔（如 "10-5" 读作 10 与 -5，"1.5.5" 读作 1.5 与 .5）
 */
final class PathDataReader {
    private final String text;

    int pos;

    PathDataReader(String text) {
        this.text = text;
    }

    void skipSeparators() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c != ' ' && c != ',' && c != '\t' && c != '\n' && c != '\r') {
                break;
            }
            pos++;
        }
    }

    void advance() {
        pos++;
    }

    float nextFloat() {
        int start = pos;
        // One leading sign is taken. A second dot, or any other non-digit, ends the mantissa, so
        // "10-5" stops before the minus sign.
        if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')) {
            pos++;
        }
        boolean dot = false;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '.' && !dot) {
                dot = true;
            } else if (c < '0' || c > '9') {
                break;
            }
            pos++;
        }
        if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
            int mark = pos++;
            if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')) {
                pos++;
            }
            int digits = pos;
            while (pos < text.length() && text.charAt(pos) >= '0' && text.charAt(pos) <= '9') {
                pos++;
            }
            // An exponent letter with no digits after it, as in "2e", is not consumed: pos returns
            // to the letter and only "2" is parsed.
            if (pos == digits) {
                pos = mark;
            }
        }
        float value;
        try {
            // An empty or sign-only slice, as happens at a letter or at "-", fails to parse and
            // yields 0. At a letter, pos does not move, so the caller must advance past it.
            value = Float.parseFloat(text.substring(start, pos));
        } catch (NumberFormatException e) {
            value = 0f;
        }
        skipSeparators();
        return value;
    }
}
