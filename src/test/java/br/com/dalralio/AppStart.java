/*
 * Brings up the launcher screen against a local CarrierServer, lets the main looper run until the
 * screen has content, then prints its visible texts and draws it into a fixed-size bitmap saved as
 * PNG. The server is stopped in a finally block, whatever step fails.
 */
package br.com.dalralio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start launcher (README "Start"): plays the device's part only. The carrier-server
 * stand-in is started on 127.0.0.1 (port: -Dport, default 9292) and the app is pointed at it
 * through dalralio.server; then the launcher activity named by the manifest is started, the
 * texts its screen shows are printed and the screen is written to target/start/screen.png.
 * Not matched by the test patterns: it runs only when named (-Dtest=AppStart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Integer.parseInt throws on a non-numeric -Dport value, so the run fails before any
        // server starts.
        int port = Integer.parseInt(System.getProperty("port", "9292"));
        stubs.server.CarrierServer server = stubs.server.CarrierServer.start(port);
        // Set before the activity is built so that every request it makes through
        // OkHttpClientUtils.redirect goes to this server's scheme, host and port.
        System.setProperty("dalralio.server", "http://127.0.0.1:" + server.getPort());
        System.out.println("Carrier-server stand-in on http://127.0.0.1:" + server.getPort());
        try {
            // The launcher class is taken from the package's launch intent, so the screen shown is
            // whichever activity the manifest marks as launcher.
            Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs the main looper until the content frame has at least one child; a screen that
            // sets no content fails after 10 seconds inside waitFor.
            waitFor(() -> activity.findViewById(android.R.id.content) != null
                    && ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + launcher.getSimpleName());
            print(root);

            // Measured and laid out at exactly 480 by 800 so the view tree fills the bitmap
            // created below, which has the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // ARGB_8888 bitmaps start transparent, so the white fill keeps areas with no
            // background from coming out clear in the PNG.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            File png = new File("target/start/screen.png");
            // Creates target/start if it is missing; the path is relative to the run's working
            // directory.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree, so
     * both INVISIBLE and GONE stop the descent.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText with no text prints its hint in brackets, e.g. an empty field hinted CPF
            // prints [CPF]; any other TextView prints its text as it is, and an empty result is
            // not printed.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
