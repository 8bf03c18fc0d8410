/*
 * Runnable example of the cascade module. The top field calls ShopService.shops with city
 * "Shanghai". Its child field then calls ReviewService.reviewCount once per shop, reading shopId
 * from that shop's own fields. Beans are found by each field's type string, so the map keys must
 * be "shop" and "review". Both services must implement CascadeAware or the call is refused. The
 * printout has key "shops", the method name, because no "as" is set. Under it are two maps: shopId
 * 1, "Shanghai Central", reviewCount 7; and shopId 2, "Shanghai East", reviewCount 14.
 */
import com.dianping.cascade.CascadeAware;
import com.dianping.cascade.DefaultCascadeFactory;
import com.dianping.cascade.Field;
import com.dianping.cascade.annotation.Param;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/******* Example: shops of a city, each with its review count taken from the shop's id *********/
public class CascadeExample {

	public static class Shop {
		private final int shopId;
		private final String name;

		Shop(int shopId, String name) {
			this.shopId = shopId;
			this.name = name;
		}
	}

	public static class ShopService implements CascadeAware {
		public List<Shop> shops(@Param("city") String city) {
			return Arrays.asList(new Shop(1, city + " Central"), new Shop(2, city + " East"));
		}
	}

	public static class ReviewService implements CascadeAware {
		public int reviewCount(@Param("shopId") int shopId) {
			// Example: shop 2 gives 2 * 7 = 14.
			return shopId * 7;
		}
	}

	public static void main(String[] args) {
		Field reviews = new Field();
		reviews.setType("review");
		reviews.setMethod("reviewCount");
		Field shops = new Field();
		shops.setType("shop");
		shops.setMethod("shops");
		shops.setParams(Collections.singletonMap("city", "Shanghai"));
		shops.setProps(Collections.singletonList(reviews));

		Map<String, Object> beans = new HashMap<>();
		beans.put("shop", new ShopService());
		beans.put("review", new ReviewService());
		System.out.println(new DefaultCascadeFactory().create().process(Collections.singletonList(shops), beans));
	}
}
