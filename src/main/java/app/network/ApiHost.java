package app.network;

/**
 * The address of the app's server. The legacy REST calls build their URLs on it (url + "rest_api/v2/"), the
 * Retrofit services take url + "rest_api/v2/" as their base URL (the hostApi of RetrofitProvider), and the smiley
 * images come from url + "assets/". It points at this machine, where the stand-in server runs: the system
 * property api.host sets it at start, and a test that started the server on another port sets the field.
 */
public final class ApiHost {
   public static volatile String url = System.getProperty("api.host", "http://127.0.0.1:8080/");

   private ApiHost() {
   }
}
