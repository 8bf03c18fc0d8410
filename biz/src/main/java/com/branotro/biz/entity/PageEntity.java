/*
 * Serializable paging holder: Lombok generates accessors, a builder, and no-arg and all-args
 * constructors over the five int fields.
 */
package com.branotro.biz.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PageEntity implements Serializable {
    private int pageNo;

    private int pageSize;

    private int pageCountSatrt;

    private int pageCountEnd;

    private int totalCount;

    /**
     * Leaves the two count bounds and totalCount at 0.
     */
    public PageEntity(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
