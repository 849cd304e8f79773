/*
 * Entry screen with two routes. Normally it plays an animation and then moves on to MainActivity.
 * When it is opened from a notification whose "web" extra holds an http or https address, it opens
 * that address in a browser instead. The activity listens to its own animation, and onAnimationEnd
 * starts MainActivity with a slide transition and finishes the splash.
 */
package dortetix.turisxat;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity implements Animator.AnimatorListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Any extras count as a notification launch. A missing "web" extra or a non-web scheme,
        // such as "mailto:", falls back to the normal animation.
        if (getIntent().getExtras() == null) { // Arranque normal, no viene de una notificación
            System.out.println("sdelatorreeee normal");
            anim_propiedades(AnimatorInflater.loadAnimator(this, R.animator.nada), findViewById(R.id.pantalla));

        } else {
            String result = getIntent().getStringExtra("web");
            Uri web = result != null ? Uri.parse(result) : null;
            if( web != null && esWeb(web) ) { // La notificación trae una web: se abre directamente
                System.out.println("sdelatorreeee notifi"+result);
                // finish only schedules the close, so the startActivity after it still runs.
                finish();
                startActivity(new Intent(Intent.ACTION_VIEW, web));
            }else{
                System.out.println("sdelatorreeee notifi"+result);
                anim_propiedades(AnimatorInflater.loadAnimator(this, R.animator.nada), findViewById(R.id.pantalla));
            }
        }
    }
    /**
     * The scheme is compared case-insensitively; a Uri without a scheme yields null and returns
     * false.
     */
    private static boolean esWeb(Uri uri){
        String esquema = uri.getScheme();
        return "https".equalsIgnoreCase(esquema) || "http".equalsIgnoreCase(esquema);
    }
    private void anim_propiedades(Animator anim, View vista){
        // Registering before start is what makes onAnimationEnd fire and drive the move to
        // MainActivity.
        anim.addListener(this);
        anim.setTarget(vista);
        anim.start();
    }
    private void animar(){
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.entrada_derecha, R.anim.salida_izquierda);
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animar();
        finish();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
