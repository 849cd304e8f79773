package dortetix.turisxat.datos;

/**
 * One place of the town: its data from res/raw/marcadores.xml and its distance in metres from the
 * user, 0 until a position arrives.
 */
public class marcadores {
    String nombre;
    String telefono;
    String tipo;
    String web;
    double latitud;
    double longitud;
    int distancia;

    public marcadores(String nombre, String telefono, String tipo, String web, double latitud, double longitud){
        this.nombre = nombre;
        this.telefono = telefono;
        this.tipo = tipo;
        this.web = web;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getTipo() {
        return tipo;
    }

    public String getWeb() {
        return web;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public int getdistancia() {
        return distancia;
    }

    public void setdistancia(int distancia) {
        this.distancia = distancia;
    }
}
