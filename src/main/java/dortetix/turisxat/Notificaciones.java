/*
 * Shows a notification settings screen and turns its switches into push topic subscriptions.
 * onCreate places a PreferenceFragment built from preferencias_notificaciones in the content area,
 * and the fragment saves the switches to the default SharedPreferences. Only when the activity is
 * destroyed does onDestroy read the three booleans and subscribe to or unsubscribe from the
 * matching Firebase Cloud Messaging topic. Changes therefore take effect on leaving the screen.
 * Each request completes asynchronously, and failures show a toast.
 */
package dortetix.turisxat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class Notificaciones extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing into android.R.id.content uses the activity's root view, so no layout is set.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new Notificaciones.MyPreferenceFragment()).commit();

    }
    @Override
    protected void onDestroy() {
        // A missing key reads as false, so a switch never touched leaves its topic unsubscribed.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // A request goes out for each topic on every exit, even when its switch did not change;
        // the three requests run in parallel.
        if( sharedPref.getBoolean("notificacionesturismo", false) ){
            suscribe("TURISMO");
        }else{
            unsuscribe("TURISMO");
        }
        if( sharedPref.getBoolean("notificacionesofertas", false) ){
            suscribe("OFERTAS");
        }else{
            unsuscribe("OFERTAS");
        }
        if( sharedPref.getBoolean("notificacionesnoticias", false) ){
            suscribe("NOTICIAS");
        }else{
            unsuscribe("NOTICIAS");
        }

        super.onDestroy();
    }
        /**
         * Subscribes to the given topic. On failure it shows msg_fail followed by the topic name
         * in a toast, and in every case it logs the topic and the message under "TAG".
         */
        private void suscribe(String notif){
            FirebaseMessaging.getInstance().subscribeToTopic(notif)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            String msg = getString(R.string.msg_subscribed);
                            if (!task.isSuccessful()) {
                                msg = getString(R.string.msg_fail);
                                Toast.makeText(Notificaciones.this.getBaseContext(), msg + notif, Toast.LENGTH_SHORT).show();
                            }
                            Log.d("TAG", notif);
                            Log.d("TAG", msg);
                        }
                    });
        }
    /**
     * Behaves exactly as suscribe, step for step.
     */
    private void suscribextel(String notif){
        FirebaseMessaging.getInstance().subscribeToTopic(notif)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_fail);
                            Toast.makeText(Notificaciones.this.getBaseContext(), msg + notif, Toast.LENGTH_SHORT).show();
                        }
                        Log.d("TAG", notif);
                        Log.d("TAG", msg);
                    }
                });
    }
    /**
     * The default message here is msg_subscribe_failed; it is replaced by msg_fail, with a toast,
     * only when the task fails.
     */
    private void unsuscribe(String notif){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(notif)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = getString(R.string.msg_subscribe_failed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_fail);
                            Toast.makeText(Notificaciones.this.getBaseContext(), msg + notif, Toast.LENGTH_SHORT).show();
                        }
                        Log.d("TAG", notif);
                        Log.d("TAG", msg);
                    }
                });
    }

     /**
      * Static, so the framework can recreate the fragment without an instance of the outer
      * activity.
      */
     public static class MyPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferencias_notificaciones);
        }
    }
}
