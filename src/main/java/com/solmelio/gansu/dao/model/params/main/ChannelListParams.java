/*
 * Channel-list fields sit in the inherited map. `jsonPath` is kept apart; `setJsonPath` never adds
 * it to the map, and the tests fetch it as a path.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class ChannelListParams extends CommonParams {
    private String jsonPath;

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }
}
