/*
 * Builds an osmdroid map from the places MainActivity has already loaded, adding one titled marker
 * for each place that passes the filter. After the markers are added, the view is zoomed to 17 and
 * centred on the middle of their bounding box. It relies on MainActivity.marcadoresMapa being
 * filled first; if nothing matches, the map has no markers and keeps its default centre.
 */
package dortetix.turisxat;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import java.util.ArrayList;

import dortetix.turisxat.datos.marcadores;

/**
 * Shows on a map every place of the tipo given as "parametro", or with "UNICO" the place called
 * "nombre".
 */
public class Mapas extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The osmdroid configuration is loaded before setContentView inflates the MapView, so that
        // its settings are in place when the view is created.
        Configuration.getInstance().load(this, PreferenceManager.getDefaultSharedPreferences(this));
        setContentView(R.layout.activity_mapas);
        MapView mapa = findViewById(R.id.mapa);
        String parametro = getIntent().getStringExtra("parametro");
        String nombre = getIntent().getStringExtra("nombre");

        ArrayList<GeoPoint> puntos = new ArrayList<GeoPoint>();
        for (marcadores lugar : MainActivity.marcadoresMapa) {
            // With UNICO the match is an exact, case-sensitive name comparison; otherwise the tipo
            // must equal parametro exactly, so a null parametro matches no place.
            if ("UNICO".equals(parametro) ? lugar.getNombre().equals(nombre) : lugar.getTipo().equals(parametro)) {
                GeoPoint punto = new GeoPoint(lugar.getLatitud(), lugar.getLongitud());
                Marker marcador = new Marker(mapa);
                marcador.setPosition(punto);
                marcador.setTitle(lugar.getNombre());
                mapa.getOverlays().add(marcador);
                puntos.add(punto);
            }
        }
        mapa.getController().setZoom(17.0);
        // Centring is skipped when nothing matched. With a single point the box collapses onto it,
        // so the map centres on that place, e.g. 38.9895, -0.5225 for the fair in MapasTest.
        if (!puntos.isEmpty()) {
            mapa.getController().setCenter(BoundingBox.fromGeoPoints(puntos).getCenterWithDateLine());
        }
    }
}
