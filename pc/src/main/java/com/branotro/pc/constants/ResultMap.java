/*
 * Holds a reply of message, payload and error code; TdaController parses the service's JSON reply
 * into it.
 */
package com.branotro.pc.constants;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ResultMap {
    private String msg;
    private Object data;
    private Integer error_code;
}
