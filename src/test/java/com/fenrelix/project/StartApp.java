/*
 * Runs the launcher activity under Robolectric with native graphics on a fixed 360×720dp xhdpi
 * screen, and turns each state it reaches into console text and a PNG. start() drives the steps
 * and hands show() the activity's decor view plus the decor view of any open dialog, and show()
 * prints their texts and paints both into one bitmap.
 */
package com.fenrelix.project;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: opens the launcher activity as a first start does, prints the texts on
 * screen and writes screenshots to app/target/screens/ (the terms dialog, then the home tab after OK).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppRun {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A null result means no dialog holding the OK view came up, and then only the first
        // screenshot is taken.
        Dialog terms = dialogWith(R.id.tv_ok);
        show("start", activity.getWindow().getDecorView(), terms == null ? null : terms.getWindow().getDecorView());
        if (terms != null) {
            tapIn(R.id.tv_ok, R.id.tv_ok);
            // The latest dialog may be the terms dialog, if it stayed open, or one that the tap
            // opened; it is drawn only while it is still showing.
            Dialog open = ShadowDialog.getLatestDialog();
            show("after-ok", activity.getWindow().getDecorView(),
                    open != null && open.isShowing() ? open.getWindow().getDecorView() : null);
        }
    }

    private static void show(String name, View screen, View dialog) throws Exception {
        System.out.println("== " + name + ": screen ==\n" + texts(screen));
        if (dialog != null) {
            System.out.println("== " + name + ": dialog ==\n" + texts(dialog));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The bitmap takes the screen view's laid-out size, and createBitmap needs a width and
        // height above 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // A black layer at alpha 120 of 255 dims the screen under the dialog.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            // Centres the dialog: on the 720px-wide screen a 600px-wide dialog shifts by
            // (720-600)/2 = 60px, and save/restore keeps that shift from reaching any later
            // drawing.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        // Each name gives one file, so a later run with the same name overwrites it.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
