/*
 * Checks where the splash screen leads after two seconds of looper time. With no web extra, or a
 * web extra such as "hola", it starts MainActivity and finishes. With a web address in the extra
 * it opens a browser view instead, starts nothing else, and finishes. The last test checks that
 * the Turismo news section opens its site and finishes as well.
 */
package dortetix.turisxat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Splash abrir(Intent intent) {
        Splash splash = Robolectric.buildActivity(Splash.class, intent).create().start().resume().visible().get();
        // Two seconds of main-looper time is enough for Splash to start its next activity in every
        // test below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void arranqueNormalAbreMainActivityConSusTransicionesAlAcabarLaAnimacion() {
        Splash splash = abrir(null);
        ShadowActivity sombra = shadowOf(splash);

        assertEquals(MainActivity.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
        // The slide transitions are recorded as pending only when they are set along with the
        // start of MainActivity.
        assertEquals(R.anim.entrada_derecha, sombra.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.salida_izquierda, sombra.getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificacionConWebAbreElNavegadorYTermina() {
        // The upper-case HTTPS scheme must still count as a web address; Uri.parse keeps the text
        // exactly as given, so the comparison is exact.
        Splash splash = abrir(new Intent().putExtra("web", "HTTPS://turismo.xtelxativa.com/fira"));
        Intent navegador = shadowOf(splash).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        assertEquals(Uri.parse("HTTPS://turismo.xtelxativa.com/fira"), navegador.getData());
        // Only one activity is started: the browser takes the place of MainActivity rather than
        // opening on top of it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificacionSinWebSigueAMainActivity() {
        // A web extra that is not a web address, and an intent with an unrelated extra, both fall
        // through to the normal start.
        for (Intent intent : new Intent[]{new Intent().putExtra("web", "hola"), new Intent().putExtra("otro", 1)}) {
            Splash splash = abrir(intent);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void noticiasDeTurismoAbreSuWebYTermina() {
        Noticias_notificaciones noticias = Robolectric.buildActivity(Noticias_notificaciones.class,
                new Intent().putExtra("parametro", "Turismo")).setup().get();
        Intent navegador = shadowOf(noticias).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        // The Turismo section opens an https address, and the activity finishes at once, leaving
        // only the browser.
        assertEquals("https://turismo.xtelxativa.com", navegador.getDataString());
        assertTrue(noticias.isFinishing());
    }
}
