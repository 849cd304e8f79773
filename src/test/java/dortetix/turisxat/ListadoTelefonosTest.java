/*
 * Checks the phone-list screen against the six places of the bundled file: row order, per-row
 * fields, name search, the dialog a tapped row opens, and the CALL_PHONE permission request. Each
 * test starts from a fresh load of marcadoresMapa and a new Listado_telefonos. nombres() forces
 * the RecyclerView to lay out its rows before reading them. pulsar() taps a row and returns the
 * dialog it opens, and boton() taps one of that dialog's buttons and returns the activity intent
 * it started.
 */
package dortetix.turisxat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import dortetix.turisxat.datos.marcadores;

@RunWith(RobolectricTestRunner.class)
public class ListadoTelefonosTest {
    /**
     * The six places sorted by name; rows are expected in exactly this order, so row 0 is the
     * castle and row 2 the falla.
     */
    private static final String[] TODOS = {"Castillo de Xàtiva", "Colegiata de Santa María",
            "Falla Plaza del Mercado", "Feria de Agosto", "Fuente de los 25 Caños", "Librería Central"};
    private Listado_telefonos listado;
    private RecyclerView filas;

    @Before
    public void abrirListado() {
        // Cleared so that MainActivity reloads exactly the file's six places; otherwise a place
        // added by an earlier test, such as the one in the last test, would remain.
        MainActivity.marcadoresMapa.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        listado = Robolectric.buildActivity(Listado_telefonos.class).setup().get();
        filas = listado.findViewById(R.id.RecView);
        // Draining this intent keeps boton() from later returning it instead of the intent a
        // dialog button starts.
        shadowOf(listado).getNextStartedActivity(); // the CALL_PHONE request
    }

    private String[] nombres() {
        // Idling runs posted adapter updates such as search filtering. The explicit measure and
        // layout at 480 by 4000 px then follow, because a RecyclerView creates its child rows only
        // during layout and all six must fit.
        shadowOf(getMainLooper()).idle();
        filas.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        filas.layout(0, 0, 480, 4000);
        // Only laid-out children are read, so a row pushed below the 4000 px height would be
        // missing from the result.
        String[] nombres = new String[filas.getChildCount()];
        for (int i = 0; i < nombres.length; i++) {
            nombres[i] = ((TextView) filas.getChildAt(i).findViewById(R.id.LblTitulo)).getText().toString();
        }
        return nombres;
    }

    private AlertDialog pulsar(int fila) {
        // Rows are laid out first so that getChildAt(fila) exists; fila is the position after
        // sorting, e.g. 1 is the Colegiata.
        nombres();
        filas.getChildAt(fila).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent boton(AlertDialog dialogo, int cual) {
        dialogo.getButton(cual).performClick();
        shadowOf(getMainLooper()).idle();
        // Null when the button started nothing, as the call button does before the permission is
        // granted.
        return shadowOf(listado).getNextStartedActivity();
    }

    @Test
    public void muestraCadaLugarOrdenadoPorNombreYPideLlamar() {
        assertArrayEquals(TODOS, nombres());

        View castillo = filas.getChildAt(0);
        assertEquals("962000101", ((TextView) castillo.findViewById(R.id.LblSubTitulo)).getText().toString());
        // The distance reads 0m because no position has been broadcast yet.
        assertEquals("0m", ((TextView) castillo.findViewById(R.id.LblDistancia)).getText().toString());
        assertEquals(R.drawable.monumentosmapa, shadowOf(((ImageView) castillo.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        View colegiata = filas.getChildAt(1);
        // A place with an empty phone hides the phone line entirely (GONE) and makes imageView3
        // INVISIBLE, which keeps its space in the row.
        assertEquals(View.GONE, colegiata.findViewById(R.id.LblSubTitulo).getVisibility());
        assertEquals(View.INVISIBLE, colegiata.findViewById(R.id.imageView3).getVisibility());

        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(listado).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void laBusquedaFiltraPorNombreSinMayusculas() {
        shadowOf(getMainLooper()).idle();
        TextView busqueda = listado.findViewById(androidx.appcompat.R.id.search_src_text);

        busqueda.setText("FUENTE");
        assertArrayEquals(new String[]{"Fuente de los 25 Caños"}, nombres());
        busqueda.setText("zzz");
        assertArrayEquals(new String[0], nombres());
        busqueda.setText("");
        assertArrayEquals(TODOS, nombres());
        busqueda.setText("agosto");
        busqueda.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertArrayEquals(new String[]{"Feria de Agosto"}, nombres());
        assertEquals("", busqueda.getText().toString());
    }

    @Test
    public void conTelefonoYWebOfreceLlamarWebYVer() {
        AlertDialog dialogo = pulsar(0);
        // Without the permission the call button starts nothing. After the grant, the same
        // dialog's button sends ACTION_CALL with a tel: URI built from the phone.
        assertNull(boton(dialogo, DialogInterface.BUTTON_NEGATIVE));

        shadowOf(listado.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent llamada = boton(dialogo, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:962000101", llamada.getDataString());

        Intent web = boton(dialogo, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://turismo.xtelxativa.com", web.getDataString());

        Intent mapa = boton(dialogo, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Mapas.class.getName(), mapa.getComponent().getClassName());
        assertEquals("UNICO", mapa.getStringExtra("parametro"));
        assertEquals("Castillo de Xàtiva", mapa.getStringExtra("nombre"));
    }

    @Test
    public void conTelefonoSinWebGuardaElContacto() {
        // Row 2 has a phone but no web, so the neutral button inserts a contact with the place's
        // name and phone instead of opening a site.
        Intent contacto = boton(pulsar(2), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(ContactsContract.Intents.Insert.ACTION, contacto.getAction());
        assertEquals("Falla Plaza del Mercado", contacto.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("962000202", contacto.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void sinTelefonoSoloOfreceVerYSuWeb() {
        // Row 1 has neither a phone nor a web, so only the map button stays visible, and it passes
        // the place's name to Mapas.
        AlertDialog dialogo = pulsar(1);
        assertEquals(View.GONE, dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialogo.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals("Colegiata de Santa María", boton(dialogo, DialogInterface.BUTTON_POSITIVE).getStringExtra("nombre"));

        // Row 3 has a web but no phone: the call button is hidden, and the neutral button opens
        // the site.
        dialogo = pulsar(3);
        assertEquals(View.GONE, dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("http://turismo.xtelxativa.com", boton(dialogo, DialogInterface.BUTTON_NEUTRAL).getDataString());
    }

    @Test
    public void abreConTelefonoConEspaciosYPideLlamarTrasUnRechazo() {
        // A phone written with a plus sign, spaces and a dash checks that such a row still shows.
        // The rationale flag stands for a user who refused the permission before, and the request
        // must still be made.
        MainActivity.marcadoresMapa.add(new marcadores("Oficina de Turismo", "+34 962-27 33 46", "TURISMO", "", 38.98, -0.52));
        shadowOf(listado.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // Rebuilt so that the new activity sees the seventh place and the rationale flag.
        listado = Robolectric.buildActivity(Listado_telefonos.class).setup().get();
        filas = listado.findViewById(R.id.RecView);

        assertEquals(TODOS.length + 1, nombres().length);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(listado).getLastRequestedPermission().requestedPermissions);
    }
}
