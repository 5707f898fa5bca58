package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.AndroidKeyStoreStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.server.StandInServer;

/**
 * The start of the app (README): the stand-in server on this machine, then the app from its launcher
 * screen under Robolectric. The host's part: type the demo credentials, press Log in, and save a PNG
 * of each screen reached (login, then dashboard) in start-screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static StandInServer sServer;

    /** Before the application is made: it builds its request processor on the server's address. */
    @BeforeClass
    public static void startServer() throws Exception {
        // the phone's key store, which the framework installs in an app's process (the Wallet's encrypted store)
        AndroidKeyStoreStandIn.install();
        sServer = StandInServer.start(0);
        System.setProperty("alarmmobile.baseUrl", sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("alarmmobile.baseUrl");
        sServer.stop();
    }

    /** The phone's H.264 decoder, as the host lists it (Robolectric lists none): the doorbell screens ask it for their picture size. */
    @Before
    public void registerDecoder() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.avc.decoder").setIsEncoder(false)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false)
            .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
            .build());
    }

    @Test
    public void start() throws Exception {
        File out = new File("start-screens");
        out.mkdirs();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_edittext_username)).setText("demo");
        ((TextView) login.findViewById(R.id.login_edittext_password)).setText("demo1234");
        save(login, new File(out, "1-login.png"));
        login.findViewById(R.id.login_button_login).performClick();

        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the login did not open another screen");
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 60; i++) {
            idle();
        }
        save(main, new File(out, "2-dashboard.png"));
        System.out.println("Screens saved in " + out.getAbsolutePath());
    }

    /** Runs the main looper a while: the app's requests are answered on their own threads. */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    private static void save(Activity activity, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
