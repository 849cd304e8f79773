/*
 * Checks which markers Mapas draws and where it centres the map. A tipo shows all of its places in
 * list order, UNICO shows only the named place and centres on it at zoom 17, and an unknown name
 * draws nothing. Each test first loads the bundled places through MainActivity, since Mapas only
 * reads the shared list.
 */
package dortetix.turisxat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapasTest {
    @Before
    public void cargarLugares() {
        MainActivity.marcadoresMapa.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private MapView abrir(Intent intent) {
        return Robolectric.buildActivity(Mapas.class, intent).setup().get().findViewById(R.id.mapa);
    }

    /**
     * The overlay list may hold other kinds of overlay, so only Marker instances are kept, in the
     * order Mapas added them.
     */
    private static List<Marker> marcadores(MapView mapa) {
        List<Marker> marcadores = new ArrayList<Marker>();
        for (Overlay capa : mapa.getOverlays()) {
            if (capa instanceof Marker) marcadores.add((Marker) capa);
        }
        return marcadores;
    }

    @Test
    public void unTipoMuestraSusLugaresEnSuSitio() {
        List<Marker> marcadores = marcadores(abrir(new Intent().putExtra("parametro", "TURISMO")));

        // Two of the six places are TURISMO; the castle comes first because Mapas walks the list
        // in file order.
        assertEquals(2, marcadores.size());
        assertEquals("Castillo de Xàtiva", marcadores.get(0).getTitle());
        assertEquals(38.9836, marcadores.get(0).getPosition().getLatitude(), 1e-9);
        assertEquals(-0.5155, marcadores.get(0).getPosition().getLongitude(), 1e-9);
        assertEquals("Colegiata de Santa María", marcadores.get(1).getTitle());
    }

    @Test
    public void unicoMuestraSoloElLugarDeEseNombre() {
        MapView mapa = abrir(new Intent().putExtra("parametro", "UNICO").putExtra("nombre", "Feria de Agosto"));
        List<Marker> marcadores = marcadores(mapa);

        assertEquals(1, marcadores.size());
        assertEquals("Feria de Agosto", marcadores.get(0).getTitle());
        // One matching place collapses the bounding box onto that place, so the map centre equals
        // the fair's own position within 1e-4 degrees.
        assertEquals(38.9895, mapa.getMapCenter().getLatitude(), 1e-4);
        assertEquals(-0.5225, mapa.getMapCenter().getLongitude(), 1e-4);
        assertEquals(17.0, mapa.getZoomLevelDouble(), 0);

        // An unknown name matches nothing: no marker is drawn, and Mapas skips centring.
        assertEquals(0, marcadores(abrir(new Intent().putExtra("parametro", "UNICO").putExtra("nombre", "Nadie"))).size());
    }
}
