/*
 * Runs IntroActivity under Robolectric with native graphics and advances the main looper clock
 * past its delayed start of the next activity. It then builds that activity from the recorded
 * intent and saves a screenshot of each screen.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities.IntroActivity;

/**
 * Starts the app as Android does: the launcher activity, its 2.5 s hand-off, then the activity it
 * started. A PNG of each screen lands in target/screens. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Host set-up: Robolectric's MediaPlayer needs media info for the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(250, 0));

        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().visible().get();
        // 1,800 ms is before the 2.5 s hand-off, so the intro screen is still the one captured.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        save(intro, "1-" + intro.getClass().getSimpleName() + ".png");
        // 1,800 + 800 = 2,600 ms passes 2,500, so the delayed start has run and its intent is
        // recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));

        Intent next = shadowOf(intro).getNextStartedActivity();
        // Robolectric only records the intent, so the test builds the named class itself with that
        // same intent, extras included.
        Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        shadowOf(getMainLooper()).idle();
        save(started, "2-" + started.getClass().getSimpleName() + ".png");
    }

    private static void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, and drawing the decor captures every view in
        // the activity's window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(dir, name).getAbsolutePath());
    }
}
