/*
 * Drives the app's real start under Robolectric. It builds Splash with the launcher intent,
 * advances three seconds of main-looper time so Splash's delayed start of the next screen fires,
 * and then builds whichever activity Splash started. It prints that activity's class name and
 * title, followed by the text of every visible text view. Nothing is asserted.
 */
package dortetix.turisxat;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start of the app, as a phone's launcher does it, with Robolectric as the host: run by
 * `mvn -B test -Dtest=Arranque`. Not a test: it prints the screen that the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
    @Test
    public void arrancar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        // The launcher intent is passed so Splash receives the same intent a phone's launcher
        // would send it.
        Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Activity splash = Robolectric.buildActivity(Splash.class, lanzador).setup().get();
        // Robolectric's paused main looper runs delayed work only when its clock is advanced;
        // SplashTest finds two seconds enough for the next start, so three leaves a margin.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        // The started intent names its target only by class name, so the class is loaded
        // reflectively in order to build it; a null intent here means Splash started nothing
        // within the three seconds.
        Class<? extends Activity> clase = Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class);
        Activity pantalla = Robolectric.buildActivity(clase, siguiente).setup().get();
        System.out.println("Pantalla: " + pantalla.getClass().getSimpleName() + " (" + pantalla.getTitle() + ")");
        imprimir(pantalla.getWindow().getDecorView());
    }

    /**
     * Depth-first walk in tree order. Each shown TextView, buttons included, prints its text
     * indented by two spaces. Hidden views, and views that are neither text views nor groups,
     * print nothing.
     */
    private static void imprimir(View vista) {
        if (vista instanceof TextView && vista.isShown()) {
            System.out.println("  " + ((TextView) vista).getText());
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
