/*
 * Reads and changes screen brightness in two ways. The system-wide way uses the Settings.System
 * keys "screen_brightness" and "screen_brightness_mode" (mode 1 is automatic, 0 is manual). The
 * per-window way uses the window's screenBrightness attribute, which ranges from 0 to 1. Every
 * setter clamps its input to 1–255 before use, and writes to system settings need the
 * WRITE_SETTINGS permission.
 */
package com.teldero.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtils {

    /**
     * True only when the mode setting reads exactly 1; a missing setting counts as manual.
     */
    public static boolean IsAutoBrightness(Context context) {
        boolean isAuto = true;

        try {
            if (android.provider.Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode") != 1) {
                isAuto = false;
            }
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
            isAuto = false;
        }
        return isAuto;
    }

    public static void setBrightnessMode(Activity activity, int mode) {
        android.provider.Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", mode);
    }

    /**
     * Returns the system value, or 0 if it cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        int brightness = 0;
        ContentResolver resolver = context.getContentResolver();

        try {
            brightness = android.provider.Settings.System.getInt(resolver, "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

    /**
     * Switches the whole system to manual mode first, then overrides brightness for this window
     * only; context must be an Activity for the cast. Example: 128 × 0.003921569 ≈ 0.502.
     */
    public static void setCurWindowBrightness(Context context, int brightness) {
        if (IsAutoBrightness(context)) {
            stopAutoBrightness(context);
        }

        Activity activity = (Activity) context;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();

        if (brightness < 1) {
            brightness = 1;
        }

        if (brightness > 255) {
            brightness = 255;
        }

        // 0.003921569F == 1/255
        attributes.screenBrightness = (float) brightness * 0.003921569F;
        activity.getWindow().setAttributes(attributes);
    }

    public static void setSystemBrightness(Context context, int brightness) {
        if (brightness < 1) {
            brightness = 1;
        }

        if (brightness > 255) {
            brightness = 255;
        }

        saveBrightness(context, brightness);
    }

    public static void stopAutoBrightness(Context context) {
        android.provider.Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 0);
    }

    public static void startAutoBrightness(Context context) {
        android.provider.Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 1);
    }

    public static void saveBrightness(Context context, int brightness) {
        Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");
        android.provider.Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
        // Notifying the setting's URI lets content observers of screen_brightness pick up the new
        // value.
        context.getContentResolver().notifyChange(uri, null);
    }

    /**
     * Window-only variant that tolerates a null activity or window and logs a failing
     * setAttributes. 255 / 255.0 gives a full 1.0, and 0 is first raised to 1, giving about
     * 0.0039.
     */
    public static void setLocalScreenBright(Activity activity, int brightness) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (brightness < 1) {
                    brightness = 1;
                }

                if (brightness > 255) {
                    brightness = 255;
                }

                WindowManager.LayoutParams attributes = window.getAttributes();
                float value = (float) brightness / 255.0F;
                attributes.screenBrightness = value;

                try {
                    window.setAttributes(attributes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
