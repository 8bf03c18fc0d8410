/*
 * Holds one field row of a table definition, with display, filter, required and enabled settings;
 * Lombok generates accessors, a builder and both constructors.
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
public class TdaTableDetailDto {
    private Integer rowId;
    private Integer headerRowId;
    private String sourceName;
    private Integer fieldId;
    private String fieldName;
    private String fieldCode;
    private String fieldDesc;
    /**
     * Flags are boxed Integers, so each may be null when unset, for example after the no-args
     * constructor.
     */
    private Integer displayFlag;
    private Integer displayIndex;
    private Integer filterFlag;
    private Integer enumKey;
    private Integer requiredFlag;
    private Integer enabledFlag;
    private String creationTime;
    private String updateTime;
}
