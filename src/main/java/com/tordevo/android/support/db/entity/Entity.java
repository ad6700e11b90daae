/*
 * Serializable base for entities with a nullable row id; EntityDao.save treats null as a new row.
 */
package com.tordevo.android.support.db.entity;

import java.io.Serializable;

/**
 * Корневой класс для всех Entity.
 *
 */
public abstract class Entity implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
