package elnenix.com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubapi.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part that a phone and the company's server would do: the API stand-in, Picasso's provider, waiting for replies. */
public final class Host {

    private static ApiServer server;

    private Host() {
    }

    /** Starts the API stand-in once per JVM (the app keeps its Retrofit client), fresh data for each caller. */
    public static ApiServer standIn() throws IOException {
        if (server == null) {
            server = ApiServer.start(new File("stubs/server/data.json"));
            System.setProperty("elnenix.api.url", server.apiUrl());
            System.setProperty("elnenix.photo.url", server.photoUrl());
            System.setProperty("elnenix.speedtest.url", server.speedTestUrl());
        } else {
            server.reset();
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper until the condition holds, as a phone would while a reply is on its way. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown views, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
