/*
 * Detail request holding an id that is also sent as a field.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        // Mirrors the id into the map, so requests carry it, e.g. `id=9`.
        put("id", id);
    }
}
