package com.dianping.cascade;

/******* 通过该标示告知框架调用相关级联关系 ********/
public interface CascadeAware {
}
