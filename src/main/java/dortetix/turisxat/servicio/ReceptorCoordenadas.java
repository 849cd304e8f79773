/*
 * Receives a location broadcast and updates the distance on each marker in
 * MainActivity.marcadoresMapa. For each place it computes the distance in meters with
 * Location.distanceBetween and stores the rounded value. A missing extra makes that coordinate 0.
 */
package dortetix.turisxat.servicio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import dortetix.turisxat.MainActivity;
import dortetix.turisxat.datos.marcadores;

public class ReceptorCoordenadas extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        double lat, longi;
        lat = intent.getDoubleExtra("extra_latitude", 0);
        longi = intent.getDoubleExtra("extra_longitude", 0);
        // distanceBetween writes the meters into element 0, and the same array is reused for every
        // place.
        float[] metros = new float[1];
        for (marcadores lugar : MainActivity.marcadoresMapa) {
            Location.distanceBetween(lat, longi, lugar.getLatitud(), lugar.getLongitud(), metros);
            // Rounds to whole meters, e.g. 1234.6 becomes 1235.
            lugar.setdistancia(Math.round(metros[0]));
        }
    }
}
