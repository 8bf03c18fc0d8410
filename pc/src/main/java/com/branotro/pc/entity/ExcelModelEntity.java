/*
 * Groups one EasyExcel write target: a sheet, a table within it, and the cell values as nested
 * lists.
 */
package com.branotro.pc.entity;

import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.WriteTable;

import java.util.List;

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
public class ExcelModelEntity {
    private WriteSheet writeSheet;
    private List<List<Object>> lists;
    private WriteTable writeTable;
}
