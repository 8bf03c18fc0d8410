/*
 * Shared constants grouped by purpose: full channel names and short mobile labels, report page
 * titles, business unit codes, forecast labels, PC/mobile and customization flags, and report page
 * identifiers paired with numeric resource keys. Several fields lack final, so they can be
 * reassigned at runtime and the change is seen by every reader.
 */
package com.branotro.biz.constant;

public class Channel {
    /**
     * SELECT_ALL is the literal "ALL", while ALL below holds a summary label, so the two are not
     * interchangeable.
     */
    public static final String SELECT_ALL = "ALL";
    public static final String ALL = "Pay Media Performance Summary";
    public static final String BZ = "BrandZone/STARSHOP";
    public static final String ZTC = "ZHITONGCHE";
    public static final String ZZ = "ZUANZHAN";
    public static final String CJTL = "Chaojituijian";
    /**
     * Short mobile labels paired with the full names above: TTL with ALL, BZ with BZ, ZTC with
     * ZTC, ZZ with ZZ, and CJTL with CJTL.
     */
    public static final String MOBILE_ALL = "TTL";
    public static final String MOBILE_BZ = "BZ";
    public static final String MOBILE_ZTC = "ZTC";
    public static final  String MOBILE_ZZ = "ZZ";
    public static final String MOBILE_CJTL = "CJTL";

    public static final String PAGE_ONE = "Overall Sale(1)";
    public static final String PAGE_TWO = "Overall Sale(2)";
    public static final String PAGE6_ONE = "日常监控";
    public static final String PAGE6_TWO = "异常解析";
    public static final String PAGE6_THREE = "重大事件";
    public static final String PAGE6_FOUR = "店铺运营节奏";

    /**
     * CPD, ACD, LD and PPD are the same strings that DefaultPresellList.getBusinessMap returns for
     * codes 1 to 4; LID has no code there.
     */
    public static final String CPD = "CPD";
    public static final String ACD = "ACD";
    public static final String LD = "LD";
    public static final String PPD = "PPD";
    public static final String LID = "LID";
    /**
     * Forecast labels are not final and can be changed by any code at runtime.
     */
    public static String SINGLE_QUANTITY_ONE="店铺预估";
    public static String SINGLE_QUANTITY_TWO="仓库预估";
    public static String SINGLE_QUANTITY_THREE="活动节奏";
    public static String SINGLE_QUANTITY_FOUR="派样预估";
    public static String SINGLE_QUANTITY_FIVE="店铺预估+派样预估";

    public static final String BUYCOOR_TOTAL="Buycoor Total";
    //同步分页启动判断，1-PC 0-移动
    public static Integer ISWECHAT_MOBILE=0;
    public static Integer ISWECHAT_PC=1;

    /**
     * Customization flag values 0 and 1, mutable like the other Integer fields.
     */
    public static Integer IS_CUSTOMIZED_PC_ZERO=0;
    public static Integer IS_CUSTOMIZED_PC_ONE=1;


    /**
     * Each PC page id is paired with a resourcesKey; page1 to page7 map to keys 1 to 7.
     */
    public static final String shopPromotion="page1";
    public static Integer shopPromotion_resourcesKey=1;//TM_effect_shopPromotion
    public static final  String shopDaily="page2";
    public static Integer shopDaily_resourcesKey=2;//TM_effect_shopDaily
    public static final  String shopOperation="page3";
    public static Integer shopOperation_resourcesKey=3;//TM_effect_shopOperation
    public static final  String examineAndDeliver="page4";
    public static Integer examineAndDeliver_resourcesKey=4;//TM_effect_examineAndDeliver

    public static final  String customerCapacity="page5";
    public static Integer customerCapacity_resourcesKey=5;//TM_effect_customerCapacity
    public static final String customerDaily="page6";
    public static Integer customerDaily_resourcesKey=6;//TM_effect_customerDaily
    public static final  String wangShuntTarget="page7";
    public static Integer wangShuntTarget_resourcesKey=7;//TM_effect_wangShuntTarget

    /**
     * Past page7 the page numbers and keys diverge: page8 maps to 15, page14 to 16, page9 to 17
     * and page10 to 18.
     */
    public static final  String afterSaleDaily="page8";//售后
    public static Integer afterSaleDaily_resourcesKey=15;//TM_effect_afterSaleDaily
    public static final  String controlCabin="page14";
    public static Integer controlCabin_resourcesKey=16;
    public static final String  dailyTMNoWorryShopping="page9";
    public static Integer dailyTMNoWorryShopping_resourcesKey=17;//tm_effect_saleDaily
    public static final String  dailyMarketingAndDsr="page10";
    public static Integer dailyMarketingAndDsr_resourcesKey=18;//tm_effect_dailyMarketingAndDsr

    public static final String  shopPromotion2="page11";
    public static Integer shopPromotion2_resourcesKey=19;
    public static final String  shopDaily2="page12";
    public static Integer shopDaily2_resourcesKey=20;//ACT_SHOPDAILY_REPORT
    public static final  String refundDaily="page13";
    public static Integer refundDaily_resourcesKey=21;//ACT_REFUNDDAILY_REPORT
    /**
     * page16 pairs with key 23 below, and page17 with key 24; these keys are declared out of
     * order.
     */
    public static final String dataHealthCheck = "page16";
    public static final String OFFICIAL_APPLETS_REPORT="page17";
    public static final Integer OFFICIAL_APPLETS_REPORT_KEY=24;
    public static Integer dataHealthCheck_resourcesKey=23;//数据完整性

    /**
     * These page ids have no resource key constant in this class.
     */
    public static final String TM_STORE_HOME_PAGE_REPORTS = "page25";
    public static final String FACT_DOUYIN_EXPERIENCE_SCORE_BYDAY_VIEW = "page24";

    public static final String FACT_DOUYIN_LIVE_DATA="page26";
    public static final String FACT_CAD_COMPLAINT_STATEMENT="page27";


    /**
     * Mobile pages reuse the ids page1 to page7 of the PC pages and differ only in their keys, 8
     * to 14, so a page id alone cannot tell PC from mobile.
     */
    public static final String shopPromotion_mobile="page1";
    public static Integer shopPromotion_mobile_resourcesKey=8;//TM_effect_shopPromotion
    public static final  String shopDaily_mobile="page2";
    public static Integer shopDaily_mobile_resourcesKey=9;//TM_effect_shopDaily
    public static final  String shopOperation_mobile="page3";
    public static Integer shopOperation_mobile_resourcesKey=10;//TM_effect_shopOperation
    public static final  String examineAndDeliver_mobile="page4";
    public static Integer examineAndDeliver_mobile_resourcesKey=11;//TM_effect_examineAndDeliver

    public static final  String customerCapacity_mobile="page5";
    public static Integer customerCapacity_mobile_resourcesKey=12;//TM_effect_customerCapacity
    public static final String customerDaily_mobile="page6";
    public static Integer customerDaily_mobile_resourcesKey=13;//TM_effect_customerDaily
    public static final  String wangShuntTarget_mobile="page7";
    public static Integer wangShuntTarget_mobile_resourcesKey=14;//TM_effect_wangShuntTarget



    /**
     * Report sheet name; not final.
     */
    public static String OFFICIAL_MINI_SHEET1="官小报表-销售日报";

}
