package com.ALVERIA.model;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 搜索历史
 */
public class m_SearchHistory {
    /**
     * xUtils treats name as the table's id column, so each distinct search text identifies one
     * row.
     */
    @Id
    public String name;
}
