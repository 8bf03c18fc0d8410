/*
 * Pairs each result code with a Chinese message: HTTP-style statuses from 300 to 503, 9999 for
 * empty data, 1 for success, and business codes from 10001 upward.
 */
package com.branotro.biz.enums;

public enum ResultEnum {

    /**
     * 响应段
     */
    BAD_REQUEST(400, "错误的请求"),
    UNAUTHORIZED(401, "禁止访问"),
    NOT_FOUND(404, "没有可用的数据"),
    PWD_EEOR(300, "密码错误"),
    EXIT(403, "已经存在"),
    INTERNAL_SERVER_ERROR(500, "服务器遇到了一个未曾预料的状况"),
    SERVICE_UNAVAILABLE(503, "服务器当前无法处理请求"),
    /**
     * 参数验证错误段
     */
    ERROR(9999, "数据不能为空"),
    /**
     * 业务状态码
     */
    SUCCESS(1, "success"),
    FAILED(10001, "系统异常,请联系相关技术人员"),

    /**
     * 请求信息段
     */
    NOPERMISSIONS(10002, "无访问权限!"),

    UPDATE_FAILED_REPEAT(10003, "更新失败，相同组内不允许存在两个相同的Buycoor报表！");
    ;
    /**
     * Set only by the constructor, and no method looks a constant up by its code.
     */
    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    ResultEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
