package org.litepal;

import org.litepal.crud.TableMapper;

import java.util.List;

/**
 * Stand-in for LitePal's FluentQuery: the rows matching the where conditions given to
 * LitePal.where, read back as model objects.
 */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return TableMapper.query(LitePal.getDatabase(), modelClass, conditions, 0);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = TableMapper.query(LitePal.getDatabase(), modelClass, conditions, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
