/*
 * Static string helpers: a reflective dump of an object's own instance fields, a single-character
 * tokenizer that drops empty tokens, a null-aware equality test, and empty or blank checks where
 * only tab, newline, carriage return and space count as blank.
 */
package com.linecorp.foodcam.android.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public final class StringUtils {
    private static final Logger LOG = new Logger("food");

    /**
     * 객체의 필드들을 문자로 만들어준다.
     * private 필드들도 값을 강제로 문자열로 만들어준다.
     */
    public static String dump(Object o) {
        StringBuffer buffer = new StringBuffer();

        // A null o throws NullPointerException here; fields come from the runtime class only,
        // since getDeclaredFields leaves out inherited ones.
        Class<? extends Object> c = o.getClass();
        buffer.append(c.getCanonicalName());
        buffer.append("[").append("\n");
        Field[] fields = c.getDeclaredFields();
        // Forcing access on every field at once lets private values be read in the loop below.
        AccessibleObject.setAccessible(fields, true);
        for (Field v : fields) {
            // Skips names containing '$', such as an inner class's reference to its outer
            // instance, plus transient and static fields.
            if (v.getName().indexOf('$') == -1
                    && !Modifier.isTransient(v.getModifiers())
                    && !Modifier.isStatic(v.getModifiers())) {
                try {
                    Object fieldValue = v.get(o);
                    buffer.append("\t").append(v.getName()).append(":");
                    // Values print through their toString, and null prints as (null); a field n
                    // holding 3 gives the line "\tn:3".
                    if (fieldValue != null)
                        buffer.append(fieldValue);
                    else
                        buffer.append("(null)");

                    buffer.append("\n");
                } catch (IllegalAccessException e) {
                    LOG.error("", e);
                }
            }
        }
        buffer.append("]");
        return buffer.toString();

    }

    public static String[] split(String string, char delimiter) {
        if (string == null) {
            return null;
        }

        int len = string.length();
        if (len == 0) {
            return new String[0];
        }

        List<String> tokens = new ArrayList<String>();

        // Tracks whether any non-delimiter char appeared since the last delimiter, so runs of
        // delimiters make no empty tokens; split(",a,,b,", ',') gives ["a", "b"].
        boolean isLastTokenMeaningful = false;
        int tokStart = 0;
        for (int i = 0; i < len; ++i) {
            if (string.charAt(i) == delimiter) {
                if (isLastTokenMeaningful) {
                    tokens.add(string.substring(tokStart, i));
                    isLastTokenMeaningful = false;
                }
                tokStart = i + 1;
            } else {
                isLastTokenMeaningful = true;
            }
        }

        // Adds the tail token when the string does not end with the delimiter; a string made only
        // of delimiters gives an empty array.
        if (isLastTokenMeaningful) {
            tokens.add(string.substring(tokStart, len));
        }

        return tokens.toArray(new String[tokens.size()]);

    }

    /**
     * Two nulls compare equal; a null and a non-null never do.
     */
    public static boolean equals(final String s1, final String s2) {
        if (s1 == null) {
            return s2 == null;
        }

        return s1.equals(s2);
    }

    /**
     * Null or empty gives false; any char other than the four listed, even a form feed, makes the
     * string not blank.
     */
    public static boolean isNotBlank(final String string) {
        if (isEmpty(string))
            return false;

        int stringSize = string.length();
        for (int i = 0; i < stringSize; i++) {
            char no = string.charAt(i);
            if ((no != '\t') && (no != '\n') && (no != '\r') && (no != ' ')) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !StringUtils.isEmpty(str);
    }

}
