package com.oppo.operationManual;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: Robolectric, its host, launches the launcher activity. Saves a picture of
 * its window to target/main_screen.png and prints the column names that the screen shows.
 * Run with: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainOperationManualActivity activity = Robolectric.setupActivity(MainOperationManualActivity.class);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LinearLayout columns = (LinearLayout) activity.findViewById(R.id.content_linear_layout);
        for (int i = 0; i < columns.getChildCount(); i++) {
            System.out.println(((TextView) ((LinearLayout) columns.getChildAt(i)).getChildAt(1)).getText());
        }
        System.out.println("Picture of the main screen: target/main_screen.png");
    }
}
