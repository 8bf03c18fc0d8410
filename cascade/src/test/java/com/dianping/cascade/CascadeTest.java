/*
 * End-to-end tests of DefaultCascadeFactory with one ShopBean registered as "shop". They cover
 * child fields whose params come from parent results and reuse of @Cacheable results across
 * process calls on one Cascade. They also cover the errors for an unknown bean, a missing method,
 * a bean that is not CascadeAware and an exception raised inside a bean.
 */
package com.dianping.cascade;

import com.dianping.cascade.annotation.Cacheable;
import com.dianping.cascade.annotation.Entity;
import com.dianping.cascade.annotation.Param;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

public class CascadeTest {

	public static class Shop {
		private final int id;
		private final String name;

		Shop(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public static class ShopQuery {
		private String city;
		private Integer limit;
	}

	public static class ShopBean implements CascadeAware {
		/**
		 * Counts real cityName executions, which the cache test checks.
		 */
		int calls;

		public List<Shop> shops(@Entity ShopQuery query) {
			List<Shop> shops = new ArrayList<>();
			for (int id = 1; id <= query.limit; id++) {
				shops.add(new Shop(id, query.city + "-" + id));
			}
			return shops;
		}

		/**
		 * id arrives as the Integer of a Shop map and is converted to long; lang comes from this
		 * field's params; city comes from the shops field two levels up.
		 */
		public Map<String, Object> owner(@Param("id") long shopId, @Param("lang") String lang, @Param("city") String city) {
			Map<String, Object> owner = new LinkedHashMap<>();
			// long times int yields a Long, which is why the expected map holds 100L.
			owner.put("ownerId", shopId * 100);
			owner.put("label", lang + "/" + city);
			return owner;
		}

		public String initials(@Param("ownerId") Integer ownerId) {
			return "O" + ownerId;
		}

		@Cacheable
		public String cityName(@Param("code") int code) {
			calls++;
			return "city-" + code;
		}

		/**
		 * The BusinessException must reach the caller unwrapped and as this exact class.
		 */
		public void fail() {
			throw new BusinessException("shop closed");
		}
	}

	/**
	 * With no props, the varargs give an empty list, which the reducer treats like no children.
	 */
	private static Field field(String type, String method, String as, Map params, Field... props) {
		Field field = new Field();
		field.setType(type);
		field.setMethod(method);
		field.setAs(as);
		field.setParams(params);
		field.setProps(Arrays.asList(props));
		return field;
	}

	/**
	 * Takes arguments as key, value pairs; map equality ignores order, so the insertion order only
	 * affects how a failure is printed.
	 */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private final ShopBean shopBean = new ShopBean();
	/**
	 * A mutable copy, because one test adds a "plain" bean; JUnit 4 creates a new instance per
	 * test, so calls starts at 0 each time.
	 */
	private final Map beans = new HashMap<>(Collections.singletonMap("shop", shopBean));

	@Test
	public void childResultsArePlacedInEachParentResult() {
		Field initials = field("shop", "initials", null, null);
		Field owner = field("shop", "owner", "owner", map("lang", "en"), initials);
		Field shops = field("shop", "shops", "list", map("city", "SH", "limit", "2"), owner);

		Map result = new DefaultCascadeFactory().create().process(Collections.singletonList(shops), beans);

		// Each Shop's fields id and name become keys; owner 1 gets ownerId 100, label "en/SH", and
		// initials "O100" from its child.
		assertEquals(map("list", Arrays.asList(
				map("id", 1, "name", "SH-1", "owner", map("ownerId", 100L, "label", "en/SH", "initials", "O100")),
				map("id", 2, "name", "SH-2", "owner", map("ownerId", 200L, "label", "en/SH", "initials", "O200")))), result);
	}

	@Test
	public void cacheableResultIsKeptByArguments() {
		Cascade cascade = new DefaultCascadeFactory().create();
		// Both fields resolve code to int 1, so they share one cache key even though one passes
		// the text "1".
		List<Field> fields = Arrays.asList(field("shop", "cityName", "a", map("code", 1)), field("shop", "cityName", "b", map("code", "1")));

		assertEquals(map("a", "city-1", "b", "city-1"), cascade.process(fields, beans));
		// A second process on the same Cascade is served entirely from the cache.
		cascade.process(fields, beans);
		assertEquals(1, shopBean.calls);
		// A new argument, 2, misses the cache and makes exactly one more real call.
		assertEquals(map("c", "city-2"), cascade.process(Collections.singletonList(field("shop", "cityName", "c", map("code", 2))), beans));
		assertEquals(2, shopBean.calls);
	}

	@Test
	public void unknownBeansMethodsAndForeignBeansAreRefused() {
		Cascade cascade = new DefaultCascadeFactory().create();
		beans.put("plain", new Object());

		// No bean under "nobody".
		assertThrows(BusinessException.class, () -> cascade.process(Collections.singletonList(field("nobody", "shops", null, null)), beans));
		// The shop bean has no method named "nothing".
		assertThrows(BusinessException.class, () -> cascade.process(Collections.singletonList(field("shop", "nothing", null, null)), beans));
		// A plain Object is not CascadeAware, so PermissionException comes before any method
		// lookup.
		assertThrows(PermissionException.class, () -> cascade.process(Collections.singletonList(field("plain", "toString", null, null)), beans));
		BusinessException thrown = assertThrows(BusinessException.class, () -> cascade.process(Collections.singletonList(field("shop", "fail", null, null)), beans));
		assertEquals("shop closed", thrown.getMessage());
		// The class must match exactly, which shows the reflective call did not wrap the
		// exception.
		assertSame(BusinessException.class, thrown.getClass());
	}
}
