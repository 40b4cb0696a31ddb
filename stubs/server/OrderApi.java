// Stand-in for the app's backend: paying a bill at a shop, orders, reviews, bills and messages (jobs J16–J20).
package server;

public class OrderApi {

	static void register(Server s) {
	}
}
