package dortetix.turisxat.servicio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceptorCoordenadas extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        double lat, longi;
        // A missing extra reads as 0.0, which cannot be told apart from a real zero coordinate.
        lat = intent.getDoubleExtra("extra_latitude", 0);
        longi = intent.getDoubleExtra("extra_longitude", 0);
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
