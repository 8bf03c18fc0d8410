/*
 * Static lookup data for reports, built fresh on every call as mutable HashMaps or ArrayLists.
 * Callers can therefore change a result without affecting later calls. The methods cover Chinese
 * province names to English, business codes 1 to 4, brand names to abbreviations, and brand rows
 * with zeroed amounts and a level hierarchy. They also map input table names to view names and
 * channel codes to display names. main prints the level-0 brand rows.
 */
package com.branotro.biz.constant;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DefaultPresellList {

    /**
     * Keys must match exactly, province suffix included, e.g. "河北省" not "河北"; any other key yields
     * null. The catch-all key "其它" uses different characters from the "其他" key in brandMapName.
     */
    public static Map<String,String> getProvinceMap(){
        Map<String,String> map= Maps.newHashMap();
        map.put("北京","Beijing");
        map.put("上海","Shanghai");
        map.put("天津","Tianjin");
        map.put("重庆","Chungking");
        map.put("河北省","Hebei");
        map.put("山西省","Shanxi");
        map.put("辽宁省","Liaoning");
        map.put("吉林省","Jilin");
        map.put("黑龙江省","Heilongjiang");
        map.put("江苏省","Jiangsu");
        map.put("浙江省","Zhejiang");
        map.put("安徽省","Anhui");
        map.put("福建省","Fujian");
        map.put("江西省","Jiangxi");
        map.put("山东省","Shandong");
        map.put("河南省","Henan");
        map.put("湖北省","Hubei");
        map.put("湖南省","Hunan");
        map.put("广东省","Guangdong");
        map.put("海南省","Hainan");
        map.put("四川省","Sichuan");
        map.put("贵州省","Guizhou");
        map.put("云南省","Yunnan");
        map.put("陕西省","Shaanxi");
        map.put("甘肃省","Gansu");
        map.put("青海省","Qinghai");
        map.put("内蒙古自治区","Inner Mongolia");
        map.put("广西壮族自治区","Guangxi");
        map.put("宁夏回族自治区","Ningxia");
        map.put("新疆维吾尔自治区","Xinjiang");
        map.put("西藏自治区","Xizang");
        map.put("台湾","Taiwan");
        map.put("香港特别行政区","Hong Kong");
        map.put("澳门特别行政区","Macau");
        map.put("其它","Other");
        return map;
    }

    /**
     * Integer keys 1 to 4 return the same strings as Channel.CPD, ACD, LD and PPD; any other key
     * yields null.
     */
    public static Map<Integer,String> getBusinessMap(){
        Map<Integer,String> map=new HashMap<>();
        map.put(1,"CPD");
        map.put(2,"ACD");
        map.put(3,"LD");
        map.put(4,"PPD");
        return map;
    }

    /**
     * Values are typed Object but are all strings; "其他" maps to itself.
     */
    public static Map<String ,Object> brandMapName(){
        Map<String,Object> map=new HashMap<>();
        map.put("L'Oreal Paris","LRL");
        map.put("LRL Beauty","LRL Beauty");
        map.put("LRL Personal Care","LRL PC");
        map.put("Maybelline","MNY");
        map.put("Magic","MG");
        map.put("其他","其他");
        return map;
    }

    /**
     * Five rows in fixed order, each parent before its children: the level-0 row "201" comes
     * first, then its level-1 rows "201-101" and "201-102", whose orderName extends the parent
     * key. The level-0 rows "202" and "206" follow.
     */
    public static List<Map<String, Object>> getModelByBrand(){
        List<Map<String, Object>> list=new ArrayList<>();
        Map<String, Object> loreal=new HashMap<>();
        // The name values equal values from brandMapName, so a row can be found from a mapped
        // brand abbreviation.
        loreal.put("name","LRL");//一级品牌名称（简称）
        // Each row gets its own zero BigDecimal for target, saleAmount and oldYear.
        loreal.put("target", new BigDecimal("0"));//目标
        loreal.put("saleAmount", new BigDecimal("0"));//月度销售额
        loreal.put("oldYear", new BigDecimal("0"));//去年同期金额
        loreal.put("orderName", "201");//品牌key
        loreal.put("level", 0);//品牌级别

        Map<String, Object> lorealBeauty=new HashMap<>();
        lorealBeauty.put("name","LRL Beauty");//二级品牌名称
        lorealBeauty.put("target",new BigDecimal("0"));
        lorealBeauty.put("saleAmount", new BigDecimal("0"));
        lorealBeauty.put("oldYear",new BigDecimal("0"));
        lorealBeauty.put("orderName", "201-101");//品牌key
        lorealBeauty.put("level", 1);//品牌级别

        Map<String, Object> lorealPersonalCare=new HashMap<>();
        lorealPersonalCare.put("name","LRL PC");//二级品牌名称
        lorealPersonalCare.put("target",new BigDecimal("0"));
        lorealPersonalCare.put("saleAmount", new BigDecimal("0"));
        lorealPersonalCare.put("oldYear",new BigDecimal("0"));
        lorealPersonalCare.put("orderName", "201-102");//品牌key
        lorealPersonalCare.put("level", 1);//品牌级别



        Map<String, Object> maybelline=new HashMap<>();
        maybelline.put("name","MNY");
        maybelline.put("target",new BigDecimal("0"));
        maybelline.put("saleAmount", new BigDecimal("0"));
        maybelline.put("oldYear",new BigDecimal("0"));
        maybelline.put("orderName", "202");//品牌key
        maybelline.put("level", 0);//品牌级别

        Map<String, Object> magic=new HashMap<>();
        magic.put("name","MG");
        magic.put("target",new BigDecimal("0"));
        magic.put("saleAmount", new BigDecimal("0"));
        magic.put("oldYear",new BigDecimal("0"));
        magic.put("orderName", "206");//品牌key
        magic.put("level", 0);//品牌级别

        list.add(loreal);
        list.add(lorealBeauty);
        list.add(lorealPersonalCare);
        list.add(maybelline);
        list.add(magic);
        return list;
    }

    /**
     * Four input table names (TM, JD, VIP, BTL) map to the view names to read; unknown tables
     * yield null.
     */
    public static  Map<String, Object> getTableModeByName(){
        Map<String, Object> map=new HashMap<>();
        map.put("input_sale_temp_SaleDetail_TM", "sale_summary_CategorySaleByHour_TM_View");
        map.put("input_sale_temp_SaleDetail_JD", "sale_summary_CategorySaleByDay_JD_show_view");
        map.put("input_sale_temp_SaleDetail_VIP", "sale_summary_CategorySaleByDay_VIP_show");

        map.put("input_sale_temp_SaleDetail_BTL", "sale_summary_CategorySaleByDay_BTL_show");
        return map;
    }
    //渠道名称
    public static Map<String, Object> getChannelName(){
        Map<String, Object> map=new HashMap<>();
        map.put("BTL", "CTR&BTQ");
        map.put("VIP", "VIPSHOP");
        map.put("JD", "JD");
        return map;
    }


    public static void main(String[] args) {

        // equals(0) matches because level is stored as an Integer; a Long 0 would not match. Three
        // rows have level 0, so this prints three maps followed by "333".
        List<Map<String, Object>> levelZeroList=getModelByBrand().stream().filter(item->item.get("level").equals(0))
                .collect(Collectors.toList());
        levelZeroList.forEach(System.out::print);
        for (int i = 0; i < levelZeroList.size(); i++) {
            System.out.print(levelZeroList.size());
        }
    }

}
