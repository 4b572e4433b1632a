/*
 * A parsed channel list: `list` holds the entries as maps, `id` the reply's id, and `children` a
 * nested list. The child-list test shows the reply's children ending up in `list`, with `children`
 * left null, through these setters.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class ChannelListResult extends CommonResponse {
    public String id;
    public List<Map<String, Object>> list;
    public List<Map<String, Object>> children;

    public String getId() {
        return id;
    }

    public List<Map<String, Object>> getChildren() {
        return children;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    public void setChildren(List<Map<String, Object>> children) {
        this.children = children;
    }
}
