/*
 * Writes SharedPreferences edits with Editor.apply() when the runtime has it, and with commit()
 * otherwise.
 */
package com.sl.cbclient.net;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EditorCompat {
    /**
     * Looked up once, when the class loads. It stays null on runtimes whose Editor lacks apply(),
     * which sends every call to commit().
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        Method result = null;
        try {
            result = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException ignored) {
            // no apply method
        }
        return result;
    }

    public static void apply(SharedPreferences.Editor editor) {
        try {
            if (applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException e) {
            // ignored
        } catch (IllegalAccessException e) {
            // ignored
        } catch (InvocationTargetException e) {
            // ignored
        }
        // Reached when apply() is missing or its reflective call throws. commit's boolean result
        // is discarded.
        editor.commit();
    }
}
