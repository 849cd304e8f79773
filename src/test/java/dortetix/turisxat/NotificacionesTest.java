/*
 * Checks what the settings screen does when it closes. Two of its three checkboxes are ticked, the
 * activity is torn down, and the messages logged under tag TAG must then match a fixed list. That
 * list expects one line per topic followed by its result: TURISMO subscribed, OFERTAS with the
 * failure message, then NOTICIAS subscribed.
 */
package dortetix.turisxat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {
    @Test
    public void alCerrarSeSuscribeALosTemasMarcadosYSeDaDeBajaDelResto() {
        ActivityController<Notificaciones> controlador = Robolectric.buildActivity(Notificaciones.class).setup();
        // Idling first so that the preference fragment is attached before it is looked up by
        // android.R.id.content.
        shadowOf(getMainLooper()).idle();
        Notificaciones notificaciones = controlador.get();
        PreferenceScreen pantalla = ((PreferenceFragment) notificaciones.getFragmentManager()
                .findFragmentById(android.R.id.content)).getPreferenceScreen();
        assertEquals(3, pantalla.getPreferenceCount());

        ((CheckBoxPreference) pantalla.findPreference("notificacionesturismo")).setChecked(true);
        ((CheckBoxPreference) pantalla.findPreference("notificacionesnoticias")).setChecked(true);
        // The topics are handled on close; the following idle lets any callbacks posted to the
        // main looper run before the log is read.
        controlador.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();

        List<String> registro = new ArrayList<String>();
        // Only messages are compared, and assertEquals on the lists checks both count and order,
        // so any extra line logged under TAG fails the test.
        for (ShadowLog.LogItem linea : ShadowLog.getLogsForTag("TAG")) {
            registro.add(linea.msg);
        }
        String suscrito = notificaciones.getString(R.string.msg_subscribed);
        assertEquals(Arrays.asList("TURISMO", suscrito, "OFERTAS", notificaciones.getString(R.string.msg_subscribe_failed),
                "NOTICIAS", suscrito), registro);
    }
}
