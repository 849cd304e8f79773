/*
 * Sends the user to the device's browser for the news category named in the "parametro" extra,
 * then closes itself. onCreate reads the extra and calls setup, which prepares the WebView with
 * JavaScript and a default client. setup then fires an ACTION_VIEW intent for the matching site
 * and calls finish. Back in onCreate, a progress listener is attached that shows the bar while a
 * page loads and hides it at 100.
 */
package dortetix.turisxat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class Noticias_notificaciones extends AppCompatActivity {
    String tipo;
    ProgressBar progressBar;
    WebView noticias;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_noticias);
        // getExtras() must not be null, so launching this activity without extras throws here.
        tipo = getIntent().getExtras().getString("parametro");
        // Obtienes el progressBar de la vista principal

        this.setup(tipo);
        progressBar = findViewById(R.id.progressBar);
        noticias.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Resetting to 0 and then incrementing by newProgress leaves the bar at the
                // reported percentage, e.g. 0 then +40 gives 40.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                // Actualiza el progressBar con el valor del progreso
                Noticias_notificaciones.this.setProgress(newProgress * 1000);
                progressBar.incrementProgressBy(newProgress);

                // Oculta el progressBar cuando la carga esté completa
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }
    private void setup(String str){
        noticias = findViewById(R.id.noticias);
        noticias.getSettings().setJavaScriptEnabled(true);
        noticias.setWebViewClient(new WebViewClient());



        // Only "Turismo" and "Ofertas" open a site, and any other value opens nothing; a null str
        // throws, because a switch on a String cannot take null.
        switch (str){
            case "Turismo":
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://turismo.xtelxativa.com")));
                break;
            case "Ofertas":
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ofertas.xtelxativa.com")));
                break;
        }
        // This runs for every value. The rest of onCreate still executes, but the activity closes
        // once it returns.
        finish();
    }


    /**
     * Loads each requested URL in the same WebView and returns true, so the system does not hand
     * the link to another app.
     */
    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
