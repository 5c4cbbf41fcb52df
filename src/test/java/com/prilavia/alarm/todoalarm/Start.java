package com.prilavia.alarm.todoalarm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prilavia.alarm.todoalarm.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): launches MainActivity at phone size (robolectric.properties), lets it settle and writes
 * the screen to target/screen.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        TestHost.setUp();
        MainActivity activity = TestHost.launch();
        write(activity.getWindow().getDecorView(), "target/screen.png");
    }

    /**
     * Draws the view into a PNG file.
     */
    public static void write(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
