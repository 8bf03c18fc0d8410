/*
 * Holds one data source server row; DynamicDataSource fills its key, name, URL, user name and
 * password fields by matching the query's column aliases.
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
public class TdaServerDto {

    private Integer serverKey;

    private String serverName;

    private Integer enabledFlag;

    private String serverUrl;

    private String serverUserName;

    private String serverPassWord;

    private String createTime;

    private String updateTime;

}
