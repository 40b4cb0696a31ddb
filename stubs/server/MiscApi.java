// Stand-in for the app's backend: the rest (url_mycart, url_shop_sid, url_sale_addgoods, url_shop_edit, and the /food/types.php, /food/search.php, /food/near.php and /shop/shopmes.php pages).
package server;

public class MiscApi {

	static void register(Server s) {
	}
}
