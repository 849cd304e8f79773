/*
 * Shows every map marker from MainActivity.marcadoresMapa as a name-sorted, searchable list with
 * phone, distance and a type icon, and on a tap offers a dialog to call, save a contact, open the
 * web address or show the place on the map. onCreate copies the markers into datos, sorts them and
 * hands that same list to AdaptadorTitulares; the action-bar search refills that list in place
 * through filter, so the adapter and the tap handler read the same rows. Taps go from each row
 * view to the adapter's onClick, then to the listener set in onCreate, which looks the row up by
 * position and calls quehacer. CALL_PHONE is requested at start so a later call can be placed.
 */
package dortetix.turisxat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import dortetix.turisxat.datos.marcadores;

public class Listado_telefonos extends AppCompatActivity {
   private RecyclerView recView;
    /**
     * Set in onCreate; the search listeners in onCreateOptionsMenu filter through it.
     */
    public AdaptadorTitulares adaptador;
    /**
     * Rows on screen. The adapter holds this same list object, so its filter changes what this
     * field holds.
     */
    private ArrayList<Telefono> datos;
    double latitude;
    double longitude;
    /**
     * Request code passed with the CALL_PHONE request in ver_permisos.
     */
    private  static final int MY_PERMISSIONS_REQUEST_CALL_PHONE=0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_telefono, menu);


        final MenuItem menuItem = menu.findItem(R.id.action_search);
        // The cast requires the search item's action view to be a SearchView; any other view type
        // makes it throw ClassCastException.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setQueryHint(getText(R.string.action_search));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                    // filter(s) runs after the box is cleared and collapsed, so any refiltering
                    // those calls cause is replaced by the submitted text s, and the list stays
                    // narrowed to it.
                    searchView.setQuery("", false);
                    searchView.setIconified(true);
                    adaptador.filter(s);
                    adaptador.notifyDataSetChanged();
                    recView.setItemAnimator(new DefaultItemAnimator());

                return true;

            }

            @Override
            public boolean onQueryTextChange(String newText) {

                    // Each keystroke filters the full marker set again, not the previous result,
                    // so deleting a character widens the list: typing "pla" then erasing back to
                    // "pl" brings back every name containing "pl".
                    adaptador.filter(newText);
                    adaptador.notifyDataSetChanged();

                return true;
            }
        });
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado_telefonos);




        // Built fresh on each onCreate from the markers MainActivity holds at that moment.
        datos = new ArrayList<Telefono>();

        for (int x=0; x <MainActivity.marcadoresMapa.size(); x++) {

            marcadores mi_objeto = MainActivity.marcadoresMapa.get(x);
            String nombre = mi_objeto.getNombre();
            String telefono = mi_objeto.getTelefono();
            String tipo=mi_objeto.getTipo();
            String web=mi_objeto.getWeb();
            // A phone may be written with spaces, a plus sign or dashes; it counts when it holds a
            // digit other than 0. The check only prints; every marker is added below whatever its
            // phone is.
            if (!telefono.equals("") && telefono.matches(".*[1-9].*")) {
                System.out.println("el tel es" + telefono);

            }
            // Distance is turned into text by appending "", so sorting never uses it; rows are
            // ordered only by name.
            datos.add(new Telefono(nombre, telefono, mi_objeto.getdistancia() + "", tipo,web));
            // The flag is set here only when at least one marker exists; with an empty marker list
            // the loop never runs.
            MainActivity.telefono = true;
        }



        // Sorts through Telefono.compareTo, which is case-sensitive: "Zoo" comes before "avenida"
        // because 'Z' (90) is lower than 'a' (97).
        Collections.sort(datos);


        recView = findViewById(R.id.RecView);
        recView.setHasFixedSize(true);

        // Receives the same list object as datos, not a copy, which is what lets the tap handler
        // index datos after a search.
        adaptador = new AdaptadorTitulares(datos);
        adaptador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Log.i("DemoRecView", "Pulsado elel elemento " + recView.getChildPosition(view));
                Intent intent= new Intent(getApplicationContext(), Mapas.class);

                switch (recView.getChildPosition(view))
                {
                    case 0: intent.putExtra("parametro","TURISMO");
                        break;
                    case 1: intent.putExtra("parametro","FUENTES");
                        break;
                    case 2: intent.putExtra("parametro","FALLAS");
                        break;
                    case 3: intent.putExtra("parametro","FERIA");
                        break;
                    case 4: intent.putExtra("parametro","COMERCIOS");
                        break;


                }
               // The position indexes datos, which after a search holds only the filtered rows, so
               // the dialog matches the row actually tapped.
               quehacer(datos.get(recView.getChildPosition(view)).getTitulo(),
                        datos.get(recView.getChildPosition(view)).getSubtitulo(),datos.get(recView.getChildPosition(view)).getWeb());

            }
        });

        recView.setAdapter(adaptador);
        // Vertical, not reversed: row 0 of datos is at the top.
        recView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recView.setItemAnimator(new DefaultItemAnimator());

        //LLAMADAS
        ver_permisos();

    }
    /**
     * Asks for CALL_PHONE when the screen opens, so the call button can work later. It asks
     * again after an earlier denial.
     */
    private void ver_permisos(){
        // Asks only while the permission is missing; both branches below make the same request.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {

                // Denied once before: ask again, or the call button could never work.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,

                        new String[]{Manifest.permission.CALL_PHONE},

                        MY_PERMISSIONS_REQUEST_CALL_PHONE);


            }
        }
        
    }

    /**
     * The four conditions below split on phone length (above 1 or below 2) and on web being empty
     * or not, so exactly one dialog opens per tap. A null phone or web throws NullPointerException
     * at the first test.
     */
    private void quehacer (final String name, final String phone, final String web){

       // Dialog choice rests on phone length and whether web is empty: 2 or more characters
       // (e.g. "092") offers a call, fewer than 2 (e.g. "") offers only the map.
       if (phone.length()>1 && "".equals(web)) {
                new AlertDialog.Builder(this)
                        .setTitle("TURISXAT")
                        .setMessage(getResources().getString(R.string.mensajealpulsar))
                        .setNegativeButton(R.string.llamar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Starting ACTION_CALL without CALL_PHONE throws
                                // SecurityException, so the permission is checked again at tap
                                // time; when it is missing the tap does nothing and no message is
                                // shown.
                                Intent intent = new Intent(Intent.ACTION_CALL);

                                intent.setData(Uri.parse("tel:" + phone));

                                if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    return;
                                }


                                startActivity(intent);


                            }


                        })
                        .setNeutralButton(R.string.guardar, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                //guardando contacto
                                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, Contacts.People.CONTENT_URI);

                                intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                                startActivity(intent);



                            }
                        })

                        .setPositiveButton(R.string.ver, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), Mapas.class);
                                // Mapas receives the mode "UNICO" and the marker name as extras;
                                // the name is the only key passed for the place.
                                intent.putExtra("parametro","UNICO");
                                intent.putExtra("nombre",name);


                                startActivity(intent);

                            }

                        })

                        .setIcon(android.R.drawable.ic_menu_info_details)
                        .show();
        }
        // Same as the first dialog except that WEB takes the neutral slot instead of saving a
        // contact, since an AlertDialog has only one neutral button.
        if (phone.length()>1 && !"".equals(web)) {
            new AlertDialog.Builder(this)
                    .setTitle("TURISXAT")
                    .setMessage(getResources().getString(R.string.mensajealpulsar))
                    .setNegativeButton(R.string.llamar, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL);

                            intent.setData(Uri.parse("tel:" + phone));

                            if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                return;
                            }


                            startActivity(intent);


                        }


                    })

                    .setNeutralButton("WEB", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String url = "http://" + web;
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(i);


                        }

                    })

                    .setPositiveButton(R.string.ver, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), Mapas.class);
                            intent.putExtra("parametro","UNICO");
                            intent.putExtra("nombre",name);


                            startActivity(intent);

                        }

                    })

                    .setIcon(android.R.drawable.ic_menu_info_details)
                    .show();
        }
        // No usable phone and no web: only the map button, with the map-only message text.
        if (phone.length()<2 && "".equals(web)) {
            new AlertDialog.Builder(this)
                    .setTitle("TURISXAT")
                    .setMessage(getResources().getString(R.string.mensajealpulsarmapa))
                    .setPositiveButton(R.string.ver, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), Mapas.class);
                            intent.putExtra("parametro","UNICO");
                            intent.putExtra("nombre",name);


                            startActivity(intent);

                        }

                    })

                    .setIcon(android.R.drawable.ic_menu_info_details)
                    .show();
        }
        // No usable phone but a web address: map as positive button and WEB as neutral.
        if (phone.length()<2 && !"".equals(web)) {
            new AlertDialog.Builder(this)
                    .setTitle("TURISXAT")
                    .setMessage(getResources().getString(R.string.mensajealpulsarmapa))
                    .setPositiveButton(R.string.ver, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), Mapas.class);
                            intent.putExtra("parametro","UNICO");
                            intent.putExtra("nombre",name);


                            startActivity(intent);

                        }

                    })

                    .setNeutralButton("WEB", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String url = "http://" + web;
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(i);

                        }

                    })
                    .setIcon(android.R.drawable.ic_menu_info_details)
                    .show();
        }
    }





    /**
     * One list row; static, so it holds no reference to the activity. Equal names compare as 0,
     * and Collections.sort is stable, so rows with the same name keep their marker order.
     */
    public static class Telefono implements Comparable<Telefono> {
        private String titulo;
        private String telefono;
        private String distancia;
        private String tipo;
        private String web;


        public Telefono(String titulo, String telefono, String distancia, String tipo, String web) {
            this.titulo = titulo;
            this.telefono = telefono;
            this.distancia = distancia;
            this.tipo=tipo;
            this.web=web;


        }

        public String getTitulo() {
            return titulo;
        }

        /**
         * Returns the phone; quehacer and bindTitular both treat it as the number to call or show.
         */
        public String getSubtitulo() {
            return telefono;
        }

        public String getWeb(){
            return web;
        }


        public String getDistancia() {
            return distancia;
        }
        public String getTipo() {
            return tipo;
        }

        @Override
        public int compareTo(Telefono another) {
            // A null titulo here throws NullPointerException during sorting.
            return titulo.compareTo(another.getTitulo());
        }


    }

    /**
     * Inner class so its rows read the activity's resources; it is itself the click listener on
     * every row view and forwards each tap to the listener given through setOnClickListener.
     */
    public class AdaptadorTitulares extends
            RecyclerView.Adapter<AdaptadorTitulares.TitularesViewHolder>
            implements View.OnClickListener{
        private ArrayList<Telefono> datos;
        private View.OnClickListener listener;

        public AdaptadorTitulares(ArrayList<Telefono> datos) {
            this.datos = datos;
        }


        /**
         * Clears and refills the same list the activity holds as datos, so the click listener's
         * datos.get(position) reads the filtered rows. Matching is a case-insensitive substring
         * test on the name, so "" keeps every marker. Rows come back sorted by name, as in onCreate,
         * and the caller must call notifyDataSetChanged.
         */
        void filter(String textoABuscar){
            datos.clear();
            for (int x=0; x <MainActivity.marcadoresMapa.size(); x++) {

                marcadores mi_objeto = MainActivity.marcadoresMapa.get(x);
                String nombre = mi_objeto.getNombre();
                String telefono = mi_objeto.getTelefono();
                String tipo=mi_objeto.getTipo();
                String web=mi_objeto.getWeb();

                // Lowercases both sides before testing, so searching "PARQUE" matches a name
                // "parque central".
                if(mi_objeto.getNombre().toLowerCase().contains(textoABuscar.toLowerCase())){
                    System.out.println("contieneee"+" "+textoABuscar+ x + nombre + telefono);
                    datos.add(new Telefono(nombre, telefono, mi_objeto.getdistancia() + "", tipo,web));

                }

            }
            Collections.sort(datos);

        }

        @Override
        public TitularesViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_listado_telefonos_item,
                            parent,
                            false);


            // One adapter instance listens to all rows; the tapped view is passed on so the
            // activity's listener can find its position.
            itemView.setOnClickListener(this);
            return new TitularesViewHolder(itemView);

        }
        public void setOnClickListener(View.OnClickListener listener){
            this.listener = listener;

        }

        public void onClick(View v){
            // Until setOnClickListener has been called, taps are silently ignored.
            if (listener != null)
                listener.onClick(v);

        }



        @Override
        public void onBindViewHolder(TitularesViewHolder holder, int position) {
            // Reads the list shared with the activity, so a filter followed by
            // notifyDataSetChanged changes what each position binds.
            Telefono item = datos.get(position);
            holder.bindTitular(item);
        }

        @Override
        public int getItemCount() {
            return datos.size();
        }

        public class TitularesViewHolder extends RecyclerView.ViewHolder {
            private TextView txtTitulo;
            private TextView txtSubtitulo;
            private TextView txtDistancia;
            private ImageView ImageIcono;
            private ImageView Imagetelefono;


            public TitularesViewHolder(View itemView) {
                super(itemView);
                txtTitulo = itemView.findViewById(R.id.LblTitulo);
                txtSubtitulo = itemView.findViewById(R.id.LblSubTitulo);
                txtDistancia = itemView.findViewById(R.id.LblDistancia);
                ImageIcono = itemView.findViewById(R.id.imageView);
                Imagetelefono = itemView.findViewById(R.id.imageView3);

            }

            public void bindTitular(Telefono telefono) {
                txtTitulo.setText(telefono.getTitulo());
                txtSubtitulo.setText(telefono.getSubtitulo());
                // "m" is appended to the distance text built in onCreate or filter.
                txtDistancia.setText(telefono.getDistancia()+"m");



             // An empty phone hides the number with GONE, freeing its space, and the phone icon
             // with INVISIBLE, keeping its space. The else branch is needed because holders are
             // recycled: a holder hidden for an empty phone would otherwise stay hidden for a
             // later row that has one.
             if (telefono.getSubtitulo().length()<1) {
                    txtSubtitulo.setVisibility(View.GONE);
                 Imagetelefono.setVisibility(View.INVISIBLE);

                }
             else {
                 txtSubtitulo.setVisibility(View.VISIBLE);
                 Imagetelefono.setVisibility(View.VISIBLE);
             }
              // The icon is set on every bind for the same recycling reason; any type outside the
              // five listed gets the generic info icon, and a null tipo throws
              // NullPointerException.
              switch (telefono.getTipo())
              {
                  case "TURISMO": ImageIcono.setImageResource(R.drawable.monumentosmapa);
                      break;
                  case "FUENTES": ImageIcono.setImageResource(R.drawable.fuentemapa);
                      break;
                   case "FALLAS": ImageIcono.setImageResource(R.drawable.fallamapa);
                       break;
                  case "FERIA": ImageIcono.setImageResource(R.drawable.atracciones);
                      break;
                  case "COMERCIOS": ImageIcono.setImageResource(R.drawable.negocios);
                      break;

                      default: ImageIcono.setImageResource(android.R.drawable.ic_menu_info_details);
                          break;


              }

            }
        }
    }}
