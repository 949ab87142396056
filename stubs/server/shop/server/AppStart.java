// The start: the host's part of running the app here. With the shop stand-in up, Robolectric
// launches the manifest's launcher activity, agrees to the consent dialog when it shows, follows
// into MainActivity and prints what the home tab shows. Run: mvn test -Dtest=AppStart
package shop.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.app.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer();
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                consent.findViewById(R.id.agress).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Activity main = launch(shadowOf(splash).getNextStartedActivity());
            RecyclerView grid = main.findViewById(R.id.grid_view);
            // The grid fills from network answers handled off the main thread, so this waits up to
            // 100 rounds of 50 ms, running queued main-looper tasks each round; a grid still empty
            // after that prints no rows.
            for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println(main.getClass().getSimpleName() + ", home tab:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView name = grid.getChildAt(i).findViewById(R.id.name);
                TextView price = grid.getChildAt(i).findViewById(R.id.price);
                System.out.println("  " + name.getText() + "  " + price.getText());
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
