/*
 * Lombok data holder pairing an Integer rowId with a userNameEn string.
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
public class TdaServiceDto {

    private Integer rowId;

    private String userNameEn;
}
