/*
 * Walks one start-up path and records each screen on it. show draws the current window into a
 * bitmap, writes it under a numbered name and prints the visible texts, while launch moves from
 * the intro through the terms and the start screen to the working screen. The shot counter sets
 * the order of the files, so show is called in the order the screens are reached.
 */
package com.galtevik.app.galtevik_apptaxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.process_activity.activity.StipulationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README, "Start"): Robolectric hosts MainActivity with both stand-in servers
 * running, a driver taps through the terms and starts work, and the service's loop logs in. Each
 * screen reached is written to target/screens/ as a PNG and its texts to the console. Not a test:
 * the test command leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {
    /**
     * Numbers the screenshots from 01, in the order they are taken.
     */
    private int shot = 0;

    @Test
    public void launch() throws Exception {
        startDispatch();
        startGateway();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show("intro", main);

        StipulationActivity terms = openStarted(StipulationActivity.class, 5000);
        show("terms", terms);
        terms.findViewById(R.id.cbAllAgree).performClick();
        terms.findViewById(R.id.btnAgree).performClick();
        // The terms result is delivered to MainActivity by hand, as the OK that the terms screen
        // returns.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> main.findViewById(R.id.llCallStart).getVisibility() == View.VISIBLE, 10000);
        show("start", main);

        prepareService();
        main.findViewById(R.id.btnCallStart).performClick();
        // The click only asks for the service; once that request is seen, startService is called
        // and login can follow.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null, 10000);
        startService();
        waitForLogin();
        waitFor(() -> main.findViewById(R.id.flEnterWaitArea).getVisibility() == View.VISIBLE, 40000);
        show("business", main);
        System.out.println(dispatch.command("state"));
        System.out.println(gateway.command("state"));
    }

    private void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out window of nonzero size; the NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        file.getParentFile().mkdirs();
        // PNG is lossless, so the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("== " + name + " (" + file + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews, so their labels are printed too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
