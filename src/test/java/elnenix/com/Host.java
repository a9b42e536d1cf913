package elnenix.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import elnenix.com.Utility.PrefUtils;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;
import okhttp3.OkHttpClient;
import stubapi.ApiServer;
import stubapi.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that a phone and the company's server would do (the API stand-in, Picasso's provider, waiting for
 * replies), and the steps every test takes as a user would: signing in, the drawer, pickers, toasts, list rows.
 */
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

    /** Runs the main looper until every call to the stand-in has been answered and handled. */
    public static void settle() {
        OkHttpClient client = (OkHttpClient) APIClient.getClient().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the user that the stand-in's login answers, as Login does on success. */
    public static UserDetail logIn(String company, String code, String password) {
        try {
            String reply = APIClient.getClient().create(APIInterface.class).Login(company, code, password).execute().body().string();
            UserDetail user = new Gson().fromJson(reply, UserDetail.class);
            PrefUtils.setCurrentUser(user, RuntimeEnvironment.getApplication());
            return user;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Signs in to company 1 and opens DashBoard, with a notification's extras (name, value, ...) if given, once its replies are in. */
    public static DashBoard signIn(String code, String password, String... extras) {
        logIn("1", code, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoard.class);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        DashBoard dash = Robolectric.buildActivity(DashBoard.class, intent).setup().get();
        settle();
        return dash;
    }

    /** An item of the drawer (the navigation view's header). */
    public static View drawer(DashBoard dash, int id) {
        return ((NavigationView) dash.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    /** Taps a shown drawer item and returns the page of the given class (the screen or a tab of it) once its replies are in. */
    public static <T extends Fragment> T open(DashBoard dash, int navId, Class<T> page) {
        View item = drawer(dash, navId);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        settle();
        return page(dash, page);
    }

    /** The newest page of the class on screen, tab pages included. */
    public static <T extends Fragment> T page(DashBoard dash, Class<T> page) {
        T out = page(dash.getSupportFragmentManager().getFragments(), page);
        if (out == null) {
            throw new AssertionError("no " + page.getSimpleName() + " on screen");
        }
        return out;
    }

    private static <T extends Fragment> T page(List<Fragment> fragments, Class<T> page) {
        T out = null;
        for (Fragment f : fragments) {
            if (page.isInstance(f) && f.isAdded()) {
                out = page.cast(f);
            }
            T nested = f.isAdded() ? page(f.getChildFragmentManager().getFragments(), page) : null;
            if (nested != null) {
                out = nested;
            }
        }
        return out;
    }

    /** The row at a position of a shown list, scrolled into view (again if the list is filled anew meanwhile). */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> {
            if (list.findViewHolderForAdapterPosition(position) != null) {
                return true;
            }
            list.scrollToPosition(position);
            return false;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view with this id inside the view and lets the app answer. */
    public static void click(View view, int id) {
        view.findViewById(id).performClick();
        settle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The part of a label's text that its width shows on one line. */
    public static String shown(TextView label) {
        String text = label.getText().toString();
        return text.substring(0, label.getPaint().breakText(text, true, label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight(), null));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the latest toast says this, then until the calls sent along with it are answered. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
        settle();
    }

    public static DatePickerDialog datePicker() {
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the day in the open date picker and presses OK. */
    public static void pickDate(Calendar day) {
        DatePickerDialog picker = datePicker();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks the time in the open time picker and presses OK. */
    public static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Answers the camera that the activity asked for with this picture, in the "data" extra. */
    public static void cameraReturns(Activity activity, Bitmap picture) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    /** Today plus days, at midnight. */
    public static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(Db.today());
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    public static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern).format(c.getTime());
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
