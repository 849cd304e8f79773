/*
 * Checks the home screen. Creating it must read the six places from the bundled file with every
 * attribute parsed, store the XML in the FICHERO preferences, and not load again while the list is
 * already full. Each button must start the expected screen with the expected parametro extra.
 */
package dortetix.turisxat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dortetix.turisxat.datos.marcadores;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void sinMarcadores() {
        // marcadoresMapa is static, so each test empties it to make MainActivity do a real load.
        MainActivity.marcadoresMapa.clear();
    }

    @Test
    public void cargaLosLugaresDelFicheroUnaSolaVez() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(6, MainActivity.marcadoresMapa.size());
        marcadores castillo = MainActivity.marcadoresMapa.get(0);
        assertEquals("Castillo de Xàtiva", castillo.getNombre());
        assertEquals("962000101", castillo.getTelefono());
        assertEquals("TURISMO", castillo.getTipo());
        assertEquals("turismo.xtelxativa.com", castillo.getWeb());
        assertEquals(38.9836, castillo.getLatitud(), 1e-9);
        assertEquals(-0.5155, castillo.getLongitud(), 1e-9);
        // The second place comes back with an empty phone string rather than null.
        assertEquals("", MainActivity.marcadoresMapa.get(1).getTelefono());

        SharedPreferences fichero = main.getSharedPreferences("FICHERO", Context.MODE_PRIVATE);
        // The raw XML is kept under the key xml, and guardado is set once it has been stored.
        assertTrue(fichero.getString("xml", "").contains("<marcador nombre=\"Librería Central\" telefono=\"962000303\""));
        assertTrue(fichero.getBoolean("guardado", false));

        // A second MainActivity, built while the list is full, must not add the places again: the
        // count stays 6, not 12.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(6, MainActivity.marcadoresMapa.size());
    }

    @Test
    public void cadaBotonAbreSuPantalla() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds the button id, the activity class it must start and the expected
        // parametro; the entry is null where the handler adds no extra, since getStringExtra then
        // returns null.
        Object[][] botones = {
                {R.id.boton_telefonos, Listado_telefonos.class, null},
                {R.id.boton_turismo, Mapas.class, "TURISMO"},
                {R.id.boton_fuentes, Mapas.class, "FUENTES"},
                {R.id.boton_fallas, Mapas.class, "FALLAS"},
                {R.id.boton_feria, Mapas.class, "FERIA"},
                {R.id.boton_comercios, Mapas.class, "COMERCIOS"},
                {R.id.boton_notificaciones, Notificaciones.class, null},
                {R.id.boton_noticias_turismo, Noticias_notificaciones.class, "Turismo"},
                {R.id.boton_noticias_ofertas, Noticias_notificaciones.class, "Ofertas"}};
        for (Object[] boton : botones) {
            main.findViewById((Integer) boton[0]).performClick();
            // Reading the next started intent also removes it, so each button's check sees only
            // the intent that button started.
            Intent abierto = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) boton[1]).getName(), abierto.getComponent().getClassName());
            assertEquals(boton[2], abierto.getStringExtra("parametro"));
        }
    }
}
