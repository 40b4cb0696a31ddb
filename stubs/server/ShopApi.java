// Stand-in for the app's backend: browse, search, shops, goods and favourites (jobs J7–J15).
package server;

public class ShopApi {

	static void register(Server s) {
	}
}
