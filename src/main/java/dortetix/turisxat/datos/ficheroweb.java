/*
 * Keeps one string in the private "FICHERO" preferences under "xml", together with a "guardado"
 * flag that is set once a value has been written. The constructor writes straight away, so
 * creating an instance overwrites any value already stored.
 */
package dortetix.turisxat.datos;

import android.content.Context;
import android.content.SharedPreferences;

public class ficheroweb {
    Context c;
    String datos;

    public ficheroweb(String datos, Context context){
        this.datos = datos;
        this.c = context;
        setDatos(datos);
    }

    public Context getC() {
        return c;
    }

    public void setC(Context c) {
        this.c = c;
    }

    public String getDatos() {
        // Reads from storage, not from the field; returns "" if nothing was stored.
        SharedPreferences prefs = c.getSharedPreferences("FICHERO",Context.MODE_PRIVATE);
        return prefs.getString("xml", "");
    }

    public void setDatos(String datos) {
        SharedPreferences.Editor editor = c.getSharedPreferences("FICHERO",Context.MODE_PRIVATE).edit();
        editor.putString("xml", datos);
        editor.putBoolean("guardado", true);
        // commit writes synchronously, so a following getDatos or getGuardado sees the new value.
        editor.commit();
        this.datos = datos;
    }
    public Boolean getGuardado(){
        SharedPreferences prefs = c.getSharedPreferences("FICHERO",Context.MODE_PRIVATE);
        // False until setDatos has run at least once.
        return prefs.getBoolean("guardado", false);
    }
}
