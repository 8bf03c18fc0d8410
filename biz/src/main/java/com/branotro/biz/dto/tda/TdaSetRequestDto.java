/*
 * Carries one set's fields in a request; Lombok generates accessors, equals, hashCode, toString, a
 * builder and both constructors.
 */
package com.branotro.biz.dto.tda;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TdaSetRequestDto {
    private Integer setKey;
    private Integer resourcesKey;
    private String setNameCn;
    private String setNameEN;
    private Integer enabledFlag;
    private String comment;
    private Integer showOrder;
    /**
     * Times are plain strings; no parsing happens here.
     */
    private String createTime;
    private String updateTime;
}
