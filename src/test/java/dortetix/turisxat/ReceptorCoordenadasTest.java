/*
 * Checks the receiver of the dortetix.turisxat.COORDENADAS broadcast. After a position is sent,
 * every loaded place must hold its distance to that point in whole metres. The phone list must
 * show that value with an m suffix, and a second position must replace the earlier distances.
 */
package dortetix.turisxat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dortetix.turisxat.datos.marcadores;

@RunWith(RobolectricTestRunner.class)
public class ReceptorCoordenadasTest {
    private static void enviar(double lat, double longi) {
        Context contexto = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to the app's own package so its receiver gets it; the
        // idle then runs the receiver on the main looper before anything is checked.
        contexto.sendBroadcast(new Intent("dortetix.turisxat.COORDENADAS").setPackage(contexto.getPackageName())
                .putExtra("extra_latitude", lat).putExtra("extra_longitude", longi));
        shadowOf(getMainLooper()).idle();
    }

    private static void comprobarDistancias(double lat, double longi) {
        float[] metros = new float[1];
        for (marcadores lugar : MainActivity.marcadoresMapa) {
            // The expected value comes from the platform's distanceBetween rounded with
            // Math.round, and each place's stored distance must equal it exactly.
            Location.distanceBetween(lat, longi, lugar.getLatitud(), lugar.getLongitud(), metros);
            assertEquals(Math.round(metros[0]), lugar.getdistancia());
        }
    }

    @Test
    public void unaPosicionPoneLaDistanciaDeCadaLugar() {
        MainActivity.marcadoresMapa.clear();
        Robolectric.buildActivity(MainActivity.class).setup();

        enviar(38.9850, -0.5170);
        comprobarDistancias(38.9850, -0.5170);
        marcadores castillo = MainActivity.marcadoresMapa.get(0);
        int antes = castillo.getdistancia();
        // A non-zero distance shows the broadcast arrived, since every distance starts at 0.
        assertNotEquals(0, antes);

        Listado_telefonos listado = Robolectric.buildActivity(Listado_telefonos.class).setup().get();
        TextView distancia = listado.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.RecView)
                .getChildAt(0).findViewById(R.id.LblDistancia);
        // The castle is also the first row in name order, so its label is the distance plus m,
        // e.g. a distance of 150 reads 150m.
        assertEquals(antes + "m", distancia.getText().toString());

        enviar(38.9700, -0.5000);
        comprobarDistancias(38.9700, -0.5000);
        // castillo is the same object read before, so a new value shows the receiver updates the
        // existing places rather than replacing them.
        assertNotEquals(antes, castillo.getdistancia());
    }
}
