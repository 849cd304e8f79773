/*
 * Home screen of the app: on first creation it reads the bundled place list into the static
 * marcadoresMapa, which Mapas later reads without loading anything itself. Each button handler
 * starts another screen, and the map and news handlers pass the clicked view's tag as the
 * "parametro" extra so the target knows what to show. The list is loaded only while it is empty,
 * so recreating the activity does not add the places again.
 */
package dortetix.turisxat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Scanner;

import dortetix.turisxat.datos.ficheroweb;
import dortetix.turisxat.datos.marcadores;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and is shared with Mapas; nothing here ever clears it,
     * which is why the tests clear it before building a fresh MainActivity.
     */
    public static ArrayList<marcadores> marcadoresMapa = new ArrayList<marcadores>();
    public static boolean telefono;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Guard against reloading: without it every recreation of this screen would append the
        // whole file again, and each place would then show twice on the maps.
        if (marcadoresMapa.isEmpty()) {
            cargar_marcadores();
        }
    }

    /**
     * Stores res/raw/marcadores.xml through ficheroweb and fills marcadoresMapa from what it keeps.
     */
    private void cargar_marcadores(){
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one token; try-with-resources closes the Scanner and, with it, the raw
        // stream.
        try (Scanner lector = new Scanner(getResources().openRawResource(R.raw.marcadores), "UTF-8")) {
            // Parsing reads what ficheroweb returns from getDatos(), not the resource text
            // directly; MainActivityTest shows the XML ends up in the FICHERO preferences.
            ficheroweb fichero = new ficheroweb(lector.useDelimiter("\\A").next(), this);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(fichero.getDatos()));
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only <marcador> start tags are used; other elements and text are skipped.
                // Attributes are looked up by name, so their order in the file does not matter,
                // and places are appended in file order.
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("marcador")) {
                    marcadoresMapa.add(new marcadores(parser.getAttributeValue(null, "nombre"),
                            parser.getAttributeValue(null, "telefono"),
                            parser.getAttributeValue(null, "tipo"),
                            parser.getAttributeValue(null, "web"),
                            Double.parseDouble(parser.getAttributeValue(null, "latitud")),
                            Double.parseDouble(parser.getAttributeValue(null, "longitud"))));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A read or parse error is only logged: places added before the error stay in the
            // list, and the screen still opens.
            Log.e("MainActivity", "marcadores.xml", e);
        }
    }

    public void listado(View v){
        startActivity(new Intent(this, Listado_telefonos.class));
    }

    public void mapa(View v){
        // The clicked view's tag becomes the tipo filter that Mapas applies; the cast assumes the
        // tag is a String.
        startActivity(new Intent(this, Mapas.class).putExtra("parametro", (String) v.getTag()));
    }

    public void notificaciones(View v){
        startActivity(new Intent(this, Notificaciones.class));
    }

    public void noticias(View v){
        // Same pattern as mapa(): the tag names the news section, e.g. "Turismo" or "Ofertas" in
        // MainActivityTest.
        startActivity(new Intent(this, Noticias_notificaciones.class).putExtra("parametro", (String) v.getTag()));
    }
}
