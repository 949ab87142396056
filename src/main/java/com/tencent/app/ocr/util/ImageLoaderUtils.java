/*
 * Tells whether a context still has a live activity behind it: false when it is, or directly
 * wraps, an activity that is finishing or destroyed, and true otherwise.
 */
package com.tencent.app.ocr.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {
    public ImageLoaderUtils() {
    }

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else {
            // Only one level of wrapping is unwrapped; an application context, a null context or a
            // deeper wrapper all return true.
            if (context instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    return !isDestroy(activity);
                }
            }

            return true;
        }
    }

    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            return activity.isFinishing() || activity.isDestroyed();
        }
    }
}
