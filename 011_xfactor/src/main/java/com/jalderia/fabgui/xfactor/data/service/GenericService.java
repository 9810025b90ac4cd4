/*
 * Declares list-based named-query lookups, save-or-update and delete for a single entity type T.
 */
package com.jalderia.fabgui.xfactor.data.service;

import java.util.List;
import java.util.Map;

public interface GenericService<T> {
    public List<T> findByNamedQuery(String queryName);
    public List<T> findByNamedQueryAndParameters(String queryName, Map<String, Object> parameters);
    public List<T> saveOrUpdate(List<T> entities);
    public List<T> delete(List<T> entities);
}
