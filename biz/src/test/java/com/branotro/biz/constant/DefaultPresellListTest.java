/*
 * Checks that every row from DefaultPresellList.getModelByBrand has a "name" found among the
 * values of brandMapName; the row's text is the failure message, so a failure shows which row
 * broke.
 */
package com.branotro.biz.constant;

import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class DefaultPresellListTest {

    @Test
    public void everyBrandRowNamesABrandCode() {
        for (Map<String, Object> row : DefaultPresellList.getModelByBrand()) {
            assertTrue(row.toString(), DefaultPresellList.brandMapName().containsValue(row.get("name")));
        }
    }
}
