package com.zendalia.WomenBlazerPhotoSuit;

import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** Each test has its own storage folders, while FileProvider keeps the roots it read first. */
final class TestStorage {
    private TestStorage() {
    }

    /** The folder CreationsActivity lists from Android 10 on, under the provider's external root. */
    static File creationsDir() throws Exception {
        // Moving the public Pictures folder under the external root keeps it inside the provider's
        // external root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider caches its roots in this private static map; clearing it makes the next
        // lookup read this test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "images");
        dir.mkdirs();
        return dir;
    }
}
