/*
 * Public-field record for one junk entry: identity, path, byte total, two group indexes and a task
 * status.
 */
package com.ralrilor.app.cleaner.model;

public class BaseJunk
{
    public String id;
    public String name;
    public String path;
    public long totalSize;
    public int pIndex;//一级分组索引号
    public int ppIndex;//二级
    public int taskStastus;//任务状态
}
