package elnenix.com;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import elnenix.com.activity.Login;

/** The start: the host's part (API stand-in, Picasso provider), then the launcher activity, shown as a PNG and its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + Host.standIn().apiUrl());
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        Host.waitFor(() -> Host.texts(login.getWindow().getDecorView()).size() > 3);
        File png = new File("target/start.png");
        Host.screenshot(login, png);
        System.out.println("Screen (" + png + "):");
        for (String text : Host.texts(login.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
